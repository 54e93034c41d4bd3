/*
 * Loads and saves the leather stock parameter record for a company. Every `get` overload ends in
 * the Integer-keyed variant. That variant calls `getDefault` and, when asked, turns a missing
 * record into a `BusinessRuleException`. `getDefault` runs one HQL query with fetch joins, keeps
 * the first row, and then initializes further nested associations through the inherited `dao`, so
 * callers get a record whose associations are already loaded.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class ParametroEstoqueCouroBO extends BOTemplate {

	/**
	 * Asks for an error when no record exists and passes true for the cache flag.
	 */
	public ParametroEstoqueCouro get(Empresa p_empresa) throws AntaraException {
		return get(p_empresa,new Boolean(true));
	}

	public ParametroEstoqueCouro get(Empresa p_empresa, Boolean p_geraErro) throws AntaraException {
		return get(p_empresa, p_geraErro, new Boolean(true));
	}

	/**
	 * Reads the company code from `p_empresa`, so `p_empresa` must not be null.
	 */
	public ParametroEstoqueCouro get(Empresa p_empresa, Boolean p_geraErro, Boolean p_cache) throws AntaraException {
		return get(p_empresa.getCdEmpresa(),p_geraErro,p_cache);
	}

	/**
	 * A null result reaches the caller only when `p_geraErro` is false. `p_geraErro` is unboxed in
	 * the check, so a null flag throws as soon as `result` is null.
	 */
	public ParametroEstoqueCouro get(Integer p_cdEmpresa, Boolean p_geraErro, Boolean p_cache) throws AntaraException {
				
		ParametroEstoqueCouro result = getDefault(p_cdEmpresa); 

		if ((result==null)&&(p_geraErro)) {
			throw new BusinessRuleException("NAO_EXISTE_PARAMETRO_ESTOQUE_COURO_PARA_A_EMPRESA_LOGADA",true);
		};
		return result;
	}

	public void save(ParametroEstoqueCouro parametroEstoqueCouro) throws AntaraException {

		dao.save(parametroEstoqueCouro);

	}
	
	
	/**
	 * Takes the company code as the only positional parameter. It returns null when no row
	 * matches, and if several rows match it returns only the first.
	 */
	public ParametroEstoqueCouro getDefault(Integer p_cdEmpresa) throws PersistenceMechanismException, AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select paec ");
		hql.append("from ParametroEstoqueCouro as paec ");
		// Inner fetch joins on `empresa` and `unidadeMedidaF1` drop any record lacking them. The
		// left joins keep records whose optional associations are empty.
		hql.append("inner join fetch paec.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("inner join fetch paec.unidadeMedidaF1 ");
		hql.append("left join fetch paec.unidadeMedidaGerF1 ");
		hql.append("left join fetch paec.classeOriginal ");
		hql.append("left join fetch paec.tamanhoOriginal ");
		hql.append("left join fetch paec.subTipo ");
		hql.append("left join fetch paec.operacaoEstoqueReconversao as opere ");
		hql.append("left join fetch opere.localizacaoDestino ");
		hql.append("left join fetch opere.localizacaoOrigem ");
		hql.append("left join fetch paec.operacaoEstoqueRegSaida as opers ");
		hql.append("left join fetch opers.localizacaoDestino ");
		hql.append("left join fetch paec.operacaoEstoqueRegEntrada as operen ");
		hql.append("left join fetch operen.localizacaoDestino ");
		hql.append("left join fetch paec.classeReconversao ");
		hql.append("where empr.cdEmpresa = ? ");

		List<ParametroEstoqueCouro> list = dao.query(hql.toString(),new Object[]{p_cdEmpresa},0,0,true);
		ParametroEstoqueCouro paec = null;

		if ((list!=null)&&(!list.isEmpty())){

			paec = list.get(0);

			if (paec!=null){

				// The fetch joins reach only one level, so the characteristic and parent detail
				// under these details are loaded here. The null checks are needed because these
				// associations are left-joined and may be absent.
				initializeDetalhe(paec.getClasseOriginal());
				if (paec.getClasseOriginal()!=null) {
					dao.initialize((paec.getClasseOriginal().getCaracteristica()));
					dao.initialize((paec.getClasseOriginal().getDetalheCaracteristicaPai()));
				}
				initializeDetalhe(paec.getClasseReconversao());
				initializeDetalhe(paec.getSubTipo());
				if (paec.getSubTipo()!=null) {
					dao.initialize((paec.getSubTipo().getCaracteristica()));
				}
				initializeDetalhe(paec.getTamanhoOriginal());
				if (paec.getTamanhoOriginal()!=null) {
					dao.initialize((paec.getTamanhoOriginal().getCaracteristica()));
				}
				dao.initialize(paec.getOperacaoEstoqueRegSaida());
				dao.initialize(paec.getUnidadeMedidaF1());
				dao.initialize(paec.getUnidadeMedidaGerF1());
				dao.initialize(paec.getOperacaoEstoqueReconversao());
				dao.initialize(paec.getOperacaoEstoqueRegEntrada());
				// The two expediente operations are not in the fetch joins, so this is the only
				// place they are loaded.
				dao.initialize(paec.getOperacaoEstoqueRegExpedienteEntrada());
				dao.initialize(paec.getOperacaoEstoqueRegExpedienteSaida());	
				
			}

		}

		return paec;
	}

	
	  /**
	   * Only each result's company is initialized; other associations stay as the query returned
	   * them.
	   */
	  public List<ParametroEstoqueCouro> queryByExample(ParametroEstoqueCouro p_domain) throws AntaraException{
	    List<ParametroEstoqueCouro> result = this.dao.queryByExample(ParametroEstoqueCouro.class,p_domain);
	    for (ParametroEstoqueCouro parametro : result) {
	    	this.dao.initialize(parametro.getEmpresa());
	    }
	    return result;
	  }

}

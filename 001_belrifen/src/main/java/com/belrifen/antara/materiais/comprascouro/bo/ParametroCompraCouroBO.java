/*
 * Reads and saves the leather purchase parameters kept per company, loading each parameter with
 * the associations callers read, including the approval flow with its versions, steps and
 * approvers. The single lookup fetches most associations in one query through getDefault and then
 * initializes the rest. The example search initializes only the approval flow.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroCompraCouro;
import com.belrifen.antara.venda.romaneio.domain.FluxoAprovacaoItem;
import com.belrifen.antara.venda.romaneio.domain.FluxoAprovacaoVersao;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class ParametroCompraCouroBO extends BOTemplate {

	/**
	 * Searches by example and, for each hit with an approval flow, initializes its versions, each
	 * version's items and each item's approver. Parameters with no flow are returned as found. A
	 * null version list is skipped, but each version's item list is walked without a null check.
	 */
	public List<ParametroCompraCouro> queryByExampleFluxoAprovacao(ParametroCompraCouro example) throws AntaraException {
		List<ParametroCompraCouro> result = dao.queryByExample(ParametroCompraCouro.class, example);
		for (ParametroCompraCouro parametroCompraCouro : result) {
			if (parametroCompraCouro.getFluxoAprovacao() != null) {
				dao.initialize(parametroCompraCouro.getFluxoAprovacao());
				if (parametroCompraCouro.getFluxoAprovacao().getFluxosAprovacoesVersoes() != null) {
					for (FluxoAprovacaoVersao fluxoAprovacaoVersao : parametroCompraCouro.getFluxoAprovacao().getFluxosAprovacoesVersoes()) {
						dao.initialize(fluxoAprovacaoVersao.getFluxosAprovacoesItens());
						for (FluxoAprovacaoItem fluxoAprovacaoItem : fluxoAprovacaoVersao.getFluxosAprovacoesItens()) {
							dao.initialize(fluxoAprovacaoItem.getAprovador());
						}
					}
				}
			}
		}
		return result;
	}	
	
	/**
	 * Same lookup with useCache set to true.
	 */
	public ParametroCompraCouro get(Integer id, Boolean geraErro) throws AntaraException {
		return get(id, geraErro, true);
	}
	
	/**
	 * The id is a company code, not a parameter id, because getDefault filters on
	 * pacc.empresa.cdEmpresa. When no row exists, a true geraErro throws BusinessRuleException
	 * with the translated message followed by the code, and false returns null. geraErro is
	 * unboxed in that branch, so it must not be null when nothing is found.
	 */
	public ParametroCompraCouro get(Integer id, Boolean geraErro, Boolean useCache) throws AntaraException {
		ParametroCompraCouro result = getDefault(id);
		
		if (result == null) {
			if (geraErro) {
				throw new BusinessRuleException(getTranslation("NAO_EXISTE_PARAMETRO_COMPRA_COURO_PARA_A_EMPRESA_LOGADA") + " " + id);
			} else {
				return null;
			}
		} else {
			initializeDetalhe(result.getAnimalBase());
			// The animal base may be null; its parent detail is read only when the base is
			// present, and the country's IBGE data is guarded the same way below.
			if (result.getAnimalBase() != null)
				initializeDetalhe(result.getAnimalBase().getDetalheCaracteristicaPai());
			initializeDetalhe(result.getAnimalBase());
			initializeDetalhe(result.getArtigo());
			initializeDetalhe(result.getCaracMedida());
			initializeDetalhe(result.getCaracPele());
			initializeDetalhe(result.getConservPele());
			initializeDetalhe(result.getCor());
			initializeDetalhe(result.getEstadoPele());
			dao.initialize(result.getAgenciador());
			dao.initialize(result.getPais());
			if (result.getPais() != null)
				dao.initialize(result.getPais().getPaisIbge());
			dao.initialize(result.getEmpresa());
			initializeDetalhe(result.getQualidade());
			initializeDetalhe(result.getSubCaracPele());
			initializeDetalhe(result.getTipoAcabado());
			initializeDetalhe(result.getTipoPelo());
			initializeDetalhe(result.getEspessura());
			dao.initialize(result.getFonecedorPadrao());
			
			// Same approval flow walk as in queryByExampleFluxoAprovacao, skipped when the
			// parameter has no flow.
			if (result.getFluxoAprovacao() != null) {
				dao.initialize(result.getFluxoAprovacao());
				if (result.getFluxoAprovacao().getFluxosAprovacoesVersoes() != null) {
					for (FluxoAprovacaoVersao fluxoAprovacaoVersao : result.getFluxoAprovacao().getFluxosAprovacoesVersoes()) {
						dao.initialize(fluxoAprovacaoVersao.getFluxosAprovacoesItens());
						for (FluxoAprovacaoItem fluxoAprovacaoItem : fluxoAprovacaoVersao.getFluxosAprovacoesItens()) {
							dao.initialize(fluxoAprovacaoItem.getAprovador());
						}
					}
				}
			}			
			
			return result;
		}
		
	}
	
	/**
	 * Joins the company with an inner join and the country, currency, skin details and approval
	 * flow with left joins. A parameter is found even when those optional links are empty, but a
	 * parameter without a company is never returned. uniqueResult expects at most one parameter
	 * per company code.
	 */
	private ParametroCompraCouro getDefault(Integer id) throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer("");
		hql.append("select pacc ");
		hql.append("from ParametroCompraCouro as pacc ");
		hql.append("inner join fetch pacc.empresa as empr " );
		hql.append("left join fetch empr.empresaImagem " );
		hql.append("left join fetch pacc.pais as paisPacc "); //pais da empresa
		hql.append("left join fetch paisPacc.moeda "); //moeda 
		hql.append("left join fetch pacc.animalBase as anba ");
		hql.append("left join fetch anba.detalheCaracteristicaPai ");
		hql.append("left join fetch pacc.artigo ");
		hql.append("left join fetch pacc.caracMedida ");
		hql.append("left join fetch pacc.caracPele ");
		hql.append("left join fetch pacc.conservPele ");
		hql.append("left join fetch pacc.cor ");
		hql.append("left join fetch pacc.estadoPele ");
		hql.append("left join fetch pacc.qualidade ");
		hql.append("left join fetch pacc.subCaracPele ");
		hql.append("left join fetch pacc.tipoAcabado ");
		hql.append("left join fetch pacc.tipoPelo ");
		hql.append("left join fetch pacc.fluxoAprovacao ");
		hql.append("where pacc.empresa.cdEmpresa = ? ");
		
		ParametroCompraCouro parametroCompraCouro = (ParametroCompraCouro) dao.uniqueResult(hql.toString(), id);
		return parametroCompraCouro;
	}	
	
	
	/**
	 * Plain save with no transaction annotation, so it runs in whatever transaction the caller
	 * provides.
	 */
	public void save(ParametroCompraCouro parametroCompraCouro) throws AntaraException {
		dao.save(parametroCompraCouro);
	}	
}

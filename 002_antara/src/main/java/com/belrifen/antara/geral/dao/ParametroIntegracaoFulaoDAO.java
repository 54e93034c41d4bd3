/*
 * Reads and writes the Fulao integration parameters of a company. get looks up the company's
 * parameter by company code. It then forces loading of the related entities a caller will use and
 * returns the first match or null.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIntegracaoFulao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ParametroIntegracaoFulaoDAO {

	
	@Resource
	DaoManager dao;
	
	
	/**
	 * Delegates to DaoManager with no checks or flush of its own.
	 */
	public void save(ParametroIntegracaoFulao parametroIntegracaoFulao)throws AntaraException{
		dao.save(parametroIntegracaoFulao);
	}

	/**
	 * Obtém Parametro Integração Fulao pela empresa
	 * @param Empresa empresa - Empresa Logada.
	 * @return {@link ParametroIntegracaoFulao}
	 */
	public ParametroIntegracaoFulao get(Empresa empresa) {
		// A null company short-circuits to null without querying.
		if(empresa == null)
			return null;
		
		HQLBuilder hql = new HQLBuilder();
		hql.append("select paif ");
		hql.append("from ParametroIntegracaoFulao paif ");
		hql.append("inner join fetch paif.empresa as empr ");
		// The company code is bound as the named parameter cdEmpresa; the company itself is
		// fetched in the same query.
		hql.append("where empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		
		List<ParametroIntegracaoFulao> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
		ParametroIntegracaoFulao parametro = null;
		if (CollectionsUtil.isNotEmpty(result)){
		    // If more than one row matches, only the first is used.
		    parametro = result.get(0);
		    dao.initialize(parametro.getEmpresa());
		    dao.initialize(parametro.getCliente());
		    dao.initialize(parametro.getResponsavel());
		    // The stock operation is loaded before its null check, and its source and destination
		    // locations are loaded only when it exists.
		    dao.initialize(parametro.getOperacaoEstoque());
		    if(parametro.getOperacaoEstoque() != null){
		        dao.initialize(parametro.getOperacaoEstoque().getLocalizacaoOrigem());
                dao.initialize(parametro.getOperacaoEstoque().getLocalizacaoDestino());
            }
		    // Only the structure type is loaded explicitly, reached through the managerial
		    // structure.
		    dao.initialize(parametro.getEstruturaGerencial().getTipoEstrutura());
		    dao.initialize(parametro.getOperacao());
		    dao.initialize(parametro.getProdutoFormulaCor());
		    dao.initialize(parametro.getOperacaoMaquina());
		}
		
		return parametro;
	}
}

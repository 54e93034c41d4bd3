/*
 * Loads the informe parameters of one company with a single HQL query on its cdEmpresa. If several
 * rows match, only the first is used; the query sets no order.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

public class ParametroInformeBO extends BOTemplate {

	/**
	 * Busca o parametro de informe da empresa, com as associacoes inicializadas.
	 * Retorna null caso nao exista parametro para a empresa.
	 */
	public ParametroInforme get(Empresa empresa) throws AntaraException{
		HQLBuilder hql = new HQLBuilder();
		hql.append("select pain ");
		hql.append("from ParametroInforme as pain ");
		hql.append("inner join pain.empresa as empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		
		List<ParametroInforme> list = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		if(CollectionsUtil.isEmpty(list)){
			return null;
		}		
		ParametroInforme result = list.get(0);
		 
		// Each association is loaded here, so callers can read these values after the query
		// returns, without further lazy loading.
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getEventoParadaLanche());
		dao.initialize(result.getOperacaoControleApontamento());
		dao.initialize(result.getFaseDesclassificacaoPadraoPesosIntermediarios());
			
		return result;
	}
	
}

/*
 * Builds and runs an HQL report of checks whose entry flag dmLancamentoEfetivado is 'S',
 * optionally narrowed to a compensation-date window and to one current account, then passes each
 * result's associations to dao.initialize before returning the list. The query text and the
 * parameter map grow together, so each optional clause adds its named parameter in the same
 * branch. Results are ordered by compensation date, then account id, then check number.
 */
package com.belrifen.antara.financeiro.tesouraria.dao;

import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.report.ChequeCompensadoReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ChequeCompensadoReportDAO {

	@Resource
	private DaoManager dao;
	
	@SuppressWarnings("unchecked")
	public List<ChequeEmitido> searchChequesCompensados(ChequeCompensadoReportFilter filter){
		Map<String,Object> params = new HashMap<String,Object>(); 
		StringBuffer hql = new StringBuffer();
		hql.append("select chem ");
		hql.append("from ChequeEmitido as chem ");
		// The inner fetch joins leave out any check lacking an account, agency or portador, while
		// the destination-account chain uses left joins so checks without a destination still
		// appear.
		hql.append("inner join fetch chem.contaCorrente as coco ");
		hql.append("inner join fetch coco.agencia as agen ");
		hql.append("inner join fetch agen.portador as port ");
		hql.append("left join fetch coco.indiceEconomico as inec ");
		hql.append("left join fetch chem.contaCorrenteDestino as cocd ");
		hql.append("left join fetch cocd.agencia as aged ");
		hql.append("left join fetch aged.portador as pord ");
		hql.append("left join fetch cocd.indiceEconomico as ined ");
		hql.append("where chem.dmLancamentoEfetivado = 'S' ");
		// The date window is added only when both bounds are set, so with one bound filled in
		// there is no date restriction; BETWEEN includes both ends.
		if( filter.getDtInicial()!=null &&  filter.getDtFinal()!= null){
			hql.append("and chem.dtCompensado between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}
		if( filter.getContaCorrente()!=null){
			hql.append("and coco.idContaCorrente = :idContaCorrente ");
			params.put("idContaCorrente", filter.getContaCorrente().getIdContaCorrente());
		}
		hql.append("order by chem.dtCompensado, coco.idContaCorrente,chem.nrCheque ");
		List<ChequeEmitido> listaChequesEmitidos = dao.namedQuery(hql.toString(),params);
		// Sends every returned check through the per-item overload below; a null list is skipped.
		this.initializeChequeEmitido(listaChequesEmitidos);
		return listaChequesEmitidos;
	}
	
	@SuppressWarnings("unused")
	private void initializeChequeEmitido(List<ChequeEmitido> listaChequesEmitidos){
		if(listaChequesEmitidos!=null){
			for(ChequeEmitido chequeEmitido : listaChequesEmitidos)
				initializeChequeEmitido(chequeEmitido);
		}
	}
	
	/**
	 * Passes both accounts, their agencies' portadores and indices, and the check's own index to
	 * dao.initialize; the nested calls run only when their account is non-null.
	 */
	private void initializeChequeEmitido(ChequeEmitido chequeEmitido){
		dao.initialize(chequeEmitido.getContaCorrente());
		if(chequeEmitido.getContaCorrente()!=null){
			dao.initialize(chequeEmitido.getContaCorrente().getAgencia().getPortador());
			dao.initialize(chequeEmitido.getContaCorrente().getIndiceEconomico());
		}
		dao.initialize(chequeEmitido.getContaCorrenteDestino());
		if(chequeEmitido.getContaCorrenteDestino()!=null){
			dao.initialize(chequeEmitido.getContaCorrenteDestino().getAgencia().getPortador());
			dao.initialize(chequeEmitido.getContaCorrenteDestino().getIndiceEconomico());
		}
		dao.initialize(chequeEmitido.getIndiceEconomico());
	}
}

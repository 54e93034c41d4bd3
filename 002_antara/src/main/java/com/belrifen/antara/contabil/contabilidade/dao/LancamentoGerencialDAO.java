/*
 * Reads and writes management entries and their per-index value rows through the injected
 * DaoManager, and computes signed sums of posted accounting values for one economic index and date
 * range. The three sum methods build HQL text with positional parameters added in the same order
 * as their "?" placeholders. They append optional IN or NOT IN restrictions through HQLUtil and
 * turn a null sum into 0.0. queryByExample joins a DaoManager-built where clause to its own date
 * conditions, drops the duplicate rows that its fetch joins produce, and sorts by date. get loads
 * one entry and passes its associated objects to dao.initialize.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.ValorLancamentosGerenciaisFilter;
import com.belrifen.antara.custo.service.ValorLancamentosGerenciaisExcluindoEstruturaGerencialFilter;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraRepository
public class LancamentoGerencialDAO {
	@Resource
	private DaoManager dao;
	
	@AntaraTransactional
	public void save(LancamentoGerencial bean) {
		dao.save(bean);
	}
	
	@AntaraTransactional
	public void delete(LancamentoGerencial bean) {
		dao.delete(bean);
	}
	
	/**
	 * Each index value counts as positive when the account's debtor/creditor type equals the
	 * entry's debit/credit type, and as negative otherwise. For example, a credit entry of 100 on
	 * a debtor account adds -100.
	 */
	public Double getVlTotalLancamentosGerenciais(ValorLancamentosGerenciaisFilter filter){
		// With no account ids the result is 0.0 without a query, so the account IN clause further
		// down is always applied.
		if(CollectionsUtil.isEmpty(filter.getIdsContasContabeis())){
			return 0.0;
		}
		// At least one of the include or exclude structure lists must be non-empty, otherwise 0.0
		// is returned without a query.
		if(CollectionsUtil.isEmpty(filter.getIdsEstruturasGerenciaisIncluir()) && CollectionsUtil.isEmpty(filter.getIdsEstruturasGerenciaisExcluir())){
			return 0.0;
		}
		
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(case when coco.tpDevedorCredor = laco.tpDebitoCredito then lagi.vlLancamento else -lagi.vlLancamento end  ) from LancamentoGerencial lage ");
		hql.append("inner join lage.lancamentosGerenciaisIdx lagi ");
		hql.append("inner join lagi.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join lage.estruturaGerencial esge ");
		hql.append("inner join lage.lancamentoContabil laco ");
		hql.append("inner join laco.contaContabil coco ");
		hql.append("where laco.dmLancamentoEfetivado = 'S' ");
		// Parameters are bound in placeholder order: index id, start date, end date.
		// filter.getIndiceEconomico() must not be null.
		hql.append("and inec.idIndiceEconomico = ? ");
		param.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("and lage.dtLancamento between ? and ? ");
		param.add(filter.getDtInicial());
		param.add(filter.getDtFinal());
		
		if(CollectionsUtil.isNotEmpty(filter.getIdsEstruturasGerenciaisIncluir())){
			// hugeInHQL writes the restriction straight into hql and receives no parameter list,
			// so param keeps its three entries.
			HQLUtil.hugeInHQL(new ArrayList(filter.getIdsEstruturasGerenciaisIncluir()), "esge.idEstruturaGerencial", hql);
		}
		
		if(CollectionsUtil.isNotEmpty(filter.getIdsEstruturasGerenciaisExcluir())){
			// Include and exclude lists can both be set, and then both restrictions apply
			// together.
			HQLUtil.hugeNotInHQL(new ArrayList<>(filter.getIdsEstruturasGerenciaisExcluir()), "esge.idEstruturaGerencial", hql);
		}
		
		if(CollectionsUtil.isNotEmpty(filter.getIdsContasContabeis())){
			HQLUtil.hugeInHQL(new ArrayList(filter.getIdsContasContabeis()), "coco.idContaContabil", hql);
		}
		
		// A SQL sum over no rows is null, which is returned here as 0.0.
		Double result = (Double) dao.uniqueResult(hql.toString() , param.toArray());
		return result != null ? result.doubleValue() : 0.0;	
	}

	/**
	 * Uses the same signed sum over accounting entries that have no management entry at all. An
	 * empty account list does not return early; the account filter is left out and every account
	 * is summed.
	 */
	public Double getVlLancamentosContabeisSemGerencial(ValorLancamentosGerenciaisFilter filter){
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(case when coco.tpDevedorCredor = laco.tpDebitoCredito then laci.vlLancamento else -laci.vlLancamento end  )  ");
		hql.append("from LancamentoContabil laco  ");
		hql.append("inner join laco.contaContabil coco  ");
		hql.append("inner join laco.lancamentosContabeisIdx laci ");
		hql.append("inner join laci.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec  ");
		hql.append("where 1=1 ");
		hql.append("and laco.dmLancamentoEfetivado = 'S'  ");
		hql.append("and inec.idIndiceEconomico = ? ");
		param.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("and laco.dtLancamento between ? and ?   ");
		param.add(filter.getDtInicial());
		param.add(filter.getDtFinal());
		
		if(CollectionsUtil.isNotEmpty(filter.getIdsContasContabeis())){
			HQLUtil.hugeInHQL(new ArrayList(filter.getIdsContasContabeis()), "coco.idContaContabil", hql);
		}
		// size() on the collection keeps only accounting entries whose lancamentosGerenciais is
		// empty.
		hql.append("and size(laco.lancamentosGerenciais)  = 0 ");
		
		Double result = (Double) dao.uniqueResult(hql.toString() , param.toArray());
		return result != null ? result.doubleValue() : 0.0;	
	}
	
	/**
	 * Works like the previous method but without the no-management-entry condition, so it totals
	 * every posted entry for the index, period and optional accounts.
	 */
	public Double getVlTotalLancamentosContabeis(ValorLancamentosGerenciaisExcluindoEstruturaGerencialFilter filter){
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(case when coco.tpDevedorCredor = laco.tpDebitoCredito then laci.vlLancamento else -laci.vlLancamento end  )  ");
		hql.append("from LancamentoContabil laco  ");
		hql.append("inner join laco.contaContabil coco  ");
		hql.append("inner join laco.lancamentosContabeisIdx laci ");
		hql.append("inner join laci.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec  ");
		hql.append("where 1=1 ");
		hql.append("and laco.dmLancamentoEfetivado = 'S'  ");
		hql.append("and inec.idIndiceEconomico = ? ");
		param.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("and laco.dtLancamento between ? and ?   ");
		param.add(filter.getDtInicial());
		param.add(filter.getDtFinal());
		
		if(CollectionsUtil.isNotEmpty(filter.getIdsContasContabeis())){
			HQLUtil.hugeInHQL(new ArrayList(filter.getIdsContasContabeis()), "coco.idContaContabil", hql);
		}
		
		Double result = (Double) dao.uniqueResult(hql.toString() , param.toArray());
		return result != null ? result.doubleValue() : 0.0;	
	}
	
	public List<LancamentoGerencial> queryByExample(LancamentoGerencial example, LocalDate dtLancamento, LocalDate dtInicial, LocalDate dtFinal)
			throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		// The example's date is cleared before createWhere sees it, so the date is matched only by
		// the conditions below. Those use the entry's own date, or the linked accounting entry's
		// date when the entry's own date is null. This changes the caller's object.
		example.setDtLancamento(null);
		StringBuffer hql = new StringBuffer("");
		
		hql.append("select lage ");
		hql.append("from LancamentoGerencial as lage ");
		hql.append("inner join fetch lage.estruturaGerencial ");
		// Left joins keep entries that have no species, no accounting entry or no index rows.
		hql.append("left join fetch lage.especieGerencial as esge ");
		hql.append("left join fetch lage.lancamentoContabil as laco ");
		hql.append("left join fetch lage.lancamentosGerenciaisIdx as lageIdx " );
		hql.append("left join fetch lageIdx.parametroIndexador as pain " );
		hql.append("left join fetch pain.indiceEconomico as inec " );
		hql.append(dao.createWhere(LancamentoGerencial.class, example, "lage", parameters));
		
		// The value is bound twice, once for each side of the OR.
		if(dtLancamento!=null){
			hql.append(" and ((lage.dtLancamento is null and laco.dtLancamento = ? ) ");
			hql.append(" or (lage.dtLancamento is not null and lage.dtLancamento = ? )) ");
			parameters.add(dtLancamento);
			parameters.add(dtLancamento);
		}
		
		// With both bounds the query uses between. With only one bound it matches that exact date,
		// not an open range; for example, a start date with no end date finds only entries dated
		// exactly on the start date.
		if(dtInicial!=null && dtFinal!=null){
			hql.append(" and ((lage.dtLancamento is null and laco.dtLancamento between ? and ? ) ");
			hql.append(" or (lage.dtLancamento is not null and lage.dtLancamento between ? and ? )) ");
			parameters.add(dtInicial); parameters.add(dtFinal);
			parameters.add(dtInicial); parameters.add(dtFinal);
		} else if(dtInicial!=null && dtFinal==null) {
			hql.append(" and ((lage.dtLancamento is null and laco.dtLancamento = ? ) ");
			hql.append(" or (lage.dtLancamento is not null and lage.dtLancamento = ? )) ");
			parameters.add(dtInicial); 
			parameters.add(dtInicial); 
		} else if(dtInicial==null && dtFinal!=null) {
			hql.append(" and ((lage.dtLancamento is null and laco.dtLancamento = ? ) ");
			hql.append(" or (lage.dtLancamento is not null and lage.dtLancamento = ? )) ");
			parameters.add(dtFinal); 
			parameters.add(dtFinal); 
		}
		
		// Ordering by id puts duplicate rows next to each other, which the loop below depends on.
		hql.append(" order by lage.idLancamentoGerencial ");
		
		List<LancamentoGerencial> result = dao.query(hql.toString(),parameters.toArray());
		List<LancamentoGerencial> list = new ArrayList<LancamentoGerencial>();
		
		// The fetch join on the index collection returns the same entry once per index row. The
		// loop keeps a row only when its id differs from the previous row's, so ids 5, 5, 7 give
		// 5, 7. Starting at 0 keeps the first row unless its id is 0.
		int idAtual = 0;
		int idAnterior = 0;
		
		for(LancamentoGerencial lancamentoGerencial : result){
			idAtual = lancamentoGerencial.getIdLancamentoGerencial();
			// Initialization runs for every row, duplicates included.
			dao.initialize(lancamentoGerencial.getEstruturaGerencial());
			for(LancamentoGerencialIdx lancamentoGerencialIdx : lancamentoGerencial.getLancamentosGerenciaisIdx()){
				dao.initialize(lancamentoGerencialIdx.getParametroIndexador().getIndiceEconomico());
			}
			
			if(idAtual != idAnterior){
				list.add(lancamentoGerencial);
			}
			
			idAnterior = idAtual;
		}
		
		// Sorts by the date's text, and a null date becomes " ". For yyyy-MM-dd text this sorts
		// undated entries first and the rest by date. Collections.sort is stable, so equal dates
		// keep id order.
		Collections.sort(list, new Comparator<LancamentoGerencial>() {
		    public int compare(LancamentoGerencial q1, LancamentoGerencial q2) {
		    	
		        return (q1.getDtLancamento()==null? " " : q1.getDtLancamento().toString()).compareTo(q2.getDtLancamento()==null ? " " : q2.getDtLancamento().toString());
		    }
	    });

		return list;	
	}			

	/**
	 * The structure and species must be set, otherwise reading their type throws
	 * NullPointerException.
	 */
	public LancamentoGerencial get(Integer id)
	throws AntaraException {
		LancamentoGerencial result = dao.load(LancamentoGerencial.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getEstruturaGerencial().getTipoEstrutura());
		dao.initialize(result.getEspecieGerencial().getTipoEspecieGerencial());
		dao.initialize(result.getLancamentoContabil());
		for(LancamentoGerencialIdx lancamentoGerencialIdx : result.getLancamentosGerenciaisIdx()){
			dao.initialize(lancamentoGerencialIdx.getParametroIndexador().getIndiceEconomico());
		}
		return result;
	}
	
	/**
	 * REQUIRED joins the caller's transaction or starts one. AntaraException passes through
	 * unchanged; any other exception is wrapped in SystemException.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveIdx(LancamentoGerencialIdx lancamentoGerencialIdx) throws AntaraException {
		try {
			dao.save(lancamentoGerencialIdx);
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}
	
	public List<LancamentoGerencialIdx> retornaLancamentoGerencialIdx(LancamentoGerencial lancamentoGerencial)
	throws AntaraException {		
		ArrayList<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select lageIdx ");
		hql.append("from LancamentoGerencialIdx as lageIdx ");
		// The entity itself is bound as the parameter, so this matches by its identity.
		hql.append("where lageIdx.lancamentoGerencial = ? ");
		params.add(lancamentoGerencial);
		return dao.query(hql.toString(), params.toArray());
	}
	
}

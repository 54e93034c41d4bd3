/*
 * Builds the rows behind several production-position reports: route overview, machine overview,
 * production output, performance, work in process, final inspection and drum plan. Each public
 * report method runs one main query through the injected DAO, collects the distinct production
 * order ids (and, for most, operation ids) from the returned rows, runs follow-up lookup queries
 * on those id sets, and merges the lookup rows into each main row by matching ids. After merging,
 * most reports compute a productivity status per row, and some then filter by planned end date or
 * drop duplicate order/operation pairs. The merge helpers keep no state between calls; whatever
 * they share is passed in as arguments.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.LancamentoProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.PosicaoProducaoOrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Serviço de implementação regra de negocio.
 * 
 */

@AntaraService
public class PosicaoProducaoService implements Serializable
{
	
	/**
	 * Single data source for every query in this service; it is injected by the container, so each
	 * report method assumes it is already set.
	 */
	@Resource private PosicaoProducaoDAO posicaoProducaoDao;
	
	/**
	 * Returns the route rows from the DAO, filled in with each order's total standard time and
	 * with two aligned text strips of its operations and planned dates. An empty or null query
	 * result is returned as is, with no follow-up queries.
	 */
	public List<LancamentoProgramacao> reportRouteOverview(PosicaoProducaoFilter filter) throws AntaraException
    {    
		List<LancamentoProgramacao> result = posicaoProducaoDao.reportRouteOverview(filter);
		
		if(CollectionsUtil.isNotEmpty(result))
		{
			// A set, so each production order is looked up once even when several route rows share
			// it.
			Set<Integer> idsOrdemProducao = new HashSet<Integer>();
	    	
			for(LancamentoProgramacao obj: result)
			{
				idsOrdemProducao.add(obj.getIdOrdemProducao());
			}
	    		
			// Both follow-up queries take the same id set and write into the same rows; they set
			// different fields, so their order does not matter.
			updateQtTempoPadraoTotalRouteOverview(idsOrdemProducao, result);
			updateLastOperation(idsOrdemProducao, result);
		}
    	
    	return result;
    }

	/**
	 * Copies the total standard time onto each route row from the first lookup row with the same
	 * production order id. Rows with no match keep whatever value the main query gave them.
	 */
	private void updateQtTempoPadraoTotalRouteOverview(Set<Integer> idsOrdemProducao, List<LancamentoProgramacao> result) throws AntaraException 
	{
		List<LancamentoProgramacao> resultQtTempoPadrao = posicaoProducaoDao.searchQtTempoPadraoTotalRouteOverview(idsOrdemProducao);
		
		if(CollectionsUtil.isNotEmpty(resultQtTempoPadrao))
		{
			for(LancamentoProgramacao obj: result)
			{
				for(LancamentoProgramacao objPadrao: resultQtTempoPadrao)
				{
					// Ids are compared by their decimal text, which for Integer values gives the
					// same result as comparing the numbers.
					if(obj.getIdOrdemProducao().toString().equals(objPadrao.getIdOrdemProducao().toString()))
					{
						obj.setQtTempoPadraoTotal(objPadrao.getQtTempoPadraoTotal());
						break;
					}
				}
			}
		}
		
	}
	
	/**
	 * Builds two parallel strings per production order from the operation rows returned by the
	 * DAO: one of operation sort keys and one of planned dates, each cell padded to 11 characters
	 * and followed by " # ". It relies on the lookup rows arriving grouped by order id, since a
	 * change of id is what closes one order's strings and starts the next.
	 */
	private void updateLastOperation(Set<Integer> idsOrdemProducao, List<LancamentoProgramacao> result) throws AntaraException 
	{
		List<LancamentoProgramacao> newResult = posicaoProducaoDao.searchLastOperation(idsOrdemProducao);
		
		// Seeding with the first row's id makes the first iteration take the append branch rather
		// than flushing empty strings.
		Integer idOrdemProducaoAnterior = newResult.get(0).getIdOrdemProducao();
		String column = "";
		String linha = "";
		for(Iterator<LancamentoProgramacao> iter = newResult.iterator(); iter.hasNext();)
		{
			LancamentoProgramacao newObj = iter.next();
			// Order id changed: the strings built so far belong to the previous order and are
			// written to its first matching route row before new strings start.
			if(idOrdemProducaoAnterior.intValue() != newObj.getIdOrdemProducao().intValue())
			{   
				for(Iterator<LancamentoProgramacao> iterator = result.iterator(); iterator.hasNext();)
				{
					LancamentoProgramacao obj = iterator.next();
					if(obj.getIdOrdemProducao().compareTo(idOrdemProducaoAnterior) == 0)
					{
						obj.setColumn(column);
						obj.setLinha(linha);
						break;
					}
				}
				// The sort key is padded to 11 characters and then cut to 11, so every cell is
				// exactly 11 wide; for example "CORTE" becomes "CORTE      # ", and a 14-character
				// key keeps only its first 11.
				column = StrUtil.rpad(newObj.getOrdenacao(), 11, " ").substring(0, 11) + " # ";
				// The planned date is printed in the short date style with no time part, then
				// padded to 11 but not cut, so a longer formatted date widens its cell.
				linha = StrUtil.rpad(DateTimeFormat.forStyle("S-").print(newObj.getDtPrevista()), 11, " ") + " # ";
			}
			else
			{
				column = column + StrUtil.rpad(newObj.getOrdenacao(), 11, " ").substring(0, 11) + " # ";
				linha = linha + StrUtil.rpad(DateTimeFormat.forStyle("S-").print(newObj.getDtPrevista()), 11, " ") + " # ";
			}
			
			//ultima iteração
			if(!iter.hasNext())
			{
				// After the last lookup row there is no following id change to trigger a flush, so
				// the final order's strings are written here.
				for(Iterator<LancamentoProgramacao> iterator = result.iterator(); iterator.hasNext();)
				{
					LancamentoProgramacao obj = iterator.next();
					if(obj.getIdOrdemProducao().compareTo(newObj.getIdOrdemProducao()) == 0)
					{
						obj.setColumn(column);
						obj.setLinha(linha);
						break;
					}
				}
			}
			
			// Remember this row's order so the next iteration can tell whether the group has
			// ended.
			idOrdemProducaoAnterior = newObj.getIdOrdemProducao();
			
		}
	}
	
	/**
	 * Machine overview rows: the shift name, drum dates, repetition count and productivity status
	 * are merged onto each row, and then repeated order/operation pairs are removed. An empty main
	 * result yields an empty new list rather than the DAO's list.
	 */
	public List<PosicaoProducaoOrdemProducao> reportMachineOverviewProducao(PosicaoProducaoFilter filter) throws AntaraException
    {
		List<PosicaoProducaoOrdemProducao> result = posicaoProducaoDao.searchMachineOverviewProducao(filter);
    	List<PosicaoProducaoOrdemProducao> posicaoProducaoOrdemProducao = new ArrayList<PosicaoProducaoOrdemProducao>();
    	
		if(CollectionsUtil.isNotEmpty(result))
    	{
			Set<Integer> idsOrdemProducao = getIdsOrdemProducao(result);
			Set<Integer> idsOperacao = getIdsOperacoes(result);
        	List<PosicaoProducaoOrdemProducao> resultItensMovimentos = posicaoProducaoDao.searchItensMovimentosPosicaoProducao(idsOrdemProducao);
        	// Shift lookup is keyed by operation id and scoped to the filter's company code, so
        	// the filter must carry a company.
        	List<PosicaoProducaoOrdemProducao> resultTurnos = posicaoProducaoDao.searchTurnosPosicaoProducao(idsOperacao, filter.getEmpresa().getCdEmpresa());
        	List<PosicaoProducaoOrdemProducao> resultFuloes = posicaoProducaoDao.searchFuloesPosicaoProducao(idsOrdemProducao);
        	List<NumeroVezesProducaoRepView> resultNrVezes = posicaoProducaoDao.searchNrVezesProducao(idsOrdemProducao, filter.getEmpresa().getCdEmpresa());
    		
        	for(PosicaoProducaoOrdemProducao obj: result)
        	{
        		setValuesTurnosPosicaoProducao(resultTurnos, obj);
        		setValuesFuloesPosicaoProducao(resultFuloes, obj);
        		// Each repetition-count entry is consumed by the first row that matches it, so a
        		// second row with the same order, operation and sequence gets no count from that
        		// entry.
        		setValuesNrVezesPosicaoProducao(resultNrVezes, obj);
        		updateStatusProdutividade(obj);
        		posicaoProducaoOrdemProducao.add(obj);
        	}
        	
        	// Clearing the lookup lists does not affect values already set on the result rows.
        	resultItensMovimentos.clear();
        	resultTurnos.clear();
        	resultFuloes.clear();
    	}
     	
		// Runs after the merge loop so the surviving row for each pair is the first one, already
		// filled in.
		removeOrdensProducoesRepetidas(posicaoProducaoOrdemProducao); 
		
		return posicaoProducaoOrdemProducao;
    }
	
	/**
	 * Removes null rows and every row whose order id and operation code pair has already been
	 * seen, keeping the first occurrence in list order. The key is the two values joined by "-",
	 * for example order 15 and operation 3 give "15-3"; a null operation code becomes "15-null"
	 * and is still deduplicated.
	 */
	private void removeOrdensProducoesRepetidas(List<PosicaoProducaoOrdemProducao> posicaoProducaoOrdemProducao) 
	{
		Set<String> idsOrdensProducoes = new HashSet<String>();
		
		if(CollectionsUtil.isNotEmpty(posicaoProducaoOrdemProducao))
		{
			for (Iterator<PosicaoProducaoOrdemProducao> iterator = posicaoProducaoOrdemProducao.iterator(); iterator.hasNext();) 
			{
				PosicaoProducaoOrdemProducao itemRemover = iterator.next();
				
				// Set.add returns false for a key already present, which marks the row as a
				// repeat.
				if(itemRemover == null || !idsOrdensProducoes.add(itemRemover.getIdOrdemProducao() + "-" + itemRemover.getCdOperacaoProgramacao()))
				{
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Production output rows with material data, shift name, drum dates and productivity status
	 * merged in; unlike the machine and performance reports, duplicate order/operation pairs are
	 * kept.
	 */
	public List<PosicaoProducaoOrdemProducao> reportProductionOutputProducao(PosicaoProducaoFilter filter) throws AntaraException
    {    
    	List<PosicaoProducaoOrdemProducao> result = posicaoProducaoDao.searchProductionOutputProducao(filter);
    	List<PosicaoProducaoOrdemProducao> posicaoProducaoOrdemProducao = new ArrayList<PosicaoProducaoOrdemProducao>();
    	
		if(CollectionsUtil.isNotEmpty(result))
    	{
			Set<Integer> idsOrdemProducao = getIdsOrdemProducao(result);
			Set<Integer> idsOperacao = getIdsOperacoes(result);
        	List<PosicaoProducaoOrdemProducao> resultItensMovimentos = posicaoProducaoDao.searchItensMovimentosPosicaoProducao(idsOrdemProducao);
        	List<PosicaoProducaoOrdemProducao> resultTurnos = posicaoProducaoDao.searchTurnosPosicaoProducao(idsOperacao, filter.getEmpresa().getCdEmpresa());
        	List<PosicaoProducaoOrdemProducao> resultFuloes = posicaoProducaoDao.searchFuloesPosicaoProducao(idsOrdemProducao);

    		
        	for(PosicaoProducaoOrdemProducao obj: result)
        	{
        		setValuesItensMovimentosPosicaoProducao(resultItensMovimentos, obj);
        		setValuesTurnosPosicaoProducao(resultTurnos, obj);
        		setValuesFuloesPosicaoProducao(resultFuloes, obj);
        		updateStatusProdutividade(obj);
        		posicaoProducaoOrdemProducao.add(obj);
        	}
        	
        	resultItensMovimentos.clear();
        	resultTurnos.clear();
        	resultFuloes.clear();
    	}
    	
    	return posicaoProducaoOrdemProducao;
    }
	
	
	/**
	 * Performance rows, merged the same way as production output, then reduced to one row per
	 * order/operation pair.
	 */
	public List<PosicaoProducaoOrdemProducao> reportPerformanceProducao(PosicaoProducaoFilter filter) throws AntaraException
    {    
    	List<PosicaoProducaoOrdemProducao> result = posicaoProducaoDao.searchPerformanceProducao(filter);
    	List<PosicaoProducaoOrdemProducao> posicaoProducaoOrdemProducao = new ArrayList<PosicaoProducaoOrdemProducao>();
    	
		if(CollectionsUtil.isNotEmpty(result))
    	{
			Set<Integer> idsOrdemProducao = getIdsOrdemProducao(result);
			Set<Integer> idsOperacao = getIdsOperacoes(result);
        	List<PosicaoProducaoOrdemProducao> resultItensMovimentos = posicaoProducaoDao.searchItensMovimentosPosicaoProducao(idsOrdemProducao);
        	List<PosicaoProducaoOrdemProducao> resultTurnos = posicaoProducaoDao.searchTurnosPosicaoProducao(idsOperacao, filter.getEmpresa().getCdEmpresa());
        	List<PosicaoProducaoOrdemProducao> resultFuloes = posicaoProducaoDao.searchFuloesPosicaoProducao(idsOrdemProducao);

        	for(PosicaoProducaoOrdemProducao obj: result)
        	{
        		setValuesItensMovimentosPosicaoProducao(resultItensMovimentos, obj);
        		setValuesTurnosPosicaoProducao(resultTurnos, obj);
        		setValuesFuloesPosicaoProducao(resultFuloes, obj);
        		updateStatusProdutividade(obj);
        		posicaoProducaoOrdemProducao.add(obj);
        	}
        	
        	resultItensMovimentos.clear();
        	resultTurnos.clear();
        	resultFuloes.clear();
    	}
		
		removeOrdensProducoesRepetidas(posicaoProducaoOrdemProducao);
    	
    	return posicaoProducaoOrdemProducao;
    }
	
	
	
	/**
	 * Work-in-process rows merged with material, shift and drum data and a productivity status,
	 * with no duplicate removal.
	 */
	public List<PosicaoProducaoOrdemProducao> reportWorkInProcessProducao(PosicaoProducaoFilter filter) throws AntaraException
    {    
    	List<PosicaoProducaoOrdemProducao> result = posicaoProducaoDao.searchWorkInProcessProducao(filter);
    	List<PosicaoProducaoOrdemProducao> posicaoProducaoOrdemProducao = new ArrayList<PosicaoProducaoOrdemProducao>();
    	
		if(CollectionsUtil.isNotEmpty(result))
    	{
			Set<Integer> idsOrdemProducao = getIdsOrdemProducao(result);
			Set<Integer> idsOperacao = getIdsOperacoes(result);
        	List<PosicaoProducaoOrdemProducao> resultItensMovimentos = posicaoProducaoDao.searchItensMovimentosPosicaoProducao(idsOrdemProducao);
        	List<PosicaoProducaoOrdemProducao> resultTurnos = posicaoProducaoDao.searchTurnosPosicaoProducao(idsOperacao, filter.getEmpresa().getCdEmpresa());
        	List<PosicaoProducaoOrdemProducao> resultFuloes = posicaoProducaoDao.searchFuloesPosicaoProducao(idsOrdemProducao);
    		
        	for(PosicaoProducaoOrdemProducao obj: result)
        	{
        		setValuesItensMovimentosPosicaoProducao(resultItensMovimentos, obj);
        		setValuesTurnosPosicaoProducao(resultTurnos, obj);
        		setValuesFuloesPosicaoProducao(resultFuloes, obj);
        		updateStatusProdutividade(obj);
        		posicaoProducaoOrdemProducao.add(obj);
        	}
        	
        	if( resultItensMovimentos != null )
        	{ resultItensMovimentos.clear(); }
        	
        	if( resultTurnos != null )
        	{ resultTurnos.clear(); }
        	
        	if( resultFuloes != null )
        	{ resultFuloes.clear(); }
    	}
    	
    	return posicaoProducaoOrdemProducao;
    }
	
	
	/**
	 * Final inspection rows: besides material, shift and drum data, each row gets its planned
	 * final date from the last scheduled operation and its planned start from the first one, and
	 * only rows whose planned final date falls inside the filter period are returned.
	 */
	public List<PosicaoProducaoOrdemProducao> reportFinalInspectionProducao(PosicaoProducaoFilter filter) throws AntaraException
    {    
    	List<PosicaoProducaoOrdemProducao> result = posicaoProducaoDao.searchFinalInspectionProducao(filter);
    	List<PosicaoProducaoOrdemProducao> posicaoProducaoOrdemProducao = new ArrayList<PosicaoProducaoOrdemProducao>();
    	
		if(CollectionsUtil.isNotEmpty(result))
    	{
    		
			Set<Integer> idsOrdemProducao = getIdsOrdemProducao(result);
			Set<Integer> idsOperacao = getIdsOperacoes(result);
        	List<PosicaoProducaoOrdemProducao> resultItensMovimentos = posicaoProducaoDao.searchItensMovimentosPosicaoProducao(idsOrdemProducao);
        	List<PosicaoProducaoOrdemProducao> resultTurnos = posicaoProducaoDao.searchTurnosPosicaoProducao(idsOperacao, filter.getEmpresa().getCdEmpresa());
        	List<PosicaoProducaoOrdemProducao> resultFuloes = posicaoProducaoDao.searchFuloesPosicaoProducao(idsOrdemProducao);
        	List<PosicaoProducaoOrdemProducao> resultDtUltimaOpProgramacao = posicaoProducaoDao.searchDtPrevistaUltimaOpProgramacaoPosicaoProducao(idsOrdemProducao);
        	List<PosicaoProducaoOrdemProducao> resultDtPrimeiraOpProgramacao =  posicaoProducaoDao.searchDtRealizadaInicialPrimeiraOpProgramacaoPosicaoProducao(idsOrdemProducao);
    		
        	for(PosicaoProducaoOrdemProducao obj: result)
        	{
        		setValuesItensMovimentosPosicaoProducao(resultItensMovimentos, obj);
        		setValuesTurnosPosicaoProducao(resultTurnos, obj);
        		setValuesFuloesPosicaoProducao(resultFuloes, obj);
        		// The planned final date must be set before the status and the period check below,
        		// because both read it.
        		setValuesDtUltimaOpProgramacao(resultDtUltimaOpProgramacao, obj);
        		setValuesDtPrimeiraOpProgramacao(resultDtPrimeiraOpProgramacao, obj);
        		updateStatusProdutividade(obj);
        		// Adds the row to the output only if its planned final date lies inside the filter
        		// period.
        		addPosicaoProducaoOrdemProducao(filter, posicaoProducaoOrdemProducao,obj);
        	}
        	
        	if( resultItensMovimentos != null )
        	{ resultItensMovimentos.clear(); }
        	
        	if( resultTurnos != null )
        	{ resultTurnos.clear(); }
        	
        	if( resultFuloes != null )
        	{ resultFuloes.clear(); }
        	
        	if( resultDtUltimaOpProgramacao != null )
        	{ resultDtUltimaOpProgramacao.clear(); }
        	
        	if( resultDtPrimeiraOpProgramacao != null )
        	{ resultDtPrimeiraOpProgramacao.clear(); }
    	}
    	
    	return posicaoProducaoOrdemProducao;
    }
	
	/**
	 * Drum plan rows are enriched in place and the DAO's own list is returned, with no period
	 * filter and no duplicate removal.
	 */
	public List<PosicaoProducaoOrdemProducao> reportDrumPlanProducao(PosicaoProducaoFilter filter) throws AntaraException
    {    
    	List<PosicaoProducaoOrdemProducao> result = posicaoProducaoDao.searchDrumPlanProducao(filter);
    	
		if(CollectionsUtil.isNotEmpty(result))
    	{
			Set<Integer> idsOrdemProducao = getIdsOrdemProducao(result);
			Set<Integer> idsOperacao = getIdsOperacoes(result);
        	List<PosicaoProducaoOrdemProducao> resultItensMovimentos = posicaoProducaoDao.searchItensMovimentosPosicaoProducao(idsOrdemProducao);
        	List<PosicaoProducaoOrdemProducao> resultTurnos = posicaoProducaoDao.searchTurnosPosicaoProducao(idsOperacao, filter.getEmpresa().getCdEmpresa());
    		
        	for(PosicaoProducaoOrdemProducao obj: result)
        	{
        		setValuesItensMovimentosPosicaoProducao(resultItensMovimentos, obj);
        		setValuesTurnosPosicaoProducao(resultTurnos, obj);
        		updateStatusProdutividade(obj);
        	}
        	
        	if( resultItensMovimentos != null )
        	{ resultItensMovimentos.clear(); }
        	
        	if( resultTurnos != null )
        	{ resultTurnos.clear(); }
    	}
		
		return result;
    }

	/**
	 * Distinct production order ids of the given rows, in no particular order; used as the key set
	 * for the order-based lookup queries.
	 */
	private Set<Integer> getIdsOrdemProducao(List<PosicaoProducaoOrdemProducao> result) 
	{
		Set<Integer> idsOrdemProducao = new HashSet<Integer>();
		for(PosicaoProducaoOrdemProducao obj: result)
    	{
    		idsOrdemProducao.add(obj.getIdOrdemProducao());
    	}
		return idsOrdemProducao;
	}
	
	/**
	 * Distinct operation ids of the given rows; rows with no operation id are skipped, so the
	 * shift query gets only real ids.
	 */
	private Set<Integer> getIdsOperacoes(List<PosicaoProducaoOrdemProducao> result) 
	{
		 Set<Integer> idsOperacao = new HashSet<Integer>();
		for(PosicaoProducaoOrdemProducao obj: result)
		{
			if (obj.getIdOperacaoProgramacao() != null)
			{
				idsOperacao.add(obj.getIdOperacaoProgramacao());
			}
		}
		return idsOperacao;
	}

	

	
	/**
	 * Appends the element when its planned final date is on or between the filter's start and end
	 * times, both read in the JVM default time zone. For example, with a period from 08:00 to
	 * 18:00, ends at 08:00, 12:00 and 18:00 are kept and one at 18:01 is not.
	 */
	private void addPosicaoProducaoOrdemProducao(PosicaoProducaoFilter filter, List<PosicaoProducaoOrdemProducao> list,PosicaoProducaoOrdemProducao element) 
	{
		LocalDateTime  dtTimeInicial = filter.getDtTimeInicial(TimeZone.getDefault());
		LocalDateTime dtTimeFinal = filter.getDtTimeFinal(TimeZone.getDefault());
		
		if( (element.getDtPrevistaFinal().isAfter(dtTimeInicial) && element.getDtPrevistaFinal().isBefore(dtTimeFinal)) || element.getDtPrevistaFinal().isEqual(dtTimeInicial) ||  element.getDtPrevistaFinal().isEqual(dtTimeFinal)  )
		{
			list.add(element);
		}
	}

	/**
	 * Merges raw-material movement data into the row. The first lookup row with the same order id
	 * gives the product code and name, and its hide count and management quantity are added to the
	 * row's own values through DecimalUtil.somar with 3 as the last argument, so both quantities
	 * must be non-null on both sides.
	 */
	private void setValuesItensMovimentosPosicaoProducao(List<PosicaoProducaoOrdemProducao> resultItensMovimentos, PosicaoProducaoOrdemProducao obj)
	{
		if(resultItensMovimentos != null && resultItensMovimentos.size() > 0)
		{
			for(PosicaoProducaoOrdemProducao objItens: resultItensMovimentos)
			{
				if(obj.getIdOrdemProducao().equals(objItens.getIdOrdemProducao()))
				{
					obj.setCdProdutoMP(objItens.getCdProdutoMP());
					obj.setNmProdutoMP(objItens.getNmProdutoMP());
					obj.setQtPelesMP(DecimalUtil.somar(Double.valueOf(obj.getQtPelesMP().doubleValue()), Double.valueOf(objItens.getQtPelesMP().doubleValue()), 3));
					obj.setQtGerencialMP(DecimalUtil.somar(obj.getQtGerencialMP(), objItens.getQtGerencialMP(), 3).doubleValue());
					
					// Only the first matching movement row contributes quantities; later matches
					// for the same order are not summed.
					break;
				}
			}
			
			//adds every nmProdutoMP of the same ordem de producao
			for(PosicaoProducaoOrdemProducao objItens: resultItensMovimentos){
				
				// This second pass also adds the name already taken from the first match, so that
				// name is added again here.
				if(obj.getIdOrdemProducao().equals(objItens.getIdOrdemProducao())){
					obj.addNmProdutoMP(objItens.getNmProdutoMP());
				}
				
			}
		}
	}

	/**
	 * Sets a status from the planned final date and the realized date, compared by calendar day
	 * against yesterday on the system clock. Not realized: planned before yesterday gives
	 * ACUMULADO, planned yesterday gives ATRASADO. Realized yesterday: planned before gives
	 * REALIZADO, planned the same day gives PLANEJADO, planned later gives ADIANTADO. Any other
	 * combination, such as not realized and planned for today, or realized on another day, leaves
	 * the status unchanged.
	 */
	private void updateStatusProdutividade(PosicaoProducaoOrdemProducao obj)
	{
		if(obj.getDtPrevistaFinal() != null)
		{
			LocalDate ontem = new LocalDate().minusDays(1);
						
			if(obj.getDtRealizada() == null && obj.getDtPrevistaFinal().toLocalDate().isBefore(ontem))
			{
				obj.setStatusProdutividade("ACUMULADO");
			}
			else if(obj.getDtRealizada() == null && obj.getDtPrevistaFinal().toLocalDate().isEqual(ontem))
			{
				obj.setStatusProdutividade("ATRASADO");
			}
			else if(obj.getDtRealizada() != null)
			{ 
				if(obj.getDtRealizada().toLocalDate().isEqual(ontem) && obj.getDtPrevistaFinal().toLocalDate().isBefore(ontem))
				{
					obj.setStatusProdutividade("REALIZADO");
				}
				else if(obj.getDtRealizada().toLocalDate().isEqual(ontem) && obj.getDtPrevistaFinal().toLocalDate().isEqual(ontem))
				{
					obj.setStatusProdutividade("PLANEJADO");
				}
				else if(obj.getDtRealizada().toLocalDate().isEqual(ontem) && obj.getDtPrevistaFinal().toLocalDate().isAfter(ontem))
				{
					obj.setStatusProdutividade("ADIANTADO");
				}
			}
		}
	}
	
	/**
	 * Copies the repetition count from the first entry matching the row's order, operation and
	 * sequence, then removes that entry from the list, so later rows search a shorter list and no
	 * entry serves two rows.
	 */
	private void setValuesNrVezesPosicaoProducao(List<NumeroVezesProducaoRepView> resultNrVezes, PosicaoProducaoOrdemProducao obj)
	{
		if(resultNrVezes != null && resultNrVezes.size() > 0)
		{
			for(Iterator<NumeroVezesProducaoRepView>  iterator = resultNrVezes.iterator(); iterator.hasNext();)
			{
				NumeroVezesProducaoRepView objNrVezes = iterator.next();
				// The match needs order, operation and sequence together. A row with no operation id
				// matches no entry.
				if(obj.getIdOrdemProducao().intValue() == objNrVezes.getIdOrdemProducao().intValue() && obj.getIdOperacaoProgramacao() != null && obj.getIdOperacaoProgramacao().intValue() == objNrVezes.getIdOperacao().intValue() && obj.getSqOpProgramacao().intValue() == objNrVezes.getSqOpProgramacao().intValue() )
				{
					obj.setNrVezes(objNrVezes.getNrVezes());
					iterator.remove();
					break;
				}
			} 
		}
	}

	/**
	 * Copies the drum planned start, planned end and sequence from the first lookup row with the
	 * same order id. Nothing is reset beforehand, so a row with no match keeps its previous drum
	 * values.
	 */
	private void setValuesFuloesPosicaoProducao(List<PosicaoProducaoOrdemProducao> resultFuloes, PosicaoProducaoOrdemProducao obj)
	{
		if(resultFuloes != null && resultFuloes.size() > 0)
		{
			for(Iterator iterator = resultFuloes.iterator(); iterator.hasNext();)
			{
				PosicaoProducaoOrdemProducao objFuloes = (PosicaoProducaoOrdemProducao) iterator.next();
				if(obj.getIdOrdemProducao().toString().equals(objFuloes.getIdOrdemProducao().toString()))
				{
					obj.setDtPrevistaInicialFulao(objFuloes.getDtPrevistaInicialFulao());
					obj.setDtPrevistaFinalFulao(objFuloes.getDtPrevistaFinalFulao());
					obj.setSqOpProgramacaoFulao(objFuloes.getSqOpProgramacaoFulao());
					break;
				}
			}
		}
	}
	
	/**
	 * The shift name is first reset to an empty string, so rows with no operation id or no
	 * matching shift end with "" rather than a leftover value. The first lookup row with the same
	 * operation id supplies the name.
	 */
	private void setValuesTurnosPosicaoProducao(List<PosicaoProducaoOrdemProducao> resultTurnos, PosicaoProducaoOrdemProducao obj)
	{
		obj.setNmTurno("");
		if(resultTurnos != null && resultTurnos.size() > 0)
		{
			for(Iterator iterator = resultTurnos.iterator(); iterator.hasNext();)
			{
				PosicaoProducaoOrdemProducao objTurnos = (PosicaoProducaoOrdemProducao) iterator.next();
				if(obj.getIdOperacaoProgramacao() != null && 
						obj.getIdOperacaoProgramacao().toString().equals(objTurnos.getIdOperacaoProgramacao().toString()))
				{
					obj.setNmTurno(objTurnos.getNmTurno());
					break;
				}
			}
		}
	}
	
	/**
	 * Defaults the planned start to the current time, then replaces it with the value from the
	 * first lookup row for the same order. That lookup row is removed afterwards, so a second
	 * result row for the same order finds no match and keeps the current time.
	 */
	private void setValuesDtPrimeiraOpProgramacao(List<PosicaoProducaoOrdemProducao> resultDtPrimeiraOpProgramacao, PosicaoProducaoOrdemProducao obj)
	{
		PosicaoProducaoOrdemProducao objRemover = null;
		obj.setDtPrevistaInicial(new LocalDateTime());
		if(CollectionsUtil.isNotEmpty(resultDtPrimeiraOpProgramacao))
		{
			for(PosicaoProducaoOrdemProducao objDtOpOper: resultDtPrimeiraOpProgramacao )
			{
				if(obj.getIdOrdemProducao().toString().equals(objDtOpOper.getIdOrdemProducao().toString()))
				{
					objRemover = objDtOpOper ; 
					obj.setDtPrevistaInicial(objDtOpOper.getDtPrevistaInicial());
					break;
				}
			}
			
			if( objRemover != null )
			{ resultDtPrimeiraOpProgramacao.remove(objRemover); }
		}
	}
	
	/**
	 * Defaults the planned final date to the current time, so it is never null when the status and
	 * period checks read it. It is then replaced from the first lookup row with the same order id,
	 * and that row is removed, so another result row for the same order keeps the current time.
	 */
	private void setValuesDtUltimaOpProgramacao(List<PosicaoProducaoOrdemProducao> resultDtUltimaOpProgramacao, PosicaoProducaoOrdemProducao obj)
	{
		PosicaoProducaoOrdemProducao objRemover = null; 
		obj.setDtPrevistaFinal(new LocalDateTime());
		if(CollectionsUtil.isNotEmpty(resultDtUltimaOpProgramacao))
		{
			
			for(PosicaoProducaoOrdemProducao objDtOpOper: resultDtUltimaOpProgramacao )
			{
				if(obj.getIdOrdemProducao().toString().equals(objDtOpOper.getIdOrdemProducao().toString()))
				{
					objRemover = objDtOpOper ;
					obj.setDtPrevistaFinal(objDtOpOper.getDtPrevistaFinal());
					break;
				}
			}
			if( objRemover != null )
			{ resultDtUltimaOpProgramacao.remove(objRemover); }
		
		}
	}
	
}

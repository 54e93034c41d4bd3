/*
 * Turns bank movements into cheque report rows. It first collects the distinct cheque ids from the
 * movements and stops with an empty list when there are none. Otherwise it has ChequeEmitidoBO
 * build the main rows and the detail rows for those ids, then attaches each row's details by
 * matching cheque id. Last, it fills in each row's amount in words using the company's language
 * and the economic index.
 */
package com.belrifen.antara.financeiro.tesouraria.report;

import com.belrifen.antara.financeiro.tesouraria.bo.ChequeEmitidoBO;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReport;
import com.belrifen.antara.geral.bo.ExtensoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ChequesEmitidosService
{

	
	
	@Resource
	private ChequeEmitidoBO chequeEmitidoBO;
	
	@Resource
	private ExtensoBO extensoBO;
	
	public List<ChequesEmitidosView> buildReportList(List<MovimentoBancarioReport> movimentos, Empresa empresa, IndiceEconomico indiceEconomico)
	{
		// The Set collapses repeated cheque ids, so several movements for one cheque produce a
		// single report row request.
		final Set<Integer> idsCheques = getIdsCheques(movimentos);
		if(idsCheques.isEmpty())
		{
			// Returning early skips both BO queries for an empty id set. The new list is mutable.
			return new ArrayList<ChequesEmitidosView>();
		}
		final List<ChequesEmitidosView> result = chequeEmitidoBO.geraChequesEmitidosView(idsCheques);
		final List<ChequesEmitidosSubView> subResult = chequeEmitidoBO.geraChequesEmitidosSubView(idsCheques);
		consolidaListas(result, subResult);
		
		setValoresPorExtenso(result, empresa, indiceEconomico);
		
		return result;
	}

	private void setValoresPorExtenso(List<ChequesEmitidosView> result, Empresa empresa, IndiceEconomico indiceEconomico)
	{
		for (ChequesEmitidosView chequesEmitidosView : result)
		{
			// The amount in words is padded to 100 characters with the " * ." filler and
			// upper-cased. This needs empresa and its idioma to be non-null.
			chequesEmitidosView.setVlChequeExtenso( StrUtil.rpad(extensoBO.getValorPorExtenso(chequesEmitidosView.getVlCheque(), empresa.getIdioma().getNmAbreviacao(), false, indiceEconomico), 100, " * ."  ).toUpperCase() );
		}
	}
	
	private void consolidaListas(List<ChequesEmitidosView> result, List<ChequesEmitidosSubView> subResult)
	{
		for (ChequesEmitidosView chequesEmitidosView : result)
		{
			// Each row scans the whole detail list, so the cost grows with rows times details. The
			// row's idCheque must be non-null because equals is called on it.
			chequesEmitidosView.setSubRepView(buscaSubList(subResult, chequesEmitidosView.getIdCheque()));
		}
		
	}

	private List<ChequesEmitidosSubView> buscaSubList(List<ChequesEmitidosSubView> subResult, Integer idCheque)
	{
		final List<ChequesEmitidosSubView> subList = new ArrayList<ChequesEmitidosSubView>();
		for (ChequesEmitidosSubView chequesEmitidosSubView : subResult)
		{
			if(idCheque.equals(chequesEmitidosSubView.getIdCheque()))
			{
				subList.add(chequesEmitidosSubView);
			}
		}
		// When no detail matches, this returns null rather than an empty list, so consumers of
		// getSubRepView must handle null.
		return CollectionsUtil.isNotEmpty(subList)?subList:null;
	}

	private Set<Integer> getIdsCheques(List<MovimentoBancarioReport> movimentos)
	{
		final Set<Integer> ids = new HashSet<Integer>();
		for (MovimentoBancarioReport movimentoBancario : movimentos)
		{
			ids.add(movimentoBancario.getIdCheque());
		}
		return ids;
	}

	
	
}

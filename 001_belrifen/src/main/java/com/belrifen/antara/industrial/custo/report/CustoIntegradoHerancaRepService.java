/*
 * Reads the inheritance cost movements for a set of production orders and reshapes them into
 * crosstab cells per order. getMovimentosHeranca collects the distinct order ids from the report
 * DTOs and makes one DAO query for them. It sorts the rows and buckets them into a map keyed by
 * order id. transformToCrossTabdata takes such a map and, for every movement, appends a detail
 * cell and a total cell, then quantity cells only when an equal cell is not already present.
 * Because bucketing appends in list order, each order's list keeps the sort order, and so does the
 * crosstab output.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.CrosstabData;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoDAO;
import com.belrifen.antara.industrial.custo.domain.MovimentoCustoHerancaDTO;
import com.belrifen.antara.industrial.custo.domain.MovimentoCustoOpRepDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.util.compartilhado.compareto.NullFirstLast;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class CustoIntegradoHerancaRepService {

	/**
	 * Injected by the container; it is the only data source used here.
	 */
	@Resource
	protected CustoIntegradoDAO custoIntegradoDAO;

	/**
	 * Produces cells in a fixed order per movement: detail, total, then quantity cells. Example:
	 * two movements of one order whose quantity cells compare equal yield 2 detail, 2 total and 1
	 * of each quantity cell, six entries in all.
	 */
	public Map<Integer, List<CrosstabData>> transformToCrossTabdata(Map<Integer, List<MovimentoCustoHerancaDTO>> herancaPorOP) {
		
		Map<Integer, List<CrosstabData>> result = new HashMap<>();
		
		for (Integer idOP : herancaPorOP.keySet()) {
			
			// Keys come from a set, so this lookup finds nothing on first sight of an order; the
			// list is registered before the emptiness check, so the current order gets an entry
			// even with no movements.
			List<CrosstabData> opData = result.get(idOP);
			if (opData == null) {
				opData = new ArrayList<>(); 
				result.put(idOP, opData);
			}
			
			List<MovimentoCustoHerancaDTO> movimentosHeranca = herancaPorOP.get(idOP);
			if (CollectionsUtil.isEmpty(movimentosHeranca)) {
				break;
			}
			
			for (MovimentoCustoHerancaDTO movimentoHeranca : movimentosHeranca) {
				
				CrosstabData crosstabData = movimentoHeranca.toCrosstabData();
				opData.add(crosstabData);
				
				// The total cell pairs the localized "TOTAL" message with the movement's formatted
				// origin and its value as a double.
				CrosstabData valorTotalData = new CrosstabData( DefaultMessages.get("TOTAL")
						, movimentoHeranca.getOrigemToFormattedString(), movimentoHeranca.getValorAsDouble());
				opData.add(valorTotalData);
				
				// Quantity cells depend on CrosstabData equality, so movements sharing the same
				// quantity contribute it once per order list.
				insertQuantidadePrincipalData(opData, movimentoHeranca);
				insertQuantidadeGerencialData(opData, movimentoHeranca);
			}
		}

		return result;
	}
	

	/**
	 * Duplicate order ids in dtos collapse in the set, so the DAO receives each id once. An order
	 * with no returned movements gets no key in the map.
	 */
	public Map<Integer, List<MovimentoCustoHerancaDTO>> getMovimentosHeranca(List<MovimentoCustoOpRepDTO> dtos, TipoValorCusto tipoValorCusto) {

		Map<Integer, List<MovimentoCustoHerancaDTO>> movimentosHerancaPorOP = new HashMap<>();
		
		Set<Integer> idsOrdensProducoes = new HashSet<>();
		for (MovimentoCustoOpRepDTO movimentoCustoOpRepDTO : dtos) {
			idsOrdensProducoes.add(movimentoCustoOpRepDTO.getIdOrdemProducao());
		}
		
		List<MovimentoCustoHerancaDTO> movimentosHeranca = custoIntegradoDAO.queryMovimentosHeranca(idsOrdensProducoes, tipoValorCusto);
		// Sorting must happen before bucketing; the per-order lists inherit this order because
		// rows are appended as they are visited.
		ordenaMovimentosHerancaPorTipoCusto(movimentosHeranca);
		
		for (MovimentoCustoHerancaDTO movimentoHeranca : movimentosHeranca) {
			
			List<MovimentoCustoHerancaDTO> movimentosDaOP = movimentosHerancaPorOP.get(movimentoHeranca.getIdOrdemProducao());
			if (movimentosDaOP == null) {
				movimentosDaOP = new ArrayList<>();
				movimentosHerancaPorOP.put(movimentoHeranca.getIdOrdemProducao(), movimentosDaOP);
			}
			movimentosDaOP.add(movimentoHeranca);
		}
		
		return movimentosHerancaPorOP;
	}
	

	/**
	 * Sorts in place, so the DAO list must be mutable. It compares cost type, then operational
	 * value type, then weighing value type, with nulls last: (A, null) sorts after (A, X).
	 */
	private void ordenaMovimentosHerancaPorTipoCusto(List<MovimentoCustoHerancaDTO> movimentosHeranca) {
		Collections.sort(movimentosHeranca, new Comparator<MovimentoCustoHerancaDTO>() {
			
			@Override
			public int compare(MovimentoCustoHerancaDTO o1, MovimentoCustoHerancaDTO o2) {
				
				return new CompareToAntaraBuilder(NullFirstLast.NULL_LAST)
							.append(o1.getTipoCusto(), o2.getTipoCusto())
							.append(o1.getTipoValorCustoOperacional(), o2.getTipoValorCustoOperacional())
							.append(o1.getTipoValorCustoPesagem(), o2.getTipoValorCustoPesagem())
							.toComparison();
			}
		});
	}	
	
	/**
	 * Adds the main-quantity cell only when no equal cell is already in the list; contains scans
	 * the whole list on each call.
	 */
	private void insertQuantidadePrincipalData(List<CrosstabData> opData, MovimentoCustoHerancaDTO movimentoHeranca) {
		CrosstabData quantidadeData = movimentoHeranca.toCrosstabDataQuantidade();
		if (!opData.contains(quantidadeData)) {
			opData.add(quantidadeData);
		}
	}

	/**
	 * Same rule as the main quantity, applied to the managerial quantity cell.
	 */
	private void insertQuantidadeGerencialData(List<CrosstabData> opData, MovimentoCustoHerancaDTO movimentoHeranca) {
		CrosstabData quantidadeGerencialData = movimentoHeranca.toCrosstabDataQuantidadeGer();
		if (!opData.contains(quantidadeGerencialData)) {
			opData.add(quantidadeGerencialData);
		}
	}
}

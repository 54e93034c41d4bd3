/*
 * Recomputes stock movement values per location as a running average cost and saves the movements
 * whose values change. reprocessarMovimentosEstoque loads the movements matching the filter
 * through the DAO and groups them by product code. It then replays each product's list in the
 * order the DAO returned it, keeping a quantity balance per location and a value balance per
 * location and economic index. Entries add to both balances; exits flagged for value update are
 * revalued from those balances and collected, together with any transfer entry they feed. All
 * collected movements are saved in one call, and the result is read back from the database with
 * the same filter.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.dao.ReprocessamentoMovimentosEstoquePorLocalizacaoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.ReprocessamentoMovimentosEstoquePorLocalizacaoFilter;
import com.belrifen.antara.materiais.estoque.domain.ReprocessamentoMovimentosEstoquePorLocalizacaoResult;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ReprocessamentoMovimentosEstoquePorLocalizacaoService {

	/**
	 * Scale passed to every DecimalUtil operation in this class, so balances and recalculated
	 * values are all computed at 6 decimal places.
	 */
	private static final int precisao = 6;
	
	@Resource
	protected ReprocessamentoMovimentosEstoquePorLocalizacaoDAO reprocessamentoMovimentosEstoquePorLocalizacaoDAO;
	
	public List<ReprocessamentoMovimentosEstoquePorLocalizacaoResult> reprocessarMovimentosEstoque(ReprocessamentoMovimentosEstoquePorLocalizacaoFilter filter) {
		// The DAO's ordering matters: balances are built movement by movement in list order, so an
		// exit is valued only from the movements that precede it in this list.
		List<MovimentoEstoque> movimentosEstoque = reprocessamentoMovimentosEstoquePorLocalizacaoDAO.queryMovimentosEstoque(filter);
		
		Map<String, List<MovimentoEstoque>> movimentosEstoquePorCdProduto = separarMovimentosEstoquePorCdProduto(movimentosEstoque);
		List<MovimentoEstoque> movimentosReprocessados = new ArrayList<MovimentoEstoque>();
				
		int nrProdutoAtual = 0;
		int qtTotalProdutos = movimentosEstoquePorCdProduto.keySet().size();
		
		// Product codes come from a HashMap, so products are visited in no fixed order; each
		// product has its own balances and its results are only appended, so the visiting order
		// does not change the values.
		for (String cdProduto : movimentosEstoquePorCdProduto.keySet()) {
			System.out.println(String.format("Reprocessando movimentos estoque para o produto cd: %s (%d de %d)", cdProduto, ++nrProdutoAtual, qtTotalProdutos));
			List<MovimentoEstoque> movimentosEstoqueDoProduto = movimentosEstoquePorCdProduto.get(cdProduto);
			List<MovimentoEstoque> movimentosEstoqueReprocessadosNoProduto = reprocessarMovimentosEstoqueDoProduto(filter, movimentosEstoqueDoProduto);
			
			movimentosReprocessados.addAll(movimentosEstoqueReprocessadosNoProduto);
		}
		
		// Salva os movimentos de estoque reprocessados
		reprocessamentoMovimentosEstoquePorLocalizacaoDAO.saveMovimentosEstoquesReprocessados(movimentosReprocessados);
		
		// Consulta o resultado do reprocessamento a partir da base de dados
		return reprocessamentoMovimentosEstoquePorLocalizacaoDAO.queryResultadoReprocessamento(filter);
	}
	
	/**
	 * Both maps live for one product only and are keyed by location, so the same product in two
	 * locations keeps two independent quantity and value balances.
	 */
	private List<MovimentoEstoque> reprocessarMovimentosEstoqueDoProduto(ReprocessamentoMovimentosEstoquePorLocalizacaoFilter filter, List<MovimentoEstoque> movimentosEstoque) {
		Map<LocalizacaoEstoque, Map<IndiceEconomico, Double>> valoresPorLocalizacaoEstoque = new HashMap<LocalizacaoEstoque, Map<IndiceEconomico, Double>>();
		Map<LocalizacaoEstoque, Double> saldosQuantidadePorLocalizacao = new HashMap<LocalizacaoEstoque, Double>();
		List<MovimentoEstoque> movimentosReprocessados = new ArrayList<MovimentoEstoque>();
		MovimentoEstoque movimentoEstoqueSaida;
		
		for (MovimentoEstoque movimentoEstoque : movimentosEstoque) {
			LocalizacaoEstoque localizacaoEstoque = movimentoEstoque.getLocalizacaoEstoque();
			Map<IndiceEconomico, Double> valoresPorIndiceEconomico = getValoresPorIndiceEconomicoParaLocalizacaoEstoque(valoresPorLocalizacaoEstoque, localizacaoEstoque);
			Double saldoQuantidade = getSaldoQuantidadeParaLocalizacaoEstoque(saldosQuantidadePorLocalizacao, localizacaoEstoque);
						
			if(movimentoEstoque.isEntrada()) {
				// An entry's quantity is always added, even when its value is excluded below, so
				// an excluded entry lowers the unit cost used for later exits.
				saldoQuantidade = DecimalUtil.somar(precisao, saldoQuantidade, movimentoEstoque.getQtMovimento());
				
				if(deveConsiderarMovimentoEstoqueEntrada(filter, movimentoEstoque)) {
					atualizarValoresParaIndicesEconomicos(valoresPorIndiceEconomico, movimentoEstoque);					
				}
			} else if(movimentoEstoque.isSaida()) {
				movimentoEstoqueSaida = movimentoEstoque;
				
				// Exits without atualizaValor keep their stored values and leave the value balance
				// untouched; only their quantity is subtracted below.
				if (movimentoEstoque.atualizaValor()) {
					boolean valoresForamAlterados = atualizarValorMovimentoEstoque(valoresPorIndiceEconomico, saldoQuantidade, movimentoEstoqueSaida);
				
					if(valoresForamAlterados && movimentoEstoque.isTransferencia()) {
						// Copies the new exit values onto the transfer's entry so both sides carry
						// equal values; the entry is added to the saved list before the exit.
						MovimentoEstoque movimentoReferenciadoEntrada = extractMovimentoReferenciadoEntrada(movimentosEstoque, movimentoEstoqueSaida);
						
						atualizarMovimentoEstoqueReferenciadoEntrada(movimentoEstoqueSaida, movimentoReferenciadoEntrada);
						
						if(valoresForamAlterados) {
							movimentosReprocessados.add(movimentoReferenciadoEntrada);
						}
					}
					
					if(valoresForamAlterados) {						
						movimentosReprocessados.add(movimentoEstoqueSaida);
					}
				}
					
				// Quantity leaves the balance only after the exit has been valued, so the unit
				// cost uses the balance that still includes the exiting quantity. Example: 4 units
				// worth 100 and an exit of 1 give unit 25 and value 25, leaving balances of 3
				// units and 75.
				saldoQuantidade = DecimalUtil.subtrair(precisao, saldoQuantidade, movimentoEstoque.getQtMovimento());
			}
			
			// Written back on every movement because the Double taken from the map is replaced,
			// not changed in place.
			saldosQuantidadePorLocalizacao.put(localizacaoEstoque, saldoQuantidade);
		}
		
		return movimentosReprocessados;
	}

	private Double getSaldoQuantidadeParaLocalizacaoEstoque(Map<LocalizacaoEstoque, Double> saldosQuantidadePorLocalizacao, LocalizacaoEstoque localizacaoEstoque) {
		// A location not seen yet starts at zero quantity; this lookup does not store it, the
		// caller writes the new balance.
		Double saldoQuantidade = saldosQuantidadePorLocalizacao.get(localizacaoEstoque);
		
		if(saldoQuantidade == null) {
			saldoQuantidade = 0D;
		}
		
		return saldoQuantidade;
	}

	private Map<IndiceEconomico, Double> getValoresPorIndiceEconomicoParaLocalizacaoEstoque(Map<LocalizacaoEstoque, Map<IndiceEconomico, Double>> valoresPorLocalizacaoEstoque, LocalizacaoEstoque localizacaoEstoque) {
		// Unlike the quantity lookup, the inner map is created and stored on first use, so changes
		// callers make through the returned map persist across movements of this product.
		Map<IndiceEconomico, Double> valoresPorIndiceEconomico = valoresPorLocalizacaoEstoque.get(localizacaoEstoque);
		
		if(valoresPorIndiceEconomico == null) {
			valoresPorIndiceEconomico = new HashMap<IndiceEconomico, Double>();
			valoresPorLocalizacaoEstoque.put(localizacaoEstoque, valoresPorIndiceEconomico);
		}
		
		return valoresPorIndiceEconomico;
	}

	private boolean deveConsiderarMovimentoEstoqueEntrada(ReprocessamentoMovimentosEstoquePorLocalizacaoFilter filter, MovimentoEstoque movimentoEstoque) {
		// Decides only whether the entry's values feed the value balances: every entry when the
		// filter asks to consider transfer entries, otherwise only entries not marked
		// isTransferido.
		return filter.considerarEntradasTransferencia() || !movimentoEstoque.isTransferido();
	}

	/**
	 * For each currency line of the exit, unit value is index balance divided by quantity balance
	 * (zero when the quantity balance is zero), the new total is unit times the exit quantity, and
	 * that total is subtracted from the index balance; returns whether any line changed.
	 */
	private boolean atualizarValorMovimentoEstoque(Map<IndiceEconomico, Double> valoresPorIndiceEconomico, Double quantidadeTotal, MovimentoEstoque movimentoEstoque) {
		boolean modificouValor = false;
		
		for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {
			IndiceEconomico indiceEconomico = movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico();
			Double valorIndiceEconomico = valoresPorIndiceEconomico.get(indiceEconomico);
			
			if(valorIndiceEconomico == null) {
				valorIndiceEconomico = 0D;
			}
			
			Double valorUnitario = 0D;
			
			if(DecimalUtil.isValorDiferente(0D, quantidadeTotal, 0D)) {								
				valorUnitario = DecimalUtil.dividir(valorIndiceEconomico, quantidadeTotal, precisao);
			}
			
			Double valorTotal = DecimalUtil.multiplicar(precisao, valorUnitario, movimentoEstoque.getQtMovimento());
			
			// Once one line differs from its recalculated total by more than the 0.001 tolerance,
			// the flag stays true and every later line of this movement is overwritten too;
			// earlier lines within tolerance keep their stored value.
			if(!modificouValor) {
				modificouValor = DecimalUtil.isValorDiferente(movimentoEstoqueMoeda.getVlMovimento(), valorTotal, 0.001D);
			}
			
			if(modificouValor) {				
				movimentoEstoqueMoeda.setVlMovimento(valorTotal);
			}
			
			// The recalculated total is subtracted whether or not the stored value was replaced,
			// so the balance follows the recalculated amounts.
			Double saldoValorIndiceEconomico = DecimalUtil.subtrair(precisao, valorIndiceEconomico, valorTotal);
			valoresPorIndiceEconomico.put(indiceEconomico, saldoValorIndiceEconomico);
		}
		
		return modificouValor;
	}

	private void atualizarValoresParaIndicesEconomicos(Map<IndiceEconomico, Double> valoresPorIndiceEconomico, MovimentoEstoque movimentoEstoque) {
		// Adds each line's stored value to the balance of its economic index; an index not yet
		// seen starts at zero.
		for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {
			IndiceEconomico indiceEconomico = movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico();
			Double valorIndiceEconomico = valoresPorIndiceEconomico.get(indiceEconomico);
			
			if(valorIndiceEconomico == null) {
				valorIndiceEconomico = 0D;
			}
			
			valorIndiceEconomico = DecimalUtil.somar(precisao, valorIndiceEconomico, movimentoEstoqueMoeda.getVlMovimento());
			valoresPorIndiceEconomico.put(indiceEconomico, valorIndiceEconomico);
		}
	}

	private void atualizarMovimentoEstoqueReferenciadoEntrada(MovimentoEstoque movimentoEstoqueSaida, MovimentoEstoque movimentoReferenciadoEntrada) {		
		for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoqueSaida.getMovimentosEstoquesMoedas()) {
			// Lines are matched by economic index, so this relies on the entry having a line for
			// each index present on the exit.
			MovimentoEstoqueMoeda movimentoEstoqueMoedaReferenciado = movimentoReferenciadoEntrada.getMovimentoEstoqueMoeda(movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico());
			
			movimentoEstoqueMoedaReferenciado.setVlMovimento(movimentoEstoqueMoeda.getVlMovimento());
		}
	}

	private MovimentoEstoque extractMovimentoReferenciadoEntrada(List<MovimentoEstoque> movimentosEstoque, MovimentoEstoque movimentoEstoqueSaida) {
		// Only the first referenced link is used to find the entry. The loop then returns the
		// instance from this product's list with the same id, so that if the replay reaches that
		// entry later it adds the updated values; if no id matches, the referenced object itself
		// is returned and changed.
		MovimentoEstoque movimentoReferenciadoEntrada = movimentoEstoqueSaida.getMovimentosReferenciadosSaidas().get(0).getMovimentoEstoqueEntrada();
		Integer idMovimentoEstoqueReferenciado = movimentoReferenciadoEntrada.getIdMovimentoEstoque();
		
		// Garante que a instancia modificada seja aquela que consta no rol de movimentos que serão reprocessados.
		for (MovimentoEstoque movimentoEstoque : movimentosEstoque) {
			if(idMovimentoEstoqueReferenciado.equals(movimentoEstoque.getIdMovimentoEstoque())) {				
				return movimentoEstoque;
			}
		}

		return movimentoReferenciadoEntrada;
	}

	protected Map<String, List<MovimentoEstoque>> separarMovimentosEstoquePorCdProduto(List<MovimentoEstoque> movimentosEstoque) {
		// Each product's list is appended in input order, so the DAO's ordering of movements
		// within a product is kept for the replay.
		Map<String, List<MovimentoEstoque>> result = new HashMap<String, List<MovimentoEstoque>>();
		
		for (MovimentoEstoque movimentoEstoque : movimentosEstoque) {
			String cdProduto = movimentoEstoque.getProduto().getCdProduto();
			List<MovimentoEstoque> movimentosDoProduto = result.get(cdProduto);
			
			if(movimentosDoProduto == null) {
				movimentosDoProduto = new ArrayList<MovimentoEstoque>();
				result.put(cdProduto, movimentosDoProduto);
			}
			
			movimentosDoProduto.add(movimentoEstoque);
		}
		
		return result;
	}
}

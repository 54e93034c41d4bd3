/*
 * Sums the value of the stock movements consumed by a component list consumption into one cost
 * object kept per economic index. A zero cost comes back when the consumption has no outgoing
 * stock operation or that operation does not update value. Otherwise, for each requirement whose
 * product exists and controls stock, each currency line of each normal movement is added to the
 * average cost, fiscal, replacement price and last purchase totals under the economic index of its
 * indexer. ConsumoListaEmbalagemService then apportions this total across packaging volumes.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.custo.dto.CustoMoedaDTOIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponenteNecessidade;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;

import javax.annotation.Resource;

@AntaraService
public class CalculadorCustoConsumoListaEmbalagem {

	@Resource(name = "IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO;

	public CustoMoedaDTOIdx calculaCusto(ConsumoListaComponente consumoListaComponente) {

		// Starts at zero for every index returned by IndiceEconomicoBO.findAll(). The early return
		// below hands back this zero object unchanged.
		CustoMoedaDTOIdx custo = new CustoMoedaDTOIdx(indiceEconomicoBO.findAll(),new BigDecimal(0.0));

		// If there is no outgoing operation that updates value, no requirement or movement is read
		// at all.
		if (!operacaoAtualizaCusto(consumoListaComponente)) return custo;

		for (ConsumoListaComponenteNecessidade consumoListaComponenteNecessidade : consumoListaComponente.getNecessidades()) {

			if (!podeCalcularCusto(consumoListaComponenteNecessidade)) {
				continue;
			}

			// A requirement with a null or empty movement list contributes nothing.
			if (CollectionsUtil.isEmpty(consumoListaComponenteNecessidade.getMovimentosEstoques())) {
				continue;
			}

			for (MovimentoEstoque movimentoEstoque : consumoListaComponenteNecessidade.getMovimentosEstoques()) {

				// Only movements that report isNormal() add to the cost.
				if (!movimentoEstoque.isNormal()) {
					continue;
				}

				for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {

					IndiceEconomico indiceEconomico = movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico();

					// Average cost and fiscal value both take vlMovimento, so the two totals grow
					// by the same amount for each line.
					custo.addValorCustoMedio(new BigDecimal(movimentoEstoqueMoeda.getVlMovimento().doubleValue()),indiceEconomico);

					custo.addValorFiscal(new BigDecimal(movimentoEstoqueMoeda.getVlMovimento().doubleValue()),indiceEconomico);

					custo.addValorPrecoReposicao(new BigDecimal(movimentoEstoqueMoeda.getVlReposicaoTotal(16).doubleValue()),indiceEconomico);

					custo.addValorUltimaCompra(new BigDecimal(movimentoEstoqueMoeda.getVlUltimaCompraTotal(16).doubleValue()),indiceEconomico);

					// The index value is set rather than added. When several lines share an index,
					// the last one processed decides it.
					custo.setValorIndiceEconomico(movimentoEstoqueMoeda.getVlIndEconomico(),indiceEconomico);
				}
			}
		}

		return custo;
	}

	/**
	 * Returns true only when an outgoing stock operation is present and its atualizaValor() is
	 * true.
	 */
	private boolean operacaoAtualizaCusto(ConsumoListaComponente consumoListaComponente) {

		OperacaoEstoque operacaoEstoqueSaida = consumoListaComponente.getOperacaoEstoqueSaida();
		
		if (operacaoEstoqueSaida == null ) return false;

		if (!operacaoEstoqueSaida.atualizaValor()) return false;
		
		return true;
	}

	/**
	 * Returns true only for a non-null product whose controlaEstoque() is true.
	 */
	private boolean podeCalcularCusto(ConsumoListaComponenteNecessidade consumoListaComponenteNecessidade) {

		Produto produto = consumoListaComponenteNecessidade.getProduto();
		
		if (produto == null ) return false;

		if (!produto.controlaEstoque()) return false;

		return true;
	}
}

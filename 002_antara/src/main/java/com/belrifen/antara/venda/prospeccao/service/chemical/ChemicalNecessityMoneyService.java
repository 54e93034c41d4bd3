/*
 * Sets unit prices on the items of a summary step, in the chemical necessity's economic index. For
 * each item it looks up a ProdutoValorMoeda by company, product, index and the product's own unit
 * of measure. It then stores a Money built from the cost field selected by the necessity's
 * valuation type, the index and the necessity's index rate.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessity;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityStep;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.Money;

import javax.annotation.Resource;

@AntaraService
public class ChemicalNecessityMoneyService {
	
	@Resource
	private ProdutoValorMoedaBO produtoValorMoedaBO;
	
	public void applyProdutoValorMoeda( ChemicalNecessity chemicalNecessity, ChemicalNecessityStep summaryStep) {
		
		// Only an explicit NAO skips valuation. A null getValorizado still runs the loop.
		if (SimNao.NAO == chemicalNecessity.getValorizado()) return;

		for (ChemicalNecessityItem chemicalNecessityItem : summaryStep.getItens()) {
			
			Produto produtoQuimico = chemicalNecessityItem.getProdutoQuimico();
			IndiceEconomico indiceEconomico = chemicalNecessity.getIndiceEconomico();
			
			ProdutoValorMoeda produtoValorMoeda = produtoValorMoedaBO.findByEmpresaAndProdutoAndIndiceAndUnidadeMedida(chemicalNecessity.getEmpresa(), 
					produtoQuimico, indiceEconomico, produtoQuimico.getUnidadeMedida());

			// When no value record matches, the item keeps whatever unit value it already had.
			if (produtoValorMoeda != null) {

				Double valorUnitario = getValorUnitario(chemicalNecessity.getTipoValorizacao(), produtoValorMoeda);

				chemicalNecessityItem.setValorUnitario(
						new Money(valorUnitario, 
								indiceEconomico, 
								chemicalNecessity.getVlTaxaIndiceEconomico()));
			}
		}

	}
	
	/**
	 * CUSTO_MEDIO selects average cost and VALOR_REPOSICAO selects replacement value. Any other
	 * type, including null, falls back to the last purchase value.
	 */
	private Double getValorUnitario(TipoValorCusto tipoValorizacao, ProdutoValorMoeda produtoValorMoeda) {

		if (tipoValorizacao == TipoValorCusto.CUSTO_MEDIO) {
			return produtoValorMoeda.getVlCustoMedio();

		} else if (tipoValorizacao == TipoValorCusto.VALOR_REPOSICAO) {
			return produtoValorMoeda.getVlReposicao();

		} else {
			return produtoValorMoeda.getVlUltimaCompra();
		}
	}
}

/*
 * Recomputes, in place, the cost of each item inside non-formula compositions. An item's vlTotal
 * is divided by the sum of its own sub-items' peMaterial, then multiplied by peFatorFormula into
 * vlCustoFinal.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.industrial.custo.domain.CustoComposicao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public class CalculadoraCustoComposicaoItem {
	
	private List<CustoComposicao> custosComposicoes;
	
	public CalculadoraCustoComposicaoItem(List<CustoComposicao> custosComposicoes) {
		this.custosComposicoes = custosComposicoes;
	}

	public void execute() {
		
		for (CustoComposicao custoComposicao : custosComposicoes) {
			
			if ("F".equals(custoComposicao.getDmTipoFormula())) {
				continue;
			}
			
			for (CustoComposicao composicaoItem : custoComposicao.getCustosComposicoesItens()) {
				
				Double qtFatorTotalFormula = 0.0;
				for (CustoComposicao composicaoFormula : composicaoItem.getCustosComposicoesItens()) {
					qtFatorTotalFormula = DecimalUtil.somar(8, qtFatorTotalFormula, composicaoFormula.getPeMaterial());
				}
				
				// For example, a vlTotal of 50 with sub-items at 0.25 and 0.25 gives 100, and a
				// zero sum yields 0 instead of dividing. vlCustoFinal reads the updated vlTotal,
				// so the set must come first.
				Double valorUnitarioPeloFatorReal = qtFatorTotalFormula == 0.0 ? 0.0 : 
					DecimalUtil.dividir(composicaoItem.getVlTotal(), qtFatorTotalFormula, 8).doubleValue();
				
				composicaoItem.setVlTotal(valorUnitarioPeloFatorReal);
				
				composicaoItem.setVlCustoFinal(DecimalUtil.multiplicar(8, 
						composicaoItem.getVlTotal(), composicaoItem.getPeFatorFormula()));
			}
		}
	}
}

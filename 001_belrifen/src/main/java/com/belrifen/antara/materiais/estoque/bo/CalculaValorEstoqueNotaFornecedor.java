/*
 * Works out the stock value of one supplier invoice item in one currency index. When the item's
 * nature has an accounting value, the result comes only from evaluating that value's formula over
 * the invoice item. Otherwise it starts from the item value, subtracts PIS, COFINS and ICMS as the
 * nature's flags allow, adds uncredited IPI, then freight, insurance and other expenses, and adds
 * IPI and IEPS when the general parameter asks for it.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.DataSetFactory;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.FormulaParser;
import com.belrifen.antara.util.formula.IndexedValue;

public class CalculaValorEstoqueNotaFornecedor {

	/**
	 * May be null; then only the item's own charges are added to its value.
	 */
	private ItemNatureza itemNatureza;

	private ItemNotaFornecedorIdx itemNotaFornecedorIdx;
	
	/**
	 * Left null by the two-argument constructor, which skips the IPI/IEPS step at the end.
	 */
	private ParametroGeral parametroGeral;

	public CalculaValorEstoqueNotaFornecedor(ItemNotaFornecedorIdx itemNotaFornecedorIdx,
			ItemNatureza itemNatureza, ParametroGeral parametroGeral) {
		this(itemNotaFornecedorIdx, itemNatureza);
		this.parametroGeral = parametroGeral;
	}
	
	public CalculaValorEstoqueNotaFornecedor(ItemNotaFornecedorIdx itemNotaFornecedorIdx,
			ItemNatureza itemNatureza) {
		this.itemNotaFornecedorIdx = itemNotaFornecedorIdx;
		this.itemNatureza = itemNatureza;
	}

	public Double getVlEstoque() {
		Double vlEstoque = itemNotaFornecedorIdx.getVlItem();

		// The formula path returns at once, so none of the tax or expense adjustments below apply
		// to it.
		if (itemNatureza != null && itemNatureza.getValorContabil() != null) {
			return calculaValorEstoque(itemNatureza.getValorContabil());
		}

		if (itemNatureza != null) {
			// Example: item 1000.00 with PIS 16.50, COFINS 76.00, ICMS 180.00 all flagged and
			// freight 50.00 gives 1000 - 16.5 - 76 - 180 + 50 = 777.50.
			if (itemNatureza.calculaValorPis())
				vlEstoque = DecimalUtil.subtrair(4, vlEstoque, itemNotaFornecedorIdx.getVlPis());
			
			if (itemNatureza.calculaValorCofins())
				vlEstoque = DecimalUtil.subtrair(4, vlEstoque, itemNotaFornecedorIdx.getVlCofins());
			
			if (itemNatureza.calculaValorIcms())
				vlEstoque = DecimalUtil.subtrair(4, vlEstoque, itemNotaFornecedorIdx.getVlIcms());
			
			// IPI goes into cost only when the nature generates IPI but does not credit it, and
			// the item has an IPI value.
			if (itemNatureza.geraIPI() && itemNatureza.getDmCreditaIpi() == SimNao.NAO && itemNotaFornecedorIdx.getVlIpi()!=null) {
				vlEstoque = DecimalUtil.somar(4, vlEstoque, itemNotaFornecedorIdx.getVlIpi());
			}
		}

		if (itemNotaFornecedorIdx.getVlFrete() !=null) {
			vlEstoque = DecimalUtil.somar(4, vlEstoque, itemNotaFornecedorIdx.getVlFrete());
		}
		
		if (itemNotaFornecedorIdx.getVlSeguro() !=null) {
			vlEstoque = DecimalUtil.somar(4, vlEstoque, itemNotaFornecedorIdx.getVlSeguro());
		}
		
		if (itemNotaFornecedorIdx.getVlOutrasDespesas() !=null) {
			vlEstoque = DecimalUtil.somar(4, vlEstoque, itemNotaFornecedorIdx.getVlOutrasDespesas());
		}
		
		if (parametroGeral!=null && SimNao.SIM.equals(parametroGeral.getDmSomaVatAoEstoque())) {
			vlEstoque = DecimalUtil.somar(vlEstoque, itemNotaFornecedorIdx.getVlIpi());
			vlEstoque = DecimalUtil.somar(vlEstoque, itemNotaFornecedorIdx.getVlIeps());
		}
		
		return vlEstoque;
	}

	private Double calculaValorEstoque(ValorContabil valorContabil) {
		ItemNotaFornecedor itemNotaFornecedor = itemNotaFornecedorIdx
				.getItemNotaFornecedor();
		// The factory is picked by the accounting origin of the value, and the data set is built
		// over the underlying invoice item, not the indexed one.
		FormulaDataSet dataSet = DataSetFactory.createFatory(
				valorContabil.getOrigemContabil()).createDataSet(
				itemNotaFornecedor);

		FormulaParser formulaParser = new FormulaParser(dataSet);
		IndexedValue indexedValue = formulaParser.parseValue(valorContabil.getTxFormula());
		// The parsed result is turned into a number for this indexed item's economic index.
		return indexedValue.toDouble(itemNotaFornecedorIdx.getParametroIndexador().getIndiceEconomico());
	}

}

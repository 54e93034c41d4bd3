/*
 * Formats one record 74 stock line per inventory entry, with the balance date, product, quantity,
 * value, several fixed columns and the company's state. The state is resolved at construction.
 * getOrdenacao returns a date-then-product key that callers can sort these lines by.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

import java.text.DecimalFormat;

/**
 * Registro 74.
 */
public class InventarioEstoqueSintegra extends RegistroSintegra {

	private InventarioEstoque inventarioEstoque;
	private Empresa empresa;
	private String uf;
	/**
	 * The pattern #,##0.00 groups thousands and keeps two decimals, so 1234.5 becomes 1,234.50
	 * under a locale with comma grouping and a dot decimal; the symbols follow the default locale.
	 */
	private DecimalFormat dc = new DecimalFormat("#,##0.00");

	public InventarioEstoqueSintegra(InventarioEstoque inventarioEstoque, Empresa empresa) throws BusinessRuleException  {
		this.inventarioEstoque = inventarioEstoque;
		this.empresa = empresa;
		// The state is resolved once, from the company's city through getNmEstado, so changing the
		// company afterwards does not alter the line.
		this.uf = getNmEstado(this.empresa.getCidade());
	}
	
	@Override
	public String toString() {
		LineWriterSintegra lineWriter = SintegraHelper.createWriter(); 

		lineWriter.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))
			.appendColumn(SintegraHelper.formatLocalDate(inventarioEstoque.getDtSaldo(), 8))
			.appendColumn(SintegraHelper.formatText(inventarioEstoque.getCdProduto(), 14))
			.appendColumn(SintegraHelper.formatNumeric(inventarioEstoque.getQtEstoque().toString(), 13))
			.appendColumn(SintegraHelper.formatNumeric(dc.format(inventarioEstoque.getVlEstoque()), 13))
			.appendColumn(SintegraHelper.formatNumeric("1", 1))
			.appendColumn(SintegraHelper.formatNumeric("0", 14))
			.appendColumn(SintegraHelper.formatText(" ", 14))
			.appendColumn(SintegraHelper.formatText(uf, 2))
			.appendColumn(SintegraHelper.formatText("", 45));
		
		return lineWriter.toString();
		
	}
	
	// Registro Ordenado por data e produto.
	public String getOrdenacao() {
		// Joins the same 8-character date column and 14-character product column that the line
		// uses, date first and product second.
		return SintegraHelper.formatLocalDate(inventarioEstoque.getDtSaldo(), 8) + SintegraHelper.formatText(inventarioEstoque.getCdProduto(), 14);		
	}

	@Override
	public String getIdentificador() {
		return "74";
	}

}

/*
 * Holds the inventory totals record (identifier H005): the inventory date, a running stock value
 * and the filter whose inventory reason is written out. Callers add each item's value through
 * somaInventario before calling toString. toString then writes the date, the accumulated total as
 * a decimal and the reason taken from the filter.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class TotaisInventario implements Registro {

	private SpedFiscalFilter filter;
	/**
	 * Starts at zero, so an inventory with no items added reports a total of 0.
	 */
	private Double vlTotalEstoque =  new Double(0);
	private LocalDate dtInventario;
	
	public TotaisInventario(LocalDate dtInventario, SpedFiscalFilter spedFiscalFilter) {
		this.dtInventario = dtInventario; 				//DataInventario
		this.filter = spedFiscalFilter;
	}
	
	@Override
	public String toString() {
		
		LineWriter writer = SpedHelper.createWriter();
		
		writer.appendColumn(getIdentificador())
		.appendColumn( SpedHelper.format(dtInventario))
		.appendColumn( SpedHelper.formatDecimal(vlTotalEstoque))
		.appendColumn(SpedHelper.formatText(filter.getDmMotivoInventario().getValue()))
		;

		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "H005";
	}

	public void somaInventario(Double vlInventario){
		// Here the amounts come first and 2 last in the call to DecimalUtil.somar, the reverse
		// argument order of the sums in the totals classes.
		vlTotalEstoque = DecimalUtil.somar(vlTotalEstoque, vlInventario, 2);
	}


}

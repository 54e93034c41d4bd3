/*
 * Turns one Balancete row into an I155 line: the account structure code, a fixed optional-record
 * marker, then opening balance, debits, credits and closing balance. Each amount goes through
 * formatDouble and is zero-padded to 19 characters, and the opening and closing sign columns
 * follow their amounts.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfcont;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.commons.lang.StringUtils;

public class DetalhesSaldoPeriodoFCont implements Registro {

	private Balancete balancete;
	
	public DetalhesSaldoPeriodoFCont(Balancete balancete) {
		super();
		this.balancete = balancete;
	}
	
	/**
	 * Always two decimals and no grouping, then any period becomes a comma: in a locale using a
	 * period, 1234.5 gives "1234.50", then "1234,50", and toString pads it to
	 * "0000000000001234,50"; 0.5 gives ",50" with no leading digit. A null argument makes format
	 * throw.
	 */
	public String formatDouble(Double vlSaldo){
		
		NumberFormat nf = new DecimalFormat("###.00");
	    String vlSaldoForm = nf.format(vlSaldo).replace(".", ",");
	    
	    return vlSaldoForm;
	}
	
	public String toString() {
		
			LineWriter writer = SpedHelper.createWriter();
			
			writer.appendColumn(getIdentificador())
				.appendColumn(String.valueOf(balancete.getCdEstrututraConta()))
				.appendColumn(REGISTRO_FACULTATIVO)
				.appendColumn(StringUtils.leftPad(formatDouble(balancete.getVlSaldoInicialPositivo()),19,'0'))
				.appendColumn(balancete.getSinalSaldoInicial())
				.appendColumn(StringUtils.leftPad(formatDouble(balancete.getVlDebitos()),19,'0'))
				.appendColumn(StringUtils.leftPad(formatDouble(balancete.getVlCreditos()),19,'0'))
				.appendColumn(StringUtils.leftPad(formatDouble(balancete.getVlSaldoFinalPositivo()),19,'0'))
				.appendColumn(balancete.getSinalSaldoFinal());
				
		 
			return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "I155";
	}

}

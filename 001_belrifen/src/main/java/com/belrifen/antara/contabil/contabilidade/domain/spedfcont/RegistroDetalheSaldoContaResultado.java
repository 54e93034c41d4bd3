/*
 * Writes one I355 line for a result account: the account code given as cdContaContabil, an empty
 * column, the balance as a comma-decimal string left-padded with zeros to 19 characters, and the
 * debit/credit type exactly as passed in.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfcont;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.commons.lang.StringUtils;

public class RegistroDetalheSaldoContaResultado implements Registro {

	private Double vlSaldo;
	private String cdEstruturaConta;
	private String tpDevedorCredor;
	
	public RegistroDetalheSaldoContaResultado(Double vlSaldo, String cdContaContabil, String tpDevedorCredor) {
		super();
		this.vlSaldo = vlSaldo;
		this.cdEstruturaConta = cdContaContabil;
		this.tpDevedorCredor = tpDevedorCredor;
	}
	
	/**
	 * Same formatting as DetalhesSaldoPeriodoFCont uses: two fixed decimals, no grouping, period
	 * replaced by a comma, so 42 becomes "42,00" before padding.
	 */
	public String formatDouble(Double vlSaldo){
		NumberFormat nf = new DecimalFormat("###.00");
	    String vlSaldoForm = nf.format(vlSaldo).replace(".", ",");
	    
	    return vlSaldoForm;
	}
	
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		 
		// cdEstruturaConta must be non-null, since toString() is called on it.
		writer.appendColumn(getIdentificador())
			  .appendColumn(cdEstruturaConta.toString())
			  .appendColumn(null)
			  .appendColumn(StringUtils.leftPad(formatDouble(vlSaldo),19,'0'))
			  .appendColumn(tpDevedorCredor);
			 

		 return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "I355";
	}

}

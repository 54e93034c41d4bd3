/*
 * Writes the I350 line, which holds only the period end date formatted by SpedHelper.format; the
 * date is fixed at construction.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfcont;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class RegistroSaldoContaResultado implements Registro {

	private LocalDate dtFimPeriodo;

	/**
	 * A null date is passed straight to SpedHelper.format when toString runs.
	 */
	public RegistroSaldoContaResultado(LocalDate dtFimPeriodo) {
		super();
		this.dtFimPeriodo = dtFimPeriodo;
	}
	
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		 
		writer.appendColumn(getIdentificador())
			 .appendColumn(SpedHelper.format(dtFimPeriodo));
			
		
		 return writer.toString();
	}
	
	@Override
	public String getIdentificador() {
		return "I350";
	}
}

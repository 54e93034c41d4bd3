/*
 * Writes the I300 balance-date line: the identifier followed by the balance date as formatted by
 * SpedHelper, with columns joined by the writer that SpedHelper.createWriter returns.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

/**
 * Definição do período do Diário.
 * Se for balancete diario
 */
public class BalanceteDiario implements Registro{

	private LocalDate dataBalancete;
	
	public BalanceteDiario(LocalDate dataBalancete) {
		this.dataBalancete = dataBalancete;
	}
	
	@Override
	public String toString(){
		//|I300|DT_BCTO|
		LineWriter writer = SpedHelper.createWriter(); 
		// Column order is fixed: identifier first, then the date; reordering breaks the record
		// layout.
		writer.appendColumn(getIdentificador()).appendColumn(SpedHelper.format(dataBalancete));
		return writer.toString();
	}
	
	@Override
	public String getIdentificador(){
		return "I300";
	}
}

/*
 * Turns a rate-differential assessment view into one E300 line. The constructor copies the period
 * dates and state code, and toString writes them through a SpedHelper writer.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class ApuracaoDiferencialAliquotaSpedFiscalE300View implements Registro {
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdUnidadeFederativa;
	
	/**
	 * Copies the fields at construction, so later changes to the view are not seen.
	 */
	public ApuracaoDiferencialAliquotaSpedFiscalE300View(ApuracaoDiferencialAliquotaSpedFiscalView view) {
		this.dtInicial = view.getDtInicial();
		this.dtFinal = view.getDtFinal();
		this.cdUnidadeFederativa = view.getCdUnidadeFederativa();
	}
	
	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		
		// The column order is identifier, state, start date, end date; moving a call reorders the
		// line.
		writer.appendColumn(getIdentificador()).appendColumn(cdUnidadeFederativa).appendColumn(SpedHelper.format(dtInicial))
		.appendColumn(SpedHelper.format(dtFinal));
		
		return writer.toString();
	}
	
	@Override
	public String getIdentificador() {
		return "E300";
	}

	
	
}

/*
 * Copies the values of one CIAP other-credits installment when constructed and writes them as a
 * G126 row: period start and end, installment number and value, taxed outputs, total, output index
 * and appropriated credit.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.imobilizado.domain.OutrosCreditosCiap;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class RegistroOutrosCreditosCiap implements Registro {

	private LocalDate dtInicioApuracao;
	private LocalDate dtFimApuracao;
	/**
	 * Taken from the source's sequence number, not from a separate installment field.
	 */
	private Integer nrParcela;
	private Double vlParcela;
	private Double vlSaidasTributadas;
	private Double vlTotal;
	private Double vlIndiceSaidas;
	/**
	 * Holds the source's appropriated tax amount.
	 */
	private Double vlOutrosCreditos;

	/**
	 * Reads every value once, so later reassignments on the source object do not reach the row.
	 */
	public RegistroOutrosCreditosCiap(OutrosCreditosCiap outrosCreditosCiap) {
		this.dtInicioApuracao = outrosCreditosCiap.getDtInicioApuracao();
		this.dtFimApuracao = outrosCreditosCiap.getDtFimApuracao();
		this.nrParcela = outrosCreditosCiap.getSqParcela();
		this.vlParcela = outrosCreditosCiap.getVlParcela();
		this.vlSaidasTributadas = outrosCreditosCiap.getVlSaidasTributadas();
		this.vlTotal = outrosCreditosCiap.getVlTotal();
		this.vlIndiceSaidas = outrosCreditosCiap.getVlIndiceSaida();
		this.vlOutrosCreditos = outrosCreditosCiap.getVlImpostoApropriado();
	}

	@Override
	public String getIdentificador() {
		return "G126";
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		
		// Dates go through SpedHelper.format and amounts through formatDecimal, while the
		// installment number is plain decimal text, e.g. 3 becomes "3".
		writer.appendColumn(getIdentificador())
			  .appendColumn(SpedHelper.format(this.dtInicioApuracao))
			  .appendColumn(SpedHelper.format(this.dtFimApuracao))
			  .appendColumn(String.valueOf(this.nrParcela))
			  .appendColumn(SpedHelper.formatDecimal(this.vlParcela))
			  .appendColumn(SpedHelper.formatDecimal(this.vlSaidasTributadas))
			  .appendColumn(SpedHelper.formatDecimal(this.vlTotal))
			  .appendColumn(SpedHelper.formatDecimal(this.vlIndiceSaidas))
			  .appendColumn(SpedHelper.formatDecimal(this.vlOutrosCreditos));
		
		return writer.toString();
	}
	

}

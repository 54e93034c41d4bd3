/*
 * Renders the file trailer line: bank code, fixed markers and the caller-supplied record count in
 * a 240-column line.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class PagCobEscrituralSantanderRegisterTrailer extends RegistroPagCobEscritural {
	
	private ContaCorrente contaCorrente;
	private Integer qntRegistros;


	/**
	 * Only stores its arguments. The account's agência and portador are first read in toString, so
	 * a broken chain fails there and not at construction.
	 */
	public PagCobEscrituralSantanderRegisterTrailer(Integer qntRegistros, ContaCorrente contaCorrente) {
		this.qntRegistros = qntRegistros;
		this.contaCorrente = contaCorrente;
	}

	@Override
	public String toString() {
		LineWriterPagCobEscritural lw = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());

		lw.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getAgencia().getPortador().getCdPortador(), 3), "");
		lw.appendColumn(EscrituralHelper.formatNumeric("9999", 4), "0000");
		lw.appendColumn(EscrituralHelper.formatNumeric("9", 1), "0");
		lw.appendColumn(EscrituralHelper.formatText("", 9), "");
		lw.appendColumn(EscrituralHelper.formatNumeric(1, 6), "");
        // qntRegistros is written as given into six columns after a fixed six-digit value of 1,
        // and the final 211 blank columns complete the 240.
        lw.appendColumn(EscrituralHelper.formatNumeric(qntRegistros, 6), "");
        lw.appendColumn(EscrituralHelper.formatText("", 211), "");

		return lw.toString();
	}

	@Override
	public String getIdentificador() {
		return "TA";
	}

}

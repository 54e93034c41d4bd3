/*
 * Writes the closing line of the remittance file: a fixed batch count of 1 and the total record
 * count given by the caller, padded with blank columns. It ends with toStringSemQuebraLinha rather
 * than the toString the other records here use.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SICOB;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralCaixa240SICOBTrailerArquivo extends RegistroPagCobEscritural {

	private Integer qntRegistros;
	private Integer cdPortador;

	public CobEscrituralCaixa240SICOBTrailerArquivo(Integer qntRegistros, ContaCorrente contaCorrente) {
		super();
		// The count is taken as given; nothing here checks it against the records actually
		// written.
		this.qntRegistros = qntRegistros;
		this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
	}

	@Override
	public String toString() {
		LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);
		writer.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3), "104");
		writer.appendColumn(EscrituralHelper.formatNumeric("9999", 4), "0000");
		writer.appendColumn(EscrituralHelper.formatNumeric("9", 1), "0");
		writer.appendColumn(EscrituralHelper.formatText("", 9), "");
		// A batch count of 1 matches the single batch header numbered 0001.
		writer.appendColumn(EscrituralHelper.formatNumeric(1, 6), "");
		writer.appendColumn(EscrituralHelper.formatNumeric(this.qntRegistros, 6), "");
		writer.appendColumn(EscrituralHelper.formatText("", 6), "");
		writer.appendColumn(EscrituralHelper.formatText("", 205), "");
		return writer.toStringSemQuebraLinha();
	}

	@Override
	public String getIdentificador() {
		return "TA";
	}
}

/*
 * Builds one text line column by column, using a default for null values, and ends it with a line
 * terminator chosen by the carrier code.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.IdentificaPortador;

public class LineWriterPagCobEscritural {

	private StringBuilder builder = new StringBuilder(240);

	private Integer cdPortador;

	public LineWriterPagCobEscritural(Integer cdPortador) {
		this.cdPortador = cdPortador;
	}

	public LineWriterPagCobEscritural appendColumn(String value, String defaultValue) {
		builder.append(verificaString(value, defaultValue));

		return this;
	}

	public String verificaString(String value, String defaultValue) {
		if (value != null)
			return value;

		return defaultValue;
	}

	/**
	 * CRLF for the carriers matched in the middle branch, LF for the first branch and for all
	 * others.
	 */
	public LineWriterPagCobEscritural addDelimitador() {
		if (IdentificaPortador.isBancoBrasil(cdPortador)) {
			builder.append("\n");
		} else if (IdentificaPortador.isBanrisul(cdPortador) || IdentificaPortador.isItau(cdPortador) || IdentificaPortador.isCaixa(cdPortador)) {
			builder.append("\r\n");
		} else {
			builder.append("\n");
		}

		return this;
	}

	@Override
	public String toString() {
		String retorno = builder.toString();

		// Same choice as addDelimitador, except that one more carrier check also gets CRLF here;
		// toStringSemQuebraLinha returns the text without this terminator.
		if (IdentificaPortador.isBancoBrasil(cdPortador)) {
			retorno += "\n";
		} else if (IdentificaPortador.isBanrisul(cdPortador) || IdentificaPortador.isItau(cdPortador) || IdentificaPortador.isCaixa(cdPortador)
				|| IdentificaPortador.isSicredi(cdPortador)) {
			retorno += "\r\n";
		} else {
			retorno += "\n";
		}
		return retorno;
	}
	
	public String toStringSemQuebraLinha() {
		return builder.toString();
	}

}

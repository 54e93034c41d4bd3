/*
 * Holds a product description and three factor values from a maximum-factor check and renders them
 * as a message: product, maximum allowed factor, actual factor and the amount above it.
 * getFormattedMessage resolves labels immediately through DefaultMessages into a plain String,
 * while getMessage assembles an I18nMessage from the same label keys.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.text.DecimalFormat;

public class MsgValidaAreaMaximaPecaPecaProdutoItem implements Serializable {

	protected String produtoFormatted;
	protected Double fatorMaximo;
	protected Double fatorAtual;
	protected Double diferenca;

	public String getProdutoFormatted() {
		return produtoFormatted;
	}
	public void setProdutoFormatted(String produtoFormatted) {
		this.produtoFormatted = produtoFormatted;
	}
	public Double getFatorMaximo() {
		return fatorMaximo;
	}
	public void setFatorMaximo(Double fatorMaximo) {
		this.fatorMaximo = fatorMaximo;
	}
	public Double getFatorAtual() {
		return fatorAtual;
	}
	public void setFatorAtual(Double fatorAtual) {
		this.fatorAtual = fatorAtual;
	}
	public Double getDiferenca() {
		return diferenca;
	}
	public void setDiferenca(Double diferenca) {
		this.diferenca = diferenca;
	}

	public String getFormattedMessage() {
		// The pattern prints exactly two decimals and no grouping, so 7.5 becomes "7.50" and 1234
		// becomes "1234.00", with the default locale's separator. All three factors must be
		// non-null, since DecimalFormat throws IllegalArgumentException for null.
		DecimalFormat df = new DecimalFormat("##0.00");
		String msg = DefaultMessages.get("PRODUTO") + ": " + this.getProdutoFormatted() + "\n \n " +
					DefaultMessages.get("FATOR_MAXIMO_PERMITIDO") + ": " + df.format(this.getFatorMaximo()) + "\n " + 
					DefaultMessages.get("FATOR_REAL") + ": " + df.format(this.getFatorAtual()) + "\n " + 
					DefaultMessages.get("ACIMA_DO_MAXIMO") + ": " + df.format(this.getDiferenca());
		return msg;
	}
	
	/**
	 * Same layout as getFormattedMessage, with the blank line built from two "\n " pieces.
	 */
	public I18nMessage getMessage() {
		DecimalFormat df = new DecimalFormat("##0.00");
		return I18nMessage.create().concatI18n("PRODUTO").concat(": ").concat(this.getProdutoFormatted()).concat("\n ").concat("\n ").
			concatI18n("FATOR_MAXIMO_PERMITIDO").concat(": ").concat(df.format(this.getFatorMaximo())).concat("\n ").
			concatI18n("FATOR_REAL").concat(": ").concat(df.format(this.getFatorAtual())).concat("\n ").
			concatI18n("ACIMA_DO_MAXIMO").concat(": ").concat(df.format(this.getDiferenca()))
			.end();
	}

}

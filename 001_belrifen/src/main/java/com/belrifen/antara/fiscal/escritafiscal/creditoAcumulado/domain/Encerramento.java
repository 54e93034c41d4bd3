/*
 * Builds the final 9999 line of the file. It carries the total line count taken once from a
 * Contribuinte's three closing counters.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class Encerramento implements Serializable {

	private String reg = new String("9999");
	private Integer qtdeLinhasArquivo;
	private Contribuinte contribuinte;

	/**
	 * All three counters are read once here, so line changes made afterwards are not reflected.
	 * The contribuinte and each nested object must be non-null, or the call fails with a
	 * NullPointerException.
	 */
	public Encerramento(Contribuinte contribuinte) {
		super();
		this.contribuinte = contribuinte;
		this.qtdeLinhasArquivo = DecimalUtil.somar(0,
				contribuinte.getEncerramento().getQtdeLinhas(),
				contribuinte.getOperacaoPrestacao().getEncerramento().getQtdeLinhas(),
				contribuinte.getEncerramentoArquivo().getEncerramento().getQtdeLinhas()
					).intValue();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(reg).append("|").append(qtdeLinhasArquivo).append("\r\n");
		return builder.toString();
	}

}

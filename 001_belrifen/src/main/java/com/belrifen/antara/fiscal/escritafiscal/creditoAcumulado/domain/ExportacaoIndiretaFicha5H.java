/*
 * Formats one 5340 line: tag, emission date text, document number, series and declaration number,
 * separated by pipes and ending in CRLF. Fields are written exactly as stored.
 * StringBuilder.append prints a null value as the text null, and an Integer document number
 * appears without padding.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import java.io.Serializable;

public class ExportacaoIndiretaFicha5H implements Serializable {

	private String reg = new String("5340");
	private String dataEmissao;
	private Integer nrDocumento;
	private String serie;
	private String nrDeclaracaoExpo;

	public String getReg() {
		return reg;
	}

	/**
	 * Replaces the 5340 tag used as the first column of toString.
	 */
	public void setReg(String reg) {
		this.reg = reg;
	}

	public String getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(String dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public Integer getNrDocumento() {
		return nrDocumento;
	}

	public void setNrDocumento(Integer nrDocumento) {
		this.nrDocumento = nrDocumento;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getNrDeclaracaoExpo() {
		return nrDeclaracaoExpo;
	}

	public void setNrDeclaracaoExpo(String nrDeclaracaoExpo) {
		this.nrDeclaracaoExpo = nrDeclaracaoExpo;
	}

	/**
	 * OperacaoFicha6C6D calls this to place the line straight after its own 5335 line.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(reg).append("|").append(dataEmissao).append("|").append(nrDocumento).append("|").append(serie).append("|")
				.append(nrDeclaracaoExpo).append("\r\n");
		return builder.toString();
	}

}

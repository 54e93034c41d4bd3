/*
 * Formats a 5335 line, optionally followed by a nested 5340 line from an attached
 * ExportacaoIndiretaFicha5H. The caller receives both lines as one string.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import java.io.Serializable;

public class OperacaoFicha6C6D implements Serializable {

	private String reg = new String("5335");
	private String nrDeclaracaoExportacao;
	private Integer comprovacaoOperacao;
	private ExportacaoIndiretaFicha5H exportacaoIndiretaFicha5H;

	public String getReg() {
		return reg;
	}

	public String getNrDeclaracaoExportacao() {
		return nrDeclaracaoExportacao;
	}

	public void setNrDeclaracaoExportacao(String nrDeclaracaoExportacao) {
		this.nrDeclaracaoExportacao = nrDeclaracaoExportacao;
	}

	public Integer getComprovacaoOperacao() {
		return comprovacaoOperacao;
	}

	public void setComprovacaoOperacao(Integer comprovacaoOperacao) {
		this.comprovacaoOperacao = comprovacaoOperacao;
	}

	public ExportacaoIndiretaFicha5H getExportacaoIndiretaFicha5H() {
		return exportacaoIndiretaFicha5H;
	}

	public void setExportacaoIndiretaFicha5H(ExportacaoIndiretaFicha5H exportacaoIndiretaFicha5H) {
		this.exportacaoIndiretaFicha5H = exportacaoIndiretaFicha5H;
	}

	/**
	 * A null declaration number becomes an empty column, but comprovacaoOperacao has no such guard
	 * and prints null when unset. With a child attached the output is two CRLF-terminated lines,
	 * 5335 first. Without one it is a single line.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(reg).append("|").append(nrDeclaracaoExportacao == null ? "" : nrDeclaracaoExportacao).append("|")
				.append(comprovacaoOperacao).append("\r\n");
		if (exportacaoIndiretaFicha5H != null) {
			builder.append(exportacaoIndiretaFicha5H.toString());
		}
		return builder.toString();
	}

}

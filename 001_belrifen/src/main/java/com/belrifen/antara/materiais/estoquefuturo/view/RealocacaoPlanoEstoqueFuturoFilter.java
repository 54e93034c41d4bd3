package com.belrifen.antara.materiais.estoquefuturo.view;

import org.joda.time.LocalDate;

/**
 * Target of a future stock plan move: the source document whose plans move and the new date.
 */
public class RealocacaoPlanoEstoqueFuturoFilter implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String documentoOrigem;
	/**
	 * The new date is a joda LocalDate: a day with no time or zone.
	 */
	private LocalDate data;

	public String getDocumentoOrigem() {
		return documentoOrigem;
	}

	public void setDocumentoOrigem(String documentoOrigem) {
		this.documentoOrigem = documentoOrigem;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}
}

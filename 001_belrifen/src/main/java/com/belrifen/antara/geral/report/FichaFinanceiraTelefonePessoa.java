package com.belrifen.antara.geral.report;

import java.io.Serializable;

/**
 * Phone (T) or fax (F) number of a supplier shown on the purchase financial sheet.
 */
public class FichaFinanceiraTelefonePessoa implements Serializable, FichaFinanceiraReport {

	private static final long serialVersionUID = 1L;

	private Integer cdPessoa;
	/**
	 * A plain String, "T" for phone and "F" for fax. Nothing here rejects other values.
	 */
	private String tipoTelefone;
	private String nrTelefone;

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getTipoTelefone() {
		return tipoTelefone;
	}

	public void setTipoTelefone(String tipoTelefone) {
		this.tipoTelefone = tipoTelefone;
	}

	public String getNrTelefone() {
		return nrTelefone;
	}

	public void setNrTelefone(String nrTelefone) {
		this.nrTelefone = nrTelefone;
	}
}

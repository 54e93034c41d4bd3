/*
 * Holds one XML attachment of an imported e-mail, with its full text and the document data the
 * factory read from it, linked back to its e-mail. Equality follows the id, as it does for the
 * other attachment and e-mail records.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

/**
 * XML (CT-e or NF-e) attached to an imported e-mail, with the document number, series and issuer
 * CNPJ/CPF read from it.
 */
public class EmailCTeAnexoXml implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private EmailCTeImportado email;
	private String nmArquivo;
	/**
	 * The whole file decoded as UTF-8, kept even when it is not well-formed XML.
	 */
	private String txXml;
	/**
	 * Holds nCT for a CT-e or nNF for an NF-e; like the series and issuer, it is null when the
	 * file did not parse or has no such element.
	 */
	private String nrNotaFiscal;
	private String nrSerie;
	/**
	 * May hold a CPF when the issuer element has no CNPJ.
	 */
	private String cnpjFornecedor;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public EmailCTeImportado getEmail() {
		return email;
	}

	public void setEmail(EmailCTeImportado email) {
		this.email = email;
	}

	public String getNmArquivo() {
		return nmArquivo;
	}

	public void setNmArquivo(String nmArquivo) {
		this.nmArquivo = nmArquivo;
	}

	public String getTxXml() {
		return txXml;
	}

	public void setTxXml(String txXml) {
		this.txXml = txXml;
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}

	public String getNrSerie() {
		return nrSerie;
	}

	public void setNrSerie(String nrSerie) {
		this.nrSerie = nrSerie;
	}

	public String getCnpjFornecedor() {
		return cnpjFornecedor;
	}

	public void setCnpjFornecedor(String cnpjFornecedor) {
		this.cnpjFornecedor = cnpjFornecedor;
	}

	@Override
	public int hashCode() {
		// Hashes by identity before an id is set and by the id after, so the hash changes once the
		// record is given an id.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof EmailCTeAnexoXml) || id == null) {
			return false;
		}
		return id.equals(((EmailCTeAnexoXml) obj).getId());
	}
}

/*
 * Holds the record of one PDF attachment of an imported e-mail, linked back to its e-mail; the
 * bytes themselves are not kept on it. Equality and hash follow the id once it is set.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

/**
 * PDF attached to an imported e-mail; the file itself is kept on the server at
 * caminhoArquivoServidor.
 */
public class EmailCTeAnexoPdf implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private EmailCTeImportado email;
	private String nmArquivo;
	private String caminhoArquivoServidor;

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

	public String getCaminhoArquivoServidor() {
		return caminhoArquivoServidor;
	}

	public void setCaminhoArquivoServidor(String caminhoArquivoServidor) {
		this.caminhoArquivoServidor = caminhoArquivoServidor;
	}

	@Override
	public int hashCode() {
		// An unsaved attachment hashes by identity; setting the id changes the hash, so a hash set
		// that held the attachment before no longer finds it.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Without an id, an attachment equals only itself; subclass instances with the same id
		// count as equal.
		if (!(obj instanceof EmailCTeAnexoPdf) || id == null) {
			return false;
		}
		return id.equals(((EmailCTeAnexoPdf) obj).getId());
	}
}

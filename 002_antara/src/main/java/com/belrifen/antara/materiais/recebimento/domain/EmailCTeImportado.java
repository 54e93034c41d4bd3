/*
 * Holds one e-mail imported from an account, with its sender, subject, receipt time and audit
 * stamps. It owns two lists of attachment records that point back to it. Both lists start empty so
 * the factory can add to them at once. Equality follows the id, as it does for the attachment
 * records.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * E-mail read from a CT-e import account, identified by its IMAP uid, uid validity and folder,
 * with the XML and PDF files attached to it.
 */
public class EmailCTeImportado implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private ContaEmailImportacaoCTe contaEmail;
	/**
	 * IMAP uid given to the factory by its caller; read it together with uidValidity and
	 * nmDiretorio, because a uid alone is unique only within one folder and one validity value.
	 */
	private Long uid;
	private Long uidValidity;
	/**
	 * Full name of the folder the message was read from.
	 */
	private String nmDiretorio;
	/**
	 * The message's received date, or the time of import when the message has none.
	 */
	private DateTime dtRecebimento;
	/**
	 * The first From address as text, or null when the message has none.
	 */
	private String remetente;
	private String assunto;
	private List<EmailCTeAnexoXml> anexosXml = new ArrayList<>();
	private List<EmailCTeAnexoPdf> anexosPdf = new ArrayList<>();
	/**
	 * Copied from the account by the factory.
	 */
	private String usuarioStamp;
	private Date dataStamp;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public ContaEmailImportacaoCTe getContaEmail() {
		return contaEmail;
	}

	public void setContaEmail(ContaEmailImportacaoCTe contaEmail) {
		this.contaEmail = contaEmail;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public Long getUidValidity() {
		return uidValidity;
	}

	public void setUidValidity(Long uidValidity) {
		this.uidValidity = uidValidity;
	}

	public String getNmDiretorio() {
		return nmDiretorio;
	}

	public void setNmDiretorio(String nmDiretorio) {
		this.nmDiretorio = nmDiretorio;
	}

	public DateTime getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(DateTime dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}

	public String getRemetente() {
		return remetente;
	}

	public void setRemetente(String remetente) {
		this.remetente = remetente;
	}

	public String getAssunto() {
		return assunto;
	}

	public void setAssunto(String assunto) {
		this.assunto = assunto;
	}

	public List<EmailCTeAnexoXml> getAnexosXml() {
		return anexosXml;
	}

	public void setAnexosXml(List<EmailCTeAnexoXml> anexosXml) {
		// Replaces the list outright; after passing null, getAnexosXml returns null.
		this.anexosXml = anexosXml;
	}

	public List<EmailCTeAnexoPdf> getAnexosPdf() {
		return anexosPdf;
	}

	public void setAnexosPdf(List<EmailCTeAnexoPdf> anexosPdf) {
		this.anexosPdf = anexosPdf;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	@Override
	public int hashCode() {
		// Hashes by identity until an id is set and by the id's hash afterwards.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof EmailCTeImportado) || id == null) {
			return false;
		}
		return id.equals(((EmailCTeImportado) obj).getId());
	}
}

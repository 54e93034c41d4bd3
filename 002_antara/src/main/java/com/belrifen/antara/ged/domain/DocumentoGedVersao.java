/*
 * Holds one version of a document as a JavaBean: its number, creation moment, validity date,
 * number of days for warning ahead of expiry, the owning document, audit stamp fields, and the
 * uploaded file. Each setter captures the old value, assigns the new one and fires a property
 * change event through changeSupport. The arquivo field is marked with UploadFile, which names a
 * folder and DocumentoGedUploadFileResolver as the class that turns this object into a file name.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.util.UploadObject;
import com.belrifen.antara.util.annotation.UploadFile;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class DocumentoGedVersao implements Serializable{
	
	private Integer idDocumentoVersao;
	/**
	 * DocumentoGed.getUltimaVersao compares this number. It must be non-null to avoid an unboxing
	 * NullPointerException, and it must be above 0 to ever be picked as the latest version.
	 */
	private Integer nrVersao;
	private LocalDateTime dtHoraCriacaoVersao;
	private LocalDate dtValidade;
	/**
	 * This is a nullable count with no range check. Nothing in this class links it to dtValidade.
	 */
	private Integer avisarDiasAntesVencimento;
	/**
	 * DocumentoGedUploadFileResolver follows this reference to its tipoDocumento, so it has to be
	 * set before a file name is resolved. DocumentoGed.addVersion does not set it.
	 */
	private DocumentoGed documentoGed;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * The resolver named here builds the name from idDocumentoVersao, so the id held when it runs
	 * decides the name. A null id ends up as the text null in the name.
	 */
	@UploadFile(folder = "documentos_ged", value = DocumentoGedUploadFileResolver.class)
	private UploadObject arquivo = new UploadObject();
	
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * @return the documentoGed
	 */
	public DocumentoGed getDocumentoGed() {
		return documentoGed;
	}
	/**
	 * @param documentoGed the documentoGed to set
	 */
	public void setDocumentoGed(DocumentoGed documentoGed) {
		// Replacing the owning document only changes this reference. Neither the old document's
		// versoes list nor the new one's is updated here.
		Object oldValue = this.documentoGed;
		this.documentoGed = documentoGed;
		changeSupport.firePropertyChange("documentoGed", oldValue, documentoGed);
	}
	/**
	 * @return the idDocumentoVersao
	 */
	public Integer getIdDocumentoVersao() {
		return idDocumentoVersao;
	}
	/**
	 * @param idDocumentoVersao the idDocumentoVersao to set
	 */
	public void setIdDocumentoVersao(Integer idDocumentoVersao) {
		Object oldValue = this.idDocumentoVersao;
		this.idDocumentoVersao = idDocumentoVersao;
		changeSupport.firePropertyChange("idDocumentoVersao", oldValue, idDocumentoVersao);
	}
	/**
	 * @return the nrVersao
	 */
	public Integer getNrVersao() {
		return nrVersao;
	}
	/**
	 * @param nrVersao the nrVersao to set
	 */
	public void setNrVersao(Integer nrVersao) {
		Object oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}
	/**
	 * @return the dtHoraCriacaoVersao
	 */
	public LocalDateTime getDtHoraCriacaoVersao() {
		return dtHoraCriacaoVersao;
	}
	/**
	 * @param dtHoraCriacaoVersao the dtHoraCriacaoVersao to set
	 */
	public void setDtHoraCriacaoVersao(LocalDateTime dtHoraCriacaoVersao) {
		Object oldValue = this.dtHoraCriacaoVersao;
		this.dtHoraCriacaoVersao = dtHoraCriacaoVersao;
		changeSupport.firePropertyChange("dtHoraCriacaoVersao", oldValue, dtHoraCriacaoVersao);
	}
	/**
	 * @return the dtValidade
	 */
	public LocalDate getDtValidade() {
		return dtValidade;
	}
	/**
	 * @param dtValidade the dtValidade to set
	 */
	public void setDtValidade(LocalDate dtValidade) {
		Object oldValue = this.dtValidade;
		this.dtValidade = dtValidade;
		changeSupport.firePropertyChange("dtValidade", oldValue, dtValidade);
	}
	/**
	 * @return the avisarDiasAntesVencimento
	 */
	public Integer getAvisarDiasAntesVencimento() {
		return avisarDiasAntesVencimento;
	}
	/**
	 * @param avisarDiasAntesVencimento the avisarDiasAntesVencimento to set
	 */
	public void setAvisarDiasAntesVencimento(Integer avisarDiasAntesVencimento) {
		Object oldValue = this.avisarDiasAntesVencimento;
		this.avisarDiasAntesVencimento = avisarDiasAntesVencimento;
		changeSupport.firePropertyChange("avisarDiasAntesVencimento", oldValue, avisarDiasAntesVencimento);
	}
	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		// Returns the stored Date itself, so changing it through the returned reference alters
		// this version's stamp without firing any event.
		return dataStamp;
	}
	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	/**
	 * @return the arquivo
	 */
	public UploadObject getArquivo() {
		return arquivo;
	}
	/**
	 * @param arquivo the arquivo to set
	 */
	public void setArquivo(UploadObject arquivo) {
		Object oldValue = this.arquivo;
		this.arquivo = arquivo;
		changeSupport.firePropertyChange("arquivo", oldValue, arquivo);
	}

}

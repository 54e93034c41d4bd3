/*
 * Records one change made to a document as a JavaBean. It holds the document it belongs to, the
 * user who made the change, when it happened, a change type from TipoAlteracaoDocumentoGedEnum,
 * and audit stamp fields. Each setter captures the old value, assigns the new one and fires a
 * property change event through the shared changeSupport, the same pattern DocumentoGed and
 * DocumentoGedVersao use.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.enums.TipoAlteracaoDocumentoGedEnum;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class DocumentoGedLogAlteracao implements Serializable{
	private Integer idLogAlteracao;
	/**
	 * Setting this back-reference does not add the entry to DocumentoGed's logAlteracoes list. The
	 * two sides are kept in step by whoever builds the objects.
	 */
	private DocumentoGed documentoGed;
	private UsuarioAntara usuarioQueAlterou;
	/**
	 * The change moment uses Joda's LocalDateTime, which has no time zone, while dataStamp below
	 * is a java.util.Date. The two fields are separate values, and neither is derived from the
	 * other here.
	 */
	private LocalDateTime dtHoraAlteracao;
	private TipoAlteracaoDocumentoGedEnum tipoAlteracao;
	private String usuarioStamp;
	private Date dataStamp;
	
	
	/**
	 * One PropertyChangeSupport, with this entry as its source, carries the events of all setters
	 * in this class.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}
	/**
	 * @return the idLogAlteracao
	 */
	public Integer getIdLogAlteracao() {
		return idLogAlteracao;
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
		// Events fire only when the old and new values differ by equals, or when either one is
		// null.
		Object oldValue = this.documentoGed;
		this.documentoGed = documentoGed;
		changeSupport.firePropertyChange("documentoGed", oldValue, documentoGed);
	}
	/**
	 * @param idLogAlteracao the idLogAlteracao to set
	 */
	public void setIdLogAlteracao(Integer idLogAlteracao) {
		// The id is a plain Integer with no checks, so null and any number are accepted and
		// reported as given.
		Object oldValue = this.idLogAlteracao;
		this.idLogAlteracao = idLogAlteracao;
		changeSupport.firePropertyChange("idLogAlteracao", oldValue, idLogAlteracao);
	}
	/**
	 * @return the usuarioQueAlterou
	 */
	public UsuarioAntara getUsuarioQueAlterou() {
		return usuarioQueAlterou;
	}
	/**
	 * @param usuarioQueAlterou the usuarioQueAlterou to set
	 */
	public void setUsuarioQueAlterou(UsuarioAntara usuarioQueAlterou) {
		Object oldValue = this.usuarioQueAlterou;
		this.usuarioQueAlterou = usuarioQueAlterou;
		changeSupport.firePropertyChange("usuarioQueAlterou", oldValue, usuarioQueAlterou);
	}
	/**
	 * @return the dtHoraAlteracao
	 */
	public LocalDateTime getDtHoraAlteracao() {
		return dtHoraAlteracao;
	}
	/**
	 * @param dtHoraAlteracao the dtHoraAlteracao to set
	 */
	public void setDtHoraAlteracao(LocalDateTime dtHoraAlteracao) {
		Object oldValue = this.dtHoraAlteracao;
		this.dtHoraAlteracao = dtHoraAlteracao;
		changeSupport.firePropertyChange("dtHoraAlteracao", oldValue, dtHoraAlteracao);
	}
	/**
	 * @return the tipoAlteracao
	 */
	public TipoAlteracaoDocumentoGedEnum getTipoAlteracao() {
		return tipoAlteracao;
	}
	/**
	 * @param tipoAlteracao the tipoAlteracao to set
	 */
	public void setTipoAlteracao(TipoAlteracaoDocumentoGedEnum tipoAlteracao) {
		Object oldValue = this.tipoAlteracao;
		this.tipoAlteracao = tipoAlteracao;
		changeSupport.firePropertyChange("tipoAlteracao", oldValue, tipoAlteracao);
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
}

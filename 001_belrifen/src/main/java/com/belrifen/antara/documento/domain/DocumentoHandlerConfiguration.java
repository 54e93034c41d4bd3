/*
 * Describes one configured handler: the document type and handler type it serves, whether it is
 * active, its position seq, the handler's name, and user and time stamps. Every setter keeps the
 * old value, assigns the new one, then fires a PropertyChangeEvent named after the field through
 * the shared changeSupport, so listeners see the field already updated. No event is sent when the
 * old and new values are equal and non-null, or are both null.
 */
package com.belrifen.antara.documento.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.enums.TipoHandlerEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class DocumentoHandlerConfiguration implements Serializable {

	private Integer idDocumentoHandlerConfiguration; // Pk
	private TipoDocumentoEnum dmTipoDocumento;
	private TipoHandlerEnum dmTipoHandler;
	/**
	 * DocumentoHandlerConfigurationDAO.queryConfigurations returns only ATIVO configurations,
	 * while find ignores this field.
	 */
	private AtivoInativo dmSituacao;
	/**
	 * queryConfigurations sorts its results by this value in ascending order.
	 */
	private Integer seq;
	/**
	 * find matches this name together with the document type and the handler type.
	 */
	private String documentoHandlerName;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * This support object is built with this entity as the event source. When the entity is
	 * serialized, PropertyChangeSupport writes only the listeners that are themselves
	 * Serializable.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added twice is notified twice per change, and each remove call takes away one
	 * registration.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdDocumentoHandlerConfiguration() {
		return this.idDocumentoHandlerConfiguration;
	}

	public void setIdDocumentoHandlerConfiguration(Integer idDocumentoHandlerConfiguration) {
		// The old value is read before the assignment so that the event carries the previous
		// value. The same pattern repeats in every setter below.
		Object oldValue = this.idDocumentoHandlerConfiguration;
		this.idDocumentoHandlerConfiguration = idDocumentoHandlerConfiguration;
		this.changeSupport.firePropertyChange("idDocumentoHandlerConfiguration", oldValue, idDocumentoHandlerConfiguration);
	}

	public TipoDocumentoEnum getDmTipoDocumento() {
		return this.dmTipoDocumento;
	}

	public void setDmTipoDocumento(TipoDocumentoEnum dmTipoDocumento) {
		Object oldValue = this.dmTipoDocumento;
		this.dmTipoDocumento = dmTipoDocumento;
		this.changeSupport.firePropertyChange("dmTipoDocumento", oldValue, dmTipoDocumento);
	}

	public TipoHandlerEnum getDmTipoHandler() {
		return this.dmTipoHandler;
	}

	public void setDmTipoHandler(TipoHandlerEnum dmTipoHandler) {
		Object oldValue = this.dmTipoHandler;
		this.dmTipoHandler = dmTipoHandler;
		this.changeSupport.firePropertyChange("dmTipoHandler", oldValue, dmTipoHandler);
	}

	public AtivoInativo getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Integer getSeq() {
		return this.seq;
	}

	public void setSeq(Integer seq) {
		Object oldValue = this.seq;
		this.seq = seq;
		this.changeSupport.firePropertyChange("seq", oldValue, seq);
	}

	public String getDocumentoHandlerName() {
		return this.documentoHandlerName;
	}

	public void setDocumentoHandlerName(String documentoHandlerName) {
		Object oldValue = this.documentoHandlerName;
		this.documentoHandlerName = documentoHandlerName;
		this.changeSupport.firePropertyChange("documentoHandlerName", oldValue, documentoHandlerName);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DocumentoHandlerConfiguration [idDocumentoHandlerConfiguration=");
		builder.append(idDocumentoHandlerConfiguration);
		builder.append(", dmTipoDocumento=");
		builder.append(dmTipoDocumento);
		builder.append(", dmTipoHandler=");
		builder.append(dmTipoHandler);
		builder.append(", dmSituacao=");
		builder.append(dmSituacao);
		builder.append(", seq=");
		builder.append(seq);
		builder.append(", documentoHandlerName=");
		builder.append(documentoHandlerName);
		builder.append(", usuarioStamp=");
		builder.append(usuarioStamp);
		builder.append(", dataStamp=");
		builder.append(dataStamp);
		// changeSupport prints through Object.toString, so this shows its class and hash rather
		// than the registered listeners.
		builder.append(", changeSupport=");
		builder.append(changeSupport);
		builder.append("]");
		return builder.toString();
	}

}

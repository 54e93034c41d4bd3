/*
 * Describes one transport unit by its type and identifier, attached to a
 * DocumentoNotaFiscalTransporte through a back-reference. It is a serializable bean whose five
 * setters each store the value and then notify listeners registered on changeSupport with the old
 * and new values, so binding code can react to edits.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.enums.TipoUnidadeTransporteMDFe;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InfoUnidadeTransporte implements Serializable {

	private Integer idInfoUnidadeTransporte;
	private DocumentoNotaFiscalTransporte documentoNotaFiscalTransporte;
	private TipoUnidadeTransporteMDFe tipoTransporte;
	private String identificacaoTransporte;
	private Date dataStamp;

	/**
	 * PropertyChangeSupport fires nothing when the old and new values are equal and non-null; a
	 * change from or to null is always reported.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/** Get: idInfoUnidadeTransporte */
	public Integer getIdInfoUnidadeTransporte() {
		return idInfoUnidadeTransporte;
	}

	/** Set: idInfoUnidadeTransporte */
	public void setIdInfoUnidadeTransporte(Integer idInfoUnidadeTransporte) {
		Object oldValue = this.idInfoUnidadeTransporte;
		this.idInfoUnidadeTransporte = idInfoUnidadeTransporte;
		changeSupport.firePropertyChange("idInfoUnidadeTransporte", oldValue, idInfoUnidadeTransporte);
	}

	/** Get: tipoTransporte */
	public TipoUnidadeTransporteMDFe getTipoTransporte() {
		return tipoTransporte;
	}

	/** Set: tipoTransporte */
	public void setTipoTransporte(TipoUnidadeTransporteMDFe tipoTransporte) {
		Object oldValue = this.tipoTransporte;
		this.tipoTransporte = tipoTransporte;
		// Setting the type does not clear or change identificacaoTransporte; the two are stored
		// and reported separately.
		changeSupport.firePropertyChange("tipoTransporte", oldValue, tipoTransporte);
	}

	/** Get: identificacaoTransporte */
	public String getIdentificacaoTransporte() {
		return identificacaoTransporte;
	}

	/** Set: identificacaoTransporte */
	public void setIdentificacaoTransporte(String identificacaoTransporte) {
		Object oldValue = this.identificacaoTransporte;
		this.identificacaoTransporte = identificacaoTransporte;
		changeSupport.firePropertyChange("identificacaoTransporte", oldValue, identificacaoTransporte);
	}

	/** Get: dataStamp */
	public Date getDataStamp() {
		return dataStamp;
	}

	/** Set: dataStamp */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		// The Date is kept by reference, so if the caller later mutates it, this bean changes
		// without firing an event.
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/** Get: documentoNotaFiscalTransporte */
	public DocumentoNotaFiscalTransporte getDocumentoNotaFiscalTransporte() {
		return documentoNotaFiscalTransporte;
	}

	/** Set: documentoNotaFiscalTransporte */
	public void setDocumentoNotaFiscalTransporte(DocumentoNotaFiscalTransporte documentoNotaFiscalTransporte) {
		Object oldValue = this.documentoNotaFiscalTransporte;
		// Only this side of the link changes. The owner's getInfoUnidadesTransportes list is not
		// updated, so the unit must also be added there to keep both sides consistent.
		this.documentoNotaFiscalTransporte = documentoNotaFiscalTransporte;
		changeSupport.firePropertyChange("documentoNotaFiscalTransporte", oldValue, documentoNotaFiscalTransporte);
	}

}

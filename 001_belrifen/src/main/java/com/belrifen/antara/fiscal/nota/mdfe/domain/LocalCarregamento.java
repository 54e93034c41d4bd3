/*
 * Records one loading location of a manifest as a city, linked back to its
 * ManifestoDocumentoFiscal. Each of its four setters stores the new value and then fires a
 * property change carrying the previous value through changeSupport. Listeners join or leave
 * through the add and remove methods.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.geral.domain.Cidade;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LocalCarregamento implements Serializable {

	private Integer idLocalCarregamento;
	private ManifestoDocumentoFiscal manifestoDocumentoFiscal;
	private Cidade cidade;
	private Date dataStamp;

	/**
	 * Created per instance with this object as the event source; equal non-null old and new values
	 * produce no event.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/** Get: idLocalCarregamento */
	public Integer getIdLocalCarregamento() {
		return idLocalCarregamento;
	}

	/** Set: idLocalCarregamento */
	public void setIdLocalCarregamento(Integer idLocalCarregamento) {
		Object oldValue = this.idLocalCarregamento;
		this.idLocalCarregamento = idLocalCarregamento;
		changeSupport.firePropertyChange("idLocalCarregamento", oldValue, idLocalCarregamento);
	}

	/** Get: manifestoDocumentoFiscal */
	public ManifestoDocumentoFiscal getManifestoDocumentoFiscal() {
		return manifestoDocumentoFiscal;
	}

	/** Set: manifestoDocumentoFiscal */
	public void setManifestoDocumentoFiscal(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
		Object oldValue = this.manifestoDocumentoFiscal;
		this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
		// Sets only this side of the link; nothing here adds the location to the manifest.
		changeSupport.firePropertyChange("manifestoDocumentoFiscal", oldValue, manifestoDocumentoFiscal);
	}

	/** Get: cidade */
	public Cidade getCidade() {
		return cidade;
	}

	/** Set: cidade */
	public void setCidade(Cidade cidade) {
		Object oldValue = this.cidade;
		// The Cidade is stored by reference, so later edits made inside that object are not
		// reported as a cidade change.
		this.cidade = cidade;
		changeSupport.firePropertyChange("cidade", oldValue, cidade);
	}

	/** Get: dataStamp */
	public Date getDataStamp() {
		return dataStamp;
	}

	/** Set: dataStamp */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

}

/*
 * Serializable bean that ties one Procedencia to the list of ProcedenciaMateriaPrimaItem rows
 * making up its raw-material source, with the user and date of the last change. Each setter stores
 * the value and then fires a property change event with the old and new values to listeners added
 * through addPropertyChangeListener.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Define os materiais de origem para o processamento de ORS
 */
public class ProcedenciaMateriaPrima implements Serializable {

	private Integer idProcedenciaMateriaPrima;
	/**
	 * Procedencia compares by id, so replacing Procedencia id 3 with another instance that also
	 * has id 3 fires no change event.
	 */
	private Procedencia procedencia;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * The list reference is stored and returned as given, so adding to or removing from it fires
	 * no event; only replacing the list through the setter does. Nothing here sets each item's
	 * procedenciaMateriaPrima back-reference, so callers must keep both sides consistent.
	 */
	private List<ProcedenciaMateriaPrimaItem> procedenciaMateriaPrimaItens;
	
	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport =
		new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	/** Identificador */
	public Integer getIdProcedenciaMateriaPrima() {
		return this.idProcedenciaMateriaPrima;
	}
	
	public void setIdProcedenciaMateriaPrima(Integer idProcedenciaMateriaPrima) {
		Integer oldValue = this.idProcedenciaMateriaPrima;
		this.idProcedenciaMateriaPrima = idProcedenciaMateriaPrima;
		this.changeSupport.firePropertyChange("idProcedenciaMateriaPrima", oldValue, idProcedenciaMateriaPrima);
	}

	public Procedencia getProcedencia() {
		return this.procedencia;
	}
	
	public void setProcedencia(Procedencia procedencia) {
		Procedencia oldValue = this.procedencia;
		this.procedencia = procedencia;
		this.changeSupport.firePropertyChange("procedencia", oldValue, procedencia);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	public void setProcedenciaMateriaPrimaItens(List<ProcedenciaMateriaPrimaItem> procedenciaMateriaPrimaItens) {
		List<ProcedenciaMateriaPrimaItem> oldValue = this.procedenciaMateriaPrimaItens;
		this.procedenciaMateriaPrimaItens = procedenciaMateriaPrimaItens;
		this.changeSupport.firePropertyChange("procedenciaMateriaPrimaItens", oldValue, procedenciaMateriaPrimaItens);
	}
	
	public List<ProcedenciaMateriaPrimaItem> getProcedenciaMateriaPrimaItens() {
		return this.procedenciaMateriaPrimaItens;
	}
}

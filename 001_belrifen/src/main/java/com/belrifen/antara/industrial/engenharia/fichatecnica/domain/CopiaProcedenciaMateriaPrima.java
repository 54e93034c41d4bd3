/*
 * Bean holding an FtEspessuraItem, an Empresa, a user stamp and a list of ProcedenciaDestino. Each
 * of its four setters reports the change to listeners through one PropertyChangeSupport created in
 * the constructor, passing the property name, old value and new value. Listeners must be
 * registered before the setters run to see those changes.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class CopiaProcedenciaMateriaPrima implements Serializable {

	private FtEspessuraItem ftEspessuraItem;
	private Empresa empresa;
	private String usuarioStamp;
	private List<ProcedenciaDestino> procedenciasDestinos;
	/**
	 * The field is not transient, so serialization writes it along with any serializable
	 * listeners.
	 */
	private PropertyChangeSupport changeSupport;
	
	public CopiaProcedenciaMateriaPrima(){
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener){
		this.changeSupport.addPropertyChangeListener(listener);		
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener){
		this.changeSupport.removePropertyChangeListener(listener);
	}

	public FtEspessuraItem getFtEspessuraItem() {
		return ftEspessuraItem;
	}

	public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
		Object oldValue = this.ftEspessuraItem;
		this.ftEspessuraItem = ftEspessuraItem;
		this.changeSupport.firePropertyChange("ftEspessuraItem",oldValue, ftEspessuraItem);	
	}
	
	public List<ProcedenciaDestino> getProcedenciasDestinos() {
		return procedenciasDestinos;
	}

	public void setProcedenciasDestinos(
			List<ProcedenciaDestino> procedenciasDestinos) {
		Object oldValue = this.procedenciasDestinos;
		// Only the list reference is stored and compared. Adding to the list fires nothing, and
		// passing the same instance again fires nothing because old and new are equal.
		this.procedenciasDestinos = procedenciasDestinos;
		this.changeSupport.firePropertyChange("procedenciasDestinos",oldValue, procedenciasDestinos);			
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa",oldValue, empresa);	
	}	

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp =usuarioStamp;
		// As with the other setters, replacing "abc" with an equal "abc" fires no event, because
		// PropertyChangeSupport skips equal non-null values.
		this.changeSupport.firePropertyChange("usuarioStamp",oldValue, usuarioStamp);	
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	

	}}

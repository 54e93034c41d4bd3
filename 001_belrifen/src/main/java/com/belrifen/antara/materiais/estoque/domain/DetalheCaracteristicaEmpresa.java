/*
 * Holds the name one company uses for a characteristic detail, linking an Empresa to a
 * DetalheCaracteristica as an element of that detail's company list.
 * DetalheCaracteristica.getDetalheEmpresa picks an entry by its empresa, and getNmDetalheEmpresa
 * returns nmDetalheCaracteristicaEmpresa from it. Setters fire property changes through one shared
 * PropertyChangeSupport. Equality and hash code rest on the Long id alone.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class DetalheCaracteristicaEmpresa implements Serializable {
	
	private String nmDetalheCaracteristicaEmpresa;
	
	private Long idDetalheCaracteristicaEmpresa;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
	private Empresa empresa;
	
	/**
	 * Back reference to the owning detail. It and the owner's detalhesEmpresas list are separate
	 * fields, so setting one does not update the other.
	 */
	private DetalheCaracteristica detalheCaracteristica;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
    
	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getNmDetalheCaracteristicaEmpresa()	{
		return nmDetalheCaracteristicaEmpresa;
	}

	public void setNmDetalheCaracteristicaEmpresa( String  nmDetalheCaracteristicaEmpresa )	{
		Object oldValue = this.nmDetalheCaracteristicaEmpresa;
		this.nmDetalheCaracteristicaEmpresa = nmDetalheCaracteristicaEmpresa;
		changeSupport.firePropertyChange("nmDetalheCaracteristicaEmpresa", oldValue, nmDetalheCaracteristicaEmpresa);
	}

	public Long getIdDetalheCaracteristicaEmpresa()	{
		return idDetalheCaracteristicaEmpresa;
	}

	public void setIdDetalheCaracteristicaEmpresa( Long  idDetalheCaracteristicaEmpresa )	{
		Object oldValue = this.idDetalheCaracteristicaEmpresa;
		this.idDetalheCaracteristicaEmpresa = idDetalheCaracteristicaEmpresa;
		changeSupport.firePropertyChange("idDetalheCaracteristicaEmpresa", oldValue, idDetalheCaracteristicaEmpresa);
	}

	public String getUsuarioStamp()	{
		return usuarioStamp;
	}

	public void setUsuarioStamp( String  usuarioStamp )	{
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp()	{
		return dataStamp;
	}

	public void setDataStamp( Date  dataStamp )	{
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Empresa getEmpresa()	{
		return empresa;
	}

	/**
	 * DetalheCaracteristica.getDetalheEmpresa matches against this value with Empresa.equals, so
	 * changing it moves this name into another company's lookups.
	 */
	public void setEmpresa( Empresa  empresa )	{
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public DetalheCaracteristica getDetalheCaracteristica()	{
		return detalheCaracteristica;
	}

	public void setDetalheCaracteristica( DetalheCaracteristica  detalheCaracteristica )	{
		Object oldValue = this.detalheCaracteristica;
		this.detalheCaracteristica = detalheCaracteristica;
		changeSupport.firePropertyChange("detalheCaracteristica", oldValue, detalheCaracteristica);
	}

	public boolean equals(Object o) {
        
        if (this == o){
            return true;
        }
        
        if (o == null){
            return false;
        }
        
        if (! (o instanceof DetalheCaracteristicaEmpresa)){
        	return false;
        }
        
        DetalheCaracteristicaEmpresa castedObj = (DetalheCaracteristicaEmpresa) o;
        
        // Reads the field directly for this object but uses the getter for the other. Entries
        // without an id are equal only to themselves, so two new entries for the same company stay
        // distinct.
        if (this.idDetalheCaracteristicaEmpresa == null || castedObj.getIdDetalheCaracteristicaEmpresa() == null){
            return false;
        }
        
		return this.idDetalheCaracteristicaEmpresa.equals(castedObj.getIdDetalheCaracteristicaEmpresa());
	}

	
	public int hashCode() {
		// Uses the class name and the id, just as equals uses only the id. Assigning the id after
		// the entry is in a hash set strands it in the wrong bucket.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idDetalheCaracteristicaEmpresa);
	}
	
	public String toString() {

		// Leaves out empresa and detalheCaracteristica, so printing an entry never recurses into
		// its owning detail.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[DetalheCaracteristicaEmpresa:");
		buffer.append(" idDetalheCaracteristicaEmpresa: ");
		buffer.append(idDetalheCaracteristicaEmpresa);
		buffer.append(" nmDetalheCaracteristicaEmpresa: ");
		buffer.append(nmDetalheCaracteristicaEmpresa);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}

/*
 * Holds a valuation record (company, phase, valuation type, a numeric value, and a date and user
 * stamp) as a JavaBean whose setters notify registered PropertyChangeListeners. Each setter keeps
 * the old value, stores the new one, then fires an event named after the property. Identity rests
 * on idMetodoValorizacao alone: equals and hashCode both use it, and getFormattedName builds a
 * display label from the linked phase.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Método utilizado para valorização do serviço na produção ou nas mercadorias.
 *
 */
@SuppressWarnings("serial")
public class MetodoValorizacao implements Serializable {

	/**
	 * Shared by every setter; PropertyChangeSupport skips the event when old and new values are
	 * equal and non-null, so re-setting the same value notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	    changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	    changeSupport.removePropertyChangeListener(listener);
	}	
	
	@LookupFilter(maxLenght = 5)
	private Integer idMetodoValorizacao;
	
	private Empresa empresa;
	
	private FaseValorizacao faseValorizacao;
	
	private TipoValorizacao dmTipoValorizacao;
	
	private Double peMetodoValorizacao;
	
	private Date dataStamp;

	private String usuarioStamp;

    public MetodoValorizacao() {}


	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * The event is fired under the name "dataStamp" even though the parameter is named
	 * differently, so listeners must filter on "dataStamp".
	 */
	public void setDataStamp(Date dataHoraStamp) {
	    Date oldValue = this.dataStamp;
		this.dataStamp = dataHoraStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataHoraStamp);		
	}

	public TipoValorizacao getDmTipoValorizacao() {
		return dmTipoValorizacao;
	}

	public void setDmTipoValorizacao(TipoValorizacao dmTipoValorizacao) {
	    TipoValorizacao oldValue = this.dmTipoValorizacao;
		this.dmTipoValorizacao = dmTipoValorizacao;
        changeSupport.firePropertyChange("dmTipoValorizacao", oldValue, dmTipoValorizacao);		
	}


	public Double getPeMetodoValorizacao() {
		return peMetodoValorizacao;
	}

	/**
	 * Boxed Double, so null is a legal value and is passed through to listeners as the new value.
	 */
	public void setPeMetodoValorizacao(Double peMetodoValorizacao) {
        Double oldValue = this.peMetodoValorizacao;
		this.peMetodoValorizacao = peMetodoValorizacao;
        changeSupport.firePropertyChange("peMetodoValorizacao", oldValue, peMetodoValorizacao);		
		
	}

	public Integer getIdMetodoValorizacao() {
		return idMetodoValorizacao;
	}

	/**
	 * The id feeds equals and hashCode, so changing it while the object sits in a hash-based
	 * collection leaves it under its old hash bucket.
	 */
	public void setIdMetodoValorizacao(Integer idMetodoValorizacao) {
	    Integer oldValue = this.idMetodoValorizacao;
		this.idMetodoValorizacao = idMetodoValorizacao;
        changeSupport.firePropertyChange("idMetodoValorizacao", oldValue, idMetodoValorizacao);		
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
	    Empresa oldValue = this.empresa;
		this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);		
	}

	public FaseValorizacao getFaseValorizacao() {
		return faseValorizacao;
	}

	public void setFaseValorizacao(FaseValorizacao faseValorizacao) {
	    FaseValorizacao oldValue = this.faseValorizacao;
		this.faseValorizacao = faseValorizacao;
        changeSupport.firePropertyChange("faseValorizacao", oldValue, faseValorizacao);		
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);		
	}
	
	
	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(Object o){
		if ( this==o ) return true;
		if ( o == null ) return false;
	    if ( !(o instanceof MetodoValorizacao) ) return false;
	    
	    final MetodoValorizacao castedObj = ( MetodoValorizacao ) o;
	    // Only two non-null ids are compared; for example ids 7 and 7 are equal, but an unsaved
	    // instance with a null id equals nothing except itself through the reference check above.
	    if (this.idMetodoValorizacao!=null && castedObj.getIdMetodoValorizacao()!=null) {
	    	return this.idMetodoValorizacao.equals(castedObj.getIdMetodoValorizacao()); 
	    }
	    return false;
	}

	/**
	 * Lists only the id, value and stamps; company, phase and valuation type are left out.
	 */
	public String toString() {
	    StringBuffer buffer = new StringBuffer();
	    buffer.append("[MetodoValorizacao:");
	    buffer.append(" idMetodoValorizacao: ");
	    buffer.append(this.idMetodoValorizacao);
	    buffer.append(" peMetodoValorizacao: ");
	    buffer.append(this.peMetodoValorizacao);
	    buffer.append(" dataStamp: ");
	    buffer.append(this.dataStamp);
	    buffer.append(" usuarioStamp: ");
	    buffer.append(this.usuarioStamp);
	    buffer.append("]");
	    return buffer.toString();
	}	
	
	@Override
	public int hashCode() {
		// Equal objects share a non-null id and the same class name, so they get the same hash.
		return BeanUtils.calculateHashcode(getClass().getName(), idMetodoValorizacao);
	}

	public String getFormattedName(){
	    // Yields empty text when no phase is linked, so callers never receive null from this
	    // method.
	    return faseValorizacao == null ? "" : faseValorizacao.getNmFaseValorizacao();
	}
	
}

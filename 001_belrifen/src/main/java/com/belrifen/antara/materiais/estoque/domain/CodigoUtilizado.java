/*
 * Represents a code entry with a name, two dm string fields, audit stamps, a parent reference
 * (codigoUtilizadoOrigem) and a list of children, which together form a hierarchy of entries. Each
 * setter reports its change to registered PropertyChangeListeners. Equality and hash depend only
 * on cdCodigoUtilizado.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CodigoUtilizado implements Serializable{

	/**
	 * The lookup annotations mark the code as the filter field with maxLenght 4 and the name as
	 * the display property with maxLenght 50.
	 */
	@LookupFilter(maxLenght = 4)
	private Integer cdCodigoUtilizado;
	
	@LookupProperty(maxLenght = 50)
	private String nmCodigoUtilizado;

	private Date dataStamp;
	private String dmAnaliticoSintetico;
	private String dmSituacao;
	private String usuarioStamp;

	/**
	 * Children and parent are set separately: neither setCodigoUtilizadoFilhos nor
	 * setCodigoUtilizadoOrigem updates the other side, so callers must keep both directions
	 * consistent.
	 */
	private List<CodigoUtilizado> codigoUtilizadoFilhos;
	
	private CodigoUtilizado codigoUtilizadoOrigem;

	/**
	 * Backs every setter. When the old and new values are equal and non-null, no event is
	 * produced.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public List<CodigoUtilizado> getCodigoUtilizadoFilhos() {
		return codigoUtilizadoFilhos;
	}
	public void setCodigoUtilizadoFilhos(
			List<CodigoUtilizado> codigoUtilizadoFilhos) {
		// Setting the same list instance again fires no event, and edits made directly to the
		// returned list notify no listener.
		List<CodigoUtilizado> oldValue = this.codigoUtilizadoFilhos;
		this.codigoUtilizadoFilhos = codigoUtilizadoFilhos;
		changeSupport.firePropertyChange("codigoUtilizadoFilhos", oldValue,
				codigoUtilizadoFilhos);
	}
	public Integer getCdCodigoUtilizado() {
		return cdCodigoUtilizado;
	}
	public void setCdCodigoUtilizado(Integer cdCodigoUtilizado) {
		Integer oldValue = this.cdCodigoUtilizado;
		this.cdCodigoUtilizado = cdCodigoUtilizado;
		changeSupport.firePropertyChange("cdCodigoUtilizado", oldValue, cdCodigoUtilizado);
	}
	public String getNmCodigoUtilizado() {
		return nmCodigoUtilizado;
	}
	public void setNmCodigoUtilizado(String nmCodigoUtilizado) {
		String oldValue = this.nmCodigoUtilizado;
		this.nmCodigoUtilizado = nmCodigoUtilizado;
		changeSupport.firePropertyChange("nmCodigoUtilizado", oldValue, nmCodigoUtilizado);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public String getDmAnaliticoSintetico() {
		return dmAnaliticoSintetico;
	}
	public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
		String oldValue = this.dmAnaliticoSintetico;
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
		changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
	}
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public CodigoUtilizado getCodigoUtilizadoOrigem() {
		return codigoUtilizadoOrigem;
	}
	public void setCodigoUtilizadoOrigem(CodigoUtilizado codigoUtilizadoOrigem) {
		CodigoUtilizado oldValue = this.codigoUtilizadoOrigem;
		this.codigoUtilizadoOrigem = codigoUtilizadoOrigem;
		changeSupport.firePropertyChange("codigoUtilizadoOrigem", oldValue, codigoUtilizadoOrigem);
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((cdCodigoUtilizado == null) ? 0 : cdCodigoUtilizado.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CodigoUtilizado other = (CodigoUtilizado) obj;
		if (cdCodigoUtilizado == null) {
			if (other.cdCodigoUtilizado != null)
				return false;
		} else if (!cdCodigoUtilizado.equals(other.cdCodigoUtilizado))
			return false;
		return true;
	}
	
}

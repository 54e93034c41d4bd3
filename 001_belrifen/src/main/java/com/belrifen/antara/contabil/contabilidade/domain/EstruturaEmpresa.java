/*
 * Links a company to a managerial structure and carries a blocked flag plus user and date stamps.
 * It is a JavaBean whose setters each store the new value and then notify listeners registered
 * through its PropertyChangeSupport. Equality needs both the structure and the id to be present
 * and equal, while hashCode uses only the id, so equal objects still hash alike.
 * getDsEstruturaGerencial lets callers read the structure's description without checking for a
 * missing structure first.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EstruturaEmpresa implements Serializable{

	private String aoBloqueada;
	private String usuarioStamp;
	private EstruturaGerencial estruturaGerencial;
	private Date dataStamp;
	private Empresa empresa;
	private Integer idEstruturaEmpresa;
	
	private PropertyChangeSupport	changeSupport;

	public EstruturaEmpresa() {
		super();		
		// The support object is built here, so every event names this object as its source.
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }

	public void removePropertyChangeListener(PropertyChangeListener l) { 	changeSupport.removePropertyChangeListener(l); }

	public String getAoBloqueada() {
		return aoBloqueada;
	}

	public void setAoBloqueada(String dmBloqueada) {
		String oldValue = this.aoBloqueada;
		this.aoBloqueada = dmBloqueada;
		// The event goes out under the name dmBloqueada, not aoBloqueada, so a listener registered
		// for one named property must use dmBloqueada to hear this change. toString uses the same
		// label.
		this.changeSupport.firePropertyChange("dmBloqueada", oldValue, dmBloqueada);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		this.changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getIdEstruturaEmpresa() {
		return idEstruturaEmpresa;
	}

	public void setIdEstruturaEmpresa(Integer idEstruturaEmpresa) {
		Integer oldValue = this.idEstruturaEmpresa;
		this.idEstruturaEmpresa = idEstruturaEmpresa;
		this.changeSupport.firePropertyChange("idEstruturaEmpresa", oldValue, idEstruturaEmpresa);
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof EstruturaEmpresa)) {
			return false;
		}
		EstruturaEmpresa castedObj = (EstruturaEmpresa) o;
		// If either side lacks the structure or the id, the objects are unequal, so an instance
		// without an id matches only itself.
		if (this.estruturaGerencial == null
				|| castedObj.estruturaGerencial == null
				|| this.idEstruturaEmpresa == null
				|| castedObj.getIdEstruturaEmpresa() == null) {
			return false;
		}
		// Both parts must match. The same id with a different structure, as judged by
		// EstruturaGerencial's own equals, is not equal.
		return estruturaGerencial.equals(castedObj.estruturaGerencial)
				&& this.idEstruturaEmpresa.equals(castedObj
						.getIdEstruturaEmpresa());
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Only the id goes into the hash. That is enough because equals also requires equal ids.
		return BeanUtils.calculateHashcode(getClass().getName(),
				idEstruturaEmpresa);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Prints the id, the blocked flag and the stamps only. The company and the structure are
		// not included.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[EstruturaEmpresa:");
		buffer.append(" idEstruturaEmpresa: ");
		buffer.append(this.idEstruturaEmpresa);
		buffer.append(" dmBloqueada: ");
		buffer.append(this.aoBloqueada);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public String getDsEstruturaGerencial()
	{
		// Returns null when no structure is set instead of failing. Otherwise it delegates to the
		// structure.
		return (this.estruturaGerencial == null ? null : this.estruturaGerencial.getDsEstruturaGerencial( ));
	}

	
}

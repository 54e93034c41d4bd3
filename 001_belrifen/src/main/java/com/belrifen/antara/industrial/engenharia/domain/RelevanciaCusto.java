/*
 * Serializable bean for a cost relevance level, holding a short code, a name, and the user and
 * time of the last change. Each setter keeps the old value, writes the new one and passes both to
 * a PropertyChangeSupport. Listeners added through addPropertyChangeListener therefore hear of
 * every change whose values differ.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Determina a o grau de relevancia perante os custos
 */
public class RelevanciaCusto implements Serializable {
	
	/**
	 * equals is inherited from Object here, so two instances with the same idRelevanciaCusto are
	 * still distinct in collections.
	 */
	private Integer idRelevanciaCusto;
	
	/**
	 * The code carries the lookup filter annotation with a maximum length of 1, and the name
	 * carries the lookup property annotation with a maximum of 30.
	 */
	@LookupFilter(maxLenght=1)
	private String cdRelevanciaCusto;
	
	@LookupProperty(maxLenght=30)
	private String nmRelevanciaCusto;
	
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null.
	 * Example: setting cdRelevanciaCusto from "A" to an equal "A" notifies nobody, while setting
	 * it from null to "A" fires.
	 */
	private PropertyChangeSupport changeSupport =
		new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	/** Código da relevancia de custo */
	public String getCdRelevanciaCusto() {
		return this.cdRelevanciaCusto;
	}
	
	public void setCdRelevanciaCusto(String cdRelevanciaCusto) {
		String oldValue = this.cdRelevanciaCusto;
		this.cdRelevanciaCusto = cdRelevanciaCusto;
		this.changeSupport.firePropertyChange("cdRelevanciaCusto", oldValue, cdRelevanciaCusto);
	}
	
	/** Data e Hora da última alteração */
	public Date getDataStamp() {
		return this.dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/** Codigo identificador da relevancia de custo */
	public Integer getIdRelevanciaCusto() {
		return this.idRelevanciaCusto;
	}
	
	public void setIdRelevanciaCusto(Integer idRelevanciaCusto) {
		Integer oldValue = this.idRelevanciaCusto;
		this.idRelevanciaCusto = idRelevanciaCusto;
		this.changeSupport.firePropertyChange("idRelevanciaCusto", oldValue, idRelevanciaCusto);
	}
	
	/** Nome da relevancia de custo */
	public String getNmRelevanciaCusto() {
		return this.nmRelevanciaCusto;
	}
	
	public void setNmRelevanciaCusto(String nmRelevanciaCusto) {
		String oldValue = this.nmRelevanciaCusto;
		this.nmRelevanciaCusto = nmRelevanciaCusto;
		this.changeSupport.firePropertyChange("nmRelevanciaCusto", oldValue, nmRelevanciaCusto);
	}
	
	/** Usuário da última alteração */	
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
}

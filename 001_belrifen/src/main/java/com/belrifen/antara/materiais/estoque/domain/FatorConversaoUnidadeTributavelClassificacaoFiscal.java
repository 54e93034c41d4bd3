/*
 * Serializable link between a ClassificacaoFiscal and an origin UnidadeMedida, carrying a vlFator
 * plus usuarioStamp and dataStamp. The setters for classificacaoFiscal, unidadeOrigem and vlFator
 * notify PropertyChangeListeners through a shared PropertyChangeSupport. The setters for id,
 * usuarioStamp and dataStamp assign silently. Equality and hashing depend only on the id.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FatorConversaoUnidadeTributavelClassificacaoFiscal implements Serializable {
    private Integer id;
    private ClassificacaoFiscal classificacaoFiscal;
    private UnidadeMedida unidadeOrigem;
    private Double vlFator;
    private String usuarioStamp;
    private Date dataStamp;


	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l); }

	public Integer getId() {
		return id;
	}

	/**
	 * No property change is fired here, so listeners are never told when the id is assigned.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public ClassificacaoFiscal getClassificacaoFiscal() {
		return classificacaoFiscal;
	}

	public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal) {
		ClassificacaoFiscal oldValue = this.classificacaoFiscal;
		this.classificacaoFiscal = classificacaoFiscal;
		changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
	}

	public UnidadeMedida getUnidadeOrigem() {
		return unidadeOrigem;
	}

	public void setUnidadeOrigem(UnidadeMedida unidadeOrigem) {
		UnidadeMedida oldValue = this.unidadeOrigem;
		this.unidadeOrigem = unidadeOrigem;
		changeSupport.firePropertyChange("unidadeOrigem", oldValue, unidadeOrigem);
	}

	public Double getVlFator() {
		return vlFator;
	}

	public void setVlFator(Double vlFator) {
		Double oldValue = this.vlFator;
		this.vlFator = vlFator;
		changeSupport.firePropertyChange("vlFator", oldValue, vlFator);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Like setId and setDataStamp, this assigns without notifying listeners.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	/**
	 * The hash combines the runtime class name with getId(), in line with equals, which compares
	 * ids.
	 */
	@Override
	public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), getId());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

	   if (!(o instanceof FatorConversaoUnidadeTributavelClassificacaoFiscal)) {
			return false;
		}

	    FatorConversaoUnidadeTributavelClassificacaoFiscal castedObj = (FatorConversaoUnidadeTributavelClassificacaoFiscal)o;

		// Both ids must be non-null to compare. An instance whose id is null is equal only to
		// itself, through the reference check above.
		if ((getId() != null) && (castedObj.getId() != null)) {
			return getId().equals(castedObj.getId());
		}
		return false;
	}
}

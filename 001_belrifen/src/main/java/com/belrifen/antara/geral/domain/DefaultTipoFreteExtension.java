/*
 * Holds a freight type as an Integer id and a TipoFrete object, firing a change event from each
 * setter; equality, hash and text form use only the id.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultTipoFreteExtension implements TipoFreteExtension {
	private Integer idTipoFrete;
	private TipoFrete tipoFrete;
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	@Override
	public Integer getIdTipoFrete() {
		return idTipoFrete;
	}

	@Override
	public void setIdTipoFrete(Integer idTipoFrete) {
		Object oldValue = this.idTipoFrete;
		this.idTipoFrete = idTipoFrete;
		changeSupport.firePropertyChange("idTipoFrete", oldValue, idTipoFrete);
	}

	/* (non-Javadoc)
	 * @see com.belrifen.antara.geral.domain.TipoFreteExtension#getTipoFrete()
	 */
	@Override
	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	/* (non-Javadoc)
	 * @see com.belrifen.antara.geral.domain.TipoFreteExtension#setTipoFrete(com.belrifen.antara.geral.domain.TipoFrete)
	 */
	@Override
	public void setTipoFrete(TipoFrete tipoFrete) {
		Object oldValue = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
	}

	@Override
	public int hashCode() {
		// Mixes the class name with the id; changing the id while the object is in a hash
		// collection changes its hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idTipoFrete);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// getClass, not instanceof: a subclass instance never equals this class, even with the
		// same id.
		if (obj == null || getClass() != obj.getClass())
			return false;
		DefaultTipoFreteExtension other = (DefaultTipoFreteExtension) obj;
		// A null id equals only the same instance; two objects both with id 3 are equal.
		if (idTipoFrete == null)
			return false;
		return idTipoFrete.equals(other.idTipoFrete);
	}

	@Override
	public String toString() {
		return "[TipoFreteExtension idTipoFrete=" + idTipoFrete + "]";
	}
}

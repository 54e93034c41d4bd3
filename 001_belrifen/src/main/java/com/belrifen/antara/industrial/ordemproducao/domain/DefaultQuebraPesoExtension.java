/*
 * Holds a weight-break extension's id and its QuebraPeso, and fires property-change events from
 * its setters. Identity is based on idQuebraPeso alone: equals, hashCode and toString all read
 * only that field, so the linked QuebraPeso object plays no part.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Classe de Extensão de QuebraPeso
 */
public class DefaultQuebraPesoExtension implements QuebraPesoExtension {

	private java.lang.Integer idQuebraPeso;

	private QuebraPeso quebraPeso;

	/**
	 * Created eagerly and not transient; subclasses can use it directly to fire events.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return idQuebraPeso
	 */
	@Override
	public java.lang.Integer getIdQuebraPeso() {
		return idQuebraPeso;
	}

	/**
	 * @param idQuebraPeso
	 */
	@Override
	public void setIdQuebraPeso(java.lang.Integer idQuebraPeso) {
		Object oldValue = this.idQuebraPeso;
		this.idQuebraPeso = idQuebraPeso;
        this.changeSupport.firePropertyChange("idQuebraPeso", oldValue, idQuebraPeso);
	}

	/**
	 * @return QuebraPeso
	 */
	@Override
	public QuebraPeso getQuebraPeso() {
		return quebraPeso;
	}

	/**
	 * @param quebraPeso
	 */
	@Override
	public void setQuebraPeso(QuebraPeso quebraPeso) {
		Object oldValue = this.quebraPeso;
		this.quebraPeso = quebraPeso;
        this.changeSupport.firePropertyChange("quebraPeso", oldValue, quebraPeso);
	}



	@Override
	public int hashCode()
	{
		// The hash mixes the runtime class name with the id, so it stays consistent with the
		// getClass check in equals.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idQuebraPeso);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		// getClass rather than instanceof, so a subclass instance never equals a base instance
		// even with the same id.
		if ((obj == null) || (getClass() != obj.getClass())) return false;

		DefaultQuebraPesoExtension other = (DefaultQuebraPesoExtension) obj;

		// With a null id, an object equals only itself (caught above), so two unsaved instances
		// never compare equal.
		if (this.idQuebraPeso == null) return false;

		return this.idQuebraPeso.equals(other.idQuebraPeso);
	}

	@Override
	public String toString()
	{
		// For id 5 this yields "[QuebraPesoExtension idQuebraPeso=5]".
		return new StringBuilder()
			.append("[QuebraPesoExtension idQuebraPeso=").append(idQuebraPeso).append("]")
			.toString();
	}
}

/*
 * Holds a Cartela extension record keyed by idCartela, with a link back to its Cartela. Setters
 * fire PropertyChangeEvents, and equals, hashCode and toString all depend only on idCartela.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.BeanUtils;

public class DefaultCartelaExtension implements CartelaExtension
{
	private Integer idCartela;

	public DefaultCartelaExtension()
	{
		super();
	}

	private Cartela cartela;

	/**
	 * Protected so that subclasses can fire events on the same listener list as these setters.
	 */
	protected java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public void addPropertyChangeListener(final java.beans.PropertyChangeListener l)
	{
		this.changeSupport.addPropertyChangeListener(l);

	}

	public void removePropertyChangeListener(final java.beans.PropertyChangeListener l)
	{
		this.changeSupport.removePropertyChangeListener(l);

	}

	public Integer getIdCartela()
	{
		return this.idCartela;
	}

	public void setIdCartela(final Integer idCartela)
	{
		final Object oldValue = this.idCartela;
		this.idCartela = idCartela;
		this.changeSupport.firePropertyChange("idCartela", oldValue, idCartela);
	}

	public Cartela getCartela()
	{
		return this.cartela;
	}

	public void setCartela(final Cartela cartela)
	{
		final Object oldValue = this.cartela;
		this.cartela = cartela;
		this.changeSupport.firePropertyChange("cartela", oldValue, cartela);
	}

	/**
	 * Hashes the runtime class name with idCartela through BeanUtils, so it agrees with equals,
	 * which also requires the same class.
	 */
	@Override
	public int hashCode()
	{
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idCartela);
	}

	/**
	 * Uses getClass, so a subclass instance is never equal to a DefaultCartelaExtension. Two
	 * extensions with idCartela 7 are equal. If this id is null the result is false unless the
	 * reference is the same. Integer.equals(null) covers a null id on the other side.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if ((obj == null) || (getClass() != obj.getClass()))
			return false;
		final DefaultCartelaExtension other = (DefaultCartelaExtension) obj;
		if (this.idCartela == null)
		{
			return false;
		}
		else if (!this.idCartela.equals(other.idCartela))
			return false;
		return true;
	}

	@Override
	public String toString()
	{
		return "[CartelaExtension idCartela=" + this.idCartela + "]";
	}

}

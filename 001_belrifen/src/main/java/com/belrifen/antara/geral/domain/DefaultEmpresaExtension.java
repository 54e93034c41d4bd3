/*
 * Links an Empresa to its code cdEmpresa and fires a property change on each set, so bound
 * listeners see both fields change. Equality and hashing use only the concrete class and
 * cdEmpresa.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultEmpresaExtension implements EmpresaExtension
{

	private Integer cdEmpresa;
	private Empresa empresa;

	/**
	 * Protected so subclasses can fire events for their own properties through the same listener
	 * list.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getCdEmpresa()
	{
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa)
	{
		final Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		// The event name is the property name, so listeners register for "cdEmpresa".
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public Empresa getEmpresa()
	{
		return empresa;
	}

	public void setEmpresa(Empresa empresa)
	{
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	@Override
	public int hashCode()
	{
		// The class name goes into the hash with the code, matching equals, which also requires
		// the same runtime class.
		return BeanUtils.calculateHashcode(this.getClass().getName(), cdEmpresa);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		// getClass rather than instanceof, so a subclass instance never equals a base instance
		// with the same code.
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}

		final DefaultEmpresaExtension other = (DefaultEmpresaExtension) obj;

		// Without a code, an object equals only itself.
		if (cdEmpresa == null)
		{
			return false;
		}
		return cdEmpresa.equals(other.cdEmpresa);
	}

	@Override
	public String toString()
	{
		return "[EmpresaExtension cdEmpresa=" + cdEmpresa + "]";
	}
}

/*
 * Holds an OperacaoInstrucao extension record keyed by idOperacaoInstrucao, with a link back to
 * its OperacaoInstrucao. Setters fire PropertyChangeEvents through a protected changeSupport, and
 * equals, hashCode and toString use only the id.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.BeanUtils;

public class DefaultOperacaoInstrucaoExtension implements OperacaoInstrucaoExtension
{
	private Integer idOperacaoInstrucao;

	public DefaultOperacaoInstrucaoExtension()
	{
		super();
	}

	private OperacaoInstrucao operacaoInstrucao;

	/**
	 * Protected so that subclasses can fire their own events to the same listeners.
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

	public Integer getIdOperacaoInstrucao()
	{
		return this.idOperacaoInstrucao;
	}

	public void setIdOperacaoInstrucao(final Integer idOperacaoInstrucao)
	{
		final Object oldValue = this.idOperacaoInstrucao;
		this.idOperacaoInstrucao = idOperacaoInstrucao;
		this.changeSupport.firePropertyChange("idOperacaoInstrucao", oldValue, idOperacaoInstrucao);
	}

	public OperacaoInstrucao getOperacaoInstrucao()
	{
		return this.operacaoInstrucao;
	}

	public void setOperacaoInstrucao(final OperacaoInstrucao operacaoInstrucao)
	{
		final Object oldValue = this.operacaoInstrucao;
		this.operacaoInstrucao = operacaoInstrucao;
		this.changeSupport.firePropertyChange("operacaoInstrucao", oldValue, operacaoInstrucao);
	}

	/**
	 * Hashes the runtime class name with idOperacaoInstrucao through BeanUtils, consistent with
	 * equals requiring the exact same class and id.
	 */
	@Override
	public int hashCode()
	{
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idOperacaoInstrucao);
	}

	/**
	 * Requires the exact same runtime class, so subclasses never match. Ids 3 and 3 give true. A
	 * null id on this side gives false unless the reference is the same. A null id on the other
	 * side fails through Integer.equals(null).
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if ((obj == null) || (getClass() != obj.getClass()))
			return false;
		final DefaultOperacaoInstrucaoExtension other = (DefaultOperacaoInstrucaoExtension) obj;
		if (this.idOperacaoInstrucao == null)
		{
			return false;
		}
		else if (!this.idOperacaoInstrucao.equals(other.idOperacaoInstrucao))
			return false;
		return true;
	}

	/**
	 * Shows only the id, so the linked OperacaoInstrucao is not printed.
	 */
	@Override
	public String toString()
	{
		return "[OperacaoInstrucaoExtension idOperacaoInstrucao=" + this.idOperacaoInstrucao + "]";
	}

}

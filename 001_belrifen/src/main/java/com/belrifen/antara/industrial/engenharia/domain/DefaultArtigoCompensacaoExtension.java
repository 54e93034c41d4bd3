/*
 * Holds an ArtigoCompensacao extension record with its id and a link to the owning
 * ArtigoCompensacao. Both setters fire PropertyChangeEvents through changeSupport. No equals or
 * hashCode override is present, so instances compare by reference, unlike the Cartela and
 * OperacaoInstrucao extensions.
 */
package com.belrifen.antara.industrial.engenharia.domain;

public class DefaultArtigoCompensacaoExtension implements ArtigoCompensacaoExtension
{
	private Integer idArtigoCompensacao;

	private ArtigoCompensacao artigoCompensacao;

	/**
	 * Protected so that subclasses can fire their own property events on the same listener list.
	 */
	protected java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public DefaultArtigoCompensacaoExtension()
	{
		super();
	}

	public void addPropertyChangeListener(final java.beans.PropertyChangeListener l)
	{
		this.changeSupport.addPropertyChangeListener(l);

	}

	public void removePropertyChangeListener(final java.beans.PropertyChangeListener l)
	{
		this.changeSupport.removePropertyChangeListener(l);

	}

	public Integer getIdArtigoCompensacao()
	{
		return this.idArtigoCompensacao;
	}

	public void setIdArtigoCompensacao(final Integer idArtigoCompensacao)
	{
		final Object oldValue = this.idArtigoCompensacao;
		this.idArtigoCompensacao = idArtigoCompensacao;
		this.changeSupport.firePropertyChange("idArtigoCompensacao", oldValue, idArtigoCompensacao);
	}

	public ArtigoCompensacao getArtigoCompensacao()
	{
		return this.artigoCompensacao;
	}

	/**
	 * The event carries the old and new ArtigoCompensacao objects, so a listener can see which
	 * record was replaced.
	 */
	public void setArtigoCompensacao(final ArtigoCompensacao artigoCompensacao)
	{
		final Object oldValue = this.artigoCompensacao;
		this.artigoCompensacao = artigoCompensacao;
		this.changeSupport.firePropertyChange("artigoCompensacao", oldValue, artigoCompensacao);
	}

}

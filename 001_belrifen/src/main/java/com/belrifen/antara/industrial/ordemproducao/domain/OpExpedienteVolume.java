/*
 * Links a production order, a LoteExpediente and a Volume as one association bean. Each setter
 * stores the reference and fires a property change named after the field through the per-instance
 * PropertyChangeSupport. There is no id field and no equals or hashCode override, so two instances
 * compare by identity even when they point to the same three objects.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class OpExpedienteVolume implements Serializable
{
	private LoteExpediente loteExpediente;
	private OrdemProducao ordemProducao;
	private Volume volume;
	
	/**
	 * The field is not transient, so serializing the bean also writes those registered listeners
	 * that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.removePropertyChangeListener(l);
	}



	public OrdemProducao getOrdemProducao()
	{
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao newValue)
	{
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = newValue;
		this.changeSupport.firePropertyChange("ordemProducao", oldValue, newValue);
	}

	public LoteExpediente getLoteExpediente()
	{
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente newValue)
	{
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = newValue;
		this.changeSupport.firePropertyChange("loteExpediente", oldValue, newValue);
	}

	public Volume getVolume()
	{
		return volume;
	}

	public void setVolume(Volume newValue)
	{
		Volume oldValue = this.volume;
		this.volume = newValue;
		this.changeSupport.firePropertyChange("volume", oldValue, newValue);
	}

}

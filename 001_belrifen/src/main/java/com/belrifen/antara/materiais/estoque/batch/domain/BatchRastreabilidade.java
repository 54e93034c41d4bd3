/*
 * Holds one record that links a Batch to a LoteExpediente, with two Double values
 * (qtLoteExpediente and peLoteExpediente) and audit stamp fields. Each setter stores the new value
 * and then reports the old and new values through a shared change-support object, so listeners
 * added with addPropertyChangeListener see every property edit. Identity rests only on
 * idBatchRastreabilidade: equals and hashCode both read it, so records become comparable only once
 * an id is assigned.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.PropertyChangeSupport;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Date;

/**
 * 
 * <p>
 * Title: BatchRastreabilidade
 * </p>
 * <p>
 * Description : Classe que define os itens que entraram na composição do batch
 * em questão.
 * </p>
 */
public class BatchRastreabilidade implements Serializable
{
	private Long idBatchRastreabilidade;
	private Batch batch;
	private LoteExpediente loteExpediente;
	private Double qtLoteExpediente;
	private Double peLoteExpediente;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Created with this bean as the event source; one instance per record, used by every setter
	 * below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		changeSupport.addPropertyChangeListener( listener );
	}

	public void removePropertyChangeListener( PropertyChangeListener listener )
	{
		changeSupport.removePropertyChangeListener( listener );
	}

	public Long getIdBatchRastreabilidade()
	{
		return idBatchRastreabilidade;
	}

	public void setIdBatchRastreabilidade( Long idBatchRastreabilidade )
	{
		// The previous value is read before the field is overwritten so the event can carry both
		// old and new values; every setter below follows this same order.
		Object oldValue = this.idBatchRastreabilidade;
		this.idBatchRastreabilidade = idBatchRastreabilidade;
		changeSupport.firePropertyChange("idBatchRastreabilidade", oldValue, idBatchRastreabilidade );
	}

	public Batch getBatch()
	{
		return batch;
	}

	public void setBatch( Batch batch )
	{
		Object oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch );
	}

	public LoteExpediente getLoteExpediente()
	{
		return loteExpediente;
	}

	public void setLoteExpediente( LoteExpediente loteExpediente )
	{
		Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente );
	}

	public Double getQtLoteExpediente()
	{
		return qtLoteExpediente;
	}

	public void setQtLoteExpediente( Double qtLoteExpediente )
	{
		Object oldValue = this.qtLoteExpediente;
		this.qtLoteExpediente = qtLoteExpediente;
		changeSupport.firePropertyChange("qtLoteExpediente", oldValue, qtLoteExpediente );
	}

	public Double getPeLoteExpediente()
	{
		return peLoteExpediente;
	}

	public void setPeLoteExpediente( Double peLoteExpediente )
	{
		Object oldValue = this.peLoteExpediente;
		this.peLoteExpediente = peLoteExpediente;
		changeSupport.firePropertyChange("peLoteExpediente", oldValue, peLoteExpediente );
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp( Date dataStamp )
	{
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp );
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp( String usuarioStamp )
	{
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp );
	}

	@Override
	public boolean equals( Object o )
	{
		if ( this == o )
			return true;
		if ( o == null )
			return false;
		if ( ! ( o instanceof BatchRastreabilidade ) )
			return false;
		BatchRastreabilidade castedObj = (BatchRastreabilidade)o;
		// Both ids must be non-null; two records without ids are unequal unless they are the same
		// instance, so distinct unsaved records are never treated as duplicates by equals.
		if ( getIdBatchRastreabilidade() != null && castedObj.getIdBatchRastreabilidade() != null )
			return getIdBatchRastreabilidade().equals( castedObj.getIdBatchRastreabilidade() );
		return false;
	}

	@Override
	public int hashCode()
	{
		// The hash comes from the class name and the id, the same field equals compares; changing
		// the id of a record already stored in a hashed collection leaves it filed under its old
		// hash.
		return BeanUtils.calculateHashcode( BatchRastreabilidade.class.getName(), idBatchRastreabilidade );
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		// batch and loteExpediente are left out of the text, so only the id and scalar fields
		// appear.
		buffer.append( "[" ).append( "BatchRastreabilidade: " );
		buffer.append( " idBatchRastreabilidade: " ).append( idBatchRastreabilidade );
		buffer.append( " qtLoteExpediente: " ).append( qtLoteExpediente );
		buffer.append( " peLoteExpediente: " ).append( peLoteExpediente );
		buffer.append( " dataStamp: " ).append( dataStamp );
		buffer.append( " usuarioStamp: " ).append( usuarioStamp );
		buffer.append( "]" );
		return buffer.toString();
	}
}

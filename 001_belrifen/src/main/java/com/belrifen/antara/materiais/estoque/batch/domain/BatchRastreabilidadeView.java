/*
 * Wraps a BatchRastreabilidade created in the constructor and adds two String fields, nmFornecedor
 * and nmMarcaFornecedor, plus formatting and lookup helpers. Every forwarded accessor reads or
 * writes the wrapped record, so those values and their change events live in the delegate, while
 * this object's own change support reports only the two String fields. equals, hashCode and
 * toString also come from the delegate, so a view's identity is the wrapped record's id.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * 
 * <p>
 * Title: BatchRastreabilidadeView
 * </p>
 * <p>
 * Description: Classe de rastreabilidade, que liga o batch em espécie aos
 * expedientes que compuseram o batch.
 * </p>
 */
public class BatchRastreabilidadeView implements Serializable
{
	/**
	 * Set once in the constructor and never null afterwards; with no setter, the wrapped record is
	 * replaced only by building a new view.
	 */
	private BatchRastreabilidade batchRastreabilidadeDelegate;

	private String nmFornecedor;

	private String nmMarcaFornecedor;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		changeSupport.addPropertyChangeListener( listener );
	}

	public BatchRastreabilidadeView(){
		batchRastreabilidadeDelegate = new BatchRastreabilidade();
	}
	public void removePropertyChangeListener( PropertyChangeListener listener )
	{
		changeSupport.removePropertyChangeListener( listener );
	}

	public Long getIdBatchRastreabilidade()
	{
		return batchRastreabilidadeDelegate.getIdBatchRastreabilidade();
	}

	public void setIdBatchRastreabilidade( Long idBatchRastreabilidade )
	{
		// Events for this and the other forwarded setters fire on the delegate's change support,
		// not on listeners added to this view.
		batchRastreabilidadeDelegate.setIdBatchRastreabilidade( idBatchRastreabilidade );
	}

	public Batch getBatch()
	{
		return batchRastreabilidadeDelegate.getBatch();
	}

	public void setBatch( Batch batch )
	{
		batchRastreabilidadeDelegate.setBatch( batch );
	}

	public LoteExpediente getLoteExpediente()
	{
		return batchRastreabilidadeDelegate.getLoteExpediente();
	}

	public void setLoteExpediente( LoteExpediente loteExpediente )
	{
		batchRastreabilidadeDelegate.setLoteExpediente( loteExpediente );
	}

	public Double getQtLoteExpediente()
	{
		return batchRastreabilidadeDelegate.getQtLoteExpediente();
	}

	public void setQtLoteExpediente( Double qtLoteExpediente )
	{
		batchRastreabilidadeDelegate.setQtLoteExpediente( qtLoteExpediente );
	}

	public Double getPeLoteExpediente()
	{
		return batchRastreabilidadeDelegate.getPeLoteExpediente();
	}

	public void setPeLoteExpediente( Double peLoteExpediente )
	{
		batchRastreabilidadeDelegate.setPeLoteExpediente( peLoteExpediente );
	}

	public Date getDataStamp()
	{
		return batchRastreabilidadeDelegate.getDataStamp();
	}

	public void setDataStamp( Date dataStamp )
	{
		batchRastreabilidadeDelegate.setDataStamp( dataStamp );
	}

	public String getUsuarioStamp()
	{
		return batchRastreabilidadeDelegate.getUsuarioStamp();
	}

	public void setUsuarioStamp( String usuarioStamp )
	{
		batchRastreabilidadeDelegate.setUsuarioStamp( usuarioStamp );
	}

	public String toString()
	{
		return batchRastreabilidadeDelegate.toString();
	}

	public boolean equals( Object o )
	{
		// Two views compare by their wrapped records; any other object goes straight to the
		// delegate's equals, which accepts a plain BatchRastreabilidade with the same id.
		if ( o instanceof BatchRastreabilidadeView )
			return batchRastreabilidadeDelegate.equals( ( (BatchRastreabilidadeView)o ).getBatchRastreabilidadeDelegate() );
		return batchRastreabilidadeDelegate.equals( o );
	}

	public int hashCode()
	{
		return batchRastreabilidadeDelegate.hashCode();
	}

	public String getNmMarcaFornecedor()
	{
		return nmMarcaFornecedor;
	}

	public void setNmMarcaFornecedor( String nmMarcaFornecedor )
	{
		// java.beans change support skips the event when old and new are equal and non-null, so
		// setting the same name again notifies nobody.
		String oldValue = this.nmMarcaFornecedor;
		this.nmMarcaFornecedor = nmMarcaFornecedor;
		changeSupport.firePropertyChange("nmMarcaFornecedor", oldValue, nmMarcaFornecedor );
	}

	public String getNmFornecedor()
	{
		return nmFornecedor;
	}

	public void setNmFornecedor( String nmFornecedor )
	{
		String oldValue = this.nmFornecedor;
		this.nmFornecedor = nmFornecedor;
		changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor );
	}
	/**
	 * Returns the wrapped instance itself, so listeners for the forwarded properties must be
	 * registered on it.
	 */
	public BatchRastreabilidade getBatchRastreabilidadeDelegate()
	{
		return batchRastreabilidadeDelegate;
	}
	public String getExpedienteFormatedString(){
		// Joins the expediente number, year, company letter and lot sequence with dashes, e.g. 15,
		// 24, B and 3 give "15-24-B-3"; a missing lot, expediente or company, or a null expediente
		// number, throws NullPointerException.
		return getLoteExpediente().getExpediente().getNrExpediente().toString() 
			   + "-" + getLoteExpediente().getExpediente().getNrAno()
			   + "-" + getLoteExpediente().getExpediente().getEmpresa().getCdLetraEmpresa()
			   + "-" + getLoteExpediente().getSqLoteExpediente();
	}
	public OrdemProducao getOrdemProducao(){
		// Only an OrdemProducaoBatch carries an OrdemProducao; any other batch type, or no batch,
		// yields null.
		if(getBatch() != null && getBatch() instanceof OrdemProducaoBatch){
			return ((OrdemProducaoBatch)getBatch()).getOrdemProducao();
		}
		return null;
	}
	public Integer getIdOrdemProducao(){
		// Null when there is no OrdemProducao, so callers must handle a null Integer.
		if(getOrdemProducao() != null){
			return getOrdemProducao().getIdOrdemProducao();
		}
		return null;
	}
}

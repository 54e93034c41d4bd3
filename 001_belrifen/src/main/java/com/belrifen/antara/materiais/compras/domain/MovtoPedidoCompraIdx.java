/*
 * Holds one indexer row of a purchase order movement. It links a ParametroIndexador to a
 * MovtoPedidoCompra and carries a unit value, an economic index value and audit stamp fields.
 * Every setter stores the new value and then notifies listeners registered through the shared
 * PropertyChangeSupport, so a bound view or editor sees the change after the field is already
 * updated. Identity rests only on idMovtoPedidoCompraIdx: equals and hashCode read that key alone,
 * so the other fields can change without affecting equality.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class MovtoPedidoCompraIdx implements Serializable, InterfaceIdx  {

	private Integer idMovtoPedidoCompraIdx;
    private ParametroIndexador parametroIndexador;
    private MovtoPedidoCompra movtoPedidoCompra;
    @IdxUpdater
    private Double vlUnitario;
    private Double vlIndEconomico;
    private java.util.Date dataStamp;
    private java.lang.String usuarioStamp;
	
	
	public MovtoPedidoCompraIdx() {	
		super();	
	}

	
	/**
	 * There is one support object per instance, created with this bean as the event source, so
	 * listeners receive events whose source is this row. PropertyChangeSupport skips the event
	 * when the old and new values are equal and non-null, so setting the same value again notifies
	 * nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		
		changeSupport.removePropertyChangeListener(l);
	}
		
	public void setIdMovtoPedidoCompraIdx(Integer idMovtoPedidoCompraIdx) {
		
		// The old value is captured before the assignment so the event carries both sides of the
		// change. Reading it afterwards would report identical values, and the event would be
		// suppressed.
		Integer oldValue = this.idMovtoPedidoCompraIdx;
		this.idMovtoPedidoCompraIdx = idMovtoPedidoCompraIdx;		
		changeSupport.firePropertyChange("idMovtoPedidoCompraIdx", oldValue, idMovtoPedidoCompraIdx);
	}	

	public Integer getIdMovtoPedidoCompraIdx() {
		return idMovtoPedidoCompraIdx;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;		
		changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}	
	
	public ParametroIndexador getParametroIndexador() {
		return this.parametroIndexador;
	}
	
	public void setMovtoPedidoCompra(MovtoPedidoCompra movtoPedidoCompra) {
		
		MovtoPedidoCompra oldValue = this.movtoPedidoCompra;
		this.movtoPedidoCompra = movtoPedidoCompra;		
		changeSupport.firePropertyChange("movtoPedidoCompra", oldValue, movtoPedidoCompra);
	}	
	
	public MovtoPedidoCompra getMovtoPedidoCompra() {
		return this.movtoPedidoCompra;
	}
	
	public void setVlUnitario(Double vlUnitario) {
		
		Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;		
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}	
	
	public Double getVlUnitario() {
		return vlUnitario;
	}
	
	public void setVlIndEconomico(Double vlIndEconomico) {
		
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;		
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}	

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}
	
	public void setDataStamp(java.util.Date dataStamp) {
		
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;		
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}	
	
	public java.util.Date getDataStamp() {
		return dataStamp;
	}
	
	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		
		java.lang.String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;		
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}	
	
	public java.lang.String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Compara esse com o objeto informado e retorna true caso a chave
	 * primeria seja igual a do <code>MovtoPedidoCompraIdx</code> informado
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof MovtoPedidoCompraIdx))
			return false;
		MovtoPedidoCompraIdx castedObj = (MovtoPedidoCompraIdx)o;
		// Both keys must be present. Two unsaved rows with null ids are never equal unless they
		// are the same reference, so new rows placed in a set stay distinct.
		if ((this.idMovtoPedidoCompraIdx != null) && (castedObj.getIdMovtoPedidoCompraIdx() != null)) {
			return (this.idMovtoPedidoCompraIdx.equals(castedObj.getIdMovtoPedidoCompraIdx()));
		}
		return false;
	}

	/**
	 * Retorno textual das propriedades do objeto <code>MovtoPedidoCompraIdx</code>. 
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MovtoPedidoCompraIdx:");
		buffer.append(" idMovtoPedidoCompraIdx: ").append(this.idMovtoPedidoCompraIdx);
		// The ids are read straight through the associated objects, so toString expects
		// parametroIndexador and movtoPedidoCompra to be set before it is called.
		buffer.append(" parametroIndexador.idParametroIndexador: ").append(this.parametroIndexador.getIdParametroIndexador());
		buffer.append(" movtoPedidoCompra.idMovtoPedidoCompra: ").append(this.movtoPedidoCompra.getIdMovtoPedidoCompra());
		buffer.append(" vlUnitario: ").append(this.vlUnitario);
		buffer.append(" vlIndEconomico: ").append(this.vlIndEconomico);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append("]");return buffer.toString();
	}

	/**
	 * Retorno o hasccode do objeto com base na chave primaria.
	 */
	public int hashCode() {
		// The hash comes from the class name plus the key, which matches equals because equals
		// also compares only the key.
		return BeanUtils.calculateHashcode(getClass().getName(), idMovtoPedidoCompraIdx);
	}

	/**
	 * Gives no movement value for this type: callers going through InterfaceIdx always receive
	 * null here and must handle a null result.
	 */
	@Override
	public Double getVlMovimento() {
		return null;
	}

}

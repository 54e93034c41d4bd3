/*
 * Observable bean for one item line of a GeradorFacilitadorLog, linking the parent log to an
 * ItemPedidoCompraCouro and recording the quantities, unit value and user and time stamp of that
 * line. Each setter stores the value and then fires a PropertyChangeEvent named after the field
 * through its own PropertyChangeSupport, so listeners see the new value when they call the getter.
 * All fields are wrappers and start null.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemGeradorFacilitadorLog implements Serializable {

	private Integer idItemGeradorFacilitadorLog;
	
	/**
	 * Back-reference to the parent; setting it does not add this item to the parent's
	 * itensGeradorFacilitadorLog list, so the caller must set both sides.
	 */
	private GeradorFacilitadorLog geradorFacilitadorLog;
	private ItemPedidoCompraCouro itemPedidoCompraCouro;
	
	/**
	 * The three quantities are stored side by side, with no conversion between them.
	 */
	private Double quantidade;
    private Double quantidadeGer;// quantidade gerencial
    private Double quantidadeLoteExpediente;
    private Double vlUnitario;
    private Date dataStamp;
    private String usuarioStamp;
    
    /**
     * Events carry this item as source, not the parent log, so listeners on the parent are not
     * told of item changes.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public GeradorFacilitadorLog getGeradorFacilitadorLog() {
		return geradorFacilitadorLog;
	}

	public void setGeradorFacilitadorLog(GeradorFacilitadorLog geradorFacilitadorLog) {
		Object oldValue = this.geradorFacilitadorLog;
		this.geradorFacilitadorLog = geradorFacilitadorLog;
		changeSupport.firePropertyChange("geradorFacilitadorLog", oldValue, geradorFacilitadorLog);
	}

	public ItemPedidoCompraCouro getItemPedidoCompraCouro() {
		return itemPedidoCompraCouro;
	}

	public void setItemPedidoCompraCouro(ItemPedidoCompraCouro itemPedidoCompraCouro) {
		Object oldValue = this.itemPedidoCompraCouro;
		this.itemPedidoCompraCouro = itemPedidoCompraCouro;
		changeSupport.firePropertyChange("itemPedidoCompraCouro", oldValue, itemPedidoCompraCouro);
	}

	public Double getQuantidade() {
		return quantidade;
	}

	/**
	 * No event fires when old and new are equal and non-null, for example setting 2.5 over 2.5;
	 * null over null still fires.
	 */
	public void setQuantidade(Double quantidade) {
		Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	public Double getQuantidadeGer() {
		return quantidadeGer;
	}

	public void setQuantidadeGer(Double quantidadeGer) {
		Object oldValue = this.quantidadeGer;
		this.quantidadeGer = quantidadeGer;
		changeSupport.firePropertyChange("quantidadeGer", oldValue, quantidadeGer);
	}

	public Double getQuantidadeLoteExpediente() {
		return quantidadeLoteExpediente;
	}

	public void setQuantidadeLoteExpediente(Double quantidadeLoteExpediente) {
		Object oldValue = this.quantidadeLoteExpediente;
		this.quantidadeLoteExpediente = quantidadeLoteExpediente;
		changeSupport.firePropertyChange("quantidadeLoteExpediente", oldValue, quantidadeLoteExpediente);
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	/**
	 * The unit value is kept apart from the quantities; nothing here multiplies them into a total.
	 */
	public void setVlUnitario(Double vlUnitario) {
		Object oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Integer getIdItemGeradorFacilitadorLog() {
		return idItemGeradorFacilitadorLog;
	}

	/**
	 * Fires an event like the other setters, so listeners also see the identifier being assigned.
	 */
	public void setIdItemGeradorFacilitadorLog(Integer idItemGeradorFacilitadorLog) {
		Object oldValue = this.idItemGeradorFacilitadorLog;
		this.idItemGeradorFacilitadorLog = idItemGeradorFacilitadorLog;
		changeSupport.firePropertyChange("idItemGeradorFacilitadorLog", oldValue, idItemGeradorFacilitadorLog);
	}

	
}

/*
 * Holds one line of an OrderType: a sequence number, the DetalheCaracteristica stored as classe, a
 * note on that classe, a price and a peAproveitamento value, plus the user and date stamp. Each
 * setter saves the old value, assigns the new one and fires a PropertyChangeEvent named after the
 * field through changeSupport, so registered listeners observe every change once it is in place.
 * No equals or hashCode override exists, so two instances are equal only when they are the same
 * object, even if they share idItemOrderType.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemOrderType implements Serializable {
	//--------------------------------------------------------------------------------------------------
	private PropertyChangeSupport changeSupport;
	private Integer idItemOrderType;
	/**
	 * Kept apart from idItemOrderType. Nothing here derives one from the other or checks this
	 * number for uniqueness or order within the OrderType.
	 */
	private Integer sqItemOrderType;
	/**
	 * Setting this reference only changes the field and fires an event; nothing is called on the
	 * OrderType object itself.
	 */
	private OrderType orderType;
	private DetalheCaracteristica classe;
	private String txObservacaoClasse;
	/**
	 * Preço da classe para o Tipo de Pedido.
	 */
	private Double vlPrecoItem;
	/**
	 * Stored as given. The setter does no range check, so null, zero or negative values reach
	 * listeners unchanged.
	 */
	private Double peAproveitamento;
	private String usuarioStamp;
	private Date dataStamp;
	//--------------------------------------------------------------------------------------------------
	public ItemOrderType() {
		super();
		// Has to happen before any setter runs, otherwise firePropertyChange would be called on
		// null.
		changeSupport = new PropertyChangeSupport(this);
	}
	//--------------------------------------------------------------------------------------------------
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the idItemOrderType
	 */
	public Integer getIdItemOrderType() {
		return this.idItemOrderType;
	}
	/**
	 * @param id the id to set
	 */
	public void setIdItemOrderType(Integer id) {
		Object oldValue = this.idItemOrderType;
		this.idItemOrderType = id;
		// The parameter is called id, but the event carries the property name idItemOrderType, and
		// that is the name listeners read from it.
		changeSupport.firePropertyChange("idItemOrderType", oldValue, id);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the classe
	 */
	public DetalheCaracteristica getClasse() {
		return this.classe;
	}
	/**
	 * @param classe the classe to set
	 */
	public void setClasse(DetalheCaracteristica classe) {
		Object oldValue = this.classe;
		this.classe = classe;
		// The event is skipped when the new classe equals the old one and both are non-null, so
		// swapping in a distinct but equal DetalheCaracteristica reports nothing.
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the txObservacaoClasse
	 */
	public String getTxObservacaoClasse() {
		return this.txObservacaoClasse;
	}
	/**
	 * @param txObservacaoClasse the txObservacaoClasse to set
	 */
	public void setTxObservacaoClasse(String txObservacaoClasse) {
		Object oldValue = this.txObservacaoClasse;
		this.txObservacaoClasse = txObservacaoClasse;
		changeSupport.firePropertyChange("txObservacaoClasse", oldValue, txObservacaoClasse);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the peAproveitamento
	 */
	public Double getPeAproveitamento() {
		return this.peAproveitamento;
	}
	/**
	 * @param peAproveitamento the peAproveitamento to set
	 */
	public void setPeAproveitamento(Double peAproveitamento) {
		Object oldValue = this.peAproveitamento;
		this.peAproveitamento = peAproveitamento;
		changeSupport.firePropertyChange("peAproveitamento", oldValue, peAproveitamento);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}
	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @param orderType the orderType to set
	 */
	public void setOrderType(OrderType orderType) {
		Object oldValue = this.orderType;
		this.orderType = orderType;
		// Fires only after the field is replaced, so a listener that calls getOrderType() inside
		// its handler already sees the new value.
		changeSupport.firePropertyChange("orderType", oldValue, orderType);
	}
	/**
	 * @return the orderType
	 */
	public OrderType getOrderType() {
		return this.orderType;
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @param vlPrecoItem the vlPrecoItem to set
	 */
	public void setVlPrecoItem(Double vlPrecoItem) {
		Object oldValue = this.vlPrecoItem;
		this.vlPrecoItem = vlPrecoItem;
		// For example, setting 12.5 while 12.5 is held fires nothing because Double.equals holds,
		// while setting null over 12.5 fires with old 12.5 and new null.
		changeSupport.firePropertyChange("vlPrecoItem", oldValue, vlPrecoItem);
	}
	/**
	 * @return the vlPrecoItem
	 */
	public Double getVlPrecoItem() {
		return this.vlPrecoItem;
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @param sqItemOrderType the sqItemOrderType to set
	 */
	public void setSqItemOrderType(Integer sqItemOrderType) {
		Object oldValue = this.sqItemOrderType;
		this.sqItemOrderType = sqItemOrderType;
		changeSupport.firePropertyChange("sqItemOrderType", oldValue, sqItemOrderType);
	}
	/**
	 * @return the sqItemOrderType
	 */
	public Integer getSqItemOrderType() {
		return this.sqItemOrderType;
	}
	//--------------------------------------------------------------------------------------------------
}

/*
 * Holds one band of commission under an ItemPedidoComissaoRepresentante: a peComissao value and
 * the nrDiasInicial and nrDiasFinal bounds, plus the stamps. Setters assign first and then fire a
 * PropertyChangeEvent under the field's name through changeSupport, so bound listeners see each
 * edit after it lands. equals and hashCode both go through getIdItemPedidoComissaoItem, so
 * identity depends only on the id, and unsaved items with null ids never equal one another.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Comissão detalhe para o Representante: percentual de comissão
 * aplicado a uma faixa de dias (inicial a final).
 */
public class ItemPedidoComissaoItem implements Serializable {
	//--------------------------------------------------------------------------------------------------
	private PropertyChangeSupport changeSupport;
	/**
	 * Identity key. It remains null until set, and while null, equals is true only for the same
	 * reference.
	 */
	private Integer idItemPedidoComissaoItem;
	private Double peComissao;
	/**
	 * Setting this back-reference only updates the field and fires an event; nothing is called on
	 * the owning object.
	 */
	private ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante;
	/**
	 * Neither bound is checked against the other or for null, so a band such as 30 to 10 is stored
	 * as given and any ordering check is left to callers.
	 */
	private Integer nrDiasInicial;
	private Integer nrDiasFinal;
	private String usuarioStamp;
	private Date dataStamp;
	//--------------------------------------------------------------------------------------------------
	public ItemPedidoComissaoItem() {
		super();
		// Must precede any setter call, since each setter fires through this object.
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
	 * @return the peComissao
	 */
	public Double getPeComissao() {
		return this.peComissao;
	}
	/**
	 * @param peComissao the peComissao to set
	 */
	public void setPeComissao(Double peComissao) {
		Object oldValue = this.peComissao;
		this.peComissao = peComissao;
		changeSupport.firePropertyChange("peComissao", oldValue, peComissao);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the itemPedidoComissaoRepresentante
	 */
	public ItemPedidoComissaoRepresentante getItemPedidoComissaoRepresentante() {
		return this.itemPedidoComissaoRepresentante;
	}
	/**
	 * @param itemPedidoComissaoRepresentante the itemPedidoComissaoRepresentante to set
	 */
	public void setItemPedidoComissaoRepresentante(ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante) {
		Object oldValue = this.itemPedidoComissaoRepresentante;
		this.itemPedidoComissaoRepresentante = itemPedidoComissaoRepresentante;
		changeSupport.firePropertyChange("itemPedidoComissaoRepresentante", oldValue, itemPedidoComissaoRepresentante);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the nrDiasInicial
	 */
	public Integer getNrDiasInicial() {
		return this.nrDiasInicial;
	}
	/**
	 * @param nrDiasInicial the nrDiasInicial to set
	 */
	public void setNrDiasInicial(Integer nrDiasInicial) {
		Object oldValue = this.nrDiasInicial;
		this.nrDiasInicial = nrDiasInicial;
		// Setting 30 over 30 fires nothing because Integer.equals holds, while changing 30 to 45
		// delivers an event with old 30 and new 45.
		changeSupport.firePropertyChange("nrDiasInicial", oldValue, nrDiasInicial);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the nrDiasFinal
	 */
	public Integer getNrDiasFinal() {
		return this.nrDiasFinal;
	}
	/**
	 * @param nrDiasFinal the nrDiasFinal to set
	 */
	public void setNrDiasFinal(Integer nrDiasFinal) {
		Object oldValue = this.nrDiasFinal;
		this.nrDiasFinal = nrDiasFinal;
		changeSupport.firePropertyChange("nrDiasFinal", oldValue, nrDiasFinal);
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
	 * @return the idItemPedidoComissaoItem
	 */
	public Integer getIdItemPedidoComissaoItem() {
		return this.idItemPedidoComissaoItem;
	}
	/**
	 * @param idItemPedidoComissaoItem the idItemPedidoComissaoItem to set
	 */
	public void setIdItemPedidoComissaoItem(Integer idItemPedidoComissaoItem) {
		Object oldValue = this.idItemPedidoComissaoItem;
		this.idItemPedidoComissaoItem = idItemPedidoComissaoItem;
		changeSupport.firePropertyChange("idItemPedidoComissaoItem", oldValue, idItemPedidoComissaoItem);
	}
	//--------------------------------------------------------------------------------------------------
	@Override
	public int hashCode() {
		// Reads the id through its getter, as equals does, so both see the same value. The only
		// inputs are the class name and that id, so the id must not change while the item is held
		// in a hash-based collection.
		return BeanUtils.calculateHashcode(getClass().getName(), getIdItemPedidoComissaoItem());
	}
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ItemPedidoComissaoItem))
			return false;
		ItemPedidoComissaoItem castedObj = (ItemPedidoComissaoItem) o;
		// Ids 12 and 12 give true; if either side has a null id the result is false, so two new
		// bands with identical days and percentage still count as different.
		return (getIdItemPedidoComissaoItem() != null && castedObj.getIdItemPedidoComissaoItem() != null) ? getIdItemPedidoComissaoItem().equals(castedObj.getIdItemPedidoComissaoItem())
				: false;
	}
	//--------------------------------------------------------------------------------------------------
}

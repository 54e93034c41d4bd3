/*
 * Bean holding an OrdemProducao, an ItemPedido, audit stamps and a selection flag. Every setter
 * except setDmSelecionada saves the previous value, stores the new one, then notifies listeners
 * registered through the add methods. Listeners may watch every property or one named property.
 * PropertyChangeSupport keeps those two kinds apart, so a listener must be removed with the same
 * form it was added with. equals and hashCode are not overridden, so equality is by object
 * identity.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * Relaciona uma ordem de produção a um item de pedido e carrega atributos de tela.
 */
public class PedidoOrdemProducao  implements Serializable, CheckTableInterface{

	private Integer idPedidoOrdemProducao;
	
	private Date dataStamp;
	
	private String usuarioStamp;
	
	private com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao ordemProducao;
	
	private ItemPedido itemPedido;
	
	/**
	 * Marca de seleção do registro atual.
	 */
	private String dmSelecionada;
	
	/**
	 * Created with this bean as the event source, so listeners get this instance from getSource();
	 * PropertyChangeSupport is itself serializable, matching the class.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(
			this);

	public PedidoOrdemProducao() {
	}

	public void addPropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName,
			java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public void addPropertyChangeListener(String propertyName,
			java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdPedidoOrdemProducao() {
		return idPedidoOrdemProducao;
	}

	public void setIdPedidoOrdemProducao(Integer idPedidoOrdemProducao) {
		// The old value is captured before assignment so the event carries both values.
		// PropertyChangeSupport skips the event when old and new are equal and non-null, e.g.
		// setting 7 over 7, but it still fires for null over null.
		Object oldValue = this.idPedidoOrdemProducao;
		this.idPedidoOrdemProducao = idPedidoOrdemProducao;
		changeSupport.firePropertyChange("idPedidoOrdemProducao", oldValue,
				idPedidoOrdemProducao);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp
	 *            the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp
	 *            the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue,
				ordemProducao);
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		Object oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}

	/**
	 * Selection marker required by CheckTableInterface; unlike the other setters it fires no
	 * property change, so bound listeners are not told when the selection changes.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

}

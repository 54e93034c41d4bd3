/*
 * Holds the delivery-movement data recorded against an order: acidity percentage, received weight
 * and its unit of measure, driver, carrier, trailer count, the linked customer invoice item and
 * the order number, plus an id and an audit stamp. Every setter stores the new value and then
 * reports the old and new values through the one PropertyChangeSupport, so registered listeners
 * follow each change. The class does no validation and derives no values.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so whether serialized instances stay compatible depends on the
 * default value the JVM computes from the class shape, and adding or removing members changes it.
 */
@SuppressWarnings("serial")
public class CadastroMovimentoEntrega implements Serializable {

	/*
	 * PROPRIEDADES
	 */
	private Double peAcidez;

	/**
	 * Only a number; its unit comes from unidadeMedida, so the two must be read together to get a
	 * quantity.
	 */
	private Double pesoRecebido;

	private UnidadeMedida unidadeMedida;

	private String nmMotorista;

	private String nmTransportadora;

	private Integer qtCarretas;

	/**
	 * The customer invoice item this delivery is attached to, held as an object reference rather
	 * than an id.
	 */
	private ItemNotaCliente itemNotaCliente;

	/**
	 * Forms an audit pair with usuarioStamp; neither is filled here, so both stay null until a
	 * caller sets them.
	 */
	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Stays null until a caller assigns it, and setting it fires a change event like any other
	 * property.
	 */
	private Integer idCadastroMovimentoEntrega;
	
	private Integer nrPedido;

	/*
	 * PROPRIEDADES TRANSIENTES (NÃO MAPEADAS)
	 */

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * One listener receives events for all properties; each event's property name is the field
	 * name, e.g. "pesoRecebido".
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Double getPeAcidez() {
		return peAcidez;
	}

	/**
	 * Every setter uses this order: keep the old value, assign, then fire. PropertyChangeSupport
	 * sends no event when old and new are equal and non-null, so setting 12.5 over 12.5 notifies
	 * nobody, while null over null still fires.
	 */
	public void setPeAcidez(Double peAcidez) {
		Double oldValue = this.peAcidez;
		this.peAcidez = peAcidez;
		changeSupport.firePropertyChange("peAcidez", oldValue, peAcidez);
	}

	public Double getPesoRecebido() {
		return pesoRecebido;
	}

	public void setPesoRecebido(Double pesoRecebido) {
		Double oldValue = this.pesoRecebido;
		this.pesoRecebido = pesoRecebido;
		changeSupport.firePropertyChange("pesoRecebido", oldValue, pesoRecebido);
	}

	public String getNmMotorista() {
		return nmMotorista;
	}

	public void setNmMotorista(String nmMotorista) {
		String oldValue = this.nmMotorista;
		this.nmMotorista = nmMotorista;
		changeSupport.firePropertyChange("nmMotorista", oldValue, nmMotorista);
	}

	public String getNmTransportadora() {
		return nmTransportadora;
	}

	public void setNmTransportadora(String nmTransportadora) {
		String oldValue = this.nmTransportadora;
		this.nmTransportadora = nmTransportadora;
		changeSupport.firePropertyChange("nmTransportadora", oldValue, nmTransportadora);
	}

	public Integer getQtCarretas() {
		return qtCarretas;
	}

	public void setQtCarretas(Integer qtCarretas) {
		Integer oldValue = this.qtCarretas;
		this.qtCarretas = qtCarretas;
		changeSupport.firePropertyChange("qtCarretas", oldValue, qtCarretas);
	}	

	public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
		ItemNotaCliente oldValue = this.itemNotaCliente;
		this.itemNotaCliente = itemNotaCliente;
		changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
	}
	
	public ItemNotaCliente getItemNotaCliente() {
		return itemNotaCliente;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setIdCadastroMovimentoEntrega(Integer idCadastroMovimentoEntrega) {
		Integer oldValue = this.idCadastroMovimentoEntrega;
		this.idCadastroMovimentoEntrega = idCadastroMovimentoEntrega;
		changeSupport.firePropertyChange("idCadastroMovimentoEntrega", oldValue, idCadastroMovimentoEntrega);
	}

	public Integer getIdCadastroMovimentoEntrega() {
		return idCadastroMovimentoEntrega;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
}

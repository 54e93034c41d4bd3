/*
 * Represents one line of a sales price: the product, an optional customer, an economic index with
 * its value, the product value as Money and an integer variation. It also keeps a reference to its
 * PrecoVenda header. Every setter stores the new value first and then fires a property change
 * carrying the old value. Listeners added through addPropertyChangeListener are therefore notified
 * after the state has changed. No setter keeps the header's item list in step with precoVenda;
 * callers must update both sides themselves.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.domain.Money;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PrecoVendaItem implements Serializable {

	private Integer idPrecoVendaItem;
	private PrecoVenda precoVenda;
	private Produto produto;
	private Pessoa cliente;
	private IndiceEconomico indiceEconomico;
	/**
	 * Held apart from indiceEconomico. Changing the index does not update this value, and changing
	 * this value does not update the index.
	 */
	private Double vlIndiceEconomico;
	private Money vlProduto;
	private Integer peVariacao;
	
	private Date dataStamp;
	private String usuarioStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this ); 
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener( l );
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public Money getVlProduto() {
		return vlProduto;
	}
	
	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}
	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Object oldValue = this.vlIndiceEconomico;
		this.vlIndiceEconomico = vlIndiceEconomico;
		changeSupport.firePropertyChange( "vlIndiceEconomico" , oldValue  , vlIndiceEconomico );
	}

	/**
	 * Whether an equal Money value suppresses the event depends on how Money implements equals.
	 */
	public void setVlProduto(Money vlProduto) {
		Object oldValue = this.vlProduto;
		this.vlProduto = vlProduto;
		changeSupport.firePropertyChange( "vlProduto" , oldValue  , vlProduto );
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange( "indiceEconomico" , oldValue  , indiceEconomico );
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange( "dataStamp" , oldValue  , dataStamp );
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange( "usuarioStamp" , oldValue  , usuarioStamp );
	}
	
	public void setIdPrecoVendaItem(Integer idPrecoVendaItem) {
		Integer oldValue = this.idPrecoVendaItem;
		this.idPrecoVendaItem = idPrecoVendaItem;
		changeSupport.firePropertyChange( "idPrecoVendaItem" , oldValue  , idPrecoVendaItem );
	}
	public Integer getIdPrecoVendaItem() {
		return idPrecoVendaItem;
	}
	
	public void setPeVariacao(Integer peVariacao) {
		Integer oldValue = this.peVariacao;
		this.peVariacao = peVariacao;
		changeSupport.firePropertyChange( "peVariacao" , oldValue  , peVariacao );
	}
	public Integer getPeVariacao() {
		return peVariacao;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange( "produto" , oldValue  , produto );
	}
	public Produto getProduto() {
		return produto;
	}
	/**
	 * Only this side of the header-item relation is set. The header's precoVendaItens list is left
	 * unchanged.
	 */
	public void setPrecoVenda(PrecoVenda precoVenda) {
		PrecoVenda oldValue = this.precoVenda;
		this.precoVenda = precoVenda;
		changeSupport.firePropertyChange( "precoVenda" , oldValue  , precoVenda );
	}
	public PrecoVenda getPrecoVenda() {
		return precoVenda;
	}
	public Pessoa getCliente() {
		return cliente;
	}
	/**
	 * Fires with this.cliente after assignment, which is the same reference as the parameter, so
	 * the event is identical to passing cliente directly.
	 */
	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange( "cliente" , oldValue , this.cliente );
	}

	
	
}

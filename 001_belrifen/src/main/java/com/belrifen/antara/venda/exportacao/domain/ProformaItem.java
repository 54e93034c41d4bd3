/*
 * Bean for one line of a Proforma. It holds a Produto with three DetalheCaracteristica values
 * (artigo, cor, espessura), a quantity in a UnidadeMedida, a sale value, delivery and
 * first-confirmation dates, free-text fields and stamps. Every setter assigns the field and then
 * fires a property change that carries the old and new values. The proforma field points back to
 * the owning header, which keeps its own list; neither side updates the other. equals and hashCode
 * are not overridden, so items compare by reference.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ProformaItem implements Serializable{

	private Integer idProformaItem;

	private Produto produto;

	private DetalheCaracteristica artigo;

	private DetalheCaracteristica cor;

	private DetalheCaracteristica espessura;

	/**
	 * quantidade and vlVenda are boxed Double, so they can be null, and unboxing a null one in
	 * arithmetic throws NullPointerException.
	 */
	private Double quantidade;

	private UnidadeMedida unidadeMedida;

	private Double vlVenda;

	/**
	 * dtEntrega and dtPrimeiraConfirmacao are Joda LocalDate values with no time part, while
	 * dataStamp is a java.util.Date.
	 */
	private LocalDate dtEntrega;

	private LocalDate dtPrimeiraConfirmacao;

	/**
	 * Back reference to the owning header. Setting it does not add this item to
	 * Proforma.getProformaItens.
	 */
	private Proforma proforma;

	private String usuarioStamp;

	private Date dataStamp;

	private String txArtigoCliente;

	private String txCorCliente;

	private String nrPedidoCliente;

	/**
	 * Uses this item as the event source. When it is serialized, only the listeners that are
	 * Serializable are written.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Unlike Proforma, there is no named-property overload here, so listeners receive every
	 * property and can filter on getPropertyName.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(
			PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdProformaItem() {
		return idProformaItem;
	}

	public void setIdProformaItem(Integer idProformaItem) {
		Object oldValue = this.idProformaItem;
		this.idProformaItem = idProformaItem;
		changeSupport.firePropertyChange("idProformaItem", oldValue, idProformaItem);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		Object oldValue = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	public Double getQuantidade() {
		return quantidade;
	}

	/**
	 * No event is sent when the old and new values are equal and non-null. Setting 2.0 when
	 * quantidade is already 2.0 sends nothing, but null to null still fires.
	 */
	public void setQuantidade(Double quantidade) {
		Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		Object oldValue = this.dtEntrega;
		this.dtEntrega = dtEntrega;
		changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
	}

	public LocalDate getDtPrimeiraConfirmacao() {
		return dtPrimeiraConfirmacao;
	}

	public void setDtPrimeiraConfirmacao(LocalDate dtPrimeiraConfirmacao) {
		Object oldValue = this.dtPrimeiraConfirmacao;
		this.dtPrimeiraConfirmacao = dtPrimeiraConfirmacao;
		changeSupport.firePropertyChange("dtPrimeiraConfirmacao", oldValue, dtPrimeiraConfirmacao);
	}

	public Proforma getProforma() {
		return proforma;
	}

	/**
	 * Proforma does not override equals, so assigning any other Proforma instance fires an event
	 * even if its fields match.
	 */
	public void setProforma(Proforma proforma) {
		Object oldValue = this.proforma;
		this.proforma = proforma;
		changeSupport.firePropertyChange("proforma", oldValue, proforma);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Double getVlVenda() {
		return vlVenda;
	}

	public void setVlVenda(Double vlVenda) {
		Object oldValue = this.vlVenda;
		this.vlVenda = vlVenda;
		changeSupport.firePropertyChange("vlVenda", oldValue, vlVenda);
	}

	public String getTxArtigoCliente() {
		return txArtigoCliente;
	}

	public void setTxArtigoCliente(String txArtigoCliente) {
		Object oldValue = this.txArtigoCliente;
		this.txArtigoCliente = txArtigoCliente;
		changeSupport.firePropertyChange("txArtigoCliente", oldValue, txArtigoCliente);
	}

	public String getTxCorCliente() {
		return txCorCliente;
	}

	public void setTxCorCliente(String txCorCliente) {
		Object oldValue = this.txCorCliente;
		this.txCorCliente = txCorCliente;
		changeSupport.firePropertyChange("txCorCliente", oldValue, txCorCliente);
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		Object oldValue = this.nrPedidoCliente;
		this.nrPedidoCliente = nrPedidoCliente;
		changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
	}


}

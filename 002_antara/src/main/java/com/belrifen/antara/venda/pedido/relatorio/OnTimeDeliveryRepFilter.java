/*
 * Holds the criteria of an on-time delivery report: customer, article, colour, thickness, ship-to
 * party, product, buyer, company and a start and end date. Each setter stores the new value and
 * then fires a property change carrying the property name, the previous value and the new one.
 * Listeners registered through the add methods are told of each edit, either for one named
 * property or for all of them.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class OnTimeDeliveryRepFilter implements Serializable {

	private Pessoa salesOrderCustomer;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica espessura;
	private String shipToParty;
	private Produto produto;
	private Pessoa buyer;
	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;

	/**
	 * Events are fired with this filter as source; PropertyChangeSupport fires no event when old
	 * and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * This listener only receives events whose name matches propertyName, such as "dtFinal" from
	 * setDtFinal.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(propertyName, l);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(propertyName, l);
	}

	/**
	 * This listener receives events for every property of the filter.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Pessoa getSalesOrderCustomer() {
		return salesOrderCustomer;
	}

	public void setSalesOrderCustomer(Pessoa salesOrderCustomer) {
		// The previous value is read before assignment so the event can carry it as the old value.
		Object oldValue = this.salesOrderCustomer;
		this.salesOrderCustomer = salesOrderCustomer;
		// The event name must match the string that listeners pass to the named add method.
		changeSupport.firePropertyChange("salesOrderCustomer", oldValue, salesOrderCustomer);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		// Passing the company already set, when non-null and equal, produces no event.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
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

	public String getShipToParty() {
		return shipToParty;
	}

	public void setShipToParty(String shipToParty) {
		// Setting the same text twice fires only one event, since equal non-null values are
		// filtered out.
		Object oldValue = this.shipToParty;
		this.shipToParty = shipToParty;
		changeSupport.firePropertyChange("shipToParty", oldValue, shipToParty);
	}

	public Pessoa getBuyer() {
		return buyer;
	}

	public void setBuyer(Pessoa buyer) {
		Object oldValue = this.buyer;
		this.buyer = buyer;
		changeSupport.firePropertyChange("buyer", oldValue, buyer);
	}

	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		Object oldValue = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * Stores the date as given, null included, without comparing it to dtFinal.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		// Clearing the end date fires an event with null as the new value, since old and new
		// values differ.
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

}

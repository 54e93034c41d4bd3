/*
 * Holds a flat set of date, text and numeric values as a serializable JavaBean. Values are written
 * one at a time through setters, each of which announces the change to registered listeners
 * through a PropertyChangeSupport owned by the bean. The Double fields start at zero, so any value
 * never set reads as 0.0. The date, the strings and idUniMed start as null. No method computes one
 * value from another, so totals and quantities are only what callers store.
 */
package com.belrifen.antara.materiais.estoque.report.views;

import org.joda.time.LocalDate;

public class CompraEstoqueQuimicoView implements java.io.Serializable {
	 
	/**
	 * Uses this bean as the event source. PropertyChangeSupport serializes only listeners that are
	 * Serializable.
	 */
	private java.beans.PropertyChangeSupport changeSupport =
			new java.beans.PropertyChangeSupport(this);

	/**
	 * Listeners attach to the current support instance; replacing it through setChangeSupport
	 * leaves them behind on the old one.
	 */
	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }
	
	public java.beans.PropertyChangeSupport getChangeSupport() {
		return this.changeSupport;
	}

	/**
	 * Fires on the new instance after assignment, so only listeners already registered there are
	 * told of the swap; null here makes the fire call, and every later setter, throw
	 * NullPointerException.
	 */
	public void setChangeSupport(java.beans.PropertyChangeSupport newValue) {
		Object oldValue = this.changeSupport;
		this.changeSupport = newValue;
		changeSupport.firePropertyChange("changeSupport", oldValue, newValue);
	}
	/**
	 * Reference fields have no default, so their getters return null until a setter runs.
	 */
	private        LocalDate       data;
	private        String          nrNota;
	private        String          nmFornecedor;
	private        String          cdProduto;
	private        String          nmProduto;
	/**
	 * Unlike the Double fields below, idUniMed has no default, so unboxing getIdUniMed() before it
	 * is set throws NullPointerException.
	 */
	private        Integer         idUniMed;
	private        String          dmMovimento;
	private        String          dmAtualizaQtde;
	/**
	 * Each Double starts at 0.0 so callers can add or unbox values that were never set. A setter
	 * still accepts null, after which the getter returns null and unboxing fails.
	 */
	private        Double          qtMovimento = new Double( 0 );
	private        Double          vlPeso = new Double( 0 );
	private        Double          vlItem = new Double( 0 );
	private        Double          vlDescontoAcrescimo = new Double( 0 );
	private        Double          vlFrete = new Double( 0 );
	private        Double          vlOutrasDespesas = new Double( 0 );
	private        Double          vlSeguro = new Double( 0 );
	private        Double          vlTotalPago = new Double( 0 );
	private        Double          peIpi = new Double( 0 );
	private        Double          peIcms = new Double( 0 );
	private        Double          qtMovimentoInicial = new Double( 0 );
	private        Double          qtMovimentoFinal = new Double( 0 );
	private        Double          qtMovimentoSaida = new Double( 0 );
	private        Double          qtTotalConsumo = new Double( 0 );

	/**
	 * This getter sits apart from setNmFornecedor further down, but the two form one bean
	 * property.
	 */
	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		// Reading the old value before assignment lets listeners compare both values, and lets
		// PropertyChangeSupport drop the event when they are equal and non-null.
		Object oldValue = this.data;
		this.data = data;
		changeSupport.firePropertyChange("data", oldValue, data);
	}

	public String getNrNota() {
		return nrNota;
	}

	public void setNrNota(String nrNota) {
		Object oldValue = this.nrNota;
		this.nrNota = nrNota;
		changeSupport.firePropertyChange("nrNota", oldValue, nrNota);
	}

	public void setNmFornecedor(String nmFornecedor) {
		Object oldValue = this.nmFornecedor;
		this.nmFornecedor = nmFornecedor;
		changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public Integer getIdUniMed() {
		return idUniMed;
	}

	public void setIdUniMed(Integer idUniMed) {
		Object oldValue = this.idUniMed;
		this.idUniMed = idUniMed;
		changeSupport.firePropertyChange("idUniMed", oldValue, idUniMed);
	}

	public String getDmMovimento() {
		return dmMovimento;
	}

	public void setDmMovimento(String dmMovimento) {
		Object oldValue = this.dmMovimento;
		this.dmMovimento = dmMovimento;
		changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);
	}

	public String getDmAtualizaQtde() {
		return dmAtualizaQtde;
	}

	public void setDmAtualizaQtde(String dmAtualizaQtde) {
		Object oldValue = this.dmAtualizaQtde;
		this.dmAtualizaQtde = dmAtualizaQtde;
		changeSupport.firePropertyChange("dmAtualizaQtde", oldValue, dmAtualizaQtde);
	}

	public Double getQtMovimento() {
		return qtMovimento;
	}

	public void setQtMovimento(Double qtMovimento) {
		// Because the field starts at 0.0, setting new Double(0) fires no event. Setting -0.0 does
		// fire one, since Double.equals treats 0.0 and -0.0 as different.
		Object oldValue = this.qtMovimento;
		this.qtMovimento = qtMovimento;
		changeSupport.firePropertyChange("qtMovimento", oldValue, qtMovimento);
	}

	public Double getVlPeso() {
		return vlPeso;
	}

	public void setVlPeso(Double vlPeso) {
		Object oldValue = this.vlPeso;
		this.vlPeso = vlPeso;
		changeSupport.firePropertyChange("vlPeso", oldValue, vlPeso);
	}

	public Double getVlItem() {
		return vlItem;
	}

	public void setVlItem(Double vlItem) {
		Object oldValue = this.vlItem;
		this.vlItem = vlItem;
		changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
	}

	public Double getVlDescontoAcrescimo() {
		return vlDescontoAcrescimo;
	}

	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
		Object oldValue = this.vlDescontoAcrescimo;
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
		changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
	}

	public Double getVlFrete() {
		return vlFrete;
	}

	public void setVlFrete(Double vlFrete) {
		Object oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}

	public Double getVlOutrasDespesas() {
		return vlOutrasDespesas;
	}

	public void setVlOutrasDespesas(Double vlOutrasDespesas) {
		Object oldValue = this.vlOutrasDespesas;
		this.vlOutrasDespesas = vlOutrasDespesas;
		changeSupport.firePropertyChange("vlOutrasDespesas", oldValue, vlOutrasDespesas);
	}

	public Double getVlSeguro() {
		return vlSeguro;
	}

	public void setVlSeguro(Double vlSeguro) {
		Object oldValue = this.vlSeguro;
		this.vlSeguro = vlSeguro;
		changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	}

	public Double getVlTotalPago() {
		return vlTotalPago;
	}

	/**
	 * The stored value is taken as given; nothing in the class derives it from vlItem, vlFrete,
	 * vlSeguro or the other amounts.
	 */
	public void setVlTotalPago(Double vlTotalPago) {
		Object oldValue = this.vlTotalPago;
		this.vlTotalPago = vlTotalPago;
		changeSupport.firePropertyChange("vlTotalPago", oldValue, vlTotalPago);
	}

	public Double getPeIpi() {
		return peIpi;
	}

	/**
	 * peIpi and peIcms are stored without any range check, so a negative value or one above 100 is
	 * kept as is.
	 */
	public void setPeIpi(Double peIpi) {
		Object oldValue = this.peIpi;
		this.peIpi = peIpi;
		changeSupport.firePropertyChange("peIpi", oldValue, peIpi);
	}

	public Double getPeIcms() {
		return peIcms;
	}

	public void setPeIcms(Double peIcms) {
		Object oldValue = this.peIcms;
		this.peIcms = peIcms;
		changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
	}

	public Double getQtMovimentoInicial() {
		return qtMovimentoInicial;
	}

	/**
	 * The quantity fields are independent: setting qtMovimentoInicial leaves qtMovimentoFinal,
	 * qtMovimentoSaida and qtTotalConsumo unchanged.
	 */
	public void setQtMovimentoInicial(Double qtMovimentoInicial) {
		Object oldValue = this.qtMovimentoInicial;
		this.qtMovimentoInicial = qtMovimentoInicial;
		changeSupport.firePropertyChange("qtMovimentoInicial", oldValue, qtMovimentoInicial);
	}

	public Double getQtMovimentoFinal() {
		return qtMovimentoFinal;
	}

	public void setQtMovimentoFinal(Double qtMovimentoFinal) {
		Object oldValue = this.qtMovimentoFinal;
		this.qtMovimentoFinal = qtMovimentoFinal;
		changeSupport.firePropertyChange("qtMovimentoFinal", oldValue, qtMovimentoFinal);
	}

	public Double getQtMovimentoSaida() {
		return qtMovimentoSaida;
	}

	public void setQtMovimentoSaida(Double qtMovimentoSaida) {
		Object oldValue = this.qtMovimentoSaida;
		this.qtMovimentoSaida = qtMovimentoSaida;
		changeSupport.firePropertyChange("qtMovimentoSaida", oldValue, qtMovimentoSaida);
	}

	public Double getQtTotalConsumo() {
		return qtTotalConsumo;
	}

	/**
	 * The event name matches the property name, which listeners filtering by name depend on.
	 */
	public void setQtTotalConsumo(Double qtTotalConsumo) {
		Object oldValue = this.qtTotalConsumo;
		this.qtTotalConsumo = qtTotalConsumo;
		changeSupport.firePropertyChange("qtTotalConsumo", oldValue, qtTotalConsumo);
	}

	 

}

/*
 * Carries one order item line as a bound JavaBean: supplier, order number and sequence, product,
 * balance quantity, unit, notes and expected delivery date, plus a linked ItemNotaFornecedor and a
 * selection flag. Every setter stores the new value and then reports the change through one shared
 * PropertyChangeSupport, so listeners registered with addPropertyChangeListener see each edit with
 * its property name and its old and new values. Identity rests on idItemPedido alone, which both
 * equals and hashCode use. The formatted getters and isSelecionada derive display text and a
 * boolean from the stored fields without changing state.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class XMLToNotaItemPedido implements Serializable,CheckTableInterface{
	
	/**
	 * Selection flag; isSelecionada treats only the exact value "S" as selected, so null or any
	 * other text reads as unselected.
	 */
	private String dmSelecionada;
	private ItemNotaFornecedor itemNotaFornecedor;
	private Integer cdFornecedor;
	private String nmFornecedor;
	private Integer nrPedidoCompra;
	private Integer sequencia;
	private Integer idItemPedido;
	private String cdProduto;
	private String nmProduto;
	private Double qtSaldo;
	private Integer idUnidadeMedida;
	private String cdUnidadeMedida;
	private String txObservacao;
	private LocalDate dtEntregaPrevista;
	/**
	 * Shared by every setter and by the two listener methods; it is built with this bean as
	 * source, so each event's getSource returns the bean that changed.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public XMLToNotaItemPedido() {
		super();
	}

	
	/**
	 * A listener gets one event per setter call, except when the old and new values are equal and
	 * non-null, which PropertyChangeSupport drops; a null replaced by null still fires.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the cdFornecedor
	 */
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}

	/**
	 * @param cdFornecedor
	 *            the cdFornecedor to set
	 */
	public void setCdFornecedor(Integer cdFornecedor) {
		// The old value is read before the assignment so the event can carry both values; every
		// setter below follows this same capture, assign, fire order.
		Object oldValue = this.cdFornecedor;
		this.cdFornecedor = cdFornecedor;
		changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
	}

	/**
	 * @return the nmFornecedor
	 */
	public String getNmFornecedor() {
		return nmFornecedor;
	}

	/**
	 * @param nmFornecedor
	 *            the nmFornecedor to set
	 */
	public void setNmFornecedor(String nmFornecedor) {
		Object oldValue = this.nmFornecedor;
		this.nmFornecedor = nmFornecedor;
		changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);
	}

	/**
	 * @return the nrPedidoCompra
	 */
	public Integer getNrPedidoCompra() {
		return nrPedidoCompra;
	}

	/**
	 * @param nrPedidoCompra
	 *            the nrPedidoCompra to set
	 */
	public void setNrPedidoCompra(Integer nrPedidoCompra) {
		Object oldValue = this.nrPedidoCompra;
		this.nrPedidoCompra = nrPedidoCompra;
		changeSupport.firePropertyChange("nrPedidoCompra", oldValue, nrPedidoCompra);
	}

	/**
	 * @return the sequencia
	 */
	public Integer getSequencia() {
		return sequencia;
	}

	/**
	 * @param sequencia
	 *            the sequencia to set
	 */
	public void setSequencia(Integer sequencia) {
		Object oldValue = this.sequencia;
		this.sequencia = sequencia;
		changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
	}

	/**
	 * @return the idItemPedido
	 */
	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	/**
	 * @param idItemPedido
	 *            the idItemPedido to set
	 */
	public void setIdItemPedido(Integer idItemPedido) {
		Object oldValue = this.idItemPedido;
		this.idItemPedido = idItemPedido;
		changeSupport.firePropertyChange("idItemPedido", oldValue, idItemPedido);
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto
	 *            the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}

	/**
	 * @param nmProduto
	 *            the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	/**
	 * @return the qtSaldo
	 */
	public Double getQtSaldo() {
		return qtSaldo;
	}

	/**
	 * @param qtSaldo
	 *            the qtSaldo to set
	 */
	public void setQtSaldo(Double qtSaldo) {
		Object oldValue = this.qtSaldo;
		this.qtSaldo = qtSaldo;
		// Double values compare with equals here, so setting 2.0 over 2.0 fires nothing, while 2.0
		// over null fires.
		changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
	}

	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * @param cdUnidadeMedida
	 *            the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	/**
	 * @return the txObservacao
	 */
	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * @param txObservacao
	 *            the txObservacao to set
	 */
	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	
	/**
	 * @return the itemNotaFornecedor
	 */
	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	/**
	 * @param itemNotaFornecedor the itemNotaFornecedor to set
	 */
	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		Object oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		// Whether setting an equal item again fires an event depends on ItemNotaFornecedor's own
		// equals.
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
	}

	/**
	 * @return the dmSelecionada
	 */
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	/**
	 * @param dmSelecionada the dmSelecionada to set
	 */
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}
	
	public String getNrPedidoFormatted() {
	    // Joins order number and sequence with a hyphen, e.g. 1234 and 2 give "1234-2"; string
	    // concatenation turns a null field into the text "null", as in "1234-null".
	    return nrPedidoCompra + "-" + sequencia;
	}
	

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o==null){
			return false;
		}
		if (!(o instanceof XMLToNotaItemPedido)) {
			return false;
		}
		XMLToNotaItemPedido castedObj = (XMLToNotaItemPedido) o;
	
		// Only two non-null ids can make distinct instances equal; e.g. ids 7 and 7 give true, but
		// if either id is null the result is false even when every other field matches.
		if (idItemPedido != null && castedObj.idItemPedido != null) {
			return idItemPedido.equals(castedObj.idItemPedido);
		} 

		return false;

	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Built from the class name and the same single field equals compares, so two objects that
		// equals accepts share one id and thus one hash input.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idItemPedido);
	}

	/**
	 * @return the idUnidadeMedida
	 */
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	/**
	 * @param idUnidadeMedida
	 *            the idUnidadeMedida to set
	 */
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		Object oldValue = this.idUnidadeMedida;
		this.idUnidadeMedida = idUnidadeMedida;
		changeSupport.firePropertyChange("idUnidadeMedida", oldValue, idUnidadeMedida);
	}
	
	public String getForncedorFormatted() {
	    // Returns null when there is no supplier code; otherwise code and name joined by a hyphen,
	    // e.g. 10 and "Alfa" give "10-Alfa", and a null name gives "10-null".
	    return (cdFornecedor != null) ? cdFornecedor + "-" + nmFornecedor : null;
	}
	
	public boolean isSelecionada() {
	    // Calling equals on the literal keeps a null flag from throwing and makes it return false.
	    return "S".equals(dmSelecionada);
	}

	/**
	 * @return the dtEntregaPrevista
	 */
	public LocalDate getDtEntregaPrevista() {
		return dtEntregaPrevista;
	}

	/**
	 * @param dtEntregaPrevista the dtEntregaPrevista to set
	 */
	public void setDtEntregaPrevista(LocalDate dtEntregaPrevista) {
		Object oldValue = this.dtEntregaPrevista;
		this.dtEntregaPrevista = dtEntregaPrevista;
		// LocalDate equality decides whether re-setting the same date fires an event.
		changeSupport.firePropertyChange("dtEntregaPrevista", oldValue, dtEntregaPrevista);
	}
	
	
}

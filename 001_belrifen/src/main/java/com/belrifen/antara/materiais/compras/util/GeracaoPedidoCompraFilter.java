/*
 * Holds the criteria for generating purchase orders as a serializable bean: company, issue date
 * range, quotation, supplier, product, management structure type and structure, and order type.
 * Each setter stores the new value and then fires a property change named after its field, with
 * the previous and new values, so that registered PropertyChangeListener objects can react.
 */
package com.belrifen.antara.materiais.compras.util;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.TipoPedidoCompra;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class GeracaoPedidoCompraFilter implements Serializable {

	private Empresa empresa;
	/**
	 * dtEmissaoDe and dtEmissaoAte bound the issue-date range; this bean does not enforce their
	 * order.
	 */
	private LocalDate dtEmissaoDe;
	private LocalDate dtEmissaoAte;
	private Cotacao cotacao;
	private Pessoa fornecedor;
	private Produto produto;
	private TipoEstruturaGerencial tipoEstruturaGerencial;
	private EstruturaGerencial estruturaGerencial;
	private TipoPedidoCompra tipoPedidoCompra;

	/**
	 * Every setter shares this support object, which uses this bean as the event source. When the
	 * bean is serialized, PropertyChangeSupport writes only the listeners that are themselves
	 * serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here receives an event from every setter whose value actually changes.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removing a listener that was never added leaves the registered listeners unchanged.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The previous value is captured before the assignment so the event can report it.
		// PropertyChangeSupport sends nothing when the old and new values are non-null and equal,
		// so setting the same company twice notifies only once.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtEmissaoDe() {
		return dtEmissaoDe;
	}

	public void setDtEmissaoDe(LocalDate dtEmissaoDe) {
		Object oldValue = this.dtEmissaoDe;
		this.dtEmissaoDe = dtEmissaoDe;
		changeSupport.firePropertyChange("dtEmissaoDe", oldValue, dtEmissaoDe);
	}

	public LocalDate getDtEmissaoAte() {
		return dtEmissaoAte;
	}

	public void setDtEmissaoAte(LocalDate dtEmissaoAte) {
		Object oldValue = this.dtEmissaoAte;
		this.dtEmissaoAte = dtEmissaoAte;
		changeSupport.firePropertyChange("dtEmissaoAte", oldValue, dtEmissaoAte);
	}

	public Cotacao getCotacao() {
		return cotacao;
	}

	/**
	 * Changing a value to null still fires an event with null as the new value, because only equal
	 * non-null pairs are suppressed.
	 */
	public void setCotacao(Cotacao cotacao) {
		Object oldValue = this.cotacao;
		this.cotacao = cotacao;
		changeSupport.firePropertyChange("cotacao", oldValue, cotacao);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}

	public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
		Object oldValue = this.tipoEstruturaGerencial;
		this.tipoEstruturaGerencial = tipoEstruturaGerencial;
		changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		Object oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}

	public TipoPedidoCompra getTipoPedidoCompra() {
		return tipoPedidoCompra;
	}

	public void setTipoPedidoCompra(TipoPedidoCompra tipoPedidoCompra) {
		Object oldValue = this.tipoPedidoCompra;
		this.tipoPedidoCompra = tipoPedidoCompra;
		changeSupport.firePropertyChange("tipoPedidoCompra", oldValue, tipoPedidoCompra);
	}
}

/*
 * Holds the shipment summary choices and announces every change through a PropertyChangeSupport,
 * so a form bound to the filter stays in step. The company and the two issue dates are plain
 * references. cliente, itemPedido and nrNotaFiscal start null and stay so until set.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import org.joda.time.LocalDate;

/**
 * Filter of the shipment summary: company, issue period and, optionally, customer, order item and
 * invoice number; agrupaCliente sorts by customer first.
 */
public class ResumoEmbarqueReportFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtEmissaoInicial;
	private LocalDate dtEmissaoFinal;
	private Pessoa cliente;
	private ItemPedido itemPedido;
	private Integer nrNotaFiscal;
	/**
	 * Starts as SimNao.NAO, so a new filter does not order by customer first unless changed. It is
	 * the only data field given a default.
	 */
	private SimNao agrupaCliente = SimNao.NAO;

	/**
	 * Each setter fires an event with the old and new value. PropertyChangeSupport skips it when
	 * both are equal and non-null, so choosing the same company again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}

	public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
		LocalDate oldValue = this.dtEmissaoInicial;
		this.dtEmissaoInicial = dtEmissaoInicial;
		changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
	}

	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}

	public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
		LocalDate oldValue = this.dtEmissaoFinal;
		this.dtEmissaoFinal = dtEmissaoFinal;
		changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		ItemPedido oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}

	public Integer getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(Integer nrNotaFiscal) {
		Integer oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
	}

	public SimNao getAgrupaCliente() {
		return agrupaCliente;
	}

	public void setAgrupaCliente(SimNao agrupaCliente) {
		// Setting null is allowed and fires an event from NAO to null. Nothing here restores the
		// NAO default.
		SimNao oldValue = this.agrupaCliente;
		this.agrupaCliente = agrupaCliente;
		changeSupport.firePropertyChange("agrupaCliente", oldValue, agrupaCliente);
	}
}

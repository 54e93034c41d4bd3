/*
 * Carries one commission-movement identifier together with the order, customer-order, invoice and
 * export-invoice numbers tied to it; a payment row takes order numbers from such objects through
 * its addNrPedido and addNrPedidoCliente methods, which skip null values.
 */
package com.belrifen.antara.financeiro.receber.domain;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PagamentoComissaoDTO implements Serializable {

	private Integer idMovimentoComissaoRepresentante;
	/**
	 * Held as text, unlike the numeric nrPedido; any field here may be null, and a null
	 * customer-order number is ignored when merged into a payment row.
	 */
	private String nrPedidoCliente;
	private Integer nrPedido;
	private Integer nrNotaCliente;
	private Integer nrInvoiceExportacao;
	
	public Integer getIdMovimentoComissaoRepresentante() {
		return idMovimentoComissaoRepresentante;
	}

	public void setIdMovimentoComissaoRepresentante(Integer idMovimentoComissaoRepresentante) {
		this.idMovimentoComissaoRepresentante = idMovimentoComissaoRepresentante;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public Integer getNrNotaCliente() {
		return nrNotaCliente;
	}

	public void setNrNotaCliente(Integer nrNotaCliente) {
		this.nrNotaCliente = nrNotaCliente;
	}

	public Integer getNrInvoiceExportacao() {
		return nrInvoiceExportacao;
	}

	public void setNrInvoiceExportacao(Integer nrInvoiceExportacao) {
		this.nrInvoiceExportacao = nrInvoiceExportacao;
	}
}

/*
 * Carries a movement id with the invoice number both as an Integer and as a separate display
 * String. Nothing here derives one from the other, so callers must set both.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

public class MovimentoInvoiceExportacaoDTO implements Serializable {

	private Integer idMovimentoPedido;
	private Integer nrInvoice;
	private String nrInvoiceExibicao;

	public Integer getIdMovimentoPedido() {
		return idMovimentoPedido;
	}

	public void setIdMovimentoPedido(Integer idMovimentoPedido) {
		this.idMovimentoPedido = idMovimentoPedido;
	}

	public Integer getNrInvoice() {
		return nrInvoice;
	}

	public void setNrInvoice(Integer nrInvoice) {
		this.nrInvoice = nrInvoice;
	}

	public String getNrInvoiceExibicao() {
		return nrInvoiceExibicao;
	}

	public void setNrInvoiceExibicao(String nrInvoiceExibicao) {
		this.nrInvoiceExibicao = nrInvoiceExibicao;
	}

}

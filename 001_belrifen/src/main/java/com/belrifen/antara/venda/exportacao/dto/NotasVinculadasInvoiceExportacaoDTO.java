/*
 * Pairs an InvoiceExportacao with an Integer idNotaCliente and turns the pair into one text label
 * through toFormattedString.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;

import java.io.Serializable;

/*
 * Dto que une a nota vinculada à invoice de exportação, formatada como idNotaCliente(nrInvoiceExibicao)
 */
public class NotasVinculadasInvoiceExportacaoDTO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form readable across recompiles as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private InvoiceExportacao invoiceExportacao;
	private Integer idNotaCliente;
	
	public InvoiceExportacao getInvoiceExportacao() {
		return invoiceExportacao;
	}
	public void setInvoiceExportacao(InvoiceExportacao invoiceExportacao) {
		this.invoiceExportacao = invoiceExportacao;
	}
	public Integer getIdNotaCliente() {
		return idNotaCliente;
	}
	public void setIdNotaCliente(Integer idNotaCliente) {
		this.idNotaCliente = idNotaCliente;
	}
	
	/**
	 * invoiceExportacao must be set first because it is dereferenced, while a null idNotaCliente
	 * prints as the text null through String.valueOf; for example, id 512 with display number EX-7
	 * gives 512(EX-7).
	 */
	public String toFormattedString() {
		return String.valueOf(idNotaCliente) + "(" + invoiceExportacao.getNrInvoiceExibicao() +")";
	}
	
	
 
}

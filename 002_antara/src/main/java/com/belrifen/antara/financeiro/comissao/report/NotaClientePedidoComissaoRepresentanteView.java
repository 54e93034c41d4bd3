/*
 * Carries the invoice and order numbers looked up for one receivable title. Its property names and
 * types match those on MovimentoComissaoRepresentanteReportView, which lets the report service
 * copy all four onto a report row with Spring's BeanUtils. Renaming or retyping one here would
 * leave that field unfilled on the row.
 */
package com.belrifen.antara.financeiro.comissao.report;

import java.io.Serializable;

public class NotaClientePedidoComissaoRepresentanteView implements Serializable {

    private Integer nrPedido;
    private String nrPedidoCliente;
    private Integer nrNotaFiscalCliente;
    private String nrInvoiceExibicao;

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        this.nrPedidoCliente = nrPedidoCliente;
    }

    public Integer getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    }

    public String getNrInvoiceExibicao() {
        return nrInvoiceExibicao;
    }

    public void setNrInvoiceExibicao(String nrInvoiceExibicao) {
        this.nrInvoiceExibicao = nrInvoiceExibicao;
    }
}

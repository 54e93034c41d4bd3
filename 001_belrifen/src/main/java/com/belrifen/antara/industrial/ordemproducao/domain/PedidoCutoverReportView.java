/*
 * Plain serializable holder for one order's report row: its number, its status and an error
 * message, all strings, with no change events and no validation.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public class PedidoCutoverReportView implements Serializable {

    private String nrPedido;
    private String situacaoPedido;
    private String msgErro;

    public String getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(String nrPedido) {
        this.nrPedido = nrPedido;
    }

    public String getSituacaoPedido() {
        return situacaoPedido;
    }

    public void setSituacaoPedido(String situacaoPedido) {
        this.situacaoPedido = situacaoPedido;
    }

    public String getMsgErro() {
        return msgErro;
    }

    public void setMsgErro(String msgErro) {
        this.msgErro = msgErro;
    }
}

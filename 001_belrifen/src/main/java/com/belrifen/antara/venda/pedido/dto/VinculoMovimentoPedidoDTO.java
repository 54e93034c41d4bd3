/*
 * Plain serializable holder of two pairs of Integer references, nrRomaneio with sqRomaneioItem and
 * nrNotaFiscalCliente with sqItemNotaCliente; it has no logic beyond getters and setters.
 */
package com.belrifen.antara.venda.pedido.dto;

import java.io.Serializable;

public class VinculoMovimentoPedidoDTO implements Serializable {

    /**
     * Fields are boxed Integers, so an unset link stays null rather than 0, and nothing here
     * requires both members of a pair to be set together.
     */
    private Integer nrRomaneio;
    private Integer sqRomaneioItem;

    private Integer nrNotaFiscalCliente;
    private Integer sqItemNotaCliente;

    public Integer getNrRomaneio() {
        return nrRomaneio;
    }

    public void setNrRomaneio(Integer nrRomaneio) {
        this.nrRomaneio = nrRomaneio;
    }

    public Integer getSqRomaneioItem() {
        return sqRomaneioItem;
    }

    public void setSqRomaneioItem(Integer sqRomaneioItem) {
        this.sqRomaneioItem = sqRomaneioItem;
    }

    public Integer getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    }

    public Integer getSqItemNotaCliente() {
        return sqItemNotaCliente;
    }

    public void setSqItemNotaCliente(Integer sqItemNotaCliente) {
        this.sqItemNotaCliente = sqItemNotaCliente;
    }

}

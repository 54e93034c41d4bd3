/*
 * Sold-product report row: the inherited fiscal product row plus the client invoice id, which
 * stays null until it is set.
 */
package com.belrifen.antara.custo.report.domain;

import java.io.Serializable;

public class CustoProdutoVendidoView extends CustoFiscalProdutoRepView implements Serializable {
    private Integer idNotaCliente;

    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }
}

/*
 * Carries the packaging cost of one customer invoice item, keyed by that item's id, as a
 * serializable pair of values.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import java.io.Serializable;

public class CustoEmbalagemDTO implements Serializable {

    private Integer idItemNotaCliente;
    private Double custoEmbalagem;

    public Double getCustoEmbalagem() {
        return custoEmbalagem;
    }

    public void setCustoEmbalagem(Double custoEmbalagem) {
        this.custoEmbalagem = custoEmbalagem;
    }

    public Integer getIdItemNotaCliente() {
        return idItemNotaCliente;
    }

    public void setIdItemNotaCliente(Integer idItemNotaCliente) {
        this.idItemNotaCliente = idItemNotaCliente;
    }


}

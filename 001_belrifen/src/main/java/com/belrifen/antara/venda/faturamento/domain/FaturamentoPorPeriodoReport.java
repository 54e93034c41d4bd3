package com.belrifen.antara.venda.faturamento.domain;

import java.io.Serializable;

/**
 * entidade para gerar report de Faturamento por periodo; classe simples que serve
 * apenas para carregar os dados
 *
 */
@SuppressWarnings("serial")
public class FaturamentoPorPeriodoReport implements Serializable {


    /**
     * Index row of the invoice item; qtItemConvertido travels beside it so the report does not
     * have to convert quantities itself.
     */
    private ItemNotaClienteIdx itemClienteIdx;
    private Double qtItemConvertido;

    public ItemNotaClienteIdx getItemClienteIdx() {
        return itemClienteIdx;
    }

    public void setItemClienteIdx(ItemNotaClienteIdx itemClienteIdx) {
        this.itemClienteIdx = itemClienteIdx;
    }

    public Double getQtItemConvertido() {
        return qtItemConvertido;
    }

    public void setQtItemConvertido(Double qtItemConvertido) {
        this.qtItemConvertido = qtItemConvertido;
    }
  
}

/*
 * Holds one date with an accumulated quantity and a unit id, plus a formatted view of the date;
 * quantities are added up through setAddQuantidade.
 */
package com.belrifen.antara.venda.pedido.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ResumoPedidoPorDataView implements Serializable {

    private LocalDate data;
    private Double quantidade;
    private Integer idUnidadeMedida;

    public LocalDate getData() {
        return data;
    }

    /**
     * Formats with Joda's short date style, which follows the JVM's default locale.
     */
    public String getDataFormatted() {
        return DateTimeFormat.shortDate().print(data);
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    /**
     * Named like a setter but accumulates: each call combines the argument with the current
     * quantidade through DecimalUtil.somar and stores the result via setQuantidade.
     */
    public void setAddQuantidade(Double quantidade) {
        setQuantidade(DecimalUtil.somar(this.quantidade, quantidade));
    }

}

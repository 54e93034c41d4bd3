/*
 * Serializable bean that carries one classification label's values: volume text, date, piece
 * count, area with its management unit code, product text and barcode, all through plain getters
 * and setters.
 */
package com.belrifen.antara.classificacao.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class EtiquetaClassificacaoRepView implements Serializable {

    private String volume;
    private LocalDate data;
    /**
     * The count and the area are boxed types, so they stay null until a setter assigns them.
     */
    private Long pecas;
    private Double area;
    private String cdUnidadeMedidaGerencial;
    private String produto;
    private String barcode;

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public Long getPecas() {
        return pecas;
    }

    public void setPecas(Long pecas) {
        this.pecas = pecas;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public String getCdUnidadeMedidaGerencial() {
        return cdUnidadeMedidaGerencial;
    }

    public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
        this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}

/*
 * Flat data holder for one purchase-order item row, with related records kept as plain strings and
 * numbers rather than object references. Fields are filled through setters and read back through
 * getters, with no validation and no change events. The only derived value is
 * getTxDtPedidoCompraCouro, which turns the order date into display text. Implementing
 * Serializable lets instances be passed or stored in serialized form.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ItemPedidoCompraCouroQueryView implements Serializable {
    private Integer idItemPedidoCompraCouro;
    private String nmEmpresa;
    /**
     * A Joda LocalDate carries no time and no zone, so the formatted text below shows only the
     * date.
     */
    private LocalDate dtPedidoCompraCouro;
    private Integer nrAno;
    private Long nrPedidoCompraCouro;
    private String nmFornecedor;
    private Integer sqItemPedidoCompraCouro;
    /**
     * The quantity is a boxed Double, so it may be null when the row has no value, and callers
     * that unbox it must check first.
     */
    private Double qtItemPedidoCompraCouro;
    private String cdUnidadeMedida;
    private String nmAnimalBase;
    private String nmEstadoPele;

    public Integer getIdItemPedidoCompraCouro() {
        return idItemPedidoCompraCouro;
    }

    public void setIdItemPedidoCompraCouro(Integer idItemPedidoCompraCouro) {
        this.idItemPedidoCompraCouro = idItemPedidoCompraCouro;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }

    public LocalDate getDtPedidoCompraCouro() {
        return dtPedidoCompraCouro;
    }

    public void setDtPedidoCompraCouro(LocalDate dtPedidoCompraCouro) {
        this.dtPedidoCompraCouro = dtPedidoCompraCouro;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public Long getNrPedidoCompraCouro() {
        return nrPedidoCompraCouro;
    }

    public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
        this.nrPedidoCompraCouro = nrPedidoCompraCouro;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public Integer getSqItemPedidoCompraCouro() {
        return sqItemPedidoCompraCouro;
    }

    public void setSqItemPedidoCompraCouro(Integer sqItemPedidoCompraCouro) {
        this.sqItemPedidoCompraCouro = sqItemPedidoCompraCouro;
    }

    public Double getQtItemPedidoCompraCouro() {
        return qtItemPedidoCompraCouro;
    }

    public void setQtItemPedidoCompraCouro(Double qtItemPedidoCompraCouro) {
        this.qtItemPedidoCompraCouro = qtItemPedidoCompraCouro;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    public void setNmEstadoPele(String nmEstadoPele) {
        this.nmEstadoPele = nmEstadoPele;
    }

    /**
     * Formats the order date with Joda's short date style for the default locale, so the same date
     * can print with a different field order and separators on different machines. A null date
     * yields an empty string rather than null, so labels and table cells show nothing instead of
     * the word null.
     */
    public String getTxDtPedidoCompraCouro() {
        return getDtPedidoCompraCouro() == null ? "" : DateTimeFormat.shortDate().print(getDtPedidoCompraCouro());
    }
}

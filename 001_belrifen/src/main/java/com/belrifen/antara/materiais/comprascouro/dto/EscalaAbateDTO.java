/*
 * Plain serializable holder for one escala-abate row, where each field is set and read
 * independently with no checks or events. Its only derived value, getQtDiferencaPrevistaRealizada,
 * is computed on every call from eadfQtPrevista and eadfQtRealizada through DecimalUtil.subtrair
 * and is never stored, so it always reflects the current pair of quantities.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class EscalaAbateDTO implements Serializable {

    private Integer fornCdPessoa;
    private String fornNmFantasia;
    private LocalDate eadiDtEscalaAbate;
    private Double eadfQtPrevista;
    private Double eadfQtRealizada;
    private Integer esabIdEscalaAbate;
    /**
     * Typed Long, unlike the Integer identifiers around it, so callers must not narrow it to int.
     */
    private Long pccoNrPedidoCompraCouro;
    private Integer ipccSqItemPedidoCompraCouro;
    private String espeNmDetalheCaracteristica;
    /**
     * Kept as a String; nothing in this class parses or checks its format.
     */
    private String esabNrAnoMes;
    private String anbaNmDetalheCaracteristica;

    public Integer getFornCdPessoa() {
        return fornCdPessoa;
    }

    public void setFornCdPessoa(Integer fornCdPessoa) {
        this.fornCdPessoa = fornCdPessoa;
    }

    public String getFornNmFantasia() {
        return fornNmFantasia;
    }

    public void setFornNmFantasia(String fornNmFantasia) {
        this.fornNmFantasia = fornNmFantasia;
    }

    public LocalDate getEadiDtEscalaAbate() {
        return eadiDtEscalaAbate;
    }

    public void setEadiDtEscalaAbate(LocalDate eadiDtEscalaAbate) {
        this.eadiDtEscalaAbate = eadiDtEscalaAbate;
    }

    public Double getEadfQtPrevista() {
        return eadfQtPrevista;
    }

    public void setEadfQtPrevista(Double eadfQtPrevista) {
        this.eadfQtPrevista = eadfQtPrevista;
    }

    public Double getEadfQtRealizada() {
        return eadfQtRealizada;
    }

    public void setEadfQtRealizada(Double eadfQtRealizada) {
        this.eadfQtRealizada = eadfQtRealizada;
    }

    public Integer getEsabIdEscalaAbate() {
        return esabIdEscalaAbate;
    }

    public void setEsabIdEscalaAbate(Integer esabIdEscalaAbate) {
        this.esabIdEscalaAbate = esabIdEscalaAbate;
    }

    public Long getPccoNrPedidoCompraCouro() {
        return pccoNrPedidoCompraCouro;
    }

    public void setPccoNrPedidoCompraCouro(Long pccoNrPedidoCompraCouro) {
        this.pccoNrPedidoCompraCouro = pccoNrPedidoCompraCouro;
    }

    public Integer getIpccSqItemPedidoCompraCouro() {
        return ipccSqItemPedidoCompraCouro;
    }

    public void setIpccSqItemPedidoCompraCouro(Integer ipccSqItemPedidoCompraCouro) {
        this.ipccSqItemPedidoCompraCouro = ipccSqItemPedidoCompraCouro;
    }

    public String getEspeNmDetalheCaracteristica() {
        return espeNmDetalheCaracteristica;
    }

    public void setEspeNmDetalheCaracteristica(String espeNmDetalheCaracteristica) {
        this.espeNmDetalheCaracteristica = espeNmDetalheCaracteristica;
    }

    public String getEsabNrAnoMes() {
        return esabNrAnoMes;
    }

    public void setEsabNrAnoMes(String esabNrAnoMes) {
        this.esabNrAnoMes = esabNrAnoMes;
    }

    public String getAnbaNmDetalheCaracteristica() {
        return anbaNmDetalheCaracteristica;
    }

    public void setAnbaNmDetalheCaracteristica(String anbaNmDetalheCaracteristica) {
        this.anbaNmDetalheCaracteristica = anbaNmDetalheCaracteristica;
    }

    /**
     * A null eadfQtRealizada is replaced by 0D before the call, so a row with eadfQtPrevista 150
     * and nothing realizada passes 150 and 0. A null eadfQtPrevista is passed on unchanged, and
     * how that is handled is left to DecimalUtil.subtrair.
     */
    public Double getQtDiferencaPrevistaRealizada() {
        return DecimalUtil.subtrair(2, getEadfQtPrevista(), (getEadfQtRealizada() == null) ? 0D : getEadfQtRealizada());
    }
}

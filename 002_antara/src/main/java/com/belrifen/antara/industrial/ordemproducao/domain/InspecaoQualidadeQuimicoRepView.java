/*
 * Serializable row for the chemical quality inspection report. It carries the inspection id, the
 * supplier and supplier-note identification, the inspection date and label color, then one note
 * item's sequence, product and main quantity with its test situation. Plain getters and setters
 * fill and read it; only getLabelColorFormatted derives a value.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SituacaoTesteFisico;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class InspecaoQualidadeQuimicoRepView implements Serializable {

    /**
     * Header fields identifying the inspection and the supplier note it refers to, with the note's
     * number, series and year.
     */
    private Integer idInspecaoQualidadeQuimico;
    private String nmFornecedor;
    private Integer idNotaFornecedor;
    /**
     * Year of the supplier note, kept apart from its number and series.
     */
    private Integer nrAnoNotaForncedor;
    private String nrNotaFiscalFornecedor;
    private String nrSerieFornecedor;
    private LocalDate dtInspecao;
    /**
     * Label color of the inspection, one of GREEN_LABEL, YELLOW_LABEL, REJECT or OUTROS.
     */
    private InspecaoQualidadeQuimicoLabelColorEnum labelColor;

    /**
     * Item fields: the note item's sequence, product code and name, and main quantity.
     */
    private Integer sequenciaItemNota;
    private String cdProduto;
    private String nmProduto;
    private Double qtPrincipal;

    /**
     * Test situation of the item, the same type from which the report filter builds its situation
     * list.
     */
    private SituacaoTesteFisico situacao;

    /**
     * Delegates to the enum's toString, which looks up the color's message key in DefaultMessages.
     * labelColor must be set, because a null value throws NullPointerException.
     */
    public String getLabelColorFormatted(){
        return getLabelColor().toString();
    }

    public Integer getIdInspecaoQualidadeQuimico() {
        return idInspecaoQualidadeQuimico;
    }

    public void setIdInspecaoQualidadeQuimico(Integer idInspecaoQualidadeQuimico) {
        this.idInspecaoQualidadeQuimico = idInspecaoQualidadeQuimico;
    }

    public Integer getNrAnoNotaForncedor() {
        return nrAnoNotaForncedor;
    }

    public void setNrAnoNotaForncedor(Integer nrAnoNotaForncedor) {
        this.nrAnoNotaForncedor = nrAnoNotaForncedor;
    }

    public Integer getIdNotaFornecedor() {
        return idNotaFornecedor;
    }

    public void setIdNotaFornecedor(Integer idNotaFornecedor) {
        this.idNotaFornecedor = idNotaFornecedor;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public String getNrNotaFiscalFornecedor() {
        return nrNotaFiscalFornecedor;
    }

    public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
    }

    public String getNrSerieFornecedor() {
        return nrSerieFornecedor;
    }

    public void setNrSerieFornecedor(String nrSerieFornecedor) {
        this.nrSerieFornecedor = nrSerieFornecedor;
    }

    public LocalDate getDtInspecao() {
        return dtInspecao;
    }

    public void setDtInspecao(LocalDate dtInspecao) {
        this.dtInspecao = dtInspecao;
    }

    public InspecaoQualidadeQuimicoLabelColorEnum getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(InspecaoQualidadeQuimicoLabelColorEnum labelColor) {
        this.labelColor = labelColor;
    }

    public Integer getSequenciaItemNota() {
        return sequenciaItemNota;
    }

    public void setSequenciaItemNota(Integer sequenciaItemNota) {
        this.sequenciaItemNota = sequenciaItemNota;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public SituacaoTesteFisico getSituacao() {
        return situacao;
    }

    public void setSituacao(SituacaoTesteFisico situacao) {
        this.situacao = situacao;
    }

}

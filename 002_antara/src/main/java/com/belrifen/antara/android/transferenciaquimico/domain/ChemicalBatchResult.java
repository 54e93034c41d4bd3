/*
 * Response for the batch lookup, which combines identifiers copied from a ChemicalBatch with
 * product and balance figures that the controller sets one by one. atualizaBatch fills in the
 * batch identity. batchMaisAntigo holds a formatted older batch only when one is suggested.
 */
package com.belrifen.antara.android.transferenciaquimico.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

public class ChemicalBatchResult {
    private Long idChemicalBatch;
    private Long nrChemicalBatch;
    private Integer nrAno;
    private String nrLoteFornecedor;
    private String cdProduto;
    private String nmProduto;
    private Double qtSaldoBatch;
    private Double qtSaldoGer;
    /**
     * Has a setter, but getInfosDoBatch never calls it, so it stays null in that response.
     */
    private String cdUnidadeMedidaProduto;

    /**
     * The current-bin fields are not filled by getInfosDoBatch either and stay null there.
     */
    private Integer currentBinLocationId;
    private String currentBinLocationName;

    /**
     * Text from ChemicalBatch.toFormattedString; null means no older batch was suggested.
     */
    private String batchMaisAntigo;

    public Long getIdChemicalBatch() {
        return idChemicalBatch;
    }

    public void setIdChemicalBatch(Long idChemicalBatch) {
        this.idChemicalBatch = idChemicalBatch;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public String getCdUnidadeMedidaProduto() {
        return cdUnidadeMedidaProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public Double getQtSaldoBatch() {
        return qtSaldoBatch;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public void setCdUnidadeMedidaProduto(String cdUnidadeMedidaProduto) {
        this.cdUnidadeMedidaProduto = cdUnidadeMedidaProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public void setQtSaldoBatch(Double qtSaldoBatch) {
        this.qtSaldoBatch = qtSaldoBatch;
    }

    /**
     * Number, year and supplier lot have no setters; atualizaBatch is their only writer.
     */
    public Long getNrChemicalBatch() {
        return nrChemicalBatch;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public String getNrLoteFornecedor() {
        return nrLoteFornecedor;
    }

    public Double getQtSaldoGer() {
        return qtSaldoGer;
    }

    public void setQtSaldoGer(Double qtSaldoGer) {
        this.qtSaldoGer = qtSaldoGer;
    }

    public String getBatchMaisAntigo() {
        return batchMaisAntigo;
    }

    public void setBatchMaisAntigo(String batchMaisAntigo) {
        this.batchMaisAntigo = batchMaisAntigo;
    }

    public Integer getCurrentBinLocationId() {
        return currentBinLocationId;
    }

    public void setCurrentBinLocationId(Integer currentBinLocationId) {
        this.currentBinLocationId = currentBinLocationId;
    }

    public String getCurrentBinLocationName() {
        return currentBinLocationName;
    }

    public void setCurrentBinLocationName(String currentBinLocationName) {
        this.currentBinLocationName = currentBinLocationName;
    }

    /**
     * Copies the batch's id, number, year and supplier lot. It dereferences chemicalBatch, so
     * callers must rule out null first, as the controller does before calling it.
     */
    public void atualizaBatch(ChemicalBatch chemicalBatch) {
        this.idChemicalBatch = chemicalBatch.getIdChemicalBatch();
        this.nrChemicalBatch = chemicalBatch.getNrChemicalBatch();
        this.nrAno = chemicalBatch.getNrAno();
        this.nrLoteFornecedor = chemicalBatch.getNrLoteFornecedor();
    }
}

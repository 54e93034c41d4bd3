/*
 * Flattens a stock operation suggestion into ids and names for its origin and destination
 * operations and locations, plus a pre-selected destination batch and a cost center. Most
 * accessors are plain field access. The two location-name getters turn null into an empty string.
 * atualizaChemicalBatchDestino sets or clears all four destination batch fields in one call, so
 * after that call they describe a single batch or none.
 */
package com.belrifen.antara.android.transferenciaquimico.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

public class SugestaoOperacaoEstoqueDTO {

    private Integer idSugestaoOperEstoque;
    private Integer idLocalizacaoEstoqueOrigem;
    private Integer idLocalizacaoEstoqueDestino;
    private Integer idOperacaoEstoqueOrigem;
    private String nmOperacaoEstoqueOrigem;
    /**
     * String flag for the origin location, stored and returned unchanged with no validation here;
     * the destination flag below works the same way.
     */
    private String dmLoesOrigemAnaliticoSintetico;
    private String nmLocalizacaoEstoqueOrigem;
    private Integer idOperacaoEstoqueDestino;
    private String nmOperacaoEstoqueDestino;
    private String dmLoesDestinoAnaliticoSintetico;
    private String nmLocalizacaoEstoqueDestino;
    /**
     * The four destination batch fields are set together by atualizaChemicalBatchDestino, though
     * each also has its own setter that changes it alone.
     */
    private Long idChemicalBatchDestino;
    private Long nrChemicalBatchDestino;
    private Integer nrAnoDestino;
    private String nrLoteFornecedorDestino;
    private Integer cdCentroCusto;

    public Integer getIdSugestaoOperEstoque() {
        return idSugestaoOperEstoque;
    }

    public void setIdSugestaoOperEstoque(Integer idSugestaoOperEstoque) {
        this.idSugestaoOperEstoque = idSugestaoOperEstoque;
    }

    public Integer getIdLocalizacaoEstoqueOrigem() {
        return idLocalizacaoEstoqueOrigem;
    }

    public void setIdLocalizacaoEstoqueOrigem(Integer idLocalizacaoEstoqueOrigem) {
        this.idLocalizacaoEstoqueOrigem = idLocalizacaoEstoqueOrigem;
    }

    public String getNmLocalizacaoEstoqueOrigem() {
        // Returns "" instead of null, so callers can display or concatenate it without a null
        // check; the stored field itself may still be null.
        return nmLocalizacaoEstoqueOrigem == null ? "" : nmLocalizacaoEstoqueOrigem;
    }

    public void setNmLocalizacaoEstoqueOrigem(String nmLocalizacaoEstoqueOrigem) {
        this.nmLocalizacaoEstoqueOrigem = nmLocalizacaoEstoqueOrigem;
    }

    public Integer getIdLocalizacaoEstoqueDestino() {
        return idLocalizacaoEstoqueDestino;
    }

    public void setIdLocalizacaoEstoqueDestino(Integer idLocalizacaoEstoqueDestino) {
        this.idLocalizacaoEstoqueDestino = idLocalizacaoEstoqueDestino;
    }

    public String getNmLocalizacaoEstoqueDestino() {
        // Same null-to-empty rule as the origin name; the operation-name getters below have no
        // such default and may return null.
        return nmLocalizacaoEstoqueDestino == null ? "" : nmLocalizacaoEstoqueDestino;
    }

    public void setNmLocalizacaoEstoqueDestino(String nmLocalizacaoEstoqueDestino) {
        this.nmLocalizacaoEstoqueDestino = nmLocalizacaoEstoqueDestino;
    }

    public Long getIdChemicalBatchDestino() {
        return idChemicalBatchDestino;
    }

    public void setIdChemicalBatchDestino(Long idChemicalBatchDestino) {
        this.idChemicalBatchDestino = idChemicalBatchDestino;
    }

    public Long getNrChemicalBatchDestino() {
        return nrChemicalBatchDestino;
    }

    public void setNrChemicalBatchDestino(Long nrChemicalBatchDestino) {
        this.nrChemicalBatchDestino = nrChemicalBatchDestino;
    }

    public Integer getNrAnoDestino() {
        return nrAnoDestino;
    }

    public void setNrAnoDestino(Integer nrAnoDestino) {
        this.nrAnoDestino = nrAnoDestino;
    }

    public String getNrLoteFornecedorDestino() {
        return nrLoteFornecedorDestino;
    }

    public void setNrLoteFornecedorDestino(String nrLoteFornecedorDestino) {
        this.nrLoteFornecedorDestino = nrLoteFornecedorDestino;
    }

    public Integer getIdOperacaoEstoqueOrigem() {
        return idOperacaoEstoqueOrigem;
    }

    public void setIdOperacaoEstoqueOrigem(Integer idOperacaoEstoqueOrigem) {
        this.idOperacaoEstoqueOrigem = idOperacaoEstoqueOrigem;
    }

    public String getNmOperacaoEstoqueOrigem() {
        return nmOperacaoEstoqueOrigem;
    }

    public void setNmOperacaoEstoqueOrigem(String nmOperacaoEstoqueOrigem) {
        this.nmOperacaoEstoqueOrigem = nmOperacaoEstoqueOrigem;
    }

    public Integer getIdOperacaoEstoqueDestino() {
        return idOperacaoEstoqueDestino;
    }

    public void setIdOperacaoEstoqueDestino(Integer idOperacaoEstoqueDestino) {
        this.idOperacaoEstoqueDestino = idOperacaoEstoqueDestino;
    }

    public String getNmOperacaoEstoqueDestino() {
        return nmOperacaoEstoqueDestino;
    }

    public void setNmOperacaoEstoqueDestino(String nmOperacaoEstoqueDestino) {
        this.nmOperacaoEstoqueDestino = nmOperacaoEstoqueDestino;
    }

    // Pré-Selecionando o batch de destino
    public void atualizaChemicalBatchDestino(ChemicalBatch defaultChemicalBatch) {
        // A null batch clears the destination instead of failing, so a suggestion with no default
        // batch ends up with no pre-selection.
        if (null != defaultChemicalBatch) {
            idChemicalBatchDestino = defaultChemicalBatch.getIdChemicalBatch();
            nrChemicalBatchDestino = defaultChemicalBatch.getNrChemicalBatch();
            nrAnoDestino = defaultChemicalBatch.getNrAno();
            nrLoteFornecedorDestino = defaultChemicalBatch.getNrLoteFornecedor();
        } else {
            // All four fields are reset, so nothing from an earlier pre-selection remains.
            idChemicalBatchDestino = null;
            nrChemicalBatchDestino = null;
            nrAnoDestino = null;
            nrLoteFornecedorDestino = null;
        }
    }

    /**
     * Plain cost center code; the batch pre-selection above never changes it.
     */
    public Integer getCdCentroCusto() {
        return cdCentroCusto;
    }

    public void setCdCentroCusto(Integer cdCentroCusto) {
        this.cdCentroCusto = cdCentroCusto;
    }

    public String getDmLoesOrigemAnaliticoSintetico() {
        return dmLoesOrigemAnaliticoSintetico;
    }

    public void setDmLoesOrigemAnaliticoSintetico(String dmLoesOrigemAnaliticoSintetico) {
        this.dmLoesOrigemAnaliticoSintetico = dmLoesOrigemAnaliticoSintetico;
    }

    public String getDmLoesDestinoAnaliticoSintetico() {
        return dmLoesDestinoAnaliticoSintetico;
    }

    public void setDmLoesDestinoAnaliticoSintetico(String dmLoesDestinoAnaliticoSintetico) {
        this.dmLoesDestinoAnaliticoSintetico = dmLoesDestinoAnaliticoSintetico;
    }
}

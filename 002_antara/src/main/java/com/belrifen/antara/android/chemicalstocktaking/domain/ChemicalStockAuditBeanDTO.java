/*
 * Request body shared by the selectBatch, saveForLog and listLog endpoints, each of which reads
 * only some of its fields: selectBatch uses the audit number and batch id, saveForLog uses nearly
 * all fields, and listLog uses the user stamp and audit number.
 */
package com.belrifen.antara.android.chemicalstocktaking.domain;

public class ChemicalStockAuditBeanDTO {
    private Integer nrStockAudit;
    private Long idChemicalBatch;
    private Double quantidadeTotal;
    private Integer idBinLocation;
    /**
     * Because the field is primitive, it is false unless set; getTransformedBean maps true to
     * SimNao.SIM and false to SimNao.NAO.
     */
    private boolean assignForPhysicalCount;
    /**
     * Used both to stamp the saved count and to filter the log query to this user's entries.
     */
    private String usuarioStamp;
    /**
     * Copied unchanged into ChemicalStockInventoryDTO when a count is saved.
     */
    private Double qtAtual;

    public Integer getNrStockAudit() {
        return nrStockAudit;
    }

    public void setNrStockAudit(Integer nrStockAudit) {
        this.nrStockAudit = nrStockAudit;
    }

    public Long getIdChemicalBatch() {
        return idChemicalBatch;
    }

    public void setIdChemicalBatch(Long idChemicalBatch) {
        this.idChemicalBatch = idChemicalBatch;
    }

    public Double getQuantidadeTotal() {
        return quantidadeTotal;
    }

    public void setQuantidadeTotal(Double quantidadeTotal) {
        this.quantidadeTotal = quantidadeTotal;
    }

    public Integer getIdBinLocation() {
        return idBinLocation;
    }

    public void setIdBinLocation(Integer idBinLocation) {
        this.idBinLocation = idBinLocation;
    }

    public boolean isAssignForPhysicalCount() {
        return assignForPhysicalCount;
    }

    public void setAssignForPhysicalCount(boolean assignForPhysicalCount) {
        this.assignForPhysicalCount = assignForPhysicalCount;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Double getQtAtual() {
        return qtAtual;
    }

    public void setQtAtual(Double qtAtual) {
        this.qtAtual = qtAtual;
    }
}

/*
 * One scanned-count log entry from ChemicalStockAuditDAO.buscaLog, whose aliases match these
 * fields; ids and the timestamp arrive already cast to strings by the query.
 */
package com.belrifen.antara.android.chemicalstocktaking.domain;

public class ChemicalStockTakingLogItemDTO {

    private String idBatch;
    private Integer anoBatch;
    private String dateToString;
    /**
     * Holds the code of the detail's new bin location, which comes through a left join and may be
     * null.
     */
    private String auditBin;
    private String nrBatch;

    public Integer getAnoBatch() {
        return anoBatch;
    }

    public void setAnoBatch(Integer anoBatch) {
        this.anoBatch = anoBatch;
    }

    public String getDateToString() {
        return this.dateToString;
    }

    public void setDateToString(String dateToString) {
        this.dateToString = dateToString;
    }

    public String getAuditBin() {
        return auditBin;
    }

    public void setAuditBin(String auditBin) {
        this.auditBin = auditBin;
    }

    public String batchFormatted() {
        // Joins id and year with a slash, so idBatch "15" and anoBatch 24 give "15/24"; a null
        // part prints as "null".
        return getIdBatch() + "/" + anoBatch;
    }

    public String getIdBatch() {
        return idBatch;
    }

    public void setIdBatch(String idBatch) {
        this.idBatch = idBatch;
    }

    public String getNrBatch() {
        return nrBatch;
    }

    public void setNrBatch(String nrBatch) {
        this.nrBatch = nrBatch;
    }
}

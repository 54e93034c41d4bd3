/*
 * One audit row from ChemicalStockAuditDAO.getAuditList, filled from the HQL aliases nrStockAudit
 * and txDescricao.
 */
package com.belrifen.antara.android.chemicalstocktaking.domain;

public class ChemicalStockAuditDTO {
    private Integer nrStockAudit;
    private String txDescricao;

    public String getTxDescricao() {
        return txDescricao;
    }

    public void setTxDescricao(String txDescricao) {
        this.txDescricao = txDescricao;
    }

    public Integer getNrStockAudit() {
        return nrStockAudit;
    }

    public void setNrStockAudit(Integer nrStockAudit) {
        this.nrStockAudit = nrStockAudit;
    }

    @Override
    public String toString() {
        // Renders, for example, "7 - Main count"; a null nrStockAudit throws NullPointerException,
        // while a null description prints as "null".
        return new String(getNrStockAudit().toString() + " - " + getTxDescricao());

    }
}

package com.belrifen.antara.materiais.estoquecouro.domain;

import java.io.Serializable;

/**
 * One traceability row of the valued stock: a batch id, the expediente lot it came from (number,
 * year, company letter, sequence), supplier, origin country and a percentual.
 */
public class EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView implements Serializable {
    private Long idBatch;
    private Long nrExpediente;
    private Integer nrAnoExpediente;
    private String cdLetraEmpresaExpediente;
    private Integer sqLoteExpediente;
    private String nmFornecedor;
    private String nmPaisOrigem;
    private Double percentual;
    /**
     * @return Long return the idBatch
     */
    public Long getIdBatch() {
        return idBatch;
    }
    /**
     * @param idBatch the idBatch to set
     */
    public void setIdBatch(Long idBatch) {
        this.idBatch = idBatch;
    }
    /**
     * @return Long return the nrExpediente
     */
    public Long getNrExpediente() {
        return nrExpediente;
    }
    /**
     * @param nrExpediente the nrExpediente to set
     */
    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }
    /**
     * @return Integer return the nrAnoExpediente
     */
    public Integer getNrAnoExpediente() {
        return nrAnoExpediente;
    }
    /**
     * @param nrAnoExpediente the nrAnoExpediente to set
     */
    public void setNrAnoExpediente(Integer nrAnoExpediente) {
        this.nrAnoExpediente = nrAnoExpediente;
    }
    /**
     * @return String return the cdLetraEmpresaExpediente
     */
    public String getCdLetraEmpresaExpediente() {
        return cdLetraEmpresaExpediente;
    }
    /**
     * @param cdLetraEmpresaExpediente the cdLetraEmpresaExpediente to set
     */
    public void setCdLetraEmpresaExpediente(String cdLetraEmpresaExpediente) {
        this.cdLetraEmpresaExpediente = cdLetraEmpresaExpediente;
    }
    /**
     * @return Integer return the sqLoteExpediente
     */
    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }
    /**
     * @param sqLoteExpediente the sqLoteExpediente to set
     */
    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        this.sqLoteExpediente = sqLoteExpediente;
    }
    /**
     * @return String return the nmFornecedor
     */
    public String getNmFornecedor() {
        return nmFornecedor;
    }
    /**
     * @param nmFornecedor the nmFornecedor to set
     */
    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }
    /**
     * @return String return the nmPaisOrigem
     */
    public String getNmPaisOrigem() {
        return nmPaisOrigem;
    }
    /**
     * @param nmPaisOrigem the nmPaisOrigem to set
     */
    public void setNmPaisOrigem(String nmPaisOrigem) {
        this.nmPaisOrigem = nmPaisOrigem;
    }
    /**
     * @return Double return the percentual
     */
    public Double getPercentual() {
        return percentual;
    }
    /**
     * @param percentual the percentual to set
     */
    public void setPercentual(Double percentual) {
        this.percentual = percentual;
    }

    /**
     * Joins the four lot parts with "-" in the order number, year, letter, sequence. For example,
     * 1520, 2021, "A" and 3 give "1520-2021-A-3".
     */
    public String getLoteExpedienteToFormattedString() {
        // Only nrExpediente is checked: when it is null the result is "", and when it is set, any
        // null among the other three parts is written as the text "null".
        return this.getNrExpediente() == null
            ? ""
            : this.getNrExpediente().toString() + "-" + this.getNrAnoExpediente() + "-" + this.getCdLetraEmpresaExpediente() + "-" + this.getSqLoteExpediente();
    }

   
    
}

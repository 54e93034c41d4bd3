/*
 * Serializable carrier for one traceability row: a production order id with one lot's text and
 * percentage, its supplier, product and three descriptive names. It has getters and setters only
 * and no validation, so any field may be null.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class LivroFabricacaoRastreabilidadeDTO implements Serializable {

    /**
     * Boxed Integer, so compare ids with equals or intValue, not ==.
     */
    private Integer idOrdemProducao;
    private String  txLoteExpediente;
    /**
     * Lot percentage as a boxed Double; it is null until set.
     */
    private Double  peLoteExpediente;
    private String  nmFornecedor;
    private String  nmProduto;
    /**
     * Only names are kept for these descriptors, whereas
     * LivroFabricacaoOrigemMateriaPrimaReportView also keeps a code for each.
     */
    private String  nmSubCaracteristicaPele;
    private String  nmCaracteristicaMedida;
    private String  nmConservacaoPele;

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public String getTxLoteExpediente() {
        return txLoteExpediente;
    }

    public void setTxLoteExpediente(String txLoteExpediente) {
        this.txLoteExpediente = txLoteExpediente;
    }

    public Double getPeLoteExpediente() {
        return peLoteExpediente;
    }

    public void setPeLoteExpediente(Double peLoteExpediente) {
        this.peLoteExpediente = peLoteExpediente;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getNmSubCaracteristicaPele() {
        return nmSubCaracteristicaPele;
    }

    public void setNmSubCaracteristicaPele(String nmSubCaracteristicaPele) {
        this.nmSubCaracteristicaPele = nmSubCaracteristicaPele;
    }

    public String getNmCaracteristicaMedida() {
        return nmCaracteristicaMedida;
    }

    public void setNmCaracteristicaMedida(String nmCaracteristicaMedida) {
        this.nmCaracteristicaMedida = nmCaracteristicaMedida;
    }

    public String getNmConservacaoPele() {
        return nmConservacaoPele;
    }

    public void setNmConservacaoPele(String nmConservacaoPele) {
        this.nmConservacaoPele = nmConservacaoPele;
    }
}

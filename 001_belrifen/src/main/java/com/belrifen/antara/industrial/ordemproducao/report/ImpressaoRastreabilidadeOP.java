/*
 * Carries one flat row of traceability data for a production order: ids, a quantity,
 * code/name/nrOrdem triples for classe, subtipo and tamanho, expediente numbers, agenciador and
 * fornecedor names, and pele and medida characteristic pairs. It has no logic and fires no events.
 * Each of its 27 fields has a getter and a setter that pass the value straight through without
 * checks. Every field is a wrapper or a String, so any of them can stay null when a row leaves it
 * empty, and null stays distinct from zero.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class ImpressaoRastreabilidadeOP implements Serializable {
    /**
     * This id is an Integer while idBatchItemAbertura is a Long, so copying a value between them
     * needs an explicit conversion.
     */
    private Integer idOrdemProducao;
    private Long idBatchItemAbertura;
    /**
     * This is a Double, so quantities summed across many rows can pick up binary rounding, and the
     * setter accepts negatives or null as given.
     */
    private Double quantidade;
    /**
     * This is a single text field, and nothing here records which kind of value a given row holds.
     */
    private String txLoteOuOrdemProducao;
    /**
     * The classe, subtipo and tamanho fields come in cd, nm and nrOrdem triples that are set
     * independently, so a row can hold a code without its name or its number.
     */
    private String cdClasse;
    private String nmClasse;
    private Integer nrOrdemClasse;
    private String cdSubtipo;
    private String nmSubtipo;
    private Integer nrOrdemSubtipo;
    private String cdTamanho;
    private String nmTamanho;
    private Integer nrOrdemTamanho;
    /**
     * idExpediente is an Integer, nrExpediente a Long and nrAnoExpediente a separate Integer, and
     * this bean never joins them into a single key.
     */
    private Integer idExpediente;
    private Long nrExpediente;
    private Integer nrAnoExpediente;
    private String nmAgenciador;
    private String nmFornecedor;
    private String cdProduto;
    /**
     * This Integer is stored as given, with no range or uniqueness enforced here.
     */
    private Integer sqLoteExpediente;
    private String cdLetraEmpresa;
    /**
     * The pele, sub-pele and medida characteristics are stored as cd/nm pairs, with no check that
     * a name matches its code.
     */
    private String cdCaracteristicaPele;
    private String nmCaracteristicaPele;
    private String cdSubCaracteristicaPele;
    private String nmSubCaracteristicaPele;
    private String cdCaracteristicaMedida;
    private String nmCaracteristicaMedida;

    /**
     * The accessors below do not follow the field declaration order, so pair each getter and
     * setter with its field by name.
     */
    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Long getIdBatchItemAbertura() {
        return idBatchItemAbertura;
    }

    public void setIdBatchItemAbertura(Long idBatchItemAbertura) {
        this.idBatchItemAbertura = idBatchItemAbertura;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getCdSubtipo() {
        return cdSubtipo;
    }

    public void setCdSubtipo(String cdSubtipo) {
        this.cdSubtipo = cdSubtipo;
    }

    public String getNmSubtipo() {
        return nmSubtipo;
    }

    public void setNmSubtipo(String nmSubtipo) {
        this.nmSubtipo = nmSubtipo;
    }

    public Integer getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Integer idExpediente) {
        this.idExpediente = idExpediente;
    }

    
    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public Integer getNrAnoExpediente() {
        return nrAnoExpediente;
    }

    public void setNrAnoExpediente(Integer nrAnoExpediente) {
        this.nrAnoExpediente = nrAnoExpediente;
    }

    public String getNmAgenciador() {
        return nmAgenciador;
    }

    public void setNmAgenciador(String nmAgenciador) {
        this.nmAgenciador = nmAgenciador;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    
    /**
     * This accessor belongs to the text field declared fourth, even though it appears after the
     * expediente accessors.
     */
    public String getTxLoteOuOrdemProducao() {
        return txLoteOuOrdemProducao;
    }

    public void setTxLoteOuOrdemProducao(String txLoteOuOrdemProducao) {
        this.txLoteOuOrdemProducao = txLoteOuOrdemProducao;
    }

    public String getNmTamanho() {
        return nmTamanho;
    }

    public void setNmTamanho(String nmTamanho) {
        this.nmTamanho = nmTamanho;
    }

    public String getCdTamanho() {
        return cdTamanho;
    }

    public void setCdTamanho(String cdTamanho) {
        this.cdTamanho = cdTamanho;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Integer getNrOrdemTamanho() {
        return nrOrdemTamanho;
    }

    public void setNrOrdemTamanho(Integer nrOrdemTamanho) {
        this.nrOrdemTamanho = nrOrdemTamanho;
    }

    public Integer getNrOrdemSubtipo() {
        return nrOrdemSubtipo;
    }

    public void setNrOrdemSubtipo(Integer nrOrdemSubtipo) {
        this.nrOrdemSubtipo = nrOrdemSubtipo;
    }

    public Integer getNrOrdemClasse() {
        return nrOrdemClasse;
    }

    public void setNrOrdemClasse(Integer nrOrdemClasse) {
        this.nrOrdemClasse = nrOrdemClasse;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }

    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        this.sqLoteExpediente = sqLoteExpediente;
    }

    public String getCdCaracteristicaPele() {
        return cdCaracteristicaPele;
    }

    public void setCdCaracteristicaPele(String cdCaracteristicaPele) {
        this.cdCaracteristicaPele = cdCaracteristicaPele;
    }

    public String getNmCaracteristicaPele() {
        return nmCaracteristicaPele;
    }

    public void setNmCaracteristicaPele(String nmCaracteristicaPele) {
        this.nmCaracteristicaPele = nmCaracteristicaPele;
    }

    public String getCdSubCaracteristicaPele() {
        return cdSubCaracteristicaPele;
    }

    public void setCdSubCaracteristicaPele(String cdSubCaracteristicaPele) {
        this.cdSubCaracteristicaPele = cdSubCaracteristicaPele;
    }

    public String getNmSubCaracteristicaPele() {
        return nmSubCaracteristicaPele;
    }

    public void setNmSubCaracteristicaPele(String nmSubCaracteristicaPele) {
        this.nmSubCaracteristicaPele = nmSubCaracteristicaPele;
    }

    public String getCdCaracteristicaMedida() {
        return cdCaracteristicaMedida;
    }

    public void setCdCaracteristicaMedida(String cdCaracteristicaMedida) {
        this.cdCaracteristicaMedida = cdCaracteristicaMedida;
    }

    public String getNmCaracteristicaMedida() {
        return nmCaracteristicaMedida;
    }

    public void setNmCaracteristicaMedida(String nmCaracteristicaMedida) {
        this.nmCaracteristicaMedida = nmCaracteristicaMedida;
    }
    
}

/*
 * Serializable flat holder for one desdobramento line of a tonalidade. It carries class and size
 * names, a product code and name, a planned pePrevisto value and a dmDesdobramento code held as a
 * String. Every field has a plain getter and setter and may be null.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import java.io.Serializable;

public class FichaTecnicaDesdobramentoRepView implements Serializable {

    /**
     * Links the line to a tonalidade by id; grouping lines by it is left to the caller.
     */
    private Integer idFtTonalidade;
    private Integer idFtDesdobramento;
    private String nmClasse;
    private String nmTamanho;
    private String cdProduto;
    private String nmProduto;
    /**
     * Held as a boxed Double, so an unset value is null rather than 0, and unboxing it without a
     * check throws NullPointerException.
     */
    private Double pePrevisto;
    private String dmDesdobramento;

    public Integer getIdFtTonalidade() {
        return idFtTonalidade;
    }

    public void setIdFtTonalidade(Integer idFtTonalidade) {
        this.idFtTonalidade = idFtTonalidade;
    }

    public Integer getIdFtDesdobramento() {
        return idFtDesdobramento;
    }

    public void setIdFtDesdobramento(Integer idFtDesdobramento) {
        this.idFtDesdobramento = idFtDesdobramento;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getNmTamanho() {
        return nmTamanho;
    }

    public void setNmTamanho(String nmTamanho) {
        this.nmTamanho = nmTamanho;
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

    public Double getPePrevisto() {
        return pePrevisto;
    }

    public void setPePrevisto(Double pePrevisto) {
        this.pePrevisto = pePrevisto;
    }

    public String getDmDesdobramento() {
        return dmDesdobramento;
    }

    public void setDmDesdobramento(String dmDesdobramento) {
        this.dmDesdobramento = dmDesdobramento;
    }
}

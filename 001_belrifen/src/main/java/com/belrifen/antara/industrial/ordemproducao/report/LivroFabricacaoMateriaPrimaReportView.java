/*
 * Holds one row of a raw-material report: size, class, piece count and the production order as
 * text, plus the origin rows nested under it. It has getters and setters only, with no checks.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.util.List;

public class LivroFabricacaoMateriaPrimaReportView {

    private String tamanho;

    private String classe;

    private Integer pecas;

    private String ordemProducao;
    
    /**
     * Nested origin rows; this stays null, not empty, until a caller sets it.
     */
    private List<LivroFabricacaoOrigemMateriaPrimaReportView> listMateriaPrima;

    public String getTamanho() {
        return tamanho;
    }

    public void setTamanho(String tamanho) {
        this.tamanho = tamanho;
    }

    public String getClasse() {
        return classe;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public Integer getPecas() {
        return pecas;
    }

    public void setPecas(Integer pecas) {
        this.pecas = pecas;
    }

    public void setListMateriaPrima(List<LivroFabricacaoOrigemMateriaPrimaReportView> listMateriaPrima) {
        this.listMateriaPrima = listMateriaPrima;
    }

    public List<LivroFabricacaoOrigemMateriaPrimaReportView> getListMateriaPrima() {
        return listMateriaPrima;
    }

    public void setOrdemProducao(String ordemProducao) {
        this.ordemProducao = ordemProducao;
    }

    public String getOrdemProducao() {
        return ordemProducao;
    }
}

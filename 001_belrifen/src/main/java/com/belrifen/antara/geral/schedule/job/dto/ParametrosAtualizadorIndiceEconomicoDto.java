/*
 * Carries the settings for an economic index update: company, URL, provider, retry count, retry
 * interval and the date to update. Unlike the company variant, it is not Serializable and keeps a
 * single date that defaults to the day before construction.
 */
package com.belrifen.antara.geral.schedule.job.dto;

import org.joda.time.LocalDate;

public class ParametrosAtualizadorIndiceEconomicoDto {

    private Integer cdEmpresa;
    private String url;
    private Integer qtTentativasProcessamento;
    private Integer qtMinutosIntervalo;
    private String dataProvider;
    /**
     * Computed when the object is created, in the JVM default time zone; an instance built on the
     * 10th holds the 9th unless it is reassigned.
     */
    private LocalDate dataAtualizacao = new LocalDate().minusDays(1);

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getQtTentativasProcessamento() {
        return qtTentativasProcessamento;
    }

    public void setQtTentativasProcessamento(Integer qtTentativasProcessamento) {
        this.qtTentativasProcessamento = qtTentativasProcessamento;
    }

    public Integer getQtMinutosIntervalo() {
        return qtMinutosIntervalo;
    }

    public void setQtMinutosIntervalo(Integer qtMinutosIntervalo) {
        this.qtMinutosIntervalo = qtMinutosIntervalo;
    }

    public String getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(String dataProvider) {
        this.dataProvider = dataProvider;
    }

    public LocalDate getDataAtualizacao() {
        return dataAtualizacao;
    }

    public void setDataAtualizacao(LocalDate dataAtualizacao) {
        this.dataAtualizacao = dataAtualizacao;
    }
}

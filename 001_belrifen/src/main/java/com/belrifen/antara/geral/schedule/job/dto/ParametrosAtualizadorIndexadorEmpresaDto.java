/*
 * Carries the settings for one run of the company index updater, filled from positional arguments
 * by AtualizadorIndiceEconomicoHelper.createParameterDto. It holds the company code, source URL,
 * data provider name, retry count, retry interval and two dates already resolved against the
 * current day. All fields are wrapper or object types and stay null until set.
 */
package com.belrifen.antara.geral.schedule.job.dto;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ParametrosAtualizadorIndexadorEmpresaDto implements Serializable {

    private Integer cdEmpresa;
    private String url;
    /**
     * Filled from args[3].
     */
    private Integer qtTentativasProcessamento;
    /**
     * Filled from args[4]; the value is taken as a count of minutes.
     */
    private Integer qtMinutosIntervalo;
    private String dataProvider;
    /**
     * Today plus args[5] days; for example, "-1" gives yesterday.
     */
    private LocalDate dtBuscaCotacao;
    /**
     * Today plus args[6] days, taken from the same "today" as the field above, so both dates share
     * one base.
     */
    private LocalDate dtAtualizacaoIndexadorAntara;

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

    public LocalDate getDtBuscaCotacao() {
        return dtBuscaCotacao;
    }

    public void setDtBuscaCotacao(LocalDate dtBuscaCotacao) {
        this.dtBuscaCotacao = dtBuscaCotacao;
    }

    public LocalDate getDtAtualizacaoIndexadorAntara() {
        return dtAtualizacaoIndexadorAntara;
    }

    public void setDtAtualizacaoIndexadorAntara(LocalDate dtAtualizacaoIndexadorAntara) {
        this.dtAtualizacaoIndexadorAntara = dtAtualizacaoIndexadorAntara;
    }
}

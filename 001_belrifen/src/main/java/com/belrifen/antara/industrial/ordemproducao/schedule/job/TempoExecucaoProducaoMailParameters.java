/*
 * Serializable value holder for the production execution time mail filter.
 * TempoExecucaoProducaoMailTask builds one from its scheduler arguments, turning the day offsets
 * into concrete dates, and hands it to TempoExecucaoProducaoMailService.enviaMail. The class only
 * stores and returns its eight fields. The setters allow changes after construction and nothing is
 * validated, so null or reversed dates pass through unchanged.
 */
package com.belrifen.antara.industrial.ordemproducao.schedule.job;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class TempoExecucaoProducaoMailParameters implements Serializable {

    private Integer cdEmpresa;

    /**
     * A Joda-Time LocalDate, which is a date without a time of day. The task computes it as today
     * minus a day count.
     */
    private LocalDate dataInicial;

    private LocalDate dataFinal;

    /**
     * Holds the raw string taken from the scheduler argument; it is not split into individual
     * codes here.
     */
    private String cdsTipoOrdemProducao;

    private String cdsCliente;

    private String cdsArtigo;

    private String cdsGrupoArtigo;

    private String tipoQuebra;

    /**
     * The argument order matches the task's parameter positions 0 to 7. cdsArtigos and
     * cdsGruposArtigos are stored in cdsArtigo and cdsGrupoArtigo.
     */
    public TempoExecucaoProducaoMailParameters(Integer cdEmpresa, LocalDate dataInicial, LocalDate dataFinal, String cdsTipoOrdemProducao, String cdsCliente,
            String cdsArtigos, String cdsGruposArtigos, String tipoQuebra) {

        this.cdEmpresa = cdEmpresa;

        this.dataInicial = dataInicial;

        this.dataFinal = dataFinal;

        this.cdsTipoOrdemProducao = cdsTipoOrdemProducao;

        this.cdsCliente = cdsCliente;

        this.cdsArtigo = cdsArtigos;

        this.cdsGrupoArtigo = cdsGruposArtigos;

        this.tipoQuebra = tipoQuebra;

    }

    public Integer getCdEmpresa() {
        return this.cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public LocalDate getDataInicial() {
        return this.dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return this.dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public String getCdsTipoOrdemProducao() {
        return this.cdsTipoOrdemProducao;
    }

    public void setCdsTipoOrdemProducao(String cdsTipoOrdemProducao) {
        this.cdsTipoOrdemProducao = cdsTipoOrdemProducao;
    }

    public String getCdsCliente() {
        return this.cdsCliente;
    }

    public void setCdsCliente(String cdsCliente) {
        this.cdsCliente = cdsCliente;
    }

    public String getCdsArtigo() {
        return this.cdsArtigo;
    }

    public void setCdsArtigo(String cdsArtigo) {
        this.cdsArtigo = cdsArtigo;
    }

    public String getCdsGrupoArtigo() {
        return this.cdsGrupoArtigo;
    }

    public void setCdsGrupoArtigo(String cdsGrupoArtigo) {
        this.cdsGrupoArtigo = cdsGrupoArtigo;
    }

    public String getTipoQuebra() {
        return this.tipoQuebra;
    }

    public void setTipoQuebra(String tipoQuebra) {
        this.tipoQuebra = tipoQuebra;
    }

}

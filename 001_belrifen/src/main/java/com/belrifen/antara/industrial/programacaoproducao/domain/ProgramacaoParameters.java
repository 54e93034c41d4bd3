/*
 * Carries the inputs of one programming run: the logged company, the list of order programmings,
 * two start dates, a day-domain code, several behaviour flags, a log entry and a user name. It
 * holds no logic: each getter returns the stored value, and each setter replaces it without
 * validation or change events. Callers therefore have to fill in every needed field before passing
 * the object on.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.ProgramacaoOrdemProducao;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ProgramacaoParameters implements Serializable {


    private Empresa empresaLogada;

    /**
     * The setter keeps the caller's list reference rather than a copy, so any later changes the
     * caller makes to that list show up through the getter.
     */
    private List<ProgramacaoOrdemProducao> programacoesOrdensProducoes;

    private LocalDate dataInicial;

    private LocalDate dataInicialLimite;

    private String dmDiaProgramacao;

    /**
     * After the no-argument constructor every boolean flag is false, so an option that is never
     * set stays off.
     */
    private boolean realocacao;

    private boolean respeitarLimiteCapacidade;

    private boolean sentidoProgramacao;

    private boolean inicio;

    private boolean programar;

    /**
     * Object fields such as this log, the dates and the company stay null until their setters are
     * called.
     */
    private LogProgramacaoProducao logProgramacaoProducao;

    private String nmUsuario;

    public ProgramacaoParameters() {
    }

    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    public void setEmpresaLogada(Empresa empresaLogada) {
        this.empresaLogada = empresaLogada;
    }

    public List<ProgramacaoOrdemProducao> getProgramacoesOrdensProducoes() {
        return programacoesOrdensProducoes;
    }

    public void setProgramacoesOrdensProducoes(List<ProgramacaoOrdemProducao> programacoesOrdensProducoes) {
        this.programacoesOrdensProducoes = programacoesOrdensProducoes;
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataInicialLimite() {
        return dataInicialLimite;
    }

    public void setDataInicialLimite(LocalDate dataInicialLimite) {
        this.dataInicialLimite = dataInicialLimite;
    }

    public String getDmDiaProgramacao() {
        return dmDiaProgramacao;
    }

    public void setDmDiaProgramacao(String dmDiaProgramacao) {
        this.dmDiaProgramacao = dmDiaProgramacao;
    }

    public boolean isRealocacao() {
        return realocacao;
    }

    public void setRealocacao(boolean realocacao) {
        this.realocacao = realocacao;
    }

    public boolean isRespeitarLimiteCapacidade() {
        return respeitarLimiteCapacidade;
    }

    public void setRespeitarLimiteCapacidade(boolean respeitarLimiteCapacidade) {
        this.respeitarLimiteCapacidade = respeitarLimiteCapacidade;
    }

    public boolean isSentidoProgramacao() {
        return sentidoProgramacao;
    }

    public void setSentidoProgramacao(boolean sentidoProgramacao) {
        this.sentidoProgramacao = sentidoProgramacao;
    }

    public boolean isInicio() {
        return inicio;
    }

    public void setInicio(boolean inicio) {
        this.inicio = inicio;
    }

    public boolean isProgramar() {
        return programar;
    }

    public void setProgramar(boolean programar) {
        this.programar = programar;
    }

    public LogProgramacaoProducao getLogProgramacaoProducao() {
        return logProgramacaoProducao;
    }

    public void setLogProgramacaoProducao(LogProgramacaoProducao logProgramacaoProducao) {
        this.logProgramacaoProducao = logProgramacaoProducao;
    }

    public String getNmUsuario() {
        return nmUsuario;
    }

    public void setNmUsuario(String nmUsuario) {
        this.nmUsuario = nmUsuario;
    }
}

/*
 * Holds a flat summary of one Expediente: its id, year and number, date, the dmSituacao code, and
 * the names of the company, fornecedor, funcionario and agenciador, all as plain values rather
 * than entity references. It has no PropertyChangeSupport, so unlike the other two classes here
 * its setters change state without notifying any listener.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ExpedienteLookupView implements Serializable {
    /**
     * Only the numeric id is kept; this object holds no reference to the Expediente it summarizes.
     */
    private Integer idExpediente;
    /**
     * Names are held as strings copied in through the setters, so later changes to the company or
     * person are not reflected in an existing instance.
     */
    private String nmFantasiaEmpresa;
    private Integer nrAno;
    private Long nrExpediente;
    private LocalDate dtExpediente;
    private String nmFantasiaPessoaFornecedor;
    private String nmFantasiaPessoaFuncionario;
    private String nmAgenciador;
    /**
     * Raw String with no validation or mapping here, so any value, including null, is accepted.
     */
    private String dmSituacao;

    public Integer getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Integer idExpediente) {
        this.idExpediente = idExpediente;
    }

    public String getNmFantasiaEmpresa() {
        return nmFantasiaEmpresa;
    }

    public void setNmFantasiaEmpresa(String nmFantasiaEmpresa) {
        this.nmFantasiaEmpresa = nmFantasiaEmpresa;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public LocalDate getDtExpediente() {
        return dtExpediente;
    }

    public void setDtExpediente(LocalDate dtExpediente) {
        this.dtExpediente = dtExpediente;
    }

    public String getNmFantasiaPessoaFornecedor() {
        return nmFantasiaPessoaFornecedor;
    }

    public void setNmFantasiaPessoaFornecedor(String nmFantasiaPessoaFornecedor) {
        this.nmFantasiaPessoaFornecedor = nmFantasiaPessoaFornecedor;
    }

    public String getNmFantasiaPessoaFuncionario() {
        return nmFantasiaPessoaFuncionario;
    }

    public void setNmFantasiaPessoaFuncionario(String nmFantasiaPessoaFuncionario) {
        this.nmFantasiaPessoaFuncionario = nmFantasiaPessoaFuncionario;
    }

    public String getNmAgenciador() {
        return nmAgenciador;
    }

    public void setNmAgenciador(String nmAgenciador) {
        this.nmAgenciador = nmAgenciador;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }
}

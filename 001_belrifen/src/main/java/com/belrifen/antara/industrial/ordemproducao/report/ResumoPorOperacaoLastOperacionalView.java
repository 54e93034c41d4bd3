/*
 * Carries one OP id with an operation code, name and three timestamps. One timestamp is a
 * java.util.Date and two are Joda LocalDateTime, and one getter exposes the Date as a Joda
 * LocalDate.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class ResumoPorOperacaoLastOperacionalView implements Serializable {

    private Integer orprIdOrdemProducao;
    /**
     * The only java.util.Date field; the other two timestamps are Joda LocalDateTime, so comparing
     * them needs a conversion first.
     */
    private Date opopDtRealizado;
    private LocalDateTime opprDtRealizada;
    private LocalDateTime opprDtPrevista;
    private Integer cdOperacao;
    private String nmOperacao;

    public Integer getOrprIdOrdemProducao() {
        return orprIdOrdemProducao;
    }

    public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
        this.orprIdOrdemProducao = orprIdOrdemProducao;
    }

    public Date getOpopDtRealizado() {
        return opopDtRealizado;
    }

    public void setOpopDtRealizado(Date opopDtRealizado) {
        this.opopDtRealizado = opopDtRealizado;
    }

    public LocalDateTime getOpprDtRealizada() {
        return opprDtRealizada;
    }

    public void setOpprDtRealizada(LocalDateTime opprDtRealizada) {
        this.opprDtRealizada = opprDtRealizada;
    }

    public LocalDateTime getOpprDtPrevista() {
        return opprDtPrevista;
    }

    public void setOpprDtPrevista(LocalDateTime opprDtPrevista) {
        this.opprDtPrevista = opprDtPrevista;
    }

    public LocalDate getOpopDtRealizadoLocalDate() {
        // Checks for null first, so DateUtils.convertDateToLocalDate is called only with a set
        // date and an unset date yields null. The getter is called twice, reading the field each
        // time.
        return this.getOpopDtRealizado() == null ? null : DateUtils.convertDateToLocalDate(this.getOpopDtRealizado());
    }

    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(Integer cdOperacao) {
        this.cdOperacao = cdOperacao;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }
}

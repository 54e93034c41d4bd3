/*
 * Flat, serializable record that joins a forecast's identifiers, year and date range with one
 * version's sequence, approval state, creation and approval dates, company trade name and
 * observation text. Its setters only assign and fire no property-change events, so nothing
 * observing the object learns of later edits. Values are read back unchanged through the getters.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.AprovacaoPrevisaoVendaEnum;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaleForecastAprovacaoView implements Serializable{
    
    /**
     * Kept separately from idSaleForecast; the two are set and read independently.
     */
    private Integer idSaleForcastVersion;
    
    private Integer idSaleForecast;
    
    private Integer cdSaleForecast;
    
    private Integer nrAno;
    
    /**
     * Both bounds share one declaration but have separate getters and setters.
     */
    private LocalDate dtInicial, dtFinal;
    
    private Integer sqVersao;
    
    /**
     * Null until setAprovacao is called; no default approval state is assigned.
     */
    private AprovacaoPrevisaoVendaEnum aprovacao;
    
    private LocalDate dtCriacaoVersao;
    
    private LocalDate dtAprovacao;
    
    /**
     * Plain text set by the caller rather than an Empresa reference, unlike SaleForecast and
     * SaleForecastFilter.
     */
    private String nmFantasiaEmpresa;
    
    private String txObservacao;

    public String getTxObservacao() {
        return txObservacao;
    }

    /**
     * Stores the text as given, including null or empty; no trimming or length check happens here.
     */
    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getNmFantasiaEmpresa() {
        return nmFantasiaEmpresa;
    }

    public void setNmFantasiaEmpresa(String nmFantasiaEmpresa) {
        this.nmFantasiaEmpresa = nmFantasiaEmpresa;
    }
    
    

    public Integer getIdSaleForcastVersion() {
        return idSaleForcastVersion;
    }

    public void setIdSaleForcastVersion(Integer idSaleForcastVersion) {
        this.idSaleForcastVersion = idSaleForcastVersion;
    }

    public Integer getIdSaleForecast() {
        return idSaleForecast;
    }

    public void setIdSaleForecast(Integer idSaleForecast) {
        this.idSaleForecast = idSaleForecast;
    }

    public Integer getCdSaleForecast() {
        return cdSaleForecast;
    }

    public void setCdSaleForecast(Integer cdSaleForecast) {
        this.cdSaleForecast = cdSaleForecast;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        this.dtInicial = dtInicial;
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        this.dtFinal = dtFinal;
    }

    public Integer getSqVersao() {
        return sqVersao;
    }

    public void setSqVersao(Integer sqVersao) {
        this.sqVersao = sqVersao;
    }

    public AprovacaoPrevisaoVendaEnum getAprovacao() {
        return aprovacao;
    }

    public void setAprovacao(AprovacaoPrevisaoVendaEnum aprovacao) {
        this.aprovacao = aprovacao;
    }

    public LocalDate getDtCriacaoVersao() {
        return dtCriacaoVersao;
    }

    public void setDtCriacaoVersao(LocalDate dtCriacaoVersao) {
        this.dtCriacaoVersao = dtCriacaoVersao;
    }

    public LocalDate getDtAprovacao() {
        return dtAprovacao;
    }

    /**
     * Independent of dtCriacaoVersao; nothing here checks that approval follows creation.
     */
    public void setDtAprovacao(LocalDate dtAprovacao) {
        this.dtAprovacao = dtAprovacao;
    }
    
}

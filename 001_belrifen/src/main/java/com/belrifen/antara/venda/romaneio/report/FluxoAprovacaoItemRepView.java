/*
 * Flat row for an approval-flow report: a flow's id, name, version, release flag and creation
 * date, plus one entry's order number and user. Two derived getters turn the date and the flag
 * into display text, and each returns "" when its source is null.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FluxoAprovacaoItemRepView implements Serializable{

    private Integer idFluxoAprovacao;
    private String nmFluxoAprovacao;
    private Integer nrVersao;
    /**
     * Holds a code that getTxDmLiberado looks up in the SimNao domain, not a boolean.
     */
    private String dmLiberado;
    private LocalDate dtCriacao;
    
    private Integer nrOrdem;
    private Integer idUsuario;
    private String nmUsuario;

    public Integer getIdFluxoAprovacao(){
        return idFluxoAprovacao;
    }

    public void setIdFluxoAprovacao(Integer idFluxoAprovacao){
        this.idFluxoAprovacao = idFluxoAprovacao;
    }

    public String getNmFluxoAprovacao(){
        return nmFluxoAprovacao;
    }

    public void setNmFluxoAprovacao(String nmFluxoAprovacao){
        this.nmFluxoAprovacao = nmFluxoAprovacao;
    }

    public Integer getNrVersao(){
        return nrVersao;
    }

    public void setNrVersao(Integer nrVersao){
        this.nrVersao = nrVersao;
    }

    public String getDmLiberado(){
        return dmLiberado;
    }

    public void setDmLiberado(String dmLiberado){
        this.dmLiberado = dmLiberado;
    }

    public LocalDate getDtCriacao(){
        return dtCriacao;
    }

    public void setDtCriacao(LocalDate dtCriacao){
        this.dtCriacao = dtCriacao;
    }

    public Integer getNrOrdem(){
        return nrOrdem;
    }

    public void setNrOrdem(Integer nrOrdem){
        this.nrOrdem = nrOrdem;
    }

    public Integer getIdUsuario(){
        return idUsuario;
    }

    public void setIdUsuario(Integer idUsuario){
        this.idUsuario = idUsuario;
    }

    public String getNmUsuario(){
        return nmUsuario;
    }

    public void setNmUsuario(String nmUsuario){
        this.nmUsuario = nmUsuario;
    }
    
    public String getTxDtCriacao(){
        // DateTimeFormat.shortDate() uses the short style of the default locale, so the same date
        // can print differently under different JVM locales.
        return getDtCriacao() == null ? "" : DateTimeFormat.shortDate().print(getDtCriacao());
    }
    
    public String getTxDmLiberado(){
        // The stored code is looked up in the SimNao domain, and the matching option's meaning is
        // returned through toString.
        return getDmLiberado() == null ? "" : SimNao.simNaoDomain().getDomainOption(getDmLiberado()).getMeaning().toString();
    }
}

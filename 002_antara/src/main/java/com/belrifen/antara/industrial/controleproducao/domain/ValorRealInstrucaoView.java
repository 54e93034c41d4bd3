/*
 * Carries one result row of the query built from ValorRealInstrucaoFilter and derives display
 * strings from it. The producer of the list fills the raw fields through the setters.
 * getOrdemProducaoFormatted joins four of those fields with hyphens. getHoraFim and getDataFim
 * format dtRealizadoOpOperacional with Joda-Time short styles and give an empty string when that
 * date is null.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ValorRealInstrucaoView implements Serializable {
    private Integer nrOrdemProducao;
    private String cdLetraEmpresa;
    private String txLetraAno;
    private String cdTipoOrdemProducao;
    private String nmTipoOrdemProducao;
    private String nmArtigo;
    private String nmCor;
    private String nmCliente;
    private String nmOperacao;
    private String nmInstrucao;
    /**
     * qtMontante and vlReal are held as text, so no numeric formatting or arithmetic happens in
     * this class.
     */
    private String qtMontante;
    private String vlReal;
    private Date dtRealizadoOpOperacional;

    public Integer getNrOrdemProducao() {return nrOrdemProducao;}
    public void setNrOrdemProducao(Integer nrOrdemProducao) {this.nrOrdemProducao = nrOrdemProducao;}

    public String getCdLetraEmpresa() {return cdLetraEmpresa;}
    public void setCdLetraEmpresa(String cdLetraEmpresa) {this.cdLetraEmpresa = cdLetraEmpresa;}

    public String getTxLetraAno() {return txLetraAno;}
    public void setTxLetraAno(String txLetraAno) {this.txLetraAno = txLetraAno;}

    public String getCdTipoOrdemProducao() {return cdTipoOrdemProducao;}
    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {this.cdTipoOrdemProducao = cdTipoOrdemProducao;}

    public String getNmArtigo() {return nmArtigo;}
    public void setNmArtigo(String nmArtigo) {this.nmArtigo = nmArtigo;}

    public String getNmCor() {return nmCor;}
    public void setNmCor(String nmCor) {this.nmCor = nmCor;}

    public String getNmCliente() {return nmCliente;}
    public void setNmCliente(String nmCliente) {this.nmCliente = nmCliente;}

    public String getNmOperacao() {return nmOperacao;}
    public void setNmOperacao(String nmOperacao) {this.nmOperacao = nmOperacao;}

    public String getNmInstrucao() {return nmInstrucao;}
    public void setNmInstrucao(String nmInstrucao) {this.nmInstrucao = nmInstrucao;}

    public String getQtMontante() {return qtMontante;}
    public void setQtMontante(String qtMontante) {this.qtMontante = qtMontante;}

    public String getVlReal() {return vlReal;}
    public void setVlReal(String vlReal) {this.vlReal = vlReal;}

    public Date getDtRealizadoOpOperacional() {return dtRealizadoOpOperacional;}
    public void setDtRealizadoOpOperacional(Date dtRealizadoOpOperacional) {this.dtRealizadoOpOperacional = dtRealizadoOpOperacional;}

    public String getOrdemProducaoFormatted() {
        // Number 123 with parts "A", "X" and "B" gives "123-A-X-B". A null part shows as the text
        // "null", because string concatenation applies.
        return getNrOrdemProducao() + "-" + getCdLetraEmpresa() + "-" + getTxLetraAno() + "-"  + getCdTipoOrdemProducao();
    }

    public String getHoraFim() {
        if (getDtRealizadoOpOperacional() == null)
            return "";

        // The formatter has no locale or zone set, so the JVM defaults decide both the pattern and
        // the hour shown for the epoch millis passed below.
        DateTimeFormatter formatter = DateTimeFormat.shortTime();

        return formatter.print(getDtRealizadoOpOperacional().getTime());
    }

    public String getDataFim() {
        if (getDtRealizadoOpOperacional() == null)
            return "";

        // Same defaults as getHoraFim, but only the date part is printed.
        DateTimeFormatter formatter = DateTimeFormat.shortDate();

        return formatter.print(getDtRealizadoOpOperacional().getTime());
    }

    public String getNmTipoOrdemProducao() {
        return nmTipoOrdemProducao;
    }

    public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
        this.nmTipoOrdemProducao = nmTipoOrdemProducao;
    }
}

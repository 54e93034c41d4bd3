/*
 * Holds one report row of text fields and a Double peBase, with plain getters and setters that
 * fire no events. The only derived value is getTxAnoMes, which rearranges the nrAnoMes text for
 * display.
 */
package com.belrifen.antara.contabil.mlc.report;

import java.io.Serializable;

public class MlcItemPercRateioRepView implements Serializable
{
    private String nrAnoMes;
    private String nmMlcCriterioRateio;
    private String dsTipoEstrutura;
    private String dsEstruturaGerencialPai;
    /**
     * Stored and returned as is; unlike the other report view, no formatting is applied here.
     */
    private Double peBase;
    private String dsEstruturaGerencial;

    public String getNrAnoMes()
    {
        return nrAnoMes;
    }

    public void setNrAnoMes(String nrAnoMes)
    {
        this.nrAnoMes = nrAnoMes;
    }

    public Double getPeBase()
    {
        return peBase;
    }

    public void setPeBase(Double peBase)
    {
        this.peBase = peBase;
    }

    public String getNmMlcCriterioRateio()
    {
        return nmMlcCriterioRateio;
    }

    public void setNmMlcCriterioRateio(String nmMlcCriterioRateio)
    {
        this.nmMlcCriterioRateio = nmMlcCriterioRateio;
    }

    public String getDsTipoEstrutura()
    {
        return dsTipoEstrutura;
    }

    public void setDsTipoEstrutura(String dsTipoEstrutura)
    {
        this.dsTipoEstrutura = dsTipoEstrutura;
    }

    public String getDsEstruturaGerencialPai()
    {
        return dsEstruturaGerencialPai;
    }

    public void setDsEstruturaGerencialPai(String dsEstruturaGerencialPai)
    {
        this.dsEstruturaGerencialPai = dsEstruturaGerencialPai;
    }

    public String getDsEstruturaGerencial()
    {
        return dsEstruturaGerencial;
    }

    public void setDsEstruturaGerencial(String dsEstruturaGerencial)
    {
        this.dsEstruturaGerencial = dsEstruturaGerencial;
    }

    /**
     * Takes the first four characters as the year and the rest as the month, so "YYYYMM" becomes
     * "MM / YYYY". A null value gives an empty string. A value of exactly four characters gives "
     * / " followed by those four characters. A value shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    public String getTxAnoMes()
    {
        return getNrAnoMes() == null ?
               "" :
               getNrAnoMes().substring(4) + " / " + getNrAnoMes().substring(0, 4);
    }
}

/*
 * Carries one CDV group row for reporting: code, name, version number, AtivoInativo situation, a
 * beneficiamento flag, a TipoCDV and two Double definition values, each reached through a plain
 * getter and setter with no logic.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.custo.domain.TipoCDV;

import java.io.Serializable;

public class GrupoCDVReportView implements Serializable {

    private String       cdGrupoCDV;
    private String       nmGrupoCDV;
    private Integer      nrVersao;
    private AtivoInativo dmSituacao;
    /**
     * Primitive boolean, so it reads false until set and cannot hold null, unlike the boxed
     * fields.
     */
    private boolean      dmBeneficiamento;
    private TipoCDV tipoCDV;
    /**
     * Boxed Double, so both definition values stay null until set; code that unboxes them must
     * handle that.
     */
    private Double       peDefinicaoCDV;
    private Double       vlDefinicaoCDV;

    public String getCdGrupoCDV() {

        return cdGrupoCDV;
    }

    public void setCdGrupoCDV(String cdGrupoCDV) {

        this.cdGrupoCDV = cdGrupoCDV;
    }

    public String getNmGrupoCDV() {

        return nmGrupoCDV;
    }

    public void setNmGrupoCDV(String nmGrupoCDV) {

        this.nmGrupoCDV = nmGrupoCDV;
    }

    public Integer getNrVersao() {

        return nrVersao;
    }

    public void setNrVersao(Integer nrVersao) {

        this.nrVersao = nrVersao;
    }

    public AtivoInativo getDmSituacao() {

        return dmSituacao;
    }

    public void setDmSituacao(AtivoInativo dmSituacao) {

        this.dmSituacao = dmSituacao;
    }

    public boolean isDmBeneficiamento() {

        return dmBeneficiamento;
    }

    public void setDmBeneficiamento(boolean dmBeneficiamento) {

        this.dmBeneficiamento = dmBeneficiamento;
    }

    public TipoCDV getTipoCDV() {

        return tipoCDV;
    }

    public void setTipoCDV(TipoCDV tipoCDV) {

        this.tipoCDV = tipoCDV;
    }

    public Double getPeDefinicaoCDV() {

        return peDefinicaoCDV;
    }

    public void setPeDefinicaoCDV(Double peDefinicaoCDV) {

        this.peDefinicaoCDV = peDefinicaoCDV;
    }

    public Double getVlDefinicaoCDV() {

        return vlDefinicaoCDV;
    }

    public void setVlDefinicaoCDV(Double vlDefinicaoCDV) {

        this.vlDefinicaoCDV = vlDefinicaoCDV;
    }
}

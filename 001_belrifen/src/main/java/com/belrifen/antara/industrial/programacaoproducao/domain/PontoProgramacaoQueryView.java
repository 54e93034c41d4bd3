/*
 * A flat view of a programming point for listings, exposing codes, a name, a capacity and three
 * stored domain codes through plain getters and setters. Three extra getters turn those domain
 * codes into display text. The class defines no listeners and no equals or hashCode, so two
 * instances compare by identity.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

public class PontoProgramacaoQueryView implements Serializable {
    private Integer idPontoProgramacao;

    private Integer cdPontoProgramacao;

    private String nmPontoProgramacao;

    private Integer cdOperacao;

    /**
     * Capacity is an Integer here, whereas PontoProgramacaoCapacidadeDia and PontoQuantidade hold
     * capacities as Double.
     */
    private Integer qtCapacidade;

    private String dmTipoProgramacao;

    private String dmAlocacaoDias;

    /**
     * Holds the raw code only; getTxDmSituacao resolves it against the active/inactive domain for
     * display.
     */
    private String dmSituacao;

    public PontoProgramacaoQueryView() {
    }

    public Integer getIdPontoProgramacao() {
        return idPontoProgramacao;
    }

    public void setIdPontoProgramacao(Integer idPontoProgramacao) {
        this.idPontoProgramacao = idPontoProgramacao;
    }

    public Integer getCdPontoProgramacao() {
        return cdPontoProgramacao;
    }

    public void setCdPontoProgramacao(Integer cdPontoProgramacao) {
        this.cdPontoProgramacao = cdPontoProgramacao;
    }

    public String getNmPontoProgramacao() {
        return nmPontoProgramacao;
    }

    public void setNmPontoProgramacao(String nmPontoProgramacao) {
        this.nmPontoProgramacao = nmPontoProgramacao;
    }

    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(Integer cdOperacao) {
        this.cdOperacao = cdOperacao;
    }

    public Integer getQtCapacidade() {
        return qtCapacidade;
    }

    public void setQtCapacidade(Integer qtCapacidade) {
        this.qtCapacidade = qtCapacidade;
    }

    public String getDmTipoProgramacao() {
        return dmTipoProgramacao;
    }

    public void setDmTipoProgramacao(String dmTipoProgramacao) {
        this.dmTipoProgramacao = dmTipoProgramacao;
    }

    public String getDmAlocacaoDias() {
        return dmAlocacaoDias;
    }

    public void setDmAlocacaoDias(String dmAlocacaoDias) {
        this.dmAlocacaoDias = dmAlocacaoDias;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    //<editor-fold desc="Metodo Extras">
    public String getTxDmSituacao() {
        // A null code yields an empty string without any lookup. Otherwise the code is looked up
        // in the AtivoInativo domain and its meaning is turned into text with toString.
        return this.getDmSituacao() == null ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(this.getDmSituacao()).getMeaning().toString();
    }

    public String getTxDmAlocacaoDias() {
        // Follows the same pattern with the SimNao domain: a null code gives "", and any other
        // code is resolved to its meaning text.
        return this.getDmAlocacaoDias() == null ? "" : SimNao.simNaoDomain().getDomainOption(this.getDmAlocacaoDias()).getMeaning().toString();
    }

    public String getTxDmTipoProgramacao() {
        // Takes the domain from DomainFactory.tipoProgramacao() rather than from an enum, with the
        // same rule that null maps to an empty string.
        return this.getDmTipoProgramacao() == null ? "" : DomainFactory.tipoProgramacao().getDomainOption(this.getDmTipoProgramacao()).getMeaning().toString();
    }
    //</editor-fold>
}

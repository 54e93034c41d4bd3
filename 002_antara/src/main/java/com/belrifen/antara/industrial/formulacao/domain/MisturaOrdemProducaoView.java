/*
 * Groups mixture data in a plain JavaBean: order numbers and codes, formula and operation names, a
 * situation code, a SimNao stock flag and two Joda-Time dates. The setters only assign. Unlike the
 * other beans in this package there is no PropertyChangeSupport, so nothing is notified when a
 * field changes. The only derived value is getOrdemProducao, which joins four of the fields into
 * one hyphenated label.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class MisturaOrdemProducaoView implements Serializable {

    /**
     * All numeric fields use wrapper types and start as null, so callers must handle null before
     * unboxing. For example, int n = getNrMistura() throws NullPointerException on a fresh object.
     */
    private Integer nrMistura;
    private Integer nrOrdemProducao;
    private String cdLetraEmpresa;
    private String txLetraAno;
    private String cdTipoOrdemProducao;
    private Integer sqMisturaFormula;
    private String cdFormula;
    private String nmFormula;
    private String dmSituacao;
    private Integer cdOperacao;
    private Integer idMisturaFormula;
    private String nmOperacao;
    private SimNao dmBaixadoEstoque;
    /**
     * Joda-Time LocalDate is immutable, so handing out the stored reference lets no caller change
     * this object's date.
     */
    private LocalDate dtMistura;
    private LocalDate dtOrdemProducao;

    public Integer getNrMistura() {
        return nrMistura;
    }

    public void setNrMistura(Integer param) {
        this.nrMistura = param;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer param) {
        this.nrOrdemProducao = param;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String param) {
        this.cdLetraEmpresa = param;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String param) {
        this.txLetraAno = param;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String param) {
        this.cdTipoOrdemProducao = param;
    }

    public Integer getSqMisturaFormula() {
        return sqMisturaFormula;
    }

    public void setSqMisturaFormula(Integer param) {
        this.sqMisturaFormula = param;
    }

    public String getCdFormula() {
        return cdFormula;
    }

    public void setCdFormula(String param) {
        this.cdFormula = param;
    }

    public String getNmFormula() {
        return nmFormula;
    }

    public void setNmFormula(String param) {
        this.nmFormula = param;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String param) {
        this.dmSituacao = param;
    }

    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(Integer param) {
        this.cdOperacao = param;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String param) {
        this.nmOperacao = param;
    }

    /**
     * The label is built through the getters, so a subclass that overrides any of them changes it.
     * For example, order 15, letter "A", year text "X" and type "P" give "15-A-X-P". A null part
     * appears as the text "null", as in "15-null-X-P".
     */
    public String getOrdemProducao() {
        return getNrOrdemProducao() + "-" + getCdLetraEmpresa() + "-" + getTxLetraAno() + "-" + getCdTipoOrdemProducao();
    }

    /**
     * @return the idMisturaFormula
     */
    public Integer getIdMisturaFormula() {
        return idMisturaFormula;
    }

    /**
     * @param idMisturaFormula the idMisturaFormula to set
     */
    public void setIdMisturaFormula(Integer idMisturaFormula) {
        this.idMisturaFormula = idMisturaFormula;
    }

    /**
     * @return the dmBaixadoEstoque
     */
    public SimNao getDmBaixadoEstoque() {
        // Null here means no value was set, which is distinct from either SimNao constant.
        return dmBaixadoEstoque;
    }

    /**
     * @param dmBaixadoEstoque the dmBaixadoEstoque to set
     */
    public void setDmBaixadoEstoque(SimNao dmBaixadoEstoque) {
        this.dmBaixadoEstoque = dmBaixadoEstoque;
    }

    /**
     * @return the dtMistura
     */
    public LocalDate getDtMistura() {
        return dtMistura;
    }

    /**
     * @param dtMistura the dtMistura to set
     */
    public void setDtMistura(LocalDate dtMistura) {
        this.dtMistura = dtMistura;
    }

    /**
     * @return the dtOrdemProducao
     */
    public LocalDate getDtOrdemProducao() {
        return dtOrdemProducao;
    }

    /**
     * @param dtOrdemProducao the dtOrdemProducao to set
     */
    public void setDtOrdemProducao(LocalDate dtOrdemProducao) {
        this.dtOrdemProducao = dtOrdemProducao;
    }
}

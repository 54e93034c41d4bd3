/*
 * Flat serializable row holding a check's number, id, dates and amount together with portador,
 * agency, account and company values as plain fields instead of associated entities. Its setters
 * only assign and fire no change events, unlike the other beans in this package.
 * getTxContaCorrente builds a combined account key from the portador, agency and account fields.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ChequeNaoCompensadoView implements Serializable {

    /**
     * Fixed serialVersionUID keeps serialized rows readable after compatible field changes,
     * instead of relying on a computed value.
     */
    private static final long serialVersionUID = -321198662312421009L;
    
    /**
     * Portador is held as a numeric code plus name here, not as an entity reference.
     */
    private Integer     cdPortador;
    private String      nmPortador;
    private String      cdAgencia;
    private String      nrContaCorrente;
    private Integer     nrCheque;
    private Integer     idChequeEmitido;
    private LocalDate   dtCheque;
    private Double      vlCheque;
    private LocalDate   dtPreDatado;
    private String      nmEmpresa;

    public Integer getCdPortador() {
        return cdPortador;
    }

    public void setCdPortador(Integer cdPortador) {
        this.cdPortador = cdPortador;
    }

    public String getNmPortador() {
        return nmPortador;
    }

    public void setNmPortador(String nmPortador) {
        this.nmPortador = nmPortador;
    }

    public String getCdAgencia() {
        return cdAgencia;
    }

    public void setCdAgencia(String cdAgencia) {
        this.cdAgencia = cdAgencia;
    }

    public String getNrContaCorrente() {
        return nrContaCorrente;
    }

    public void setNrContaCorrente(String nrContaCorrente) {
        this.nrContaCorrente = nrContaCorrente;
    }

    public Integer getNrCheque() {
        return nrCheque;
    }

    public void setNrCheque(Integer nrCheque) {
        this.nrCheque = nrCheque;
    }

    public Integer getIdChequeEmitido() {
        return idChequeEmitido;
    }

    public void setIdChequeEmitido(Integer idChequeEmitido) {
        this.idChequeEmitido = idChequeEmitido;
    }

    public LocalDate getDtCheque() {
        return dtCheque;
    }

    public void setDtCheque(LocalDate dtCheque) {
        this.dtCheque = dtCheque;
    }

    public Double getVlCheque() {
        return vlCheque;
    }

    public void setVlCheque(Double vlCheque) {
        this.vlCheque = vlCheque;
    }

    public LocalDate getDtPreDatado() {
        return dtPreDatado;
    }

    public void setDtPreDatado(LocalDate dtPreDatado) {
        this.dtPreDatado = dtPreDatado;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }

    public String getTxContaCorrente() {
        // Passes the portador code, agency code and account number, in that order, to StrUtil.lpad
        // with length 20 and fill "0" and concatenates the three results; each of the three fields
        // must be non-null, since toString is called on each one.
        return StrUtil.lpad(getCdPortador().toString(), 20, "0") +
               StrUtil.lpad(getCdAgencia().toString(), 20, "0") +
               StrUtil.lpad(getNrContaCorrente().toString(), 20, "0");
    }
}

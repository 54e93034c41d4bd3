/*
 * Holds one account row for SPED output as a mutable, serializable bean of ten fields with plain
 * getters and setters. Every field starts null and changes only through its setter. Setters accept
 * any value, null included, without checks, so code that reads the bean must handle missing
 * values.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.NaturezaConta;
import com.belrifen.antara.enums.PlanoReferencialEnum;

import java.io.Serializable;
import java.util.Date;

public class PlanoContaSpedView implements Serializable {


    /**
     * The id is fixed so that instances serialized before a compatible change to this class still
     * deserialize. Without it, Java would derive the id from the class shape and reject the old
     * stream.
     */
    private static final long serialVersionUID = -1774600456378978808L;

    /**
     * The Date is mutable and held by reference. getDataStamp and setDataStamp hand over the same
     * object, so a caller that changes it also changes this bean.
     */
    private Date dataStamp;
    private String tpGrupoConta;
    private String tpAnaliticaSintetica;
    /**
     * This is a boxed Integer, so an unset level stays null. Unboxing it into an int at a caller
     * would throw NullPointerException.
     */
    private Integer nrNivel;
    private String cdEstruturaConta;
    private String dsConta;
    private String cdEstruturaContaOrigem;
    private String cdEstruturaEditadoReferencial;
    private NaturezaConta naturezaConta;
    private PlanoReferencialEnum dmPlanoReferencial;

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public String getTpGrupoConta() {
        return tpGrupoConta;
    }

    public void setTpGrupoConta(String tpGrupoConta) {
        this.tpGrupoConta = tpGrupoConta;
    }

    public String getTpAnaliticaSintetica() {
        return tpAnaliticaSintetica;
    }

    public void setTpAnaliticaSintetica(String tpAnaliticaSintetica) {
        this.tpAnaliticaSintetica = tpAnaliticaSintetica;
    }

    public Integer getNrNivel() {
        return nrNivel;
    }

    public void setNrNivel(Integer nrNivel) {
        this.nrNivel = nrNivel;
    }

    public String getCdEstruturaConta() {
        return cdEstruturaConta;
    }

    public void setCdEstruturaConta(String cdEstruturaConta) {
        this.cdEstruturaConta = cdEstruturaConta;
    }

    public String getDsConta() {
        return dsConta;
    }

    public void setDsConta(String dsConta) {
        this.dsConta = dsConta;
    }

    public String getCdEstruturaContaOrigem() {
        return cdEstruturaContaOrigem;
    }

    public void setCdEstruturaContaOrigem(String cdEstruturaContaOrigem) {
        this.cdEstruturaContaOrigem = cdEstruturaContaOrigem;
    }

    public String getCdEstruturaEditadoReferencial() {
        return cdEstruturaEditadoReferencial;
    }

    public void setCdEstruturaEditadoReferencial(String cdEstruturaEditadoReferencial) {
        this.cdEstruturaEditadoReferencial = cdEstruturaEditadoReferencial;
    }

    public NaturezaConta getNaturezaConta() {
        return naturezaConta;
    }

    public void setNaturezaConta(NaturezaConta naturezaConta) {
        this.naturezaConta = naturezaConta;
    }

    public PlanoReferencialEnum getDmPlanoReferencial() {
        return dmPlanoReferencial;
    }

    public void setDmPlanoReferencial(PlanoReferencialEnum dmPlanoReferencial) {
        this.dmPlanoReferencial = dmPlanoReferencial;
    }
}

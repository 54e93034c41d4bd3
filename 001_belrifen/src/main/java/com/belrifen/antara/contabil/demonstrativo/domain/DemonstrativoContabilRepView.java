/*
 * Holds one row of data as a mutable Serializable bean. A row carries codes and names for a line
 * and for its origin line, structure codes, names and documents of three signers, a formula text,
 * several numeric values and two linked objects. Unlike the filter, it fires no events: each
 * setter only assigns its field and each getter returns it. The two exceptions are getFont and
 * getValorAcumuladoCalc, which read null as zero.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.io.Serializable;

public class DemonstrativoContabilRepView implements Serializable {

    /**
     * The cd and id fields are independent of each other. Nothing in the class derives one from
     * another, so a caller must set every value it later reads.
     */
    private Integer cdTipoDemonstrativo;
    private Integer idDemonstrativoOrigem;
    private String nmDemonstrativoOrigem;
    private String cdEstruturaDemonstrativoOrigem;
    private Integer cdDemonstrativo;
    private Integer idDemonstrativo;
    private String  nmDemonstrativo;
    private String cdEstruturaDemonstrativo;
    private String cdEstrutura;
    private String cdInteiro;
    private String cdDecimal;
    private String nmDiretor;
    private String docDiretor;
    private String nmContador;
    private String docContador;
    private String nmAuditor;
    private String docAuditor;

    /**
     * Kept as plain text; nothing in this class evaluates it or ties it to the numeric fields
     * below.
     */
    private String txFormula;
    /**
     * The values are boxed Doubles and start null, so a getter returns null for any value never
     * set. Only valorAcumulado has a reader that turns null into zero.
     */
    private Double valorMovimentos;
    private Double valorAcumulado;
    private Double peValorPeriodo;
    private Double peValorAnual;
    private String dmAnaliticoSintetico;    
    private String dmSubTotal;
    private String dmImprime;
    /**
     * Starts as false so an unset row reads false rather than null. Passing null to setHasValue
     * makes the getter return null again.
     */
    private Boolean hasValue = false;
    /**
     * Raw storage, possibly null; readers go through getFont, which never returns null.
     */
    private Integer  font;
    /**
     * Both linked objects are held by reference as given; the row neither copies nor checks them.
     */
    private IndiceEconomico indiceEconomico;
    private ParametroIndexador parametroIndexador;

    public Integer getIdDemonstrativo() {
        return idDemonstrativo;
    }

    public void setIdDemonstrativo(Integer idDemonstrativo) {
        this.idDemonstrativo = idDemonstrativo;
    }

    public String getNmDemonstrativo() {
        return nmDemonstrativo;
    }

    public void setNmDemonstrativo(String nmDemonstrativo) {
        this.nmDemonstrativo = nmDemonstrativo;
    }

    public Integer getIdDemonstrativoOrigem() {
        return idDemonstrativoOrigem;
    }

    public void setIdDemonstrativoOrigem(Integer idDemonstrativoOrigem) {
        this.idDemonstrativoOrigem = idDemonstrativoOrigem;
    }

    public String getNmDemonstrativoOrigem() {
        return nmDemonstrativoOrigem;
    }

    public void setNmDemonstrativoOrigem(String nmDemonstrativoOrigem) {
        this.nmDemonstrativoOrigem = nmDemonstrativoOrigem;
    }

    public Double getValorMovimentos() {
        return valorMovimentos;
    }

    public void setValorMovimentos(Double valorMovimentos) {
        this.valorMovimentos = valorMovimentos;
    }
    
    /**
     * Returns null when unset; getValorAcumuladoCalc gives the same value with null read as zero.
     */
    public Double getValorAcumulado() {
        return valorAcumulado;
    }

    public void setValorAcumulado(Double valorAcumulado) {
        this.valorAcumulado = valorAcumulado;
    }

    public void setCdEstruturaDemonstrativo(String cdEstruturaDemonstrativo) {
        this.cdEstruturaDemonstrativo = cdEstruturaDemonstrativo;
    }

    public String getCdEstruturaDemonstrativo() {
        return cdEstruturaDemonstrativo;
    }

    public void setCdEstrutura(String cdEstrutura) {
        this.cdEstrutura = cdEstrutura;
    }

    public String getCdEstrutura() {
        return cdEstrutura;
    }

    public void setCdEstruturaDemonstrativoOrigem(String cdEstruturaDemonstrativoOrigem) {
        this.cdEstruturaDemonstrativoOrigem = cdEstruturaDemonstrativoOrigem;
    }

    public String getCdEstruturaDemonstrativoOrigem() {
        return cdEstruturaDemonstrativoOrigem;
    }

    public void setPeValorPeriodo(Double peValorPeriodo) {
        this.peValorPeriodo = peValorPeriodo;
    }

    public Double getPeValorPeriodo() {
        return peValorPeriodo;
    }

    public void setPeValorAnual(Double peValorAnual) {
        this.peValorAnual = peValorAnual;
    }

    public Double getPeValorAnual() {
        return peValorAnual;
    }

    public void setTxFormula(String txFormula) {
        this.txFormula = txFormula;
    }

    public String getTxFormula() {
        return txFormula;
    }

    public void setHasValue(Boolean hasValue) {
        this.hasValue = hasValue;
    }

    public Boolean getHasValue() {
        return hasValue;
    }

    public void setCdDemonstrativo(Integer cdDemonstrativo) {
        this.cdDemonstrativo = cdDemonstrativo;
    }

    public Integer getCdDemonstrativo() {
        return cdDemonstrativo;
    }

    public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
        this.dmAnaliticoSintetico = dmAnaliticoSintetico;
    }

    public String getDmAnaliticoSintetico() {
        return dmAnaliticoSintetico;
    }

    public void setDmSubTotal(String dmSubTotal) {
        this.dmSubTotal = dmSubTotal;
    }

    public String getDmSubTotal() {
        return dmSubTotal;
    }

    public String getDmImprime() {
        return dmImprime;
    }

    public void setDmImprime(String dmImprime) {
        this.dmImprime = dmImprime;
    }

    public String getCdInteiro() {
        return cdInteiro;
    }

    public void setCdInteiro(String cdInteiro) {
        this.cdInteiro = cdInteiro;
    }

    public String getCdDecimal() {
        return cdDecimal;
    }

    public void setCdDecimal(String cdDecimal) {
        this.cdDecimal = cdDecimal;
    }
    
    /**
     * Returns the stored value, or 0 when nothing or null was set. For example, a row that was
     * never given a font reads 0, so callers can unbox the result without a null check.
     */
    public Integer getFont() {
        return (font != null) ? font : new Integer(0);
    }

    public void setFont(Integer font) {
        this.font = font;
    }

    public String getNmDiretor() {
        return nmDiretor;
    }

    public void setNmDiretor(String nmDiretor) {
        this.nmDiretor = nmDiretor;
    }

    public String getDocDiretor() {
        return docDiretor;
    }

    public void setDocDiretor(String docDiretor) {
        this.docDiretor = docDiretor;
    }

    public String getNmContador() {
        return nmContador;
    }

    public void setNmContador(String nmContador) {
        this.nmContador = nmContador;
    }

    public String getDocContador() {
        return docContador;
    }

    public void setDocContador(String docContador) {
        this.docContador = docContador;
    }

    public String getNmAuditor() {
        return nmAuditor;
    }

    public void setNmAuditor(String nmAuditor) {
        this.nmAuditor = nmAuditor;
    }

    public String getDocAuditor() {
        return docAuditor;
    }

    public void setDocAuditor(String docAuditor) {
        this.docAuditor = docAuditor;
    }

    public Integer getCdTipoDemonstrativo() {
        return cdTipoDemonstrativo;
    }

    public void setCdTipoDemonstrativo(Integer cdTipoDemonstrativo) {
        this.cdTipoDemonstrativo = cdTipoDemonstrativo;
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        this.parametroIndexador = parametroIndexador;
    }

    /**
     * A null-safe reading for arithmetic. With valorAcumulado null, this returns 0.0 while
     * getValorAcumulado still returns null. With 12.5 stored, both return 12.5.
     */
    public Double getValorAcumuladoCalc() {
        return valorAcumulado == null ? 0.0:valorAcumulado;
    }

}

/*
 * Carries one result row for a Demonstrativo as a serializable bean. It holds identifying codes
 * and a name, a level, formula text and sequence, three dm text fields, and the idContaContabil,
 * cdConta and dsConta fields. It also holds boxed Double values, including twelve vlMovimento
 * fields from Jan through Dez. Each setter only assigns its field and none calls changeSupport, so
 * a listener added through addPropertyChangeListener hears only events fired through
 * getChangeSupport(). equals and hashCode both depend on idDemonstrativo alone, so changing that
 * id while the object is a HashSet element or HashMap key makes it unreachable there.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class DemonstrativoResultado implements Serializable {
    /**
     * Sole input to equals and hashCode; while it is null, equals returns false and hashCode
     * returns 0.
     */
    private Integer idDemonstrativo;
    private Integer cdDemonstrativo;
    private String cdEstruturaEditado;
    private String nmDemonstrativo;
    private Integer nrNivel;
    /**
     * Kept as plain text together with sqFormula; no method in this class parses or evaluates it.
     */
    private String txFormula;

    private String dmAnaliticoSintetico;
    private String dmImprime;
    private String dmSubTotal;
    private Integer sqFormula;
    private Integer idContaContabil;
    private Integer cdConta;
    private String dsConta;
    /**
     * The vl values are boxed, so each may be null; toString prints a null one as the text "null",
     * and unboxing a null one in arithmetic throws NullPointerException.
     */
    private Double vlSaldoAnterior;
    private Double vlMovimento;
    private Double vlDebito;
    private Double vlCredito;
    private Double vlSaldoAtual;
    private Double vlSaldoComparacao;
    /**
     * Twelve vlMovimento fields, Jan through Dez, each with a plain getter and setter; none of
     * them appears in toString, equals or hashCode.
     */
    private Double vlMovimentoJan;
    private Double vlMovimentoFev;
    private Double vlMovimentoMar;
    private Double vlMovimentoAbr;
    private Double vlMovimentoMai;
    private Double vlMovimentoJun;
    private Double vlMovimentoJul;
    private Double vlMovimentoAgo;
    private Double vlMovimentoSet;
    private Double vlMovimentoOut;
    private Double vlMovimentoNov;
    private Double vlMovimentoDez;

    /**
     * Link to a Demonstrativo, stored as given by setDemonstrativoOrigem; it plays no part in
     * equals, hashCode or toString.
     */
    private Demonstrativo demonstrativoOrigem;

    /**
     * Built with this bean as the event source; it holds the listener list that
     * addPropertyChangeListener fills.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Only registration is offered here; there is no matching remove method, so a listener stays
     * until changeSupport itself is replaced.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public Integer getCdDemonstrativo() {
        return this.cdDemonstrativo;
    }

    public void setCdDemonstrativo(Integer cdDemonstrativo) {
        this.cdDemonstrativo = cdDemonstrativo;
    }

    public String getCdEstruturaEditado() {
        return this.cdEstruturaEditado;
    }

    public void setCdEstruturaEditado(String cdEstruturaEditado) {
        this.cdEstruturaEditado = cdEstruturaEditado;
    }

    /**
     * Hands out the internal support object itself, so callers can fire events or add and remove
     * listeners on it directly.
     */
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Swapping in another support object drops every listener registered on the old one, and
     * events fired through the new one carry whatever source bean it was constructed with.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
    }

    public Integer getIdDemonstrativo() {
        return idDemonstrativo;
    }

    public void setIdDemonstrativo(Integer idDemonstrativo) {
        this.idDemonstrativo = idDemonstrativo;
    }

    public Integer getNrNivel() {
        return nrNivel;
    }

    public void setNrNivel(Integer nrNivel) {
        this.nrNivel = nrNivel;
    }

    public String getNmDemonstrativo() {
        return nmDemonstrativo;
    }

    public void setNmDemonstrativo(String nmDemonstrativo) {
        this.nmDemonstrativo = nmDemonstrativo;
    }

    public String getDmAnaliticoSintetico() {
        return dmAnaliticoSintetico;
    }

    public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
        this.dmAnaliticoSintetico = dmAnaliticoSintetico;
    }

    public String getDmImprime() {
        return dmImprime;
    }

    public void setDmImprime(String dmImprime) {
        this.dmImprime = dmImprime;
    }

    public String getDmSubTotal() {
        return dmSubTotal;
    }

    public void setDmSubTotal(String dmSubTotal) {
        this.dmSubTotal = dmSubTotal;
    }

    public Integer getCdConta() {
        return cdConta;
    }

    public void setCdConta(Integer cdConta) {
        this.cdConta = cdConta;
    }

    public String getDsConta() {
        return dsConta;
    }

    public void setDsConta(String dsConta) {
        this.dsConta = dsConta;
    }

    public Integer getSqFormula() {
        return sqFormula;
    }

    public void setSqFormula(Integer sqFormula) {
        this.sqFormula = sqFormula;
    }

    public Integer getIdContaContabil() {
        return this.idContaContabil;
    }

    public void setIdContaContabil(Integer idContaContabil) {
        this.idContaContabil = idContaContabil;
    }

    public Double getVlMovimento() {
        return vlMovimento;
    }

    public void setVlMovimento(Double vlMovimento) {
        this.vlMovimento = vlMovimento;
    }

    public Double getVlDebito() {
        return vlDebito;
    }

    public void setVlDebito(Double vlDebito) {
        this.vlDebito = vlDebito;
    }

    public Double getVlCredito() {
        return vlCredito;
    }

    public void setVlCredito(Double vlCredito) {
        this.vlCredito = vlCredito;
    }

    public Double getVlMovimentoAbr() {
        return vlMovimentoAbr;
    }

    public void setVlMovimentoAbr(Double vlMovimentoAbr) {
        this.vlMovimentoAbr = vlMovimentoAbr;
    }

    public Double getVlMovimentoAgo() {
        return vlMovimentoAgo;
    }

    public void setVlMovimentoAgo(Double vlMovimentoAgo) {
        this.vlMovimentoAgo = vlMovimentoAgo;
    }

    public Double getVlMovimentoDez() {
        return vlMovimentoDez;
    }

    public void setVlMovimentoDez(Double vlMovimentoDez) {
        this.vlMovimentoDez = vlMovimentoDez;
    }

    public Double getVlMovimentoFev() {
        return vlMovimentoFev;
    }

    public void setVlMovimentoFev(Double vlMovimentoFev) {
        this.vlMovimentoFev = vlMovimentoFev;
    }

    public Double getVlMovimentoJan() {
        return vlMovimentoJan;
    }

    public void setVlMovimentoJan(Double vlMovimentoJan) {
        this.vlMovimentoJan = vlMovimentoJan;
    }

    public Double getVlMovimentoJul() {
        return vlMovimentoJul;
    }

    public void setVlMovimentoJul(Double vlMovimentoJul) {
        this.vlMovimentoJul = vlMovimentoJul;
    }

    public Double getVlMovimentoJun() {
        return vlMovimentoJun;
    }

    public void setVlMovimentoJun(Double vlMovimentoJun) {
        this.vlMovimentoJun = vlMovimentoJun;
    }

    public Double getVlMovimentoMai() {
        return vlMovimentoMai;
    }

    public void setVlMovimentoMai(Double vlMovimentoMai) {
        this.vlMovimentoMai = vlMovimentoMai;
    }

    public Double getVlMovimentoMar() {
        return vlMovimentoMar;
    }

    public void setVlMovimentoMar(Double vlMovimentoMar) {
        this.vlMovimentoMar = vlMovimentoMar;
    }

    public Double getVlMovimentoNov() {
        return vlMovimentoNov;
    }

    public void setVlMovimentoNov(Double vlMovimentoNov) {
        this.vlMovimentoNov = vlMovimentoNov;
    }

    public Double getVlMovimentoOut() {
        return vlMovimentoOut;
    }

    public void setVlMovimentoOut(Double vlMovimentoOut) {
        this.vlMovimentoOut = vlMovimentoOut;
    }

    public Double getVlMovimentoSet() {
        return vlMovimentoSet;
    }

    public void setVlMovimentoSet(Double vlMovimentoSet) {
        this.vlMovimentoSet = vlMovimentoSet;
    }

    public Double getVlSaldoAnterior() {
        return vlSaldoAnterior;
    }

    public void setVlSaldoAnterior(Double vlSaldoAnterior) {
        this.vlSaldoAnterior = vlSaldoAnterior;
    }

    public Double getVlSaldoAtual() {
        return vlSaldoAtual;
    }

    public void setVlSaldoAtual(Double vlSaldoAtual) {
        this.vlSaldoAtual = vlSaldoAtual;
    }

    public Double getVlSaldoComparacao() {
        return vlSaldoComparacao;
    }

    public void setVlSaldoComparacao(Double vlSaldoComparacao) {
        this.vlSaldoComparacao = vlSaldoComparacao;
    }

    public String getTxFormula() {
        return txFormula;
    }

    public void setTxFormula(String txFormula) {
        this.txFormula = txFormula;
    }


    public Demonstrativo getDemonstrativoOrigem() {
        return this.demonstrativoOrigem;
    }

    /**
     * Assigns the reference only; unlike TipoDemonstrativo.addDemonstrativo, it sets no back-link
     * on the Demonstrativo.
     */
    public void setDemonstrativoOrigem(Demonstrativo demonstrativoOrigem) {
        this.demonstrativoOrigem = demonstrativoOrigem;
    }


    /**
     * Builds a bracketed summary of twelve fields in a fixed order, leaving out idContaContabil,
     * cdConta, dmImprime, dmSubTotal, vlDebito, vlCredito, vlSaldoComparacao, the twelve
     * vlMovimento fields and demonstrativoOrigem; for idDemonstrativo 3 it starts
     * "[DemonstrativoResultado:  idDemonstrativo: 3 cdDemonstrativo: ..." with null fields printed
     * as "null".
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[DemonstrativoResultado: ");
        buffer.append(" idDemonstrativo: ");
        buffer.append(idDemonstrativo);
        buffer.append(" cdDemonstrativo: ");
        buffer.append(cdDemonstrativo);
        buffer.append(" nmDemonstrativo: ");
        buffer.append(nmDemonstrativo);
        buffer.append(" cdEstruturaEditado: ");
        buffer.append(cdEstruturaEditado);
        buffer.append(" nrNivel: ");
        buffer.append(nrNivel);
        buffer.append(" dmAnaliticoSintetico: ");
        buffer.append(dmAnaliticoSintetico);
        buffer.append(" sqFormula: ");
        buffer.append(sqFormula);
        buffer.append(" dsConta: ");
        buffer.append(dsConta);
        buffer.append(" txFormula: ");
        buffer.append(txFormula);
        buffer.append(" vlSaldoAnterior: ");
        buffer.append(vlSaldoAnterior);
        buffer.append(" vlMovimento: ");
        buffer.append(vlMovimento);
        buffer.append(" vlSaldoAtual: ");
        buffer.append(vlSaldoAtual);
        buffer.append("]");
        return buffer.toString();
    }

    public boolean equals(Object obj) {
        // Rejects null, any non-DemonstrativoResultado, and every comparison made while this
        // instance's idDemonstrativo is null, so the later getIdDemonstrativo().equals call cannot
        // hit a null receiver.
        if ((obj == null) || !(obj instanceof DemonstrativoResultado) || (idDemonstrativo == null)) {
            return false;
        }
        DemonstrativoResultado castedObj = (DemonstrativoResultado) obj;
        // Only the ids are compared: rows with idDemonstrativo 7 and 7 are equal even if every
        // value differs, while 7 against a row whose id is null gives false because
        // Integer.equals(null) is false.
        return ((getIdDemonstrativo().equals(castedObj.getIdDemonstrativo())));
    }

    public int hashCode() {
        // Mirrors equals by hashing idDemonstrativo alone, with 0 for a null id; rows that equals
        // accepts therefore share a hash code.
        return (idDemonstrativo == null) ? 0 : idDemonstrativo.hashCode();
    }

}

/*
 * Holds the header fields of a subproduct classification session as a flat, serializable bean:
 * start date, model, machine, production order parts, classifier and operation, most of them as a
 * code plus a name. Every setter stores the new value and then fires a PropertyChangeEvent through
 * the shared changeSupport, named after the field, so bound listeners receive both the old and the
 * new value. The five composite getters (getModelo, getMaquina, getOrdemProducao, getOperacao,
 * getClassificador) rebuild display strings from those fields on each call and fire no events of
 * their own.
 */
package com.belrifen.antara.classificacao.subproduto.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class SessaoClassificacaoSubprodutoDTO implements Serializable {

    private LocalDate dtInicioSessao;
    private String cdModeloClassificacaoSubproduto;
    private String nmModeloClassificacaoSubproduto;
    private String cdMaquina;
    private String nmMaquina;
    private Integer nrOrdemProducao;
    private String cdTipoOP;
    private String txLetraAno;
    private String cdLetraEmpresa;
    private Integer cdClassificador;
    private String nmClassificador;
    private Integer cdOperacao;
    private String nmOperacao;

    /**
     * Each DTO has one support instance, with the DTO itself as the event source, and every setter
     * fires through it. PropertyChangeSupport skips the event when the old and new values are
     * equal and non-null, so setting the same code twice notifies listeners only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdModeloClassificacaoSubproduto() {
        return cdModeloClassificacaoSubproduto;
    }

    public void setCdModeloClassificacaoSubproduto(String cdModeloClassificacaoSubproduto) {
        // The old value is captured before the assignment so the event carries both sides. Reading
        // the field after the assignment would make both sides identical, and the event would then
        // be dropped for non-null values. Every setter below uses the same capture-before-assign
        // pattern.
        Object oldValue = this.cdModeloClassificacaoSubproduto;
        this.cdModeloClassificacaoSubproduto = cdModeloClassificacaoSubproduto;
        changeSupport.firePropertyChange("cdModeloClassificacaoSubproduto", oldValue, cdModeloClassificacaoSubproduto);
    }

    public String getNmModeloClassificacaoSubproduto() {
        return nmModeloClassificacaoSubproduto;
    }

    public void setNmModeloClassificacaoSubproduto(String nmModeloClassificacaoSubproduto) {
        Object oldValue = this.nmModeloClassificacaoSubproduto;
        this.nmModeloClassificacaoSubproduto = nmModeloClassificacaoSubproduto;
        changeSupport.firePropertyChange("nmModeloClassificacaoSubproduto", oldValue, nmModeloClassificacaoSubproduto);
    }

    public String getCdMaquina() {
        return cdMaquina;
    }

    public void setCdMaquina(String cdMaquina) {
        Object oldValue = this.cdMaquina;
        this.cdMaquina = cdMaquina;
        changeSupport.firePropertyChange("cdMaquina", oldValue, cdMaquina);
    }

    public String getNmMaquina() {
        return nmMaquina;
    }

    public void setNmMaquina(String nmMaquina) {
        Object oldValue = this.nmMaquina;
        this.nmMaquina = nmMaquina;
        changeSupport.firePropertyChange("nmMaquina", oldValue, nmMaquina);
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        Object oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

    public String getCdTipoOP() {
        return cdTipoOP;
    }

    public void setCdTipoOP(String cdTipoOP) {
        Object oldValue = this.cdTipoOP;
        this.cdTipoOP = cdTipoOP;
        changeSupport.firePropertyChange("cdTipoOP", oldValue, cdTipoOP);
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        Object oldValue = this.txLetraAno;
        this.txLetraAno = txLetraAno;
        changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        Object oldValue = this.cdLetraEmpresa;
        this.cdLetraEmpresa = cdLetraEmpresa;
        changeSupport.firePropertyChange("cdLetraEmpresa", oldValue, cdLetraEmpresa);
    }

    public Integer getCdClassificador() {
        return cdClassificador;
    }

    public void setCdClassificador(Integer cdClassificador) {
        Object oldValue = this.cdClassificador;
        this.cdClassificador = cdClassificador;
        changeSupport.firePropertyChange("cdClassificador", oldValue, cdClassificador);
    }

    public String getNmClassificador() {
        return nmClassificador;
    }

    public void setNmClassificador(String nmClassificador) {
        Object oldValue = this.nmClassificador;
        this.nmClassificador = nmClassificador;
        changeSupport.firePropertyChange("nmClassificador", oldValue, nmClassificador);
    }

    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(Integer cdOperacao) {
        Object oldValue = this.cdOperacao;
        this.cdOperacao = cdOperacao;
        changeSupport.firePropertyChange("cdOperacao", oldValue, cdOperacao);
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        Object oldValue = this.nmOperacao;
        this.nmOperacao = nmOperacao;
        changeSupport.firePropertyChange("nmOperacao", oldValue, nmOperacao);
    }

    /**
     * The composite getters join fields with a "-" separator. Java string concatenation turns a
     * null field into the text "null", so code "10" with no name yields "10-null" instead of
     * failing.
     */
    public String getModelo(){
        return cdModeloClassificacaoSubproduto + "-" + nmModeloClassificacaoSubproduto;
    }

    public String getMaquina() {
        return cdMaquina + "-" + nmMaquina;
    }

    /**
     * The order here is number, company letter, year letter, then order type, which differs from
     * the field declaration order. For example, 123, "A", "B" and "N" give "123-A-B-N". Listeners
     * are never told that this value changed, only that one of its four source fields did.
     */
    public String getOrdemProducao() {
        return nrOrdemProducao + "-" + cdLetraEmpresa + "-" + txLetraAno + "-" + cdTipoOP;
    }

    public String getOperacao(){
        return cdOperacao + "-" + nmOperacao;
    }

    public String getClassificador(){
        return cdClassificador + "-" + nmClassificador;
    }

    public LocalDate getDtInicioSessao() {
        return dtInicioSessao;
    }

    /**
     * The start date is a Joda-Time LocalDate, so it carries no time of day or zone. A change to
     * it is announced under the name dtInicioSessao.
     */
    public void setDtInicioSessao(LocalDate dtInicioSessao) {
        Object oldValue = this.dtInicioSessao;
        this.dtInicioSessao = dtInicioSessao;
        changeSupport.firePropertyChange("dtInicioSessao", oldValue, dtInicioSessao);
    }
}

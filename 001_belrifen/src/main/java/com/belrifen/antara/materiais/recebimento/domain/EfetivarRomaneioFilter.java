/*
 * Collects search criteria as a serializable JavaBean: a number, two pairs of start and end dates,
 * a SimNao value, three referenced domain objects and a free-text value. Each setter holds the old
 * value as a plain Object, stores the new one and fires a bound-property event named after the
 * field, so a form bound to the bean learns of every change. Nothing here reads, combines or
 * validates the criteria, and every field starts as null.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class EfetivarRomaneioFilter implements Serializable {
    /**
     * Per-instance listener registry. Its events name this filter as their source, and it is
     * serialized with the filter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    private Integer nrRomaneio;
    /**
     * Each bound of a date pair is stored on its own. No setter compares a start with its end, so
     * an end date earlier than its start is accepted here.
     */
    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    private LocalDate dtEfetivacaoInicial;
    private LocalDate dtEfetivacaoFinal;
    private SimNao dmEfetivado;
    private Pessoa funcionario;
    private Empresa empresa;
    private Companhia companhia;
    private String nrCustom;

    public Integer getNrRomaneio() {
        return nrRomaneio;
    }
    public void setNrRomaneio(Integer nrRomaneio) {
        Object oldValue = this.nrRomaneio;
        this.nrRomaneio = nrRomaneio;
        // After the assignment, this.nrRomaneio holds the same reference as the parameter. Some
        // setters pass the field and others the parameter, with identical effect.
        changeSupport.firePropertyChange("nrRomaneio", oldValue, this.nrRomaneio);
    }

    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }
    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        Object oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, this.dtEmissaoInicial);
    }

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }
    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        Object oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, this.dtEmissaoFinal);
    }

    public SimNao getDmEfetivado() {
        return dmEfetivado;
    }
    public void setDmEfetivado(SimNao dmEfetivado) {
        Object oldValue = this.dmEfetivado;
        this.dmEfetivado = dmEfetivado;
        changeSupport.firePropertyChange("dmEfetivado", oldValue, dmEfetivado);
    }

    public Pessoa getFuncionario() {
        return funcionario;
    }
    public void setFuncionario(Pessoa funcionario) {
        Object oldValue = this.funcionario;
        this.funcionario = funcionario;
        // Whether this fires for a referenced object depends on that class's equals. An equal
        // non-null replacement is silent, because PropertyChangeSupport drops events whose old and
        // new values are equal and non-null.
        changeSupport.firePropertyChange("funcionario", oldValue, this.funcionario);
    }

    public Empresa getEmpresa() {
        return empresa;
    }
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public Companhia getCompanhia() {
        return companhia;
    }
    public void setCompanhia(Companhia companhia) {
        Object oldValue = this.companhia;
        this.companhia = companhia;
        changeSupport.firePropertyChange("companhia", oldValue, this.companhia);
    }

    public LocalDate getDtEfetivacaoInicial() {
        return dtEfetivacaoInicial;
    }
    public void setDtEfetivacaoInicial(LocalDate dtEfetivacaoInicial) {
        Object oldValue = this.dtEfetivacaoInicial;
        this.dtEfetivacaoInicial = dtEfetivacaoInicial;
        changeSupport.firePropertyChange("dtEfetivacaoInicial", oldValue, this.dtEfetivacaoInicial);
    }

    public LocalDate getDtEfetivacaoFinal() {
        return dtEfetivacaoFinal;
    }
    public void setDtEfetivacaoFinal(LocalDate dtEfetivacaoFinal) {
        Object oldValue = this.dtEfetivacaoFinal;
        this.dtEfetivacaoFinal = dtEfetivacaoFinal;
        changeSupport.firePropertyChange("dtEfetivacaoFinal", oldValue, this.dtEfetivacaoFinal);
    }

    public String getNrCustom() {
        return nrCustom;
    }
    public void setNrCustom(String nrCustom) {
        Object oldValue = this.nrCustom;
        this.nrCustom = nrCustom;
        // Setting a string with the same text fires nothing. Changing a non-null value to null, or
        // null to a value, always fires an event.
        changeSupport.firePropertyChange("nrCustom", oldValue, nrCustom);
    }
}

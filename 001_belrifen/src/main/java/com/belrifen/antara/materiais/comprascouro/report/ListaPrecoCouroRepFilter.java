/*
 * Holds a set of selection values (company, a date range, version number, creation date, base
 * animal, skin state, price list, two economic indices and a report type) as bound JavaBean
 * properties. Every setter stores the new value and then fires a property change event named after
 * its field through one shared PropertyChangeSupport. Listeners registered with
 * addPropertyChangeListener therefore see each effective change with its old and new value. The
 * object carries no logic beyond this notification.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouro;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Serializable together with its PropertyChangeSupport. When the support is serialized, only
 * listeners that are themselves Serializable are written.
 */
public class ListaPrecoCouroRepFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Integer nrVersao;
    private LocalDate dtCriacao;
    private DetalheCaracteristica animalBase;
    private DetalheCaracteristica estadoPele;
    private ListaPrecoCouro listaPrecoCouro;
    private IndiceEconomico indiceEconomico;
    private IndiceEconomico indiceEmpresa;

    /**
     * Free text. Nothing in this class restricts which values it may take.
     */
    private String tipoRelatorio;

    /**
     * Created with this object as the event source, so every PropertyChangeEvent reports this
     * filter from getSource.
     */
    private PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public ListaPrecoCouroRepFilter() {
    }

    /**
     * A null listener is ignored by PropertyChangeSupport, so no exception is thrown.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * The old value must be read before the assignment, or the event would carry the new value
     * twice. firePropertyChange sends nothing when old and new are equal or both null. Setting the
     * same Empresa twice therefore notifies listeners only once.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public org.joda.time.LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * No check is made here that the start date comes before dtFinal. Either date may also be
     * null.
     */
    public void setDtInicial(org.joda.time.LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public org.joda.time.LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(org.joda.time.LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Integer getNrVersao() {
        return nrVersao;
    }

    /**
     * A null version is accepted. It fires an event only if the previous value was not null.
     */
    public void setNrVersao(Integer nrVersao) {
        Object oldValue = this.nrVersao;
        this.nrVersao = nrVersao;
        changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
    }

    public org.joda.time.LocalDate getDtCriacao() {
        return dtCriacao;
    }

    public void setDtCriacao(org.joda.time.LocalDate dtCriacao) {
        Object oldValue = this.dtCriacao;
        this.dtCriacao = dtCriacao;
        changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    /**
     * Shares its type with indiceEconomico, but fires under its own property name so listeners can
     * tell the two indices apart.
     */
    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        Object oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        Object oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        Object oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public ListaPrecoCouro getListaPrecoCouro() {
        return listaPrecoCouro;
    }

    public void setListaPrecoCouro(ListaPrecoCouro listaPrecoCouro) {
        Object oldValue = this.listaPrecoCouro;
        this.listaPrecoCouro = listaPrecoCouro;
        changeSupport.firePropertyChange("listaPrecoCouro", oldValue, listaPrecoCouro);
    }

    public String getTipoRelatorio() {
        return tipoRelatorio;
    }

    /**
     * Listeners receive the plain string. An event fires only when the text differs by equals from
     * the previous value.
     */
    public void setTipoRelatorio(String tipoRelatorio) {
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }
}

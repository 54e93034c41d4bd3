/*
 * Holds the criteria for listing payable installments without acceptance: a date range, company,
 * supplier, economic index, user stamp and the report break. Each setter saves the new value and
 * then fires a change event named after the field through a shared PropertyChangeSupport. Unlike
 * the due-date analysis filter, only listeners for all properties can be added or removed here.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.enums.QuebraRelParcelasTitulosEmum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class TituloParcelaPagarSemAceiteFilter implements Serializable {
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Empresa empresa;
    private Pessoa fornecedor;
    private IndiceEconomico indiceEconomico;
    private String usuarioStamp;
    private QuebraRelParcelasTitulosEmum quebra;

    /**
     * Collects the listeners and uses this filter as the event source. When the old and new values
     * are equal and not null, no event is sent.
     */
    private PropertyChangeSupport changeSupport = 
                                new PropertyChangeSupport(this);
    public TituloParcelaPagarSemAceiteFilter(){
        super();
    }

    /**
     * Only listeners for all properties are supported, so a listener gets every property and must
     * check the property name of each event itself.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }


    public QuebraRelParcelasTitulosEmum getQuebra() {
        return quebra;
    }

    /**
     * The old value is read before it is replaced, so the event reports both the old and the new
     * break.
     */
    public void setQuebra(QuebraRelParcelasTitulosEmum quebra) {
        java.lang.Object oldValue = this.quebra;
        this.quebra = quebra;
        changeSupport.firePropertyChange("quebra", oldValue, quebra);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        java.lang.Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * dtInicial and dtFinal are set separately and each fires its own event; nothing here checks
     * that the start date comes before the end date.
     */
    public void setDtInicial(LocalDate dtInicial) {
        java.lang.Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        java.lang.Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        java.lang.Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoa fornecedor) {
        java.lang.Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Uses the same capture, assign and fire order as the other setters, under the name
     * indiceEconomico.
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        java.lang.Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico",oldValue,indiceEconomico);
    }
}

/*
 * Holds the parameter values of a report filter (an Empresa, an IndiceEconomico, a start and end
 * date and a fornecedores text) as bound JavaBean properties. Each setter stores the new value
 * first and then announces it through the shared PropertyChangeSupport. Listeners registered with
 * addPropertyChangeListener therefore see each change after the field is already updated. The two
 * text getters turn the date fields into display strings.
 */
package com.belrifen.antara.financeiro.pagar.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 *         Filtro de parametro do relatório de conversão do aceite
 *         - Empresa
 *         - Índice Econômico
 *         - Data Inicial
 *         - Data Final
 *         - Fornecedores
 */
public class ConversaoAceitePagarFilter implements Serializable {

    private Empresa empresa;
    private IndiceEconomico indiceEconomico;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String fornecedores;

    /**
     * Created with this object as the event source, and every setter fires through it. Because
     * firePropertyChange skips events whose old and new values are equal and non-null, setting the
     * same value again notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
    }

    public String getFornecedores() {
        return fornecedores;
    }

    public void setFornecedores(String fornecedores) {
        String oldValue = this.fornecedores;
        this.fornecedores = fornecedores;
        this.changeSupport.firePropertyChange("fornecedores", oldValue, fornecedores);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
    }

    /**
     * Returns an empty string rather than null when no start date is set. Otherwise it uses Joda's
     * short date style for the default locale, so the text follows the JVM locale.
     */
    public String getTxDtInicial(){
        return getDtInicial() == null ? "" :
               DateTimeFormat.shortDate().print(getDtInicial());
    }

    /**
     * Same rule as getTxDtInicial for the end date: an empty string when dtFinal is null.
     */
    public String getTxDtFinal(){
        return getDtFinal() == null ? "" :
               DateTimeFormat.shortDate().print(getDtFinal());
    }
}

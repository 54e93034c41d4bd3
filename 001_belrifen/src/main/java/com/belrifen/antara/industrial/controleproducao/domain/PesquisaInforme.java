/*
 * Holds the criteria of a production-report search as a JavaBean. Every setter fires a property
 * change event named after its field, so bound components can follow each change. The LocalDate
 * bounds are the main inputs: setDtInicial and setDtFinal also rewrite their java.util.Date twins
 * (dtInformeInicial and dtInformeFinal), which keeps both forms in step as long as callers go
 * through those two setters. A new instance covers the last 60 days up to today. The string dates
 * and the entity filters are independent of the bounds and start null.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class PesquisaInforme implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Date dtInformeInicial;
    private Date dtInformeFinal;
    private String strDtInformeInicial;
    private String strDtInformeFinal;
    private Pessoa funcionario;
    private Empresa empresa;
    private Maquina maquina;
    private Operacao operacao;
    private EventoParada eventoParada;
 
           
    /**
     * Sets dtFinal to today and dtInicial to today minus 60 days, a range of 61 calendar days
     * counted inclusively. No listener can be registered yet, so these calls only fill the fields
     * and their Date twins.
     */
    public PesquisaInforme() {
        LocalDate ld = new LocalDate();
        this.setDtFinal(ld);
        this.setDtInicial(ld.minusDays(60));

    }  

    /**
     * Although it is declared after the constructor, this initializer runs before the constructor
     * body, so the setters called from the constructor already find it non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
         changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
         changeSupport.removePropertyChangeListener(l);
    }

    public Date getDtInformeInicial() {
        return dtInformeInicial;
    }

    public void setDtInformeInicial(Date date) {
        Object oldValue = dtInformeInicial;
        dtInformeInicial = date;
        changeSupport.firePropertyChange("dtInformeInicial", oldValue, this.dtInformeInicial);
    }

    public Date getDtInformeFinal() {
        return dtInformeFinal;
    }

    public void setDtInformeFinal(Date date) {
        Object oldValue = dtInformeFinal;
        dtInformeFinal = date;
        changeSupport.firePropertyChange("dtInformeFinal", oldValue, this.dtInformeFinal);
    }

    public String getStrDtInformeInicial() {
        return strDtInformeInicial;
    }

    /**
     * Stored exactly as given; neither string setter parses its value or touches the Date or
     * LocalDate fields.
     */
    public void setStrDtInformeInicial(String strDtInformeInicial) {
        Object oldValue = this.strDtInformeInicial;
        this.strDtInformeInicial = strDtInformeInicial;
        changeSupport.firePropertyChange("strDtInformeInicial", oldValue, this.strDtInformeInicial);
    }

    public String getStrDtInformeFinal() {
        return strDtInformeFinal;
    }

    public void setStrDtInformeFinal(String strDtInformeFinal) {
        Object oldValue = this.strDtInformeFinal;
        this.strDtInformeFinal = strDtInformeFinal;
        changeSupport.firePropertyChange("strDtInformeFinal", oldValue, this.strDtInformeFinal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public Pessoa getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(Pessoa funcionario) {
        Object oldValue = this.funcionario;
        this.funcionario = funcionario;
        changeSupport.firePropertyChange("funcionario", oldValue, this.funcionario);
    }

    
    public EventoParada getEventoParada() {
        return eventoParada;
    }

    public void setEventoParada(EventoParada eventoParada) {
        Object oldValue = this.eventoParada;
        this.eventoParada = eventoParada;
        changeSupport.firePropertyChange("eventoParada", oldValue, this.eventoParada);
    }

    public Maquina getMaquina() {
        return maquina;
    }

    public void setMaquina(Maquina maquina) {
        Object oldValue = this.maquina;
        this.maquina = maquina;
        changeSupport.firePropertyChange("maquina", oldValue, this.maquina);
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        Object oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue, this.operacao);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }
    
    /**
     * Fires the dtInicial event first, then mirrors the new value into dtInformeInicial.
     */
    public void setDtInicial(LocalDate date) {
        Object oldValue = dtInicial;
        dtInicial = date;
        changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);

        // Clearing the twin first means a null date leaves dtInformeInicial null. A non-null date
        // produces up to two dtInformeInicial events: old value to null, then null to the
        // converted Date.
        this.setDtInformeInicial(null);
        if (date != null) {
            this.setDtInformeInicial(DateUtils.convertLocalDateToDate(date));
        }
     
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }
    
    /**
     * Same pattern as setDtInicial, applied to the upper bound. Neither setter checks the order of
     * the two bounds.
     */
    public void setDtFinal(LocalDate date) {
        Object oldValue = dtFinal;
        dtFinal = date;
        changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);

        this.setDtInformeFinal(null); 
        
        if (date != null) {
            this.setDtInformeFinal(DateUtils.convertLocalDateToDate(date));
        }

    }

    
    
}

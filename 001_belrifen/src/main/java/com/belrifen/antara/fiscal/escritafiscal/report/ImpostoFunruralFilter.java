/*
 * Carries report criteria as a JavaBean whose setters each fire a property change event through
 * one shared PropertyChangeSupport. No constructor is declared, so both dates, the company and
 * every other criterion start null until set. Nothing here checks that the start date precedes the
 * end date.
 */
package com.belrifen.antara.fiscal.escritafiscal.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ImpostoFunruralFilter implements Serializable {
    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    private Empresa empresa;
    /**
     * cdsFornecedores and tipoQuebra are plain Strings, and no format or allowed value is checked
     * here.
     */
    private String cdsFornecedores;
    private String tipoQuebra;
    /**
     * Because comProdutor is typed as the SimNao enum, it holds only that enum's constants or
     * null.
     */
    private SimNao comProdutor;
    
    /**
     * Created in the field initializer, so it exists before any listener can be added.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        // The old value is read before the assignment so that the event carries both values.
        // Typing it as Object does not change what listeners receive. If the two values are equal
        // and non-null, no event fires.
        Object oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
    }

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        Object oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getCdsFornecedores() {
        return cdsFornecedores;
    }

    public void setCdsFornecedores(String cdsFornecedores) {
        Object oldValue = this.cdsFornecedores;
        this.cdsFornecedores = cdsFornecedores;
        changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
    }

    public String getTipoQuebra() {
        return tipoQuebra;
    }

    public void setTipoQuebra(String tipoQuebra) {
        Object oldValue = this.tipoQuebra;
        this.tipoQuebra = tipoQuebra;
        changeSupport.firePropertyChange("tipoQuebra", oldValue, tipoQuebra);
    }

    public SimNao getComProdutor() {
        return comProdutor;
    }

    public void setComProdutor(SimNao comProdutor) {
        Object oldValue = this.comProdutor;
        this.comProdutor = comProdutor;
        changeSupport.firePropertyChange("comProdutor", oldValue, comProdutor);
    }
}

/*
 * Holds the criteria for a RegistroEmitente report: an Empresa, a date range and an
 * AlfabeticaNumerica ordering. Each setter reads the old value, stores the new one and fires an
 * event named after the property through one shared PropertyChangeSupport, so listeners registered
 * earlier see each change. The Tx getters format the dates in the default locale's short style, or
 * return an empty string when a date is unset.
 */
package com.belrifen.antara.fiscal.escritafiscal.report;

import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RegistroEmitenteReportFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private AlfabeticaNumerica ordenacao;


    /**
     * Leaves every criterion null; changeSupport is created by its field initializer before this
     * body runs, even though it is declared further down.
     */
    public RegistroEmitenteReportFilter() {

    }

   /* **************************************************************************************************************** *
    *    Listeners                                                                                                     *
    * **************************************************************************************************************** */

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * PropertyChangeSupport keeps duplicates, so a listener added twice is told twice of each
     * change and must be removed twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /* **************************************************************************************************************** *
     *    Bean methods                                                                                                  *
     * **************************************************************************************************************** */

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is read before the assignment so that the event carries both values;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same date again notifies no one.
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // This property name must match what listeners filter on, and renaming the field without
        // updating the string leaves those listeners silently unnotified.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public AlfabeticaNumerica getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(AlfabeticaNumerica ordenacao) {
        AlfabeticaNumerica oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }

    public String getTxDtInicial() {
        // A null date gives "" rather than a formatted placeholder, so an unset start date prints
        // as blank.
        return getDtInicial() == null ?
                "" :
                DateTimeFormat.shortDate().print(getDtInicial());
    }

    public String getTxDtFinal() {
        return getDtFinal() == null ?
                "" :
                DateTimeFormat.shortDate().print(getDtFinal());
    }


}

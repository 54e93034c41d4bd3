/*
 * Holds the search criteria for imported CTe emails: account, date range, note number, series and
 * a supplier codes string. Each setter stores the new value and then fires a property change with
 * the old and new values, so bound UI components and other listeners can follow edits. The facade
 * reads the account from this filter to choose which mailbox to import before it queries.
 */
package com.belrifen.antara.materiais.recebimento.app.desktop;

import com.belrifen.antara.materiais.recebimento.domain.ContaEmailImportacaoCTe;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ImportaCTeEmailFilter implements Serializable {

    private ContaEmailImportacaoCTe conta;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String nrNotaFiscal;
    private String nrSerie;
    private String cdsFornecedores;
    
    /**
     * Transient, so it is not serialized; after deserialization the field is null and
     * getChangeSupport recreates it, without any listeners registered before serialization.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Listener methods and setters all come through here rather than reading the field, so a
     * deserialized filter never uses a null support object.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    public ContaEmailImportacaoCTe getConta() {
        return conta;
    }

    public void setConta(ContaEmailImportacaoCTe conta) {
        Object oldValue = this.conta;
        this.conta = conta;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // setting the same account twice notifies no one.
        getChangeSupport().firePropertyChange("conta", oldValue, conta);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        getChangeSupport().firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        getChangeSupport().firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(String nrNotaFiscal) {
        Object oldValue = this.nrNotaFiscal;
        this.nrNotaFiscal = nrNotaFiscal;
        getChangeSupport().firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
    }

    public String getNrSerie() {
        return nrSerie;
    }

    public void setNrSerie(String nrSerie) {
        Object oldValue = this.nrSerie;
        this.nrSerie = nrSerie;
        getChangeSupport().firePropertyChange("nrSerie", oldValue, nrSerie);
    }
    
    public String getCdsFornecedores() {
        return cdsFornecedores;
    }

    public void setCdsFornecedores(String cdsFornecedores) {
        Object oldValue = this.cdsFornecedores;
        this.cdsFornecedores = cdsFornecedores;
        getChangeSupport().firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
    }

    /**
     * True only when both ends are set; a range with just dtInicial or just dtFinal counts as not
     * filled.
     */
    public boolean periodoPreenchido() {
        return this.dtInicial != null && this.dtFinal != null;
    }
    
}

/*
 * Carries the input of a file import: the financial event and accounting suggestion to apply, the
 * settlement date and the raw lines of the file. Each setter stores the new value and then fires a
 * property change under the field's name. Listeners registered through
 * add/removePropertyChangeListener therefore receive both the old and the new value. The reader
 * takes this object and builds the settlement view from it.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class DebitoDiretoAutorizadoDTO implements Serializable {

    private EventoFinanceiro eventoFinanceiro;

    private SugestaoContabil sugestaoContabil;

    private LocalDate dtLiquidacao;

    /**
     * Raw lines of the file, in file order; the reader treats index 0 as the file header.
     */
    private String[] linhas;

    /**
     * Transient, so it is not serialized with the DTO and is null in a deserialized copy.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public final void addPropertyChangeListener(PropertyChangeListener listener) {
        getChangeSupport().addPropertyChangeListener(listener);
    }

    public final void removePropertyChangeListener(PropertyChangeListener listener) {
        getChangeSupport().removePropertyChangeListener(listener);
    }

    /**
     * Every setter and listener method goes through this getter, which recreates the support
     * object when the transient field comes back null after deserialization; listeners registered
     * before serialization are not carried over.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        Object oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        getChangeSupport().firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
        Object oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        getChangeSupport().firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }

    public String[] getLinhas() {
        return linhas;
    }

    public void setLinhas(String[] linhas) {
        Object oldValue = this.linhas;
        this.linhas = linhas;
        getChangeSupport().firePropertyChange("linhas", oldValue, linhas);
    }

    public LocalDate getDtLiquidacao() {
        return dtLiquidacao;
    }

    public void setDtLiquidacao(LocalDate dtLiquidacao) {
        Object oldValue = this.dtLiquidacao;
        this.dtLiquidacao = dtLiquidacao;
        getChangeSupport().firePropertyChange("dtLiquidacao", oldValue, dtLiquidacao);
    }

}

/*
 * Holds the search criteria for payable title installments as a bindable bean. Each setter stores
 * the new value and then notifies registered PropertyChangeListeners with the property name, the
 * old value and the new value, so listeners can track edits. PesquisaTituloParcelaPagarFacade
 * reads these fields and copies them into a parameter map. The change-support helper is transient
 * and recreated on demand, so the bean keeps working after deserialization, although registered
 * listeners are not carried across it.
 */
package com.belrifen.antara.financeiro.receber.app.desktop;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaTituloParcelaPagarDTO implements Serializable {

    /**
     * PesquisaTituloParcelaPagarFacade.pesquisar dereferences this field, so it must be set before
     * a search. The facade itself tolerates null in every other field.
     */
    private Empresa empresa;
    /**
     * Only its id is forwarded, under ID_INDICE_ECONOMICO_FILTRO. It is kept apart from the
     * company's own index, which the facade looks up separately.
     */
    private IndiceEconomico indiceEconomico;
    /**
     * Reduced to its person code under CD_FORNECEDOR; a null supplier becomes a null map value.
     */
    private Pessoa fornecedor;
    /**
     * Each Inicial/Final pair bounds one date and either end may be null. Nothing here or in the
     * facade checks that Inicial is not after Final.
     */
    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    private LocalDate dtVencimentoInicial;
    private LocalDate dtVencimentoFinal;
    private LocalDate dtPrevisaoPagamentoInicial;
    private LocalDate dtPrevisaoPagamentoFinal;

    /**
     * Free text, unlike the Integer title number in the receivable filter; it is forwarded
     * unchanged as NR_TITULO_FORNECEDOR.
     */
    private String nrTitulo;
    /**
     * Passed on as a single String under EVENTOS_FINANCEIROS, with no splitting or parsing here.
     */
    private String eventosFinanceiros;
    /**
     * Reduced to its code under PORTADOR, with null giving a null value.
     */
    private Portador portador;

    /**
     * Transient, so it is not serialized and is null after deserialization. Every use goes through
     * getChangeSupport, which rebuilds it in that case.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here hears each setter whose old and new values differ.
     * PropertyChangeSupport sends no event when both values are equal and non-null.
     */
    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * The lazy null check is what covers the deserialized case. Being final, this method cannot be
     * overridden to hand out a different support object.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * The field is assigned before the event fires, so a listener that calls getEmpresa sees the
     * new value. Every setter below follows this order and uses the field's own name as the
     * property name.
     */
    public void setEmpresa(final Empresa empresa) {
        final Object oldValue = this.empresa;
        this.empresa = empresa;
        getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(final IndiceEconomico indiceEconomico) {
        final Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        getChangeSupport().firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(final Pessoa fornecedor) {
        final Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        getChangeSupport().firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    public void setDtEmissaoInicial(final LocalDate dtEmissaoInicial) {
        final Object oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        getChangeSupport().firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
    }

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    public void setDtEmissaoFinal(final LocalDate dtEmissaoFinal) {
        final Object oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        getChangeSupport().firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
    }

    public LocalDate getDtVencimentoInicial() {
        return dtVencimentoInicial;
    }

    public void setDtVencimentoInicial(final LocalDate dtVencimentoInicial) {
        final Object oldValue = this.dtVencimentoInicial;
        this.dtVencimentoInicial = dtVencimentoInicial;
        getChangeSupport().firePropertyChange("dtVencimentoInicial", oldValue, dtVencimentoInicial);
    }

    public LocalDate getDtVencimentoFinal() {
        return dtVencimentoFinal;
    }

    public void setDtVencimentoFinal(final LocalDate dtVencimentoFinal) {
        final Object oldValue = this.dtVencimentoFinal;
        this.dtVencimentoFinal = dtVencimentoFinal;
        getChangeSupport().firePropertyChange("dtVencimentoFinal", oldValue, dtVencimentoFinal);
    }

    public LocalDate getDtPrevisaoPagamentoInicial() {
        return dtPrevisaoPagamentoInicial;
    }

    public void setDtPrevisaoPagamentoInicial(final LocalDate dtPrevisaoPagamentoInicial) {
        final Object oldValue = this.dtPrevisaoPagamentoInicial;
        this.dtPrevisaoPagamentoInicial = dtPrevisaoPagamentoInicial;
        getChangeSupport().firePropertyChange("dtPrevisaoPagamentoInicial", oldValue, dtPrevisaoPagamentoInicial);
    }

    public LocalDate getDtPrevisaoPagamentoFinal() {
        return dtPrevisaoPagamentoFinal;
    }

    public void setDtPrevisaoPagamentoFinal(final LocalDate dtPrevisaoPagamentoFinal) {
        final Object oldValue = this.dtPrevisaoPagamentoFinal;
        this.dtPrevisaoPagamentoFinal = dtPrevisaoPagamentoFinal;
        getChangeSupport().firePropertyChange("dtPrevisaoPagamentoFinal", oldValue, dtPrevisaoPagamentoFinal);
    }

    public String getNrTitulo() {
        return nrTitulo;
    }

    /**
     * Setting a String with the same content again fires nothing, because the comparison uses
     * equals rather than identity.
     */
    public void setNrTitulo(final String nrTitulo) {
        final Object oldValue = this.nrTitulo;
        this.nrTitulo = nrTitulo;
        getChangeSupport().firePropertyChange("nrTitulo", oldValue, nrTitulo);
    }

    public String getEventosFinanceiros() {
        return eventosFinanceiros;
    }

    public void setEventosFinanceiros(final String eventosFinanceiros) {
        final Object oldValue = this.eventosFinanceiros;
        this.eventosFinanceiros = eventosFinanceiros;
        getChangeSupport().firePropertyChange("eventosFinanceiros", oldValue, eventosFinanceiros);
    }

    public Portador getPortador() {
        return portador;
    }

    public void setPortador(final Portador portador) {
        final Object oldValue = this.portador;
        this.portador = portador;
        getChangeSupport().firePropertyChange("portador", oldValue, portador);
    }

}

/*
 * Holds the search criteria for receivable title installments as a bindable bean, the counterpart
 * of the payable filter. It has a customer instead of a supplier, a numeric title number, and a
 * portador kept as plain text. It also adds an installment type. Every setter stores its value and
 * then fires a PropertyChangeEvent named after the field. PesquisaTituloParcelaReceberFacade
 * copies these fields into a parameter map.
 */
package com.belrifen.antara.financeiro.receber.app.desktop;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaTituloParcelaReceberDTO implements Serializable {

    /**
     * PesquisaTituloParcelaReceberFacade.pesquisar reads the company code from this field, so it
     * must be set. The other fields may stay null as far as the facade is concerned.
     */
    private Empresa empresa;
    /**
     * Only its id reaches the map, as ID_INDICE_ECONOMICO_FILTRO. The company's own index is
     * looked up separately by the facade.
     */
    private IndiceEconomico indiceEconomico;
    /**
     * The facade keeps only getCdPessoa, under CD_CLIENTE; a null customer becomes a null value.
     */
    private Pessoa cliente;
    /**
     * The dates come in Inicial/Final pairs, one pair per date kind, and each end may be null. No
     * ordering between the two ends is enforced anywhere in the shown code.
     */
    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    private LocalDate dtVencimentoInicial;
    private LocalDate dtVencimentoFinal;
    private LocalDate dtPrevisaoPagamentoInicial;
    private LocalDate dtPrevisaoPagamentoFinal;

    /**
     * An Integer, so the facade forwards a number under NR_TITULO_CLIENTE, or null when it is
     * unset.
     */
    private Integer nrTitulo;
    /**
     * A plain String passed unchanged as PORTADOR, not an entity reduced to a code as in the
     * payable filter.
     */
    private String portador;
    /**
     * Forwarded unchanged under EVENTO_FINANCEIRO, which is singular here, unlike the payable
     * filter's EVENTOS_FINANCEIROS.
     */
    private String eventoFinanceiro;
    /**
     * Forwarded unchanged under TIPO_PARCELA; the payable filter has no matching field.
     */
    private String tipoParcela;

    /**
     * Excluded from serialization. After deserialization it reads null until getChangeSupport
     * recreates it, and listeners registered before serialization are gone.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners receive one event per setter call that actually changes the value.
     * PropertyChangeSupport skips the event when the old and new values are equal and non-null.
     */
    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Creates the support object on first use after deserialization. Every listener method and
     * setter goes through here, so none of them meets a null field.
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
     * Assigning before firing lets a listener read the new value through the getter. All following
     * setters keep this order.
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

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(final Pessoa cliente) {
        final Object oldValue = this.cliente;
        this.cliente = cliente;
        getChangeSupport().firePropertyChange("cliente", oldValue, cliente);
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

    public Integer getNrTitulo() {
        return nrTitulo;
    }

    /**
     * Integers are compared with equals, so replacing 10 with another Integer 10 fires no event.
     * Going from null to 10 does fire one.
     */
    public void setNrTitulo(final Integer nrTitulo) {
        final Object oldValue = this.nrTitulo;
        this.nrTitulo = nrTitulo;
        getChangeSupport().firePropertyChange("nrTitulo", oldValue, nrTitulo);
    }

    public String getPortador() {
        return portador;
    }

    public void setPortador(final String portador) {
        final Object oldValue = this.portador;
        this.portador = portador;
        getChangeSupport().firePropertyChange("portador", oldValue, portador);
    }

    public String getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(final String eventoFinanceiro) {
        final Object oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        getChangeSupport().firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public String getTipoParcela() {
        return tipoParcela;
    }

    public void setTipoParcela(final String tipoParcela) {
        final Object oldValue = this.tipoParcela;
        this.tipoParcela = tipoParcela;
        getChangeSupport().firePropertyChange("tipoParcela", oldValue, tipoParcela);
    }
}

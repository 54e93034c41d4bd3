/*
 * Holds search criteria and input values as JavaBean properties. The criteria are a company,
 * emission and shipment date ranges, a client list, two economic indices, a financial event and an
 * accounting suggestion; the input values are a shipment date, an index value, an observation and
 * a user stamp. Each setter stores the new value and then reports the change through one shared
 * PropertyChangeSupport, so registered listeners see the previous and current values. A few
 * helpers read that state to format the shipment date, to tell whether an observation was typed
 * and to tell whether the shipment range is complete.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class VariacaoCambialEmbarqueFilter implements Serializable {

    private Empresa empresa;
    /**
     * The two emission dates and the two shipment dates each form a from/to pair; only the
     * shipment pair is checked for completeness, in isDtEmbarqueNaoPreenchida.
     */
    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    private LocalDate dtEmbarqueInicial;
    private LocalDate dtEmbarqueFinal;
    /**
     * Stays null until getClientes first runs, or until a caller passes null to setClientes.
     */
    private List<Pessoa> clientes;
    private IndiceEconomico indiceEconomico;
    private IndiceEconomico indiceEconomicoEstrangeira;
    private EventoFinanceiro eventoFinanceiro;
    private SugestaoContabil sugestaoContabil;
    private LocalDate dtEmbarque;
    private Double vlIndEconomico;
    private String txObservacao;
    private String usuarioStamp;

    /**
     * The one notifier behind every setter; firePropertyChange sends nothing when the old and new
     * values are equal and non-null, so setting the same value again notifies no listener.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Only listeners added here receive events from the setters, and only for changes made after
     * they are added.
     */
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener( final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(final Empresa empresa) {
        // The previous value is read before the assignment so the event carries both the old and
        // the new value.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    public void setDtEmissaoInicial(final LocalDate dtEmissaoInicial) {
        LocalDate oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
    }

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    public void setDtEmissaoFinal(final LocalDate dtEmissaoFinal) {
        LocalDate oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
    }

    public LocalDate getDtEmbarque() {
        return dtEmbarque;
    }

    public void setDtEmbarque(final LocalDate dtEmbarque) {
        LocalDate oldValue = this.dtEmbarque;
        this.dtEmbarque = dtEmbarque;
        changeSupport.firePropertyChange("dtEmbarque", oldValue, dtEmbarque);
    }

    /**
     * Creates the list lazily and returns the stored list itself, so elements added through it
     * change this filter without firing any event; creating the empty list fires none either.
     */
    public List<Pessoa> getClientes() {
        if(null == clientes) {
            clientes = new ArrayList<Pessoa>();
        }
        return clientes;
    }

    /**
     * Null is accepted here; the next getClientes call then puts a fresh empty list in its place.
     */
    public void setClientes(final List<Pessoa> clientes) {
        Object oldValue = this.clientes;
        this.clientes = clientes;
        changeSupport.firePropertyChange("clientes", oldValue, clientes);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(final String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    /**
     * True only when the observation has a non-whitespace character: null, "" and "   " all give
     * false, while " x " gives true.
     */
    public boolean filterByObservacao() {
        return StringUtils.isNotBlank(this.getTxObservacao());
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(final String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(final Double vlIndEconomico) {
        Object oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(final IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomicoEstrangeira() {
        return indiceEconomicoEstrangeira;
    }

    public void setIndiceEconomicoEstrangeira(final IndiceEconomico indiceEconomicoEstrangeira) {
        Object oldValue = this.indiceEconomicoEstrangeira;
        this.indiceEconomicoEstrangeira = indiceEconomicoEstrangeira;
        changeSupport.firePropertyChange("indiceEconomicoEstrangeira", oldValue, indiceEconomicoEstrangeira);
    }

    public LocalDate getDtEmbarqueInicial() {
        return dtEmbarqueInicial;
    }

    public void setDtEmbarqueInicial(final LocalDate dtEmbarqueInicial) {
        Object oldValue = this.dtEmbarqueInicial;
        this.dtEmbarqueInicial = dtEmbarqueInicial;
        changeSupport.firePropertyChange("dtEmbarqueInicial", oldValue, dtEmbarqueInicial);
    }

    public LocalDate getDtEmbarqueFinal() {
        return dtEmbarqueFinal;
    }

    public void setDtEmbarqueFinal(final LocalDate dtEmbarqueFinal) {
        Object oldValue = this.dtEmbarqueFinal;
        this.dtEmbarqueFinal = dtEmbarqueFinal;
        changeSupport.firePropertyChange("dtEmbarqueFinal", oldValue, dtEmbarqueFinal);
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(final EventoFinanceiro eventoFinanceiro) {
        Object oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(final SugestaoContabil sugestaoContabil) {
        Object oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }

    /**
     * Formats with Joda's short date style for the default locale and gives "" when no shipment
     * date is set, so callers never get null.
     */
    public String getTxDtEmbarque() {
        return this.getDtEmbarque() == null ? "" : DateTimeFormat.shortDate().print(this.getDtEmbarque());
    }

    /**
     * True when either bound is missing: a start with no end, an end with no start, or neither
     * one. Both bounds must be set for the result to be false.
     */
    public boolean isDtEmbarqueNaoPreenchida() {
        return dtEmbarqueInicial == null || dtEmbarqueFinal == null;
    }
}

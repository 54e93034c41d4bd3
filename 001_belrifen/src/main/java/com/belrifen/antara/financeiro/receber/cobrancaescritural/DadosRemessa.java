/*
 * Holds twelve string fields for one remittance and tells registered listeners about each change.
 * Every setter saves the old value, stores the new one and then fires a property change event
 * through one shared PropertyChangeSupport. Listeners therefore see the new value already in place
 * when they are notified.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Package-private, so only classes in this package can use it. Being Serializable also covers
 * changeSupport, because PropertyChangeSupport is itself serializable.
 */
class DadosRemessa implements Serializable {

   private String cdAgencia;

    private String cdAgenciaFormatado;

    private String NrContaCorrente;

    private String NrContaCorrenteFormatado;

    private String dmAceite;

    private String dtRemessa;

    private String cdCarteiraCobranca;

    private String NrConvenioBoleto;

    private String NrConvenioDetalheBoleto;

    private String nmSiglaIndiceEconomico;

    private String txInstrucaoBoleto;

    private String nrDiasProtesto;

    /**
     * Created with this bean as the event source. Every setter fires its events through it, and
     * its add and remove methods are exposed below.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener registered here receives events from every setter, not from a single property.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdAgencia() {
        return cdAgencia;
    }

    /**
     * The old value is read before the assignment so that the event carries both values.
     * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
     * setting the same value twice notifies only once.
     */
    public void setCdAgencia(String cdAgencia) {
        Object oldValue = this.cdAgencia;
        this.cdAgencia = cdAgencia;
        changeSupport.firePropertyChange("cdAgencia", oldValue, cdAgencia);
    }

    public String getCdAgenciaFormatado() {
        return cdAgenciaFormatado;
    }

    public void setCdAgenciaFormatado(String cdAgenciaFormatado) {
        Object oldValue = this.cdAgenciaFormatado;
        this.cdAgenciaFormatado = cdAgenciaFormatado;
        changeSupport.firePropertyChange("cdAgenciaFormatado", oldValue, cdAgenciaFormatado);
    }

    public String getNrContaCorrente() {
        return NrContaCorrente;
    }

    /**
     * The field name starts with a capital letter, but the event is fired as nrContaCorrente, the
     * name derived from the getter. Listeners must filter on that lowercase name; the same split
     * applies to the formatted account number.
     */
    public void setNrContaCorrente(String nrContaCorrente) {
        Object oldValue = NrContaCorrente;
        NrContaCorrente = nrContaCorrente;
        changeSupport.firePropertyChange("nrContaCorrente", oldValue, nrContaCorrente);
    }

    public String getNrContaCorrenteFormatado() {
        return NrContaCorrenteFormatado;
    }

    public void setNrContaCorrenteFormatado(String nrContaCorrenteFormatado) {
        Object oldValue = NrContaCorrenteFormatado;
        NrContaCorrenteFormatado = nrContaCorrenteFormatado;
        changeSupport.firePropertyChange("nrContaCorrenteFormatado", oldValue, nrContaCorrenteFormatado);
    }

    public String getDmAceite() {
        return dmAceite;
    }

    public void setDmAceite(String dmAceite) {
        Object oldValue = this.dmAceite;
        this.dmAceite = dmAceite;
        changeSupport.firePropertyChange("dmAceite", oldValue, dmAceite);
    }

    public String getDtRemessa() {
        return dtRemessa;
    }

    /**
     * The date is kept as a string, so no format is checked here; whatever text the caller sets is
     * stored and announced.
     */
    public void setDtRemessa(String dtRemessa) {
        Object oldValue = this.dtRemessa;
        this.dtRemessa = dtRemessa;
        changeSupport.firePropertyChange("dtRemessa", oldValue, dtRemessa);
    }

    public String getCdCarteiraCobranca() {
        return cdCarteiraCobranca;
    }

    public void setCdCarteiraCobranca(String cdCarteiraCobranca) {
        Object oldValue = this.cdCarteiraCobranca;
        this.cdCarteiraCobranca = cdCarteiraCobranca;
        changeSupport.firePropertyChange("cdCarteiraCobranca", oldValue, cdCarteiraCobranca);
    }

    public String getNrConvenioBoleto() {
        return NrConvenioBoleto;
    }

    /**
     * The same naming split applies here: the event is named nrConvenioBoleto while the field is
     * NrConvenioBoleto.
     */
    public void setNrConvenioBoleto(String nrConvenioBoleto) {
        Object oldValue = NrConvenioBoleto;
        NrConvenioBoleto = nrConvenioBoleto;
        changeSupport.firePropertyChange("nrConvenioBoleto", oldValue, nrConvenioBoleto);
    }

    public String getNrConvenioDetalheBoleto() {
        return NrConvenioDetalheBoleto;
    }

    /**
     * The event name nrConvenioDetalheBoleto differs from the field NrConvenioDetalheBoleto only
     * in its first letter.
     */
    public void setNrConvenioDetalheBoleto(String nrConvenioDetalheBoleto) {
        Object oldValue = NrConvenioDetalheBoleto;
        NrConvenioDetalheBoleto = nrConvenioDetalheBoleto;
        changeSupport.firePropertyChange("nrConvenioDetalheBoleto", oldValue, nrConvenioDetalheBoleto);
    }

    public String getNmSiglaIndiceEconomico() {
        return nmSiglaIndiceEconomico;
    }

    public void setNmSiglaIndiceEconomico(String nmSiglaIndiceEconomico) {
        Object oldValue = this.nmSiglaIndiceEconomico;
        this.nmSiglaIndiceEconomico = nmSiglaIndiceEconomico;
        changeSupport.firePropertyChange("nmSiglaIndiceEconomico", oldValue, nmSiglaIndiceEconomico);
    }

    public String getNrDiasProtesto() {
        return nrDiasProtesto;
    }

    /**
     * The number of days is also held as text, so this setter enforces no numeric range.
     */
    public void setNrDiasProtesto(String nrDiasProtesto) {
        Object oldValue = this.nrDiasProtesto;
        this.nrDiasProtesto = nrDiasProtesto;
        changeSupport.firePropertyChange("nrDiasProtesto", oldValue, nrDiasProtesto);
    }

    public String getTxInstrucaoBoleto() {
        return txInstrucaoBoleto;
    }

    public void setTxInstrucaoBoleto(String txInstrucaoBoleto) {
        Object oldValue = this.txInstrucaoBoleto;
        this.txInstrucaoBoleto = txInstrucaoBoleto;
        changeSupport.firePropertyChange("txInstrucaoBoleto", oldValue, txInstrucaoBoleto);
    }
}

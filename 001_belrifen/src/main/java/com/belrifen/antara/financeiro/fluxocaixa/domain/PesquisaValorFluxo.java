/*
 * A bindable bean for one cash-flow value search entry. It holds an id, company, type and status
 * codes, document number, entry and forecast dates, a financial event and an accounting
 * suggestion. The person appears three ways: as a Pessoa object and as a separate code and name.
 * Every setter stores the value and then fires a property-change event named exactly after the
 * field, so bindings must use these names.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaValorFluxo implements Serializable {

    /**
     * The event name is idValoresFluxo, with the extra s, unlike idValorFluxo in the order rows.
     */
    private Integer idValoresFluxo;
    private Empresa empresa;
    /**
     * Kept as a raw code string; nothing here checks it against a list of allowed values.
     */
    private String dmTipoValorFluxo;
    private String nrDocumento;
    private Pessoa pessoa;
    private LocalDate dtEntrada;
    private LocalDate dtPrevisto;
    /**
     * Code and name are independent of pessoa: setting any one of the three leaves the other two
     * unchanged.
     */
    private Integer cdPessoa;
    private String nmPessoa;
    private EventoFinanceiro eventoFinanceiro;
    private SugestaoContabil sugestaoContabil;
    /**
     * A raw status code, stored as given with no validation.
     */
    private String dmSituacao;

    /**
     * Private, unlike the order-row base class, so a subclass cannot fire events through it
     * directly.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdValoresFluxo() {
        return idValoresFluxo;
    }

    public void setIdValoresFluxo(Integer idValoresFluxo) {
        // The old value is taken before assignment so the event carries both values; reading it
        // after would make them equal and suppress the event.
        Object oldValue = this.idValoresFluxo;
        this.idValoresFluxo = idValoresFluxo;
        changeSupport.firePropertyChange("idValoresFluxo", oldValue, idValoresFluxo);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // Entity values are compared with their own equals; if old and new are equal and non-null,
        // no event fires.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getDmTipoValorFluxo() {
        return dmTipoValorFluxo;
    }

    public void setDmTipoValorFluxo(String dmTipoValorFluxo) {
        Object oldValue = this.dmTipoValorFluxo;
        this.dmTipoValorFluxo = dmTipoValorFluxo;
        changeSupport.firePropertyChange("dmTipoValorFluxo", oldValue, dmTipoValorFluxo);
    }

    public String getNrDocumento() {
        return nrDocumento;
    }

    public void setNrDocumento(String nrDocumento) {
        Object oldValue = this.nrDocumento;
        this.nrDocumento = nrDocumento;
        changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        Object oldValue = this.pessoa;
        this.pessoa = pessoa;
        // Replacing the Pessoa does not touch cdPessoa or nmPessoa, so a form bound to those
        // fields keeps showing the previous person.
        changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
    }

    public LocalDate getDtEntrada() {
        return dtEntrada;
    }

    public void setDtEntrada(LocalDate dtEntrada) {
        Object oldValue = this.dtEntrada;
        this.dtEntrada = dtEntrada;
        // Entry and forecast dates are set separately; nothing here requires one to precede the
        // other.
        changeSupport.firePropertyChange("dtEntrada", oldValue, dtEntrada);
    }

    public LocalDate getDtPrevisto() {
        return dtPrevisto;
    }

    public void setDtPrevisto(LocalDate dtPrevisto) {
        Object oldValue = this.dtPrevisto;
        this.dtPrevisto = dtPrevisto;
        changeSupport.firePropertyChange("dtPrevisto", oldValue, dtPrevisto);
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        Object oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
        Object oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        // Null is accepted and fires an event only if the previous value was non-null.
        changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        Object oldValue = this.cdPessoa;
        this.cdPessoa = cdPessoa;
        // Code changes fire their own event; a listener wanting the person has to watch pessoa,
        // cdPessoa and nmPessoa separately.
        changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
    }

    public String getNmPessoa() {
        return nmPessoa;
    }

    public void setNmPessoa(String nmPessoa) {
        Object oldValue = this.nmPessoa;
        this.nmPessoa = nmPessoa;
        changeSupport.firePropertyChange("nmPessoa", oldValue, nmPessoa);
    }
}

/*
 * Carries the criteria for selecting pre-postings by ledger account: a date range from dtInicial
 * to dtFinal, company, origin and account selections, a report type, a string of suggestion ids
 * and a sort order. Each setter stores the new value and then reports it through the shared
 * PropertyChangeSupport, so registered listeners see every change in call order. Each selection
 * exists twice, as a typed list and as a String field. Nothing in this class keeps the two in
 * step, so whoever fills one must also fill the other if both are read.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.OrdenacaoPreLancamentoConta;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class PreLancamentoContabilPorContaContabilFilter implements Serializable {
    /**
     * Created with this bean as the event source. It is the only listener registry here, and every
     * setter below goes through it. Because PropertyChangeSupport is itself Serializable,
     * registered listeners that are serializable travel with the filter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /**
     * No check is made here that dtInicial falls on or before dtFinal, and either may be null.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private List<Empresa> empresas;
    private String cdsEmpresas;
    private List<OrigemPreLancamento> origens;
    private String cdsOrigens;
    private List<ContaContabil> contas;
    private String cdsContas;
    private String tipoRelatorio;
    private String idsSugestoesContabeis;
    private OrdenacaoPreLancamentoConta ordenacao;

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // PropertyChangeSupport suppresses the event when old and new values are equal and
        // non-null, so setting the same date twice notifies only once. Going from null to null
        // still fires.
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

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(List<Empresa> empresas) {
        List<Empresa> oldValue = this.empresas;
        this.empresas = empresas;
        // Lists are compared with equals, so handing back the same list instance after mutating it
        // fires no event. Pass a new list if listeners must hear about the change.
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public String getCdsEmpresas() {
        return cdsEmpresas;
    }

    public void setCdsEmpresas(String cdsEmpresas) {
        String oldValue = this.cdsEmpresas;
        this.cdsEmpresas = cdsEmpresas;
        changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
    }

    public List<OrigemPreLancamento> getOrigens() {
        return origens;
    }

    public void setOrigens(List<OrigemPreLancamento> origens) {
        List<OrigemPreLancamento> oldValue = this.origens;
        this.origens = origens;
        changeSupport.firePropertyChange("origens", oldValue, origens);
    }

    public String getCdsOrigens() {
        return cdsOrigens;
    }

    public void setCdsOrigens(String cdsOrigens) {
        String oldValue = this.cdsOrigens;
        this.cdsOrigens = cdsOrigens;
        changeSupport.firePropertyChange("cdsOrigens", oldValue, cdsOrigens);
    }

    public List<ContaContabil> getContas() {
        return contas;
    }

    public void setContas(List<ContaContabil> contas) {
        List<ContaContabil> oldValue = this.contas;
        this.contas = contas;
        changeSupport.firePropertyChange("contas", oldValue, contas);
    }

    public String getCdsContas() {
        return cdsContas;
    }

    public void setCdsContas(String cdsContas) {
        String oldValue = this.cdsContas;
        this.cdsContas = cdsContas;
        changeSupport.firePropertyChange("cdsContas", oldValue, cdsContas);
    }

    public void setTipoRelatorio(String tipoRelatorio) {
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public String getTipoRelatorio() {
        return tipoRelatorio;
    }

    public OrdenacaoPreLancamentoConta getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(OrdenacaoPreLancamentoConta ordenacao) {
        OrdenacaoPreLancamentoConta oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }

    public String getIdsSugestoesContabeis() {
        return idsSugestoesContabeis;
    }

    public void setIdsSugestoesContabeis(String idsSugestoesContabeis) {
        Object oldValue = this.idsSugestoesContabeis;
        this.idsSugestoesContabeis = idsSugestoesContabeis;
        changeSupport.firePropertyChange("idsSugestoesContabeis", oldValue, idsSugestoesContabeis);
    }
}

/*
 * Holds report selection criteria: a date range, three economic indices, code strings for
 * operation natures and fiscal classifications, and a list of companies. Each setter stores its
 * value and then announces the change through one shared PropertyChangeSupport. A listener
 * registered with addPropertyChangeListener therefore hears every field update, with the property
 * name and the old and new values. The company codes are not stored; getCdsEmpresas derives them
 * from the company list.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class DesoneracaoFaturamentoNcmFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private IndiceEconomico indiceEconomicoFiltro;
    private IndiceEconomico indiceEconomicoApresentacao;
    private IndiceEconomico indiceEmpresa;
    private String cdsNaturezasOperacoes;
    private String cdsClassificacoesFiscais;
    private List<Empresa> empresas;

    /**
     * Created with this filter as the event source, so every PropertyChangeEvent reports the
     * filter object itself. Listeners live here, not in the fields above.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events from every setter. PropertyChangeSupport sends no event
     * when the old and new values are equal and non-null, so setting the same date twice notifies
     * only once.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is read before the assignment so the event carries both values. Reversed,
        // old and new would be the same object and the event would be suppressed.
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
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
        // A null list yields a new empty list that is not stored, so anything added to the list
        // returned by an unset filter is lost. Once a list is set, the caller's own list is
        // returned.
        return empresas == null ? new ArrayList<>() : empresas;
    }

    public void setEmpresas(List<Empresa> empresas) {
        List<Empresa> oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public List<Integer> getCdsEmpresas() {
        // Maps each company to its cdEmpresa in list order. With no companies set, the result is
        // an empty list, not null.
        return this.getEmpresas().stream().map(empresa -> empresa.getCdEmpresa()).collect(Collectors.toList());
    }

    public String getCdsClassificacoesFiscais() {
        return cdsClassificacoesFiscais;
    }

    public void setCdsClassificacoesFiscais(String cdsClassificacoesFiscais) {
        String oldValue = this.cdsClassificacoesFiscais;
        this.cdsClassificacoesFiscais = cdsClassificacoesFiscais;
        changeSupport.firePropertyChange("cdsClassificacoesFiscais", oldValue, cdsClassificacoesFiscais);
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        IndiceEconomico oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        this.changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    public IndiceEconomico getIndiceEconomicoApresentacao() {
        return indiceEconomicoApresentacao;
    }

    public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
        IndiceEconomico oldValue = this.indiceEconomicoApresentacao;
        this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
        this.changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        IndiceEconomico oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        this.changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        PropertyChangeSupport oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        // The event is fired through the newly assigned support, so only listeners already
        // registered on that new object are told. Listeners on the old support stop receiving
        // events from later setters.
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    public String getCdsNaturezasOperacoes() {
        return cdsNaturezasOperacoes;
    }

    public void setCdsNaturezasOperacoes(String cdsNaturezasOperacoes) {
        String oldValue = this.cdsNaturezasOperacoes;
        this.cdsNaturezasOperacoes = cdsNaturezasOperacoes;
        changeSupport.firePropertyChange("cdsNaturezasOperacoes", oldValue, cdsNaturezasOperacoes);
    }
}

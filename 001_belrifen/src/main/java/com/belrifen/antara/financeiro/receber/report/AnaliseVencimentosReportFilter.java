/*
 * Holds the parameters of the maturity analysis report as a bean whose setters announce changes
 * through a PropertyChangeSupport, so a bound screen can react to edits. Each setter saves the old
 * value, assigns the new one and fires an event named after the property. Two derived getters turn
 * the limit date and the consolidation flag into forms the report can use directly.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Filtro/Parameters para o Relatório de Análise de Vencimentos.
 *  Este Pojo não é utilizado como mapeamento JPA/hibernate.
 *
 */
public class AnaliseVencimentosReportFilter implements Serializable {

    private List<Empresa> empresas;

    private LocalDate dtLimite;

    private IndiceEconomico indiceEconomicoApresentacao;

    private IndiceEconomico indiceEconomicoFiltro;

    private IndiceEconomico indiceEconomicoEmpresa;

    private AlfabeticaNumerica ordenacao;

    private SimNao consolidado;

    private Pessoa cliente;

    /**
     * Shared by every setter. Under PropertyChangeSupport's contract, no event fires when the old
     * and new values are equal and non-null, so setting the same value twice notifies only once.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtLimite() {
        return dtLimite;
    }

    public void setDtLimite(LocalDate dtLimite) {
        Object oldValue = this.dtLimite;
        this.dtLimite = dtLimite;
        // The event name string must match the property name exactly, or listeners bound by name
        // miss the change. Every setter below follows this same pattern.
        changeSupport.firePropertyChange("dtLimite", oldValue, dtLimite);
    }

    public IndiceEconomico getIndiceEconomicoApresentacao() {
        return indiceEconomicoApresentacao;
    }

    public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
        Object oldValue = this.indiceEconomicoApresentacao;
        this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
        changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        Object oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    public AlfabeticaNumerica getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(AlfabeticaNumerica ordenacao) {
        Object oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }

    public SimNao getConsolidado() {
        return consolidado;
    }

    public void setConsolidado(SimNao consolidado) {
        Object oldValue = this.consolidado;
        this.consolidado = consolidado;
        changeSupport.firePropertyChange("consolidado", oldValue, consolidado);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    /**
     * The list reference itself is stored and compared. Adding to or removing from the same list
     * later therefore fires no event.
     */
    public void setEmpresas(List<Empresa> empresas) {
        Object oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        Object oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public String getTxDtLimite() {
        // Returns an empty string rather than null when no limit is set. Otherwise it formats with
        // Joda's short date style, whose pattern follows the locale in effect at print time.
        return getDtLimite() == null ? "" : DateTimeFormat.shortDate().print(getDtLimite());
    }

    public boolean isConsolida() {
        // Compares by identity with the enum constant, so both a null value and any value other
        // than SIM give false.
        return getConsolidado() == SimNao.SIM;
    }
}

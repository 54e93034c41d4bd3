/*
 * Holds the criteria for a customer balance report as a bean whose setters each store the new
 * value and then fire a property change carrying the old and new values, so listeners can track
 * edits. The PropertyChangeSupport is made in the constructor, and listeners attach through the
 * add and remove methods. No defaults are set, so every field starts as null. The three filtrarPor
 * methods tell query code whether each code-string criterion is filled in, and getCdsEmpresas
 * turns the chosen company list into one comma-joined string of codes.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.ContaMovimento;
import com.belrifen.antara.enums.TipoRelatorioRazaoCliente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class SaldoClienteFilter implements Serializable {

    /**
     * Free-text code criteria; each counts as active only when not blank, as the filtrarPor
     * methods below check.
     */
    private String cdsClientes;
    private String cdsGruposPessoas;

    private List<Empresa> empresas;

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private LocalDate dataAtual;

    private ContaMovimento contaMovimento;

    private TipoRelatorioRazaoCliente tipo;
    private IndiceEconomico indiceEconomico;
    private IndiceEconomico indiceEconomicoFiltro;
    private IndiceEconomico indiceEconomicoEmpresa;
    private String cdsEventoFinanceiro;

    /**
     * Created once in the constructor with this filter as the event source; every setter fires its
     * change through it.
     */
    private PropertyChangeSupport changeSupport;

    public SaldoClienteFilter() {
        changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        // The previous value is kept before overwriting so the event can carry both.
        // PropertyChangeSupport sends no event when both values are non-null and equal.
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange(
                "cdsClientes", oldValue, cdsClientes);
    }

    public String getCdsGruposPessoas() {
        return cdsGruposPessoas;
    }

    public void setCdsGruposPessoas(String cdsGruposPessoas) {
        Object oldValue = this.cdsGruposPessoas;
        this.cdsGruposPessoas = cdsGruposPessoas;
        changeSupport.firePropertyChange(
                "cdsGruposPessoas", oldValue, cdsGruposPessoas);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(List<Empresa> empresas) {
        Object oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange(
                "empresas", oldValue, empresas);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange(
                "dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange(
                "dtFinal", oldValue, dtFinal);
    }

    public LocalDate getDataAtual() {
        return dataAtual;
    }

    public void setDataAtual(LocalDate dataAtual) {
        Object oldValue = this.dataAtual;
        this.dataAtual = dataAtual;
        changeSupport.firePropertyChange(
                "dataAtual", oldValue, dataAtual);
    }

    public ContaMovimento getContaMovimento() {
        return contaMovimento;
    }

    public void setContaMovimento(ContaMovimento contaMovimento) {
        Object oldValue = this.contaMovimento;
        this.contaMovimento = contaMovimento;
        changeSupport.firePropertyChange(
                "contaMovimento", oldValue, contaMovimento);
    }

    public TipoRelatorioRazaoCliente getTipo() {
        return tipo;
    }

    public void setTipo(TipoRelatorioRazaoCliente tipo) {
        Object oldValue = this.tipo;
        this.tipo = tipo;
        changeSupport.firePropertyChange(
                "tipo", oldValue, tipo);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange(
                "indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        Object oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange(
                "indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        Object oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange(
                "indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * The event is fired on the newly assigned support, so only listeners registered on it receive
     * this change. A null argument throws NullPointerException at the fire call, after the field
     * is already replaced.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange(
                "changeSupport", oldValue, changeSupport);
    }

    public String getCdsEventoFinanceiro() {
        return cdsEventoFinanceiro;
    }

    public void setCdsEventoFinanceiro(String cdsEventoFinanceiro) {
        Object oldValue = this.cdsEventoFinanceiro;
        this.cdsEventoFinanceiro = cdsEventoFinanceiro;
        changeSupport.firePropertyChange(
                "cdsEventoFinanceiro", oldValue, cdsEventoFinanceiro);
    }

    /**
     * isNotBlank is false for null, empty and whitespace-only strings, so a value like "  " turns
     * this filter off.
     */
    public boolean filtrarPorGrupoPessoa() {
        return StringUtils.isNotBlank(cdsGruposPessoas);
    }

    public boolean filtrarPorCdsClientes() {
        return StringUtils.isNotBlank(cdsClientes);
    }

    public boolean filtrarPorEventoFinanceiro(){
        return StringUtils.isNotBlank(cdsEventoFinanceiro);
    }

    /**
     * Returns null when no list is set, and an empty string for an empty list. For companies with
     * codes 4 and 12 the result is "4,12", in list order. Each company's code must be non-null,
     * because toString is called on it.
     */
    public String getCdsEmpresas(){
        if(this.getEmpresas() != null){
            return this.getEmpresas().stream().map(empr -> empr.getCdEmpresa().toString()).collect(Collectors.joining(","));
        }
        return null;
    }

}

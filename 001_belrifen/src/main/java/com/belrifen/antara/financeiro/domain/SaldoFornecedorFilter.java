/*
 * Holds the criteria for a supplier balance report as a bean that announces most field changes to
 * registered PropertyChangeListeners. Suppliers and person groups are kept twice: as entity lists
 * and as separate code strings. Nothing here keeps the two forms in step, so callers must set
 * both. The constructor makes the code strings empty rather than null and sets dataAtual to today.
 * The setters for contaMovimento and dataAtual store the value without firing an event.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.ContaMovimento;
import com.belrifen.antara.enums.TipoRelatorioRazaoCliente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class SaldoFornecedorFilter implements Serializable {

    /**
     * The list and the code string are independent. Setting fornecedores leaves cdsFornecedor
     * unchanged, and the same holds for the group pair below.
     */
    private List<Pessoa> fornecedores;
    private String cdsFornecedor;

    private List<GrupoPessoa> gruposPessoas;
    private String cdsGrupoPessoa;
    /**
     * Starts as null, unlike the two code strings that the constructor sets to empty.
     */
    private String eventosFinanceiros;

    private List<Empresa> empresas;

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private LocalDate dataAtual;

    private ContaMovimento contaMovimento;

    private TipoRelatorioRazaoCliente tipo;
    private IndiceEconomico indiceEconomico;
    private IndiceEconomico indiceEconomicoFiltro;
    private IndiceEconomico indiceEconomicoEmpresa;

    private PropertyChangeSupport changeSupport;

    public SaldoFornecedorFilter() {
        // The code strings start empty instead of null, so callers can test or concatenate them
        // without a null check.
        cdsFornecedor = "";
        cdsGrupoPessoa = "";
        // Joda's no-argument LocalDate is today in the default time zone, taken when the filter is
        // built. Reusing one instance keeps that date.
        dataAtual = new LocalDate();
        // Created last, but no setter runs in the constructor, so no event can fire before it
        // exists.
        changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is read before the assignment so the event carries both values. If both
        // values are non-null and equal, PropertyChangeSupport sends no event.
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange(
                "dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange(
                "dtFinal", oldValue, dtFinal);
    }

    public ContaMovimento getContaMovimento() {
        return contaMovimento;
    }

    /**
     * Stores the value without firing a change, so bound listeners never learn of a new
     * contaMovimento.
     */
    public void setContaMovimento(ContaMovimento contaMovimento) {
        this.contaMovimento = contaMovimento;
    }

    public List<Pessoa> getFornecedores() {
        return fornecedores;
    }

    public void setFornecedores(List<Pessoa> fornecedores) {
        List<Pessoa> oldValue = this.fornecedores;
        this.fornecedores = fornecedores;
        changeSupport.firePropertyChange(
                "fornecedores", oldValue, fornecedores);
    }

    public String getCdsFornecedor() {
        return cdsFornecedor;
    }

    public void setCdsFornecedor(String cdsFornecedor) {
        String oldValue = this.cdsFornecedor;
        this.cdsFornecedor = cdsFornecedor;
        changeSupport.firePropertyChange(
                "cdsFornecedor", oldValue, cdsFornecedor);
    }

    public List<GrupoPessoa> getGruposPessoas() {
        return gruposPessoas;
    }

    public void setGruposPessoas(List<GrupoPessoa> gruposPessoas) {
        List<GrupoPessoa> oldValue = this.gruposPessoas;
        this.gruposPessoas = gruposPessoas;
        changeSupport.firePropertyChange(
                "gruposPessoas", oldValue, gruposPessoas);
    }

    public String getCdsGrupoPessoa() {
        return cdsGrupoPessoa;
    }

    public void setCdsGrupoPessoa(String cdsGrupoPessoa) {
        String oldValue = this.cdsGrupoPessoa;
        this.cdsGrupoPessoa = cdsGrupoPessoa;
        changeSupport.firePropertyChange(
                "cdsGrupoPessoa", oldValue, cdsGrupoPessoa);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(List<Empresa> empresas) {
        List<Empresa> oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange(
                "empresas", oldValue, empresas);
    }

    public void setTipo(TipoRelatorioRazaoCliente tipo) {
        TipoRelatorioRazaoCliente oldValue = this.tipo;
        this.tipo = tipo;
        changeSupport.firePropertyChange(
                "tipo", oldValue, tipo);
    }

    public TipoRelatorioRazaoCliente getTipo() {
        return tipo;
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange(
                "indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        IndiceEconomico oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange(
                "indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange(
                "indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }

    public LocalDate getDataAtual() {
        return dataAtual;
    }

    /**
     * Like setContaMovimento, this setter fires no event, so listeners keep seeing the date set in
     * the constructor.
     */
    public void setDataAtual(LocalDate dataAtual) {
        this.dataAtual = dataAtual;
    }

    public String getEventosFinanceiros() {
        return eventosFinanceiros;
    }

    /**
     * Typed Object rather than String like the other setters here; firePropertyChange takes Object
     * values, so the event is the same.
     */
    public void setEventosFinanceiros(String eventosFinanceiros) {
        Object oldValue = this.eventosFinanceiros;
        this.eventosFinanceiros = eventosFinanceiros;
        changeSupport.firePropertyChange(
                "eventosFinanceiros", oldValue, eventosFinanceiros);
    }
}

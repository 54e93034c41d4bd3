/*
 * Holds the selection criteria for the sales by fiscal classification report and tells bound
 * listeners when most of its properties change. Each setter keeps the previous value, stores the
 * new one and then fires a property change event named after the field, so a screen bound through
 * addPropertyChangeListener sees the update only after the field already holds it. The class also
 * builds a comma-separated list of company codes, turns its two yes/no fields into booleans, and
 * checks that the emission period is not inverted. No setter validates anything, so validarPeriodo
 * must be called explicitly before the criteria are used.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filtro para gerar o relatorio de Venda x Classificacao Fiscal do Item
 */
public class VendaClassificacaoFiscalFilter implements Serializable {

    /**
     * Companies whose sales enter the report; getCdsEmpresas turns this list into text.
     */
    private List<Empresa> empresas;
    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    /**
     * Code lists kept as raw text; nothing in this class parses them or checks their format.
     */
    private String cdsNaturezasOperacoes;
    private String cdsClassificacoesFiscais;
    private String cdsClientes;
    /**
     * Three separate economic index selections; this class only stores them and fires change
     * events, and nothing here relates one to another.
     */
    private IndiceEconomico indiceEconomicoFiltro;
    private IndiceEconomico indiceEconomicoApresentacao;
    private IndiceEconomico indiceEconomicoEmpresa;
    private TipoOperacaoFiscal dmTipoOperacaoFiscal;
    /**
     * Yes/no switches read through quebrarPorCFOP and exibirQuantidades, where only SIM counts as
     * yes.
     */
    private SimNao dmQuebraPorCFOP;
    private SimNao dmExibirQuantidades;

    /**
     * Registry of bound listeners; firePropertyChange sends nothing when the old and new values
     * are equal and non-null, so setting the same value again notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(List<Empresa> empresas) {
        // The old value is captured before the assignment because the event carries both values;
        // read afterwards, they would be identical and the event would be dropped.
        Object oldValue = this.empresas;
        this.empresas = empresas;
        this.changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public String getCdsEmpresas() {
        // Appends the codes in list order, separated by a comma and a space; for companies with
        // codes 1, 3 and 7 the result is "1, 3, 7".
        StringBuilder result = new StringBuilder();
        // When CollectionsUtil reports the list empty, the loop is skipped and an empty string is
        // returned, never null.
        if (CollectionsUtil.isNotEmpty(this.getEmpresas())) {
            for (Empresa empresa : this.getEmpresas()) {
                // The separator goes before every code except the first, so the text never ends in
                // a trailing comma.
                if (result.length() > 0) {
                    result.append(", ");
                }
                result.append(empresa.getCdEmpresa());
            }
        }
        return result.toString();
    }

    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        Object oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        this.changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
    }

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        Object oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        this.changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
    }

    public String getCdsNaturezasOperacoes() {
        return cdsNaturezasOperacoes;
    }

    public void setCdsNaturezasOperacoes(String cdsNaturezasOperacoes) {
        Object oldValue = this.cdsNaturezasOperacoes;
        this.cdsNaturezasOperacoes = cdsNaturezasOperacoes;
        this.changeSupport.firePropertyChange("cdsNaturezasOperacoes", oldValue, cdsNaturezasOperacoes);
    }

    public String getCdsClassificacoesFiscais() {
        return cdsClassificacoesFiscais;
    }

    public void setCdsClassificacoesFiscais(String cdsClassificacoesFiscais) {
        Object oldValue = this.cdsClassificacoesFiscais;
        this.cdsClassificacoesFiscais = cdsClassificacoesFiscais;
        this.changeSupport.firePropertyChange("cdsClassificacoesFiscais", oldValue, cdsClassificacoesFiscais);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        this.changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        Object oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        this.changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    public IndiceEconomico getIndiceEconomicoApresentacao() {
        return indiceEconomicoApresentacao;
    }

    public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
        Object oldValue = this.indiceEconomicoApresentacao;
        this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
        this.changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        Object oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        this.changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }

    public TipoOperacaoFiscal getDmTipoOperacaoFiscal() {
        return dmTipoOperacaoFiscal;
    }

    public void setDmTipoOperacaoFiscal(TipoOperacaoFiscal dmTipoOperacaoFiscal) {
        Object oldValue = this.dmTipoOperacaoFiscal;
        this.dmTipoOperacaoFiscal = dmTipoOperacaoFiscal;
        this.changeSupport.firePropertyChange("dmTipoOperacaoFiscal", oldValue, dmTipoOperacaoFiscal);
    }

    public SimNao getDmQuebraPorCFOP() {
        return dmQuebraPorCFOP;
    }

    public void setDmQuebraPorCFOP(SimNao dmQuebraPorCFOP) {
        Object oldValue = this.dmQuebraPorCFOP;
        this.dmQuebraPorCFOP = dmQuebraPorCFOP;
        this.changeSupport.firePropertyChange("dmQuebraPorCFOP", oldValue, dmQuebraPorCFOP);
    }

    public boolean quebrarPorCFOP() {
        // Compares against the enum constant by identity, so a null setting yields false instead
        // of an exception.
        return SimNao.SIM == this.getDmQuebraPorCFOP();
    }

    public SimNao getDmExibirQuantidades() {
        return dmExibirQuantidades;
    }

    /**
     * Unlike the other setters, this one fires no property change event, so bound listeners are
     * not told when the flag changes.
     */
    public void setDmExibirQuantidades(SimNao dmExibirQuantidades) {
        this.dmExibirQuantidades = dmExibirQuantidades;
    }

    public boolean exibirQuantidades() {
        return SimNao.SIM == this.getDmExibirQuantidades();
    }

    /**
     * Rejects an emission period whose end comes before its start by throwing a
     * BusinessRuleException with the localized message keyed
     * DATA_FINAL_DEVE_SER_MAIOR_QUE_DATA_INICIAL.
     */
    public void validarPeriodo() {
        // An open-ended period, with either date missing, is accepted without any check.
        if (this.getDtEmissaoInicial() == null || this.getDtEmissaoFinal() == null) {
            return;
        }
        // isBefore is strict, so a period that starts and ends on the same day passes, while an
        // end one day before the start throws.
        if (this.getDtEmissaoFinal().isBefore(this.getDtEmissaoInicial())) {
            throw new BusinessRuleException(DefaultMessages.get("DATA_FINAL_DEVE_SER_MAIOR_QUE_DATA_INICIAL"));
        }
    }

}

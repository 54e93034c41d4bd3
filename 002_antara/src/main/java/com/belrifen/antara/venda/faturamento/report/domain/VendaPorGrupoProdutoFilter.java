/*
 * Holds the filter criteria for the sales-by-product-group report and notifies registered
 * listeners whenever one of them changes. The criteria are a date range, code strings for clients,
 * operation natures, products and product groups, a unit of measure, two economic indices, the
 * logged-in company and a tax. Every setter fires a property change event through one shared
 * PropertyChangeSupport. The older setters use three statements, and the last three use a
 * single-call form with the same effect.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class VendaPorGrupoProdutoFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * The four code fields are plain Strings, stored and returned unchanged. This class never
     * parses or splits them.
     */
    private String cdsClientes;
    private String cdsNaturezaOperacao;
    private String cdsProdutos;
    private String cdsGrupoProdutos;
    private UnidadeMedida unidadeMedida;
    private IndiceEconomico indiceEconomicoApresentacao;
    private IndiceEconomico indiceEconomicoFiltro;
    /**
     * The company and tax are stored by reference and announced like any other property.
     */
    private Empresa empresaLogada;
    private Imposto imposto;

    /**
     * Uses this filter as the event source. When the old and new values are equal and non-null, no
     * event is sent.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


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
        // The old value is captured before the assignment, so listeners receive both the previous
        // value and the new one.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public String getCdsNaturezaOperacao() {
        return cdsNaturezaOperacao;
    }

    public void setCdsNaturezaOperacao(String cdsNaturezaOperacao) {
        Object oldValue = this.cdsNaturezaOperacao;
        this.cdsNaturezaOperacao = cdsNaturezaOperacao;
        changeSupport.firePropertyChange("cdsNaturezaOperacao", oldValue, cdsNaturezaOperacao);
    }

    public String getCdsProdutos() {
        return cdsProdutos;
    }

    public void setCdsProdutos(String cdsProdutos) {
        Object oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
    }

    public String getCdsGrupoProdutos() {
        return cdsGrupoProdutos;
    }

    public void setCdsGrupoProdutos(String cdsGrupoProdutos) {
        Object oldValue = this.cdsGrupoProdutos;
        this.cdsGrupoProdutos = cdsGrupoProdutos;
        changeSupport.firePropertyChange("cdsGrupoProdutos", oldValue, cdsGrupoProdutos);
    }

    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    public void setEmpresaLogada(Empresa empresaLogada) {
        Object oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        changeSupport.firePropertyChange("empresaLogada", oldValue, empresaLogada);
    }

    public Imposto getImposto() {
        return imposto;
    }

    public void setImposto(Imposto imposto) {
        Object oldValue = this.imposto;
        this.imposto = imposto;
        changeSupport.firePropertyChange("imposto", oldValue, imposto);
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        // Java evaluates method arguments from left to right. The second argument therefore reads
        // the old unit before the third one assigns the new unit and yields it, and the event
        // carries old and new exactly as the three-statement setters do. Swapping those two
        // arguments would report the new value as both old and new.
        changeSupport.firePropertyChange("unidadeMedida", this.unidadeMedida, this.unidadeMedida = unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
        // Uses the same left-to-right argument idiom as setUnidadeMedida, so the old index is read
        // before it is replaced.
        changeSupport.firePropertyChange("indiceEconomicoApresentacao", this.indiceEconomicoApresentacao, this.indiceEconomicoApresentacao = indiceEconomicoApresentacao);
    }

    public IndiceEconomico getIndiceEconomicoApresentacao() {
        return indiceEconomicoApresentacao;
    }

    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        // Uses the same single-call idiom, so the event's old value is the index held before this
        // call.
        changeSupport.firePropertyChange("indiceEconomicoFiltro", this.indiceEconomicoFiltro, this.indiceEconomicoFiltro = indiceEconomicoFiltro);
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }
}

/*
 * Gathers what one Reintegra generation run needs: the search filter, the layout, year and
 * quarter, the list of note items found, and seven flags choosing which kinds of file to produce.
 * Each setter stores the new value and then notifies registered PropertyChangeListeners with the
 * old and new value, so a bound screen can follow the state. The item list is filled, trimmed to
 * the selected items and then read by the generators. Callers use possuiTipoArquivoSelecionado and
 * possuiItemSelecionado to check that there is something to generate.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ConfiguracaoGeracaoReintegra implements Serializable {

    /**
     * Holds the company along with the query criteria; getEmpresa and setEmpresa go through it, so
     * it must be set before they are used.
     */
    private GeracaoReintegraFilter filter;
    private LeiauteReintegra dmLeiaute;
    /**
     * Year and quarter are stored as given, with no range check.
     */
    private Integer ano;
    private Integer trimestre;
    /**
     * May be null until it is set or until add first runs.
     */
    private List<ItemNotaGeracaoReintegra> itensNotas;
    /**
     * The seven flags below are independent; any combination may be set, and
     * possuiTipoArquivoSelecionado reports whether any is on.
     */
    private boolean gerarBensExportados;
    private boolean gerarNotasExportacaoDireta;
    private boolean gerarDeclaracoesExportacao;
    private boolean gerarDeclaracoesSimplificadasExportacao;
    private boolean gerarNotasVendaEmpresaComercialExportadora;
    private boolean gerarDeclaracoesExportacaoECE;
    private boolean gerarDeclaracoesSimplificadasExportacaoECE;
    /**
     * Created in the instance initializer, so it exists before any setter fires.
     */
    private PropertyChangeSupport changeSupport;

    {
        this.changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public GeracaoReintegraFilter getFilter() {
        return this.filter;
    }

    public void setFilter(GeracaoReintegraFilter filter) {
        Object oldValue = this.filter;
        this.filter = filter;

        // PropertyChangeSupport sends no event when the old and new values are equal and not null,
        // so setting the same filter again is silent.
        this.changeSupport.firePropertyChange("filter", oldValue, filter);
    }

    public Empresa getEmpresa() {
        return this.getFilter().getEmpresa();
    }

    /**
     * Changes the filter's company; the event comes from the filter's own support, not from this
     * object's, so listeners registered here are not told.
     */
    public void setEmpresa(Empresa empresa) {
        this.getFilter().setEmpresa(empresa);
    }

    public LeiauteReintegra getDmLeiaute() {
        return this.dmLeiaute;
    }

    public void setDmLeiaute(LeiauteReintegra dmLeiaute) {
        Object oldValue = this.dmLeiaute;
        this.dmLeiaute = dmLeiaute;

        this.changeSupport.firePropertyChange("dmLeiaute", oldValue, dmLeiaute);
    }

    public Integer getAno() {
        return this.ano;
    }

    public void setAno(Integer ano) {
        Object oldValue = this.ano;
        this.ano = ano;

        this.changeSupport.firePropertyChange("ano", oldValue, ano);
    }

    public Integer getTrimestre() {
        return this.trimestre;
    }

    public void setTrimestre(Integer trimestre) {
        Object oldValue = this.trimestre;
        this.trimestre = trimestre;

        this.changeSupport.firePropertyChange("trimestre", oldValue, trimestre);
    }

    public List<ItemNotaGeracaoReintegra> getItensNotas() {
        return this.itensNotas;
    }

    public void setItensNotas(List<ItemNotaGeracaoReintegra> itensNotas) {
        Object oldValue = this.itensNotas;
        this.itensNotas = itensNotas;

        this.changeSupport.firePropertyChange("itensNotas", oldValue, itensNotas);
    }

    /**
     * Creates the list on first use through setItensNotas, which fires one itensNotas event; later
     * additions change the list in place and fire none.
     */
    public void add(ItemNotaGeracaoReintegra item) {
        if (this.getItensNotas() == null) {
            this.setItensNotas(new ArrayList<>());
        }

        this.getItensNotas().add(item);
    }

    public boolean isGerarBensExportados() {
        return this.gerarBensExportados;
    }

    public void setGerarBensExportados(boolean gerarBensExportados) {
        Object oldValue = this.gerarBensExportados;
        this.gerarBensExportados = gerarBensExportados;

        this.changeSupport.firePropertyChange("gerarBensExportados", oldValue, gerarBensExportados);
    }

    public boolean isGerarNotasExportacaoDireta() {
        return this.gerarNotasExportacaoDireta;
    }

    public void setGerarNotasExportacaoDireta(boolean gerarNotasExportacaoDireta) {
        Object oldValue = this.gerarNotasExportacaoDireta;
        this.gerarNotasExportacaoDireta = gerarNotasExportacaoDireta;

        this.changeSupport.firePropertyChange("gerarNotasExportacaoDireta", oldValue, gerarNotasExportacaoDireta);
    }

    public boolean isGerarDeclaracoesExportacao() {
        return this.gerarDeclaracoesExportacao;
    }

    public void setGerarDeclaracoesExportacao(boolean gerarDeclaracoesExportacao) {
        Object oldValue = this.gerarDeclaracoesExportacao;
        this.gerarDeclaracoesExportacao = gerarDeclaracoesExportacao;

        this.changeSupport.firePropertyChange("gerarDeclaracoesExportacao", oldValue, gerarDeclaracoesExportacao);
    }

    public boolean isGerarDeclaracoesSimplificadasExportacao() {
        return this.gerarDeclaracoesSimplificadasExportacao;
    }

    public void setGerarDeclaracoesSimplificadasExportacao(boolean gerarDeclaracoesSimplificadasExportacao) {
        Object oldValue = this.gerarDeclaracoesSimplificadasExportacao;
        this.gerarDeclaracoesSimplificadasExportacao = gerarDeclaracoesSimplificadasExportacao;

        this.changeSupport.firePropertyChange("gerarDeclaracoesSimplificadasExportacao", oldValue, gerarDeclaracoesSimplificadasExportacao);
    }

    public boolean isGerarNotasVendaEmpresaComercialExportadora() {
        return this.gerarNotasVendaEmpresaComercialExportadora;
    }

    public void setGerarNotasVendaEmpresaComercialExportadora(boolean gerarNotasVendaEmpresaComercialExportadora) {
        Object oldValue = this.gerarNotasVendaEmpresaComercialExportadora;
        this.gerarNotasVendaEmpresaComercialExportadora = gerarNotasVendaEmpresaComercialExportadora;

        this.changeSupport.firePropertyChange("gerarNotasVendaEmpresaComercialExportadora", oldValue, gerarNotasVendaEmpresaComercialExportadora);
    }

    public boolean isGerarDeclaracoesExportacaoECE() {
        return this.gerarDeclaracoesExportacaoECE;
    }

    public void setGerarDeclaracoesExportacaoECE(boolean gerarDeclaracoesExportacaoECE) {
        Object oldValue = this.gerarDeclaracoesExportacaoECE;
        this.gerarDeclaracoesExportacaoECE = gerarDeclaracoesExportacaoECE;

        this.changeSupport.firePropertyChange("gerarDeclaracoesExportacaoECE", oldValue, gerarDeclaracoesExportacaoECE);
    }

    public boolean isGerarDeclaracoesSimplificadasExportacaoECE() {
        return this.gerarDeclaracoesSimplificadasExportacaoECE;
    }

    public void setGerarDeclaracoesSimplificadasExportacaoECE(boolean gerarDeclaracoesSimplificadasExportacaoECE) {
        Object oldValue = this.gerarDeclaracoesSimplificadasExportacaoECE;
        this.gerarDeclaracoesSimplificadasExportacaoECE = gerarDeclaracoesSimplificadasExportacaoECE;

        this.changeSupport.firePropertyChange("gerarDeclaracoesSimplificadasExportacaoECE", oldValue, gerarDeclaracoesSimplificadasExportacaoECE);
    }

    /**
     * Keeps only the items marked as selected, in their original order, by clearing and refilling
     * the same list instance. Anyone holding the list sees the change, but no itensNotas event is
     * fired, and the list must accept clear and addAll. A null or empty list is left as it is.
     */
    public void removerItensNaoSelecionados() {
        if (CollectionsUtil.isEmpty(this.getItensNotas())) {
            return;
        }

        List<ItemNotaGeracaoReintegra> itensSelecionados = this.getItensNotas().stream().filter(o -> o.isSelecionada()).collect(Collectors.toList());
        this.getItensNotas().clear();
        this.getItensNotas().addAll(itensSelecionados);
    }

    /**
     * True when at least one of the seven file-type flags is set.
     */
    public boolean possuiTipoArquivoSelecionado() {
        return this.isGerarBensExportados() || this.isGerarNotasExportacaoDireta() || this.isGerarDeclaracoesExportacao() || this.isGerarDeclaracoesSimplificadasExportacao()
                || this.isGerarNotasVendaEmpresaComercialExportadora() || this.isGerarDeclaracoesExportacaoECE() || this.isGerarDeclaracoesSimplificadasExportacaoECE();
    }

    /**
     * Stops at the first selected item; a null or empty list gives false.
     */
    public boolean possuiItemSelecionado() {
        if (CollectionsUtil.isEmpty(this.getItensNotas())) {
            return false;
        }

        for (ItemNotaGeracaoReintegra item : this.getItensNotas()) {
            if (item.isSelecionada()) {
                return true;
            }
        }

        return false;
    }
}

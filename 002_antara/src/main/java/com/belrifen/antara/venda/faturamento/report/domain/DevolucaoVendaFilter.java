/*
 * Holds report selection criteria: a date range, and code strings for operation natures,
 * suppliers, representatives, products, articles, person groups and companies. It also holds three
 * enum choices and one economic index. Every setter follows the same pattern: read the old value,
 * store the new one, then fire a PropertyChangeEvent named after the field. A bound form or
 * listener can therefore follow each change. Unlike DesoneracaoFaturamentoNcmFilter, companies are
 * kept as a code string rather than a list of Empresa objects.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.enums.NaturezaOperacaoRepresentanteEnum;
import com.belrifen.antara.enums.ProdutoArtigoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class DevolucaoVendaFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Code lists are held as plain strings. This class does not parse or check their format, so
     * any splitting happens where they are read.
     */
    private String cdsNaturezasOperacoes;
    private String cdsFornecedores;
    private String cdsRepresentantes;
    private String cdsProdutos;
    private String cdsArtigos;
    private String cdsGruposPessoas;
    private String cdsEmpresas;
    /**
     * Null until set; no default is applied here.
     */
    private SimNao dmApresentaImpostos;
    /**
     * The sort choice uses NaturezaOperacaoRepresentanteEnum constants; null means none has been
     * chosen.
     */
    private NaturezaOperacaoRepresentanteEnum dmOrdenacao;
    private ProdutoArtigoEnum dmProdutoArtigo;
    private IndiceEconomico indiceEconomico;

    /**
     * Created with this filter as the event source. PropertyChangeSupport serializes only
     * listeners that are themselves Serializable, so other listeners are dropped when the filter
     * is serialized.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here hears all thirteen properties. To follow a single property, it must
     * check the event's property name.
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
        // Reading the old value before the assignment lets the event carry a real before-and-after
        // pair. Reversed, old and new would match and no event would fire for non-null values.
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // No event is sent when old and new are equal and non-null, so repeating a date does not
        // notify listeners twice.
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

    public String getCdsNaturezasOperacoes() {
        return cdsNaturezasOperacoes;
    }

    public void setCdsNaturezasOperacoes(String cdsNaturezasOperacoes) {
        String oldValue = this.cdsNaturezasOperacoes;
        this.cdsNaturezasOperacoes = cdsNaturezasOperacoes;
        changeSupport.firePropertyChange("cdsNaturezasOperacoes", oldValue, cdsNaturezasOperacoes);
    }

    public String getCdsFornecedores() {
        return cdsFornecedores;
    }

    public void setCdsFornecedores(String cdsFornecedores) {
        String oldValue = this.cdsFornecedores;
        this.cdsFornecedores = cdsFornecedores;
        changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
    }

    public String getCdsRepresentantes() {
        return cdsRepresentantes;
    }

    public void setCdsRepresentantes(String cdsRepresentantes) {
        String oldValue = this.cdsRepresentantes;
        this.cdsRepresentantes = cdsRepresentantes;
        changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
    }

    public String getCdsProdutos() {
        return cdsProdutos;
    }

    public void setCdsProdutos(String cdsProdutos) {
        String oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        String oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsGruposPessoas() {
        return cdsGruposPessoas;
    }

    public void setCdsGruposPessoas(String cdsGruposPessoas) {
        String oldValue = this.cdsGruposPessoas;
        this.cdsGruposPessoas = cdsGruposPessoas;
        changeSupport.firePropertyChange("cdsGruposPessoas", oldValue, cdsGruposPessoas);
    }

    public String getCdsEmpresas() {
        return cdsEmpresas;
    }

    public void setCdsEmpresas(String cdsEmpresas) {
        String oldValue = this.cdsEmpresas;
        this.cdsEmpresas = cdsEmpresas;
        // Companies are a code string here, so there is no list-derived company getter as in the
        // other filter.
        changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
    }

    public SimNao getDmApresentaImpostos() {
        return dmApresentaImpostos;
    }

    public void setDmApresentaImpostos(SimNao dmApresentaImpostos) {
        SimNao oldValue = this.dmApresentaImpostos;
        this.dmApresentaImpostos = dmApresentaImpostos;
        changeSupport.firePropertyChange("dmApresentaImpostos", oldValue, dmApresentaImpostos);
    }

    public NaturezaOperacaoRepresentanteEnum getDmOrdenacao() {
        return dmOrdenacao;
    }

    public void setDmOrdenacao(NaturezaOperacaoRepresentanteEnum dmOrdenacao) {
        NaturezaOperacaoRepresentanteEnum oldValue = this.dmOrdenacao;
        this.dmOrdenacao = dmOrdenacao;
        changeSupport.firePropertyChange("dmOrdenacao", oldValue, dmOrdenacao);
    }

    public ProdutoArtigoEnum getDmProdutoArtigo() {
        return dmProdutoArtigo;
    }

    public void setDmProdutoArtigo(ProdutoArtigoEnum dmProdutoArtigo) {
        ProdutoArtigoEnum oldValue = this.dmProdutoArtigo;
        this.dmProdutoArtigo = dmProdutoArtigo;
        // Enum constants compare by identity, so re-selecting the same constant never fires an
        // event.
        changeSupport.firePropertyChange("dmProdutoArtigo", oldValue, dmProdutoArtigo);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        // Whether an event fires depends on IndiceEconomico's equals deciding that the old and new
        // index differ.
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

}

/*
 * Holds the criteria for a per-location inventory report as a JavaBean: each setter stores the
 * value and then sends the property name, old value and new value to listeners added through
 * addPropertyChangeListener. Dates are kept as LocalDate, and the getTx methods render them as
 * text, returning an empty string when a date is unset. Location and product group selections
 * arrive as ready-made strings. These, the three SimNao flags, the optional product and the
 * product identifier list are stored as given; the class itself never reads or combines them.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.OrdenaInventarioEstoque;
import com.belrifen.antara.enums.QuebraInventarioEstoque;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class InventarioEstoqueLocalReportFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private LocalDate dtSaldo;
    private IndiceEconomico indiceEconomico;
    /**
     * Stored as one string exactly as the caller built it; no parsing or validation happens here.
     */
    private String cdsLocalizacoesEstoques;
    private String cdsGruposProdutos;
    private QuebraInventarioEstoque quebraReport;
    private SimNao curvaABC;
    private OrdenaInventarioEstoque ordenacao;
    private String dmUnidadeMedida;
    private SimNao dmExibeCouro;
    private SimNao dmExibeQuimico;
    private SimNao dmExibeOutros;
    /**
     * Stays null when no product was chosen, since nothing assigns a default.
     */
    private Produto produto;    
    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * here without any event.
     */
    private List<String> listProdutosInventarioSPED;

    /**
     * Per-instance event dispatcher with this filter as source, so listeners are never shared
     * between filter objects.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    public void setDtSaldo(LocalDate dtSaldo) {
        LocalDate oldValue = this.dtSaldo;
        this.dtSaldo = dtSaldo;
        // Setting null over null still fires, because PropertyChangeSupport suppresses only equal
        // pairs that are both non-null.
        this.changeSupport.firePropertyChange("dtSaldo", oldValue, dtSaldo);
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Formats with Joda's locale-dependent short date style, so the same date can print day-first
     * or month-first under different default locales; a missing date becomes an empty string, so
     * text fields never receive null.
     */
    public String getTxDtInicial() {
        return (getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial()));
    }

    /**
     * Same rule as getTxDtInicial, applied to the final date.
     */
    public String getTxDtFinal() {
        return (getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal()));
    }

    /**
     * Same rule again, applied to the balance date.
     */
    public String getTxDtSaldo() {
        return (getDtSaldo() == null ? "" : DateTimeFormat.shortDate().print(getDtSaldo()));
    }

    public String getCdsLocalizacoesEstoques() {
        return cdsLocalizacoesEstoques;
    }

    public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
        String oldValue = this.cdsLocalizacoesEstoques;
        this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
        this.changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue, cdsLocalizacoesEstoques);
    }

    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        String oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        this.changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
    }

    public QuebraInventarioEstoque getQuebraReport() {
        return quebraReport;
    }

    /**
     * Events go out under the name quebraReport, so listeners must watch that name rather than the
     * dmTipoQuebra name used by InventarioEstoqueFilter for the same enum.
     */
    public void setQuebraReport(QuebraInventarioEstoque quebraReport) {
        QuebraInventarioEstoque oldValue = this.quebraReport;
        this.quebraReport = quebraReport;
        this.changeSupport.firePropertyChange("quebraReport", oldValue, quebraReport);
    }

    public SimNao getCurvaABC() {
        return curvaABC;
    }

    /**
     * Likewise announced as curvaABC, not the dmCurvaABC name used in InventarioEstoqueFilter.
     */
    public void setCurvaABC(SimNao curvaABC) {
        SimNao oldValue = this.curvaABC;
        this.curvaABC = curvaABC;
        this.changeSupport.firePropertyChange("curvaABC", oldValue, curvaABC);
    }

    public SimNao getDmExibeCouro() {
        return dmExibeCouro;
    }

    public void setDmExibeCouro(SimNao dmExibeCouro) {
        SimNao oldValue = this.dmExibeCouro;
        this.dmExibeCouro = dmExibeCouro;
        this.changeSupport.firePropertyChange("dmExibeCouro", oldValue, dmExibeCouro);
    }

    public SimNao getDmExibeQuimico() {
        return dmExibeQuimico;
    }

    public void setDmExibeQuimico(SimNao dmExibeQuimico) {
        SimNao oldValue = this.dmExibeQuimico;
        this.dmExibeQuimico = dmExibeQuimico;
        this.changeSupport.firePropertyChange("dmExibeQuimico", oldValue, dmExibeQuimico);
    }

    public SimNao getDmExibeOutros() {
        return dmExibeOutros;
    }

    public void setDmExibeOutros(SimNao dmExibeOutros) {
        SimNao oldValue = this.dmExibeOutros;
        this.dmExibeOutros = dmExibeOutros;
        this.changeSupport.firePropertyChange("dmExibeOutros", oldValue, dmExibeOutros);
    }

    public OrdenaInventarioEstoque getOrdenacao() {
        return ordenacao;
    }

    /**
     * Announced as ordenacao, whereas InventarioEstoqueFilter uses dmTipoOrdenacao for this enum.
     */
    public void setOrdenacao(OrdenaInventarioEstoque ordenacao) {
        OrdenaInventarioEstoque oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        this.changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }

    public String getDmUnidadeMedida() {
        return dmUnidadeMedida;
    }

    public void setDmUnidadeMedida(String dmUnidadeMedida) {
        String oldValue = this.dmUnidadeMedida;
        this.dmUnidadeMedida = dmUnidadeMedida;
        this.changeSupport.firePropertyChange("dmUnidadeMedida", oldValue, dmUnidadeMedida);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        this.changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public List<String> getListProdutosInventarioSPED() {
        return listProdutosInventarioSPED;
    }

    public void setListProdutosInventarioSPED(List<String> listProdutosInventarioSPED) {
        List<String> oldValue = this.listProdutosInventarioSPED;
        this.listProdutosInventarioSPED = listProdutosInventarioSPED;
        // Replacing the list with an equal one, meaning the same elements in the same order, fires
        // no event, because list equality is checked before notifying.
        this.changeSupport.firePropertyChange("listProdutosInventarioSPED", oldValue, listProdutosInventarioSPED);
    }    

}

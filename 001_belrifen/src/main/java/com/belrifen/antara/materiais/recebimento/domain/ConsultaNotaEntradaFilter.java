/*
 * Holds a set of query criteria (a date range, lists of domain entities, String flags, an analytic
 * switch and three units of measure) as a JavaBean whose setters each report the change to
 * registered listeners. Each setter reads the current value, stores the new one, then fires a
 * property change named after the field through one shared PropertyChangeSupport, so bound views
 * can follow the object. Most list criteria sit beside a String field that is set on its own; only
 * setEmpresas fills its String partner, by joining getCdEmpresa values with commas before the list
 * is stored. No method checks its input, so rules such as dtInicial not after dtFinal are left to
 * callers.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * All fields start as null, or false for analitico, and stay so until a setter runs, so code that
 * reads them must allow for null.
 */
public class ConsultaNotaEntradaFilter implements Serializable {
    /**
     * Start and end of the date range; neither setter compares them with the other, so the order
     * of the two dates is not enforced.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private NotaFornecedor notaFornecedor;
    private IndiceEconomico indiceEconomico;
    private List<GrupoProduto> gruposProdutos;
    /**
     * Paired with gruposProdutos, but the two are set separately and nothing here keeps them
     * consistent.
     */
    private String cdsGruposProdutos;
    private List<Pessoa> fornecedores;
    /**
     * Like cdsGruposProdutos, kept apart from its list and only changed by its own setter.
     */
    private String cdsFornecedores;
    private List<Produto> produtos;
    private String cdsProdutos;
    private List<Empresa> empresas;
    /**
     * Unlike the other String partners, this one is overwritten by setEmpresas whenever a non-null
     * list is passed.
     */
    private String cdsEmpresas;
    private Empresa empresaLogada;
    private String dmUsaIva;
    private String dmQuebra;
    /**
     * A primitive, so it can never be null; its setter boxes the old value to Boolean before
     * firing the event.
     */
    private boolean analitico;
    private TipoOperacaoFiscal tipoOperacao;
    private String categoriaProduto;
    private List<NaturezaOperacao> naturezasOperacao;
    private String idsNaturezasOperacoes;
    private List<LocalizacaoEstoque> localizacoesEstoques;
    private String cdsLocalizacoesEstoques;
    private List<EventoFinanceiro> eventosFinanceiros;
    private String cdsEventosFinanceiros;
    private UnidadeMedida unidadeMedidaUnidades;
    private UnidadeMedida unidadeMedidaArea;
    private UnidadeMedida unidadeMedidaPeso;

    /**
     * Built with this filter as the event source, so listeners get the filter itself from
     * getSource; every setter routes its notification through this one instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
                                                              this);
    
    /**
     * Sets no field; each criterion stays at its default until a setter is called.
     */
    public ConsultaNotaEntradaFilter() {
        super();
    }

    /**
     * Listeners added here get an event from every setter below; PropertyChangeSupport skips the
     * event when old and new values are equal and both non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes a listener added through the method above; later changes no longer reach it.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Keeps the old value before assigning, because the event carries both values; the other
     * setters follow the same read, assign, fire order.
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
        Object oldValue = this.notaFornecedor;
        this.notaFornecedor = notaFornecedor;
        changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
    }

    public NotaFornecedor getNotaFornecedor() {
        return notaFornecedor;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Passing a list equal to the current one fires no event, since PropertyChangeSupport compares
     * the two with equals.
     */
    public void setEventosFinanceiros(List<EventoFinanceiro> eventosFinanceiros) {
        Object oldValue = this.eventosFinanceiros;
        this.eventosFinanceiros = eventosFinanceiros;
        changeSupport.firePropertyChange("eventosFinanceiros", oldValue, eventosFinanceiros);
    }

    public List<EventoFinanceiro> getEventosFinanceiros() {
        return eventosFinanceiros;
    }

    public void setCdsEventosFinanceiros(String cdsEventosFinanceiros) {
        Object oldValue = this.cdsEventosFinanceiros;
        this.cdsEventosFinanceiros = cdsEventosFinanceiros;
        changeSupport.firePropertyChange("cdsEventosFinanceiros", oldValue, cdsEventosFinanceiros);
    }

    public String getCdsEventosFinanceiros() {
        return cdsEventosFinanceiros;
    }

    public void setGruposProdutos(List<GrupoProduto> gruposProdutos) {
        Object oldValue = this.gruposProdutos;
        this.gruposProdutos = gruposProdutos;
        changeSupport.firePropertyChange("gruposProdutos", oldValue, gruposProdutos);
    }

    public List<GrupoProduto> getGruposProdutos() {
        return gruposProdutos;
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        Object oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        changeSupport.firePropertyChange("cdsGruposProdutos", oldValue,
                                         cdsGruposProdutos);
    }

    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    /**
     * Stores the caller's list reference as given, so changes made to that list afterwards raise
     * no event here.
     */
    public void setFornecedores(List<Pessoa> fornecedores) {
        Object oldValue = this.fornecedores;
        this.fornecedores = fornecedores;
        changeSupport.firePropertyChange("fornecedores", oldValue, fornecedores);
    }

    public List<Pessoa> getFornecedores() {
        return fornecedores;
    }

    public void setCdsFornecedores(String cdsFornecedores) {
        Object oldValue = this.cdsFornecedores;
        this.cdsFornecedores = cdsFornecedores;
        changeSupport.firePropertyChange("cdsFornecedores", oldValue,
                                         cdsFornecedores);
    }

    public String getCdsFornecedores() {
        return cdsFornecedores;
    }

    public void setProdutos(List<Produto> produtos) {
        Object oldValue = this.produtos;
        this.produtos = produtos;
        changeSupport.firePropertyChange("produtos", oldValue, produtos);
    }

    public List<Produto> getProdutos() {
        return produtos;
    }

    public void setCdsProdutos(String cdsProdutos) {
        Object oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
    }

    public String getCdsProdutos() {
        return cdsProdutos;
    }

    /**
     * Fills cdsEmpresas from the list before storing the list itself, so a listener on cdsEmpresas
     * runs while getEmpresas still returns the old list.
     */
    public void setEmpresas(List<Empresa> empresas) {
        // A null list skips the join, so cdsEmpresas keeps whatever it held before while empresas
        // becomes null.
        if (empresas != null) {
            // Starts as null so the first entry is written without a leading comma; an empty list
            // leaves it null and so clears cdsEmpresas.
            String cdsEmpresas = null;
            // For companies whose getCdEmpresa values are 1, 7 and 12, the loop gives "1", then
            // "1,7", then "1,7,12".
            for (Empresa empresa : empresas)
                cdsEmpresas =
                        cdsEmpresas == null ? empresa.getCdEmpresa().toString() :
                        cdsEmpresas + "," + empresa.getCdEmpresa();
            // Goes through the public setter rather than the field, so the cdsEmpresas change
            // event fires too.
            setCdsEmpresas(cdsEmpresas);
        }
        // Read only after the join, once cdsEmpresas has already changed, so the empresas event
        // comes second.
        Object oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    /**
     * Can also be called alone, and the value is then not checked against the current empresas
     * list.
     */
    public void setCdsEmpresas(String cdsEmpresas) {
        Object oldValue = this.cdsEmpresas;
        this.cdsEmpresas = cdsEmpresas;
        changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
    }

    public String getCdsEmpresas() {
        return cdsEmpresas;
    }

    public void setEmpresaLogada(Empresa empresaLogada) {
        Object oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        changeSupport.firePropertyChange("empresaLogada", oldValue,
                                         empresaLogada);
    }

    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    public void setDmUsaIva(String dmUsaIva) {
        Object oldValue = this.dmUsaIva;
        this.dmUsaIva = dmUsaIva;
        changeSupport.firePropertyChange("dmUsaIva", oldValue, dmUsaIva);
    }

    public String getDmUsaIva() {
        return dmUsaIva;
    }

    public void setDmQuebra(String dmQuebra) {
        Object oldValue = this.dmQuebra;
        this.dmQuebra = dmQuebra;
        changeSupport.firePropertyChange("dmQuebra", oldValue, dmQuebra);
    }

    public String getDmQuebra() {
        return dmQuebra;
    }

    /**
     * Autoboxes the new value to Boolean too, so setting the same value twice raises no event.
     */
    public void setAnalitico(boolean analitico) {
        Object oldValue = this.analitico;
        this.analitico = analitico;
        changeSupport.firePropertyChange("analitico", oldValue, analitico);
    }

    public boolean isAnalitico() {
        return analitico;
    }

    /**
     * With a null old and a null new value, PropertyChangeSupport still fires the event, since it
     * only compares non-null values.
     */
    public void setTipoOperacao(TipoOperacaoFiscal tipoOperacao) {
        Object oldValue = this.tipoOperacao;
        this.tipoOperacao = tipoOperacao;
        changeSupport.firePropertyChange("tipoOperacao", oldValue,
                                         tipoOperacao);
    }

    public TipoOperacaoFiscal getTipoOperacao() {
        return tipoOperacao;
    }

    public void setCategoriaProduto(String categoriaProduto) {
        Object oldValue = this.categoriaProduto;
        this.categoriaProduto = categoriaProduto;
        changeSupport.firePropertyChange("categoriaProduto", oldValue,
                                         categoriaProduto);
    }

    public String getCategoriaProduto() {
        return categoriaProduto;
    }

    /**
     * Not derived from naturezasOperacao; callers that use both must set each one themselves.
     */
    public void setIdsNaturezasOperacoes(String idsNaturezasOperacoes) {
        Object oldValue = this.idsNaturezasOperacoes;
        this.idsNaturezasOperacoes = idsNaturezasOperacoes;
        changeSupport.firePropertyChange("idsNaturezasOperacoes", oldValue,
                                         idsNaturezasOperacoes);
    }

    public String getIdsNaturezasOperacoes() {
        return idsNaturezasOperacoes;
    }

    /**
     * Leaves idsNaturezasOperacoes as it was, unlike setEmpresas, which refreshes its String
     * partner.
     */
    public void setNaturezasOperacao(List<NaturezaOperacao> naturezasOperacao) {
        Object oldValue = this.naturezasOperacao;
        this.naturezasOperacao = naturezasOperacao;
        changeSupport.firePropertyChange("naturezasOperacao", oldValue,
                                         naturezasOperacao);
    }

    public List<NaturezaOperacao> getNaturezasOperacao() {
        return naturezasOperacao;
    }

    /**
     * Stores the list without touching cdsLocalizacoesEstoques.
     */
    public void setLocalizacoesEstoques(List<LocalizacaoEstoque> localizacoesEstoques) {
        Object oldValue = this.localizacoesEstoques;
        this.localizacoesEstoques = localizacoesEstoques;
        changeSupport.firePropertyChange("localizacoesEstoques", oldValue,
                                         localizacoesEstoques);
    }

    public List<LocalizacaoEstoque> getLocalizacoesEstoques() {
        return localizacoesEstoques;
    }

    public String getCdsLocalizacoesEstoques() {
        return cdsLocalizacoesEstoques;
    }

    /**
     * Fires its own event only; the list of stock locations is left unchanged.
     */
    public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
        Object oldValue = this.cdsLocalizacoesEstoques;
        this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
        changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue,
                                         cdsLocalizacoesEstoques);
    }

    /**
     * One of three separate unit fields, each set and announced apart from the other two.
     */
    public void setUnidadeMedidaUnidades(UnidadeMedida unidadeMedidaUnidades) {
        Object oldValue = this.unidadeMedidaUnidades;
        this.unidadeMedidaUnidades = unidadeMedidaUnidades;
        changeSupport.firePropertyChange("unidadeMedidaUnidades", oldValue,
                                         unidadeMedidaUnidades);
    }

    public UnidadeMedida getUnidadeMedidaUnidades() {
        return unidadeMedidaUnidades;
    }

    /**
     * Event name matches the field, so listeners can tell this change from unidadeMedidaUnidades
     * and unidadeMedidaPeso.
     */
    public void setUnidadeMedidaArea(UnidadeMedida unidadeMedidaArea) {
        Object oldValue = this.unidadeMedidaArea;
        this.unidadeMedidaArea = unidadeMedidaArea;
        changeSupport.firePropertyChange("unidadeMedidaArea", oldValue,
                                         unidadeMedidaArea);
    }

    public UnidadeMedida getUnidadeMedidaArea() {
        return unidadeMedidaArea;
    }

    /**
     * Follows the same read, assign, fire order as the other setters.
     */
    public void setUnidadeMedidaPeso(UnidadeMedida unidadeMedidaPeso) {
        Object oldValue = this.unidadeMedidaPeso;
        this.unidadeMedidaPeso = unidadeMedidaPeso;
        changeSupport.firePropertyChange("unidadeMedidaPeso", oldValue,
                                         unidadeMedidaPeso);
    }

    public UnidadeMedida getUnidadeMedidaPeso() {
        return unidadeMedidaPeso;
    }
}

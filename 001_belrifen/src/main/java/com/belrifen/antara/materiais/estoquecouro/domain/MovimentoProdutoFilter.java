package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Bean-style filter for stock movement queries. Every setter fires a PropertyChangeEvent so bound
 * listeners see each change. PropertyChangeSupport skips the event when the old and new values are
 * equal and non-null, so setting the same value again notifies no one.
 */
public class MovimentoProdutoFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private LocalDate dataMovimento;
    private Integer cdEmpresaLogada;
    private Empresa empresaLogada;
    private String cdProduto;
    private String nmProduto;
    private Integer cdGrupoProduto;
    private GrupoProduto grupoProduto;
    private Integer cdFornecedor;
    private Integer idIndiceEconomico;
    private Integer idLocalizacaoEstoque;
    private Integer idOperacaoEstoque;
    private Integer nrDiasPeriodo;
    private String dmTipoRelatorio;
    private String dmTipoMovimento;
    private String dmTipoValorCusto;
    private String dmOrigemMovimento;
    private String dmMovimento;
    private String opcaoQuebra;
    private String ordenacao;
    private String faixaProdutos;
    private String faixaGruposProdutos;
    private String faixaLocalizacoesEstoques;
    private String faixaOperacoesEstoques;
    private Set<String> setProdutos;
    private Boolean isSaldoInicial;
    private boolean isTodosSaldos = false;
    private LocalizacaoEstoque localizacaoEstoque;
    private Produto produto;
    private IndiceEconomico indiceEconomico;
    private Double vlIndiceEconomico;
    private Batch batch;
    private ChemicalBatch chemicalBatch;
    private IndiceEconomico indiceEconomicoEmpresa;

    private String cdsTiposEstruturasGerenciais;
    private String cdsEstruturasGerenciais;

    /**
     * The field is not transient, so it is serialized with the filter. PropertyChangeSupport
     * writes only listeners that are themselves Serializable; any other listeners are absent after
     * deserialization.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private String cdsLocalizacoesEstoques;

    /**
     * Listeners receive events for every property, keyed by the names passed to firePropertyChange
     * below.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Retorna o valor de dataMovimento
     *
     * @return the dataMovimento
     */
    public LocalDate getDataMovimento() {
        return dataMovimento;
    }

    /**
     * Define o valor de dataMovimento
     *
     * @param dataMovimento the dataMovimento to set
     */
    public void setDataMovimento(LocalDate dataMovimento) {
        // The old value is captured before assignment so the event carries both states.
        Object oldValue = this.dataMovimento;
        this.dataMovimento = dataMovimento;
        changeSupport.firePropertyChange(
            "dataMovimento", oldValue, dataMovimento);
    }

    /**
     * Retorna o valor de dtInicial
     *
     * @return the dtInicial
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * Define o valor de dtInicial
     *
     * @param dtInicial the dtInicial to set
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange(
            "dtInicial", oldValue, dtInicial);
    }

    /**
     * Retorna o valor de dtFinal
     *
     * @return the dtFinal
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * Define o valor de dtFinal
     *
     * @param dtFinal the dtFinal to set
     */
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange(
            "dtFinal", oldValue, dtFinal);
    }

    /**
     * Retorna o valor de cdEmpresaLogada
     *
     * @return the cdEmpresaLogada
     */
    public Integer getCdEmpresaLogada() {
        return cdEmpresaLogada;
    }

    /**
     * Define o valor de cdEmpresaLogada
     *
     * @param cdEmpresaLogada the cdEmpresaLogada to set
     */
    public void setCdEmpresaLogada(Integer cdEmpresaLogada) {
        Object oldValue = this.cdEmpresaLogada;
        this.cdEmpresaLogada = cdEmpresaLogada;
        changeSupport.firePropertyChange(
            "cdEmpresaLogada", oldValue, cdEmpresaLogada);
    }

    /**
     * Retorna o valor de empresaLogada
     *
     * @return the empresaLogada
     */
    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    /**
     * Define o valor de empresaLogada
     *
     * @param empresaLogada the empresaLogada to set
     */
    public void setEmpresaLogada(Empresa empresaLogada) {
        // Sets the company and then derives cdEmpresaLogada from it. Listeners get the
        // empresaLogada event first and the cdEmpresaLogada event second.
        Object oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        changeSupport.firePropertyChange(
            "empresaLogada", oldValue, empresaLogada);

        // A null company clears the code too, so the two fields stay in step. Calling
        // setCdEmpresaLogada directly does not touch empresaLogada, so the pair can then disagree.
        setCdEmpresaLogada(empresaLogada == null ? null : empresaLogada.getCdEmpresa());
    }

    /**
     * Retorna o valor de cdProduto
     *
     * @return the cdProduto
     */
    public String getCdProduto() {
        return cdProduto;
    }

    /**
     * Define o valor de cdProduto
     *
     * @param cdProduto the cdProduto to set
     */
    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange(
            "cdProduto", oldValue, cdProduto);
    }

    /**
     * Retorna o valor de nmProduto
     *
     * @return the nmProduto
     */
    public String getNmProduto() {
        return nmProduto;
    }

    /**
     * Define o valor de nmProduto
     *
     * @param nmProduto the nmProduto to set
     */
    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange(
            "nmProduto", oldValue, nmProduto);
    }

    /**
     * Retorna o valor de grupoProduto
     *
     * @return the grupoProduto
     */
    public GrupoProduto getGrupoProduto() {
        return grupoProduto;
    }

    /**
     * Define o valor de grupoProduto
     *
     * @param grupoProduto the grupoProduto to set
     */
    public void setGrupoProduto(GrupoProduto grupoProduto) {
        // Same pattern as setEmpresaLogada: the grupoProduto event fires before the derived
        // cdGrupoProduto event.
        Object oldValue = this.grupoProduto;
        this.grupoProduto = grupoProduto;
        changeSupport.firePropertyChange(
            "grupoProduto", oldValue, grupoProduto);

        // A null group also clears cdGrupoProduto. The reverse direction is not kept:
        // setCdGrupoProduto alone leaves grupoProduto as it was.
        setCdGrupoProduto(grupoProduto == null ? null : grupoProduto.getCdGrupoProduto());
    }

    /**
     * Retorna o valor de cdGrupoProduto
     *
     * @return the cdGrupoProduto
     */
    public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    /**
     * Define o valor de cdGrupoProduto
     *
     * @param cdGrupoProduto the cdGrupoProduto to set
     */
    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        // Changes only the code and never the grupoProduto object.
        Object oldValue = this.cdGrupoProduto;
        this.cdGrupoProduto = cdGrupoProduto;
        changeSupport.firePropertyChange(
            "cdGrupoProduto", oldValue, cdGrupoProduto);
    }

    /**
     * Retorna o valor de cdFornecedor
     *
     * @return the cdFornecedor
     */
    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    /**
     * Define o valor de cdFornecedor
     *
     * @param cdFornecedor the cdFornecedor to set
     */
    public void setCdFornecedor(Integer cdFornecedor) {
        Object oldValue = this.cdFornecedor;
        this.cdFornecedor = cdFornecedor;
        changeSupport.firePropertyChange(
            "cdFornecedor", oldValue, cdFornecedor);
    }

    /**
     * Retorna o valor de idIndiceEconomico
     *
     * @return the idIndiceEconomico
     */
    public Integer getIdIndiceEconomico() {
        return idIndiceEconomico;
    }

    /**
     * Define o valor de idIndiceEconomico
     *
     * @param idIndiceEconomico the idIndiceEconomico to set
     */
    public void setIdIndiceEconomico(Integer idIndiceEconomico) {
        Object oldValue = this.idIndiceEconomico;
        this.idIndiceEconomico = idIndiceEconomico;
        changeSupport.firePropertyChange(
            "idIndiceEconomico", oldValue, idIndiceEconomico);
    }

    /**
     * Retorna o valor de idOperacaoEstoque
     *
     * @return the idOperacaoEstoque
     */
    public Integer getIdOperacaoEstoque() {
        return idOperacaoEstoque;
    }

    /**
     * Define o valor de idOperacaoEstoque
     *
     * @param idOperacaoEstoque the idOperacaoEstoque to set
     */
    public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
        Object oldValue = this.idOperacaoEstoque;
        this.idOperacaoEstoque = idOperacaoEstoque;
        changeSupport.firePropertyChange(
            "idOperacaoEstoque", oldValue, idOperacaoEstoque);
    }

    /**
     * Retorna o valor de nrDiasPeriodo
     *
     * @return the nrDiasPeriodo
     */
    public Integer getNrDiasPeriodo() {
        return nrDiasPeriodo;
    }

    /**
     * Define o valor de nrDiasPeriodo
     *
     * @param nrDiasPeriodo the nrDiasPeriodo to set
     */
    public void setNrDiasPeriodo(Integer nrDiasPeriodo) {
        Object oldValue = this.nrDiasPeriodo;
        this.nrDiasPeriodo = nrDiasPeriodo;
        changeSupport.firePropertyChange(
            "nrDiasPeriodo", oldValue, nrDiasPeriodo);
    }

    /**
     * Retorna o valor de idLocalizacaoEstoque
     *
     * @return the idLocalizacaoEstoque
     */
    public Integer getIdLocalizacaoEstoque() {
        return idLocalizacaoEstoque;
    }

    /**
     * Define o valor de idLocalizacaoEstoque
     *
     * @param idLocalizacaoEstoque the idLocalizacaoEstoque to set
     */
    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
        Object oldValue = this.idLocalizacaoEstoque;
        this.idLocalizacaoEstoque = idLocalizacaoEstoque;
        changeSupport.firePropertyChange(
            "idLocalizacaoEstoque", oldValue, idLocalizacaoEstoque);
    }

    /**
     * Retorna o valor de dmTipoRelatorio
     *
     * @return the dmTipoRelatorio
     */
    public String getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    /**
     * Define o valor de dmTipoRelatorio
     *
     * @param dmTipoRelatorio the dmTipoRelatorio to set
     */
    public void setDmTipoRelatorio(String dmTipoRelatorio) {
        Object oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange(
            "dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }

    /**
     * Retorna o valor de dmTipoMovimento
     *
     * @return the dmTipoMovimento
     */
    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }

    /**
     * Define o valor de dmTipoMovimento
     *
     * @param dmTipoMovimento the dmTipoMovimento to set
     */
    public void setDmTipoMovimento(String dmTipoMovimento) {
        Object oldValue = this.dmTipoMovimento;
        this.dmTipoMovimento = dmTipoMovimento;
        changeSupport.firePropertyChange(
            "dmTipoMovimento", oldValue, dmTipoMovimento);
    }

    /**
     * Retorna o valor de dmTipoValorCusto
     *
     * @return the dmTipoValorCusto
     */
    public String getDmTipoValorCusto() {
        return dmTipoValorCusto;
    }

    /**
     * Define o valor de dmTipoValorCusto
     *
     * @param dmTipoValorCusto the dmTipoValorCusto to set
     */
    public void setDmTipoValorCusto(String dmTipoValorCusto) {
        Object oldValue = this.dmTipoValorCusto;
        this.dmTipoValorCusto = dmTipoValorCusto;
        changeSupport.firePropertyChange(
            "dmTipoValorCusto", oldValue, dmTipoValorCusto);
    }

    /**
     * Retorna o valor de dmOrigemMovimento
     *
     * @return the dmOrigemMovimento
     */
    public String getDmOrigemMovimento() {
        return dmOrigemMovimento;
    }

    /**
     * Define o valor de dmOrigemMovimento
     *
     * @param dmOrigemMovimento the dmOrigemMovimento to set
     */
    public void setDmOrigemMovimento(String dmOrigemMovimento) {
        Object oldValue = this.dmOrigemMovimento;
        this.dmOrigemMovimento = dmOrigemMovimento;
        changeSupport.firePropertyChange(
            "dmOrigemMovimento", oldValue, dmOrigemMovimento);
    }

    /**
     * Retorna o valor de faixaGruposProdutos
     *
     * @return the faixaGruposProdutos
     */
    public String getFaixaGruposProdutos() {
        return faixaGruposProdutos;
    }

    /**
     * Define o valor de faixaGruposProdutos
     *
     * @param faixaGruposProdutos the faixaGruposProdutos to set
     */
    public void setFaixaGruposProdutos(String faixaGruposProdutos) {
        Object oldValue = this.faixaGruposProdutos;
        this.faixaGruposProdutos = faixaGruposProdutos;
        changeSupport.firePropertyChange(
            "faixaGruposProdutos", oldValue, faixaGruposProdutos);
    }

    /**
     * Retorna o valor de faixaProdutos
     *
     * @return the faixaProdutos
     */
    public String getFaixaProdutos() {
        return faixaProdutos;
    }

    /**
     * Define o valor de faixaProdutos
     *
     * @param faixaProdutos the faixaProdutos to set
     */
    public void setFaixaProdutos(String faixaProdutos) {
        Object oldValue = this.faixaProdutos;
        this.faixaProdutos = faixaProdutos;
        changeSupport.firePropertyChange(
            "faixaProdutos", oldValue, faixaProdutos);
    }

    /**
     * Retorna o valor de faixaLocalizacoesEstoques
     *
     * @return the faixaLocalizacoesEstoques
     */
    public String getFaixaLocalizacoesEstoques() {
        return faixaLocalizacoesEstoques;
    }

    /**
     * Define o valor de faixaLocalizacoesEstoques
     *
     * @param faixaLocalizacoesEstoques the faixaLocalizacoesEstoques to set
     */
    public void setFaixaLocalizacoesEstoques(String faixaLocalizacoesEstoques) {
        Object oldValue = this.faixaLocalizacoesEstoques;
        this.faixaLocalizacoesEstoques = faixaLocalizacoesEstoques;
        changeSupport.firePropertyChange(
            "faixaLocalizacoesEstoques", oldValue, faixaLocalizacoesEstoques);
    }

    /**
     * Retorna o valor de faixaOperacoesEstoques
     *
     * @return the faixaOperacoesEstoques
     */
    public String getFaixaOperacoesEstoques() {
        return faixaOperacoesEstoques;
    }

    /**
     * Define o valor de faixaOperacoesEstoques
     *
     * @param faixaOperacoesEstoques the faixaOperacoesEstoques to set
     */
    public void setFaixaOperacoesEstoques(String faixaOperacoesEstoques) {
        Object oldValue = this.faixaOperacoesEstoques;
        this.faixaOperacoesEstoques = faixaOperacoesEstoques;
        changeSupport.firePropertyChange(
            "faixaOperacoesEstoques", oldValue, faixaOperacoesEstoques);
    }

    /**
     * Retorna o valor de setProdutos
     *
     * @return the setProdutos
     */
    public Set<String> getSetProdutos() {
        return setProdutos;
    }

    /**
     * Define o valor de setProdutos
     *
     * @param setProdutos the setProdutos to set
     */
    public void setSetProdutos(Set<String> setProdutos) {
        // Stores the caller's Set reference as given. Later changes made to that set by the caller
        // fire no event, because this setter is the only place that notifies.
        Object oldValue = this.setProdutos;
        this.setProdutos = setProdutos;
        changeSupport.firePropertyChange(
            "setProdutos", oldValue, setProdutos);
    }

    /**
     * Define o valor de isTodosSaldos
     *
     * @param isTodosSaldos the isTodosSaldos to set
     */
    public void setTodosSaldos(boolean isTodosSaldos) {
        Object oldValue = this.isTodosSaldos;
        this.isTodosSaldos = isTodosSaldos;
        changeSupport.firePropertyChange(
            "isTodosSaldos", oldValue, isTodosSaldos);
    }

    /**
     * Retorna o valor de isTodosSaldos
     *
     * @return the isTodosSaldos
     */
    public boolean isTodosSaldos() {
        // Defaults to false until set.
        return isTodosSaldos;
    }

    /**
     * Define o valor de dmMovimento
     *
     * @param dmMovimento the dmMovimento to set
     */
    public void setDmMovimento(String dmMovimento) {
        Object oldValue = this.dmMovimento;
        this.dmMovimento = dmMovimento;
        changeSupport.firePropertyChange(
            "dmMovimento", oldValue, dmMovimento);
    }

    /**
     * Retorna o valor de dmMovimento
     *
     * @return the dmMovimento
     */
    public String getDmMovimento() {
        return dmMovimento;
    }

    /**
     * Retorna o valor de localizacaoEstoque
     *
     * @return the localizacaoEstoque
     */
    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    /**
     * Define o valor de localizacaoEstoque
     *
     * @param localizacaoEstoque the localizacaoEstoque to set
     */
    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange(
            "localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    /**
     * Define o valor de produto
     *
     * @param produto the produto to set
     */
    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange(
            "produto", oldValue, produto);
    }

    /**
     * @return the produto
     */
    public Produto getProduto() {
        return produto;
    }

    /**
     * Define o valor de indice
     *
     * @param indiceEconomico the indice to set
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        // Sets the index object and then derives idIndiceEconomico from it. The indiceEconomico
        // event fires before the idIndiceEconomico event.
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange(
            "indiceEconomico", oldValue, indiceEconomico);

        // A null index clears the id as well. setIdIndiceEconomico alone leaves indiceEconomico
        // untouched.
        setIdIndiceEconomico(indiceEconomico == null ? null : indiceEconomico.getIdIndiceEconomico());
    }

    /**
     * Retorna o valor de indice
     *
     * @return the indice
     */
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Retorna o valor de batch
     *
     * @return the batch
     */
    public Batch getBatch() {
        return batch;
    }

    /**
     * Define o valor de batch
     *
     * @param batch the batch to set
     */
    public void setBatch(Batch batch) {
        Object oldValue = this.batch;
        this.batch = batch;
        changeSupport.firePropertyChange(
            "batch", oldValue, batch);
    }

    /**
     * Define o valor de isSaldoInicial
     *
     * @param isSaldoInicial the isSaldoInicial to set
     */
    public void setIsSaldoInicial(Boolean isSaldoInicial) {
        // The event name is "isSaldoInicial", while the getter is isSaldoInicial(). Listeners
        // filtering by name must use this exact string.
        Boolean oldValue = this.isSaldoInicial;
        this.isSaldoInicial = isSaldoInicial;
        changeSupport.firePropertyChange(
            "isSaldoInicial", oldValue, isSaldoInicial);
    }

    /**
     * Retorna o valor de isSaldoInicial
     *
     * @return the isSaldoInicial
     */
    public Boolean isSaldoInicial() {
        // Returns a Boolean that is null until set. Unboxing it into a boolean before it is set
        // throws NullPointerException.
        return isSaldoInicial;
    }

    /**
     * @return the opcaoQuebra
     */
    public String getOpcaoQuebra() {
        return opcaoQuebra;
    }

    /**
     * @param opcaoQuebra the opcaoQuebra to set
     */
    public void setOpcaoQuebra(String opcaoQuebra) {
        Object oldValue = this.opcaoQuebra;
        this.opcaoQuebra = opcaoQuebra;
        changeSupport.firePropertyChange(
            "opcaoQuebra", oldValue, opcaoQuebra);
    }

    /**
     * @return the ordenacao
     */
    public String getOrdenacao() {
        return ordenacao;
    }

    /**
     * @param ordenacao the ordenacao to set
     */
    public void setOrdenacao(String ordenacao) {
        Object oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        changeSupport.firePropertyChange(
            "ordenacao", oldValue, ordenacao);
    }

    /**
     * Define o valor de cdsLocalizacoesEstoques
     *
     * @param cdsLocalizacoesEstoques the cdsLocalizacoesEstoques to set
     */
    public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
        Object oldValue = this.cdsLocalizacoesEstoques;
        this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
        changeSupport.firePropertyChange(
            "cdsLocalizacoesEstoques", oldValue, cdsLocalizacoesEstoques);
    }

    /**
     * Retorna o valor de cdsLocalizacoesEstoques
     *
     * @return the cdsLocalizacoesEstoques
     */
    public String getCdsLocalizacoesEstoques() {
        return cdsLocalizacoesEstoques;
    }

    /**
     * Retorna o valor de chemicalBatch
     *
     * @return the chemicalBatch
     */
    public ChemicalBatch getChemicalBatch() {
        return chemicalBatch;
    }

    /**
     * Define o valor de chemicalBatch
     *
     * @param chemicalBatch the chemicalBatch to set
     */
    public void setChemicalBatch(ChemicalBatch chemicalBatch) {
        Object oldValue = this.chemicalBatch;
        this.chemicalBatch = chemicalBatch;
        changeSupport.firePropertyChange(
            "chemicalBatch", oldValue, chemicalBatch);
    }


    /**
     * True only when a chemical batch is present and also carries an id. A ChemicalBatch whose id
     * is still null does not count as a filter.
     */
    public boolean filtraPorChemicalBatch() {
        return chemicalBatch != null && chemicalBatch.getIdChemicalBatch() != null;
    }

    public String getTxDtInicial() {
        // A null start date yields "", not "null". A set date is printed in Joda's short date
        // style, which follows the default locale, so the text differs between locales.
        return (getDtInicial() == null) ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }


    public String getTxDtFinal() {
        // Same rule as getTxDtInicial: "" for a null end date, otherwise the locale-dependent
        // short date.
        return (getDtFinal() == null) ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }

    /**
     * Retorna o valor de cdsTiposEstruturasGerenciais
     *
     * @return the cdsTiposEstruturasGerenciais
     */
    public String getCdsTiposEstruturasGerenciais() {
        return cdsTiposEstruturasGerenciais;
    }

    /**
     * Define o valor de cdsTiposEstruturasGerenciais
     *
     * @param cdsTiposEstruturasGerenciais the cdsTiposEstruturasGerenciais to set
     */
    public void setCdsTiposEstruturasGerenciais(String cdsTiposEstruturasGerenciais) {
        Object oldValue = this.cdsTiposEstruturasGerenciais;
        this.cdsTiposEstruturasGerenciais = cdsTiposEstruturasGerenciais;
        changeSupport.firePropertyChange(
            "cdsTiposEstruturasGerenciais", oldValue, cdsTiposEstruturasGerenciais);
    }

    /**
     * Retorna o valor de cdsEstruturasGerenciais
     *
     * @return the cdsEstruturasGerenciais
     */
    public String getCdsEstruturasGerenciais() {
        return cdsEstruturasGerenciais;
    }

    /**
     * Define o valor de cdsEstruturasGerenciais
     *
     * @param cdsEstruturasGerenciais the cdsEstruturasGerenciais to set
     */
    public void setCdsEstruturasGerenciais(String cdsEstruturasGerenciais) {
        Object oldValue = this.cdsEstruturasGerenciais;
        this.cdsEstruturasGerenciais = cdsEstruturasGerenciais;
        changeSupport.firePropertyChange(
            "cdsEstruturasGerenciais", oldValue, cdsEstruturasGerenciais);
    }

    /**
     * Retorna o valor de vlIndiceEconomico
     *
     * @return the vlIndiceEconomico
     */
    public Double getVlIndiceEconomico() {
        return vlIndiceEconomico;
    }

    /**
     * Define o valor de vlIndiceEconomico
     *
     * @param vlIndiceEconomico the vlIndiceEconomico to set
     */
    public void setVlIndiceEconomico(Double vlIndiceEconomico) {
        // Double.equals compares values, so setting an equal Double again fires no event. NaN
        // compares equal to NaN here.
        Object oldValue = this.vlIndiceEconomico;
        this.vlIndiceEconomico = vlIndiceEconomico;
        changeSupport.firePropertyChange(
            "vlIndiceEconomico", oldValue, vlIndiceEconomico);
    }

    /**
     * Retorna o valor de indiceEconomicoEmpresa
     *
     * @return the indiceEconomicoEmpresa
     */
    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    /**
     * Define o valor de indiceEconomicoEmpresa
     *
     * @param indiceEconomicoEmpresa the indiceEconomicoEmpresa to set
     */
    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        // Kept separate from indiceEconomico. Changing one never updates the other, and no id
        // field is derived from this one.
        Object oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange(
            "indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }

}

/*
 * Carries the filter choices for a product report: a Produto, an ordenacao, the SimNao switches
 * codigoBarras and listaProduto, an opcao, a dmSituacao, the dates dtInicial and dtFinal, and
 * three code lists held as plain strings. The constructor gives opcao, ordenacao, codigoBarras and
 * listaProduto their defaults, and every other field starts null. Each setter stores its value and
 * then fires a property change with the old and new values through the shared changeSupport, so a
 * bound screen stays in step with the filter.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.CodigoDescricao;
import com.belrifen.antara.enums.ProdutoGrupoProdutoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ProdutoReportFilter implements Serializable {

    /**
     * Assigns the fields directly instead of calling the setters, so these defaults fire no change
     * events. changeSupport already exists at this point because field initializers run before the
     * constructor body.
     */
    public ProdutoReportFilter() {
        this.opcao = ProdutoGrupoProdutoEnum.GRUPO_PRODUTO;
        this.ordenacao = CodigoDescricao.CODIGO;
        this.codigoBarras = SimNao.NAO;
        this.listaProduto = SimNao.SIM;
    }

    /**
     * Listeners added here receive the events from every setter below, on the caller's thread,
     * before the setter returns.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    private Produto produto;

    public Produto getProduto() {
        return this.produto;
    }

    /**
     * An event fires only when the value actually changes: setting an equal non-null Produto again
     * notifies no one, while a change between null and a value always notifies.
     */
    public void setProduto(Produto value) {
        Produto oldValue = this.produto;
        this.produto = value;
        changeSupport.firePropertyChange("produto", oldValue, this.produto);
    }

    private CodigoDescricao ordenacao;

    public CodigoDescricao getOrdenacao() {
        return this.ordenacao;
    }

    public void setOrdenacao(CodigoDescricao value) {
        CodigoDescricao oldValue = this.ordenacao;
        this.ordenacao = value;
        changeSupport.firePropertyChange("ordenacao", oldValue, this.ordenacao);
    }

    private SimNao codigoBarras;

    public SimNao getCodigoBarras() {
        return this.codigoBarras;
    }

    public void setCodigoBarras(SimNao value) {
        SimNao oldValue = this.codigoBarras;
        this.codigoBarras = value;
        changeSupport.firePropertyChange("codigoBarras", oldValue, this.codigoBarras);
    }

    private SimNao listaProduto;

    public SimNao getListaProduto() {
        return this.listaProduto;
    }

    public void setListaProduto(SimNao value) {
        SimNao oldValue = this.listaProduto;
        this.listaProduto = value;
        changeSupport.firePropertyChange("listaProduto", oldValue, this.listaProduto);
    }

    private ProdutoGrupoProdutoEnum opcao;

    public ProdutoGrupoProdutoEnum getOpcao() {
        return this.opcao;
    }

    public void setOpcao(ProdutoGrupoProdutoEnum value) {
        ProdutoGrupoProdutoEnum oldValue = this.opcao;
        this.opcao = value;
        changeSupport.firePropertyChange("opcao", oldValue, this.opcao);
    }

    /**
     * Not set by the constructor, so getDmSituacao returns null until a value is assigned.
     */
    private AtivoInativo dmSituacao;

    public AtivoInativo getDmSituacao() {
        return this.dmSituacao;
    }

    public void setDmSituacao(AtivoInativo value) {
        AtivoInativo oldValue = this.dmSituacao;
        this.dmSituacao = value;
        changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
    }

    /**
     * dtInicial and dtFinal are stored independently of each other. Either one can be set or left
     * null, and no code here compares the two.
     */
    private LocalDate dtInicial;

    public LocalDate getDtInicial() {
        return this.dtInicial;
    }

    public void setDtInicial(LocalDate value) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = value;
        changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
    }

    private LocalDate dtFinal;

    public LocalDate getDtFinal() {
        return this.dtFinal;
    }

    public void setDtFinal(LocalDate value) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = value;
        changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
    }

    /**
     * cdsProdutos, cdsGruposProdutos and idsClassificacoesFiscais are each a single String, not a
     * collection, and their getters return them unchanged.
     */
    private String cdsProdutos;

    public String getCdsProdutos() {
        return this.cdsProdutos;
    }

    public void setCdsProdutos(String value) {
        String oldValue = this.cdsProdutos;
        this.cdsProdutos = value;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, this.cdsProdutos);
    }

    private String cdsGruposProdutos;

    public String getCdsGruposProdutos() {
        return this.cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(String value) {
        String oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = value;
        changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, this.cdsGruposProdutos);
    }

    private String idsClassificacoesFiscais;

    public String getIdsClassificacoesFiscais() {
        return this.idsClassificacoesFiscais;
    }

    public void setIdsClassificacoesFiscais(String value) {
        String oldValue = this.idsClassificacoesFiscais;
        this.idsClassificacoesFiscais = value;
        changeSupport.firePropertyChange("idsClassificacoesFiscais", oldValue, this.idsClassificacoesFiscais);
    }

    /**
     * Package-private, so other classes in this package can reach the listener list directly, not
     * only through the add and remove methods.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
}

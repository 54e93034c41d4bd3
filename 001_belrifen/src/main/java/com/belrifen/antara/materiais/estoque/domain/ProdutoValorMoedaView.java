/*
 * Wraps a ProdutoValorMoeda entity so a screen can bind to its fields plus a few display-only
 * extras. Nearly every getter and setter forwards straight to the delegate, so the view's data is
 * the delegate's data. Listeners are handed to the delegate, which decides how they are notified.
 * Only the last-purchase date and the changed flag live in the view itself, and neither fires
 * events. The formatted getters build display strings from the delegate's data, and the delegate
 * accessor gives callers the wrapped entity itself.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ProdutoValorMoedaView implements Serializable {

    /**
     * Created with the view and never reassigned, since there is no setter. All forwarded edits
     * land in this one entity.
     */
    private ProdutoValorMoeda produtoValorMoedaDelegate = new ProdutoValorMoeda();
    private LocalDate dtUltimaCompra;
    /**
     * The view's own setters never update this flag. It only changes when a caller sets it
     * explicitly.
     */
    private boolean changed;

    /**
     * Registration goes to the delegate, so the listener is notified according to the delegate's
     * own rules. That includes edits made directly on the entity returned by
     * getProdutValorMoedaDelegate.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        produtoValorMoedaDelegate.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        produtoValorMoedaDelegate.removePropertyChangeListener(l);
    }

    public Integer getIdProdutoValorMoeda() {
        return produtoValorMoedaDelegate.getIdProdutoValorMoeda();
    }

    public void setIdProdutoValorMoeda(Integer idProdutoValorMoeda) {
        produtoValorMoedaDelegate.setIdProdutoValorMoeda(idProdutoValorMoeda);
    }

    public Produto getProduto() {
        return produtoValorMoedaDelegate.getProduto();
    }

    public void setProduto(Produto produto) {
        produtoValorMoedaDelegate.setProduto(produto);
    }

    public ParametroIndexador getParametroIndexador() {
        return produtoValorMoedaDelegate.getParametroIndexador();
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        produtoValorMoedaDelegate.setParametroIndexador(parametroIndexador);
    }

    public Date getDataStamp() {
        return produtoValorMoedaDelegate.getDataStamp();
    }

    public void setDataStamp(Date dataStamp) {
        produtoValorMoedaDelegate.setDataStamp(dataStamp);
    }

    public Double getVlReposicao() {
        return produtoValorMoedaDelegate.getVlReposicao();
    }

    public void setVlReposicao(Double vlReposicao) {
        produtoValorMoedaDelegate.setVlReposicao(vlReposicao);
    }

    public Double getVlPrecoLista() {
        return produtoValorMoedaDelegate.getVlPrecoLista();
    }

    public void setVlPrecoLista(Double vlPrecoLista) {
        produtoValorMoedaDelegate.setVlPrecoLista(vlPrecoLista);
    }

    public Double getVlIndEconomico() {
        return produtoValorMoedaDelegate.getVlIndEconomico();
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        produtoValorMoedaDelegate.setVlIndEconomico(vlIndEconomico);
    }

    public Double getVlPrecoAVista() {
        return produtoValorMoedaDelegate.getVlPrecoAVista();
    }

    public void setVlPrecoAVista(Double vlPrecoAVista) {
        produtoValorMoedaDelegate.setVlPrecoAVista(vlPrecoAVista);
    }

    public Empresa getEmpresa() {
        return produtoValorMoedaDelegate.getEmpresa();
    }

    public void setEmpresa(Empresa empresa) {
        produtoValorMoedaDelegate.setEmpresa(empresa);
    }

    public String getUsuarioStamp() {
        return produtoValorMoedaDelegate.getUsuarioStamp();
    }

    public void setUsuarioStamp(String usuarioStamp) {
        produtoValorMoedaDelegate.setUsuarioStamp(usuarioStamp);
    }

    public Double getVlPrecoEspecial() {
        return produtoValorMoedaDelegate.getVlPrecoEspecial();
    }

    public void setVlPrecoEspecial(Double vlPrecoEspecial) {
        produtoValorMoedaDelegate.setVlPrecoEspecial(vlPrecoEspecial);
    }

    public String getDmOrigemAtualizacao() {
        return produtoValorMoedaDelegate.getDmOrigemAtualizacao();
    }

    public void setDmOrigemAtualizacao(String dmOrigemAtualizacao) {
        produtoValorMoedaDelegate.setDmOrigemAtualizacao(dmOrigemAtualizacao);
    }

    public Double getVlUltimaCompra() {
        return produtoValorMoedaDelegate.getVlUltimaCompra();
    }

    public void setVlUltimaCompra(Double vlUltimaCompra) {
        produtoValorMoedaDelegate.setVlUltimaCompra(vlUltimaCompra);
    }

    public Double getVlCustoMedio() {
        return produtoValorMoedaDelegate.getVlCustoMedio();
    }

    public void setVlCustoMedio(Double vlCustoMedio) {
        produtoValorMoedaDelegate.setVlCustoMedio(vlCustoMedio);
    }

    public LocalDate getDtIndEconomico() {
        return produtoValorMoedaDelegate.getDtIndEconomico();
    }

    public void setDtIndEconomico(LocalDate dtIndEconomico) {
        produtoValorMoedaDelegate.setDtIndEconomico(dtIndEconomico);
    }

    /**
     * obj is passed to the delegate as is, without being unwrapped. The result is therefore
     * whatever the delegate's equals decides for the object given. hashCode below forwards the
     * same way so the two stay paired.
     */
    @Override
    public boolean equals(Object obj) {
        return produtoValorMoedaDelegate.equals(obj);
    }

    @Override
    public String toString() {
        return produtoValorMoedaDelegate.toString();
    }

    @Override
    public int hashCode() {
        return produtoValorMoedaDelegate.hashCode();
    }

    /**
     * Which value is returned for each TipoValorCusto is decided entirely by the delegate.
     */
    public Double getValorProduto(TipoValorCusto tipoCustoProduto) {
        return produtoValorMoedaDelegate.getValorProduto(tipoCustoProduto);
    }

    /**
     * dtUltimaCompra is stored only in the view. It takes no part in equals, hashCode or toString,
     * which all forward to the delegate.
     */
    public LocalDate getDtUltimaCompra() {
        return dtUltimaCompra;
    }

    /**
     * A plain assignment with no event, so bound listeners do not see changes to this field.
     */
    public void setDtUltimaCompra(LocalDate dtUltimaCompra) {
        this.dtUltimaCompra = dtUltimaCompra;
    }

    public String getDtUltimaCompraFormatted() {
        return this.getDtUltimaCompra() == null ? "" : DateTimeFormat
                .shortDate().print(this.getDtUltimaCompra());
    }

    /**
     * Requires a product to be set. A null product throws NullPointerException here.
     */
    public String getProdutoFormatted() {
        return this.getProduto().toFormattedString();
    }

    /**
     * Walks from the indexer parameter to its economic index. If either link is null, the call
     * throws NullPointerException.
     */
    public String getNmIndiceEconomico() {
        return this.getParametroIndexador().getIndiceEconomico().getNmIndiceEconomico();
    }

    /**
     * Same formatting rule as the last-purchase date: null gives "", otherwise a locale short
     * date.
     */
    public String getDtIndEconomicoFormatted() {
        return this.getDtIndEconomico() == null ? "" : DateTimeFormat
                .shortDate().print(this.getDtIndEconomico());
    }

    /**
     * The stored origin code is resolved through the DomainFactory update-origin domain, and the
     * meaning is cast to String. A meaning of any other type throws ClassCastException.
     */
    public String getOrigemAtualizacao() {
        return (String) DomainFactory.origemAtualizacao().
                getDomainOption(this.getDmOrigemAtualizacao())
                .getMeaning();
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Returns the live delegate field, so changes made through it show up in this view
     * immediately.
     */
    public ProdutoValorMoeda getProdutValorMoedaDelegate() {
        return this.produtoValorMoedaDelegate;
    }

    public UnidadeMedida getUnidadeMedida() {
        return produtoValorMoedaDelegate.getUnidadeMedida();
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        produtoValorMoedaDelegate.setUnidadeMedida(unidadeMedida);
    }

    /**
     * Returns "" rather than null when no unit is set, so display code can use the result without
     * a null check.
     */
    public String getCdUnidadeMedida() {
        return this.getUnidadeMedida() != null ? this.getUnidadeMedida().getCdUnidadeMedida() : "";
    }
}

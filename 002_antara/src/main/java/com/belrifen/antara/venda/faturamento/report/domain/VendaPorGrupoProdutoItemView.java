/*
 * Represents one invoice item line of the sales-by-product-group report, with derived money values
 * and per-group totals. Setters store the raw values. The money getters turn null into 0, and the
 * derived getters compute unit, billed and total values through DecimalUtil, passing 2 as the last
 * argument. Each item points back to its VendaPorGrupoProdutoView parent, which supplies the items
 * of the same product group so that VendaPorGrupoProdutoTotalView can add them up per unit of
 * measure. compareTo orders items by product group, then emission date, then note number.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class VendaPorGrupoProdutoItemView implements Serializable, Comparable<VendaPorGrupoProdutoItemView> {

    private Integer cdEmpresa;
    private LocalDate dtEmissao;
    private Integer nrNota;
    private String nmCliente;
    private String nmProduto;
    private Double qtItem;
    private String cdUnidadeMedida;
    private Integer idUnidadeMedida;
    private Double qtGerencial;
    private String cdUnidadeMedidaGer;
    private Double vlItem;
    private Double vlDespesas;
    private Double vlImposto;
    private Integer cdGrupoProduto;
    private String nmGrupoProduto;
    private String nmCondicaoPagamento;

    /**
     * Must be set before either totals getter is called, because both of them dereference it
     * without a check.
     */
    private VendaPorGrupoProdutoView parent;

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Integer getNrNota() {
        return nrNota;
    }

    public void setNrNota(Integer nrNota) {
        this.nrNota = nrNota;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Double getVlUnitario() {
        // Passes the item value (null read as 0) and the unchanged quantity to
        // DecimalUtil.dividir, with 2 as the last argument.
        return DecimalUtil.dividir(getVlItem(), getQtItem(), 2);
    }

    public Double getVlDespesas() {
        // Each money getter returns 0 for null. This matters because getVlFaturado adds taxes and
        // expenses with a plain +, which would unbox a null Double and throw.
        return vlDespesas == null ? 0 : vlDespesas;
    }

    public void setVlDespesas(Double vlDespesas) {
        this.vlDespesas = vlDespesas;
    }

    public Double getVlImposto() {
        return vlImposto == null ? 0 : vlImposto;
    }

    public void setVlImposto(Double vlImposto) {
        this.vlImposto = vlImposto;
    }

    public Double getVlItem() {
        return vlItem == null ? 0 : vlItem;
    }

    public void setVlItem(Double vlItem) {
        this.vlItem = vlItem;
    }

    public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        this.cdGrupoProduto = cdGrupoProduto;
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        this.nmGrupoProduto = nmGrupoProduto;
    }

    public String getNmCondicaoPagamento() {
        return nmCondicaoPagamento;
    }

    public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
        this.nmCondicaoPagamento = nmCondicaoPagamento;
    }

    public VendaPorGrupoProdutoView getParent() {
        return parent;
    }

    public void setParent(VendaPorGrupoProdutoView parent) {
        this.parent = parent;
    }

    public String getDtEmissaoFormatted() {
        return DateTimeFormat.shortDate().print(getDtEmissao());
    }

    public Double getVlFaturado() {
        // With vlItem 100, vlImposto 12 and vlDespesas 3, the plain sum 15 is computed first, and
        // subtrair then receives 100 and 15.
        return DecimalUtil.subtrair(getVlLiquido(), getVlImposto() + getVlDespesas(), 2);
    }

    public Double getVlLiquido() {
        // The net value is the item value itself, including the null-to-0 default.
        return getVlItem();
    }

    public Double getVlTotal() {
        // For the example above, somar receives the net value 100 and the expenses 3.
        return DecimalUtil.somar(getVlLiquido(), getVlDespesas(), 2);
    }

    /**
     * Recomputes the totals on every call by asking the parent for all items of this item's group.
     * Each item is folded into a map keyed by its unit code, so items measured in "KG" and in "UN"
     * yield two totals. Every item of the same group returns the same totals, and their order
     * follows the HashMap.
     */
    public List<VendaPorGrupoProdutoTotalView> getTotaisPorGrupoProduto() {
        HashMap<String, VendaPorGrupoProdutoTotalView> totaisMap = new HashMap<>();

        for (VendaPorGrupoProdutoItemView itemView : getParent().getItensPorGrupoProduto(getCdGrupoProduto())) {
            VendaPorGrupoProdutoTotalView.agrupaTotaisPorUnidadeMedida(totaisMap, itemView, itemView.getCdUnidadeMedida());
        }

        return new ArrayList<>(totaisMap.values());
    }

    /**
     * Works like getTotaisPorGrupoProduto but keys the totals by the managerial unit code. Items
     * that share a unit but differ in managerial unit therefore land in separate totals.
     */
    public List<VendaPorGrupoProdutoTotalView> getTotaisGerenciaisPorGrupoProduto() {
        HashMap<String, VendaPorGrupoProdutoTotalView> totaisMap = new HashMap<>();

        for (VendaPorGrupoProdutoItemView itemView : getParent().getItensPorGrupoProduto(getCdGrupoProduto())) {
            VendaPorGrupoProdutoTotalView.agrupaTotaisPorUnidadeMedida(totaisMap, itemView, itemView.getCdUnidadeMedidaGer());
        }

        return new ArrayList<>(totaisMap.values());
    }

    @Override
    public int compareTo(VendaPorGrupoProdutoItemView o) {
        // Builds the sort key from group code, emission date and note number, in that order, and
        // leaves the comparison itself to GenericKey.
        GenericKey key1 = new GenericKey(new Object[]{getCdGrupoProduto(), getDtEmissao(), getNrNota()});
        GenericKey key2 = new GenericKey(new Object[]{o.getCdGrupoProduto(), o.getDtEmissao(), o.getNrNota()});

        return key1.compareTo(key2);
    }

    /**
     * Only stored and returned by this class. The grouping getters key their totals by the unit
     * code strings, not by this id.
     */
    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }
}

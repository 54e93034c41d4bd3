/*
 * Holds one sales line per market and article for a report. The line carries piece and managerial
 * quantities, gross, tax, net and export-expense values, and derives unit prices and the tax share
 * from them on every read. Quantities and money fields start at zero, while unit fields and the
 * total list start null. invertePrincipalGerencial swaps which unit and quantity count as
 * principal or managerial, so any unit price read after it divides by the other quantity. The
 * shared totalList of VendaPorMercadoArtigoTotalView rows must be set before the total getters or
 * the group check. Those getters filter the list by this line's market and article group, then sum
 * per unit code.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class VendaPorMercadoArtigoView implements Serializable {

    private String dmMercado;
    private Integer idPais;
    private String nmArtigo;
    private String cdArtigo;
    private String nmGrupoArtigo;
    private String cdGrupoArtigo;
    private Double qtPecas = new Double(0d);
    private Double qtGerencial = new Double(0D);
    private Double vlFaturamentoBruto = new Double(0d);
    private Double vlImpostos = new Double(0d);
    private Double vlLiquido = new Double(0d);
    private Double vlUnitarioLiquido = new Double(0d);

    private Integer idUnidadeMedida;
    private UnidadeMedida unidadeMedidaPrincipalItem;
    private Integer idUnidadeMedidaPrincipalProduto;
    private UnidadeMedida unidadeMedida;
    private Double vlDespesaExportacao;
    private List<VendaPorMercadoArtigoTotalView> totalList;

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public Double getQtPecas() {
        return qtPecas;
    }

    public void setQtPecas(Double qtPecas) {
        this.qtPecas = qtPecas;
    }

    public Double getVlFaturamentoBruto() {
        return vlFaturamentoBruto;
    }

    public void setVlFaturamentoBruto(Double vlFaturamentoBruto) {
        this.vlFaturamentoBruto = vlFaturamentoBruto;
    }

    /**
     * Divides gross revenue by the managerial quantity, not the piece count, to 2 decimals: 1000
     * over 8 gives 125. A null gross, a null quantity or a zero quantity yields 0 instead of
     * dividing.
     */
    public Double getVlUnitarioBruto() {
        if (vlFaturamentoBruto != null && qtGerencial != null && qtGerencial != 0)
            return DecimalUtil.dividir(vlFaturamentoBruto, qtGerencial, 2);
        else
            return new Double(0d);
    }

    public Double getVlLiquido() {
        return vlLiquido;
    }

    public void setVlLiquido(Double vlLiquido) {
        this.vlLiquido = vlLiquido;
    }

    /**
     * Divides net value by managerial quantity to 4 decimals: 800 over 8 gives 200. Unlike the
     * gross unit price, it returns 0 for any quantity that is not positive, so a negative quantity
     * gives 0 here but a negative gross unit price.
     */
    public Double getVlUnitarioLiquido() {

        if (getQtGerencial() != null && getQtGerencial() > 0)
            return DecimalUtil.dividir(getVlLiquido(), getQtGerencial(), 4);
        else
            return new Double(0D);

    }

    public void setVlUnitarioLiquido(Double vlUnitarioLiquido) {
        this.vlUnitarioLiquido = vlUnitarioLiquido;
    }

    public void setVlImpostos(Double vlImpostos) {
        this.vlImpostos = vlImpostos;
    }

    public Double getVlImpostos() {
        return vlImpostos == null ? 0D : vlImpostos;
    }

    /**
     * Gives the share of gross revenue taken by taxes plus export expense as a fraction to 4
     * decimals, not a percentage: taxes 100, expense 50 and gross 1000 give 0.15. It returns 0
     * when taxes or gross are null or gross is zero.
     */
    public Double getPeImpostos() {
        if (vlImpostos != null && vlFaturamentoBruto != null && vlFaturamentoBruto != 0)
            return DecimalUtil.dividir(getVlImpostosComDespesas(), vlFaturamentoBruto, 4);
        else
            return new Double(0d);
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Integer getIdUnidadeMedida() {
        return this.idUnidadeMedida;
    }

    public UnidadeMedida getUnidadeMedidaPrincipalItem() {
        return unidadeMedidaPrincipalItem;
    }

    public void setUnidadeMedidaPrincipalItem(UnidadeMedida unidadeMedidaPrincipalItem) {
        this.unidadeMedidaPrincipalItem = unidadeMedidaPrincipalItem;
    }

    public Integer getIdUnidadeMedidaPrincipalProduto() {
        return idUnidadeMedidaPrincipalProduto;
    }

    public void setIdUnidadeMedidaPrincipalProduto(Integer idUnidadeMedidaPrincipalProduto) {
        this.idUnidadeMedidaPrincipalProduto = idUnidadeMedidaPrincipalProduto;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getCdArtigo() {
        return this.cdArtigo;
    }

    public void setDmMercado(String dmMercado) {
        this.dmMercado = dmMercado;
    }

    public String getDmMercado() {
        return this.dmMercado;
    }

    public void setIdPais(Integer idPais) {
        this.idPais = idPais;
    }

    public Integer getIdPais() {
        return this.idPais;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public String getNmGrupoArtigo() {
        return nmGrupoArtigo;
    }

    public void setNmGrupoArtigo(String nmGrupoArtigo) {
        this.nmGrupoArtigo = nmGrupoArtigo;
    }

    public String getCdGrupoArtigo() {
        return cdGrupoArtigo;
    }

    public void setCdGrupoArtigo(String cdGrupoArtigo) {
        this.cdGrupoArtigo = cdGrupoArtigo;
    }


    /**
     * A null expense reads as 0, so the tax-plus-expense sum and the tax share still work when no
     * export expense was set.
     */
    public Double getVlDespesaExportacao() {
        return vlDespesaExportacao == null ? 0D : vlDespesaExportacao;
    }

    public void setVlDespesaExportacao(Double vlDespesaExportacao) {
        this.vlDespesaExportacao = vlDespesaExportacao;
    }

    /**
     * Adds the tax field itself, not the null-safe getter, to the export expense at 2 decimals.
     */
    public Double getVlImpostosComDespesas(){
        return DecimalUtil.somar(vlImpostos,getVlDespesaExportacao(), 2);
    }

    /**
     * Swaps the principal-item unit with the managerial unit, and the piece quantity with the
     * managerial quantity. The principal id is read before the swap, so idUnidadeMedida ends up
     * holding the old principal unit's id. It needs unidadeMedidaPrincipalItem to be set, or the
     * first line throws NullPointerException.
     */
    public void invertePrincipalGerencial(){
        Integer idUnidadeMedPrincipal = this.getIdUnidadeMedidaPrincipalItem();
        UnidadeMedida unidadeGer = this.getUnidadeMedida();
        UnidadeMedida unidadePrincipal = this.getUnidadeMedidaPrincipalItem();
        this.setUnidadeMedidaPrincipalItem(unidadeGer);
        this.setUnidadeMedida(unidadePrincipal);
        this.setIdUnidadeMedida(idUnidadeMedPrincipal);

        Double qtdePeca = this.getQtPecas();
        Double qtdeItem = this.getQtGerencial();
        this.setQtPecas(qtdeItem);
        this.setQtGerencial(qtdePeca);
    }


    /**
     * Reads through the unit object, so it throws NullPointerException while
     * unidadeMedidaPrincipalItem is null.
     */
    public Integer getIdUnidadeMedidaPrincipalItem(){
        return this.unidadeMedidaPrincipalItem.getIdUnidadeMedida();
    }

    public String getCdUnidadeMedida(){
        return this.unidadeMedida.getCdUnidadeMedida();
    }

    public void setTotalList(List<VendaPorMercadoArtigoTotalView> totalList) {
        this.totalList = totalList;
    }

    /**
     * Groups every row by unit code and folds each group with sum. Optional::get cannot fail
     * because groupingBy makes no empty groups. The result has one row per unit code, in no
     * guaranteed order.
     */
    public List<VendaPorMercadoArtigoTotalView> getTotalGeral(){
        return totalList.stream().collect(
                Collectors.groupingBy(VendaPorMercadoArtigoTotalView::getCdUnidadeMedida,
                Collectors.reducing(VendaPorMercadoArtigoTotalView::sum))).values().stream().map(Optional::get).collect(Collectors.toList());
    }

    /**
     * Uses the same fold as the grand total, but only over rows whose market type equals this
     * line's market. A null dmMercado throws NullPointerException.
     */
    public List<VendaPorMercadoArtigoTotalView> getTotalPorMercado() {
        return totalList.stream().filter(view -> this.getDmMercado().equals(view.getDmTipoMercado())).collect(
                Collectors.groupingBy(VendaPorMercadoArtigoTotalView::getCdUnidadeMedida,
                        Collectors.reducing(VendaPorMercadoArtigoTotalView::sum))).values().stream().map(Optional::get).collect(Collectors.toList());
    }

    /**
     * Narrows the market filter further to rows of this line's article group, giving per-unit
     * subtotals for the group within the market.
     */
    public List<VendaPorMercadoArtigoTotalView> getTotalGrupoArtigo() {
        return totalList.stream()
                .filter(view -> this.getDmMercado().equals(view.getDmTipoMercado()))
                .filter(view -> this.getCdGrupoArtigo().equals(view.getCdGrupoArtigo())).collect(
                Collectors.groupingBy(VendaPorMercadoArtigoTotalView::getCdUnidadeMedida,
                        Collectors.reducing(VendaPorMercadoArtigoTotalView::sum))).values().stream().map(Optional::get).collect(Collectors.toList());
    }

    /**
     * Counts distinct group codes over the whole list, ignoring market. A null code counts as one
     * distinct value, and an empty list gives false.
     */
    public boolean getPossuiMaisDeUmGrupoArtigo(){
        return totalList.stream().map(view -> view.getCdGrupoArtigo()).distinct().count() > 1;
    }

}

/*
 * Serializable flat view of a volume. It holds the barcode, pallet number, quantities and their
 * units, times, product, destination, almacen, print observation and supplier names, plus two
 * child lists: ClassificacaoVolumeArleiSubView rows and ClassificacaoVolumeArleiTipoCouroSubView
 * entries. All scalar values are held as text, and every accessor stores or returns its field as
 * given, with no events, parsing or formatting.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;
import java.util.List;

public class ClassificacaoVolumeArleiView implements Serializable {
    private String barcode;
    private String nrPallet;
    /**
     * Quantities are Strings, so any number formatting and decimal separator chosen by the caller
     * is kept as is, and no arithmetic can be done on them here.
     */
    private String quantidadePrincipal;
    private String unidadeMedidaPrincipal;
    private String quantidadeGerencial;
    private String unidadeMedidaGerencial;
    /**
     * Times are also text; no date type or format is enforced, so the stored string is returned
     * exactly as supplied.
     */
    private String horaCriacao;
    private String horaUltimaMovimentacao;
    private String nmProduto;
    private String fulaoDestino;
    private String almacen;
    private String txObservacaoImpressao;

    /**
     * Not created lazily, unlike ClassificacaoVolumeArleiSubView.getObservacoes, so getSubList
     * returns null until setSubList runs.
     */
    private List<ClassificacaoVolumeArleiSubView> subList;
    private List<ClassificacaoVolumeArleiTipoCouroSubView> listTipoCouro;
    private String nmFornecedores;
    /**
     * Separate from txObservacaoImpressao; the two are stored independently, and neither setter
     * touches the other.
     */
    private String observacao;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getNrPallet() {
        return nrPallet;
    }

    public void setNrPallet(String nrPallet) {
        this.nrPallet = nrPallet;
    }

    public String getQuantidadePrincipal() {
        return quantidadePrincipal;
    }

    public void setQuantidadePrincipal(String quantidadePrincipal) {
        this.quantidadePrincipal = quantidadePrincipal;
    }

    public String getUnidadeMedidaPrincipal() {
        return unidadeMedidaPrincipal;
    }

    public void setUnidadeMedidaPrincipal(String unidadeMedidaPrincipal) {
        this.unidadeMedidaPrincipal = unidadeMedidaPrincipal;
    }

    public String getQuantidadeGerencial() {
        return quantidadeGerencial;
    }

    public void setQuantidadeGerencial(String quantidadeGerencial) {
        this.quantidadeGerencial = quantidadeGerencial;
    }

    public String getUnidadeMedidaGerencial() {
        return unidadeMedidaGerencial;
    }

    public void setUnidadeMedidaGerencial(String unidadeMedidaGerencial) {
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
    }

    public String getHoraCriacao() {
        return horaCriacao;
    }

    public void setHoraCriacao(String horaCriacao) {
        this.horaCriacao = horaCriacao;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getFulaoDestino() {
        return fulaoDestino;
    }

    public void setFulaoDestino(String fulaoDestino) {
        this.fulaoDestino = fulaoDestino;
    }

    public String getTxObservacaoImpressao() {
        return txObservacaoImpressao;
    }

    public void setTxObservacaoImpressao(String txObservacaoImpressao) {
        this.txObservacaoImpressao = txObservacaoImpressao;
    }

    /**
     * Returns the held list itself, so adding to it changes this view; storing a sub view here
     * does not fill in its pai link, which has to be set on each sub view.
     */
    public List<ClassificacaoVolumeArleiSubView> getSubList() {
        return subList;
    }

    public void setSubList(List<ClassificacaoVolumeArleiSubView> subList) {
        this.subList = subList;
    }

    /**
     * Works like getSubList: null until set, and the returned list is the stored reference.
     */
    public List<ClassificacaoVolumeArleiTipoCouroSubView> getListTipoCouro() {
        return listTipoCouro;
    }

    public void setListTipoCouro(List<ClassificacaoVolumeArleiTipoCouroSubView> listTipoCouro) {
        this.listTipoCouro = listTipoCouro;
    }

    public String getNmFornecedores() {
        return nmFornecedores;
    }

    public void setNmFornecedores(String nmFornecedores) {
        this.nmFornecedores = nmFornecedores;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getHoraUltimaMovimentacao() {
        return horaUltimaMovimentacao;
    }

    public void setHoraUltimaMovimentacao(String horaUltimaMovimentacao) {
        this.horaUltimaMovimentacao = horaUltimaMovimentacao;
    }

    public String getAlmacen() {
        return almacen;
    }

    public void setAlmacen(String almacen) {
        this.almacen = almacen;
    }
}

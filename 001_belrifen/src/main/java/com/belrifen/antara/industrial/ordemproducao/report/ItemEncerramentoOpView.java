/*
 * Flat row bean whose field names start with a prefix (lede, leor, enop, orpr, tiop, lean, emop,
 * arti, cor, ieop, prod) ahead of the rest of the name. It has no logic and fires no events. Each
 * of its 17 fields has a plain getter and setter that store the value unchecked, and every field
 * is a wrapper, String or LocalDate, so each may be null.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Aux para relatorio de encerramento
 */
public class ItemEncerramentoOpView implements Serializable {
    /**
     * The lede and leor fields form two code/name pairs of the same shape, and nothing links a
     * code to its name or tells the pairs apart. A swapped setter call still compiles and runs
     * unnoticed.
     */
    private String ledeCdLocalizacaoEstoque;
    private String ledeNmLocalizacaoEstoque;
    private String leorCdLocalizacaoEstoque;
    private String leorNmLocalizacaoEstoque;
    /**
     * A Joda LocalDate holds a calendar date with no time or zone, so the same value reads the
     * same on servers in any time zone.
     */
    private LocalDate enopDtEncerramento;
    /**
     * This is separate from ieopIdItemEncerramentoOP, and setting one never fills the other.
     */
    private Integer enopIdEncerramentoOP;
    /**
     * The id and the number are independent Integers, so a row can carry one without the other.
     */
    private Integer orprIdOrdemProducao;
    private Integer orprNrOrdemProducao;
    /**
     * tiopCdTipoOrdemProducao, leanTxLetraAno and emopCdLetraEmpresa are separate Strings, and
     * this class never joins them with orprNrOrdemProducao into one label.
     */
    private String tiopCdTipoOrdemProducao;
    private String leanTxLetraAno;
    private String emopCdLetraEmpresa;
    /**
     * Unlike the lede and leor location pairs, the arti and cor names have no matching code fields
     * here.
     */
    private String artiNmDetalheCaracteristica;
    private String corNmDetalheCaracteristica;
    private Integer ieopIdItemEncerramentoOP;
    /**
     * This Double is stored as given, so totals summed over many rows can show binary rounding.
     */
    private Double ieopQuantidade;
    private String prodCdProduto;
    private String prodNmProduto;

    public String getLedeCdLocalizacaoEstoque() {
        return ledeCdLocalizacaoEstoque;
    }

    public void setLedeCdLocalizacaoEstoque(String ledeCdLocalizacaoEstoque) {
        this.ledeCdLocalizacaoEstoque = ledeCdLocalizacaoEstoque;
    }

    public String getLedeNmLocalizacaoEstoque() {
        return ledeNmLocalizacaoEstoque;
    }

    public void setLedeNmLocalizacaoEstoque(String ledeNmLocalizacaoEstoque) {
        this.ledeNmLocalizacaoEstoque = ledeNmLocalizacaoEstoque;
    }

    public String getLeorCdLocalizacaoEstoque() {
        return leorCdLocalizacaoEstoque;
    }

    public void setLeorCdLocalizacaoEstoque(String leorCdLocalizacaoEstoque) {
        this.leorCdLocalizacaoEstoque = leorCdLocalizacaoEstoque;
    }

    public String getLeorNmLocalizacaoEstoque() {
        return leorNmLocalizacaoEstoque;
    }

    public void setLeorNmLocalizacaoEstoque(String leorNmLocalizacaoEstoque) {
        this.leorNmLocalizacaoEstoque = leorNmLocalizacaoEstoque;
    }

    public LocalDate getEnopDtEncerramento() {
        return enopDtEncerramento;
    }

    public void setEnopDtEncerramento(LocalDate enopDtEncerramento) {
        this.enopDtEncerramento = enopDtEncerramento;
    }

    public Integer getEnopIdEncerramentoOP() {
        return enopIdEncerramentoOP;
    }

    public void setEnopIdEncerramentoOP(Integer enopIdEncerramentoOP) {
        this.enopIdEncerramentoOP = enopIdEncerramentoOP;
    }

    public Integer getOrprIdOrdemProducao() {
        return orprIdOrdemProducao;
    }

    public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
        this.orprIdOrdemProducao = orprIdOrdemProducao;
    }

    public Integer getOrprNrOrdemProducao() {
        return orprNrOrdemProducao;
    }

    public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
        this.orprNrOrdemProducao = orprNrOrdemProducao;
    }

    public String getTiopCdTipoOrdemProducao() {
        return tiopCdTipoOrdemProducao;
    }

    public void setTiopCdTipoOrdemProducao(String tiopCdTipoOrdemProducao) {
        this.tiopCdTipoOrdemProducao = tiopCdTipoOrdemProducao;
    }

    public String getLeanTxLetraAno() {
        return leanTxLetraAno;
    }

    public void setLeanTxLetraAno(String leanTxLetraAno) {
        this.leanTxLetraAno = leanTxLetraAno;
    }

    public String getEmopCdLetraEmpresa() {
        return emopCdLetraEmpresa;
    }

    public void setEmopCdLetraEmpresa(String emopCdLetraEmpresa) {
        this.emopCdLetraEmpresa = emopCdLetraEmpresa;
    }

    public String getArtiNmDetalheCaracteristica() {
        return artiNmDetalheCaracteristica;
    }

    public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
        this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
    }

    public String getCorNmDetalheCaracteristica() {
        return corNmDetalheCaracteristica;
    }

    public void setCorNmDetalheCaracteristica(String corNmDetalheCaracteristica) {
        this.corNmDetalheCaracteristica = corNmDetalheCaracteristica;
    }

    public Integer getIeopIdItemEncerramentoOP() {
        return ieopIdItemEncerramentoOP;
    }

    public void setIeopIdItemEncerramentoOP(Integer ieopIdItemEncerramentoOP) {
        this.ieopIdItemEncerramentoOP = ieopIdItemEncerramentoOP;
    }

    public Double getIeopQuantidade() {
        return ieopQuantidade;
    }

    public void setIeopQuantidade(Double ieopQuantidade) {
        this.ieopQuantidade = ieopQuantidade;
    }

    public String getProdCdProduto() {
        return prodCdProduto;
    }

    public void setProdCdProduto(String prodCdProduto) {
        this.prodCdProduto = prodCdProduto;
    }

    public String getProdNmProduto() {
        return prodNmProduto;
    }

    public void setProdNmProduto(String prodNmProduto) {
        this.prodNmProduto = prodNmProduto;
    }
}

/*
 * Holds one product row for the sale-price data export and renders it as a single fixed-width text
 * line. Callers fill the fields through the setters. toString then joins every column in a fixed
 * order, each passed through StrUtil.lpad with its own width and fill character. getIdentificador
 * tags the row with the PRODUTOS code from TipoArquivoExportacaoDadosPrecoVenda. Numeric fields
 * start from non-null defaults, so a row whose numeric setters were never called still has values
 * to format.
 */
package com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.Registro;

import java.io.Serializable;

public class ProdutoView implements Registro, Serializable {

    /**
     * Written first in the line at width 30 with space fill, the same width VendaView uses for its
     * product code column.
     */
    private String cdProduto;
    private String nmProduto;
    private String cdClassificacao;
    private String cdEstrutura;
    private String dsEstrutura;
    private String cdVenda;
    private String unidadeMedidaCompra;
    private String unidadeMedidaVenda;
    /**
     * Defaults to 1 rather than 0; toString writes it with the four-decimal pattern at width 10,
     * filled with '0'.
     */
    private Double fatorConversao = 1d;
    private String moedaCompra;
    private String importado;
    /**
     * Starts at 0 like the five pe* rate fields below it; the price is written with four decimals
     * at width 10, while each rate gets two decimals at width 5.
     */
    private Double vlPrecoBruto = 0d;
    private Double peIpi = 0d;
    private Double peFrete = 0d;
    private Double peIcms = 0d;
    private Double pePis = 0d;
    private Double peCofins = 0d;
    /**
     * Defaults to "N" and is written as a single space-filled character.
     */
    private String ipiCusto = "N";
    /**
     * Defaults to 0, and toString calls toString() on it, so it must stay non-null; written at
     * width 3 with '0' fill.
     */
    private Integer prazoCompra = 0;
    /**
     * These four default to the empty string. toString maps the two group fields from null to "",
     * but it calls toString() directly on nmMarcarProduto, so that field must stay non-null.
     */
    private String nmLinhaProdutos = "";
    private String cdGrupoProduto = "";
    private String nmGrupoProduto = "";
    private String nmMarcarProduto = "";

    public ProdutoView() {
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getCdClassificacao() {
        return cdClassificacao;
    }

    public void setCdClassificacao(String cdClassificacao) {
        this.cdClassificacao = cdClassificacao;
    }

    public String getDsEstrutura() {
        return dsEstrutura;
    }

    public void setDsEstrutura(String dsEstrutura) {
        this.dsEstrutura = dsEstrutura;
    }

    public String getCdVenda() {
        return cdVenda;
    }

    public void setCdVenda(String cdVenda) {
        this.cdVenda = cdVenda;
    }

    public String getUnidadeMedidaCompra() {
        return unidadeMedidaCompra;
    }

    public void setUnidadeMedidaCompra(String unidadeMedidaCompra) {
        this.unidadeMedidaCompra = unidadeMedidaCompra;
    }

    public String getUnidadeMedidaVenda() {
        return unidadeMedidaVenda;
    }

    public void setUnidadeMedidaVenda(String unidadeMedidaVenda) {
        this.unidadeMedidaVenda = unidadeMedidaVenda;
    }

    public Double getFatorConversao() {
        return fatorConversao;
    }

    public void setFatorConversao(Double fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    public String getMoedaCompra() {
        return moedaCompra;
    }

    public void setMoedaCompra(String moedaCompra) {
        this.moedaCompra = moedaCompra;
    }

    public String getImportado() {
        return importado;
    }

    public void setImportado(String importado) {
        this.importado = importado;
    }

    public Double getVlPrecoBruto() {
        return vlPrecoBruto;
    }

    public void setVlPrecoBruto(Double vlPrecoBruto) {
        this.vlPrecoBruto = vlPrecoBruto;
    }

    public Double getPeIpi() {
        return peIpi;
    }

    public void setPeIpi(Double peIpi) {
        this.peIpi = peIpi;
    }

    public Double getPeFrete() {
        return peFrete;
    }

    public void setPeFrete(Double peFrete) {
        this.peFrete = peFrete;
    }

    public Double getPeIcms() {
        return peIcms;
    }

    public void setPeIcms(Double peIcms) {
        this.peIcms = peIcms;
    }

    public Double getPePis() {
        return pePis;
    }

    public void setPePis(Double pePis) {
        this.pePis = pePis;
    }

    public Double getPeCofins() {
        return peCofins;
    }

    public void setPeCofins(Double peCofins) {
        this.peCofins = peCofins;
    }

    public String getIpiCusto() {
        return ipiCusto;
    }

    public void setIpiCusto(String ipiCusto) {
        this.ipiCusto = ipiCusto;
    }

    public Integer getPrazoCompra() {
        return prazoCompra;
    }

    public void setPrazoCompra(Integer prazoCompra) {
        this.prazoCompra = prazoCompra;
    }

    public String getNmLinhaProdutos() {
        return nmLinhaProdutos;
    }

    public void setNmLinhaProdutos(String nmLinhaProdutos) {
        this.nmLinhaProdutos = nmLinhaProdutos;
    }

    public String getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(String cdGrupoProduto) {
        this.cdGrupoProduto = cdGrupoProduto;
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        this.nmGrupoProduto = nmGrupoProduto;
    }

    public String getNmMarcarProduto() {
        return nmMarcarProduto;
    }

    public void setNmMarcarProduto(String nmMarcarProduto) {
        this.nmMarcarProduto = nmMarcarProduto;
    }

    @Override
    public String getIdentificador() {
        // Returns the PRODUTOS code "P", which marks this record as a product row for the Registro
        // contract.
        return TipoArquivoExportacaoDadosPrecoVenda.PRODUTOS.getValue();
    }

    @Override
    public String toString() {
        // Columns are appended in the order of the file layout, and the widths passed add up to
        // 640 characters before the closing CRLF; reordering or resizing one append shifts every
        // later column in the line.
        StringBuilder stringBuilder = new StringBuilder();
        // Text columns are space-filled. Decimal columns are first formatted by
        // SpedHelper.formatDecimal with ',' as the separator argument and then filled with '0', so
        // the conversion factor and price keep four decimal digits and the tax rates two.
        stringBuilder.append(StrUtil.lpad(this.cdProduto, 30, " "))
            .append(StrUtil.lpad(this.nmProduto, 100, " "))
            .append(StrUtil.lpad(this.cdClassificacao, 2, " "))
            .append(StrUtil.lpad(this.cdEstrutura, 30, " "))
            .append(StrUtil.lpad(this.dsEstrutura, 100, " "))
            .append(StrUtil.lpad(this.cdVenda, 30, " "))
            .append(StrUtil.lpad(this.unidadeMedidaCompra, 4, " "))
            .append(StrUtil.lpad(this.unidadeMedidaVenda, 4, " "))
            .append(
                StrUtil.lpad(
                    SpedHelper.formatDecimal(this.fatorConversao,
                        ',',
                        "####0.0000"), 10, "0"))
            .append(StrUtil.lpad(this.moedaCompra, 4, " "))
            .append(StrUtil.lpad(this.importado, 1, " "))
            .append(
                StrUtil.lpad(
                    SpedHelper.formatDecimal(this.vlPrecoBruto,
                        ',',
                        "####0.0000"), 10, "0"))
            .append(
                StrUtil.lpad(
                    SpedHelper.formatDecimal(this.peIpi,
                        ',',
                        "####0.00"), 5, "0"))
            .append(
                StrUtil.lpad(
                    SpedHelper.formatDecimal(this.peFrete,
                        ',',
                        "####0.00"), 5, "0"))
            .append(
                StrUtil.lpad(
                    SpedHelper.formatDecimal(this.peIcms,
                        ',',
                        "####0.00"), 5, "0"))
            .append(
                StrUtil.lpad(
                    SpedHelper.formatDecimal(this.pePis,
                        ',',
                        "####0.00"), 5, "0"))
            .append(
                StrUtil.lpad(
                    SpedHelper.formatDecimal(this.peCofins,
                        ',',
                        "####0.00"), 5, "0"))
            .append(StrUtil.lpad(this.ipiCusto, 1, " "))
            .append(StrUtil.lpad(this.prazoCompra.toString(), 3, "0"))
            .append(StrUtil.lpad(this.nmLinhaProdutos, 80, " "))
            .append(StrUtil.lpad(this.cdGrupoProduto == null ? "" : this.cdGrupoProduto.toString(), 6, " "))
            .append(StrUtil.lpad(this.nmGrupoProduto == null ? "" : this.nmGrupoProduto.toString(), 100, " "))
            .append(StrUtil.lpad(this.nmMarcarProduto.toString(), 100, " "))
            .append("\r\n");
        // The returned line already ends in \r\n, so several rows can be concatenated without
        // adding separators.
        return stringBuilder.toString();
    }

}

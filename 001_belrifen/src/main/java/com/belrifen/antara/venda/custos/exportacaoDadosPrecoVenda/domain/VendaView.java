/*
 * Holds one sales row for the sale-price data export and renders it as a fixed-width text line, in
 * the same way as ProdutoView. Setters fill the fields, and toString joins thirteen columns in a
 * fixed order, each through StrUtil.lpad with its width and fill character. getIdentificador tags
 * the row with the VENDAS code. Unlike ProdutoView, no field has a default, so every column that
 * toString dereferences must be set first.
 */
package com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.Registro;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class VendaView implements Registro, Serializable{

    /**
     * Converted with toString() and written space-filled at width 30, so it must be non-null.
     */
    private Integer cdCliente;
    private String nmCliente;
    /**
     * Must be non-null; its text is filled with '0' to width 6, unlike the space-filled client
     * code.
     */
    private Integer cdRepresentante;
    private String nmRepresentante;
    private String nmCidade;
    /**
     * Written at width 30, the same width ProdutoView uses for its product code.
     */
    private String cdProduto;
    /**
     * Volume and price use two decimals and are filled with '0' to width 10, fewer decimals than
     * the four ProdutoView uses for its price.
     */
    private Double volumeVenda;
    private Double precoVenda;
    private String moedaVenda;
    private String unidadeFederacao;
    /**
     * Formatted with two decimals like the other amounts but space-filled to width 5 instead of
     * filled with '0'.
     */
    private Double peBaseImpostos;
    /**
     * Converted with toString(), so it must be non-null; filled with '0' to width 3.
     */
    private Integer prazoVenda;
    /**
     * Plain text filled with '0' to width 6.
     */
    private String periodo;
    private LocalDate dtEmissao;
    private LocalDate dtEntrega;

    public VendaView() {
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public Integer getCdRepresentante() {
        return cdRepresentante;
    }

    public void setCdRepresentante(Integer cdRepresentante) {
        this.cdRepresentante = cdRepresentante;
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public String getNmCidade() {
        return nmCidade;
    }

    public void setNmCidade(String nmCidade) {
        this.nmCidade = nmCidade;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Double getVolumeVenda() {
        return volumeVenda;
    }

    public void setVolumeVenda(Double volumeVenda) {
        this.volumeVenda = volumeVenda;
    }

    public Double getPrecoVenda() {
        return precoVenda;
    }

    public void setPrecoVenda(Double precoVenda) {
        this.precoVenda = precoVenda;
    }

    public String getMoedaVenda() {
        return moedaVenda;
    }

    public void setMoedaVenda(String moedaVenda) {
        this.moedaVenda = moedaVenda;
    }

    public String getUnidadeFederacao() {
        return unidadeFederacao;
    }

    public void setUnidadeFederacao(String unidadeFederacao) {
        this.unidadeFederacao = unidadeFederacao;
    }

    public Double getPeBaseImpostos() {
        return peBaseImpostos;
    }

    public void setPeBaseImpostos(Double peBaseImpostos) {
        this.peBaseImpostos = peBaseImpostos;
    }

    public Integer getPrazoVenda() {
        return prazoVenda;
    }

    public void setPrazoVenda(Integer prazoVenda) {
        this.prazoVenda = prazoVenda;
    }

    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public LocalDate getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        this.dtEntrega = dtEntrega;
    }

    @Override
    public String getIdentificador() {
        // Returns "V", the VENDAS code, marking this record as a sales row.
        return TipoArquivoExportacaoDadosPrecoVenda.VENDAS.getValue();
    }

    @Override
    public String toString() {
        // The widths passed add up to 387 characters before the CRLF; changing one width moves
        // every later column.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(
                    StrUtil.lpad(this.cdCliente.toString(), 30, " "))
                .append(StrUtil.lpad(this.nmCliente, 100, " "))
                .append(StrUtil.lpad(this.cdRepresentante.toString(), 6, "0"))
                .append(StrUtil.lpad(this.nmRepresentante, 80, " "))
                .append(StrUtil.lpad(this.nmCidade, 100, " "))
                .append(StrUtil.lpad(this.cdProduto, 30, " "))
                .append(
                    StrUtil.lpad(
                        SpedHelper.formatDecimal(this.volumeVenda, ',', "####0.00"), 10, "0"))
                .append(
                    StrUtil.lpad(
                        SpedHelper.formatDecimal(this.precoVenda, ',', "####0.00"), 10 ,"0"))
                .append(StrUtil.lpad(this.moedaVenda, 4, " "))
                .append(StrUtil.lpad(this.unidadeFederacao , 3, " "))
                .append(
                    StrUtil.lpad(
                        SpedHelper.formatDecimal(this.peBaseImpostos, ',', "####0.00"), 5, " "))
                .append(StrUtil.lpad(this.prazoVenda.toString(), 3, "0"))
                .append(StrUtil.lpad(this.periodo, 6, "0"))
                .append("\r\n");

        // Includes the \r\n terminator, matching the line ending of ProdutoView rows.
        return stringBuilder.toString();
    }
}

package com.belrifen.antara.materiais.compras.dto;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Flat, read-only row that joins an item of pedido de compra with its cotação data. Its setters
 * fire no property change events, unlike the filter DTOs.
 */
public class PedidoCompraCotacaoViewDTO implements Serializable{
    
    private Integer idItemPedidoCompra;
    private Integer nrPedidoCompra;
    private String dmSituacaoPedido;
    private Integer sqItemPedidoCompra;
    private LocalDate dtEmissaoPedido;
    private String cdProdutoPedido;
    private String nmProdutoPedido;
    /**
     * qtPedido is paired with cdUnidadeMedidaPedido, and qtPedidoGer with
     * cdUnidadeMedidaGerPedido. Keep each quantity with its own unit when converting or
     * displaying.
     */
    private Double qtPedido;
    private String cdUnidadeMedidaPedido;
    private Double qtPedidoGer;
    private String cdUnidadeMedidaGerPedido;
    private Double vlUnitarioPedido;
    private Integer nrCotacao;
    private String dmSituacaoCotacao;
    private String nmFornecedor;
    /**
     * qtCotacaoGer is the cotação's counterpart of qtPedidoGer. Compare quantities only within the
     * same unit pair.
     */
    private Double qtCotacaoGer;
    private String dmVencedora;
    private Double qtCotacao;
    private Double vlUnitarioCotacao;
    private Double vlFreteCotacao;
    private Double vlSeguroCotacao;
    private Double vlDespesasAcessoriasCotacao;
    /**
     * peIpiCotacao and peIcmsCotacao are kept as Double values exactly as loaded. No scaling to or
     * from fractions happens in this class.
     */
    private Double peIpiCotacao;
    private Double peIcmsCotacao;
    private String usuarioStamp;
    
    /**
     * Joins code and name with " - ". For example, "P01" and "Parafuso" give "P01 - Parafuso". A
     * null part is rendered as the text "null" by string concatenation.
     */
    public String getNmProdutoFormatado(){
        return cdProdutoPedido + " - " + nmProdutoPedido;
    }

    /**
     * @return the nrPedidoCompra
     */
    public Integer getNrPedidoCompra() {
        return nrPedidoCompra;
    }

    /**
     * @return the idItemPedidoCompra
     */
    public Integer getIdItemPedidoCompra() {
        return idItemPedidoCompra;
    }

    /**
     * @param idItemPedidoCompra the idItemPedidoCompra to set
     */
    public void setIdItemPedidoCompra(Integer idItemPedidoCompra) {
        this.idItemPedidoCompra = idItemPedidoCompra;
    }

    /**
     * @param nrPedidoCompra the nrPedidoCompra to set
     */
    public void setNrPedidoCompra(Integer nrPedidoCompra) {
        this.nrPedidoCompra = nrPedidoCompra;
    }

    /**
     * @return the dmSituacaoPedido
     */
    public String getDmSituacaoPedido() {
        return dmSituacaoPedido;
    }

    /**
     * @param dmSituacaoPedido the dmSituacaoPedido to set
     */
    public void setDmSituacaoPedido(String dmSituacaoPedido) {
        this.dmSituacaoPedido = dmSituacaoPedido;
    }

    /**
     * @return the sqItemPedidoCompra
     */
    public Integer getSqItemPedidoCompra() {
        return sqItemPedidoCompra;
    }

    /**
     * @param sqItemPedidoCompra the sqItemPedidoCompra to set
     */
    public void setSqItemPedidoCompra(Integer sqItemPedidoCompra) {
        this.sqItemPedidoCompra = sqItemPedidoCompra;
    }

    /**
     * @return the dtEmissaoPedido
     */
    public LocalDate getDtEmissaoPedido() {
        return dtEmissaoPedido;
    }

    /**
     * @param dtEmissaoPedido the dtEmissaoPedido to set
     */
    public void setDtEmissaoPedido(LocalDate dtEmissaoPedido) {
        this.dtEmissaoPedido = dtEmissaoPedido;
    }

    /**
     * @return the cdProdutoPedido
     */
    public String getCdProdutoPedido() {
        return cdProdutoPedido;
    }

    /**
     * @param cdProdutoPedido the cdProdutoPedido to set
     */
    public void setCdProdutoPedido(String cdProdutoPedido) {
        this.cdProdutoPedido = cdProdutoPedido;
    }

    /**
     * @return the nmProdutoPedido
     */
    public String getNmProdutoPedido() {
        return nmProdutoPedido;
    }

    /**
     * @param nmProdutoPedido the nmProdutoPedido to set
     */
    public void setNmProdutoPedido(String nmProdutoPedido) {
        this.nmProdutoPedido = nmProdutoPedido;
    }

    /**
     * @return the qtPedido
     */
    public Double getQtPedido() {
        return qtPedido;
    }

    /**
     * @param qtPedido the qtPedido to set
     */
    public void setQtPedido(Double qtPedido) {
        this.qtPedido = qtPedido;
    }

    /**
     * @return the cdUnidadeMedidaPedido
     */
    public String getCdUnidadeMedidaPedido() {
        return cdUnidadeMedidaPedido;
    }

    /**
     * @param cdUnidadeMedidaPedido the cdUnidadeMedidaPedido to set
     */
    public void setCdUnidadeMedidaPedido(String cdUnidadeMedidaPedido) {
        this.cdUnidadeMedidaPedido = cdUnidadeMedidaPedido;
    }

    /**
     * @return the qtPedidoGer
     */
    public Double getQtPedidoGer() {
        return qtPedidoGer;
    }

    /**
     * @param qtPedidoGer the qtPedidoGer to set
     */
    public void setQtPedidoGer(Double qtPedidoGer) {
        this.qtPedidoGer = qtPedidoGer;
    }

    /**
     * @return the cdUnidadeMedidaGerPedido
     */
    public String getCdUnidadeMedidaGerPedido() {
        return cdUnidadeMedidaGerPedido;
    }

    /**
     * @param cdUnidadeMedidaGerPedido the cdUnidadeMedidaGerPedido to set
     */
    public void setCdUnidadeMedidaGerPedido(String cdUnidadeMedidaGerPedido) {
        this.cdUnidadeMedidaGerPedido = cdUnidadeMedidaGerPedido;
    }

    /**
     * @return the vlUnitarioPedido
     */
    public Double getVlUnitarioPedido() {
        return vlUnitarioPedido;
    }

    /**
     * @param vlUnitarioPedido the vlUnitarioPedido to set
     */
    public void setVlUnitarioPedido(Double vlUnitarioPedido) {
        this.vlUnitarioPedido = vlUnitarioPedido;
    }

    /**
     * @return the nrCotacao
     */
    public Integer getNrCotacao() {
        return nrCotacao;
    }

    /**
     * @param nrCotacao the nrCotacao to set
     */
    public void setNrCotacao(Integer nrCotacao) {
        this.nrCotacao = nrCotacao;
    }

    /**
     * @return the dmSituacaoCotacao
     */
    public String getDmSituacaoCotacao() {
        return dmSituacaoCotacao;
    }

    /**
     * @param dmSituacaoCotacao the dmSituacaoCotacao to set
     */
    public void setDmSituacaoCotacao(String dmSituacaoCotacao) {
        this.dmSituacaoCotacao = dmSituacaoCotacao;
    }

    /**
     * @return the nmFornecedor
     */
    public String getNmFornecedor() {
        return nmFornecedor;
    }

    /**
     * @param nmFornecedor the nmFornecedor to set
     */
    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    /**
     * @return the qtCotacaoGer
     */
    public Double getQtCotacaoGer() {
        return qtCotacaoGer;
    }

    /**
     * @param qtCotacaoGer the qtCotacaoGer to set
     */
    public void setQtCotacaoGer(Double qtCotacaoGer) {
        this.qtCotacaoGer = qtCotacaoGer;
    }

    /**
     * @return the dmVencedora
     */
    public String getDmVencedora() {
        return dmVencedora;
    }

    /**
     * @param dmVencedora the dmVencedora to set
     */
    public void setDmVencedora(String dmVencedora) {
        this.dmVencedora = dmVencedora;
    }

    /**
     * @return the qtCotacao
     */
    public Double getQtCotacao() {
        return qtCotacao;
    }

    /**
     * @param qtCotacao the qtCotacao to set
     */
    public void setQtCotacao(Double qtCotacao) {
        this.qtCotacao = qtCotacao;
    }

    /**
     * @return the vlUnitarioCotacao
     */
    public Double getVlUnitarioCotacao() {
        return vlUnitarioCotacao;
    }

    /**
     * @param vlUnitarioCotacao the vlUnitarioCotacao to set
     */
    public void setVlUnitarioCotacao(Double vlUnitarioCotacao) {
        this.vlUnitarioCotacao = vlUnitarioCotacao;
    }

    /**
     * @return the vlFreteCotacao
     */
    public Double getVlFreteCotacao() {
        return vlFreteCotacao;
    }

    /**
     * @param vlFreteCotacao the vlFreteCotacao to set
     */
    public void setVlFreteCotacao(Double vlFreteCotacao) {
        this.vlFreteCotacao = vlFreteCotacao;
    }

    /**
     * @return the vlSeguroCotacao
     */
    public Double getVlSeguroCotacao() {
        return vlSeguroCotacao;
    }

    /**
     * @param vlSeguroCotacao the vlSeguroCotacao to set
     */
    public void setVlSeguroCotacao(Double vlSeguroCotacao) {
        this.vlSeguroCotacao = vlSeguroCotacao;
    }

    /**
     * @return the vlDespesasAcessoriasCotacao
     */
    public Double getVlDespesasAcessoriasCotacao() {
        return vlDespesasAcessoriasCotacao;
    }

    /**
     * @param vlDespesasAcessoriasCotacao the vlDespesasAcessoriasCotacao to set
     */
    public void setVlDespesasAcessoriasCotacao(Double vlDespesasAcessoriasCotacao) {
        this.vlDespesasAcessoriasCotacao = vlDespesasAcessoriasCotacao;
    }

    /**
     * @return the peIpiCotacao
     */
    public Double getPeIpiCotacao() {
        return peIpiCotacao;
    }

    /**
     * @param peIpiCotacao the peIpiCotacao to set
     */
    public void setPeIpiCotacao(Double peIpiCotacao) {
        this.peIpiCotacao = peIpiCotacao;
    }

    /**
     * @return the peIcmsCotacao
     */
    public Double getPeIcmsCotacao() {
        return peIcmsCotacao;
    }

    /**
     * @param peIcmsCotacao the peIcmsCotacao to set
     */
    public void setPeIcmsCotacao(Double peIcmsCotacao) {
        this.peIcmsCotacao = peIcmsCotacao;
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    /**
     * Uses the Ger quantity, not qtPedido, so the total relies on vlUnitarioPedido being priced
     * per the Ger unit. For example, qtPedidoGer 2.5 and vlUnitarioPedido 4.0 give 10.0.
     */
    public Double getVlTotalPedido(){
        // Both operands are unboxed for the multiplication. Both must be non-null before calling,
        // or a NullPointerException is thrown.
        return qtPedidoGer*vlUnitarioPedido;
    }
    
}

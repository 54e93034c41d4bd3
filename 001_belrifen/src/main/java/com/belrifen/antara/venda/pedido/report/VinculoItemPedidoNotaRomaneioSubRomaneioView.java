/*
 * Carries one row for a Romaneio item: number, sequence, quantities in two units, product, and two
 * status codes kept as raw strings. Besides the plain accessors, three getters build display text:
 * the joined product, a yes/no label chosen from dmFaturado, and a label looked up for dmSituacao
 * through TipoSituacaoRomaneioEnum.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.enums.TipoSituacaoRomaneioEnum;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

public class VinculoItemPedidoNotaRomaneioSubRomaneioView implements Serializable {
    
    private Integer nrRomaneio;
    private Integer sqItem;
    private Double qtPrincipal;
    private Double qtGerencial;
    private Integer idUnidadeMedida;
    private Integer idUnidadeMedidaGer;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private String cdProduto;
    private String nmProduto;
    /**
     * The field starts with a capital I, but its accessors are getIdItemPedido and
     * setIdItemPedido, so bean tools that go through the accessors see the property as
     * idItemPedido.
     */
    private Integer IdItemPedido;
    /**
     * Both codes are stored unchanged; getFaturado and getSituacaoRomaneio only read them to
     * produce text.
     */
    private String dmFaturado;
    private String dmSituacao;

    public VinculoItemPedidoNotaRomaneioSubRomaneioView() {
    }

    public Integer getNrRomaneio() {
        return nrRomaneio;
    }

    public void setNrRomaneio(Integer nrRomaneio) {
        this.nrRomaneio = nrRomaneio;
    }

    public Integer getSqItem() {
        return sqItem;
    }

    public void setSqItem(Integer sqItem) {
        this.sqItem = sqItem;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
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

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
        this.idUnidadeMedidaGer = idUnidadeMedidaGer;
    }

    public Integer getIdUnidadeMedidaGer() {
        return idUnidadeMedidaGer;
    }

    public void setIdItemPedido(Integer IdItemPedido) {
        this.IdItemPedido = IdItemPedido;
    }

    public Integer getIdItemPedido() {
        return IdItemPedido;
    }
    
    /**
     * Same hyphen join as in the note view: "10" and "X" give "10-X", and a null part prints as
     * "null".
     */
    public String getProdutoFormatted() {
        return cdProduto + "-" + nmProduto;
    }

    public void setDmFaturado(String dmFaturado) {
        this.dmFaturado = dmFaturado;
    }

    public String getDmFaturado() {
        return dmFaturado;
    }
    
    /**
     * Only the exact string "S" selects the message for key "SIM"; "s", "N", an empty string or
     * null all select key "NAO". The label text is whatever DefaultMessages returns for that key.
     */
    public String getFaturado() {
        return "S".equals(dmFaturado) ? DefaultMessages.get("SIM")
                                      : DefaultMessages.get("NAO");
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    /**
     * Passes the stored code unchanged to getDomainOption on the situacaoRomaneio options and
     * returns that option's meaning as a string; the result for an unknown or null code depends on
     * getDomainOption.
     */
    public String getSituacaoRomaneio() {
        return TipoSituacaoRomaneioEnum.situacaoRomaneio()
                                       .getDomainOption(dmSituacao)
                                       .getMeaning()
                                       .toString();
    }
}

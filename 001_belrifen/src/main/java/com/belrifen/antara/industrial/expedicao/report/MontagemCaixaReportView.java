/*
 * Serializable row bean for the box-assembly report, one instance per assembly item.
 * MontagemCaixaReportService selects columns under aliases that match these field names and passes
 * this class to the query so results come back as instances of it. The class holds only plain
 * fields with getters and setters and has no logic of its own.
 */
package com.belrifen.antara.industrial.expedicao.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class MontagemCaixaReportView implements Serializable {

    /**
     * Box number, also the first sort key of the query.
     */
    private Integer nrCaixa;
    private String nmEmbalagem;
    /**
     * Joda LocalDate, so the assembly date carries no time of day.
     */
    private LocalDate dtMontagemCaixa;
    /**
     * Holds the customer's cdPessoa code.
     */
    private Integer cdCliente;

    private Integer nrPedido;
    private Integer nrAno;
    private String nmTipoPedido;
    private Integer sqItemPedido;
    /**
     * Null when the order item has no customer article, since that join is the only outer one.
     */
    private String nmArtigoCliente;
    /**
     * Holds the volume number of the roll packed in the box.
     */
    private Integer nrRolo;
    /**
     * Packaging of the roll's volume, distinct from nmEmbalagem, which belongs to the box.
     */
    private String nmEmbalagemRolo;
    /**
     * Item quantity expressed in the unit given by cdUnidadeMedida.
     */
    private Double qtPrincipal;
    private String cdUnidadeMedida;
    /**
     * Item quantity expressed in the managerial unit given by cdUnidadeMedidaGer.
     */
    private Double qtGerencial;
    private String cdUnidadeMedidaGer;
    /**
     * Free-text colour taken from the order item.
     */
    private String txCorCliente;

    /**
     * The explicit no-argument constructor keeps the bean instantiable with every field null until
     * the setters fill it.
     */
    public MontagemCaixaReportView() {
    }

    public Integer getNrCaixa() {
        return nrCaixa;
    }

    public void setNrCaixa(Integer nrCaixa) {
        this.nrCaixa = nrCaixa;
    }

    public String getNmEmbalagem() {
        return nmEmbalagem;
    }

    public void setNmEmbalagem(String nmEmbalagem) {
        this.nmEmbalagem = nmEmbalagem;
    }

    public LocalDate getDtMontagemCaixa() {
        return dtMontagemCaixa;
    }

    public void setDtMontagemCaixa(LocalDate dtMontagemCaixa) {
        this.dtMontagemCaixa = dtMontagemCaixa;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public String getNmTipoPedido() {
        return nmTipoPedido;
    }

    public void setNmTipoPedido(String nmTipoPedido) {
        this.nmTipoPedido = nmTipoPedido;
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        this.sqItemPedido = sqItemPedido;
    }

    public String getNmArtigoCliente() {
        return nmArtigoCliente;
    }

    public void setNmArtigoCliente(String nmArtigoCliente) {
        this.nmArtigoCliente = nmArtigoCliente;
    }

    public Integer getNrRolo() {
        return nrRolo;
    }

    public void setNrRolo(Integer nrRolo) {
        this.nrRolo = nrRolo;
    }

    public String getNmEmbalagemRolo() {
        return nmEmbalagemRolo;
    }

    public void setNmEmbalagemRolo(String nmEmbalagemRolo) {
        this.nmEmbalagemRolo = nmEmbalagemRolo;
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

    public String getTxCorCliente() {
        return txCorCliente;
    }

    public void setTxCorCliente(String txCorCliente) {
        this.txCorCliente = txCorCliente;
    }

}

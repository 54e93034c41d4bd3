/*
 * Carries one classification row of a trim-utilization query as a serializable bean. The row holds
 * the utilization model and its item with name, unit, peCorte and sequence, the classification,
 * the production order, descriptive product and unit fields, two classification dates, the pele's
 * area and sequence, and the order's client names and number. Almost every member is a plain
 * getter or setter with no validation or derived state. Two getters read through the production
 * order instead of a stored field. getStrOrdemProducao formats it and needs it set, while
 * getQtExpedicaoOP returns null when it is absent.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaClassificacaoAproveitamentoRecorteView implements Serializable {

    /**
     * The model id and the model item id are held as separate plain values. Nothing in this class
     * checks that the item belongs to the model, so callers must keep the pair consistent.
     */
    private Integer idModeloAproveitamentoCorte;
    private String nmModeloAproveitamento;
    private String nmUnidadeMedidaModelo;
    private Integer idModeloAproveitamentoItem;
    private String nmClassificacao;
    /**
     * Stored exactly as given. Unlike the quantity lookups of the corte views, this bean does no
     * scaling, rounding or null-to-zero conversion on it.
     */
    private Double peCorte;
    private Integer sqItemModelo;
    private Integer idClassificacaoAproveitamento;
    /**
     * The only field the two derived getters read. It holds a reference to the object passed to
     * the setter, so later changes to that order show through getStrOrdemProducao and
     * getQtExpedicaoOP.
     */
    private OrdemProducao ordemProducao;
    private String nmArtigo;
    private String nmCor;
    private String nmEspessura;
    private String nmUnPrincipal;
    private String nmUnGerencial;
    /**
     * The id and the name fields of the management unit are set independently. This class never
     * derives one from the other or checks that they agree.
     */
    private Integer idUnidadeMedidaGerencial;
    /**
     * dtClassificacao and dtClassificacaoPele are independent Joda LocalDate values with no time
     * or zone. Neither getter fills one from the other when it is null.
     */
    private LocalDate dtClassificacao;
    /**
     * Stored as given. No getter here derives totals or ratios from this area or from sqPele.
     */
    private Double qtAreaPele;
    private Integer sqPele;
    private LocalDate dtClassificacaoPele;
    /**
     * Both client name fields are kept separately. A getter never falls back from one to the other
     * when one of them is null.
     */
    private String nmRazaoSocialClientePedido;
    private String nmFantasiaClientePedido;
    private Integer nrPedido;

    public Integer getIdUnidadeMedidaGerencial() {
        return idUnidadeMedidaGerencial;
    }

    public void setIdUnidadeMedidaGerencial(Integer idUnidadeMedidaGerencial) {
        this.idUnidadeMedidaGerencial = idUnidadeMedidaGerencial;
    }

    public Integer getIdModeloAproveitamentoCorte() {
        return idModeloAproveitamentoCorte;
    }

    public void setIdModeloAproveitamentoCorte(Integer idModeloAproveitamentoCorte) {
        this.idModeloAproveitamentoCorte = idModeloAproveitamentoCorte;
    }

    public Integer getIdModeloAproveitamentoItem() {
        return idModeloAproveitamentoItem;
    }

    public void setIdModeloAproveitamentoItem(Integer idModeloAproveitamentoItem) {
        this.idModeloAproveitamentoItem = idModeloAproveitamentoItem;
    }

    public String getNmClassificacao() {
        return nmClassificacao;
    }

    public void setNmClassificacao(String nmClassificacao) {
        this.nmClassificacao = nmClassificacao;
    }

    public Double getPeCorte() {
        return peCorte;
    }

    public void setPeCorte(Double peCorte) {
        this.peCorte = peCorte;
    }

    public Integer getSqItemModelo() {
        return sqItemModelo;
    }

    public void setSqItemModelo(Integer sqItemModelo) {
        this.sqItemModelo = sqItemModelo;
    }

    public Integer getIdClassificacaoAproveitamento() {
        return idClassificacaoAproveitamento;
    }

    public void setIdClassificacaoAproveitamento(Integer idClassificacaoAproveitamento) {
        this.idClassificacaoAproveitamento = idClassificacaoAproveitamento;
    }

    public Double getQtAreaPele() {
        return qtAreaPele;
    }

    public void setQtAreaPele(Double qtAreaPele) {
        this.qtAreaPele = qtAreaPele;
    }

    public Integer getSqPele() {
        return sqPele;
    }

    public void setSqPele(Integer sqPele) {
        this.sqPele = sqPele;
    }

    public String getNmUnidadeMedidaModelo() {
        return nmUnidadeMedidaModelo;
    }

    public void setNmUnidadeMedidaModelo(String nmUnidadeMedidaModelo) {
        this.nmUnidadeMedidaModelo = nmUnidadeMedidaModelo;
    }

    public LocalDate getDtClassificacao() {
        return dtClassificacao;
    }

    public void setDtClassificacao(LocalDate dtClassificacao) {
        this.dtClassificacao = dtClassificacao;
    }

    /**
     * Delegates formatting to the order's toFormatedString. With no order set, the call fails with
     * a NullPointerException, unlike getQtExpedicaoOP, so the order must be set before this getter
     * is read.
     */
    public String getStrOrdemProducao() {
        return this.ordemProducao.toFormatedString();
    }

    public String getNmModeloAproveitamento() {
        return nmModeloAproveitamento;
    }

    public void setNmModeloAproveitamento(String nmModeloAproveitamento) {
        this.nmModeloAproveitamento = nmModeloAproveitamento;
    }

    public LocalDate getDtClassificacaoPele() {
        return dtClassificacaoPele;
    }

    public void setDtClassificacaoPele(LocalDate dtClassificacaoPele) {
        this.dtClassificacaoPele = dtClassificacaoPele;
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getNmEspessura() {
        return nmEspessura;
    }

    public void setNmEspessura(String nmEspessura) {
        this.nmEspessura = nmEspessura;
    }

    public String getNmUnPrincipal() {
        return nmUnPrincipal;
    }

    public void setNmUnPrincipal(String nmUnPrincipal) {
        this.nmUnPrincipal = nmUnPrincipal;
    }

    public String getNmUnGerencial() {
        return nmUnGerencial;
    }

    public void setNmUnGerencial(String nmUnGerencial) {
        this.nmUnGerencial = nmUnGerencial;
    }

    public String getNmRazaoSocialClientePedido() {
        return nmRazaoSocialClientePedido;
    }

    public void setNmRazaoSocialClientePedido(String nmRazaoSocialClientePedido) {
        this.nmRazaoSocialClientePedido = nmRazaoSocialClientePedido;
    }

    public String getNmFantasiaClientePedido() {
        return nmFantasiaClientePedido;
    }

    public void setNmFantasiaClientePedido(String nmFantasiaClientePedido) {
        this.nmFantasiaClientePedido = nmFantasiaClientePedido;
    }

    /**
     * Returns null when no order is set. Otherwise it returns whatever the order's getQtExpedicao
     * gives, so a null result alone does not show which case occurred.
     */
    public Double getQtExpedicaoOP(){
       return null != ordemProducao ?  ordemProducao.getQtExpedicao() : null;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }
}

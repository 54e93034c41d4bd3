/*
 * Holds one flat, mutable row of production-control data. The row is filled field by field through
 * setters after the empty constructor and read back through plain getters. Beyond storage it
 * derives values on each call rather than caching them. getQtSaldoOP nets the principal
 * quantities, and getQtSaldoGerOP nets the managerial ones but switches to scaling the principal
 * balance once managerial expedition is positive. getOrdemProducaoFormatted joins four identifying
 * fields into one label, and compareTo gives a four-key ordering for sorting lists of rows. No
 * setter validates its input, so any field may be null until it is set.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Serializable, so every non-transient field value must itself be serializable for an instance to
 * be written out. Comparable relies on compareTo below, which reads four fields that must be
 * non-null on both rows.
 */
public class ControleProducaoElaboracaoView implements Serializable, Comparable<ControleProducaoElaboracaoView> {
    /**
     * Order number; the second key in compareTo and the first part of the formatted label.
     */
    private Integer nrOrdemProducao;
    /**
     * This field and cdLetraEmpresa form the middle of getOrdemProducaoFormatted, with the company
     * letter placed before this one.
     */
    private String txLetraAno;
    private String cdLetraEmpresa;
    private org.joda.time.LocalDate dtEntrada;
    private String dmSituacaoOrdemProducao;
    private Integer idOrdemProducao;
    /**
     * Quantities from here are boxed and may be null, and the balance getters read each null as
     * zero instead of failing on unboxing. The Ger fields feed getQtSaldoGerOP and the others feed
     * getQtSaldoOP, except that qtExpedicao also serves as the divisor in the managerial ratio.
     */
    private Double qtGerencialOP;
    private Double qtPrincipalOP;
    private Double qtExpedicaoGer;
    private Double qtDesclassificadaGer;
    /**
     * Has no principal counterpart: it is deducted only in the first step of the managerial
     * balance.
     */
    private Double qtCorteGer;
    private Double qtExpedicao;
    private Double qtDesclassificada;
    /**
     * Added, not deducted, in getQtSaldoOP, and it has no managerial counterpart.
     */
    private Double qtRegularizacao;
    /**
     * The last key in compareTo and the last part of the label. It is compared as text, so "10"
     * sorts before "9".
     */
    private String cdTipoOrdemProducao;
    private String cdArtigo;
    private String nmArtigo;
    private String cdCor;
    private String nmCor;
    private String cdEspessura;
    private String nmEspessura;
    private String cdTipoAcabado;
    private String nmTipoAcabado;
    private String cdProduto;
    private String nmProduto;
    /**
     * Unit ids and codes for the order's principal and managerial quantities. They are only
     * stored; the balance math never converts between units.
     */
    private Integer idUnidadeMedidaOrdemProducao;
    private String cdUnidadeMedidaOrdemProducao;
    private Integer idUnidadeMedidaGerOrdemProducao;
    private String cdUnidadeMedidaGerOrdemProducao;
    /**
     * Fields from here through nmFantasiaCliente describe the linked order item and its order. Of
     * these, only nrAno is read elsewhere in this class, as a compareTo key.
     */
    private Integer idRoteiroItemPedido;
    private Integer sqRoteiroItemPedido;
    private Double qtAtendidaPedido;
    private Double qtAtendidaPedidoGer;
    private Integer idItemPedido;
    private Integer sqItemPedido;
    private Double qtPedido;
    private Double qtPedidoGer;
    private String dmSituacaoItemPedido;
    private org.joda.time.LocalDate dtEntregaItemPedido;
    private org.joda.time.LocalDate dtConfirmacaoPedido;
    private Integer idUnidadeMedidaItemPedido;
    private String cdUnidadeMedidaItemPedido;
    private String dmTipoMedidaItemPedido;
    private Integer idUnidadeMedidaGerItemPedido;
    private String cdUnidadeMedidaGerItemPedido;
    private String dmTipoMedidaGerItemPedido;
    private Integer idPedido;
    private Integer nrPedido;
    /**
     * The third key in compareTo, so it must be non-null on both rows being compared.
     */
    private Integer nrAno;
    private org.joda.time.LocalDate dtEmissaoPedido;
    private Integer idTipoPedido;
    private String nmTipoPedido;
    private String nrPedidoCliente;
    private Integer cdCliente;
    private String nmFantasiaCliente;
    private Integer idOpOperacional;
    private String nmOperacionalItem;
    private Integer sqOpOperacional;
    private Integer idOperacaoOpProgramacao;
    /**
     * The first key in compareTo, so sorted rows group by this code before any other field is
     * consulted.
     */
    private Integer cdOperacaoOpProgramacao;
    private String nmOperacaoOpProgramacao;
    private Integer idOperacao;
    private Integer cdOperacao;
    private String nmOperacao;
    private String nmGrupoOperacao;
    /**
     * A LocalDateTime carrying the time of day, unlike the other date fields, which are date-only
     * LocalDate values.
     */
    private LocalDateTime dtProgramada;

    /**
     * The setter stores the reference it receives and the getter hands out that same reference.
     * Nothing here copies the list, so changes made through either side are visible to the other.
     */
    private List<QuantidadeUnidadePrincipalGerencial> totaisOrdensProducoesOperacaoOpProgramacao;

    /**
     * Leaves every field null. Callers must set at least the four compareTo keys before sorting.
     */
    public ControleProducaoElaboracaoView() {
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public LocalDate getDtEntrada() {
        return dtEntrada;
    }

    public void setDtEntrada(LocalDate dtEntrada) {
        this.dtEntrada = dtEntrada;
    }

    public String getDmSituacaoOrdemProducao() {
        return dmSituacaoOrdemProducao;
    }

    public void setDmSituacaoOrdemProducao(String dm) {
        this.dmSituacaoOrdemProducao = dm;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    /**
     * Computes the managerial balance in two ways. It first passes qtGerencialOP, qtExpedicaoGer,
     * qtDesclassificadaGer and qtCorteGer, each null replaced by 0, to DecimalUtil.subtrair with 3
     * as the leading argument. When qtExpedicaoGer is positive, that result is discarded and the
     * balance is instead derived from getQtSaldoOP.
     */
    public Double getQtSaldoGerOP() {

        // Each ternary mixes an int 0 with a Double, so the argument becomes a primitive double.
        // The null test runs before the unboxing, which keeps a null field from throwing.
        Double qtSaldoGerencial = DecimalUtil.subtrair(3, qtGerencialOP == null ? 0 : qtGerencialOP,
                qtExpedicaoGer == null ? 0 : qtExpedicaoGer,
                qtDesclassificadaGer == null ? 0 : qtDesclassificadaGer,
                qtCorteGer == null ? 0 : qtCorteGer);
        // With expedition, the managerial balance follows the principal balance at the expedition ratio
        if (qtExpedicaoGer != null && qtExpedicaoGer > 0) {
            // Example: principal 100, qtExpedicao 30, qtDesclassificada 5 and qtRegularizacao 2
            // give getQtSaldoOP 67. With qtExpedicaoGer 60 the expedition ratio is 60/30 = 2, so
            // the result is 67 × 2 = 134, regardless of qtGerencialOP or qtCorteGer. The division
            // is called with 8 and the multiplication with 3.
            qtSaldoGerencial = DecimalUtil.multiplicar(getQtSaldoOP(),
                    DecimalUtil.dividir(qtExpedicaoGer, qtExpedicao, 8),
                    3);
        }
        // Holds the subtraction result when qtExpedicaoGer is null, zero or negative, and the
        // scaled principal balance otherwise.
        return qtSaldoGerencial;
    }

    /**
     * Principal balance: qtPrincipalOP minus qtExpedicao and qtDesclassificada, plus
     * qtRegularizacao, with any null read as 0. The sum uses plain double arithmetic with no
     * rounding step, so it can carry binary fractions. It never returns null, and a row with all
     * four fields null yields 0.0.
     */
    public Double getQtSaldoOP() {
        return (qtPrincipalOP == null ? 0 : qtPrincipalOP) -
                (qtExpedicao == null ? 0 : qtExpedicao) -
                (qtDesclassificada == null ? 0 : qtDesclassificada) +
                (qtRegularizacao == null ? 0 : qtRegularizacao);

    }

    public void setQtGerencialOP(Double qtGerencialOP) {
        this.qtGerencialOP = qtGerencialOP;
    }

    public Double getQtGerencialOP() {
        return qtGerencialOP;
    }

    public void setQtPrincipalOP(Double qtPrincipalOP) {
        this.qtPrincipalOP = qtPrincipalOP;
    }

    public Double getQtPrincipalOP() {
        return qtPrincipalOP;
    }

    public void setQtCorteGer(Double qtCorteGer) {
        this.qtCorteGer = qtCorteGer;
    }

    public Double getQtCorteGer() {
        return qtCorteGer;
    }

    public void setQtDesclassificada(Double qtDesclassificada) {
        this.qtDesclassificada = qtDesclassificada;
    }

    public Double getQtDesclassificada() {
        return qtDesclassificada;
    }

    public void setQtDesclassificadaGer(Double qtDesclassificadaGer) {
        this.qtDesclassificadaGer = qtDesclassificadaGer;
    }

    public Double getQtDesclassificadaGer() {
        return qtDesclassificadaGer;
    }

    public void setQtExpedicao(Double qtExpedicao) {
        this.qtExpedicao = qtExpedicao;
    }

    public Double getQtExpedicao() {
        return qtExpedicao;
    }

    public void setQtExpedicaoGer(Double qtExpedicaoGer) {
        this.qtExpedicaoGer = qtExpedicaoGer;
    }

    public Double getQtExpedicaoGer() {
        return qtExpedicaoGer;
    }

    public void setQtRegularizacao(Double qtRegularizacao) {
        this.qtRegularizacao = qtRegularizacao;
    }

    public Double getQtRegularizacao() {
        return qtRegularizacao;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getCdCor() {
        return cdCor;
    }

    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getCdEspessura() {
        return cdEspessura;
    }

    public void setCdEspessura(String cdEspessura) {
        this.cdEspessura = cdEspessura;
    }

    public String getNmEspessura() {
        return nmEspessura;
    }

    public void setNmEspessura(String nmEspessura) {
        this.nmEspessura = nmEspessura;
    }

    public String getCdTipoAcabado() {
        return cdTipoAcabado;
    }

    public void setCdTipoAcabado(String cdTipoAcabado) {
        this.cdTipoAcabado = cdTipoAcabado;
    }

    public String getNmTipoAcabado() {
        return nmTipoAcabado;
    }

    public void setNmTipoAcabado(String nmTipoAcabado) {
        this.nmTipoAcabado = nmTipoAcabado;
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

    public Integer getIdUnidadeMedidaOrdemProducao() {
        return idUnidadeMedidaOrdemProducao;
    }

    public void setIdUnidadeMedidaOrdemProducao(Integer idUnidadeMedidaOrdemProducao) {
        this.idUnidadeMedidaOrdemProducao = idUnidadeMedidaOrdemProducao;
    }

    public String getCdUnidadeMedidaOrdemProducao() {
        return cdUnidadeMedidaOrdemProducao;
    }

    public void setCdUnidadeMedidaOrdemProducao(String cdUnidadeMedidaOrdemProducao) {
        this.cdUnidadeMedidaOrdemProducao = cdUnidadeMedidaOrdemProducao;
    }

    public Integer getIdUnidadeMedidaGerOrdemProducao() {
        return idUnidadeMedidaGerOrdemProducao;
    }

    public void setIdUnidadeMedidaGerOrdemProducao(Integer idUnidadeMedidaGerOrdemProducao) {
        this.idUnidadeMedidaGerOrdemProducao = idUnidadeMedidaGerOrdemProducao;
    }

    public String getCdUnidadeMedidaGerOrdemProducao() {
        return cdUnidadeMedidaGerOrdemProducao;
    }

    public void setCdUnidadeMedidaGerOrdemProducao(String cdUnidadeMedidaGerOrdemProducao) {
        this.cdUnidadeMedidaGerOrdemProducao = cdUnidadeMedidaGerOrdemProducao;
    }

    public Integer getIdRoteiroItemPedido() {
        return idRoteiroItemPedido;
    }

    public void setIdRoteiroItemPedido(Integer idRoteiroItemPedido) {
        this.idRoteiroItemPedido = idRoteiroItemPedido;
    }

    public Integer getSqRoteiroItemPedido() {
        return sqRoteiroItemPedido;
    }

    public void setSqRoteiroItemPedido(Integer sqRoteiroItemPedido) {
        this.sqRoteiroItemPedido = sqRoteiroItemPedido;
    }

    public Double getQtAtendidaPedido() {
        return qtAtendidaPedido;
    }

    public void setQtAtendidaPedido(Double qtAtendidaPedido) {
        this.qtAtendidaPedido = qtAtendidaPedido;
    }

    public Double getQtAtendidaPedidoGer() {
        return qtAtendidaPedidoGer;
    }

    public void setQtAtendidaPedidoGer(Double qtAtendidaPedidoGer) {
        this.qtAtendidaPedidoGer = qtAtendidaPedidoGer;
    }

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setIdItemPedido(Integer idItemPedido) {
        this.idItemPedido = idItemPedido;
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        this.sqItemPedido = sqItemPedido;
    }

    public Double getQtPedido() {
        return qtPedido;
    }

    public void setQtPedido(Double qtPedido) {
        this.qtPedido = qtPedido;
    }

    public Double getQtPedidoGer() {
        return qtPedidoGer;
    }

    public void setQtPedidoGer(Double qtPedidoGer) {
        this.qtPedidoGer = qtPedidoGer;
    }

    public String getDmSituacaoItemPedido() {
        return dmSituacaoItemPedido;
    }

    public void setDmSituacaoItemPedido(String dm) {
        this.dmSituacaoItemPedido = dm;
    }

    public LocalDate getDtEntregaItemPedido() {
        return dtEntregaItemPedido;
    }

    public void setDtEntregaItemPedido(LocalDate dtEntregaItemPedido) {
        this.dtEntregaItemPedido = dtEntregaItemPedido;
    }

    public LocalDate getDtConfirmacaoPedido() {
        return dtConfirmacaoPedido;
    }

    public void setDtConfirmacaoPedido(LocalDate dtConfirmacaoPedido) {
        this.dtConfirmacaoPedido = dtConfirmacaoPedido;
    }

    public Integer getIdUnidadeMedidaItemPedido() {
        return idUnidadeMedidaItemPedido;
    }

    public void setIdUnidadeMedidaItemPedido(Integer idUnidadeMedidaItemPedido) {
        this.idUnidadeMedidaItemPedido = idUnidadeMedidaItemPedido;
    }

    public String getCdUnidadeMedidaItemPedido() {
        return cdUnidadeMedidaItemPedido;
    }

    public void setCdUnidadeMedidaItemPedido(String cdUnidadeMedidaItemPedido) {
        this.cdUnidadeMedidaItemPedido = cdUnidadeMedidaItemPedido;
    }

    public String getDmTipoMedidaItemPedido() {
        return dmTipoMedidaItemPedido;
    }

    public void setDmTipoMedidaItemPedido(String dm) {
        this.dmTipoMedidaItemPedido = dm;
    }

    public Integer getIdUnidadeMedidaGerItemPedido() {
        return idUnidadeMedidaGerItemPedido;
    }

    public void setIdUnidadeMedidaGerItemPedido(Integer idUnidadeMedidaGerItemPedido) {
        this.idUnidadeMedidaGerItemPedido = idUnidadeMedidaGerItemPedido;
    }

    public String getCdUnidadeMedidaGerItemPedido() {
        return cdUnidadeMedidaGerItemPedido;
    }

    public void setCdUnidadeMedidaGerItemPedido(String cdUnidadeMedidaGerItemPedido) {
        this.cdUnidadeMedidaGerItemPedido = cdUnidadeMedidaGerItemPedido;
    }

    public String getDmTipoMedidaGerItemPedido() {
        return dmTipoMedidaGerItemPedido;
    }

    public void setDmTipoMedidaGerItemPedido(String dm) {
        this.dmTipoMedidaGerItemPedido = dm;
    }


    public Integer getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(Integer idPedido) {
        this.idPedido = idPedido;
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

    public LocalDate getDtEmissaoPedido() {
        return dtEmissaoPedido;
    }

    public void setDtEmissaoPedido(LocalDate dtEmissaoPedido) {
        this.dtEmissaoPedido = dtEmissaoPedido;
    }

    public Integer getIdTipoPedido() {
        return idTipoPedido;
    }

    public void setIdTipoPedido(Integer idTipoPedido) {
        this.idTipoPedido = idTipoPedido;
    }

    public String getNmTipoPedido() {
        return nmTipoPedido;
    }

    public void setNmTipoPedido(String nmTipoPedido) {
        this.nmTipoPedido = nmTipoPedido;
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        this.nrPedidoCliente = nrPedidoCliente;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmFantasiaCliente() {
        return nmFantasiaCliente;
    }

    public void setNmFantasiaCliente(String nmFantasiaCliente) {
        this.nmFantasiaCliente = nmFantasiaCliente;
    }

    public Integer getIdOpOperacional() {
        return idOpOperacional;
    }

    public void setIdOpOperacional(Integer idOpOperacional) {
        this.idOpOperacional = idOpOperacional;
    }

    public String getNmOperacionalItem() {
        return nmOperacionalItem;
    }

    public void setNmOperacionalItem(String nmOperacionalItem) {
        this.nmOperacionalItem = nmOperacionalItem;
    }

    public Integer getSqOpOperacional() {
        return sqOpOperacional;
    }

    public void setSqOpOperacional(Integer sqOpOperacional) {
        this.sqOpOperacional = sqOpOperacional;
    }

    public Integer getIdOperacaoOpProgramacao() {
        return idOperacaoOpProgramacao;
    }

    public void setIdOperacaoOpProgramacao(Integer idOperacaoOpProgramacao) {
        this.idOperacaoOpProgramacao = idOperacaoOpProgramacao;
    }

    public Integer getCdOperacaoOpProgramacao() {
        return cdOperacaoOpProgramacao;
    }

    public void setCdOperacaoOpProgramacao(Integer cdOperacaoOpProgramacao) {
        this.cdOperacaoOpProgramacao = cdOperacaoOpProgramacao;
    }

    public String getNmOperacaoOpProgramacao() {
        return nmOperacaoOpProgramacao;
    }

    public void setNmOperacaoOpProgramacao(String nmOperacaoOpProgramacao) {
        this.nmOperacaoOpProgramacao = nmOperacaoOpProgramacao;
    }

    public Integer getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Integer idOperacao) {
        this.idOperacao = idOperacao;
    }

    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(Integer cdOperacao) {
        this.cdOperacao = cdOperacao;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }

    public String getNmGrupoOperacao() {
        return nmGrupoOperacao;
    }

    public void setNmGrupoOperacao(String nmGrupoOperacao) {
        this.nmGrupoOperacao = nmGrupoOperacao;
    }

    public LocalDateTime getDtProgramada() {
        return dtProgramada;
    }

    public void setDtProgramada(LocalDateTime dtProgramada) {
        this.dtProgramada = dtProgramada;
    }

    /**
     * Joins the order number, company letter, txLetraAno and cdTipoOrdemProducao with hyphens. A
     * null part is written as the text null rather than throwing. For example, 1234, A, B and C
     * give 1234-A-B-C.
     */
    public String getOrdemProducaoFormatted() {
        return "" + getNrOrdemProducao() + "-" + getCdLetraEmpresa() + "-" + getTxLetraAno() + "-" + getCdTipoOrdemProducao();
    }

    /**
     * Sorts by cdOperacaoOpProgramacao, then nrOrdemProducao, then nrAno, then
     * cdTipoOrdemProducao, consulting each key only when all earlier keys tie. The three Integer
     * keys compare numerically and the last compares as a String. A null key on either row throws
     * NullPointerException, because compareTo is called on it or with it.
     */
    public int compareTo(ControleProducaoElaboracaoView o) {
        int compareTo;
        // Example: operation codes 10 and 20 decide at once with a negative result. With equal
        // codes, equal order numbers 500 and equal years, the comparison falls through to the type
        // codes, where "B" against "A" is positive and places this row after the other.
        compareTo = this.getCdOperacaoOpProgramacao().compareTo(o.getCdOperacaoOpProgramacao());

        if (compareTo == 0)
            compareTo = this.getNrOrdemProducao().compareTo(o.getNrOrdemProducao());

        if (compareTo == 0)
            compareTo = this.getNrAno().compareTo(o.getNrAno());

        if (compareTo == 0)
            compareTo = this.getCdTipoOrdemProducao().compareTo(o.getCdTipoOrdemProducao());

        // Zero only when all four keys match. Every other field is ignored, so two rows for
        // different order items or dates can compare as equal.
        return compareTo;
    }

    /**
     * Returns the stored list itself, or null if the setter was never called.
     */
    public List<QuantidadeUnidadePrincipalGerencial> getTotaisOrdensProducoesOperacaoOpProgramacao() {
        return totaisOrdensProducoesOperacaoOpProgramacao;
    }

    public void setTotaisOrdensProducoesOperacaoOpProgramacao(List<QuantidadeUnidadePrincipalGerencial> totaisOrdensProducoesOperacaoOpProgramacao) {
        this.totaisOrdensProducoesOperacaoOpProgramacao = totaisOrdensProducoesOperacaoOpProgramacao;
    }

}

/*
 * One report row, shared by all categories. Each source fills only the fields its category uses
 * and leaves the rest null. Derived getters build the display strings: the description format is
 * chosen from the row's report type, and the order's parts are combined into one label. The
 * derived getters return null when their key field is null.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.InformeAutorizadoReportTypeEnum;
import com.belrifen.antara.enums.TipoInformeAutorizadoEnum;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InformeAutorizadoRepView implements Serializable {

    private Integer cdOperacao;

    private String nmOperacao;

    private Integer idOrdemProducao;

    private Integer nrOrdemProducao;

    private String cdLetraEmpresa;

    private String txLetraAno;

    private String cdTipoOrdemProducao;

    private String nmUsuarioAutorizador;

    private Date dtInforme;

    /**
     * Row category. It is set directly, through the TipoInformeAutorizadoEnum adapter, or by the
     * report service for product-change rows, and getDescricao reads it to pick the description
     * format.
     */
    private InformeAutorizadoReportTypeEnum dmTipoInformeAutorizado;

    private String produtoOpAntigo;

    private String produtoOpAtual;

    private String valorAntigo;

    private String valorAtual;

    private String observacao;

    private String programaToFormattedString;

    private String ordemProducaoToFormattedString;

    private Double qtAjuste;

    private String cdUnidadeMedidaAjuste;

    /**
     * Upper-cases using the default locale; null stays null.
     */
    public String getNmUsuarioAutorizador() {
        if (this.nmUsuarioAutorizador != null) {
            return this.nmUsuarioAutorizador.toUpperCase();
        }

        return null;
    }

    public void setNmUsuarioAutorizador(String nmUsuarioAutorizador) {
        this.nmUsuarioAutorizador = nmUsuarioAutorizador;
    }

    public Date getDtInforme() {
        return dtInforme;
    }

    public void setDtInforme(Date dtInforme) {
        this.dtInforme = dtInforme;
    }

    /**
     * Builds a new formatter on each call. The pattern gives a two-digit day, month and year, then
     * 24-hour time with seconds. A null date gives null.
     */
    public String getDtInformeFormatted() {
        if (this.dtInforme != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

            return sdf.format(getDtInforme());
        }

        return null;
    }

    /**
     * The checks run in order and the first match wins. A discard release always shows valorAtual,
     * even when an operation is set. A product change shows "old -> new", and a null side prints
     * as "null". A max-quantity closing with a quantity shows the type, quantity and unit:
     * qtAjuste 12.5 with unit KG gives "<type> -> 12.5 KG".
     */
    public String getDescricao() {
        if (this.dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.LIBERACAO_DESCARTE_ACIMA_DO_LIMITE_ACEITAVEL) {

            return this.valorAtual;

        } else if (dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.PRODUTO_OP_ALTERADO) {

            return produtoOpAntigo + " -> " + produtoOpAtual;

        } else if (dmTipoInformeAutorizado == InformeAutorizadoReportTypeEnum.ENCERRAMENTO_REGULARIZADO_POR_QUANTIDADE_MAXIMA && this.getQtAjuste() != null) {

            // The type part comes from the enum's toString.
            return dmTipoInformeAutorizado + " -> " + this.getQtAjuste() + " " + this.getCdUnidadeMedidaAjuste();
        } else if (this.cdOperacao != null) {

            // Also reached by a max-quantity closing whose qtAjuste is null. Operation code 10
            // renders as "10 - name"; with no operation code the method returns null.
            return this.cdOperacao + " - " + this.nmOperacao;
        }

        return null;
    }

    /**
     * Joins the number, company letter, year letter and order type with dashes, so 123, A, B, C
     * give "123-A-B-C". Only the number is checked; any other null part prints as "null".
     */
    public String getOrdemProducaoFormatted() {
        if (this.nrOrdemProducao != null) {
            return this.nrOrdemProducao + "-" + this.cdLetraEmpresa + "-" + this.txLetraAno + "-" + this.cdTipoOrdemProducao;
        }
        return null;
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

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public InformeAutorizadoReportTypeEnum getDmTipoInformeAutorizado() {
        return dmTipoInformeAutorizado;
    }

    public void setDmTipoInformeAutorizado(InformeAutorizadoReportTypeEnum dmTipoInformeAutorizado) {
        this.dmTipoInformeAutorizado = dmTipoInformeAutorizado;
    }

    /**
     * Alternative setter that takes the production informe enum;
     * InformeAutorizadoReportTypeEnum.fromTipoInformeAutorizadoEnum does the conversion.
     */
    public void setDmTipoInformeAutorizadoInformeProducao(TipoInformeAutorizadoEnum tipoInformeAutorizadoEnum) {

        this.dmTipoInformeAutorizado = InformeAutorizadoReportTypeEnum.fromTipoInformeAutorizadoEnum(tipoInformeAutorizadoEnum);
    }

    /**
     * Null-safe string form of the type, for display.
     */
    public String getDmTipoInformeAutorizadoToString() {

        if (this.dmTipoInformeAutorizado != null) {
            return this.dmTipoInformeAutorizado.toString();
        }

        return null;
    }

    public String getProdutoOpAntigo() {
        return produtoOpAntigo;
    }

    public void setProdutoOpAntigo(String produtoOpAntigo) {
        this.produtoOpAntigo = produtoOpAntigo;
    }

    public String getProdutoOpAtual() {
        return produtoOpAtual;
    }

    public void setProdutoOpAtual(String produtoOpAtual) {
        this.produtoOpAtual = produtoOpAtual;
    }

    public String getValorAtual() {
        return valorAtual;
    }

    public void setValorAtual(String valorAtual) {
        this.valorAtual = valorAtual;
    }

    public String getProgramaToFormattedString() {
        return programaToFormattedString;
    }

    public void setProgramaToFormattedString(String programaToFormattedString) {
        this.programaToFormattedString = programaToFormattedString;
    }

    public String getOrdemProducaoToFormattedString() {
        return ordemProducaoToFormattedString;
    }

    public void setOrdemProducaoToFormattedString(String ordemProducaoToFormattedString) {
        this.ordemProducaoToFormattedString = ordemProducaoToFormattedString;
    }

    public Double getQtAjuste() {
        return qtAjuste;
    }

    public void setQtAjuste(Double qtAjuste) {
        this.qtAjuste = qtAjuste;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public String getCdUnidadeMedidaAjuste() {
        return cdUnidadeMedidaAjuste;
    }

    public void setCdUnidadeMedidaAjuste(String cdUnidadeMedidaAjuste) {
        this.cdUnidadeMedidaAjuste = cdUnidadeMedidaAjuste;
    }

    public String getValorAntigo() {
        return valorAntigo;
    }

    public void setValorAntigo(String valorAntigo) {
        this.valorAntigo = valorAntigo;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }
}

/*
 * Carries one operation nature row, with nature-level fields next to item-level fields, as flat
 * values for a report. Setters store raw codes, flags and percentages without checks. The Tx
 * getters at the end turn the coded fields they cover into display text: most look the code up in
 * a domain from DomainFactory or SimNao.simNaoDomain(), and the enum-typed operation uses
 * toString. Every Tx getter tests its raw field for null first and returns an empty string in that
 * case, so a report can bind to them on partly filled rows.
 */
package com.belrifen.antara.fiscal.escritafiscal.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TributacaoIVA;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

/**
 * Implements Serializable, and every field it declares is an Integer, Double, String or one of two
 * enum types.
 */
public class NaturezaOperacaoRepView implements Serializable {

    /**
     * Holds the nature's code and name alongside sqItemNatureza and nmItemNatureza below, so one
     * instance stands for one item under one nature rather than for the nature alone.
     */
    private Integer cdNaturezaOperacao;
    private String nmNaturezaOperacao;
    private String dmValorGiaB;
    private Integer sqItemNatureza;
    private String nmItemNatureza;
    /**
     * Holds a raw code that getTxDmIcms decodes through the codigoIcms domain; nmIcms beside it is
     * a separately stored name that is printed as set, with no lookup.
     */
    private String dmIcms;
    private String nmIcms;
    /**
     * Flags such as this one are strings holding a code of the SimNao domain; getTxDmIcmsSobreIpi
     * turns the code into its meaning, and the raw string is never parsed here.
     */
    private String dmIcmsSobreIpi;
    private String dmSomaValor;
    private String dmCreditoIcms;
    /**
     * Percentages are nullable Double values with no Tx formatter, so the report decides how the
     * number is rounded and laid out.
     */
    private Double peReducaoIcms;
    /**
     * Unlike the other dm fields, this one is already a TipoOperacaoFiscal, so getTxDmOperacao
     * needs no domain lookup and prints the enum's toString.
     */
    private TipoOperacaoFiscal dmOperacao;
    private String dmExigeContabilizacao;
    private String dmIrrf;
    private String dmIpi;
    private String dmBenefTerceiro;
    private String dmTransfereIcms;
    private String dmFaturamento;
    /**
     * Item-level counterpart of dmValorGiaB; both are decoded through the same valorGiaB domain,
     * so a given code shows the same text in either column.
     */
    private String dmValorGiaBItem;
    private String dmEscrita;
    private String dmIssqn;
    private String nmIpi;
    private String dmDevolucaoIpi;
    private String dmPis;
    /**
     * Enum-typed and without a Tx getter, so a report reads it directly and gets whatever the enum
     * itself yields.
     */
    private TributacaoIVA tributacaoIVA;
    private String dmGrupoRelatorio;
    private String dmConsignacao;
    private String dmValorFiscal;
    private String dmBenefProprio;
    private Double peIcms;
    private String dmCofins;
    private String dmIcmsReduzido;
    private String dmSomaQuantidade;
    private String dmCiap;
    private Double peIva;
    /**
     * The nm fields from here to the end are plain texts with no Tx getter, so they reach the
     * report exactly as set, null included.
     */
    private String nmOperacaoFaturamento;
    private String nmTextoGeral;
    private String nmTributacao;
    private String nmOperacaoEstoque;
    private String nmSugestao;

    /**
     * All fields start null, and every Tx getter returns an empty string for null, so a freshly
     * built instance prints blanks instead of failing.
     */
    public NaturezaOperacaoRepView() {
    }

    /**
     * Plain getters hand back the raw stored value, which for dm fields is the code, not its
     * meaning; a report that wants readable text uses the matching getTx method.
     */
    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }

    public String getNmNaturezaOperacao() {
        return nmNaturezaOperacao;
    }

    public void setNmNaturezaOperacao(String nmNaturezaOperacao) {
        this.nmNaturezaOperacao = nmNaturezaOperacao;
    }

    public String getDmValorGiaB() {
        return dmValorGiaB;
    }

    public void setDmValorGiaB(String dmValorGiaB) {
        this.dmValorGiaB = dmValorGiaB;
    }

    public Integer getSqItemNatureza() {
        return sqItemNatureza;
    }

    public void setSqItemNatureza(Integer sqItemNatureza) {
        this.sqItemNatureza = sqItemNatureza;
    }

    public String getNmItemNatureza() {
        return nmItemNatureza;
    }

    public void setNmItemNatureza(String nmItemNatureza) {
        this.nmItemNatureza = nmItemNatureza;
    }

    public String getDmIcms() {
        return dmIcms;
    }

    public void setDmIcms(String dmIcms) {
        this.dmIcms = dmIcms;
    }

    public String getNmIcms() {
        return nmIcms;
    }

    public void setNmIcms(String nmIcms) {
        this.nmIcms = nmIcms;
    }

    public String getDmIcmsSobreIpi() {
        return dmIcmsSobreIpi;
    }

    public void setDmIcmsSobreIpi(String dmIcmsSobreIpi) {
        this.dmIcmsSobreIpi = dmIcmsSobreIpi;
    }

    public String getDmSomaValor() {
        return dmSomaValor;
    }

    public void setDmSomaValor(String dmSomaValor) {
        this.dmSomaValor = dmSomaValor;
    }

    public String getDmCreditoIcms() {
        return dmCreditoIcms;
    }

    public void setDmCreditoIcms(String dmCreditoIcms) {
        this.dmCreditoIcms = dmCreditoIcms;
    }

    public Double getPeReducaoIcms() {
        return peReducaoIcms;
    }

    public void setPeReducaoIcms(Double peReducaoIcms) {
        this.peReducaoIcms = peReducaoIcms;
    }

    public TipoOperacaoFiscal getDmOperacao() {
        return dmOperacao;
    }

    public void setDmOperacao(TipoOperacaoFiscal dmOperacao) {
        this.dmOperacao = dmOperacao;
    }

    public String getDmExigeContabilizacao() {
        return dmExigeContabilizacao;
    }

    public void setDmExigeContabilizacao(String dmExigeContabilizacao) {
        this.dmExigeContabilizacao = dmExigeContabilizacao;
    }

    public String getDmIrrf() {
        return dmIrrf;
    }

    public void setDmIrrf(String dmIrrf) {
        this.dmIrrf = dmIrrf;
    }

    public String getDmIpi() {
        return dmIpi;
    }

    public void setDmIpi(String dmIpi) {
        this.dmIpi = dmIpi;
    }

    public String getDmBenefTerceiro() {
        return dmBenefTerceiro;
    }

    public void setDmBenefTerceiro(String dmBenefTerceiro) {
        this.dmBenefTerceiro = dmBenefTerceiro;
    }

    public String getDmTransfereIcms() {
        return dmTransfereIcms;
    }

    public void setDmTransfereIcms(String dmTransfereIcms) {
        this.dmTransfereIcms = dmTransfereIcms;
    }

    public String getDmFaturamento() {
        return dmFaturamento;
    }

    public void setDmFaturamento(String dmFaturamento) {
        this.dmFaturamento = dmFaturamento;
    }

    public String getDmValorGiaBItem() {
        return dmValorGiaBItem;
    }

    public void setDmValorGiaBItem(String dmValorGiaBItem) {
        this.dmValorGiaBItem = dmValorGiaBItem;
    }

    public String getDmEscrita() {
        return dmEscrita;
    }

    public void setDmEscrita(String dmEscrita) {
        this.dmEscrita = dmEscrita;
    }

    public String getDmIssqn() {
        return dmIssqn;
    }

    public void setDmIssqn(String dmIssqn) {
        this.dmIssqn = dmIssqn;
    }

    public String getNmIpi() {
        return nmIpi;
    }

    public void setNmIpi(String nmIpi) {
        this.nmIpi = nmIpi;
    }

    public String getDmDevolucaoIpi() {
        return dmDevolucaoIpi;
    }

    public void setDmDevolucaoIpi(String dmDevolucaoIpi) {
        this.dmDevolucaoIpi = dmDevolucaoIpi;
    }

    public String getDmPis() {
        return dmPis;
    }

    public void setDmPis(String dmPis) {
        this.dmPis = dmPis;
    }

    public TributacaoIVA getTributacaoIVA() {
        return tributacaoIVA;
    }

    public void setTributacaoIVA(TributacaoIVA tributacaoIVA) {
        this.tributacaoIVA = tributacaoIVA;
    }

    public String getDmGrupoRelatorio() {
        return dmGrupoRelatorio;
    }

    public void setDmGrupoRelatorio(String dmGrupoRelatorio) {
        this.dmGrupoRelatorio = dmGrupoRelatorio;
    }

    public String getDmConsignacao() {
        return dmConsignacao;
    }

    public void setDmConsignacao(String dmConsignacao) {
        this.dmConsignacao = dmConsignacao;
    }

    public String getDmValorFiscal() {
        return dmValorFiscal;
    }

    public void setDmValorFiscal(String dmValorFiscal) {
        this.dmValorFiscal = dmValorFiscal;
    }

    public String getDmBenefProprio() {
        return dmBenefProprio;
    }

    public void setDmBenefProprio(String dmBenefProprio) {
        this.dmBenefProprio = dmBenefProprio;
    }

    public Double getPeIcms() {
        return peIcms;
    }

    public void setPeIcms(Double peIcms) {
        this.peIcms = peIcms;
    }

    public String getDmCofins() {
        return dmCofins;
    }

    public void setDmCofins(String dmCofins) {
        this.dmCofins = dmCofins;
    }

    public String getDmIcmsReduzido() {
        return dmIcmsReduzido;
    }

    public void setDmIcmsReduzido(String dmIcmsReduzido) {
        this.dmIcmsReduzido = dmIcmsReduzido;
    }

    public String getDmSomaQuantidade() {
        return dmSomaQuantidade;
    }

    public void setDmSomaQuantidade(String dmSomaQuantidade) {
        this.dmSomaQuantidade = dmSomaQuantidade;
    }

    public String getDmCiap() {
        return dmCiap;
    }

    public void setDmCiap(String dmCiap) {
        this.dmCiap = dmCiap;
    }

    public Double getPeIva() {
        return peIva;
    }

    public void setPeIva(Double peIva) {
        this.peIva = peIva;
    }

    public String getNmOperacaoFaturamento() {
        return nmOperacaoFaturamento;
    }

    public void setNmOperacaoFaturamento(String nmOperacaoFaturamento) {
        this.nmOperacaoFaturamento = nmOperacaoFaturamento;
    }

    public String getNmTextoGeral() {
        return nmTextoGeral;
    }

    public void setNmTextoGeral(String nmTextoGeral) {
        this.nmTextoGeral = nmTextoGeral;
    }

    public String getNmTributacao() {
        return nmTributacao;
    }

    public void setNmTributacao(String nmTributacao) {
        this.nmTributacao = nmTributacao;
    }

    public String getNmOperacaoEstoque() {
        return nmOperacaoEstoque;
    }

    public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
        this.nmOperacaoEstoque = nmOperacaoEstoque;
    }

    public String getNmSugestao() {
        return nmSugestao;
    }

    public void setNmSugestao(String nmSugestao) {
        this.nmSugestao = nmSugestao;
    }

    /*******************************************************************************************************************
     ** Funcoes para saida para o report
     *******************************************************************************************************************/

    public String getTxDmOperacao() {
        // A null operation gives ""; otherwise the text is TipoOperacaoFiscal's toString, which
        // for an enum that does not override it is the constant name.
        return getDmOperacao() == null ? "" : getDmOperacao().toString();
    }

    public String getTxDmValorGiaB() {
        // A null code short-circuits to "" before DomainFactory is touched; otherwise the code
        // selects an option of the valorGiaB domain, and that option's meaning, converted with
        // toString, is returned.
        return getDmValorGiaB() == null ?
                "" :
                DomainFactory.valorGiaB().getDomainOption(getDmValorGiaB()).getMeaning().toString();
    }

    public String getTxDmValorGiaBItem() {
        return getDmValorGiaBItem() == null ?
                "" :
                DomainFactory.valorGiaB().getDomainOption(getDmValorGiaBItem()).getMeaning().toString();
    }

    public String getTxDmIcms() {
        // Follows the same pattern against the codigoIcms domain; the code is passed to
        // getDomainOption exactly as stored, with no trimming or case change here.
        return getDmIcms() == null ?
                "" :
                DomainFactory.codigoIcms().getDomainOption(getDmIcms()).getMeaning().toString();
    }

    public String getTxDmIpi() {
        // Decoded through codigoIpi, a separate domain from codigoIcms, even though dmIcms and
        // dmIpi are both plain strings.
        return getDmIpi() == null ?
                "" :
                DomainFactory.codigoIpi().getDomainOption(getDmIpi()).getMeaning().toString();
    }

    public String getTxDmTransfereIcms() {
        // First of the SimNao renderers: every getter from here on, except the valorFiscal and
        // grupoRelatorio ones, asks SimNao.simNaoDomain() for its flag's meaning, so changing that
        // domain's text changes all such columns at once.
        return getDmTransfereIcms() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmTransfereIcms()).getMeaning().toString();
    }

    public String getTxDmIcmsReduzido() {
        return getDmIcmsReduzido() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmIcmsReduzido()).getMeaning().toString();
    }

    public String getTxDmEscrita() {
        return getDmEscrita() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmEscrita()).getMeaning().toString();
    }

    public String getTxDmExigeContabilizacao() {
        return getDmExigeContabilizacao() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmExigeContabilizacao()).getMeaning().toString();
    }

    public String getTxDmFaturamento() {
        return getDmFaturamento() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmFaturamento()).getMeaning().toString();
    }

    public String getTxDmSomaQuantidade() {
        return getDmSomaQuantidade() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmSomaQuantidade()).getMeaning().toString();
    }

    public String getTxDmSomaValor() {
        return getDmSomaValor() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmSomaValor()).getMeaning().toString();
    }

    public String getTxDmCreditoIcms() {
        return getDmCreditoIcms() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmCreditoIcms()).getMeaning().toString();
    }

    public String getTxDmIcmsSobreIpi() {
        return getDmIcmsSobreIpi() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmIcmsSobreIpi()).getMeaning().toString();
    }

    public String getTxDmDevolucaoIpi() {
        return getDmDevolucaoIpi() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmDevolucaoIpi()).getMeaning().toString();
    }

    public String getTxDmConsignacao() {
        return getDmConsignacao() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmConsignacao()).getMeaning().toString();
    }

    public String getTxDmIssqn() {
        return getDmIssqn() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmIssqn()).getMeaning().toString();
    }

    public String getTxDmValorFiscal() {
        // Breaks the run of SimNao flags, because it is decoded via DomainFactory.valorFiscal(),
        // whose code set differs from the flags around it.
        return getDmValorFiscal() == null ?
                "" :
                DomainFactory.valorFiscal().getDomainOption(getDmValorFiscal()).getMeaning().toString();
    }

    public String getTxDmPis() {
        return getDmPis() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmPis()).getMeaning().toString();
    }

    public String getTxDmCofins() {
        return getDmCofins() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmCofins()).getMeaning().toString();
    }

    public String getTxDmIrrf() {
        return getDmIrrf() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmIrrf()).getMeaning().toString();
    }

    public String getTxDmGrupoRelatorio() {
        // Decoded via DomainFactory.grupoRelatorio(); as with the other lookups, a null code
        // yields "" and the domain is never consulted.
        return getDmGrupoRelatorio() == null ?
                "" :
                DomainFactory.grupoRelatorio().getDomainOption(getDmGrupoRelatorio()).getMeaning().toString();
    }

    public String getTxDmBenefProprio() {
        return getDmBenefProprio() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmBenefProprio()).getMeaning().toString();
    }

    public String getTxDmBenefTerceiro() {
        return getDmBenefTerceiro() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmBenefTerceiro()).getMeaning().toString();
    }

    public String getTxDmCiap() {
        // Last of the renderers; a new dm field needs its own Tx getter in this same
        // null-check-then-lookup form before it can appear as text.
        return getDmCiap() == null ?
                "" :
                SimNao.simNaoDomain().getDomainOption(getDmCiap()).getMeaning().toString();
    }

}

/*
 * Holds one consumer-sale row, or a running total of several, with its PIS and COFINS bases, rates
 * and amounts, and adds other rows into itself. Six monetary getters turn null into 0, so callers
 * and both sumValues overloads can add without null checks. The percentage, quantity and code
 * getters return the stored value, which may be null. Rows are merged either from another view or
 * from an ItemSaidaEscrita valued through an IndiceEconomico. Only the six monetary fields change;
 * every other field keeps the value first set on the accumulating instance.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class VendaConsumidorFinalView implements Serializable {

    private Integer idItemNotaCliente ;
    private Integer cdNaturezaOperacao ;
    /**
     * vlOperacao, vlDesconto, the two vlBaseCalculo fields and the two aliquota fields are the
     * ones read through zero-defaulting getters and written by sumValues; the other fields are
     * never touched by either overload.
     */
    private Double vlOperacao;
    private Double vlDesconto;
    private SituacaoTributariaPis situacaoTributariaPis ;
    private Double vlBaseCalculoPis;
    private Double peAliquotaPis;
    private Double qtBaseCalculoPis;
    private Double aliquotaPis;
    private SituacaoTributariaCofins situacaoTributariaCofins;
    private Double vlBaseCalculoCofins;
    private Double peAliquotaCofins;
    private Double qtBaseCalculoCofins;
    private Double aliquotaCofins;
    private Integer cdContaAnalítica ;
    private String infoComplementar ;
    private Integer cdEmpresa ;
    private String cdContaContabil;

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }

    public Double getVlOperacao() {
        // A null field reads as 0, so an instance built without this value still adds cleanly; the
        // field itself stays null until a sumValues call writes it.
        return vlOperacao == null ? 0D : vlOperacao ;
    }

    public void setVlOperacao(Double vlOperacao) {
        this.vlOperacao = vlOperacao;
    }

    public Double getVlDesconto() {
        return vlDesconto == null ? 0D : vlDesconto ;
    }

    public void setVlDesconto(Double vlDesconto) {
        this.vlDesconto = vlDesconto;
    }

    public SituacaoTributariaPis getSituacaoTributariaPis() {
        return situacaoTributariaPis;
    }

    public void setSituacaoTributariaPis(SituacaoTributariaPis situacaoTributariaPis) {
        this.situacaoTributariaPis = situacaoTributariaPis;
    }

    public Double getVlBaseCalculoPis() {
        return vlBaseCalculoPis == null ? 0D : vlBaseCalculoPis ;
    }

    public void setVlBaseCalculoPis(Double vlBaseCalculoPis) {
        this.vlBaseCalculoPis = vlBaseCalculoPis;
    }

    public Double getPeAliquotaPis() {
        // Unlike getAliquotaPis, this returns the stored value unchanged, so a caller must handle
        // null.
        return peAliquotaPis;
    }

    public void setPeAliquotaPis(Double peAliquotaPis) {
        this.peAliquotaPis = peAliquotaPis;
    }

    public Double getQtBaseCalculoPis() {
        return qtBaseCalculoPis;
    }

    public void setQtBaseCalculoPis(Double qtBaseCalculoPis) {
        this.qtBaseCalculoPis = qtBaseCalculoPis;
    }

    public Double getAliquotaPis() {
        return aliquotaPis == null ? 0D : aliquotaPis ;
    }

    public void setAliquotaPis(Double aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public SituacaoTributariaCofins getSituacaoTributariaCofins() {
        return situacaoTributariaCofins;
    }

    public void setSituacaoTributariaCofins(SituacaoTributariaCofins situacaoTributariaCofins) {
        this.situacaoTributariaCofins = situacaoTributariaCofins;
    }

    public Double getVlBaseCalculoCofins() {
        return vlBaseCalculoCofins == null ? 0D : vlBaseCalculoCofins ;
    }

    public void setVlBaseCalculoCofins(Double vlBaseCalculoCofins) {
        this.vlBaseCalculoCofins = vlBaseCalculoCofins;
    }

    public Double getPeAliquotaCofins() {
        return peAliquotaCofins;
    }

    public void setPeAliquotaCofins(Double peAliquotaCofins) {
        this.peAliquotaCofins = peAliquotaCofins;
    }

    public Double getQtBaseCalculoCofins() {
        return qtBaseCalculoCofins;
    }

    public void setQtBaseCalculoCofins(Double qtBaseCalculoCofins) {
        this.qtBaseCalculoCofins = qtBaseCalculoCofins;
    }

    public Double getAliquotaCofins() {
        return aliquotaCofins == null ? 0D : aliquotaCofins ;
    }

    public void setAliquotaCofins(Double aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    public Integer getCdContaAnalítica() {
        return cdContaAnalítica;
    }

    public void setCdContaAnalítica(Integer cdContaAnalítica) {
        this.cdContaAnalítica = cdContaAnalítica;
    }

    public String getInfoComplementar() {
        return infoComplementar;
    }

    public void setInfoComplementar(String infoComplementar) {
        this.infoComplementar = infoComplementar;
    }

    public Integer getIdItemNotaCliente() {
        return idItemNotaCliente;
    }

    public void setIdItemNotaCliente(Integer idItemNotaCliente) {
        this.idItemNotaCliente = idItemNotaCliente;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getCdContaContabil() {
        return cdContaContabil;
    }

    public void setCdContaContabil(String cdContaContabil) {
        this.cdContaContabil = cdContaContabil;
    }

    /**
     * Adds the other row's six monetary fields into this one, each through DecimalUtil.somar with
     * 2 as the last argument. Both sides are read through the getters, so a null on either side
     * counts as 0: if this vlOperacao is null and o's is 10.5, the result is 10.5. The other row
     * is only read and must not be null.
     */
    public void sumValues(VendaConsumidorFinalView o) {
        this.aliquotaPis = DecimalUtil.somar(this.getAliquotaPis(), o.getAliquotaPis(), 2);
        this.aliquotaCofins = DecimalUtil.somar(this.getAliquotaCofins(), o.getAliquotaCofins(), 2);
        this.vlOperacao = DecimalUtil.somar(this.getVlOperacao(), o.getVlOperacao(), 2);
        this.vlDesconto = DecimalUtil.somar(this.getVlDesconto(), o.getVlDesconto(), 2);
        this.vlBaseCalculoPis = DecimalUtil.somar(this.getVlBaseCalculoPis(), o.getVlBaseCalculoPis(), 2);
        this.vlBaseCalculoCofins = DecimalUtil.somar(this.getVlBaseCalculoCofins(), o.getVlBaseCalculoCofins(), 2);
    }

    /**
     * Folds one output-ledger item into this total. aliquotaPis and aliquotaCofins accumulate the
     * item's getVlPis and getVlCofins. vlOperacao and vlDesconto take getVlItem and getVlDesconto
     * evaluated with the given indice. The two bases take getVlBasePis and getVlBaseCofins. The
     * item must not be null.
     */
    public void sumValues(ItemSaidaEscrita o, final IndiceEconomico indice) {

        this.aliquotaPis = DecimalUtil.somar(this.getAliquotaPis(), o.getVlPis(), 2);
        this.aliquotaCofins = DecimalUtil.somar(this.getAliquotaCofins(), o.getVlCofins(), 2);
        this.vlOperacao = DecimalUtil.somar(this.getVlOperacao(), o.getVlItem(indice), 2);
        this.vlDesconto = DecimalUtil.somar(this.getVlDesconto(), o.getVlDesconto(indice), 2);
        this.vlBaseCalculoPis = DecimalUtil.somar(this.getVlBaseCalculoPis(), o.getVlBasePis(), 2);
        this.vlBaseCalculoCofins = DecimalUtil.somar(this.getVlBaseCalculoCofins(), o.getVlBaseCofins(), 2);
    }
}

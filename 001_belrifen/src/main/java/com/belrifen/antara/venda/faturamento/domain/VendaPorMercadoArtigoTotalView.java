/*
 * Flat total line per article and market. It is built either empty or from a
 * VendaPorMercadoArtigoView, and two lines combine through sum, which returns a new object and
 * never assigns to either operand.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

public class VendaPorMercadoArtigoTotalView implements Serializable {
    private String cdArtigo;
    private String nmArtigo;
    private String dmTipoMercado;
    private String cdGrupoArtigo;
    private Double quantidade;
    private String cdUnidadeMedida;
    private Double vlImpostos;
    private Double vlBruto;
    private Double vlLiquido;

    public VendaPorMercadoArtigoTotalView() {
    }

    /**
     * Copies the source's values once, at construction. vlImpostos takes getVlImpostosComDespesas
     * rather than a plain tax getter, and quantidade takes getQtGerencial.
     */
    public VendaPorMercadoArtigoTotalView(VendaPorMercadoArtigoView view) {
        this.cdArtigo = view.getCdArtigo();
        this.nmArtigo = view.getNmArtigo();
        this.dmTipoMercado = view.getDmMercado();
        this.cdGrupoArtigo = view.getCdGrupoArtigo();
        this.quantidade = view.getQtGerencial();
        this.cdUnidadeMedida = view.getCdUnidadeMedida();
        this.vlImpostos = view.getVlImpostosComDespesas();
        this.vlBruto = view.getVlFaturamentoBruto();
        this.vlLiquido = view.getVlLiquido();
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public void setDmTipoMercado(String dmTipoMercado) {
        this.dmTipoMercado = dmTipoMercado;
    }

    public void setCdGrupoArtigo(String cdGrupoArtigo) {
        this.cdGrupoArtigo = cdGrupoArtigo;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public void setVlImpostos(Double vlImpostos) {
        this.vlImpostos = vlImpostos;
    }

    public void setVlBruto(Double vlBruto) {
        this.vlBruto = vlBruto;
    }

    public void setVlLiquido(Double vlLiquido) {
        this.vlLiquido = vlLiquido;
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public String getDmTipoMercado() {
        return dmTipoMercado;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public Double getVlImpostos() {
        return vlImpostos;
    }

    public Double getVlLiquido() {
        return vlLiquido;
    }

    public Double getVlBruto() {
        return vlBruto;
    }

    public String getCdGrupoArtigo() {
        return cdGrupoArtigo;
    }

    public VendaPorMercadoArtigoTotalView sum(VendaPorMercadoArtigoTotalView sourceToSum) {
        // The result starts as a new instance that BeanUtils.copy receives together with this. The
        // additions below read their left operands from that instance, so they depend on the copy
        // having carried this object's amounts. Identifying fields such as cdArtigo come only from
        // that copy, never from sourceToSum.
        VendaPorMercadoArtigoTotalView sumreturn = new VendaPorMercadoArtigoTotalView();
        BeanUtils.copy(this,sumreturn);
        // Each amount goes through DecimalUtil.somar with a different trailing argument: 2 for
        // quantidade, 3 for vlLiquido and vlImpostos, and none for vlBruto.
        sumreturn.quantidade = DecimalUtil.somar(sumreturn.getQuantidade(),sourceToSum.getQuantidade(),2);
        sumreturn.vlLiquido = DecimalUtil.somar(sumreturn.getVlLiquido(),sourceToSum.getVlLiquido(),3);
        sumreturn.vlImpostos = DecimalUtil.somar(sumreturn.getVlImpostos(),sourceToSum.getVlImpostos(),3);
        sumreturn.vlBruto = DecimalUtil.somar(sumreturn.getVlBruto(),sourceToSum.getVlBruto());
        return  sumreturn;
    }
}

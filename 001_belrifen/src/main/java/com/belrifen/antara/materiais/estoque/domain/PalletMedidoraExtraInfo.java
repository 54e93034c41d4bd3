/*
 * Carries figures for a pallet: an origin production order number and a contract number as text,
 * the qtPrincipal and qtGerencial totals with their closed amounts, and the OrdemProducao. Unlike
 * the other classes here, its setters fire no change events. The two balance getters derive their
 * result on each call from the stored totals, so they reflect the latest setter values.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class PalletMedidoraExtraInfo implements Serializable {
    private String nrOrdemProducaoOrigem;
    private String nrContrato;
    private Double qtPrincipal;
    private Double qtGerencial;
    private Double qtPrincipalEncerrada;
    private Double qtGerencialEncerrada;
    private OrdemProducao ordemProducao;

    /**
     * Empty constructor: every field starts null until set.
     */
    public PalletMedidoraExtraInfo()
    {
    }

    public String getNrOrdemProducaoOrigem() {
        return nrOrdemProducaoOrigem;
    }

    public void setNrOrdemProducaoOrigem(String nrOrdemProducaoOrigem) {
        this.nrOrdemProducaoOrigem = nrOrdemProducaoOrigem;
    }

    public String getNrContrato() {
        return nrContrato;
    }

    public void setNrContrato(String nrContrato) {
        this.nrContrato = nrContrato;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public Double getQtPrincipalEncerrada() {
        return qtPrincipalEncerrada;
    }

    public void setQtPrincipalEncerrada(Double qtPrincipalEncerrada) {
        this.qtPrincipalEncerrada = qtPrincipalEncerrada;
    }

    public Double getQtGerencialEncerrada() {
        return qtGerencialEncerrada;
    }

    public void setQtGerencialEncerrada(Double qtGerencialEncerrada) {
        this.qtGerencialEncerrada = qtGerencialEncerrada;
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
    }

    /**
     * Passes qtPrincipal first and qtPrincipalEncerrada second, in a fresh array, to
     * DecimalUtil.subtrair together with the argument 2; nothing is cached, so a later setter call
     * shows up on the next call.
     */
    public Double getQtPrincipalSaldo()
    {
        return DecimalUtil.subtrair(2, new Number[]{getQtPrincipal(), getQtPrincipalEncerrada() });
    }

    /**
     * Same computation for the qtGerencial pair, with qtGerencialEncerrada second.
     */
    public Double getQtGerencialSaldo()
    {
        return DecimalUtil.subtrair(2,new Number[]{getQtGerencial(), getQtGerencialEncerrada()});
    }
}

/*
 * Holds one report row for a production order and class, and derives its cost figures on demand
 * from an attached ValorCustoOrdemProducao and a TipoValorCusto. The plain fields come from a
 * query, while the value object and cost type are set afterwards by the service; until both are
 * set, the pool-rate figure stays null. The derived getters build on each other: pool rate plus
 * phase cost gives the total cost, sales tariff minus total cost gives the margin, and the sign of
 * the margin decides the WIP rate.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.industrial.custo.domain.ValorCustoOrdemProducao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class BaseAvaliacaoCustoProdutoElaboracaoReportView implements Serializable {

    private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    private String cdLetra;
    private String letraAno;
    private String tipoOp;
    private String nmClasse;
    /**
     * Chooses which pool rate getVlPoolRate reads from the value object; the service copies it
     * from the report filter, not from the row query.
     */
    private TipoValorCusto tipoValorCusto;

    private Integer idClasse;

    private ValorCustoOrdemProducao valorCustoOrdemProducao;

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getCdLetra() {
        return cdLetra;
    }

    public void setCdLetra(String cdLetra) {
        this.cdLetra = cdLetra;
    }

    public String getLetraAno() {
        return letraAno;
    }

    public void setLetraAno(String letraAno) {
        this.letraAno = letraAno;
    }

    public String getTipoOp() {
        return tipoOp;
    }

    public void setTipoOp(String tipoOp) {
        this.tipoOp = tipoOp;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public Integer getIdClasse() {
        return idClasse;
    }

    public void setIdClasse(Integer idClasse) {
        this.idClasse = idClasse;
    }

    public ValorCustoOrdemProducao getValorCustoOrdemProducao() {
        return valorCustoOrdemProducao;
    }

    public void setValorCustoOrdemProducao(ValorCustoOrdemProducao valorCustoOrdemProducao) {
        this.valorCustoOrdemProducao = valorCustoOrdemProducao;
    }

    public Double getVlCustoFase() {
        return getValorCustoOrdemProducao() != null ? getValorCustoOrdemProducao().getVlCustoFase() : null;
    }

    public Double getVlTarifaVendas() {
        return getValorCustoOrdemProducao() != null ? getValorCustoOrdemProducao().getVlTarifaVendas() : null;
    }

    public Double getVlPoolRate() {
        // A pool rate needs both the cost type and the value object, so a missing one yields null
        // instead of a lookup.
        if (getTipoValorCusto() != null && getValorCustoOrdemProducao() != null) {
            return getValorCustoOrdemProducao().getVlPoolRate(getTipoValorCusto());
        }
        return null;
    }

    public TipoValorCusto getTipoValorCusto() {
        return tipoValorCusto;
    }

    public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
        this.tipoValorCusto = tipoValorCusto;
    }

    public String getOrdemProducaoToFormattedString() {
        // Joins the four parts with hyphens; Java string concatenation writes any null part as the
        // text null.
        return getNrOrdemProducao() + "-" + getCdLetra() + "-" + getLetraAno() + "-" + getTipoOp();
    }

    public Double getVlCustoTotal() {
        return DecimalUtil.somar(2, getVlPoolRate(), getVlCustoFase());
    }

    public Double getVlTarifaVendaMenosVlCustoTotal() {
        return DecimalUtil.subtrair(2, getVlTarifaVendas(), getVlCustoTotal());
    }

    public Double getVlWipRate() {

        Double diferenca = getVlTarifaVendaMenosVlCustoTotal();
        Double vlPoolRate = getVlPoolRate();

        // A non-negative margin keeps the pool rate unchanged, while a negative margin is added to
        // the pool rate, lowering it by the shortfall. For example, tariff 100, pool rate 30 and
        // phase cost 80 give a total of 110 and a margin of -10, so the WIP rate becomes 20.
        if (diferenca >= 0) {
            return vlPoolRate;
        }

        return DecimalUtil.somar(2, vlPoolRate, diferenca);
    }
}

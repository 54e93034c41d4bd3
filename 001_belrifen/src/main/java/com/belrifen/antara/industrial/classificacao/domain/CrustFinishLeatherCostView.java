/*
 * Holds one row of accumulated quantities and costs, keyed by nmArtigo and nmTonalidade, and
 * derives per-unit averages, cost splits, a rejection percentage and a yield from those totals.
 * Callers build a row through repeated add* calls. Each one passes the current field and the
 * increment to DecimalUtil.somar and stores the result back. The derived getters read the totals
 * at call time and cache nothing. Quantities come in two pairs: quantidade with quantidadeGer,
 * each with its own unit id, and their initial counterparts. getPeRej and getYield use the initial
 * pair as their baseline, so both pairs must be filled before those figures mean anything.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class CrustFinishLeatherCostView implements Serializable {

    private String nmArtigo;
    private String nmTonalidade;
    private Number quantidade;
    private Number quantidadeGer;
    /**
     * Kept apart from vlCustoSemMateriaPrima. getCustosMateriaPrima and getOutrosCustos each
     * divide one of the two by quantidadeGer.
     */
    private Number vlCustoMateriaPrima;
    private Integer idUnidadeMedida;
    private Integer idUnidadeMedidaGer;
    private Number quantidadeInicial;
    private Number quantidadeGerInicial;
    private Integer idItemEncerramentoOP;
    private Integer idOrdemProducao;
    private Number quantidadeDesclassificada;
    /**
     * Total cost that getVlCustoSf divides by quantidadeGer. tipoCusto sits beside it but no
     * calculation here reads it.
     */
    private BigDecimal vlCusto;
    private TipoCusto tipoCusto;
    private BigDecimal vlCustoSemMateriaPrima;

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getNmTonalidade() {
        return nmTonalidade;
    }

    public void setNmTonalidade(String nmTonalidade) {
        this.nmTonalidade = nmTonalidade;
    }

    public Number getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Number quantidade) {
        this.quantidade = quantidade;
    }

    public void addQuantidade(Number quantidadeToAdd) {
        // The quantity adders pass 3 as somar's first argument and the increment before the
        // current total. The cost adders pass the current total first and 16 last, so keep that
        // argument order when adding a new accumulator.
        this.setQuantidade(DecimalUtil.somar(3, quantidadeToAdd, this.getQuantidade()));
    }

    public Number getVlMediaSf() {
        // Average quantidadeGer per unit of quantidade, so 950 over 100 gives 9.5. It returns 0
        // when either total is null.
        if (this.quantidade != null && this.quantidadeGer != null) {
            return DecimalUtil.dividir(this.quantidadeGer, this.quantidade, 2);
        }
        return 0d;
    }

    public Number getVlCustoSf() {
        // Cost per unit of quantidadeGer. A null or zero quantidadeGer returns 0 instead of
        // dividing.
        if (this.getQuantidadeGer() != null && this.getQuantidadeGer().doubleValue() != 0) {
            return DecimalUtil.dividir(this.getVlCusto(), this.getQuantidadeGer(), 2);
        }
        return 0d;
    }

    public Number getPeRej() {
        // Rejected share of the initial quantidadeGer, as a percentage: 12 rejected of 400 gives
        // 12 / 400 = 0.03, times 100 = 3. A null input or a zero baseline returns 0.
        if (this.getQuantidadeDesclassificada() != null && this.getQuantidadeGerInicial() != null) {
            if (this.getQuantidadeGerInicial().doubleValue() == 0) {
                return 0d;
            }
            return DecimalUtil.multiplicar(
                    DecimalUtil.dividir(this.getQuantidadeDesclassificada(), this.getQuantidadeGerInicial(), 8),
                    100d, 2);
        }
        return 0d;
    }

    public Number getVlCustoMateriaPrima() {
        return vlCustoMateriaPrima;
    }

    public void setVlCustoMateriaPrima(Number vlCustoMateriaPrima) {
        this.vlCustoMateriaPrima = vlCustoMateriaPrima;
    }

    public void addVlCustoMateriaPrima(Number vlCustoMateriaPrimaToAdd) {
        this.setVlCustoMateriaPrima(DecimalUtil.somar(this.getVlCustoMateriaPrima(), vlCustoMateriaPrimaToAdd, 16));
    }

    public Number getQuantidadeGer() {
        return quantidadeGer;
    }

    public void setQuantidadeGer(Number quantidadeGer) {
        this.quantidadeGer = quantidadeGer;
    }

    public void addQuantidadeGer(Number quantidadeGerToAdd) {
        this.setQuantidadeGer(DecimalUtil.somar(3, quantidadeGerToAdd, this.getQuantidadeGer()));
    }

    public Number getQuantidadeInicial() {
        return quantidadeInicial;
    }

    public void setQuantidadeInicial(Number quantidadeInicial) {
        this.quantidadeInicial = quantidadeInicial;
    }

    public void addQuantidadeInicial(Number quantidadeInicialToAdd) {
        this.setQuantidadeInicial(DecimalUtil.somar(3, quantidadeInicialToAdd, this.getQuantidadeInicial()));
    }

    public Number getQuantidadeGerInicial() {
        return quantidadeGerInicial;
    }

    public void setQuantidadeGerInicial(Number quantidadeGerInicial) {
        this.quantidadeGerInicial = quantidadeGerInicial;
    }

    public void addQuantidadeGerInicial(Number quantidadeGerInicialToAdd) {
        this.setQuantidadeGerInicial(DecimalUtil.somar(3, quantidadeGerInicialToAdd, this.getQuantidadeGerInicial()));
    }

    public Integer getIdItemEncerramentoOP() {
        return idItemEncerramentoOP;
    }

    public void setIdItemEncerramentoOP(Integer idItemEncerramentoOP) {
        this.idItemEncerramentoOP = idItemEncerramentoOP;
    }

    public Number getYield() {
        if (this.quantidade == null ||
                this.quantidadeGer == null ||
                this.quantidadeGerInicial == null ||
                this.quantidadeInicial == null) {
            return 0d;
        }
        // intValue truncates, so a total below 1, such as 0.5, counts as zero here and the yield
        // comes out as 0.
        if (this.quantidade.intValue() == 0 || this.quantidadeInicial.intValue() == 0) {
            return 0d;
        }
        // Compares the average now with the initial one. With 950 over 100 now (9.5) and 1000 over
        // 100 initially (10), (10 - 9.5) / 10 = 0.05, times 100 = 5, and the final multiply by -1
        // returns -5. A fall in the average therefore reads as a negative yield.
        Number vlMediaDepois = DecimalUtil.dividir(this.quantidadeGer, this.quantidade, 2);
        Number vlMediaAntes = DecimalUtil.dividir(this.quantidadeGerInicial, this.quantidadeInicial, 2);
        if (vlMediaAntes == null || vlMediaAntes.doubleValue() == 0) {
            return 0d;
        }
        Number peRendimento = DecimalUtil.multiplicar(
                DecimalUtil.dividir(
                        DecimalUtil.subtrair(vlMediaAntes, vlMediaDepois, 4),
                        vlMediaAntes, 4),
                100);
        return DecimalUtil.multiplicar(peRendimento.doubleValue(), -1);
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Number getQuantidadeDesclassificada() {
        return quantidadeDesclassificada;
    }

    public void setQuantidadeDesclassificada(Number quantidadeDesclassificada) {
        this.quantidadeDesclassificada = quantidadeDesclassificada;
    }

    public void addQuantidadeDesclassificada(Number quantidadeDesclassificadaToAdd) {
        this.setQuantidadeDesclassificada(DecimalUtil
                .somar(3, quantidadeDesclassificadaToAdd, this.getQuantidadeDesclassificada()));
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Integer getIdUnidadeMedidaGer() {
        return idUnidadeMedidaGer;
    }

    public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
        this.idUnidadeMedidaGer = idUnidadeMedidaGer;
    }

    public BigDecimal getVlCusto() {
        return vlCusto;
    }

    public void setVlCusto(BigDecimal vlCusto) {
        this.vlCusto = vlCusto;
    }

    public void addVlCusto(BigDecimal vlCustoToAdd) {
        this.setVlCusto(DecimalUtil.somar(this.getVlCusto(), vlCustoToAdd, 16));
    }

    public TipoCusto getTipoCusto() {
        return tipoCusto;
    }

    public void setTipoCusto(TipoCusto tipoCusto) {
        this.tipoCusto = tipoCusto;
    }

    public void setVlCustoSemMateriaPrima(BigDecimal vlCustoSemMateriaPrima) {
        this.vlCustoSemMateriaPrima = vlCustoSemMateriaPrima;
    }

    public void addVlCustoSemMateriaPrima(BigDecimal vlCustoSemMateriaPrimaToAdd) {
        this.setVlCustoSemMateriaPrima(DecimalUtil
                .somar(this.getVlCustoSemMateriaPrima(), vlCustoSemMateriaPrimaToAdd, 16));
    }

    public BigDecimal getVlCustoSemMateriaPrima() {
        return vlCustoSemMateriaPrima;
    }

    public Double getOutrosCustos() {
        // Cost per unit of quantidadeGer, using the same null-or-zero guard as getVlCustoSf.
        // getCustosMateriaPrima below does the same for vlCustoMateriaPrima.
        if (this.getQuantidadeGer() != null && this.getQuantidadeGer().doubleValue() != 0) {
            return DecimalUtil.dividir(this.getVlCustoSemMateriaPrima(), this.getQuantidadeGer(), 2);
        }
        return 0d;
    }

    public Double getCustosMateriaPrima() {
        if (this.getQuantidadeGer() != null && this.getQuantidadeGer().doubleValue() != 0) {
            return DecimalUtil.dividir(this.getVlCustoMateriaPrima(), this.getQuantidadeGer(), 2);
        }
        return 0d;
    }

}

package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Volume cost values together with the volume quantity, used to derive unit values.
 */
public class RomaneioVolumeCustoIntegradoReportDTO implements Serializable {

    private Integer idVolume;

    private Long idVolumeBatch;

    private BigDecimal valorCustoMedio;

    private BigDecimal valorUltimaCompra;

    private BigDecimal valorPrecoReposicao;

    private Double quantidade;

    public RomaneioVolumeCustoIntegradoReportDTO() {
    }

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }

    public Long getIdVolumeBatch() {
        return idVolumeBatch;
    }

    public void setIdVolumeBatch(Long idVolumeBatch) {
        this.idVolumeBatch = idVolumeBatch;
    }

    public BigDecimal getValorCustoMedio() {
        return valorCustoMedio;
    }

    public void setValorCustoMedio(BigDecimal valorCustoMedio) {
        this.valorCustoMedio = valorCustoMedio;
    }

    public BigDecimal getValorUltimaCompra() {
        return valorUltimaCompra;
    }

    public void setValorUltimaCompra(BigDecimal valorUltimaCompra) {
        this.valorUltimaCompra = valorUltimaCompra;
    }

    public BigDecimal getValorPrecoReposicao() {
        return valorPrecoReposicao;
    }

    public void setValorPrecoReposicao(BigDecimal valorReposicao) {
        this.valorPrecoReposicao = valorReposicao;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    /**
     * Retorna o {@link BigDecimal#doubleValue()} do {@link #valorCustoMedio} dividido pela {@link #quantidade}.
     * Valor do custo médio unitário desse volume
     *
     * @return <b>BigDecimal.doubleValue()</b> - imprecisões nas casas decimais são consideradas
     */
    public double getValorUnitarioCustoMedio() {
        // Divides at 16-digit precision and then converts to double; a null total gives 0.
        // Whatever happens with a null or zero quantity is left to DecimalUtil.dividir.
        return getValorCustoMedio() != null ? DecimalUtil.dividir(getValorCustoMedio(), getQuantidade(), 16).doubleValue() : 0d;
    }

    /**
     * Retorna o {@link BigDecimal#doubleValue()} do {@link #valorPrecoReposicao} dividido pela {@link #quantidade}.
     * Valor do preço de reposição unitário desse volume
     *
     * @return <b>BigDecimal.doubleValue()</b> - imprecisões nas casas decimais são consideradas
     */
    public double getValorUnitarioPrecoReposicao() {
        // Same rule as the unit average cost: a null replacement price gives 0, and otherwise it
        // is divided by the quantity.
        return getValorPrecoReposicao() != null ? DecimalUtil.dividir(getValorPrecoReposicao(), getQuantidade(), 16).doubleValue() : 0d;
    }

    /**
     * Retorna o {@link BigDecimal#doubleValue()} do {@link #valorUltimaCompra} dividido pela {@link #quantidade}.
     * Valor da última compra unitário desse volume
     *
     * @return <b>BigDecimal.doubleValue()</b> - imprecisões nas casas decimais são consideradas
     */
    public double getValorUnitarioUltimaCompra() {
        // Same rule as the unit average cost: a null last purchase value gives 0, and otherwise it
        // is divided by the quantity.
        return getValorUltimaCompra() != null ? DecimalUtil.dividir(getValorUltimaCompra(), getQuantidade(), 16).doubleValue() : 0d;
    }
}

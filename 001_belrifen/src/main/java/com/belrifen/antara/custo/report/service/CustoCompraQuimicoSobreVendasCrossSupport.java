/*
 * Per-key accumulator for the chemicals-over-sales report. It holds chemical value, invoiced value
 * and produced quantity for one nmAnoMes, plus the invoice items behind them, and derives unit
 * chemical cost and cost percentage from those sums. Callers fill it through the setters,
 * addItemFaturamento and addValorFaturado, and the derived getters read whatever totals exist at
 * the time they are called.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.industrial.custo.report.CustoQuimicoSobreVendasDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class CustoCompraQuimicoSobreVendasCrossSupport {

    private String nmAnoMes;
    private Double valorQuimico;
    private Double valorFaturado;
    /**
     * Grows only through addItemFaturamento, so it equals the sum of the items' qtFaturado unless
     * setQtFaturadoTotal or setItens replace state directly.
     */
    private Double qtFaturadoTotal;
    private Double qtProduzido;

    private List<CrossSupportItemCustoCompraQuimico> itens = new ArrayList<CrossSupportItemCustoCompraQuimico>();

    public CustoCompraQuimicoSobreVendasCrossSupport() {
    }

    public CustoCompraQuimicoSobreVendasCrossSupport(CustoQuimicoSobreVendasDTO custoQuimicoSobreVendaDTO) {
        this.nmAnoMes = custoQuimicoSobreVendaDTO.getNmAnoMes();
    }

    public Double getValorQuimico() {
        return valorQuimico;
    }

    public void setValorQuimico(Double valorQuimico) {
        this.valorQuimico = valorQuimico;
    }

    public Double getValorFaturado() {
        return valorFaturado;
    }

    public void setValorFaturado(Double valorFaturado) {
        this.valorFaturado = valorFaturado;
    }

    /**
     * Chemical value per invoiced unit: valorQuimico 500 over qtFaturadoTotal 200 gives 2.5. Any
     * exception from DecimalUtil.dividir is swallowed and returned as 0.
     */
    public Double getCustoUnitarioQuimico() {
        try {
            return DecimalUtil.dividir(this.valorQuimico, this.qtFaturadoTotal, 8);
        } catch (Exception e) {
            return 0d;
        }
    }

    public Double getQtFaturadoTotal() {
        return qtFaturadoTotal;
    }

    public void setQtFaturadoTotal(Double qtFaturadoTotal) {
        this.qtFaturadoTotal = qtFaturadoTotal;
    }

    public Double getQtProduzido() {
        return qtProduzido;
    }

    public void setQtProduzido(Double qtProduzido) {
        this.qtProduzido = qtProduzido;
    }

    public List<CrossSupportItemCustoCompraQuimico> getItens() {
        return itens;
    }

    public void setItens(List<CrossSupportItemCustoCompraQuimico> itens) {
        this.itens = itens;
    }

    /**
     * Adds the item to the list and its invoiced quantity to qtFaturadoTotal. A null qtFaturado
     * throws on doubleValue().
     */
    public void addItemFaturamento(CrossSupportItemCustoCompraQuimico crossSupportItemCustoCompraQuimico) {
        // setItens can leave the list null, so it is recreated here before the add.
        if (itens == null) {
            itens = new ArrayList<CrossSupportItemCustoCompraQuimico>();
        }
        this.itens.add(crossSupportItemCustoCompraQuimico);
        addQuantidadeFaturamento(crossSupportItemCustoCompraQuimico.getQtFaturado().doubleValue());
    }

    private void addQuantidadeFaturamento(Double qtFaturado) {
        this.qtFaturadoTotal = DecimalUtil.somar(8, this.qtFaturadoTotal, qtFaturado);
    }

    public void addValorFaturado(Double vlFaturamento) {
        this.valorFaturado = DecimalUtil.somar(8, this.valorFaturado, vlFaturamento);
    }

    public String getNmAnoMes() {
        return nmAnoMes;
    }

    public void setNmAnoMes(String nmAnoMes) {
        this.nmAnoMes = nmAnoMes;
    }

    /**
     * Chemical value as a percentage of invoiced value: 500 over 10000 is 0.05, and times 100
     * gives 5.0. The result is a primitive double, and any exception during the division or
     * multiplication returns 0.
     */
    public double getPercentualCusto() {
        try {
           return DecimalUtil.multiplicar(DecimalUtil.dividir(this.valorQuimico, this.valorFaturado, 8), 100D, 8);
        } catch (Exception e) {
            return 0D;
        }
    }
}

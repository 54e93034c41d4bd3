/*
 * Each instance holds one movement's three quantities and a type code, and it can also act as an
 * accumulator. add collects other instances in an internal list. getQtSaldo sums one chosen
 * quantity over that list, counting type "A" as positive and every other type as negative. The
 * accumulator's own quantities never enter the sum, and the summing uses BigDecimal built from
 * each Double's text form.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SaldoMovimentoPedidoCompraCouro implements Serializable {

    private Double qtMovimento;
    private Double qtMovimentoPeles;
    private Double qtPesQuadrados;
    private String dmTipoMovimento;
    /**
     * Stays null until the first add. getQtSaldo treats a null list as an empty one and returns 0.
     */
    private List<SaldoMovimentoPedidoCompraCouro> saldos;

    public SaldoMovimentoPedidoCompraCouro() {
    }

    public SaldoMovimentoPedidoCompraCouro(final Double qtMovimento,
                                           final Double qtMovimentoPeles,
                                           final Double qtPesQuadrados,
                                           final String dmTipoMovimento) {

        setQtMovimento(qtMovimento);
        setQtMovimentoPeles(qtMovimentoPeles);
        setQtPesQuadrados(qtPesQuadrados);
        setDmTipoMovimento(dmTipoMovimento);
    }

    public Double getQtMovimentoPeles() {
        return qtMovimentoPeles;
    }

    public void setQtMovimentoPeles(Double qtMovimentoPeles) {
        this.qtMovimentoPeles = qtMovimentoPeles;
    }

    public Double getQtMovimento() {
        return qtMovimento;
    }

    public void setQtMovimento(Double qtMovimento) {
        this.qtMovimento = qtMovimento;
    }

    public Double getQtPesQuadrados() {
        return qtPesQuadrados;
    }

    public void setQtPesQuadrados(Double qtPesQuadrados) {
        this.qtPesQuadrados = qtPesQuadrados;
    }

    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }

    public void setDmTipoMovimento(String dmTipoMovimento) {
        this.dmTipoMovimento = dmTipoMovimento;
    }

    // // // // //
    // Métodos auxiliares
    //
    public void add(final SaldoMovimentoPedidoCompraCouro saldo){
        // The list is created lazily on the first add; until then getQtSaldo returns zero
        // without iterating.
        if (saldos == null){
            saldos = new ArrayList<>();
        }
        // A null argument is ignored, but the list is still created, so the sum over it remains 0.
        if (saldo != null){
            saldos.add(saldo);
        }
    }

    /**
     * Soma os saldos adicionados: "A" entra positivo, os demais negativos.
     * prop: "M" movimento, "P" peles, "Q" pés quadrados.
     */
    public Double getQtSaldo(final String prop){
        // For example, entries "A" with qtMovimento 10.5 and "S" with 3.2 give getQtSaldo("M") =
        // 10.5 − 3.2 = 7.3.
        BigDecimal qtSaldo = new BigDecimal("0");

        if (saldos == null) {
            return new Double(qtSaldo.doubleValue());
        }

        for (SaldoMovimentoPedidoCompraCouro saldo : saldos) {
            final BigDecimal fator;

            // The literal comes first, so a null type is not an error; it falls into the negative
            // branch.
            if ("A".equals(saldo.getDmTipoMovimento())) {
                fator = new BigDecimal("1");
            } else {
                fator = new BigDecimal("-1");
            }

            // Any prop other than "M", "P" or "Q", including null, adds nothing, so the result is
            // 0.
            if ("M".equals(prop)){
                // Building the BigDecimal from Double.toString keeps the decimal digits as
                // printed, which avoids binary fractions in the sum. A null quantity in an entry
                // throws NullPointerException at this point.
                qtSaldo = qtSaldo.add(new BigDecimal(saldo.getQtMovimento().toString()).multiply(fator));
            } else if ("P".equals(prop)){
                qtSaldo = qtSaldo.add(new BigDecimal(saldo.getQtMovimentoPeles().toString()).multiply(fator));
            } else if ("Q".equals(prop)){
                qtSaldo = qtSaldo.add(new BigDecimal(saldo.getQtPesQuadrados().toString()).multiply(fator));
            }
        }

        return new Double(qtSaldo.doubleValue());
    }
}

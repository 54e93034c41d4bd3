/*
 * Turns one MrpProduto plus a day count from a filter into a flat, day-based purchase view: daily
 * consumption, days of stock cover, purchase need and the balance still to buy. createOneFrom
 * reads the source's computed getters (getQtCarteira, getQtSugestaoCompra), so the view captures
 * their values at build time and does not follow later changes to the source. The other members
 * are plain accessors.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class MrpProdutoComDiasView implements Serializable
{
    private String cdProduto;
    private String nmProduto;
    private Double qtEstoqueAtual;
    private Double qtConsumoTotalPrevisto;
    private Integer nrDiasDeCompra;
    private Double qtPedidosEmAberto;
    private Double qtSaldoAComprar;
    private Double qtNecessidadeDeCompraEmKG;
    private Double qtDiasDeConsumo;
    private Double qtConsumoDiario;

    /**
     * Stays false unless createOneFrom finds a positive suggested purchase on the source.
     */
    private boolean comPrevisaoDeCompra = false;

    /**
     * Ignores the receiver's own state and returns a new object. Each step reads back from that
     * object, so the order matters: daily consumption first, then days of cover and need, then the
     * balance.
     */
    public MrpProdutoComDiasView createOneFrom(MrpProduto example,MrpProdutoFilter filter)
    {
        MrpProdutoComDiasView mrp = new MrpProdutoComDiasView();

        mrp.setCdProduto( example.getCdProduto() );
        mrp.setNmProduto( example.getNmProduto());
        mrp.setQtEstoqueAtual( example.getQtEstoque() );
        mrp.setQtConsumoTotalPrevisto( example.getQtPrevisaoConsumo() );
        mrp.setNrDiasDeCompra(filter.getNrDias());
        // The combined order total, including the before and after buckets.
        mrp.setQtPedidosEmAberto( example.getQtCarteira() );

        // With no day count, or zero or fewer days, the daily consumption stays null.
        if ( null != mrp.getNrDiasDeCompra() && mrp.getNrDiasDeCompra() > 0 ) {
            Double calcQtConsumoDiario = DecimalUtil.dividir( mrp.getQtConsumoTotalPrevisto(),
                    mrp.getNrDiasDeCompra(), 3 );
            mrp.setQtConsumoDiario( calcQtConsumoDiario );
        }

        // Zero daily consumption leaves days of cover null instead of dividing by zero.
        if( null != mrp.getQtConsumoDiario() && mrp.getQtConsumoDiario() > 0) {
            Double calcQtDiasDeConsumo = DecimalUtil.dividir( mrp.getQtEstoqueAtual(),
                    mrp.getQtConsumoDiario(), 3);
            mrp.setQtDiasDeConsumo(calcQtDiasDeConsumo);
        }

        // The minus unboxes, so a null current stock throws NullPointerException. For example,
        // forecast 300 over 30 days gives 10 a day, and stock 50 gives 5 days of cover and a need
        // of 10 × 30 - 50 = 250. Nothing clamps the result, so it is negative when stock exceeds
        // the need.
        Double calcQtNecessidadeDeCompraEmKG = DecimalUtil.multiplicar(mrp.getQtConsumoDiario(),
                mrp.getNrDiasDeCompra(), 3) - mrp.getQtEstoqueAtual();

        mrp.setQtNecessidadeDeCompraEmKG( calcQtNecessidadeDeCompraEmKG );

        // With open orders of 100 the balance is 250 - 100 = 150; it goes negative when open
        // orders more than cover the need.
        Double calcQtSaldoAComprar = mrp.getQtNecessidadeDeCompraEmKG() - mrp.getQtPedidosEmAberto();
        mrp.setQtSaldoAComprar( calcQtSaldoAComprar );

        // The flag follows the source's min/max suggestion rule, not the day-based need computed
        // above.
        if ( example.getQtSugestaoCompra() != null &&  example.getQtSugestaoCompra() > 0 ) {
            mrp.setComPrevisaoDeCompra( true );
        }

        return mrp;
    }

    public boolean isComPrevisaoDeCompra() {
        return comPrevisaoDeCompra;
    }

    public void setComPrevisaoDeCompra(boolean comPrevisaoDeCompra) {
        this.comPrevisaoDeCompra = comPrevisaoDeCompra;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public Double getQtEstoqueAtual() {
        return qtEstoqueAtual;
    }

    public void setQtEstoqueAtual(Double qtEstoqueAtual) {
        this.qtEstoqueAtual = qtEstoqueAtual;
    }

    public Double getQtConsumoTotalPrevisto() {
        return qtConsumoTotalPrevisto;
    }

    public void setQtConsumoTotalPrevisto(Double qtConsumoTotalPrevisto) {
        this.qtConsumoTotalPrevisto = qtConsumoTotalPrevisto;
    }

    public Integer getNrDiasDeCompra() {
        return nrDiasDeCompra;
    }

    public void setNrDiasDeCompra(Integer nrDiasDeCompra) {
        this.nrDiasDeCompra = nrDiasDeCompra;
    }

    public Double getQtPedidosEmAberto() {
        return qtPedidosEmAberto;
    }

    public void setQtPedidosEmAberto(Double qtPedidosEmAberto) {
        this.qtPedidosEmAberto = qtPedidosEmAberto;
    }

    public Double getQtSaldoAComprar() {
        return qtSaldoAComprar;
    }

    public void setQtSaldoAComprar(Double qtSaldoAComprar) {
        this.qtSaldoAComprar = qtSaldoAComprar;
    }

    public Double getQtNecessidadeDeCompraEmKG() {
        return qtNecessidadeDeCompraEmKG;
    }

    public void setQtNecessidadeDeCompraEmKG(Double qtNecessidadeDeCompraEmKG) {
        this.qtNecessidadeDeCompraEmKG = qtNecessidadeDeCompraEmKG;
    }

    public Double getQtDiasDeConsumo() {
        return qtDiasDeConsumo;
    }

    public void setQtDiasDeConsumo(Double qtDiasDeConsumo) {
        this.qtDiasDeConsumo = qtDiasDeConsumo;
    }

    public Double getQtConsumoDiario() {
        return qtConsumoDiario;
    }

    public void setQtConsumoDiario(Double qtConsumoDiario) {
        this.qtConsumoDiario = qtConsumoDiario;
    }
}

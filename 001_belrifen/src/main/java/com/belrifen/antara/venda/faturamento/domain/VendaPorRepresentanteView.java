/*
 * Accumulates a sales representative's gross revenue, taxes and returns, and reports the net as
 * gross minus both. Sales rows are merged with addValues and return rows with addDevolucao, so the
 * two kinds of amount build up separately. Every amount getter reads null as 0.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class VendaPorRepresentanteView {

    private String nmRepresentante;

    private Double vlImpostos;

    private Double vlFaturamentoBruto;

    private Double vlDevolucoes;

    private Integer idItemNotaCliente;

    /**
     * Works at 4 decimals with the precision first: gross 1000, taxes 120 and returns 80 give 800.
     * The getters never return null, so both subtractions always run.
     */
    public Number getValor() {
        Double valor = this.getVlFaturamentoBruto();
        if(this.getVlImpostos() != null)
            valor = DecimalUtil.subtrair(4, valor, this.getVlImpostos());
        if(this.getVlDevolucoes() != null)
            valor = DecimalUtil.subtrair(4, valor, this.getVlDevolucoes());
        return valor;
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public Double getVlImpostos() {
        return vlImpostos == null ? 0D : vlImpostos;
    }

    public void setVlImpostos(Double vlImpostos) {
        this.vlImpostos = vlImpostos;
    }

    public Double getVlFaturamentoBruto() {
        return vlFaturamentoBruto == null ? 0D : vlFaturamentoBruto;
    }

    public void setVlFaturamentoBruto(Double vlFaturamentoBruto) {
        this.vlFaturamentoBruto = vlFaturamentoBruto;
    }

    /**
     * Adds the other view's gross and taxes into this one. Its returns are not taken here; they
     * come only through addDevolucao.
     */
    public void addValues(VendaPorRepresentanteView view) {
        if(view.getVlFaturamentoBruto() != null)
            this.setVlFaturamentoBruto(DecimalUtil.somar(4, view.getVlFaturamentoBruto(), this.getVlFaturamentoBruto()));
        if(view.getVlImpostos() != null)
            this.setVlImpostos(DecimalUtil.somar(4, view.getVlImpostos(), this.getVlImpostos()));
    }

    public Integer getIdItemNotaCliente() {
        return idItemNotaCliente;
    }

    public void setIdItemNotaCliente(Integer idItemNotaCliente) {
        this.idItemNotaCliente = idItemNotaCliente;
    }

    public Double getVlDevolucoes() {
        return vlDevolucoes == null ? 0D : vlDevolucoes;
    }

    public void setVlDevolucoes(Double vlDevolucoes) {
        this.vlDevolucoes = vlDevolucoes;
    }

    /**
     * Adds only the returns amount of the given view into this one, at 4 decimals.
     */
    public void addDevolucao(VendaPorRepresentanteView viewDevo) {
        if(viewDevo.getVlDevolucoes() != null)
            this.setVlDevolucoes(DecimalUtil.somar(4, viewDevo.getVlDevolucoes() , this.getVlDevolucoes()));
    }

}

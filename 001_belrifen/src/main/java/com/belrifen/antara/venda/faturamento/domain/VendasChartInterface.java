/*
 * Defines sales rows for charts: note and item ids, gross revenue, expenses, and subtracting a
 * return row.
 */
package com.belrifen.antara.venda.faturamento.domain;

public interface VendasChartInterface {

    public Integer getIdNotaCliente();
    public Integer getIdItemNotaCliente();
    public Double getVlFaturamentoBruto();
    void setVlDespesas(Double vlDespesas);
    public void subtraiDevolucao(VendasChartInterface devolucao);


}

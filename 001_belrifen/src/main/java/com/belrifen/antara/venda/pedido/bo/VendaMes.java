/*
 * Accumulates sales for one month. totalVendas starts at zero, and each addVenda folds a value in
 * through DecimalUtil.somar with argument 3 rather than plain addition.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

public class VendaMes {

    private LocalDate mes;
    private Double totalVendas = 0D;

    
    public Double getTotalVendas() {
        return this.totalVendas;
    }
    
    public void addVenda(Double venda) {
        this.totalVendas = DecimalUtil.somar(this.totalVendas, venda, 3);
    }

    public LocalDate getMes() {
        return mes;
    }

    public void setMes(LocalDate mes) {
        this.mes = mes;
    }

}

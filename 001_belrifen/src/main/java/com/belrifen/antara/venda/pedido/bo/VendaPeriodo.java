/*
 * Accumulates sales for a period keyed by an Integer anoMes, optionally tagged with a currency
 * IndiceEconomico. The total starts at zero and changes only through the two add methods.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class VendaPeriodo {

    private Integer anoMes;
    private Double totalVendas = 0D;
    private IndiceEconomico indiceEconomicoMoeda;
    
    public IndiceEconomico getIndiceEconomicoMoeda() {
        return indiceEconomicoMoeda;
    }

    public void setIndiceEconomicoMoeda(IndiceEconomico indiceEconomicoMoeda) {
        this.indiceEconomicoMoeda = indiceEconomicoMoeda;
    }

    public VendaPeriodo(Integer anoMes) {
        this.anoMes = anoMes;
    }
    
    public VendaPeriodo(Integer anoMesPeriodo, IndiceEconomico indiceEconomico) {
        this.anoMes = anoMesPeriodo;
        this.indiceEconomicoMoeda = indiceEconomico;
    }

    public Integer getAnoMes() {
        return this.anoMes;
    }
    
    public Double getTotalVendas() {
        return this.totalVendas;
    }
    
    public void addVenda(Double venda) {
        this.totalVendas = DecimalUtil.somar(this.totalVendas, venda, 3);
    }

    /**
     * Same computation as addVenda: both fold the value into the one total through
     * DecimalUtil.somar with argument 3.
     */
    public void sumExtraValues(Double value) {
        this.totalVendas = DecimalUtil.somar(this.totalVendas, value, 3);
    }
    
}

/*
 * Pair of a summed cost and a summed quantity for the movements matched by a query, from which a
 * unit cost can be derived.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import java.math.BigDecimal;

public class ValorUnitarioDocumento {
    
    private Double quantidade;
    private BigDecimal vlCusto;
    
    public ValorUnitarioDocumento() {
        
    }
    
    /**
     * Arguments come as cost first and quantity second, the reverse of the field order.
     */
    public ValorUnitarioDocumento(BigDecimal vlCusto, Double quantidade) {
        this.quantidade = quantidade;
        this.vlCusto = vlCusto;
    }
    
    public Double getQuantidade() {
        return this.quantidade;
    }
    
    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }
    
    public BigDecimal getVlCusto() {
        return vlCusto;
    }
    
    public void setVlCusto(BigDecimal vlCusto) {
        this.vlCusto = vlCusto;
    }
    
}

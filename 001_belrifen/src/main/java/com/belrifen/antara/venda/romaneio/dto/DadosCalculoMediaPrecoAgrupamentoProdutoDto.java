/*
 * Carries one input set for a price calculation: an indexer parameter, an item quantity and a unit
 * price. It has no logic of its own, and every field stays null until it is set.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.geral.domain.ParametroIndexador;

public class DadosCalculoMediaPrecoAgrupamentoProdutoDto {

    private ParametroIndexador parametroIndexador;
    /**
     * Boxed Double, so a quantity or price that was never set reads as null, not 0.
     */
    private Double qtItem;
    private Double vlUnitario;

    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        this.parametroIndexador = parametroIndexador;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }
}

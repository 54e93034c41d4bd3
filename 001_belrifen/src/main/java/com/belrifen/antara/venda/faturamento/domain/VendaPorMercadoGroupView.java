/*
 * Pairs the internal-market and external-market sales rows that share one key, built from the
 * animal base and skin state names, so both markets can be shown side by side.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.InternoExterno;

import java.io.Serializable;

public class VendaPorMercadoGroupView  implements Serializable {

    private String groupKey;

    private VendaPorMercadoView vendaInterna;

    private VendaPorMercadoView vendaExterna;

    public VendaPorMercadoGroupView(VendaPorMercadoView view) {
        groupKey = view.buildKey();
        setVendaPorMercadoView(view);
    }

    public VendaPorMercadoGroupView(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    /**
     * INTERNO goes to the internal slot. Any other market, including null, goes to the external
     * one and replaces what was there.
     */
    public void setVendaPorMercadoView(VendaPorMercadoView view){
        if(InternoExterno.INTERNO.equals(view.getTipoMercado()))
            vendaInterna = view;
        else
            vendaExterna = view;
    }

    public VendaPorMercadoView getVendaPorMercadoView(InternoExterno tipoMercado){
        if(InternoExterno.INTERNO.equals(tipoMercado)) {
            return vendaInterna;
        }
        else
            return vendaExterna;
    }

}

/*
 * Adapts an ItemNotaCliente to CalculadoraVATInterface. The constructor copies each indexed row's
 * total and unit value into two maps keyed by economic index id, so later lookups by
 * IndiceEconomico are plain map reads. The rate, DmIcms and taxed flag are read from the item
 * nature on every call.
 */
package com.belrifen.antara.contabil.util;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;

import java.util.HashMap;

public class CalculadoraVATItemNotaCliente implements CalculadoraVATInterface {

    private ItemNotaCliente itemNotaCliente;

    /**
     * Keyed by IndiceEconomico id. An id with no row returns null, and a repeated id keeps the
     * last row's value.
     */
    private HashMap<Integer,Number> hashValorItem = new HashMap<>();
    private HashMap<Integer,Number> hashValorUnitarioItem = new HashMap<>();

    public CalculadoraVATItemNotaCliente(ItemNotaCliente itemNota){
        this.itemNotaCliente = itemNota;
        this.populaValores(itemNota);
    }

    private void populaValores(ItemNotaCliente itemNota){
        for(ItemNotaClienteIdx idx: itemNota.getItensNotasClientesIdx()){
            hashValorItem.put(idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico(),idx.getVlItem());
            hashValorUnitarioItem.put(idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico(),idx.getVlUnitario());
        }
    }

    @Override
    public Number getVlItemComVAT(IndiceEconomico indiceEconomico) {
        return hashValorItem.get(indiceEconomico.getIdIndiceEconomico());
    }

    @Override
    public Number getPeImpostoItemNatureza() {
        return itemNotaCliente.getItemNatureza().getPeIcms();
    }

    @Override
    public Number getVlUnitarioItemComVAT(IndiceEconomico indiceEconomico) {
        return hashValorUnitarioItem.get(indiceEconomico.getIdIndiceEconomico());
    }

    @Override
    public String getDmIcms() {
        return itemNotaCliente.getItemNatureza().getDmIcms();
    }

    @Override
    public boolean icmsIvaTributado() {
        // The item counts as taxed only when DmIcms is the string "1". A null DmIcms counts as
        // untaxed, because the constant is the receiver of equals.
        return "1".equals(itemNotaCliente.getItemNatureza().getDmIcms());
    }
}

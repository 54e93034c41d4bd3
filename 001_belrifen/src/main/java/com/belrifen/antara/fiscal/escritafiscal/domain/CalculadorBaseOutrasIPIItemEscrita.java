/*
 * Returns the item's IPI base as the other-base amount when its dmIpi equals "3", and 0 otherwise.
 * A null dmIpi yields 0, but a null base under "3" is returned as null.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public class CalculadorBaseOutrasIPIItemEscrita implements CalculadorBaseOutrasIPI {

    private ItemEscritaFiscal itemEscritaFiscal;

    public CalculadorBaseOutrasIPIItemEscrita(ItemEscritaFiscal itemEscritaFiscal) {
        this.itemEscritaFiscal = itemEscritaFiscal;
    }

    @Override
    public Double getValor() {
        Double valorBaseOutrasIPI = 0D;
        if ("3".equals(itemEscritaFiscal.getDmIpi())) {
            valorBaseOutrasIPI = itemEscritaFiscal.getVlBaseIpi();
        }
        return valorBaseOutrasIPI;
    }
}

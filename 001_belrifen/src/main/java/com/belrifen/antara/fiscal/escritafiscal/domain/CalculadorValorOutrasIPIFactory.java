/*
 * Keeps one process-wide factory that creates a CalculadorBaseOutrasIPI per item. instance()
 * lazily installs the default factory, which wraps the item in CalculadorBaseOutrasIPIItemEscrita.
 * setInstance swaps in another factory for all later callers. Both methods synchronize on the
 * class, and setting null makes the next instance() call recreate the default.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.io.Serializable;

public abstract class CalculadorValorOutrasIPIFactory  implements Serializable {

    private static CalculadorValorOutrasIPIFactory instance;

    public abstract CalculadorBaseOutrasIPI createCalculadorBaseOutrasIPI(ItemEscritaFiscal itemEscritaFiscal);

    public synchronized static CalculadorValorOutrasIPIFactory instance() {
        if (instance == null) {
            instance = new DefaultFactoryCalculadorValorOutrasIPI();
        }

        return instance;
    }

    public synchronized static void setInstance(CalculadorValorOutrasIPIFactory factoryCalculadorValorOutrasIPI) {
        instance = factoryCalculadorValorOutrasIPI;
    }

    static class DefaultFactoryCalculadorValorOutrasIPI extends CalculadorValorOutrasIPIFactory {

        @Override
        public CalculadorBaseOutrasIPI createCalculadorBaseOutrasIPI(ItemEscritaFiscal itemEscritaFiscal) {
            return new CalculadorBaseOutrasIPIItemEscrita(itemEscritaFiscal);
        }

    }
}

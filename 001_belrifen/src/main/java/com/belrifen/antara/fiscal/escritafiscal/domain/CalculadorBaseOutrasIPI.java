package com.belrifen.antara.fiscal.escritafiscal.domain;

/**
 * Calcula o valor da base de outras do IPI de um item da escrita fiscal.
 */
public interface CalculadorBaseOutrasIPI {

    /**
     * Base for "outras" of the IPI of one item.
     */
    Double getValor();
}

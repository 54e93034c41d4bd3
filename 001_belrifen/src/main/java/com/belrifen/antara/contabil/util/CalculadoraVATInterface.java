/*
 * Supplies what CalculadoraVAT needs for an item: inclusive total and unit values per
 * IndiceEconomico, the nature's tax rate, and the taxed flag.
 */
package com.belrifen.antara.contabil.util;

import com.belrifen.antara.geral.domain.IndiceEconomico;

public interface CalculadoraVATInterface {
    Number getVlItemComVAT(IndiceEconomico indiceEconomico);

    Number getPeImpostoItemNatureza();

    Number getVlUnitarioItemComVAT(IndiceEconomico indiceEconomico);

    String getDmIcms();

    boolean icmsIvaTributado();
}

/*
 * Backs the tax out of tax-inclusive item values that are read through CalculadoraVATInterface,
 * one IndiceEconomico at a time. The item-total and unit methods both take the rate only when the
 * bean reports the item as taxed. getValorVAT builds on getValorItemSemVAT by subtracting the base
 * from the inclusive total. getValorVATUnitarioParaCalculoCI instead applies the rate forward to
 * the inclusive unit value.
 */
package com.belrifen.antara.contabil.util;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class CalculadoraVAT {

    //Calcula base sem IVA do item
    public static Number getValorItemSemVAT(CalculadoraVATInterface bean, IndiceEconomico indiceEconomico){
        Number vlBaseSemIVA;

        Number peIcms = 0D;

        if(bean.icmsIvaTributado()){
            peIcms = bean.getPeImpostoItemNatureza();
        }

        // Base = total × 100 / (100 + rate). A total of 110.00 at a 10% rate gives 11000 / 110 =
        // 100.00. When the item is untaxed, the rate stays 0 and the total comes back unchanged.
        Number vlProdutoComIva = DecimalUtil.multiplicar(bean.getVlItemComVAT(indiceEconomico),100D,2);

        Number vlPeImposto = DecimalUtil.somar(100D,peIcms,2);

        vlBaseSemIVA = DecimalUtil.dividir(vlProdutoComIva,vlPeImposto,2);

        return vlBaseSemIVA;
    }

    public static Number getValorUnitarioItemSemVAT(CalculadoraVATInterface bean, IndiceEconomico indiceEconomico){
        Number vlBaseUnitarioItem ;

        // Same back-out as the item total but on the unit value at 6 places; the rate is
        // only applied when the item is taxed.
        Number peIcms = 0D;

        if(bean.icmsIvaTributado()){
            peIcms = bean.getPeImpostoItemNatureza();
        }

        Number vlProdutoComIva = DecimalUtil.multiplicar(bean.getVlUnitarioItemComVAT(indiceEconomico),100D,6);

        Number peImposto = DecimalUtil.somar(100D, peIcms, 6);

        vlBaseUnitarioItem = DecimalUtil.dividir(vlProdutoComIva, peImposto,6);

        return vlBaseUnitarioItem;
    }

    public static Number getValorVAT(CalculadoraVATInterface bean, IndiceEconomico indiceEconomico){
        Number vlBaseSemIVa;
        Number vlIVA;

        vlBaseSemIVa = getValorItemSemVAT(bean,indiceEconomico);

        // The tax is whatever remains above the base, so 110.00 − 100.00 = 10.00. Both values come
        // from the same bean and index, rounded to 2 places.
        vlIVA = DecimalUtil.subtrair(bean.getVlItemComVAT(indiceEconomico),vlBaseSemIVa,2);

        return vlIVA;
    }

    //Valor unitario com IVA * PeImposto / 100
    public static Number getValorVATUnitarioParaCalculoCI(CalculadoraVATInterface bean, IndiceEconomico indiceEconomico){
        Number vlIVA;

        Number vlBaseUnitarioItem = bean.getVlUnitarioItemComVAT(indiceEconomico);

        // The rate is applied whatever icmsIvaTributado returns. At 10% on an inclusive unit value
        // of 110.00, this gives 10 × 110.00 / 100 = 11.00.
        vlIVA = DecimalUtil.dividir(DecimalUtil.multiplicar(bean.getPeImpostoItemNatureza(),vlBaseUnitarioItem,2),100D,2);
        return vlIVA;
    }

}

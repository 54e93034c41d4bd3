/*
 * Computes the deferred ICMS value from the operation ICMS and the deferral percentage held on the
 * item's ItemNatureza.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class ICMSDiferimento {

    private Icms icms;
    private ItemNatureza itemNatureza;

    public ICMSDiferimento(Icms icms, ItemNatureza itemNatureza) {
        this.icms = icms;
        this.itemNatureza = itemNatureza;

        if(itemNatureza == null) {
            throw new NfeException("Deve possuir um itemNatureza");
        }
    }

    public Double getVlICMSDiferido() {
        Double result = 0d;

        // Returns 0 when either value is null. The percentage is divided by 100 first, so 40
        // becomes 0.4 before DecimalUtil.multiplicar.
        if (icms.getVlIcmsOperecao() != null && getVlPeDiferimento() != null) {
            result = DecimalUtil.multiplicar(icms.getVlIcmsOperecao(), (getVlPeDiferimento() / 100), 2);
        }

        return result;
    }

    public Double getVlPeDiferimento() {
        return itemNatureza.getPeIcmsDiferimento();
    }
}

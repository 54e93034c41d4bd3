/*
 * Records whether any movement or any balance was seen and maps that to a TipoMovimentoDIME.
 * Movement takes precedence over balance, and both flags can be set but never cleared.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.enums.TipoMovimentoDIME;

public class TipoMovimentoDIMERegister {

    private boolean comSaldo = false;

    private boolean comMovimento = false;

    public TipoMovimentoDIME getTipoMovimentoDIME() {
        if(comMovimento)
           return TipoMovimentoDIME.COM_MOVIMENTO;
        else {
            if(comSaldo)
                return TipoMovimentoDIME.SEM_MOVIMENTO_COM_SALDO;

            return TipoMovimentoDIME.SEM_MOVIMENTO_SEM_SALDO;
        }
    }

    public void addSaldo() {
        this.comSaldo = true;
    }

    public void addMovimento() {
        this.comMovimento = true;
    }
}

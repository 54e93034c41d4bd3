package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

/**
 * Registro que so e gerado quando canHandle() permite; caso contrario resulta em texto vazio.
 */
public abstract class RegistroDefaultCreditoAcumulado implements Registro {

    @Override
    public String toString() {
        // Subclasses call their own fields only inside buildRegistro, so this check is what keeps
        // a null item from reaching them.
        if (canHandle()) {
            return buildRegistro(SpedHelper.createWriter());
        }

        return "";
    }

    protected abstract boolean canHandle();

    protected abstract String buildRegistro(LineWriter writer);
}

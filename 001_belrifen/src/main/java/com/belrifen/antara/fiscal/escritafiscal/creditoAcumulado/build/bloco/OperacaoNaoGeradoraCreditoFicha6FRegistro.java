/*
 * Renders one OperacaoNaoGeradoraFicha6F as a record line with identifier 5350 followed by six
 * decimal columns. The inherited toString calls canHandle first and only then calls buildRegistro
 * with a fresh writer from SpedHelper, so a missing item yields an empty string instead of a line.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.OperacaoNaoGeradoraFicha6F;
import com.belrifen.antara.util.financeiro.LineWriter;

public class OperacaoNaoGeradoraCreditoFicha6FRegistro extends RegistroDefaultCreditoAcumulado {

    private OperacaoNaoGeradoraFicha6F operacaoNaoGeradoraFicha6F;

    public OperacaoNaoGeradoraCreditoFicha6FRegistro(OperacaoNaoGeradoraFicha6F operacaoNaoGeradoraFicha6F) {
        this.operacaoNaoGeradoraFicha6F = operacaoNaoGeradoraFicha6F;
    }

    @Override
    public String getIdentificador() {
        return "5350";
    }

    @Override
    protected boolean canHandle() {
        // A null item is the only case that suppresses the line, and buildRegistro reads the item
        // without any further check.
        return this.operacaoNaoGeradoraFicha6F != null;
    }

    @Override
    protected String buildRegistro(LineWriter writer) {
        // The six values keep this order after the identifier, and each one goes through
        // SpedHelper.formatDecimal. Reordering these calls reorders the output columns.
        writer.appendColumn(getIdentificador())
                .appendColumn(SpedHelper.formatDecimal(operacaoNaoGeradoraFicha6F.getValorOpItem()))
                .appendColumn(SpedHelper.formatDecimal(operacaoNaoGeradoraFicha6F.getValorBcItem()))
                .appendColumn(SpedHelper.formatDecimal(operacaoNaoGeradoraFicha6F.getAliquotaIcms()))
                .appendColumn(SpedHelper.formatDecimal(operacaoNaoGeradoraFicha6F.getIcmsDebitadoItem()))
                .appendColumn(SpedHelper.formatDecimal(operacaoNaoGeradoraFicha6F.getIcmsOperacaoItem()))
                .appendColumn(SpedHelper.formatDecimal(operacaoNaoGeradoraFicha6F.getCreditoIcmsItem()));
        return writer.toString();
    }
}

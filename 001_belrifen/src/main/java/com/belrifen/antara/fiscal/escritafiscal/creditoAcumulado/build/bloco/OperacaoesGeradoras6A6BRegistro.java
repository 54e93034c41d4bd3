/*
 * Renders one OperacaoFicha6A6B as a record line with identifier 5330 and three decimal columns.
 * It uses the canHandle and buildRegistro path inherited from RegistroDefaultCreditoAcumulado,
 * which returns an empty string when no operation was given.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoFicha6A6B;
import com.belrifen.antara.util.financeiro.LineWriter;

public class OperacaoesGeradoras6A6BRegistro extends RegistroDefaultCreditoAcumulado {

    private OperacaoFicha6A6B operacaoFicha6A6B;

    public OperacaoesGeradoras6A6BRegistro(OperacaoFicha6A6B operacaoFicha6A6B) {
        this.operacaoFicha6A6B = operacaoFicha6A6B;
    }

    @Override
    public String getIdentificador() {
        return "5330";
    }

    @Override
    protected boolean canHandle() {
        return this.operacaoFicha6A6B != null;
    }

    @Override
    protected String buildRegistro(LineWriter writer) {
        writer.appendColumn(getIdentificador())
                .appendColumn(SpedHelper.formatDecimal(operacaoFicha6A6B.getVlBaseCalculo()))
                .appendColumn(SpedHelper.formatDecimal(Double.valueOf(0D)))
                .appendColumn(SpedHelper.formatDecimal(operacaoFicha6A6B.getVlIcmsDebitado()));
        return writer.toString();
    }
}

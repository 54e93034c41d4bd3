/*
 * Renders one OperacaoFicha6C6D as a record line with identifier 5335. The line is emitted only
 * when the operation is non-null, through the inherited canHandle check.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoFicha6C6D;
import com.belrifen.antara.util.financeiro.LineWriter;

public class OperacaoesGeradoras6C6DRegistro extends RegistroDefaultCreditoAcumulado {

    private OperacaoFicha6C6D operacaoFicha6C6D;

    public OperacaoesGeradoras6C6DRegistro(OperacaoFicha6C6D operacaoFicha6C6D) {
        this.operacaoFicha6C6D = operacaoFicha6C6D;
    }

    @Override
    public String getIdentificador() {
        return "5335";
    }

    @Override
    protected boolean canHandle() {
        return this.operacaoFicha6C6D != null;
    }

    @Override
    protected String buildRegistro(LineWriter writer) {
        writer.appendColumn(getIdentificador())
                .appendColumn(operacaoFicha6C6D.getNrDeclaracaoExportacao())
                .appendColumn(operacaoFicha6C6D.getComprovacaoOperacao() != null ?operacaoFicha6C6D.getComprovacaoOperacao().toString():"")
                .appendColumn(SpedHelper.formatDecimal(Double.valueOf(0D)));
        return writer.toString();
    }
}

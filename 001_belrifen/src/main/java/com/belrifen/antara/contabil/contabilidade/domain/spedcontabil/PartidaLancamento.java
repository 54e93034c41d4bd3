/*
 * Builds the I250 record line for one side of an entry. The main constructor copies the account
 * code, the value from getVlLancamentoIndexador for the given index, and the debit or credit
 * letter. toString writes these between REGISTRO_FACULTATIVO placeholders, with the history text
 * from carregaTxHistorico. The no-argument constructor leaves every field null for subclasses to
 * fill, and carregaTxHistorico then throws unless overridden, since it reads lancamento.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class PartidaLancamento implements Registro {

    private LancamentoContabil lancamento;
    protected String cdEstruturaConta;
    protected Double vlLancamento;
    protected String tpDebitoCredito;

    public PartidaLancamento(LancamentoContabil lancamento, IndiceEconomico indice) {
        this.lancamento=lancamento;
        this.cdEstruturaConta=lancamento.getContaContabil().getCdEstruturaConta();
        this.vlLancamento=lancamento.getVlLancamentoIndexador(indice);
        this.tpDebitoCredito=lancamento.getTpDebitoCredito();

    }

    public PartidaLancamento() {
    }

    @Override
    public String getIdentificador() {
        return "I250";
    }

    @Override
    public String toString() {

        String txHistorico = carregaTxHistorico();

        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(String.valueOf(cdEstruturaConta))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(vlLancamento))
                .appendColumn(tpDebitoCredito)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(txHistorico)
                .appendColumn(REGISTRO_FACULTATIVO)
        ;
        return writer.toString();
    }

    protected String carregaTxHistorico() {
        String txHistorico = "";
        // The entry's own history wins if it has any non-blank character; failing that, the
        // standard history's description is used; failing both, the result stays empty. Carriage
        // returns, tabs and line feeds are removed without adding a space, so "Pago\r\nref"
        // becomes "Pagoref" and the text stays on one record line.
        if (lancamento.getTxHistorico() != null && !lancamento.getTxHistorico().trim().equals("")) {
            txHistorico = lancamento.getTxHistorico()
                    .replaceAll("\r","")
                    .replaceAll("\t","")
                    .replaceAll("\n","");
        } else if (lancamento.getHistoricoPadrao() != null) {
            txHistorico = lancamento.getHistoricoPadrao().getDsHistorico()
                    .replaceAll("\r","")
                    .replaceAll("\t","")
                    .replaceAll("\n","");
        }
        return txHistorico;
    }
}

/*
 * Writes one fixed-width SINCO row of twelve columns for each bookkeeping movement on a title. The
 * row holds the ledger account, CNPJ/CPF, entry date, note, amount, operation type, a fixed
 * document kind, and then the title number, amount, dates and movement sequence. toString only
 * reads the list handed to the constructor, so each call renders the list as it stands at that
 * moment.
 */
package com.belrifen.antara.fiscal.sinco.register;

import com.belrifen.antara.fiscal.sinco.view.MovimentoTituloSincoView;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

public class MovimentoTituloSinco extends RegistroSinco {

    private List<MovimentoTituloSincoView> movimentos;

    public MovimentoTituloSinco(List<MovimentoTituloSincoView> movimentos) {
        this.movimentos = movimentos;
    }

    @Override
    public String toString()  {
        LineWriterSinco writer = new LineWriterSinco();

        for (  MovimentoTituloSincoView movimentoFornecedor :  movimentos ) {
            // The account id may be null, so it is turned into text only when present and null is
            // passed to formatText otherwise.
            writer.appendColumn(EscrituralHelper.formatText(movimentoFornecedor.getIdContaContabil() == null ? null :  movimentoFornecedor.getIdContaContabil().toString(), 28));
            writer.appendColumn(EscrituralHelper.formatText(movimentoFornecedor.getDmCnpjCpf(), 14));
            writer.appendColumn(EscrituralHelper.formatLocalDate(movimentoFornecedor.getDtLancamento(), 8));
            writer.appendColumn(EscrituralHelper.formatText(movimentoFornecedor.getObservacao(), 8));
            writer.appendColumn(EscrituralHelper.formatNumeric(movimentoFornecedor.getVlLancamento(), 17));
            writer.appendColumn(EscrituralHelper.formatText(movimentoFornecedor.getTpOperacao(), 1));
            // Every movement is written with the same document kind, "DUP", in a three-character
            // column.
            writer.appendColumn(EscrituralHelper.formatText("DUP", 3));
            writer.appendColumn(EscrituralHelper.formatText(movimentoFornecedor.getNrTitulo(), 12));
            writer.appendColumn(EscrituralHelper.formatNumeric(movimentoFornecedor.getVlTitulo(), 17));
            writer.appendColumn(EscrituralHelper.formatLocalDate(movimentoFornecedor.getDtDocumento(), 8));
            writer.appendColumn(EscrituralHelper.formatLocalDate(movimentoFornecedor.getDtVencimento(), 8));
            // getSqMovimento is not checked for null here, so every movement must carry a sequence
            // number or toString fails.
            writer.appendColumn(EscrituralHelper.formatText(movimentoFornecedor.getSqMovimento().toString(), 12));
            writer.quebraLinha();
        }

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "421";
    }

}

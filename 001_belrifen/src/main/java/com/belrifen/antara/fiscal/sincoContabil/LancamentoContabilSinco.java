/*
 * Turns one accounting entry view into a single "4.1.1" record line. The columns are, in order and
 * with these widths: date 8, account id 28, fixed "1" 28, counterpart code 28, amount 17,
 * debit/credit flag 1, unused filler 12, entry number 12, history 150. The constructor works out
 * the counterpart code once, and toString only formats.
 */
package com.belrifen.antara.fiscal.sincoContabil;

import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.LancamentoContabilSpedView;
import com.belrifen.antara.fiscal.sinco.register.LineWriterSinco;
import com.belrifen.antara.fiscal.sinco.register.RegistroSinco;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class LancamentoContabilSinco extends RegistroSinco {

    private LancamentoContabilSpedView lancamentoContabil;
    /**
     * Stays "" when the entry has no counterparts or has more than one.
     */
    private String codigoDaContraPartida = "";


    public LancamentoContabilSinco(LancamentoContabilSpedView lancamentoContabil){
        this.lancamentoContabil = lancamentoContabil;
        // With one counterpart whose cdEstruturaConta is "1.1.01", that code is used. With two
        // counterparts the column stays blank.
        if(CollectionsUtil.isNotEmpty(lancamentoContabil.getLancamentosContabeisContrasPartidas())){
            //preenche  o código da conta contabil, somente se houver apenas uma contra partida
            this.codigoDaContraPartida= (lancamentoContabil.getLancamentosContabeisContrasPartidas().size() > 1)
                    ? ""
                    : lancamentoContabil.getLancamentosContabeisContrasPartidas().get(0).getCdEstruturaConta();

        }

    }

    @Override
    public String toString() {
        LineWriterSinco writer = new LineWriterSinco();

        writer.
                appendColumn(EscrituralHelper.formatLocalDate(lancamentoContabil.getDtLancamento(),       8)).  //LDAT
                appendColumn( EscrituralHelper.formatNumeric(lancamentoContabil.getIdContaContabil(),     28)).  //Código de contas (NUM) 28
                appendColumn( EscrituralHelper.formatText("1",                                            28)).  //Número contábil
                appendColumn( EscrituralHelper.formatText(codigoDaContraPartida,                          28)).  //Código da contrapartida, preenchido somente se houver apenas uma contra partida
                appendColumn( EscrituralHelper.formatNumeric(lancamentoContabil.getVlLancamento(),        17)).  //NUMDEC 17
                appendColumn( EscrituralHelper.formatText(lancamentoContabil.getTpDebitoCredito(),        1)).     //Tipo D = Débito, C = crédito
                appendColumn( EscrituralHelper.formatText(REGISTRO_NAO_UTILIZADO_NO_ANTARA,               12)).
                appendColumn( EscrituralHelper.formatText(lancamentoContabil.getNrLancamento().toString(),12)).
                appendColumn( EscrituralHelper.formatText(lancamentoContabil.getTxHistorico(),            150));

        // Called after the last column, before the text is taken, so each record closes its own
        // line when records are appended one after another.
        writer.quebraLinha();
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "4.1.1";
    }

}

/*
 * Writes one SINCO row per operation-nature item, holding a reference date, the item id and the
 * item name. The date comes from comparing the view's stamp with dtAtualizacao, and the stamp is
 * converted with DateUtils before that comparison. Every row goes through LineWriterSinco and ends
 * with quebraLinha.
 */
package com.belrifen.antara.fiscal.sinco.register;

import com.belrifen.antara.fiscal.sinco.view.NaturezaOperacaoSincoView;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

import org.joda.time.LocalDate;

public class NaturezaOperacaoSinco extends RegistroSinco {

    private LocalDate dtAtualizacao;

    private List<NaturezaOperacaoSincoView> naturezasOperacoes;

    public NaturezaOperacaoSinco(List<NaturezaOperacaoSincoView> list, LocalDate dtAtualizacao) {
        this.naturezasOperacoes =  list;
        this.dtAtualizacao = dtAtualizacao;

    }

    @Override
    public String toString()  {
        LineWriterSinco writer = new LineWriterSinco();

        for ( NaturezaOperacaoSincoView naturezaOperacao : naturezasOperacoes) {

           LocalDate dataStamp = DateUtils.convertDateToLocalDate( naturezaOperacao.getDataStamp());
           // Takes the earlier of the stamp and dtAtualizacao and goes back one year from it. A
           // stamp three months before dtAtualizacao gives the stamp minus one year. A stamp equal
           // to or after dtAtualizacao gives dtAtualizacao minus one year.
           LocalDate data      = (dataStamp.isBefore(dtAtualizacao) ? dataStamp.minusYears(1) : dtAtualizacao.minusYears(1) );


           writer.appendColumn(EscrituralHelper.formatLocalDate(data, 8));
           writer.appendColumn(EscrituralHelper.formatText(naturezaOperacao.getIdItemNatureza().toString(), 6)); //idItemnatureza
           writer.appendColumn(EscrituralHelper.formatText(naturezaOperacao.getNmItemNatureza() , 45));

           writer.quebraLinha();
       }

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "494";
    }

}

/*
 * Picks the commission percentage for a settlement from the number of days between the title's
 * issue date and the client movement's posting date. It returns the percentage of the item whose
 * inclusive day range contains that count. If no range matches, or the item list is empty, it
 * returns 0.
 */
package com.belrifen.antara.financeiro.comissao.domain;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoItem;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.util.List;

import org.joda.time.LocalDate;

public class PercentualComissaoRepresentanteLiquidacao implements PercentualComissaoRepresentanteInterface {

    private final MovimentoCliente movimentoCliente;
    private final TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante;

    public PercentualComissaoRepresentanteLiquidacao(MovimentoCliente movimentoCliente,
                                                     TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {
        this.movimentoCliente = movimentoCliente;
        this.tituloReceberComissaoRepresentante = tituloReceberComissaoRepresentante;
    }


    @Override
    public Double getPercentualComissao() {
        LocalDate dtMovimentoCliente = this.movimentoCliente.getDtLancamento();
        LocalDate dtEmissaoTitulo = this.tituloReceberComissaoRepresentante.getTituloReceber().getDtEmissao();
        // A payment posted before the issue date counts as 0 days instead of a negative number.
        Integer diferencaEmDias = buscaDiferencaEmDias(dtMovimentoCliente, dtEmissaoTitulo);
        Double percentual = 0.;
        List<TituloReceberComissaoItem> titulosReceberComissoesItens = tituloReceberComissaoRepresentante.getTitulosReceberComissoesItens();
        if(CollectionsUtil.isEmpty(titulosReceberComissoesItens)){
            return percentual;
        }

        for(TituloReceberComissaoItem tituloReceberComissaoItem : titulosReceberComissoesItens){
            // Both ends of the range are inclusive. If ranges overlap, the last matching item in
            // the list wins. Example: with a gap of 30 days, items 0–30 at 5.0 and 31–60 at 3.0
            // give 5.0.
            if(tituloReceberComissaoItem.getNrDiasInicial() <= diferencaEmDias &&
                    tituloReceberComissaoItem.getNrDiasFinal() >= diferencaEmDias){
                percentual = tituloReceberComissaoItem.getPeComissao();
            }
        }
        return percentual;
    }



    /**
     * Returns 0 when the movement precedes the issue date. Otherwise DateUtils counts the days
     * from the issue date to the movement date.
     */
    private Integer buscaDiferencaEmDias(LocalDate dtMovimentoCliente, LocalDate dtEmissaoTitulo) {
        if(dtMovimentoCliente.isBefore(dtEmissaoTitulo)){
            return 0;
        }
        return DateUtils.diferencaEmDias(dtEmissaoTitulo, dtMovimentoCliente);
    }

}

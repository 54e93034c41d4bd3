/*
 * Picks the commission percentage for invoice (NFe) confirmation from the title's commission
 * items, taking the item with the lowest starting day count. It returns 0 when there are no items.
 * Equality depends only on the wrapped commission record.
 */
package com.belrifen.antara.financeiro.comissao.domain;

import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoItem;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

public class PercentualComissaoRepresentanteEfetivacaoNfe implements PercentualComissaoRepresentanteInterface {

    private final TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante;

    public PercentualComissaoRepresentanteEfetivacaoNfe(TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {
        this.tituloReceberComissaoRepresentante = tituloReceberComissaoRepresentante;
    }

    @Override
    public Double getPercentualComissao() {
        List<TituloReceberComissaoItem> titulosReceberComissoesItens = tituloReceberComissaoRepresentante.getTitulosReceberComissoesItens();
        Double percentualComissao = 0.;
        if(CollectionsUtil.isEmpty(titulosReceberComissoesItens)){
            return percentualComissao;
        }

        // The first item seeds both the lowest starting day and the percentage, so a list with one
        // item returns that item's percentage.
        TituloReceberComissaoItem tituloReceberComissaoItem = titulosReceberComissoesItens.get(0);
        Integer nrDiasInicialMaisBaixo = tituloReceberComissaoItem.getNrDiasInicial();
        percentualComissao = tituloReceberComissaoItem.getPeComissao();

        for(TituloReceberComissaoItem comissaoItem : titulosReceberComissoesItens){
            // An item is skipped only when its starting day is strictly higher than the current
            // lowest. When several items share the lowest value, the last one wins. Example: items
            // (30 days, 2.0), (0, 3.0), (0, 4.0) give 3.0 and then 4.0.
            if(!nrDiasInicialMaisBaixo.equals(comissaoItem.getNrDiasInicial()) && comissaoItem.getNrDiasInicial() >= nrDiasInicialMaisBaixo){
                continue;
            }

            percentualComissao = comissaoItem.getPeComissao();
            nrDiasInicialMaisBaixo = comissaoItem.getNrDiasInicial();
        }
        return percentualComissao;
    }

    /**
     * Two instances are equal when they wrap equal commission records. The argument is cast
     * without a type check.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        PercentualComissaoRepresentanteEfetivacaoNfe casted = (PercentualComissaoRepresentanteEfetivacaoNfe) obj;
        if(!this.tituloReceberComissaoRepresentante.equals(casted.tituloReceberComissaoRepresentante)){
            return false;
        }
        return true;
    }

}

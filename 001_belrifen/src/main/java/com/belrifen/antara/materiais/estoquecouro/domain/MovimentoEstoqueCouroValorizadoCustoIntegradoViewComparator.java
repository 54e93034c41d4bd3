/*
 * Orders report rows by product code, then by location when requested, then by movement date,
 * opening-balance flag, direction and finally the movement itself. Rows therefore come out grouped
 * by product, or by product and location, in date order. The location step is switched on by the
 * constructor flag.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import java.util.Comparator;

public class MovimentoEstoqueCouroValorizadoCustoIntegradoViewComparator implements Comparator<MovimentoEstoqueCouroValorizadoCustoIntegradoView>
{

    private static final Comparator<String> LOCALIZACAO_NULOS_NO_FIM = Comparator.nullsLast(Comparator.naturalOrder());

    /**
     * Fixed at construction; when false, rows of the same product from different locations mix
     * together by date.
     */
    private boolean orderByLocalizacao;
    
    public MovimentoEstoqueCouroValorizadoCustoIntegradoViewComparator(boolean orderByLocalizacao)
    {
        this.orderByLocalizacao = orderByLocalizacao;        
    }

    @Override
    public int compare(MovimentoEstoqueCouroValorizadoCustoIntegradoView o1, MovimentoEstoqueCouroValorizadoCustoIntegradoView o2)
    {
        // Product code, date, balance flag and direction are dereferenced directly, so a null in
        // any of them throws NullPointerException. Product codes compare lexically and
        // case-sensitively.
        int result = o1.getCdProduto().compareTo(o2.getCdProduto());
        // Location is compared when both codes are present; rows without a location sort after
        // those with one, and when both are null the order moves to the date.
        if (result==0 && orderByLocalizacao)
            result = LOCALIZACAO_NULOS_NO_FIM.compare(o1.getCdLocalizacaoEstoque(), o2.getCdLocalizacaoEstoque());
        if (result == 0)
            result = o1.getDtMovimento().compareTo(o2.getDtMovimento ());
        // Enum compareTo follows declaration order, so this step and the next sort by the order in
        // which SimNao and EntradaSaida declare their constants.
        if (result == 0)
            result = o1.getIsMovimentoSaldo().compareTo(o2.getIsMovimentoSaldo());
        if (result == 0)
            result = o1.getSentido().compareTo(o2.getSentido());
        // Movements are compared only when both rows have one. If either lacks it, the rows stay
        // equal and return 0.
        if (result == 0 && (o1.getMovimentoEstoque() != null && o2.getMovimentoEstoque() != null))
            result =  o1.getMovimentoEstoque().compareTo(o2.getMovimentoEstoque());

        return result;
    }


}

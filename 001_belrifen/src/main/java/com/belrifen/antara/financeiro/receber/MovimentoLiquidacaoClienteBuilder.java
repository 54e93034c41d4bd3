/*
 * Builds a settlement movement whose idx list mirrors a list of converted index values. Both
 * methods are static, so callers can use them without the service instance.
 * criaMovimentoLiquidacao only wraps the list produced by criaMovimentoFornecedorIdx in a new
 * MovimentoFornecedorLiquidacao.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService("MovimentoLiquidacaoClienteBuilder")
public class MovimentoLiquidacaoClienteBuilder {

    public static MovimentoFornecedorLiquidacao criaMovimentoLiquidacao(List<ValorIndiceConvertido> valoresConvertidos) {
        MovimentoFornecedorLiquidacao movimentoLiquidacao = new MovimentoFornecedorLiquidacao();
        movimentoLiquidacao.setMovimentosFornecedoresIdx(criaMovimentoFornecedorIdx(valoresConvertidos));

        return movimentoLiquidacao;
    }

    /**
     * Produces one idx per converted value, in list order, and an empty input gives an empty list.
     */
    public static List<MovimentoFornecedorIdx> criaMovimentoFornecedorIdx(List<ValorIndiceConvertido> valoresConvertidos) {
        List<MovimentoFornecedorIdx> idxs = new ArrayList<>();

        for(ValorIndiceConvertido valorIndiceConvertido:valoresConvertidos) {
            MovimentoFornecedorIdx idx = new MovimentoFornecedorIdx();
            // Every amount starts at zero, so only the index value and the indexing parameter
            // carry data from the input. For example, three converted values give three idx
            // entries, each with all eight amounts at 0.0.
            idx.setVlLancamento(new Double(0.00));
            idx.setVlAcrescimo(new Double(0.00));
            idx.setVlDesconto(new Double(0.00));
            idx.setVlJuro(new Double(0.00));
            idx.setVlOutrasDespesas(new Double(0.00));
            idx.setVlPago(new Double(0.00));
            idx.setVlImposto(new Double(0.00));
            idx.setVlRetencao(new Double(0.00));

            idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
            idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
            idxs.add(idx);
        }

        return idxs;
    }



}

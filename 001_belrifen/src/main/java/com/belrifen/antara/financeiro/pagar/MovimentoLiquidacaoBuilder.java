/*
 * Static factories that build empty settlement movements for the payables and receivables sides,
 * each holding one indexed entry per converted index value. Each entry gets zero in every amount
 * it sets and copies the converted index value and indexador parameter. No other field of the
 * settlement movement is set here.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService("MovimentoLiquidacaoBuilder")
public class MovimentoLiquidacaoBuilder {

    /**
     * An empty list gives a movement with an empty index list; a null list throws
     * NullPointerException in the loop.
     */
    public static MovimentoFornecedorLiquidacao criaMovimentoFornecedorLiquidacao(List<ValorIndiceConvertido> valoresConvertidos) {

        MovimentoFornecedorLiquidacao movimentoLiquidacao = new MovimentoFornecedorLiquidacao();
        movimentoLiquidacao.setMovimentosFornecedoresIdx(criaMovimentoFornecedorIdx(valoresConvertidos));
        return movimentoLiquidacao;
    }

    /**
     * Zeroes ten amount fields, including vlAcrescimo and vlPago, which the receivables version
     * does not set.
     */
    private static List<MovimentoFornecedorIdx> criaMovimentoFornecedorIdx(List<ValorIndiceConvertido> valoresConvertidos) {

        List<MovimentoFornecedorIdx> idxs = new ArrayList<MovimentoFornecedorIdx>();
        // Entries keep the order of valoresConvertidos and get no back-reference to a parent
        // movement.
        for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
            MovimentoFornecedorIdx idx = new MovimentoFornecedorIdx();

            idx.setVlLancamento(0d);
            idx.setVlAcrescimo(0d);
            idx.setVlDesconto(0d);
            idx.setVlJuro(0d);
            idx.setVlOutrasDespesas(0d);
            idx.setVlPago(0d);
            idx.setVlImposto(0d);
            idx.setVlRetencao(0d);
            idx.setVlVariacaoAtiva(0d);
            idx.setVlVariacaoPassiva(0d);

            idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
            idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());

            idxs.add(idx);
        }
        return idxs;
    }

    /**
     * Same shape as criaMovimentoFornecedorLiquidacao, but for receivables:
     * MovimentoClienteLiquidacao with MovimentoClienteIdx entries.
     */
    public static MovimentoClienteLiquidacao criaMovimentoClienteLiquidacao(List<ValorIndiceConvertido> valoresConvertidos) {

        MovimentoClienteLiquidacao movimentoLiquidacao = new MovimentoClienteLiquidacao();
        movimentoLiquidacao.setMovimentosClienteIdx(criaMovimentoClienteIdx(valoresConvertidos));
        return movimentoLiquidacao;
    }

    /**
     * Zeroes fifteen amount fields, the receivables set: vlRecebido in place of vlPago, plus
     * vlEncargoFinanceiro, vlJurosDevido, the commission fields and vlDespesasCobranca.
     */
    private static List<MovimentoClienteIdx> criaMovimentoClienteIdx(List<ValorIndiceConvertido> valoresConvertidos) {

        List<MovimentoClienteIdx> idxs = new ArrayList<MovimentoClienteIdx>();
        for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
            MovimentoClienteIdx idx = new MovimentoClienteIdx();

            idx.setVlLancamento(0d);
            idx.setVlDesconto(0d);
            idx.setVlJuro(0d);
            idx.setVlOutrasDespesas(0d);
            idx.setVlRecebido(0d);
            idx.setVlImposto(0d);
            idx.setVlRetencao(0d);
            idx.setVlEncargoFinanceiro(0d);
            idx.setVlJurosDevido(0d);
            idx.setVlComissao(0d);
            idx.setVlComissaoRecebimento(0d);
            idx.setVlOutrasDespesasRecebimento(0d);
            idx.setVlDespesasCobranca(0d);
            idx.setVlVariacaoAtiva(0d);
            idx.setVlVariacaoPassiva(0d);

            // As on the payables side, these are the only values copied from the converted entry.
            idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
            idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());

            idxs.add(idx);
        }
        return idxs;
    }
}

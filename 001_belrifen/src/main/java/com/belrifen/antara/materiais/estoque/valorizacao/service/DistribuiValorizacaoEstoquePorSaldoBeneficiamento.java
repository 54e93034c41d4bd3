/*
 * Splits stock movements whose possession is not PROPRIEDADE_PODER_PROPRIO among the
 * beneficiamento balances of their products, and returns the rewritten movements together with the
 * balances left over. Movements with PROPRIEDADE_PODER_PROPRIO pass through unchanged. Each other
 * movement gets a GeradorMovimentosBeneficiamento, which first draws from its product's own
 * balances in input order. Once every movement has drawn, each generator draws again from the
 * balances returned by getSaldosParaDistribuirProdutosSuperiores. Movements are generated only
 * after both passes, because geraListaMovimentos reads what each generator still holds.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ItemBeneficiamentoNaoAdicionadoView;
import com.belrifen.antara.venda.beneficiamento.dto.SaldoBeneficiamentoValorizacaoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe responsável por distribuir valor
 * o estoque entre os beneficiamentos vinculados ao produto
 *
 */
public class DistribuiValorizacaoEstoquePorSaldoBeneficiamento {
    
    /**
     * Built once per instance, so every call of distribuiSaldosBeneficiamentosEmTerceiros on the
     * same instance draws from this object and reads its getSaldosRestantes.
     */
    private final SaldosBeneficiamentosParaDistribuirPorProduto saldosBeneficiamentosParaDistribuir;
    
    public DistribuiValorizacaoEstoquePorSaldoBeneficiamento(List<SaldoBeneficiamentoValorizacaoView> beneficiamentos) {
        saldosBeneficiamentosParaDistribuir = new SaldosBeneficiamentosParaDistribuirPorProduto(beneficiamentos);
    }

    public ResultadoDistribuicaoValorizacaoEstoquePorBeneficiamento distribuiSaldosBeneficiamentosEmTerceiros(List<MovimentoEstoqueImportado> movimentos) {
        ResultadoDistribuicaoValorizacaoEstoquePorBeneficiamento resultado = new ResultadoDistribuicaoValorizacaoEstoquePorBeneficiamento();
        Map<Produto, List<GeradorMovimentosBeneficiamento>> geradoresMovimentos = new HashMap<>();

        for (MovimentoEstoqueImportado movimento : movimentos) {
            // Distribution runs right away, so a movement earlier in the list gets first pick of
            // its product's balances.
            if (validaPropriedade(movimento)) {
                // One generator per movement, grouped by product, so several movements of the same
                // product draw from the same remaining balances of that product and each movement
                // keeps its own quantity.
                GeradorMovimentosBeneficiamento gerador = new GeradorMovimentosBeneficiamento(movimento);
                geradoresMovimentos.computeIfAbsent(movimento.getProduto(), p -> new ArrayList<>()).add(gerador);
                
                gerador.distribuir(saldosBeneficiamentosParaDistribuir);
            } else {
                resultado.addMovimento(movimento);
            }
        }

        // Fetched only after the first loop, so this second source is offered only to whatever
        // each generator still holds once its own product's balances are done.
        SaldosBeneficiamentosParaDistribuir saldosProdutosSuperiores = saldosBeneficiamentosParaDistribuir.getSaldosParaDistribuirProdutosSuperiores();

        for (List<GeradorMovimentosBeneficiamento> geradores : geradoresMovimentos.values()) {
            for (GeradorMovimentosBeneficiamento gerador : geradores) {
                gerador.distribuir(saldosProdutosSuperiores);
            }
        }

        for (List<GeradorMovimentosBeneficiamento> geradores : geradoresMovimentos.values()) {
            for (GeradorMovimentosBeneficiamento gerador : geradores) {
                List<MovimentoEstoqueImportado> movimentosGerados = gerador.geraListaMovimentos();
                resultado.addMovimentos(movimentosGerados);
            }
        }

        // Reports a leftover balance only when its product had at least one distributed movement
        // and the balance still has a positive principal or gerencial quantity. Balances of
        // products with no such movement are left out.
        for (SaldoBeneficiamentoValorizacaoView saldo : saldosBeneficiamentosParaDistribuir.getSaldosRestantes()) {
            if (geradoresMovimentos.containsKey(saldo.getProduto()) && 
                (saldo.getQtSaldo() > 0d || saldo.getQtSaldoGer() > 0d)) { 
                ItemBeneficiamentoNaoAdicionadoView itemNaoAdicionadoView = new ItemBeneficiamentoNaoAdicionadoView(saldo);
                itemNaoAdicionadoView.setQtPrincipalNaoAdicionada(saldo.getQtSaldo());
                itemNaoAdicionadoView.setQtGerencialNaoAdicionada(saldo.getQtSaldoGer());
                resultado.addItemNaoAdicionado(itemNaoAdicionadoView);
            }
        }
        
        return resultado;
    }

    private boolean validaPropriedade(MovimentoEstoqueImportado movimento) {
        return movimento.getDmPropriedadePosse() != TipoPropriedadePosse.PROPRIEDADE_PODER_PROPRIO;
    }
}

/*
 * Keeps the regularization totals of a closed production order in step with its regularization
 * stock movement. Applying the movement adds it to the order's qtRegularizacao and
 * qtRegularizacaoGer, and cancelling it takes it back out. Both public entry points go through one
 * private method that picks the sign from the movement direction.
 */
package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.io.Serializable;

public class RegularizacaoOrdemProducaoUtil implements Serializable {

    public static void atualizaRegularizacaoOrdemProducao(EncerramentoOP encerramentoOP) {
        atualizaRegularizacaoOrdemProducao(encerramentoOP, false);
    }
    
    public static void cancelaRegularizacaoOrdemProducao(EncerramentoOP encerramentoOP) {
        atualizaRegularizacaoOrdemProducao(encerramentoOP, true);
    }    
    
    /**
     * Does nothing when the closing has no regularization movement. A missing current total on the
     * order counts as 0.0.
     */
    private static void atualizaRegularizacaoOrdemProducao(EncerramentoOP encerramentoOP, boolean isCancelamento) {
        OrdemProducao opEncerrada = encerramentoOP.getOrdemProducaoBatch().getOrdemProducao();
        MovimentoEstoque movimentoRegularizacaoOP = encerramentoOP.getMovimentoRegularizacaoOP();

        if( movimentoRegularizacaoOP != null ) {
           
            Double qtRegularizacaoAtual = opEncerrada.getQtRegularizacao() != null ? opEncerrada.getQtRegularizacao().doubleValue() : 0.0;
            Double qtRegularizacaoGerAtual = opEncerrada.getQtRegularizacaoGer() != null ? opEncerrada.getQtRegularizacaoGer().doubleValue() : 0.0;
            
            Double qtMovimentoRegularizacao = movimentoRegularizacaoOP.getQtMovimento();
            Double qtMovimentoRegularizacaoGer = movimentoRegularizacaoOP.getQtMovimentoGer();
            
            
            // On cancel, an ENTRADA is subtracted and any other direction is added back. On apply,
            // a SAIDA is subtracted and any other direction is added. Example: a total of 10 with
            // a SAIDA of 4 becomes 6 on apply, and cancelling returns it to 10.
            if( isCancelamento ) {
                if( EntradaSaida.ENTRADA.getValue().equals( movimentoRegularizacaoOP.getDmMovimento() ) ) {
                    
                    //inverte o sinal para subtrair da regularização atual
                    qtMovimentoRegularizacao = qtMovimentoRegularizacao * -1.0;
                    qtMovimentoRegularizacaoGer = qtMovimentoRegularizacaoGer * -1.0;
                }
            }
            else {
                if( EntradaSaida.SAIDA.getValue().equals( movimentoRegularizacaoOP.getDmMovimento() ) ) {
                    
                    //inverte o sinal para subtrair da regularização atual
                    qtMovimentoRegularizacao = qtMovimentoRegularizacao * -1.0;
                    qtMovimentoRegularizacaoGer = qtMovimentoRegularizacaoGer * -1.0;
                }
            }
            
            // The main and managerial totals change together with the same sign, so the two
            // quantities never drift apart.
            opEncerrada.setQtRegularizacao( qtRegularizacaoAtual + qtMovimentoRegularizacao );
            opEncerrada.setQtRegularizacaoGer( qtRegularizacaoGerAtual + qtMovimentoRegularizacaoGer );
        }
    }

}

/*
 * Running stock value of one balance in one economic index: it starts from a stored balance or
 * from zero and is moved by each currency line of a stock movement.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

/**
 * Stock value of a balance in one economic index.
 */
public class SaldoIdx {

    private IndiceEconomico indiceEconomico;
    /**
     * Starts at zero, so a balance read with no stored value, or built by fromIndice, counts from
     * 0.0.
     */
    private Double vlEstoque = 0.0;

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public Double getVlEstoque() {
        return vlEstoque;
    }

    /**
     * Entries add the movement value and exits subtract it, rounded to 2 decimals; a missing
     * currency line leaves the value as it is.
     */
    public void atualizaValor(MovimentoEstoqueMoeda movimentoEstoqueMoeda) {
        if (movimentoEstoqueMoeda == null || movimentoEstoqueMoeda.getVlMovimento() == null) {
            return;
        }
        // The direction comes from the parent movement: 100.00 plus an entry of 25.50 gives
        // 125.50, and an exit of 30.25 from there gives 95.25.
        if (movimentoEstoqueMoeda.getMovimentoEstoque().isEntrada()) {
            vlEstoque = DecimalUtil.somar(2, vlEstoque, movimentoEstoqueMoeda.getVlMovimento());
        } else {
            vlEstoque = DecimalUtil.subtrair(2, vlEstoque, movimentoEstoqueMoeda.getVlMovimento());
        }
    }

    public static SaldoIdx fromSaldoProdutoDTO(SaldoProdutoDTO saldoProdutoDTO) {
        SaldoIdx saldoIdx = fromIndice(saldoProdutoDTO.getIndiceEconomico());
        // A null stored value keeps the zero start.
        if (saldoProdutoDTO.getVlEstoque() != null) {
            saldoIdx.vlEstoque = saldoProdutoDTO.getVlEstoque();
        }
        return saldoIdx;
    }

    public static SaldoIdx fromIndice(IndiceEconomico indiceEconomico) {
        SaldoIdx saldoIdx = new SaldoIdx();
        saldoIdx.indiceEconomico = indiceEconomico;
        return saldoIdx;
    }
}

/*
 * Pairs a bank movement with the occurrence codes parsed from one 500-layout return line; the
 * superclass constructor validates the line and throws PagamentoEscrituralException before the
 * movement is stored.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;

public class MovtoBancarioRemessaOcorrencia500 extends OcorrenciaRetornoRemessa500Owner {

    private MovimentoBancario movimentoBancario;

    public MovtoBancarioRemessaOcorrencia500(MovimentoBancario movimentoBancario, PagForRegisterRetorno500 mobaRemessaOcorrenciaLine) {
        super(mobaRemessaOcorrenciaLine);
        this.movimentoBancario = movimentoBancario;
    }

    public MovimentoBancario getMovimentoBancario() {
        return movimentoBancario;
    }
}

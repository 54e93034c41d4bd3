/*
 * Supplies the field offsets for segment J return lines: the payment date runs from 144 to 152 (8
 * characters). The id runs from 182 to 202 and is directly followed by the supplier title number
 * from 202 to 222, each 20 characters. The occurrences take the last 10 characters, 230 to 240, as
 * in segment A.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

public class TituloRemessaOcorrenciaLineSegmentoJ extends TituloRemessaOcorrenciaLine {

    public TituloRemessaOcorrenciaLineSegmentoJ(String linha) {
        super(linha);
    }

    @Override
    protected int getPosicaoInicialIdParcela() {
        return 182;
    }

    @Override
    protected int getPosicaoFinalIdParcela() {
        return 202;
    }

    @Override
    protected int getPosicaoInicialDtPagamento() {
        return 144;
    }

    @Override
    protected int getPosicaoFinalDtPagamento() {
        return 152;
    }

    @Override
    protected int getPosicaoInicialOcorrencias() {
        return 230;
    }

    @Override
    protected int getPosicaoFinalOcorrencias() {
        return 240;
    }

    @Override
    protected int getPosicaoInicialNrTituloFornecedor() {
        return 202;
    }

    @Override
    protected int getPosicaoFinallNrTituloFornecedor() {
        return 222;
    }
}

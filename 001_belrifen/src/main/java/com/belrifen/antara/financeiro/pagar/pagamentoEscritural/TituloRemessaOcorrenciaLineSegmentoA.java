/*
 * Supplies the field offsets for segment A return lines: the id runs from index 73 to 93 (20
 * characters), and the payment date from 93 to 101 (8 characters, matching ddMMyyyy). The supplier
 * title number runs from 134 to 154, and the occurrences take the last 10 characters, 230 to 240.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

public class TituloRemessaOcorrenciaLineSegmentoA extends TituloRemessaOcorrenciaLine {

    public TituloRemessaOcorrenciaLineSegmentoA(String linha) {
        super(linha);
    }

    @Override
    protected int getPosicaoInicialIdParcela() {
        return 73;
    }

    @Override
    protected int getPosicaoFinalIdParcela() {
        return 93;
    }

    @Override
    protected int getPosicaoInicialDtPagamento() {
        return 93;
    }

    @Override
    protected int getPosicaoFinalDtPagamento() {
        return 101;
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
        return 134;
    }

    @Override
    protected int getPosicaoFinallNrTituloFornecedor() {
        return 154;
    }
}

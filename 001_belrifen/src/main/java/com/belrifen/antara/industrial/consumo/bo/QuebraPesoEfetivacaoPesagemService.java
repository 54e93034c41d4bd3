/*
 * Declares two operations, executeEfetivacao and executeEstorno, each acting on one Pesagem.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.industrial.consumo.domain.Pesagem;

public interface QuebraPesoEfetivacaoPesagemService {

    public void executeEfetivacao(Pesagem pesagem);

    public void executeEstorno(Pesagem pesagem);
}

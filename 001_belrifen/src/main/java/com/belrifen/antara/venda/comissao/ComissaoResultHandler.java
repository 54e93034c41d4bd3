package com.belrifen.antara.venda.comissao;

/**
 * Maps a ComissaoBase to a result, with T inferred by the caller.
 */
public interface ComissaoResultHandler {

    <T> T transformResult(ComissaoBase comissaoBase);

}

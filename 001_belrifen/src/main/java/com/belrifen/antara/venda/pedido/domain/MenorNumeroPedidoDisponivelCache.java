/*
 * Hands out the next order number per key under a lock. It first passes the last number this
 * instance handed out for the key into getMenorNumeroComProximoDisponivelNoBanco, so the database
 * lookup can start from it. It then returns one more than the larger of the two, remembers it, and
 * forgets everything on resetar.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;

import java.util.HashMap;
import java.util.Map;

abstract class MenorNumeroPedidoDisponivelCache implements ControleNumeroPedidoVendaCache, Resetavel {

    private Map<GenericKey, Integer> lastGeneratedNumbers = new HashMap<>();

    public synchronized final Integer getNextValidNumber(Pedido pedido) {
        Integer ultimoNumeroGerado = getUltimoNumeroGerado(pedido);
        Integer menorNumeroBanco = getMenorNumeroComProximoDisponivelNoBanco(pedido, ultimoNumeroGerado);

        // Example: with nothing handed out yet the stored number is 0; if the lookup returns 4 the
        // result is 5, and the next call passes 5 in.
        int novoNumero = Math.max(menorNumeroBanco.intValue(), ultimoNumeroGerado.intValue()) + 1;
        lastGeneratedNumbers.put(createKey(pedido), novoNumero);
        return novoNumero;
    }

    protected abstract int getMenorNumeroComProximoDisponivelNoBanco(Pedido pedido, Integer ultimoNumeroGerado);

    protected abstract GenericKey createKey(Pedido pedido);

    private Integer getUltimoNumeroGerado(Pedido pedido) {
        GenericKey chave = createKey(pedido);
        return lastGeneratedNumbers.containsKey(chave) ? lastGeneratedNumbers.get(chave) : 0;
    }
    
    @Override
    public synchronized final void resetar() {
        lastGeneratedNumbers.clear();
    }
}

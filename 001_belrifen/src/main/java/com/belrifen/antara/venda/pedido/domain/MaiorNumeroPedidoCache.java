/*
 * Hands out the next order number per key under a lock. The result is one more than the larger of
 * two numbers: the database's last number, read through getUltimoNumeroDoBanco, and the last
 * number this instance already handed out for the same createKey result. resetar forgets the
 * handed-out numbers.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;

import java.util.HashMap;
import java.util.Map;

abstract class MaiorNumeroPedidoCache implements ControleNumeroPedidoVendaCache, Resetavel {

    private Map<GenericKey, Integer> lastGeneratedNumbers = new HashMap<GenericKey, Integer>();

    public synchronized final Integer getNextValidNumber(Pedido pedido) {
        Integer ultimoNumeroBanco = getUltimoNumeroDoBanco(pedido);
        Integer ultimoNumeroGerado = getUltimoNumeroGerado(pedido);

        // Example: the database at 10 with 12 already handed out gives 13, so numbers not yet
        // saved are not reissued by this instance.
        int novoNumero = Math.max(ultimoNumeroBanco.intValue(), ultimoNumeroGerado.intValue()) + 1;
        lastGeneratedNumbers.put(createKey(pedido), novoNumero);
        return novoNumero;
    }

    protected abstract int getUltimoNumeroDoBanco(Pedido pedido);

    protected abstract GenericKey createKey(Pedido pedido);

    private int getUltimoNumeroGerado(Pedido pedido) {
        GenericKey chave = createKey(pedido);
        return lastGeneratedNumbers.containsKey(chave) ? lastGeneratedNumbers.get(chave).intValue() : 0;
    }
    
    public synchronized final void resetar() {
        lastGeneratedNumbers.clear();
    }
}

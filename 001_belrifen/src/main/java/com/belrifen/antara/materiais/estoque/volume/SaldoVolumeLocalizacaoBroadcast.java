/*
 * Pairs registering a SaldoVolumeLocalizacaoListener with broadcasting a value of type T.
 */
package com.belrifen.antara.materiais.estoque.volume;

public interface SaldoVolumeLocalizacaoBroadcast<T> {

    public void addListener(SaldoVolumeLocalizacaoListener saldoVolumeLocalizacaoListener);

    public void broadcast(T object);

}

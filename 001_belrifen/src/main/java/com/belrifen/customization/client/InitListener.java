package com.belrifen.customization.client;

/**
 * Classe configurada para rodar na abertura de uma tela do cliente.
 */
public interface InitListener {
}

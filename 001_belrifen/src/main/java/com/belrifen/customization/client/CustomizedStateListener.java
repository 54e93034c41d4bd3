package com.belrifen.customization.client;

/**
 * Classe configurada para rodar na mudanca de estado de um controle de uma tela do cliente.
 */
public interface CustomizedStateListener {
}

package com.belrifen;

/**
 * Acao de uma tela do cliente desktop.
 */
public interface Action {
}

package com.belrifen.customization.client;

/**
 * Tela do cliente desktop onde as customizacoes (acoes, listeners, componentes) sao aplicadas.
 */
public interface CoreForm {
}

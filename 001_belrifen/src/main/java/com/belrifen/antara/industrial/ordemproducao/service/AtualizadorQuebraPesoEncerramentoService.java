/*
 * Declares the service contract that takes an AtualizadorQuebraPesoEncerramento and applies it,
 * through the single method apply.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso.AtualizadorQuebraPesoEncerramento;

public interface AtualizadorQuebraPesoEncerramentoService {
    public void apply(AtualizadorQuebraPesoEncerramento atualizadorQuebraPesoEncerramento);
}

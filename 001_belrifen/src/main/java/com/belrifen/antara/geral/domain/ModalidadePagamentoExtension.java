package com.belrifen.antara.geral.domain;

import java.io.Serializable;

/**
 * Marker type for extra payment-modality data; it must be Serializable because ModalidadePagamento
 * is.
 */
public interface ModalidadePagamentoExtension extends Serializable
{

}

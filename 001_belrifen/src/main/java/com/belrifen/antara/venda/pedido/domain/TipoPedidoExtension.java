package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

/**
 * Interface marker responsavel por classes extensoes do domain TipoPedido.
 */
public interface TipoPedidoExtension extends Serializable {
}

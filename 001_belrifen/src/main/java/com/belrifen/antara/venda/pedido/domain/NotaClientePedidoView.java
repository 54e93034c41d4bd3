/*
 * Serializable pair of Integer values, idPedido and nrNotaFiscalCliente, with getters and setters
 * generated by Lombok and no change events.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NotaClientePedidoView implements Serializable{

    private Integer idPedido;

    private Integer nrNotaFiscalCliente;
}

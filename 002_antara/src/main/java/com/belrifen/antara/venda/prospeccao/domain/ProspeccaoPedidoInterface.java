/*
 * Declares one operation, build, that produces a Pedido from the implementing object.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.venda.pedido.domain.Pedido;

public interface ProspeccaoPedidoInterface {

    Pedido build();
    

}

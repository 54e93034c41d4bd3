package com.belrifen.antara.venda.pedido.template;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.pedido.domain.TipoComandaPedidoEnum;

/**
 * Construtora de um texto de identificação do pedido que é utilizado por outros recursos,
 * por exemplo, inserir o texto identificação do pedido na descrição da ADV
 *
 */

public interface TextoPedidoTemplateBuilder {

    /**
     * Cria uma descrição a partir de um template (padrão) definido pelo cliente para identificar um
     * pedido de venda
     */
    String createDescricao(Integer idPedido, TipoComandaPedidoEnum tipoComandaPedido, Empresa empresa);

}

package com.belrifen.antara.integration.inbound.venda.pedido; public class ModulacaoItemPedidoVendaDTO {}

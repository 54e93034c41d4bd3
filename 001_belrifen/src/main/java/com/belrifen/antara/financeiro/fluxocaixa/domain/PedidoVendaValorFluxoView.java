/*
 * A cash-flow row for one item of a sales order. It identifies the row by order number, item
 * sequence and customer name. It maps its stored order status, item status and movement codes to
 * display text through DomainFactory lookups.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.enums.QualPedidoEnum;
import com.belrifen.antara.util.compartilhado.DomainFactory;

public class PedidoVendaValorFluxoView extends PedidoValorFluxoView {

    private Integer nrPedido;
    private Integer sqItemPedido;
    private String nmCliente;
    private String tipoMovimentoPedido;
    private String dmSituacaoPedido;
    private String dmSituacaoItemPedido;

    @Override
    public String getTxIdentificador(){
        // E.g. order 88, item 2 and customer Y give 88/2-Y; a null part prints as null.
        return nrPedido+"/"+sqItemPedido+"-"+nmCliente;
    }

    @Override
    public String getDmStatusItem(){
        // Item status is read through the simplified order-status lookup, not an item-status
        // lookup as in the purchase views.
        return DomainFactory.situacaoPedidoSimplificado().getDomainOption(dmSituacaoItemPedido).toString();
    }

    @Override
    public String getDmStatusPedido(){
        return DomainFactory.situacaoPedido().getDomainOption(dmSituacaoPedido).toString();
    }

    @Override
    public String getTipoMovimentoPedido(){
        return DomainFactory.tipoMovimentoPedido().getDomainOption(tipoMovimentoPedido).toString();
    }

    @Override
    public QualPedidoEnum getTipoPedido() {
        return QualPedidoEnum.PEDIDO_VENDA;
    }
}

/*
 * A cash-flow row for one item of a purchase order. It builds the identifier from order number,
 * item sequence and supplier name. It turns the stored status and movement codes into display text
 * through DomainFactory lookups.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.enums.QualPedidoEnum;
import com.belrifen.antara.util.compartilhado.DomainFactory;

public class PedidoCompraValorFluxoView extends PedidoValorFluxoView{

    private Integer nrPedidoCompra;
    private Integer sqItemPedidoCompra;
    private String nmFornecedor;
    private String tipoMovimentoCompra;
    private String dmSituacaoPedidoCompra;
    private String dmSituacaoItemPedidoCompra;

    @Override
    public String getTxIdentificador(){
        // For example, order 120, item 3 and supplier X give 120/3-X; any null field appears as
        // the text null.
        return nrPedidoCompra+"/"+sqItemPedidoCompra+"-"+nmFornecedor;
    }

    @Override
    public String getDmStatusItem(){
        // Item and order status go through separate lookups, so they use separate option lists.
        return DomainFactory.situacaoItemPedidoCompra().getDomainOption(dmSituacaoItemPedidoCompra).toString();
    }

    @Override
    public String getDmStatusPedido(){
        return DomainFactory.situacaoPedidoCompra().getDomainOption(dmSituacaoPedidoCompra).toString();
    }
    @Override
    public String getTipoMovimentoPedido(){
        return DomainFactory.tipoMovimentoCompra().getDomainOption(tipoMovimentoCompra).toString();
    }

    @Override
    public QualPedidoEnum getTipoPedido() {
        return QualPedidoEnum.PEDIDO_COMPRA;
    }
}

/*
 * A cash-flow row for one item of a leather purchase order, filling in the abstract getters of
 * PedidoValorFluxoView from its own fields. The identifier joins order number, item sequence and
 * supplier name. The two status getters and the movement-type getter look up the stored codes
 * through DomainFactory and return the text of the matching option.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.enums.QualPedidoEnum;
import com.belrifen.antara.util.compartilhado.DomainFactory;

public class PedidoCompraCouroValorFluxoView  extends PedidoValorFluxoView {

    private Long nrPedidoCompraCouro;
    private Integer sqItemPedidoCompraCouro;
    private String nmFornecedor;
    private String tipoMovimentoCompraCouro;
    private String dmSituacaoPedidoCompraCouro;
    private String dmSituacaoItemPedidoCompraCouro;

    @Override
    public String getTxIdentificador(){
        // String concatenation prints a null field as the text null, e.g. order 15, item null,
        // supplier X gives 15/null-X.
        return nrPedidoCompraCouro+"/"+sqItemPedidoCompraCouro+"-"+nmFornecedor;
    }

    @Override
    public String getDmStatusItem(){
        // Uses the same three lookups as the plain purchase view, so both purchase kinds show the
        // same text for the same code.
        return DomainFactory.situacaoItemPedidoCompra().getDomainOption(dmSituacaoItemPedidoCompraCouro).toString();
    }

    @Override
    public String getDmStatusPedido(){
        return DomainFactory.situacaoPedidoCompra().getDomainOption(dmSituacaoPedidoCompraCouro).toString();
    }
    @Override
    public String getTipoMovimentoPedido(){
        return DomainFactory.tipoMovimentoCompra().getDomainOption(tipoMovimentoCompraCouro).toString();
    }

    @Override
    public QualPedidoEnum getTipoPedido() {
        return QualPedidoEnum.PEDIDO_COMPRA_COURO;
    }
}

/*
 * Reports whether an order may use its order type: false only when the company's client code
 * matches CD_JBS_ZENDA and the type has a non-empty integration code, true otherwise.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.venda.pedido.domain.Pedido;

public class LiberacaoTipoPedidoJbsValidator {

    private Pedido pedido;

    public LiberacaoTipoPedidoJbsValidator(Pedido pedido) {
        this.pedido = pedido;
    }

    public boolean podeUtilizarTipoPedido() {

        boolean podeUtilizarTipoPedido = true;

        // Requires the pedido and its empresa to be non-null.
        Integer cdClienteSh = pedido.getEmpresa().getCdClienteSh();

        // A null type or a null or empty integration code counts as none, so the type is allowed.
        if (cdClienteSh == ClienteSHConstants.CD_JBS_ZENDA && pedido.getTipoPedido() != null && pedido.getTipoPedido().getCdIntegracao() != null
                && !"".equals(pedido.getTipoPedido().getCdIntegracao())) {

            return false;
        }

        return podeUtilizarTipoPedido;

    }

}

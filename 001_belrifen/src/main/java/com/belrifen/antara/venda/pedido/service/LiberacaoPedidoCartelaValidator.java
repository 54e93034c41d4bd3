/*
 * Decides whether a "cartela" is required at order entry or at industrial release. The order
 * type's setting takes precedence, and the global order parameter is used only when the type has
 * none.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.enums.TipoExigeCartela;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

public class LiberacaoPedidoCartelaValidator {

    private TipoPedido tipoPedido;

    private ParametroPedido parametroPedido;

    public LiberacaoPedidoCartelaValidator(ParametroPedido parametroPedido, TipoPedido tipoPedido) {
        this.parametroPedido = parametroPedido;
        this.tipoPedido = tipoPedido;
    }


    /**
     * Both fields must be non-null, because both getters are called before the precedence rule is
     * applied.
     */
    public boolean exigeCartelaNoPedido() {
        return exigeCartelaNoPedido(parametroPedido.getDmExigeCartela(),
                tipoPedido.getDmExigeCartela());
    }

    /**
     * Example: a null type with parameter PEDIDO gives true, while type LIBERACAO_INDUSTRIAL with
     * parameter PEDIDO gives false. Both methods pick the same source value, so they never both
     * return true for the same pair.
     */
    protected boolean exigeCartelaNoPedido(TipoExigeCartela parametroPedidoExigeCartela,
                                        TipoExigeCartela tipoPedidoExigeCartela) {
        if (tipoPedidoExigeCartela == null) {
            return TipoExigeCartela.PEDIDO.equals(parametroPedidoExigeCartela);
        } else {
            return TipoExigeCartela.PEDIDO.equals(tipoPedidoExigeCartela);
        }
    }

    public boolean exigeCartelaNaLiberacaoIndustrial() {
        return exigeCartelaNaLiberacaoIndustrial(parametroPedido.getDmExigeCartela(),
                tipoPedido.getDmExigeCartela());
    }

    /**
     * Same precedence as above: the type value when it is set, otherwise the parameter value.
     */
    protected boolean exigeCartelaNaLiberacaoIndustrial(TipoExigeCartela parametroPedidoExigeCartela,
                                          TipoExigeCartela tipoPedidoExigeCartela) {
        if (tipoPedidoExigeCartela == null) {
            return TipoExigeCartela.LIBERACAO_INDUSTRIAL.equals(parametroPedidoExigeCartela);
        } else {
            return TipoExigeCartela.LIBERACAO_INDUSTRIAL.equals(tipoPedidoExigeCartela);
        }
    }

}

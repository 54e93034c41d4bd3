/*
 * Decides for the commercial, financial and direction releases whether each is automatic, and
 * writes the result onto a Pedido. The order type's SimNao flag is used when it is set; otherwise
 * the global parameter's "S" string decides.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import org.joda.time.LocalDate;

@Deprecated
public class LiberacaoPedidoValidator {

    private TipoPedido tipoPedido;

    private ParametroPedido parametroPedido;


    public LiberacaoPedidoValidator(ParametroPedido parametroPedido,
                               TipoPedido tipoPedido) {
        this.parametroPedido = parametroPedido;
        this.tipoPedido = tipoPedido;
    }

    public boolean liberacaoFinanceira() {
        return liberacaoAutomatica(parametroPedido
                .getDmLiberaFinanceiroAutomatico(), tipoPedido.getDmLiberaFinanceiroAutomatico());
    }


    public boolean liberacaoComercial() {
        return liberacaoAutomatica(parametroPedido
                .getDmLiberaComercialAutomatico(), tipoPedido.getDmLiberaComercialAutomatico());
    }

    public boolean liberacaoDirecao() {
        return liberacaoAutomatica(parametroPedido
                .getDmLiberaDirecaoAutomatico(), tipoPedido.getDmLiberaDirecaoAutomatico());
    }

    /**
     * The arguments shadow the fields with the same names. Example: a null type with parameter "S"
     * gives true, and type NAO with parameter "S" gives false.
     */
    protected boolean liberacaoAutomatica(String parametroPedido,
                                       SimNao tipoPedido) {
        if (tipoPedido == null) {
            return "S".equals(parametroPedido);
        } else {
            return SimNao.SIM.equals(tipoPedido);
        }
    }

    /**
     * parametroPedido must be non-null, because each release check reads it before the fallback
     * rule runs.
     */
    public void atualizaLiberacoes(Pedido pedido) {
        // With no order type the pedido is left untouched, so any earlier release flags, users and
        // dates stay as they were.
        if (tipoPedido != null) {
            // A granted release records the stamp user and the current date. A refused release
            // resets the flag to "N" and clears the user and date, so calling this again after the
            // type changes revokes an earlier automatic release.
            if (liberacaoComercial()) {
                pedido.setDmLiberacaoComercial("S");
                pedido.setTxUsuarioLibComercial(pedido.getUsuarioStamp());
                // new LocalDate() is today's date in the default time zone.
                pedido.setDtLiberacaoComercial(new LocalDate());
            } else {
                pedido.setDmLiberacaoComercial("N");
                pedido.setTxUsuarioLibComercial(null);
                pedido.setDtLiberacaoComercial(null);
            }
            if (liberacaoFinanceira()) {
                pedido.setDmLiberacaoFinanceira("S");
                pedido.setTxUsuarioLibFinanceira(pedido.getUsuarioStamp());
                pedido.setDtLiberacaoFinanceira(new LocalDate());
            } else {
                pedido.setDmLiberacaoFinanceira("N");
                pedido.setTxUsuarioLibFinanceira(null);
                pedido.setDtLiberacaoFinanceira(null);
            }
            if (liberacaoDirecao()) {
                pedido.setDmLiberacaoDirecao("S");
                pedido.setTxUsuarioLibDirecao(pedido.getUsuarioStamp());
                pedido.setDtLiberacaoDirecao(new LocalDate());
            } else {
                pedido.setDmLiberacaoDirecao("N");
                pedido.setTxUsuarioLibDirecao(null);
                pedido.setDtLiberacaoDirecao(null);
            }
        }
    }

}

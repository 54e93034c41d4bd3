/*
 * Adds an error key to the result when an order-item movement is dated before the issue date of
 * its order.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class DataMovimentoPedidoMaiorIgualEmissaoValidation implements AntaraValidator
{
    private MovimentoPedido movimentoPedido;

    public DataMovimentoPedidoMaiorIgualEmissaoValidation(MovimentoPedido movimentoPedido)
    {
        this.movimentoPedido = movimentoPedido;
    }

    @Override
    public void validate(AntaraValidationResult result)
    {
        // Movements with no item are skipped, so they never fail this rule.
        if(movimentoPedido.getItemPedido() != null)
        {
            // Joda's isBefore is strict, so a movement dated on the issue day passes.
            if (movimentoPedido.getDtMovimento().isBefore(movimentoPedido.getItemPedido().getPedido().getDtEmissao()))
            {
                result.addError("DATA_MOVIMENTO_DEVE_SER_MAIOR_OU_IGUAL_A_DATA_DE_EMISSAO_DO_PEDIDO");
            }
        }
    }
}

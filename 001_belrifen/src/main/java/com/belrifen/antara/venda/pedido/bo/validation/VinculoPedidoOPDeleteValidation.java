/*
 * Blocks deletion of an order that PedidoBO reports as linked to a production order (OP). If it is
 * linked, one error is added whose message names the order number followed by the translated "OP"
 * label. PedidoBO is injected, so the validator must be container-managed.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class VinculoPedidoOPDeleteValidation implements AntaraValidator {

  private Pedido          pedido;

  @Resource( name = "PedidoBO" )
  private PedidoBO pedidoBO;

  public VinculoPedidoOPDeleteValidation( Pedido pedido ) {
    this.pedido = pedido;
  }

  @Override
  public void validate( AntaraValidationResult result ) {
    // Only one error is added, whatever the number of linked OPs; getNrPedido must be non-null.
    if ( this.pedidoBO.possuiOpVinculada( pedido ) ) {
      result.addError( I18nMessage.create().concatI18n( "O_PEDIDO_X_POSSUI_VINCULO_COM" ).with( pedido.getNrPedido().toString() ).concat( " " )
          .concatI18n( "OP" ).end() );
    }
  }

}

/*
 * Validator that runs only when the order company's ParametroPedido requires commissions, and then
 * adds one error for each order item that is neither marked commission-free nor linked to any
 * representative commission. The order comes in through the constructor, while ParametroPedidoBO
 * is injected by name, so validate needs a container-managed instance. The loop keeps going after
 * a failure, so every offending item is reported in a single pass.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class VinculoPedidoComissaoValidation implements AntaraValidator {

  @Resource( name = "ParametroPedidoBO" )
  private ParametroPedidoBO parametroPedidoBO;

  private Pedido            pedido;

  public VinculoPedidoComissaoValidation( Pedido pedido ) {
    this.pedido = pedido;
  }

  @Override
  public void validate( AntaraValidationResult result ) {

    // Parameters are looked up per company of the order, so orders from different companies can
    // follow different rules.
    ParametroPedido parametroPedido = parametroPedidoBO.get( pedido.getEmpresa() );
    if ( !parametroPedido.isComissaoObrigatoria() ) {
      return;
    }

    // A null or empty item list produces no errors.
    if ( CollectionsUtil.isEmpty( pedido.getItensPedidos() ) ) {
      return;
    }

    for ( ItemPedido itemPedido : pedido.getItensPedidos() ) {
      if ( itemPedido.isSemComissao() ) {
        continue;
      }
      if ( !CollectionsUtil.isEmpty( itemPedido.getItensPedidosComissoesRepresentantes() ) ) {
        continue;
      }

      // The message names the item by its sequence number, so getSqItemPedido must be non-null
      // here.
      I18nMessage error = I18nMessage.create().concatI18n( "ITEM_PEDIDO_X_DEVE_POSSUIR_COMISSAO" )
          .with( itemPedido.getSqItemPedido().toString() ).end();
      result.addError( error );

    }
  }

}

/*
 * Checks whether a MovimentoPedido still has a link to a customer invoice or a romaneio. If it
 * does, it adds one error naming the order and each link found. The lookup is delegated to
 * MovimentoPedidoBO, and no error is added when that returns null.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.dto.VinculoMovimentoPedidoDTO;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class MovimentoPedidoVinculoRomaneioNotaValidation implements AntaraValidator  {

	/**
	 * Injected by name from the container. validate calls it unconditionally, so instances must
	 * come with injection applied.
	 */
	@Resource(name="MovimentoPedidoBO")
	private MovimentoPedidoBO movimentoPedidoBO;

	private MovimentoPedido movimentoPedido;

	public MovimentoPedidoVinculoRomaneioNotaValidation(MovimentoPedido movimentoPedido) {

		this.movimentoPedido = movimentoPedido;
	}

	@Override
	public void validate(AntaraValidationResult result) {

		VinculoMovimentoPedidoDTO vinculo = 
				movimentoPedidoBO.getVinculoMovimentoPedido(movimentoPedido);
		
		if (vinculo != null) {
			
			// Once a link exists, itemPedido, its pedido and nrPedido must all be non-null, or
			// this line throws.
			String nrPedido = 
					movimentoPedido.getItemPedido().getPedido().getNrPedido().toString();
			
			StringBuilder msg = new StringBuilder();
			msg.append(DefaultMessages.get("NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO")).append(".\n");
			msg.append(
					DefaultMessages.formatMessage
					(
							DefaultMessages.get("O_PEDIDO_X_POSSUI_VINCULO_COM"), 
							new String[] {nrPedido}
					)
			).append(":");

			// Each link line is added only when its number is present. For example, a link with
			// invoice 123 and no romaneio yields the header plus one NOTA_CLIENTE: 123 line.
			if (vinculo.getNrNotaFiscalCliente() != null) {
				msg.append("\n")
				.append(DefaultMessages.get("NOTA_CLIENTE"))
				.append(": ")
				.append(vinculo.getNrNotaFiscalCliente());
			}

			if (vinculo.getNrRomaneio() != null) {
				msg.append("\n")
				.append(DefaultMessages.get("ROMANEIO"))
				.append(": ")
				.append(vinculo.getNrRomaneio());
			}
			
			result.addError(msg.toString());
		}
	}
}

/*
 * Validates a movement of an order. When the movement already has an id and type code "9", it asks
 * MovimentoPedidoBO for client notes or romaneios linked to the order, and if any come back it
 * adds one error naming the order and listing their numbers. The BO is injected by name through
 * @Resource and must be set before validate runs.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.dto.VinculoMovimentoPedidoDTO;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

public class MovimentoPedidoCanceladoVinculoNotaRomaneioValidation implements AntaraValidator {

	@Resource(name = "MovimentoPedidoBO")
	protected MovimentoPedidoBO movimentoPedidoBO;
	
	private MovimentoPedido movimentoPedido ;
	
	public MovimentoPedidoCanceladoVinculoNotaRomaneioValidation(
			MovimentoPedido movimentoPedido) {
		super();
		this.movimentoPedido = movimentoPedido;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		// A movement with no id is skipped.
		if( movimentoPedido.getIdMovimentoPedido() != null && "9"
				.equals(movimentoPedido.getDmTipoMovimentoPedido()) ){
			List<VinculoMovimentoPedidoDTO> list = movimentoPedidoBO.getRomaneioOuNotaClienteVinculadoAoPedido(movimentoPedido);
			if( CollectionsUtil.isNotEmpty(list)){
				// Needs a non-null item and order on the movement, otherwise this throws
				// NullPointerException.
				String nrPedido = String.valueOf(movimentoPedido.getItemPedido().getPedido().getNrPedido());
				StringBuilder msg = new StringBuilder();
				msg.append( DefaultMessages.formatMessage( DefaultMessages.get("O_PEDIDO_X_POSSUI_VINCULO_COM"),
						new String[]{ nrPedido }) ).append(":");
				msg.append("\n").append(DefaultMessages.get("NOTA_CLIENTE")).append(": ").append( getNotas(list) );
				msg.append("\n").append(DefaultMessages.get("ROMANEIO")).append(": ").append( getRomaneios(list) );
				result.addError( msg.toString() );
			}
		}
	}
	
	/**
	 * Returns the non-null note numbers, each followed by a comma, e.g. "12,15,"; an empty string
	 * if none is present.
	 */
	private String getNotas( List<VinculoMovimentoPedidoDTO> list ){
		StringBuilder notas = new StringBuilder();
		for( VinculoMovimentoPedidoDTO view : list ){
			if( view.getNrNotaFiscalCliente() != null ){ 
				notas.append(view.getNrNotaFiscalCliente().toString()).append(",");
			}
		}
		return notas.toString();
	}
	
	/**
	 * Same shape as getNotas, but for romaneio numbers.
	 */
	private String getRomaneios( List<VinculoMovimentoPedidoDTO> list ){
		StringBuilder romaneios = new StringBuilder();
		for( VinculoMovimentoPedidoDTO view : list ){
			if( view.getNrRomaneio() != null ){ 
				romaneios.append(view.getNrRomaneio()).append(",");
			}
		}
		return romaneios.toString();
	}

}

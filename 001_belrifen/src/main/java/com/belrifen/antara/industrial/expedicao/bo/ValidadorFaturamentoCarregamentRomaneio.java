/*
 * Validates a romaneio before loading and its order data before invoicing. validaCarregamento
 * walks every volume of every romaneio item and fails on the first one the DAO reports as not
 * linked to an order. validaDadosParaFaturamento runs the route-item checks on each order volume
 * of each invoice note. Each check throws on the first rule broken and returns nothing when all
 * pass.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteCarregamentoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValidadorFaturamentoCarregamentRomaneio {

	@Resource(name = "pedidoVolumeDAOImpl")
	private PedidoVolumeDAO pedidoVolumeDAO;

	public void validaCarregamento(Romaneio romaneio) {
		verificaVinculoPedidoVolume(romaneio);
	}

	private void verificaVinculoPedidoVolume(final Romaneio romaneio) {

		for(RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
			for(RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
				validaVolume(romaneioVolume.getVolume());
			}
		}
	}

	public void validaVolume(Volume volume) {

		// The message names the volume through its formatted string.
		if(!pedidoVolumeDAO.volumePossuiVinculoPedido(volume)) {

			I18nMessage message = I18nMessage.create()
					.concatI18n("VOLUME_X_NAO_POSSUI_VINCULO_COM_PEDIDO")
					.with(volume.toFormatedString())
					.end();
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	/**
	 * Checks run in a fixed order because each later one dereferences what the earlier ones proved
	 * non-null: product, item nature, fiscal operation, stock operation, movement, then locations.
	 */
	private void validaRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		if(roteiroItemPedido.getItemPedido().getProduto() == null) {
			throw new BusinessRuleException(DefaultMessages.formatMessage("Pedido %s deve possuir produto", roteiroItemPedido.toFormattedString()));
		}

		if(roteiroItemPedido.getItemPedido().getItemNatureza() == null) {
			I18nMessage message = I18nMessage.create()
					.concatI18n("PEDIDO_X_DEVE_TER_ITEM_NATUREZA_INFORMADO")
					.with(roteiroItemPedido.getItemPedido().toFormattedString())
					.end();
			throw new BusinessRuntimeInternationalizedException(message);
		}

		// Only VENDA, TRANSFERENCIA and OUTROS pass; any other operation, null included, is
		// rejected.
		if(!TipoOperacaoFiscal.VENDA.equals(roteiroItemPedido.getItemPedido().getItemNatureza().getDmOperacao())
			&& !TipoOperacaoFiscal.TRANSFERENCIA.equals(roteiroItemPedido.getItemPedido().getItemNatureza().getDmOperacao())
			&& !TipoOperacaoFiscal.OUTROS.equals(roteiroItemPedido.getItemPedido().getItemNatureza().getDmOperacao())) {
			throw new BusinessRuleException("Item Natureza informada no pedido, deve ser de venda, tranferencia ou outras", false);
		}

		if(roteiroItemPedido.getItemPedido().getItemNatureza().getOperacaoEstoque() == null) {
			throw new BusinessRuleException("Item natureza informada no pedido, deve possuir uma operacao de estoque."
					, false);
		}

		// The movement code must be exactly S or T; null or any other code fails.
		if(!"S".equals(roteiroItemPedido.getItemPedido().getItemNatureza().getOperacaoEstoque().getDmMovimento())
			&& !"T".equals(roteiroItemPedido.getItemPedido().getItemNatureza().getOperacaoEstoque().getDmMovimento())) {
			throw new BusinessRuleException("Operacao estoque do Item Natureza deve ser de Saida ou Transferencia", false);
		}

		OperacaoEstoque operacaoEstoque = roteiroItemPedido.getItemPedido().getItemNatureza().getOperacaoEstoque();
		if(operacaoEstoque.getLocalizacaoOrigem() == null) {
			throw new BusinessRuleException("Operacao estoque do Item Natureza deve possuir localizacao origem", false);
		}
		// An origin location whose DmAnaliticoSintetico is S is refused; any other value, null
		// included, passes.
		if("S".equals(operacaoEstoque.getLocalizacaoOrigem().getDmAnaliticoSintetico())) {
			throw new BusinessRuleException("A localizacao Destino da Operacao estoque do Item Natureza deve ser do analitica", false);
		}

		// Only T movements also need a destination location, and it is checked the same way as the
		// origin.
		if("T".equals(operacaoEstoque.getDmMovimento())) {
			if(operacaoEstoque.getLocalizacaoDestino() == null) {
				throw new BusinessRuleException("Operacao estoque do Item Natureza deve possuir localizacao destino", false);
			}
			if("S".equals(operacaoEstoque.getLocalizacaoDestino().getDmAnaliticoSintetico())) {
				throw new BusinessRuleException("A localizacao Destino da Operacao estoque do Item Natureza deve ser do analitica", false);
			}
		}
	}

	/**
	 * Each order volume must carry a route item. An empty note list, or a note with no order
	 * volumes, passes without any check.
	 */
	public void validaDadosParaFaturamento(List<NotaClienteCarregamentoDTO> dados) {

		for(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO : dados) {

			for(PedidoVolume pedidoVolume : notaClienteCarregamentoDTO.getPedidosVolumesEnvolvidos()) {
				validaRoteiroItemPedido(pedidoVolume.getRoteiroItemPedido());
			}
		}
	}
}

/*
 * Builds the lines of an export invoice from the customer notes linked to it. For each linked
 * note, it reloads the note by id and collects the PedidoVolume records reached through the note
 * items' VOLUME batches. It groups them by product code, customer order number and volume number,
 * and turns each group into one InvoiceExportacaoItem via buildItem. Grouping happens per note, so
 * equal keys in two notes still give two lines.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.exportacao.dto.InvoiceExportacaoItemMovimentoPedidoDTO;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

public class InvoiceExportacaoItemDefaultFactory implements InvoiceExportacaoItemFactory {
	
	@Resource
	protected NotaClienteBO notaClienteBO;
	
	@Resource(name = "pedidoVolumeDAOImpl")
	private PedidoVolumeDAO pedidoVolumeDAO;
	
	@Override
	public List<InvoiceExportacaoItem> createItens(InvoiceExportacao bean) {
		List<InvoiceExportacaoItem> result = new ArrayList<>();
		// Lines are appended note by note. Within a note, their order follows HashMap iteration,
		// not the item order of the note.
		for (InvoiceExportacaoNotaFiscal invoiceExportacaoNotaFiscal : bean.getNotasFiscais()) {						
			// Only the id of the linked note is used; the full note is loaded through
			// notaClienteBO before grouping.
			NotaCliente notaClienteLoaded = notaClienteBO.get(
					invoiceExportacaoNotaFiscal.getNotaCliente().getIdNotaCliente());
			
			List<InvoiceExportacaoItemMovimentoPedidoDTO> itensAgrupados = 
					agrupaPedidosVolumes(notaClienteLoaded);
			
			for (InvoiceExportacaoItemMovimentoPedidoDTO dto : itensAgrupados) {
				result.add(InvoiceExportacaoItem.buildItem(dto, bean, notaClienteLoaded));
			}			
		}
		return result;		
	}

	protected List<InvoiceExportacaoItemMovimentoPedidoDTO> agrupaPedidosVolumes(
			NotaCliente notaCliente) {
		// The map is local to one note. Its key has the same three parts as the one
		// InvoiceExportacaoItemKeyFactoryDefaultImpl builds.
		Map<GenericKey, InvoiceExportacaoItemMovimentoPedidoDTO> map = new HashMap<>();
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			List<PedidoVolume> pedidosVolumes = buscaPedidosVolumes(
					itemNotaCliente.getItensNotasOrdensProducoes());
			
			for (PedidoVolume pedidoVolume : pedidosVolumes) {
				Volume volume = pedidoVolume.getVolume();				
				Produto produto = pedidoVolume.getRoteiroItemPedido()
						.getItemPedido().getProduto();
				String nrPedidoCliente = pedidoVolume.getRoteiroItemPedido().getItemPedido().getNrPedidoCliente();
				
				GenericKey key = new GenericKey(produto.getCdProduto(), nrPedidoCliente, volume.getNrVolume());
				// A later PedidoVolume with an existing key is only added to that DTO. The DTO
				// keeps the ItemNotaCliente of the first match, and that item is the NCM source in
				// buildItem.
				if(map.containsKey(key)) {
					map.get(key).addPedidoVolume(pedidoVolume);					
				} else {			
					InvoiceExportacaoItemMovimentoPedidoDTO dto = 
							InvoiceExportacaoItemMovimentoPedidoDTO.create(volume, produto, nrPedidoCliente);
					
					dto.setItemNotaCliente(itemNotaCliente);
					dto.addPedidoVolume(pedidoVolume);
					map.put(key, dto);
				}
			}
		}
		return new ArrayList<>(map.values());
	}


	private List<PedidoVolume> buscaPedidosVolumes(
			List<ItemNotaOrdemProducao> itensNotasOrdensProducoes) {
		
		List<Batch> batchs = new ArrayList<>();
		
		for (ItemNotaOrdemProducao itemNotaOrdemProducao : itensNotasOrdensProducoes) {
			Batch batch = itemNotaOrdemProducao.getBatch();
			// Batches of any other type are dropped and never reach the DAO lookup.
			if(BatchType.VOLUME == batch.getType()) {
				batchs.add(batch);
			}
		}
		return pedidoVolumeDAO.getPedidosVolumeFromBatch(batchs);
	}
}

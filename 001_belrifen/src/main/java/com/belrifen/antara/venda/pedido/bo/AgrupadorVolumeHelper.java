/*
 * Collapses a list of PedidoVolumeViewDTO into one entry per Volume. It sums qtPrincipal and
 * qtGerencial and merges the product lists without repeats.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.PedidoVolumeViewDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgrupadorVolumeHelper {
	public static List<PedidoVolumeViewDTO> agrupaResultadoPedidoVolumeView(
			List<PedidoVolumeViewDTO> inList) {
		// Grouping relies on Volume's equals and hashCode. The returned order follows the map, not
		// the input.
		Map<Volume, PedidoVolumeViewDTO> result = new HashMap<Volume, PedidoVolumeViewDTO>();
		
		for(PedidoVolumeViewDTO pedidoVolumeViewDTO : inList){
			PedidoVolumeViewDTO valueDTO = result.get(pedidoVolumeViewDTO.getVolume());
			if(valueDTO == null){
				// The first DTO of each volume becomes the running total and is changed in place,
				// so objects in the caller's list are altered. For example, qtPrincipal 2 and then
				// 3 leave 5 on the first DTO.
				result.put(pedidoVolumeViewDTO.getVolume(), pedidoVolumeViewDTO);
			}
			else{
				valueDTO.setQtPrincipal(valueDTO.getQtPrincipal() + pedidoVolumeViewDTO.getQtPrincipal());
				valueDTO.setQtGerencial(valueDTO.getQtGerencial() + pedidoVolumeViewDTO.getQtGerencial());
				for(Produto produto : pedidoVolumeViewDTO.getProdutos()){
					if(!valueDTO.getProdutos().contains(produto)){
						valueDTO.getProdutos().add(produto);
					}
				}
				result.put(valueDTO.getVolume(), valueDTO);
			}
		}
		
		return new ArrayList<PedidoVolumeViewDTO>(result.values());
	}    
}

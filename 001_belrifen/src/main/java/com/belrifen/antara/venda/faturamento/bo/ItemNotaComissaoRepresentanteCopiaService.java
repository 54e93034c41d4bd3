/*
 * Copies a list of representative commissions on invoice items, each with its commission items,
 * into new unsaved objects stamped with the user given at construction. Each parent and each child
 * is copied with BeanUtils.copy, has its id and dataStamp cleared, and gets the new usuarioStamp.
 * The child copies are then relinked to the parent copy. A null input list yields an empty list,
 * and the copies keep the order of the originals.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoItem;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemNotaComissaoRepresentanteCopiaService {

	private String usuarioStamp;

	/**
	 * The usuarioStamp given here is written into every copy this instance makes.
	 */
	public ItemNotaComissaoRepresentanteCopiaService(String usuarioStamp) {
		
		this.usuarioStamp = usuarioStamp;
	}
	
	public List<ItemNotaClienteComissaoRepresentante> createCopiaItensNotasComissoesRepresentantes(
			List<ItemNotaClienteComissaoRepresentante> itensNotasComissoesRepresentantes) {		
		
		List<ItemNotaClienteComissaoRepresentante> itemNotaClienteComissaoRepresentanteDuplicado = new ArrayList<ItemNotaClienteComissaoRepresentante>();
		
		if (itensNotasComissoesRepresentantes != null) {
			
			for (ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentanteACopiar : itensNotasComissoesRepresentantes) {				
				
				ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentanteCopia = 
						copiaItemNotaClienteComissaoRepresentante(itemNotaClienteComissaoRepresentanteACopiar);

				// A new child list is built for each parent copy so that the copy holds only its
				// own relinked children, whatever BeanUtils.copy placed in that property.
				List<ItemNotaClienteComissaoItem> itemNotaClienteComissaoItemDuplicado = new ArrayList<ItemNotaClienteComissaoItem>();

				for (ItemNotaClienteComissaoItem itemNotaClienteComissaoItemACopiar : itemNotaClienteComissaoRepresentanteACopiar.getItensNotasClientesComissoesItens()) {

					ItemNotaClienteComissaoItem itemNotaClienteComissaoItemCopia = 
							copiaItemNotaClienteComissaoItem(itemNotaClienteComissaoItemACopiar);
					
					// Points the child copy at the parent copy, replacing the reference to the
					// original parent that came through the bean copy.
					itemNotaClienteComissaoItemCopia.setItemNotaClienteComissaoRepresentante(itemNotaClienteComissaoRepresentanteCopia);
					
					itemNotaClienteComissaoItemDuplicado.add(itemNotaClienteComissaoItemCopia);
				}
			
				itemNotaClienteComissaoRepresentanteCopia.setItensNotasClientesComissoesItens(itemNotaClienteComissaoItemDuplicado);
				
				itemNotaClienteComissaoRepresentanteDuplicado.add(itemNotaClienteComissaoRepresentanteCopia);
			}
		}
		
		return itemNotaClienteComissaoRepresentanteDuplicado;
	}
	
	protected ItemNotaClienteComissaoRepresentante copiaItemNotaClienteComissaoRepresentante(ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentanteACopiar) {
		
		ItemNotaClienteComissaoRepresentante result = new ItemNotaClienteComissaoRepresentante();
		
		BeanUtils.copy(itemNotaClienteComissaoRepresentanteACopiar, result);
		
		result.setUsuarioStamp(this.usuarioStamp);
		// Clearing the id and dataStamp makes the copy a new record instead of a duplicate of the
		// original's identity.
		result.setIdItemNotaClienteComissaoRepresentante(null);
		result.setDataStamp(null);
		
		return result;
	}	

	protected ItemNotaClienteComissaoItem copiaItemNotaClienteComissaoItem(
				ItemNotaClienteComissaoItem itemNotaClienteComissaoItemACopiar) {
		
			ItemNotaClienteComissaoItem result = new ItemNotaClienteComissaoItem();
			
			BeanUtils.copy(itemNotaClienteComissaoItemACopiar, result);
			
			result.setDataStamp(null);
			result.setIdItemNotaClienteComissaoItem(null);
			result.setUsuarioStamp(this.usuarioStamp);
			
			return result;
	}
	

}

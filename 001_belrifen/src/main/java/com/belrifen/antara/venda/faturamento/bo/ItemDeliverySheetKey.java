/*
 * Key that groups romaneio items by customer order number, fiscal classification id, artigo id and
 * cor id, for use in hashed or sorted collections. Artigo and cor come from the item's produto
 * when one exists, fall back to the romaneio item's own artigo and cor, and become 0 when neither
 * has one. Without a produto, idClassificacaoFiscal stays null; such a key equals nothing, not
 * even itself, and compareTo reports it as different from everything.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;

public class ItemDeliverySheetKey implements Comparable<ItemDeliverySheetKey> {
	
	private String nrPedidoCliente;
	private Integer idClassificacaoFiscal;
	private Integer idArtigo;
	private Integer idCor;
	
	public ItemDeliverySheetKey(RomaneioItem romaneioItem) {
		
		this.nrPedidoCliente = romaneioItem.getItemPedido().getNrPedidoCliente();
		
		if (romaneioItem.getProduto() != null) {
	
			this.idClassificacaoFiscal = romaneioItem.getProduto().getClassificacaoFiscal().getIdClassificacaoFiscal();
			
			// A produto with no artigo gives 0, not null, so the fallback below runs only when
			// there is no produto or the produto's artigo id is itself null.
			this.idArtigo = 
					romaneioItem.getProduto().getArtigo() == null 
					? 0 : 
						romaneioItem.getProduto().getArtigo().getIdDetalheCaracteristica();
					
			this.idCor = 
							romaneioItem.getProduto().getCor() == null ? 
								0 : romaneioItem.getProduto().getCor().getIdDetalheCaracteristica();
			
		}
		
		if (this.idArtigo == null) {
			
			this.idArtigo = 
							romaneioItem.getArtigo() == null 
							? 
							0 : 
								romaneioItem.getArtigo().getIdDetalheCaracteristica();
		}			
		
		if (this.idCor == null)
			
			this.idCor = 
						romaneioItem.getCor() == null ? 
								0 : romaneioItem.getCor().getIdDetalheCaracteristica();
	}
	
	
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}


	public Integer getIdClassificacaoFiscal() {
		return idClassificacaoFiscal;
	}


	public Integer getIdArtigo() {
		return idArtigo;
	}


	public Integer getIdCor() {
		return idCor;
	}


	
	@Override
	public int compareTo(ItemDeliverySheetKey otherKey) {		

		// Returns only 0 or 1, never a negative value, so it signals equality but not a real
		// ordering; two unequal keys each compare greater than the other.
		if (	    nrPedidoCliente != null &&
				    idClassificacaoFiscal != null &&
				    idArtigo != null &&
				    idCor != null &&

				    nrPedidoCliente.equals(otherKey.getNrPedidoCliente()) &&
				    idClassificacaoFiscal.equals(otherKey.getIdClassificacaoFiscal()) &&
				    idArtigo.equals(otherKey.getIdArtigo()) &&
				    idCor.equals(otherKey.getIdCor()))
			return 0;
		
		return 1;
	}

	@Override
	public boolean equals(Object obj) {

		if (obj instanceof ItemDeliverySheetKey) {
			
			ItemDeliverySheetKey otherKey = (ItemDeliverySheetKey) obj;
			
			if (    nrPedidoCliente != null &&
				    idClassificacaoFiscal != null &&
				    idArtigo != null &&
				    idCor != null &&
				    nrPedidoCliente.equals(otherKey.getNrPedidoCliente()) &&
				    idClassificacaoFiscal.equals(otherKey.getIdClassificacaoFiscal()) &&
				    idArtigo.equals(otherKey.getIdArtigo()) &&
				    idCor.equals(otherKey.getIdCor()))
				
				return true;
			
		}
		
		return false;
	}

	@Override
	public int hashCode() {
		// Adds the field hashes, counting a null field as 1, so keys that are equal under equals
		// get the same hash.
		return  (nrPedidoCliente == null ? 1 : nrPedidoCliente.hashCode()) +
				(idClassificacaoFiscal == null ? 1 : idClassificacaoFiscal.hashCode()) +
				(idArtigo == null ? 1 :idArtigo.hashCode()) +
				(idCor == null ? 1 : idCor.hashCode());
	}

	

}

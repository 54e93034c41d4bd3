/*
 * Builds a dot-separated string key from an ItemKey by appending the code or id of each non-null
 * component in a fixed order.
 */
package com.belrifen.antara.industrial.expedicao.domain;

public class ItemKeyBuilder {

	public static String buildKey(ItemKey itemKey) {
		
		// Each present component adds its value plus a dot, so a non-empty key always ends with a
		// dot, and with every getter null the key is empty. For example, product code P1 with
		// class id 5 and all else null gives "P1.5.". A skipped component leaves no placeholder.
		String
			key = "";
		
		if (itemKey.getProduto() != null)
			key += itemKey.getProduto().getCdProduto() + ".";		
		if (itemKey.getClasse() != null)
			key += itemKey.getClasse().getIdDetalheCaracteristica() + ".";
		if (itemKey.getTamanho() != null)
			key += itemKey.getTamanho().getIdDetalheCaracteristica() + ".";
		if (itemKey.getEstadoPele() != null)
			key += itemKey.getEstadoPele().getIdDetalheCaracteristica() + ".";
		if (itemKey.getSubTipo() != null)
			key += itemKey.getSubTipo().getIdDetalheCaracteristica() + ".";
		if (itemKey.getTipoPelo() != null)
			key += itemKey.getTipoPelo().getIdDetalheCaracteristica() + ".";
		if (itemKey.getEspessura() != null)
			key += itemKey.getEspessura().getIdDetalheCaracteristica() + ".";
		if (itemKey.getArtigo() != null)
			key += itemKey.getArtigo().getIdDetalheCaracteristica() + ".";
		if (itemKey.getOrdemProducao() != null)
			key += itemKey.getOrdemProducao().getIdOrdemProducao() + ".";
		if (itemKey.getUnidadeMedida() != null)
			key += itemKey.getUnidadeMedida().getIdUnidadeMedida() + ".";
		if (itemKey.getUnidadeMedidaGer() != null)
			key += itemKey.getUnidadeMedidaGer().getIdUnidadeMedida() + "."; 
		
		return key;	
	}	
}

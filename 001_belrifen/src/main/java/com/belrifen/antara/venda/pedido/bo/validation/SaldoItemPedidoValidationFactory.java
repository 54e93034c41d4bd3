/*
 * Picks the transformer that turns a romaneio into saldo views: CARREGAMENTO romaneios are read
 * through their volumes, and ROMANEIO ones through their items. Anything that is not a Romaneio,
 * or a romaneio with another category, yields null. The cast is unchecked because T is chosen by
 * the caller.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import com.belrifen.antara.enums.CategoriaRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

public class SaldoItemPedidoValidationFactory {

	@SuppressWarnings("unchecked")
	public <T> SaldoItemPedidoValidationTransformer<T> createFactory(Object object){
		if(object instanceof Romaneio){
			Romaneio romaneio = (Romaneio) object;
			if(romaneio.getDmCategoriaRomaneio() == CategoriaRomaneio.CARREGAMENTO){ // carregamento
				return (SaldoItemPedidoValidationTransformer<T>) new SaldoItemPedidoValidationTransformerPorCarregamento();
			}
			else if(romaneio.getDmCategoriaRomaneio() == CategoriaRomaneio.ROMANEIO){ // romaneio
				return (SaldoItemPedidoValidationTransformer<T>) new SaldoItemPedidoValidationTransformerPorRomaneio();
			}
		}
		return null;
	}
}

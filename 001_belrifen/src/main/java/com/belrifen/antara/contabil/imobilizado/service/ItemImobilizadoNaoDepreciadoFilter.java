/*
 * Picks from a batch the items not yet depreciated in the month for a given depreciation method,
 * then passes that result to a validation strategy. By default the strategy accepts anything.
 * Calling withValidate before filter swaps in the check that throws when nothing is left.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoAtualizacaoEmLote;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ItemImobilizadoNaoDepreciadoFilter {

	private List<ItemImobilizadoAtualizacaoEmLote> itensParaDepreciacaoEmLote;
	private ItemImobiliadoNaoDepreciadoValidate itemImobilizadoNaoDepreciadoValidate = ItemImobiliadoNaoDepreciadoValidate.EMPTY;
	
	
	private ItemImobilizadoNaoDepreciadoFilter(List<ItemImobilizadoAtualizacaoEmLote> itensParaDepreciacaoEmLote) {
		this.itensParaDepreciacaoEmLote = itensParaDepreciacaoEmLote;
	}
	
	public static ItemImobilizadoNaoDepreciadoFilter createFilter(List<ItemImobilizadoAtualizacaoEmLote> itensParaDepreciacaoEmLote) {
		return new ItemImobilizadoNaoDepreciadoFilter(itensParaDepreciacaoEmLote);
	}
	
	public ItemImobilizadoNaoDepreciadoFilter withValidate() {
		// Changes and returns this same filter, so it only takes effect if called before filter.
		this.itemImobilizadoNaoDepreciadoValidate = ItemImobiliadoNaoDepreciadoValidate.EXISTE_MOVIMENTO;
		return this;
	}

	public List<ItemImobilizadoAtualizacaoEmLote> filter(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		// A null batch returns a new empty list and skips validation, so even after withValidate
		// no error is raised here.
		if (itensParaDepreciacaoEmLote == null) {
			return new ArrayList<ItemImobilizadoAtualizacaoEmLote>();
		}
		List<ItemImobilizadoAtualizacaoEmLote> resultNaoDepreciado = itensParaDepreciacaoEmLote.stream()
			       .filter(item -> !item.depreciouNoMes(metodoDepreciacaoImobilizado))
			       .collect(Collectors.toList());
		
		// The boolean from validate is ignored; only an exception thrown by it stops the result
		// from being returned.
		itemImobilizadoNaoDepreciadoValidate.validate(resultNaoDepreciado);
		return resultNaoDepreciado;
	}

}

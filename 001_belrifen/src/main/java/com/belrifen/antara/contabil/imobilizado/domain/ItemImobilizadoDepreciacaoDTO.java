/*
 * Carries the state for depreciating one fixed asset: the item, its OrigemPreLancamento, the batch
 * filter, the depreciation method and a sequence counter. Instances come only from create, which
 * copies the method from the filter. The counter starts at 1 and grows by one per
 * incrementSequence call, with no reset.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;

import java.io.Serializable;

public class ItemImobilizadoDepreciacaoDTO implements Serializable {

	private OrigemPreLancamento origemPreLancamento;
	private ItemImobilizado itemImobilizado;
	private AtualizaDepreciacaoEmLoteFilter filter;
	private MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado;
	private int seq = 1;

	private ItemImobilizadoDepreciacaoDTO(ItemImobilizado itemImobilizado,
										  OrigemPreLancamento origemPreLancamento,
										  AtualizaDepreciacaoEmLoteFilter filter) {
		this.itemImobilizado = itemImobilizado;
		this.origemPreLancamento = origemPreLancamento;
		// Dereferences filter, so a null filter throws NullPointerException here. The method is
		// copied once, and setMetodoDepreciacaoImobilizado later changes only this copy, not the
		// filter.
		this.metodoDepreciacaoImobilizado = filter.getMetodoDepreciacaoImobilizado();
		this.filter = filter;
	}

	public static ItemImobilizadoDepreciacaoDTO create(ItemImobilizado itemImobilizado,
													   OrigemPreLancamento origemPreLancamento,
													   AtualizaDepreciacaoEmLoteFilter filter) {
		return new ItemImobilizadoDepreciacaoDTO(itemImobilizado, origemPreLancamento, filter);
	}

	public void setItemImobilizado(ItemImobilizado itemImobilizado) {
		this.itemImobilizado = itemImobilizado;
	}

	public ItemImobilizado getItemImobilizado() {
		return itemImobilizado;
	}

	public OrigemPreLancamento getOrigemPreLancamento() {
		return origemPreLancamento;
	}

	public AtualizaDepreciacaoEmLoteFilter getFilter() {
		return filter;
	}

	public int getSeq() {
		return seq;
	}

	/**
	 * getSeq returns 1 before the first call and 3 after two calls.
	 */
	public void incrementSequence() {
		seq = seq + 1;
	}

	public MetodoDepreciacaoImobilizado getMetodoDepreciacaoImobilizado() {
		return metodoDepreciacaoImobilizado;
	}

	public void setMetodoDepreciacaoImobilizado(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		this.metodoDepreciacaoImobilizado = metodoDepreciacaoImobilizado;
	}

}

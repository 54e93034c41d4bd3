/*
 * Wraps the log rows sent back by the listLog endpoint; getLogForAudit sets the whole list at
 * once.
 */
package com.belrifen.antara.android.leathermaterialstocktaking.domain;

import java.util.ArrayList;
import java.util.List;

public class LeatherStockTakingLogListDTO {

	private List<LeatherStockTakingLogItemDTO> itens;

	public List<LeatherStockTakingLogItemDTO> getItens() {
		return itens;
	}

	public void setItens(List<LeatherStockTakingLogItemDTO> itens) {
		this.itens = itens;
	}

	public void add(LeatherStockTakingLogItemDTO dto) {
		// The list is created on first add, so add works on a fresh instance, whereas getItens
		// returns null until something is set or added.
		if (itens == null)
			itens = new ArrayList<LeatherStockTakingLogItemDTO>();
		itens.add(dto);
	}

}

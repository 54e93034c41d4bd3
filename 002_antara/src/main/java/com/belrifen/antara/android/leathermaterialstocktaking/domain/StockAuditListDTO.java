/*
 * Wraps the list of open stock audits that the getStockAudits endpoint returns.
 */
package com.belrifen.antara.android.leathermaterialstocktaking.domain;

import java.util.ArrayList;
import java.util.List;

public class StockAuditListDTO {

	private List<StockAuditDTO> listStockAudit;

	public List<StockAuditDTO> getListStockAudit() {
		// A null field yields a new empty list that is not stored, so items added to that returned
		// list are lost; use add instead.
		return listStockAudit == null ? new ArrayList<StockAuditDTO>() : listStockAudit;
	}

	public void setListStockAudit(List<StockAuditDTO> listStockAudit) {
		this.listStockAudit = listStockAudit;
	}

	public void add(StockAuditDTO dto) {
		if (listStockAudit == null)
			listStockAudit = new ArrayList<StockAuditDTO>();
		listStockAudit.add(dto);
	}
}

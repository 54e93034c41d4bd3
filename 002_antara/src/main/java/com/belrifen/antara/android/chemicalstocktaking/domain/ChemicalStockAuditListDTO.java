/*
 * Response body of getStockAudits, wrapping the list of audit rows.
 */
package com.belrifen.antara.android.chemicalstocktaking.domain;

import java.util.ArrayList;
import java.util.List;

public class ChemicalStockAuditListDTO
{
    private List<ChemicalStockAuditDTO> listStockAudit;

    public List<ChemicalStockAuditDTO> getListStockAudit() {
        // Returns a new empty list when none is set, so callers never get null; items added to
        // that returned list are not stored.
        return listStockAudit == null ? new ArrayList() : listStockAudit;
    }

    public void setListStockAudit(List<ChemicalStockAuditDTO> listStockAudit) {
        this.listStockAudit = listStockAudit;
    }

    public void add(ChemicalStockAuditDTO dto)
    {
        // The backing list is created lazily on the first add.
        if(listStockAudit==null)
        {
            listStockAudit = new ArrayList<ChemicalStockAuditDTO>();
        }

        listStockAudit.add(dto);
    }
}

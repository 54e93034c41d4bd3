/*
 * Response body of listLog holding the log entries; getLogForAudit sets the whole list at once.
 */
package com.belrifen.antara.android.chemicalstocktaking.domain;

import java.util.ArrayList;
import java.util.List;

public class ChemicalStockTakingLogListDTO {

    private List<ChemicalStockTakingLogItemDTO> itens;

    public List<ChemicalStockTakingLogItemDTO> getItens() {
        // Unlike ChemicalStockAuditListDTO, this getter returns null when no list has been set.
        return itens;
    }

    public void setItens(List<ChemicalStockTakingLogItemDTO> itens) {
        this.itens = itens;
    }

    public void add(ChemicalStockTakingLogItemDTO dto)
    {
        // The list is created lazily on the first add.
        if(itens==null)
        {
            itens = new ArrayList<ChemicalStockTakingLogItemDTO>();
        }

        itens.add(dto);
    }
}

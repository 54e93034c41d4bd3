/*
 * Serializable wrapper around a list of CustoCompraQuimicoSobreVendasRepView entries that
 * addRepView appends in insertion order.
 */
package com.belrifen.antara.custo.report.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustoCompraQuimicoSobreVendasView implements Serializable {

    private List<CustoCompraQuimicoSobreVendasRepView> crossList;

    public CustoCompraQuimicoSobreVendasView() {
    }

    public List<CustoCompraQuimicoSobreVendasRepView> getCrossList() {
        return crossList;
    }

    public void setCrossList(List<CustoCompraQuimicoSobreVendasRepView> crossList) {
        this.crossList = crossList;
    }

    public void addRepView(CustoCompraQuimicoSobreVendasRepView custoCompraQuimicoSobreVendasRepView) {
        // crossList starts null and is created on the first addRepView, so getCrossList returns
        // null until something is added or set.
        if (crossList == null) {
            crossList = new ArrayList<CustoCompraQuimicoSobreVendasRepView>();
        }
        crossList.add(custoCompraQuimicoSobreVendasRepView);
    }
}

/*
 * Declares what an indexer entry exposes: its economic index and a settable rate.
 */
package com.belrifen.antara.util.component;

import com.belrifen.antara.geral.domain.IndiceEconomico;

public interface CurrencyIdx {

    void setVlIndice(Double vl);

    Double getVlIndice();

    IndiceEconomico getIndice();

}

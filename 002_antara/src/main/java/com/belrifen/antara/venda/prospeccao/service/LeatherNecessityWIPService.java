/*
 * Contract for building and saving a leather necessity's WIP stock snapshot.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;

public interface LeatherNecessityWIPService {
    public void geraFotoEstoqueWIP(LeatherNecessity leatherNecessity);
}

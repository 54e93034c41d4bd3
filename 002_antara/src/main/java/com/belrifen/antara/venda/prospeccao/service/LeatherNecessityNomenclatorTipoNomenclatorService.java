/*
 * Nomenclator expansion whose generated balances are tagged NOMENCLATOR; the recursion and
 * quantity scaling are all inherited from LeatherNecessityNomenclatorService.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.enums.TipoSaldoLeatherNecessity;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class LeatherNecessityNomenclatorTipoNomenclatorService extends LeatherNecessityNomenclatorService {

    @Override
    protected TipoSaldoLeatherNecessity getTipoSaldo() {
        return TipoSaldoLeatherNecessity.NOMENCLATOR;
    }

}

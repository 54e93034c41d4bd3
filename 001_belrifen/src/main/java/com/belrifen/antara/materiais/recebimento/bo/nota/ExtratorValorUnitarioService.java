/*
 * Resolves the strategy for the filter's origin through the factory and returns the unit value
 * that strategy extracts.
 */
package com.belrifen.antara.materiais.recebimento.bo.nota;

import com.belrifen.antara.materiais.compras.domain.ValorUnitarioDTO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ExtratorValorUnitarioService {

    @Resource
    private ExtratorValorUnitarioFactory factory;

    public ValorUnitarioDTO getValorUnitario(ExtratorValorUnitarioFilter filter){
        // build returns null for unhandled origins, so the next line would then throw
        // NullPointerException.
        ExtratorValorUnitario extrator = this.factory.build(filter.getOrigem());
        return extrator.extrair(filter);
    }
}

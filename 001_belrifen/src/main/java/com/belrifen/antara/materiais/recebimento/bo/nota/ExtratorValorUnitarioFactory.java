/*
 * Maps a price origin to one of two injected strategy instances: average cost or last purchase
 * value.
 */
package com.belrifen.antara.materiais.recebimento.bo.nota;

import com.belrifen.antara.enums.OrigemPrecoUnitario;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ExtratorValorUnitarioFactory {

    @Resource
    private ExtratorValorUnitarioCustoMedio extratorValorUnitarioCustoMedio;

    @Resource
    private ExtratorValorUnitarioValorUltimaCompra extratorValorUnitarioValorUltimaCompra;

    public ExtratorValorUnitario build (OrigemPrecoUnitario origemPrecoUnitario){
        // A null origin throws here, because switching on a null enum raises NullPointerException.
        switch (origemPrecoUnitario){
            case CUSTO_MEDIO:
                return this.extratorValorUnitarioCustoMedio;
            case VALOR_ULTIMA_COMPRA:
                return this.extratorValorUnitarioValorUltimaCompra;
            default:
                // Any other origin returns null, and ExtratorValorUnitarioService calls extrair on
                // the result directly, so it would then throw.
                return null;
        }
    }
}

/*
 * Adds an error to the shared result for each non-total configuration instance whose consumption
 * item has a negative total value. The generator is fixed at construction and read again on every
 * validate call. All offending instances are reported, not just the first.
 */
package com.belrifen.antara.custo.service.validation;

import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class ValidadorCustoFiscalConsumoNegativo implements AntaraValidator {

    private final GeradorCustoIntegradoFiscal gerador;

    public ValidadorCustoFiscalConsumoNegativo(GeradorCustoIntegradoFiscal gerador) {
        this.gerador = gerador;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        // A null instance list means there is nothing to check, so validation ends without adding
        // errors.
        if (gerador.getInstanciasConfiguracoes()==null) {
            return;
        }
        for (InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao : gerador.getInstanciasConfiguracoes()) {
            // Total instances are skipped; only the individual instances are checked.
            if (instanciaConfiguracao.isTotal()) {
                continue;
            }

            // Takes the first item of type CONSUMO among the instance's items, and the check below
            // reads its total.
            InstanciaConfiguracaoCustoIntegradoFiscalItem consumo = instanciaConfiguracao.getItensFilter().with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO).getFirstResult();
            // Zero passes. Only a strictly negative total, e.g. -0.01, produces an error, and the
            // message names the formatted item.
            if (consumo.getValorTotal() < 0) {
                        String errorMessage = DefaultMessages.formatMessage(DefaultMessages.get("CONSUMO_NEGATIVO_PARA_X"), new String[] {
                                consumo.toFormattedString(),
                        });
                        result.addError(errorMessage);
            }
        }
    }
}

/*
 * Wraps the unit conversion service for invoice building. converteValor converts a quantity
 * between units and, when the output unit uses decimal rounding, rounds the result with that
 * unit's own rule; converteValorPrimeiraUnidadeConversivel only delegates.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteCarregamentoRomaneioValorConverter {
    @Resource(name = "ConversorUnidadeMedidaServiceImpl")
    protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

    public Number converteValor(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Number quantidade) {
        Number valorConvertido = this.conversorUnidadeMedidaService
                .valorConvertido(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade);
        // A null conversion is returned as null without rounding, and rounding goes through a
        // double, so the returned type follows roundedValue.
        if (valorConvertido != null && unidadeMedidaSaida.usesArredondamentoDecimal()) {
            return unidadeMedidaSaida.roundedValue(valorConvertido.doubleValue());
        }
        return valorConvertido;
    }

    public Number converteValorPrimeiraUnidadeConversivel(UnidadeMedida unidadeEntrada, Number quantidade,
            UnidadeMedida... unidadesSaida) {
        return this.conversorUnidadeMedidaService.converteValorPrimeiraUnidadeConversivel(unidadeEntrada, quantidade,
                unidadesSaida);
    }
}

/*
 * Converts a quantity between two units of measure through FatorConversaoBO. It returns the
 * quantity unchanged when the units match and 0 when no conversion factor exists between them.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CustoPesagemPorTipoOPConversaoService {

    @Resource
    private FatorConversaoBO fatorConversaoBO;

    public Number converteQuantidade(Number quantidade, Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida) {
        // idUnidadeMedidaEntrada must be non-null, since equals is called on it; equal ids skip
        // the factor lookup entirely.
        if (idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida)) {
            return quantidade;
        }

        if (fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaSaida)) {
            return this.fatorConversaoBO.converteValores(
                    idUnidadeMedidaEntrada,
                    idUnidadeMedidaSaida,
                    quantidade);
        } else {
            return 0D;
        }
    }
}

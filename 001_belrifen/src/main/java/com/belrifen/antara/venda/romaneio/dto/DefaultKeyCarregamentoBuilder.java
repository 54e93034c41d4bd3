/*
 * Default KeyBuilder for CarregamentoFilterDTO. It holds no state and passes the romaneio id, the
 * volume and the billing and financial indices straight to
 * NotaClienteCarregamentoRomaneioHelper.createKey, returning that key unchanged.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.romaneio.bo.NotaClienteCarregamentoRomaneioHelper;

import java.io.Serializable;

public class DefaultKeyCarregamentoBuilder
        implements CarregamentoFilterDTO.KeyBuilder, Serializable {

    @Override
    public String build(Integer idRomaneio, PedidoVolume pedidoVolume,
                        IndiceEconomico indiceFaturamento, IndiceEconomico indiceFinanceiro) {

        return NotaClienteCarregamentoRomaneioHelper.createKey(idRomaneio, pedidoVolume, indiceFaturamento, indiceFinanceiro);
    }
}

/*
 * Contract for a builder that gets its collaborators from a NotaClienteCarregamentoInjector, then
 * generates a NotaCliente from a NotaClienteCarregamentoDTO and a CarregamentoFilterDTO.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoFilterDTO;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteCarregamentoDTO;

public interface NotaClienteCarregamentoBuilder {

    void injetaDependecias(NotaClienteCarregamentoInjector notaClienteCarregamentoInjector);

    NotaCliente geraNotaAPartirDoCarregamento(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO, CarregamentoFilterDTO carregamentoFilterDTO);

}

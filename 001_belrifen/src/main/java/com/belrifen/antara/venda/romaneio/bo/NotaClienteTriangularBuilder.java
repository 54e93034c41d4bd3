/*
 * Contract for deriving a triangular NotaCliente from an origin invoice and the loading data in a
 * NotaClienteCarregamentoDTO.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteCarregamentoDTO;

public interface NotaClienteTriangularBuilder {

	public abstract NotaCliente createNotaTriangular(
			NotaCliente notaClienteOrigem,
			NotaClienteCarregamentoDTO notaClienteTriangularDTO);

}

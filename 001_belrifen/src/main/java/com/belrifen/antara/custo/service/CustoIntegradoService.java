/*
 * Runs integrated-cost processing for one generator type, with or without a CustoIntegradoTicket.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.CustoIntegradoTicket;

public interface CustoIntegradoService<GERADOR_DE_CUSTO> {
	public void execute(GERADOR_DE_CUSTO geradorDeCusto, CustoIntegradoTicket ticket);

	public void execute(GERADOR_DE_CUSTO geradorDeCusto);
}

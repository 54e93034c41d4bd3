/*
 * Contract for generating IVA recovery records for a company over a date range, given an economic
 * index and a recovery type, and for saving a list of those records.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.romaneio.domain.RecuperoIva;

import java.util.List;

import org.joda.time.LocalDate;

public interface RecuperoIvaFacade {

	public List<RecuperoIva> generateRecuperoIva(LocalDate dataInicial, LocalDate dataFinal, IndiceEconomico ie,
			Empresa empresa, String tipoRecupero);

	public void save(List<RecuperoIva> recuperosIva);

}

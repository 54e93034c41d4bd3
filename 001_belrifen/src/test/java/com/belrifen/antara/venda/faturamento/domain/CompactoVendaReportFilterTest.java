/*
 * Checks that EnumDomainToDomainTransformer, given OpcaoRelatorioOutros, maps the stored value of
 * DEVOLUCAO_CLIENTE back to an option whose meaning is that constant's name.
 */
package com.belrifen.antara.venda.faturamento.domain;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.util.compartilhado.EnumDomainToDomainTransformer;
import com.belrifen.antara.venda.faturamento.domain.CompactoVendaReportFilter.OpcaoRelatorioOutros;

import org.junit.Test;

public class CompactoVendaReportFilterTest {

	@Test
	public void codigoDaDevolucaoDeClienteDevolveDevolucaoDeCliente() {
		// Round trip: constant to value, then value to domain option; a wrong or duplicate value
		// would give another meaning.
		assertEquals("DEVOLUCAO_CLIENTE", EnumDomainToDomainTransformer.transform(OpcaoRelatorioOutros.class)
				.getDomainOption(OpcaoRelatorioOutros.DEVOLUCAO_CLIENTE.getValue()).getMeaning());
	}
}

package com.belrifen.antara.venda.agrolatina.report;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A listener on the monthly export sales criteria when the company index id changes. */
public class VendasExportacaoMensalFilterTest {

	@Test
	public void idIndiceEmpresaAvisaPeloNomeDaPropriedade() {
		final List<String> nomes = new ArrayList<String>();
		VendasExportacaoMensalFilter filter = new VendasExportacaoMensalFilter();
		filter.addPropertyChangeListener(evento -> nomes.add(evento.getPropertyName()));

		filter.setIdIndiceEmpresa(3);

		assertEquals("[idIndiceEmpresa]", nomes.toString());
	}
}

/*
 * Integration test for logistic cost per destination. It extends no base class and reaches the
 * server only through ServerFacade beans and a Hessian look-up executor. It saves one fresh
 * country and two destinations, checks the example query, the freight sum and the look-up result,
 * and then deletes what it created.
 */
package com.belrifen.antara.transporte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.enums.ViaTransporteEnum;
import com.belrifen.antara.geral.bo.PaisBO;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.transporte.domain.CustoLogisticoDestino;
import com.belrifen.antara.transporte.domain.CustoLogisticoDestinoService;
import com.belrifen.antara.transporte.lookup.CustoLogisticoDestinoLookup;
import com.belrifen.lookup.HessianDefaultLookupFactory;
import com.belrifen.lookup.LookupExecutor;
import com.belrifen.system.ServerFacade;

import java.util.List;

import org.junit.Test;

/**
 * Logistic cost per destination as the desktop client keeps it: two destinations in one country
 * (by sea and by air) are saved, found by example and by the look-up, and read with their country.
 */
public class CustoLogisticoDestinoIT {

	@Test
	public void destinosPorViaDeTransporte() throws Exception {
		PaisBO paisBO = ServerFacade.getBo("PaisBO", PaisBO.class);
		CustoLogisticoDestinoService service = ServerFacade.getBo("custoLogisticoDestinoService", CustoLogisticoDestinoService.class);
		Pais pais = new Pais();
		// The code is "CL" plus nanoTime mod 100000000, at most eight digits. Repeated runs are
		// unlikely to reuse a code, and the name built from it lets the look-up match only this
		// country.
		pais.setCdPais("CL" + System.nanoTime() % 100000000);
		pais.setNmPais("DESTINO " + pais.getCdPais());
		// The instance returned by save is kept, so the destinations and later checks use the
		// saved country.
		pais = (Pais) paisBO.save(pais);
		for (ViaTransporteEnum via : new ViaTransporteEnum[] { ViaTransporteEnum.MARITIMO, ViaTransporteEnum.AEREO }) {
			CustoLogisticoDestino destino = new CustoLogisticoDestino();
			destino.setPais(pais);
			destino.setDmViaTransporte(via);
			// AEREO gets 5000.0 and MARITIMO gets 1200.0. The sum checked below is 1200 + 5000 =
			// 6200.
			destino.setValorFrete(via == ViaTransporteEnum.AEREO ? 5000.0 : 1200.0);
			service.save(destino);
		}

		CustoLogisticoDestino exemplo = new CustoLogisticoDestino();
		exemplo.setPais(pais);
		// The example sets only the country, so both destinations just saved are expected.
		List<CustoLogisticoDestino> destinos = service.getByExample(exemplo);
		assertEquals(2, destinos.size());
		double fretes = 0;
		for (CustoLogisticoDestino destino : destinos) {
			assertEquals(pais.getNmPais(), destino.getPais().getNmPais());
			// Each freight is re-read through load by id rather than taken from the query result.
			fretes += service.load(destino.getId()).getValorFrete();
		}
		assertEquals(6200.0, fretes, 0.001);

		LookupExecutor executor = new HessianDefaultLookupFactory().createExecutor();
		CustoLogisticoDestinoLookup lookup = new CustoLogisticoDestinoLookup();
		// The country name goes into look-up parameter index 1, narrowing the rows to this
		// country.
		lookup.getParameters()[1].setValue(pais.getNmPais());
		List<?> linhas = (List<?>) executor.execute(lookup);
		assertEquals(2, linhas.size());
		Object[] linha = (Object[]) linhas.get(0);
		// Column 0 of a look-up row is used as the id that initialize turns back into the entity.
		CustoLogisticoDestino escolhido = (CustoLogisticoDestino) executor.initialize(lookup, (Integer) linha[0]);
		// The assertion message shows the actual description if it fails.
		assertTrue(escolhido.getDescricao(), escolhido.getDescricao().endsWith(" - " + pais.getNmPais()));

		// The destinations are deleted before the country they point to.
		for (CustoLogisticoDestino destino : destinos) {
			service.delete(destino);
		}
		paisBO.delete(pais);
	}
}

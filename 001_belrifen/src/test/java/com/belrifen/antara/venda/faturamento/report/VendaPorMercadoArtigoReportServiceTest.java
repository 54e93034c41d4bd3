/*
 * Sorts a list in place with orderByMercadoCdGrupoArtigo and checks the resulting order of group
 * codes for three rows of one market.
 */
package com.belrifen.antara.venda.faturamento.report;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.venda.faturamento.domain.VendaPorMercadoArtigoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Inside one market, rows sort by article group code, an article with no group first. */
public class VendaPorMercadoArtigoReportServiceTest {

	@Test
	public void artigoSemGrupoOrdenaPrimeiro() {
		// The input order is "10", null, "9". The expected null, "9", "10" shows the codes compare
		// as numbers, since as text "10" would sort before "9".
		List<VendaPorMercadoArtigoView> list = new ArrayList<>(Arrays.asList(venda("10"), venda(null), venda("9")));

		new VendaPorMercadoArtigoReportService().orderByMercadoCdGrupoArtigo(list);

		assertEquals(Arrays.asList(null, "9", "10"), Arrays.asList(list.get(0).getCdGrupoArtigo(), list.get(1).getCdGrupoArtigo(), list.get(2).getCdGrupoArtigo()));
	}

	private static VendaPorMercadoArtigoView venda(String cdGrupoArtigo) {
		VendaPorMercadoArtigoView view = new VendaPorMercadoArtigoView();
		// All rows share market "I", so only the group code decides the order.
		view.setDmMercado("I");
		view.setCdGrupoArtigo(cdGrupoArtigo);
		return view;
	}
}

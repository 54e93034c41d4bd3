/*
 * Checks that CustoCompraQuimicoSobreVendaTotalizador.adicionaTotais counts a month that has
 * production but no sales, and that the cross extractor then builds its rows from the map.
 */
package com.belrifen.antara.custo.report.service;

import static org.junit.Assert.assertEquals;

import com.belrifen.resources.DefaultMessages;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CustoCompraQuimicoSobreVendaTotalizadorTest {

	@Test
	public void mesSoComPecasProduzidasEntraNoTotal() {
		// a month with 10 produced pieces and no customer invoice
		CustoCompraQuimicoSobreVendasCrossSupport mes = new CustoCompraQuimicoSobreVendasCrossSupport();
		mes.setNmAnoMes("2024/01");
		mes.setQtProduzido(10d);
		Map<String, CustoCompraQuimicoSobreVendasCrossSupport> result = new HashMap<String, CustoCompraQuimicoSobreVendasCrossSupport>();
		result.put("2024/01", mes);

		// adicionaTotais adds a total entry to the same map under the TOTAL message key, which the
		// first assertion reads back.
		new CustoCompraQuimicoSobreVendaTotalizador().adicionaTotais(result);
		CustoCompraQuimicoSobreVendasView view = new CustoCompraQuimicoSobreVendaCrossExtractor().extract(result);

		assertEquals(10d, result.get(DefaultMessages.get("TOTAL")).getQtProduzido(), 0.0001);
		// The map holds one month plus the total, and the extractor must produce 12 rows from it.
		assertEquals(12, view.getCrossList().size());
	}
}

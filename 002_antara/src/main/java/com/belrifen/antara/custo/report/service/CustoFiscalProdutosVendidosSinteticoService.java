/*
 * Builds the synthetic report views and fills in their fiscal cost values. Quantity DTOs are
 * merged into views that share a synthetic key, and the per-note cost sums are then added to the
 * matching views.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosCustoDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosRepView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@AntaraService
public class CustoFiscalProdutosVendidosSinteticoService {
	
	/**
	 * The map is keyed by the view itself, so two DTOs share an entry exactly when their new views
	 * are equal under the view's equals and hashCode. The key object is attached before the lookup
	 * for that reason. HashMap gives the returned list no defined order.
	 */
	public List<CustoFiscalProdutosVendidosRepView> criaViewAgrupandoPorNotaCliente(List<CustoFiscalProdutosVendidosDTO> custosFiscaisProdutosVendidosDto) {
		Map<CustoFiscalProdutosVendidosRepView,  CustoFiscalProdutosVendidosRepView> mapCustosFiscaisProdutosVendidos = new HashMap<>();
		for (CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO : custosFiscaisProdutosVendidosDto) {
			CustoFiscalProdutosVendidosRepView repView = new CustoFiscalProdutosVendidosRepView(custoFiscalProdutosVendidosDTO);
			repView.setCustoFiscalProdutosVendidosChave(new CustoFiscalProdutoSVendidosChaveSintetico(custoFiscalProdutosVendidosDTO));
			if (mapCustosFiscaisProdutosVendidos.containsKey(repView)) {
				repView = mapCustosFiscaisProdutosVendidos.get(repView);
			}
			// The quantities are added both to a new view and to one found in the map, so a first
			// DTO and a merged DTO are handled the same way.
			repView.addQuantidades(custoFiscalProdutosVendidosDTO);
			mapCustosFiscaisProdutosVendidos.put(repView, repView);
		}
		return new ArrayList<CustoFiscalProdutosVendidosRepView>(mapCustosFiscaisProdutosVendidos.values());
	}

	/**
	 * Each cost DTO is removed once it is added, so it reaches at most one view, the first one
	 * with that note id. Example: views for notes 10 and 11 with costs (10,A), (11,A), (10,B)
	 * leave note 10 with two values, note 11 with one, and the list empty. The caller's list must
	 * be modifiable, and after the call it holds only the costs that matched no view.
	 */
	public void updateValoresCustosFiscais(List<CustoFiscalProdutosVendidosRepView> reportList, List<CustoFiscalProdutosVendidosCustoDTO> custosValoresFiscais) {
		for (CustoFiscalProdutosVendidosRepView repView : reportList) {
			Iterator<CustoFiscalProdutosVendidosCustoDTO> iterator = custosValoresFiscais.iterator();
			while (iterator.hasNext()) {
				CustoFiscalProdutosVendidosCustoDTO custoFiscalDTO = iterator.next();
				if (repView.getIdNotaCliente().equals(custoFiscalDTO.getIdNotaCliente())) {
					repView.addValorCustoFiscal(custoFiscalDTO);
					iterator.remove();
				}
			}
		}
	}
	
}

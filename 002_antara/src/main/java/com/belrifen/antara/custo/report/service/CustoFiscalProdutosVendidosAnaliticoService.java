/*
 * Groups analytic sold-product rows into report views and attaches fiscal cost entries to them by
 * note and batch.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosChaveAnalitico;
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
public class CustoFiscalProdutosVendidosAnaliticoService {

	/**
	 * Each DTO is wrapped in a new view that carries an analytic key. The views are used as
	 * HashMap keys, so grouping depends on the view's equals and hashCode.
	 */
	public List<CustoFiscalProdutosVendidosRepView> geraViewAgrupandoPorNotaEBatch(List<CustoFiscalProdutosVendidosDTO> list) {
		Map<CustoFiscalProdutosVendidosRepView, CustoFiscalProdutosVendidosRepView> mapCustosFiscaisProdutosVendidos = new HashMap<CustoFiscalProdutosVendidosRepView, CustoFiscalProdutosVendidosRepView>();

		for (CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO : list) {
			CustoFiscalProdutosVendidosRepView repView = new CustoFiscalProdutosVendidosRepView(custoFiscalProdutosVendidosDTO);
			repView.setCustoFiscalProdutosVendidosChave(new CustoFiscalProdutosVendidosChaveAnalitico(custoFiscalProdutosVendidosDTO));
			// If an equal view is already stored, the new view only served as a lookup probe.
			// Quantities are then added to the stored view, and the probe is discarded.
			if(mapCustosFiscaisProdutosVendidos.containsKey(repView)){
				repView = mapCustosFiscaisProdutosVendidos.get(repView);
			}
			repView.addQuantidades(custoFiscalProdutosVendidosDTO);
			mapCustosFiscaisProdutosVendidos.put(repView, repView);
		}

		// HashMap values come out in no defined order, so the base flow sorts the list later.
		return new ArrayList<CustoFiscalProdutosVendidosRepView>(mapCustosFiscaisProdutosVendidos.values());

	}
	
	/**
	 * Each cost entry is removed once it matches, so it goes to at most one view. Entries that
	 * match no view stay in custosValoresFiscais and are not reported. Both ids on the view must
	 * be non-null.
	 */
	public void updateValoresCustosFiscais(List<CustoFiscalProdutosVendidosRepView> reportList, List<CustoFiscalProdutosVendidosCustoDTO> custosValoresFiscais) {
		for (CustoFiscalProdutosVendidosRepView repView : reportList) {
			Iterator<CustoFiscalProdutosVendidosCustoDTO> iterator = custosValoresFiscais.iterator();
			
			while (iterator.hasNext()) {
				CustoFiscalProdutosVendidosCustoDTO custoFiscalDTO = iterator.next();
				if(repView.getIdNotaCliente().equals(custoFiscalDTO.getIdNotaCliente()) && repView.getIdBatch().equals(custoFiscalDTO.getIdBatch())){
					repView.addValorCustoFiscal(custoFiscalDTO);
					iterator.remove();
				}
			}
		}
	}
	
}

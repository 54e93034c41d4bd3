/*
 * Loads the open receivable titles per bearer, totals their amounts and sorts the rows. It returns
 * a map holding the grand total under "TOTAL" and the sorted list under "RESULT". The sorts run
 * from the least to the most significant key on a stable sort. The final order is therefore by
 * bearer, then cash-flow account, then, for report type "2", client name.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.receber.dao.TituloReceberDAOInterface;
import com.belrifen.antara.financeiro.receber.domain.PosicaoPorRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.report.TituloAbertoPorPortadorView;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;

@AntaraService
public class TituloAbertoPorPortadorFacade {

	@Resource(name = "tituloReceberDAO")
	private TituloReceberDAOInterface tituloReceberDAOInterface;
	
	public HashMap<String, Object> getTituloAbertoPorPortadorView(PosicaoPorRepresentanteFilter filter) {
		List<TituloAbertoPorPortadorView> result = tituloReceberDAOInterface.getTituloAbertoPorPortadorView(filter);
		// The total is summed before sorting, since its value does not depend on row order.
		Double vlTotalGeral = 0D;
		for(TituloAbertoPorPortadorView bean : result)
			vlTotalGeral = vlTotalGeral + bean.getVlTotal();
		// Only report type "2" sorts by client name, and it does so first, so the name order
		// survives only among rows with the same bearer and account.
		if("2".equals(filter.getTipoRelatorio()))
			ordenaPorCliente(result); 
		// Each later sort keeps the order of the earlier ones among rows with equal keys, because
		// Collections.sort is stable.
		ordenaPorContaFluxo(result);
		ordenaPorPortador(result);
		HashMap<String, Object> hmResultTotal = new HashMap<String, Object>();
		hmResultTotal.put("TOTAL", vlTotalGeral);
		hmResultTotal.put("RESULT", result);
		return hmResultTotal;
	}

	

	private void ordenaPorCliente(List<TituloAbertoPorPortadorView> result) {
		Collections.sort(result, new Comparator<TituloAbertoPorPortadorView>() {
			public int compare(TituloAbertoPorPortadorView o1, TituloAbertoPorPortadorView o2){
				// Compares client names as plain strings, so upper and lower case letters sort
				// apart.
				return o1.getNmRazaoSocial().compareTo(o2.getNmRazaoSocial());
			}			
		});
	}
	
	
	private void ordenaPorContaFluxo(List<TituloAbertoPorPortadorView> result) {
		Collections.sort(result, new Comparator<TituloAbertoPorPortadorView>() {
			public int compare(TituloAbertoPorPortadorView o1, TituloAbertoPorPortadorView o2){
				// Rows with a null account sort after all rows that have one.
				return ObjectUtils.compare(o1.getIdContaFluxo(), o2.getIdContaFluxo(), true);
			}			
		});
	}
	
	private void ordenaPorPortador(List<TituloAbertoPorPortadorView> result) {
		Collections.sort(result, new Comparator<TituloAbertoPorPortadorView>() {
			public int compare(TituloAbertoPorPortadorView o1, TituloAbertoPorPortadorView o2){
				// Being the last sort, the bearer code decides the top-level order of the rows.
				return o1.getCdPortador().compareTo(o2.getCdPortador());
			}			
		});
	}
	
}

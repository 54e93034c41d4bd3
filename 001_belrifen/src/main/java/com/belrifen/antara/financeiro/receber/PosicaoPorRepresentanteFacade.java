/*
 * Builds the per-representative position of receivable titles. Rows come from the receivables DAO
 * and are sorted by their ordering key. Each row then gets three running totals over the whole
 * list: per representative, per cash-flow account and overall. The chart method reuses this same
 * path and wraps the finished list in one chart object.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.receber.dao.TituloReceberDAOInterface;
import com.belrifen.antara.financeiro.receber.domain.PosicaoPorRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.domain.PosicaoPorRepresentanteGrafic;
import com.belrifen.antara.financeiro.receber.domain.PosicaoPorRepresentanteView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PosicaoPorRepresentanteFacade {

	@Resource(name = "tituloReceberDAO")
	private TituloReceberDAOInterface tituloReceberDAOInterface;
	
		

	/**
	 * Sorting and totalling both change the list the DAO returned in place, and that same list is
	 * returned.
	 */
	public List<PosicaoPorRepresentanteView> getTitulosPorRepresentanteView(PosicaoPorRepresentanteFilter filter) {
		List<PosicaoPorRepresentanteView> result = tituloReceberDAOInterface.getTitulosPorRepresentanteView(filter);
		ordenaPorRepresentanteClienteConta(result);
		alimentaSaldoPorRepresentanteContaFluxo(result);
		return result;
	}
	
	/**
	 * Returns either an empty list, when the query finds nothing, or a single chart built from the
	 * whole sorted and totalled list.
	 */
	public List<PosicaoPorRepresentanteGrafic> getTitulosPorRepresentanteGrafic(PosicaoPorRepresentanteFilter filter) throws ParseException {
		List<PosicaoPorRepresentanteGrafic> list = new ArrayList<PosicaoPorRepresentanteGrafic>();
		List<PosicaoPorRepresentanteView> titulosPorRepresentanteView = getTitulosPorRepresentanteView(filter);
		if(CollectionsUtil.isNotEmpty(titulosPorRepresentanteView)) {
			list.add(new PosicaoPorRepresentanteGrafic(titulosPorRepresentanteView,filter));
		}
		return list;
	}
	
	/**
	 * Works in two passes so that every row gets the totals of the whole list, not a partial sum.
	 * For example, rows (rep 1, 10), (rep 1, 5) and (rep 2, 3) get representative totals 15, 15
	 * and 3, and each row's overall total is 18.
	 */
	private void alimentaSaldoPorRepresentanteContaFluxo(List<PosicaoPorRepresentanteView> result) {
		HashMap<Integer, Double> hmSaldoPorRepresentante = new HashMap<Integer, Double>();
		HashMap<Integer, Double> hmSaldoPorConta = new HashMap<Integer, Double>();
		Double totalSaldoGeral = 0.0;
		
		for(PosicaoPorRepresentanteView bean : result) {
			// Puts the new sum back under the same key, so duplicate keys keep adding up.
			hmSaldoPorRepresentante.put(bean.getCdRepresentante(), acumulaSaldo(hmSaldoPorRepresentante, bean.getCdRepresentante(), bean.getVlSaldo()));
			hmSaldoPorConta.put(bean.getIdContaFluxo(), acumulaSaldo(hmSaldoPorConta, bean.getIdContaFluxo(), bean.getVlSaldo()));
			totalSaldoGeral = totalSaldoGeral + bean.getVlSaldo();
		}
		
		for(PosicaoPorRepresentanteView bean : result) {
			bean.setVlSaldoPorRepresentante(hmSaldoPorRepresentante.get(bean.getCdRepresentante()));
			bean.setVlSaldoPorContaFluxo(hmSaldoPorConta.get(bean.getIdContaFluxo()));
			bean.setVlSaldoTotal(totalSaldoGeral);
		}
	}
	
	/**
	 * Returns the stored sum plus the new balance when the key is already present, otherwise just
	 * the balance.
	 */
	private Double acumulaSaldo(HashMap<Integer, Double> hm, Integer cd, Double saldo) {
		return hm.containsKey(cd) ? hm.get(cd).doubleValue() + saldo.doubleValue() : saldo.doubleValue();  
	}
	
	
	private void ordenaPorRepresentanteClienteConta(List<PosicaoPorRepresentanteView> result) {
		Collections.sort(result, new Comparator<PosicaoPorRepresentanteView>() {
			public int compare(PosicaoPorRepresentanteView o1, PosicaoPorRepresentanteView o2){
				// The order depends entirely on the natural order of each row's ordering key.
				return o1.getOrdenacao().compareTo(o2.getOrdenacao());
			}			
		});
		
	}
	
	
	
	
}

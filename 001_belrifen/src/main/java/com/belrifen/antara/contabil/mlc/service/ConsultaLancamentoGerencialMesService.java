/*
 * Serves monthly managerial posting queries in two ways. The first fetches rows from the DAO and
 * sorts them in place by one of two string keys, chosen by the filter's ordering code. The second
 * fetches the variant rows and builds a block of summary rows after them: a blank row, a row of
 * per-month totals and another blank row. When general parameters exist, the block also gets a
 * sales row and a per-piece cost row. Both methods return the list the DAO produced, modified in
 * place, rather than a new list.
 */
package com.belrifen.antara.contabil.mlc.service;

import com.belrifen.antara.contabil.mlc.dao.ConsultaLancamentoGerencialMesDAO;
import com.belrifen.antara.contabil.mlc.domain.LancamentoGerencialMes;
import com.belrifen.antara.contabil.mlc.domain.LancamentoGerencialMesAgroLatina;
import com.belrifen.antara.contabil.mlc.report.ConsultaLancamentoGerencialMesFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaLancamentoGerencialMesService {

	/**
	 * Injected DAO that supplies the posting query, the variant query and the general-parameter
	 * query used below.
	 */
	@Resource
	private ConsultaLancamentoGerencialMesDAO consultaLancamentoGerencialMesDAO; 
	
	/**
	 * The DAO list is sorted in place and returned as is, so callers see the same list object the
	 * DAO built.
	 */
	public List<LancamentoGerencialMes> getConsultaLancamentoGerencialMes(ConsultaLancamentoGerencialMesFilter filter){
		List<LancamentoGerencialMes> result = consultaLancamentoGerencialMesDAO.getConsultaLancamentoGerencialMes(filter);
		ordenaLista(filter, result);
		return result;
	}

	@SuppressWarnings("serial")
	private void ordenaLista(ConsultaLancamentoGerencialMesFilter filter, List<LancamentoGerencialMes> result) {
	  // An empty result skips sorting entirely; there is nothing to order.
	  if(CollectionsUtil.isNotEmpty(result))
	  {
		  // Only the exact code "1" selects the species key; any other value, including null,
		  // falls to the structure key.
		  if("1".equals(filter.getOrdenacao())){
			  Collections.sort(result, new Comparator<LancamentoGerencialMes>() {
				  @Override public int compare(LancamentoGerencialMes o1, LancamentoGerencialMes o2) {
					
						String x = o1.getOrdenacaoPorEspecie();
						String y = o2.getOrdenacaoPorEspecie();
                      // String keys compare lexicographically, so "10" sorts before "9". Both keys
                      // must be non-null, since compareTo is called on o1's key. Collections.sort
                      // is stable, so rows with equal keys keep the DAO's order.
                      return x.compareTo(y);
                  }});
		  }else{
			  Collections.sort(result, new Comparator<LancamentoGerencialMes>() {
				  @Override public int compare(LancamentoGerencialMes o1, LancamentoGerencialMes o2) {
					
						String x = o1.getOrdenacaoPorEstrutura();
						String y = o2.getOrdenacaoPorEstrutura();
                     return x.compareTo(y);
                 }});
			  
		  }
	  }
	}

	/**
	 * Returns the fetched rows followed by the summary block. With 3 fetched rows and parameters
	 * present, the list holds 3 + 5 = 8 rows. Without parameters it holds 3 + 3 = 6.
	 */
	public List<LancamentoGerencialMesAgroLatina> getConsultaLancamentoGerencialMesAgroLatina(ConsultaLancamentoGerencialMesFilter filter){
		List<LancamentoGerencialMesAgroLatina> result = consultaLancamentoGerencialMesDAO.getConsultaLancamentoGerencialMesAgroLatina(filter);
		
		List<LancamentoGerencialMesAgroLatina> resultProducao = new ArrayList<LancamentoGerencialMesAgroLatina>();
		
		// The leading blank row separates the fetched rows from the totals.
		LancamentoGerencialMesAgroLatina viewVazio1 = new LancamentoGerencialMesAgroLatina();
		resultProducao.add(viewVazio1);
		
		// Accumulator row; each month starts unset and is filled by the loop below.
		LancamentoGerencialMesAgroLatina viewTotal = new LancamentoGerencialMesAgroLatina();
		viewTotal.setNoEspGer("TOTAL CUSTOS FIXOS");
		
		
		for (LancamentoGerencialMesAgroLatina view : result) {
			
			// Each month of every fetched row is added to the running total through
			// DecimalUtil.somar, with 2 passed as in every sum here.
			viewTotal.setVlJan(DecimalUtil.somar(viewTotal.getVlJan(), view.getVlJan(), 2));
			viewTotal.setVlFev(DecimalUtil.somar(viewTotal.getVlFev(), view.getVlFev(), 2));
			viewTotal.setVlMar(DecimalUtil.somar(viewTotal.getVlMar(), view.getVlMar(), 2));
			viewTotal.setVlAbr(DecimalUtil.somar(viewTotal.getVlAbr(), view.getVlAbr(), 2));
			viewTotal.setVlMai(DecimalUtil.somar(viewTotal.getVlMai(), view.getVlMai(), 2));
			viewTotal.setVlJun(DecimalUtil.somar(viewTotal.getVlJun(), view.getVlJun(), 2));
			viewTotal.setVlJul(DecimalUtil.somar(viewTotal.getVlJul(), view.getVlJul(), 2));
			viewTotal.setVlAgo(DecimalUtil.somar(viewTotal.getVlAgo(), view.getVlAgo(), 2));
			viewTotal.setVlSet(DecimalUtil.somar(viewTotal.getVlSet(), view.getVlSet(), 2));
			viewTotal.setVlOut(DecimalUtil.somar(viewTotal.getVlOut(), view.getVlOut(), 2));
			viewTotal.setVlNov(DecimalUtil.somar(viewTotal.getVlNov(), view.getVlNov(), 2));
			viewTotal.setVlDez(DecimalUtil.somar(viewTotal.getVlDez(), view.getVlDez(), 2));
			// The annual total is recomputed from the accumulated months on each pass, so only the
			// last pass counts. If there are no fetched rows the loop never runs, and vlTotal
			// stays unset.
			viewTotal.setVlTotal(viewTotal.getVlTotalCalculado());
		}
	    resultProducao.add(viewTotal);
	    
	    LancamentoGerencialMesAgroLatina viewVazio2 = new LancamentoGerencialMesAgroLatina();
	    resultProducao.add(viewVazio2);
	    
	    
	    // Only the first returned row is used. An empty result leaves the block at blank, total,
	    // blank.
	    List<LancamentoGerencialMesAgroLatina> resultValores = consultaLancamentoGerencialMesDAO.getParametrosGeraisAgroLatina(filter);
	    
	    if(CollectionsUtil.isNotEmpty(resultValores)){
			
			// The DAO's own object is relabeled and then placed in the output, so its original
			// label is overwritten.
			LancamentoGerencialMesAgroLatina viewVendaFlor = resultValores.get(0);
			viewVendaFlor.setNoEspGer("VENDA FLOR                PCS");
			
			LancamentoGerencialMesAgroLatina viewSubTotal = new LancamentoGerencialMesAgroLatina();
			viewSubTotal.setNoEspGer("SUB-TOTAL CUSTO FIXO P/PC");
			
			// Each month is divided only when that month's sales figure is present and positive;
			// otherwise the per-piece value stays unset, which keeps a zero divisor out. For
			// example, a January total of 1000 over 400 pieces gives 2.5.
			if(viewVendaFlor.getVlJan() != null && viewVendaFlor.getVlJan() >0){
				viewSubTotal.setVlJan(DecimalUtil.dividir(viewTotal.getVlJan(), viewVendaFlor.getVlJan(), 2));
			}
			if(viewVendaFlor.getVlFev() != null && viewVendaFlor.getVlFev() >0){
				viewSubTotal.setVlFev(DecimalUtil.dividir(viewTotal.getVlFev(), viewVendaFlor.getVlFev(), 2));
			}
			if(viewVendaFlor.getVlMar() != null && viewVendaFlor.getVlMar() >0){
				viewSubTotal.setVlMar(DecimalUtil.dividir(viewTotal.getVlMar(), viewVendaFlor.getVlMar(), 2));
			}
			if(viewVendaFlor.getVlAbr() != null && viewVendaFlor.getVlAbr() >0){
				viewSubTotal.setVlAbr(DecimalUtil.dividir(viewTotal.getVlAbr(), viewVendaFlor.getVlAbr(), 2));
			}
			if(viewVendaFlor.getVlMai() != null && viewVendaFlor.getVlMai() >0){
				viewSubTotal.setVlMai(DecimalUtil.dividir(viewTotal.getVlMai(), viewVendaFlor.getVlMai(), 2));
			}
			if(viewVendaFlor.getVlJun() != null && viewVendaFlor.getVlJun() >0){
				viewSubTotal.setVlJun(DecimalUtil.dividir(viewTotal.getVlJun(), viewVendaFlor.getVlJun(), 2));
			}
			if(viewVendaFlor.getVlJul() != null && viewVendaFlor.getVlJul() >0){
				viewSubTotal.setVlJul(DecimalUtil.dividir(viewTotal.getVlJul(), viewVendaFlor.getVlJul(), 2));
			}
			if(viewVendaFlor.getVlAgo() != null && viewVendaFlor.getVlAgo() >0){
				viewSubTotal.setVlAgo(DecimalUtil.dividir(viewTotal.getVlAgo(), viewVendaFlor.getVlAgo(), 2));
			}
			if(viewVendaFlor.getVlSet() != null && viewVendaFlor.getVlSet() >0){
				viewSubTotal.setVlSet(DecimalUtil.dividir(viewTotal.getVlSet(), viewVendaFlor.getVlSet(), 2));
			}
			if(viewVendaFlor.getVlOut() != null && viewVendaFlor.getVlOut() >0){
				viewSubTotal.setVlOut(DecimalUtil.dividir(viewTotal.getVlOut(), viewVendaFlor.getVlOut(), 2));
			}
			if(viewVendaFlor.getVlNov() != null && viewVendaFlor.getVlNov() >0){
				viewSubTotal.setVlNov(DecimalUtil.dividir(viewTotal.getVlNov(), viewVendaFlor.getVlNov(), 2));
			}
			if(viewVendaFlor.getVlDez() != null && viewVendaFlor.getVlDez() >0){
				viewSubTotal.setVlDez(DecimalUtil.dividir(viewTotal.getVlDez(), viewVendaFlor.getVlDez(), 2));
			}
			// The annual per-piece figure divides the total row's annual value by the annual
			// sales, under the same positive-value guard.
			if(viewVendaFlor.getVlTotal() != null && viewVendaFlor.getVlTotal() >0){
				viewSubTotal.setVlTotal(DecimalUtil.dividir(viewTotal.getVlTotal(), viewVendaFlor.getVlTotal(), 2));
			}
			
			// The sales row goes before the per-piece row, after the second blank row.
			resultProducao.add(viewVendaFlor);
			resultProducao.add(viewSubTotal);
		}
	    
		// The summary block is appended to the DAO's list, so fetched rows always come first.
		result.addAll(resultProducao);
		return result;
	}

}

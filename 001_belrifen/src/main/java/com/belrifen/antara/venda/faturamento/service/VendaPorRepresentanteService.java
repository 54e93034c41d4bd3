/*
 * Builds chart rows of sales per representative, net of returns and expenses. Sales rows are
 * loaded per client note item, and their item ids limit the returns and expenses queries. Returns
 * are attached to their matching item rows, and each representative's expense is folded into the
 * returns value of one row. The rows are then merged by representative name and sorted by that
 * name. If there are no sales rows, an empty list is returned and returns and expenses are never
 * queried.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.dao.VendaPorRepresentanteDAO;
import com.belrifen.antara.venda.faturamento.domain.VendaPorRepresentanteFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorRepresentanteView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class VendaPorRepresentanteService {

	@Resource
	private VendaPorRepresentanteDAO vendaPorRepresentanteDAO;
	
	public List<VendaPorRepresentanteView> getChartList(VendaPorRepresentanteFilter filter){
		
		List<VendaPorRepresentanteView> result = new ArrayList<VendaPorRepresentanteView>();
		
		List<VendaPorRepresentanteView> vendasPorRepresentante = vendaPorRepresentanteDAO.getVendasPorRepresentante(filter);
		
		if ( CollectionsUtil.isNotEmpty(vendasPorRepresentante)){
			// The set removes duplicate item ids before they are passed to both later queries.
			Set<Integer> idsItensNotasClientes = createSetItensNotasClientes(vendasPorRepresentante);
			
			List<VendaPorRepresentanteView> devolucoesPorRepresentante = vendaPorRepresentanteDAO.getDevolucoesPorRepresentante(filter, idsItensNotasClientes);
			Map<String, Double> despesasPorRepresentante = vendaPorRepresentanteDAO.getDespesasPorRepresentante(filter, idsItensNotasClientes);
			
			// When there are no returns, the sales rows are used as they are.
			if(CollectionsUtil.isNotEmpty(devolucoesPorRepresentante))
				result = agrupaPorItemNotaCliente(vendasPorRepresentante, devolucoesPorRepresentante);
			else
				result = vendasPorRepresentante;
			
			if ( CollectionsUtil.isNotEmpty(despesasPorRepresentante.values() ) ){
				subtraiValoresDespesasas(result, despesasPorRepresentante);
			}
			
			Map<String, VendaPorRepresentanteView> representantes = agrupaValoresPorRepresentante(result);
			
			// The HashMap loses row order, so sorting by name restores a stable order for the
			// chart.
			result = new ArrayList<VendaPorRepresentanteView>(representantes.values());
			ordenaLista(result);
		}
		
		return result;
	}


	/**
	 * Expenses are added to the returns value rather than subtracted directly, so they reduce the
	 * total the same way returns do. When several rows share a representative, only the first row
	 * receives the full expense amount before grouping.
	 */
	private void subtraiValoresDespesasas(List<VendaPorRepresentanteView> result, Map<String, Double> despesasPorRepresentante) {
		Set<String> representantesComDespesa = new HashSet<String>();
		for ( VendaPorRepresentanteView view : result ){
			Double valorDespesa = despesasPorRepresentante.get(view.getNmRepresentante());
			// Rows are matched to expenses by representative name. A missing or zero expense
			// leaves the row unchanged, and the set's add returning false blocks a second addition
			// for the same name.
			if ( valorDespesa != null && valorDespesa != 0d && representantesComDespesa.add(view.getNmRepresentante()) ){
				// DecimalUtil.somar is called with 4 here, while the totalizer uses 3.
				view.setVlDevolucoes(DecimalUtil.somar(4, view.getVlDevolucoes(), valorDespesa));
			}
		}
	}


	private void ordenaLista(List<VendaPorRepresentanteView> result) {
		Collections.sort(result, new Comparator<VendaPorRepresentanteView>() {
			@Override
			public int compare(VendaPorRepresentanteView o1, VendaPorRepresentanteView o2) {
				return o1.getNmRepresentante().compareTo(o2.getNmRepresentante());
			}
		});
	}
	

	
	/**
	 * Each sales row takes only the first return row with the same item id, because the inner loop
	 * breaks on it. The sales list is changed in place and returned as the same list.
	 */
	private List<VendaPorRepresentanteView> agrupaPorItemNotaCliente(List<VendaPorRepresentanteView> vendasPorRepresentante,
		List<VendaPorRepresentanteView> devolucoesPorRepresentante) {
		for ( VendaPorRepresentanteView viewVenda : vendasPorRepresentante ){
			for ( VendaPorRepresentanteView viewDevo : devolucoesPorRepresentante ){
				if ( viewVenda.getIdItemNotaCliente().equals(viewDevo.getIdItemNotaCliente())){
					viewVenda.addDevolucao(viewDevo);
					break;
				}
			}
		}
		return vendasPorRepresentante;
	}


	private Set<Integer> createSetItensNotasClientes(List<VendaPorRepresentanteView> vendasPorRepresentante) {
		Set<Integer> idsItensNotasCientes = new HashSet<Integer>();
		for ( VendaPorRepresentanteView view : vendasPorRepresentante ){
			idsItensNotasCientes.add(view.getIdItemNotaCliente());
		}
		return idsItensNotasCientes;
	}


	/**
	 * Rows are merged by representative name into a new view per name, and the input rows
	 * themselves are not altered.
	 */
	private Map<String, VendaPorRepresentanteView> agrupaValoresPorRepresentante(List<VendaPorRepresentanteView> vendasPorRepresentante) {
		Map<String, VendaPorRepresentanteView> hash = new HashMap<String, VendaPorRepresentanteView>();
		VendaPorRepresentanteView aux = null;
		
		for(VendaPorRepresentanteView view : vendasPorRepresentante){
			String key = view.getNmRepresentante();
			if( (aux = hash.get(key)) == null ){
				// The first row of a representative seeds the gross, tax and returns values,
				// including added expenses, while later rows are merged through addValues and
				// addDevolucao.
				aux = new VendaPorRepresentanteView();
				aux.setNmRepresentante(key);
				aux.setVlFaturamentoBruto(view.getVlFaturamentoBruto());
				aux.setVlImpostos(view.getVlImpostos());
				aux.setVlDevolucoes(view.getVlDevolucoes());
			}
			else{
				aux.addValues(view);
				aux.addDevolucao(view);
			}
			// Putting the same object again on later rows leaves the map unchanged.
			hash.put(key, aux);
		}
		return hash;
	}
	
}

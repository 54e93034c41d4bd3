/*
 * Builds the sales-by-market report. Sales are loaded first, and their distinct item ids and
 * invoice ids restrict which returns and which expenses are fetched. Returns are subtracted in
 * place, rows are sorted, one quantity is converted, and expenses are spread per item. Each row is
 * then marked internal or external by comparing its country with the company's. Rows are grouped
 * by key into group views holding at most one internal and one external row, and a total group is
 * appended at the end.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.venda.faturamento.dao.VendasPorMercadoDAO;
import com.belrifen.antara.venda.faturamento.domain.VendaFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorMercadoGroupView;
import com.belrifen.antara.venda.faturamento.domain.VendaPorMercadoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class VendasPorMercadoService {

	@Resource
	private VendasPorMercadoDAO vendasPorMercadoDAO;

	@Resource
	private FatorConversaoBO fatorConversaoBO;

	private CalculadoraVendasChartHelper calculadora = new CalculadoraVendasChartHelper();

	public List<VendaPorMercadoGroupView> getReportList(VendaFilter filter) {
		
		List<VendaPorMercadoView> vendas = vendasPorMercadoDAO.getVendas(filter);
		
		// HashSets remove duplicates, since one invoice usually has several items in the sales
		// list.
		HashSet<Integer> idsNotasClientes = createSetIdsNotasClientes(vendas);
		HashSet<Integer> idsItensNotasClientes = createSetIdsItensNotasClientes(vendas);

		// Only returns tied to the loaded sale items are fetched.
		List<VendaPorMercadoView> listDevolucoes = vendasPorMercadoDAO.getDevolucoes(filter, idsItensNotasClientes);
		
		calculadora.subtraiDevolucoes(vendas, listDevolucoes);
		
		Map<Integer, Double> despesasPorNota = vendasPorMercadoDAO.getDespesas(filter, idsNotasClientes);	
		sort(vendas);
		
        converteValores(vendas, filter);
		
		// Here expenses are spread after the quantity conversion, whereas the sales-by-class
		// report spreads them before sorting and converting.
		calculadora.setVlDespesasPorItem(vendas, despesasPorNota);
        
        // Each row's market type must be set before grouping, because grouping places rows by
        // getTipoMercado.
        updateInternoExterno(filter.getEmpresa(), vendas);
        
		List<VendaPorMercadoGroupView> listVendasAgrupada = agrupaVendasCaracteristicaDevolucoes(vendas);

		return listVendasAgrupada;
	}
	
	private HashSet<Integer> createSetIdsItensNotasClientes(List<VendaPorMercadoView> vendas) {
		HashSet<Integer> idsItensNotasClientes = new HashSet<Integer>();

		for (VendaPorMercadoView vendaPorMercadoView : vendas) {
			idsItensNotasClientes.add(vendaPorMercadoView.getIdItemNotaCliente());
		}

		return idsItensNotasClientes;
	}

	private HashSet<Integer> createSetIdsNotasClientes(List<VendaPorMercadoView> list) {
		HashSet<Integer> idsNotasClientes = new HashSet<Integer>();

		for (VendaPorMercadoView vendaPorMercadoView : list) {
			idsNotasClientes.add(vendaPorMercadoView.getIdNotaCliente());
		}

		return idsNotasClientes;
	}

	private void sort(List<VendaPorMercadoView> list){
		Collections.sort(list, new Comparator<VendaPorMercadoView>() {
			@Override
			public int compare(VendaPorMercadoView o1, VendaPorMercadoView o2) {
				return o1.buildKey().compareTo(o2.buildKey());
			}
		});
	}
	
	private List<VendaPorMercadoGroupView> agrupaVendasCaracteristicaDevolucoes(List<VendaPorMercadoView> list) {
		List<VendaPorMercadoGroupView> group = agrupaVendasPorCaracteristica(list);
		criaVendaPorMercadoTotal(group);
		return group;
	}
	
	/**
	 * When the company has no country, every row becomes EXTERNO.
	 */
	private void updateInternoExterno(Empresa empresaLogada, List<VendaPorMercadoView> list) {
        for (VendaPorMercadoView view : list) {
			if (mercadoInterno(empresaLogada, view)) {
				view.setTipoMercado(InternoExterno.INTERNO);
			} else {
				view.setTipoMercado(InternoExterno.EXTERNO);
			}
		}
	}

	private void converteValores(List<VendaPorMercadoView> list, VendaFilter filter) {
		// As in the sales-by-class report, the filter must have a unit; tipoValor "1" converts the
		// management quantity, "2" the pieces, and any other value neither.
		Integer idUnidadeMedida = filter.getUnidadeMedida().getIdUnidadeMedida();
		if ("1".equals(filter.getTipoValor())) {
			for (VendaPorMercadoView view : list) {
				view.setQtGerencial(fatorConversaoBO.converteValores(view.getIdUnidadeMedidaGer(), idUnidadeMedida, view.getQtGerencial()));
			}
		} else if ("2".equals(filter.getTipoValor())) {
			for (VendaPorMercadoView view : list) {
				view.setQtPecas(fatorConversaoBO.converteValores(view.getIdUnidadeMedidaGer(), idUnidadeMedida, view.getQtPecas()));
			}
		}
	}
	
	private boolean mercadoInterno(Empresa empresaLogada, VendaPorMercadoView view) {
		Cidade cidade = empresaLogada.getCidade();
		if (cidade != null && cidade.getUnidadeFederativa() != null && cidade.getUnidadeFederativa().getPais() != null ) {
			Integer idPais = empresaLogada.getCidade().getUnidadeFederativa().getPais().getIdPais();
			// The row's country id is dereferenced and must not be null once the company's country
			// is known.
			return view.getIdPais().equals(idPais);
		} else {
			return false;
		}
	}

	/**
	 * The first row for a key creates the group. A later row fills the group's empty market slot,
	 * or is merged through sumValues into the row already holding that market. The result has
	 * HashMap order, not the key order from the earlier sort.
	 */
	private List<VendaPorMercadoGroupView> agrupaVendasPorCaracteristica(List<VendaPorMercadoView> listVendas) {
		HashMap<String, VendaPorMercadoGroupView> hash = new HashMap<>();
		for (VendaPorMercadoView view : listVendas) {
			String key = view.buildKey();
			
			if (hash.get(key) == null){
				hash.put(key, new VendaPorMercadoGroupView(view));	
			} else {				
				VendaPorMercadoGroupView vendaGroup = hash.get(key);
				VendaPorMercadoView vendaMercadoIE = vendaGroup.getVendaPorMercadoView(view.getTipoMercado());
				if (vendaMercadoIE == null){
					vendaGroup.setVendaPorMercadoView(view);
					vendaMercadoIE = vendaGroup.getVendaPorMercadoView(view.getTipoMercado());
				} else {
					vendaMercadoIE.sumValues(view);
				}
			}
		}
		
		return new ArrayList<VendaPorMercadoGroupView>(hash.values());
	}
	
	private void criaVendaPorMercadoTotal(List<VendaPorMercadoGroupView> group) {
		// The label comes from the "TOTAL" message. Both the internal and external total rows are
		// always created, so the total group has both markets even when no group has sales in one
		// of them.
		VendaPorMercadoGroupView groupViewTotal = new VendaPorMercadoGroupView(DefaultMessages.get("TOTAL"));
		VendaPorMercadoView vendaInternaTotal = createVendaPorMercadoDefault(InternoExterno.INTERNO);
		VendaPorMercadoView vendaExternaTotal = createVendaPorMercadoDefault(InternoExterno.EXTERNO);
		
		groupViewTotal.setVendaPorMercadoView(vendaInternaTotal);
		groupViewTotal.setVendaPorMercadoView(vendaExternaTotal);
		
		for (VendaPorMercadoGroupView vendaPorMercadoGroupView : group) {
			sumValues(vendaInternaTotal, vendaPorMercadoGroupView.getVendaPorMercadoView(InternoExterno.INTERNO));
			sumValues(vendaExternaTotal, vendaPorMercadoGroupView.getVendaPorMercadoView(InternoExterno.EXTERNO));
		}

		// Appended after the other groups have been summed, so the total is always the last
		// element.
		group.add(groupViewTotal);
	}
	
	
	private void sumValues(VendaPorMercadoView vendaTotal,
			VendaPorMercadoView vendaPorMercadoView) {
		// A group without sales in one market has no row for it and adds nothing to that total.
		if (vendaPorMercadoView != null) {
			vendaTotal.sumValues(vendaPorMercadoView);
		}
	}
	
	private VendaPorMercadoView createVendaPorMercadoDefault(InternoExterno internoExterno) {
		VendaPorMercadoView vendaDefault = new VendaPorMercadoView();
		vendaDefault.setTipoMercado(internoExterno);
		vendaDefault.setDefaultValues();
		return vendaDefault;
	}
}

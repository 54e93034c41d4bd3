/*
 * Builds the sales-by-class report. Sales and returns for the filter are loaded, and the shared
 * helper subtracts returns and spreads expenses over the sales items, changing the sales list in
 * place. The list is then sorted by group key and has one quantity converted to the filter's unit.
 * Rows are grouped by group key into group views holding one entry per class code. Finally every
 * group is padded with default entries for classes that appear in any other group, so all groups
 * carry the same set of classes.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.dao.VendaWBPorClasseDAO;
import com.belrifen.antara.venda.faturamento.domain.VendaFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorClasse;
import com.belrifen.antara.venda.faturamento.domain.VendaPorDetalheGroupView;
import com.belrifen.antara.venda.faturamento.domain.VendaPorDetalheView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class VendaWBPorClasseService {

	@Resource
	private VendaWBPorClasseDAO vendasPorClasseDAO;

	@Resource
	private FatorConversaoBO fatorConversaoBO;

	/**
	 * The helper is created per service instance, not injected, and is reused across calls.
	 */
	private CalculadoraVendasChartHelper calculadora = new CalculadoraVendasChartHelper();

	public List<VendaPorDetalheGroupView> getReportList(VendaFilter filter) {
		
		List<VendaPorClasse> vendas = vendasPorClasseDAO.getListVendasLiquidasPorClasse(filter);
		List<VendaPorClasse> devolucoes = vendasPorClasseDAO.getDevolucoes(filter);
		
		// The helper changes the vendas list itself, and that same list is then sorted, converted
		// and grouped.
		calculadora.subtraiDevolucoes(vendas, devolucoes);
		
		Map<Integer, Double> despesas = vendasPorClasseDAO.getDespesas(filter);
		calculadora.setVlDespesasPorItem(vendas, despesas);
		sort(vendas);
		
        converteValores(vendas, filter);
        
		List<VendaPorDetalheGroupView> listVendasAgrupada = agrupaVendasCaracteristicaDevolucoes(vendas);

		return listVendasAgrupada;
	}

	private void sort(List<VendaPorClasse> list) {
		// The comparator is typed on VendaPorDetalheView and applied to a List<VendaPorClasse>, so
		// VendaPorClasse is a subtype of it.
		Collections.sort(list, new Comparator<VendaPorDetalheView>() {
			@Override
			public int compare(VendaPorDetalheView o1, VendaPorDetalheView o2) {
				return o1.buildGroupKey().compareTo(o2.buildGroupKey());
			}
		});
	}
	
	private void converteValores(List<VendaPorClasse> list, VendaFilter filter) {
		// The filter's unit is dereferenced unconditionally, so the filter must carry one.
		Integer idUnidadeMedida = filter.getUnidadeMedida().getIdUnidadeMedida();
		// tipoValor "1" converts the management quantity and "2" converts the piece quantity; any
		// other value leaves both as loaded.
		if ("1".equals(filter.getTipoValor())) {
			for (VendaPorDetalheView view : list) {
				view.setQtGerencial(fatorConversaoBO.converteValores(view.getIdUnidadeMedidaGer(), idUnidadeMedida, view.getQtGerencial()));
			}
		} else if ("2".equals(filter.getTipoValor())) {
			for (VendaPorDetalheView view : list) {
				view.setQtPecas(fatorConversaoBO.converteValores(view.getIdUnidadeMedidaGer(), idUnidadeMedida, view.getQtPecas()));
			}
		}
	}
	
	private List<VendaPorDetalheGroupView> agrupaVendasCaracteristicaDevolucoes(List<VendaPorClasse> list) {
		HashMap<String, VendaPorDetalheGroupView> vendasPorDetalhe = agrupaVendasPorCaracteristica(list);
		addVendasPadraoPorClasses(vendasPorDetalhe);
		
		return new ArrayList<VendaPorDetalheGroupView>(vendasPorDetalhe.values());
	}

	/**
	 * The first row for a key creates the group. A later row either adds a new class entry to that
	 * group or, when its class code is already there, has its pieces, gross value, taxes (null
	 * counted as zero) and management quantity summed into the existing entry.
	 */
	protected HashMap<String, VendaPorDetalheGroupView> agrupaVendasPorCaracteristica(List<VendaPorClasse> listVendas) {
		HashMap<String, VendaPorDetalheGroupView> hash = new HashMap<>();
		for (VendaPorClasse view : listVendas) {
			String key = view.buildGroupKey();
			
			if (hash.get(key) == null){
				hash.put(key, new VendaPorDetalheGroupView(view));	
			} else {				
				VendaPorDetalheGroupView group = hash.get(key);
				VendaPorDetalheView vendaPorDetalhe = group.getVendaPorDetalhe(view.getCdDetalhe());
				if (vendaPorDetalhe == null){
					group.addToGroup(view);
					vendaPorDetalhe = group.getVendaPorDetalhe(view.getCdDetalhe());
				} else {					
					vendaPorDetalhe.setQtPecas(DecimalUtil.somar(vendaPorDetalhe.getQtPecas(), view.getQtPecas(), 2));
					vendaPorDetalhe.setVlFaturamentoBruto(DecimalUtil.somar(vendaPorDetalhe.getVlFaturamentoBruto(), view.getVlFaturamentoBruto(), 2));
					vendaPorDetalhe.setVlImpostos(DecimalUtil.somar(vendaPorDetalhe.getVlImpostos(), view.getVlImpostos() == null ? new Double(0d) : view.getVlImpostos(), 2));
					vendaPorDetalhe.setQtGerencial(DecimalUtil.somar(vendaPorDetalhe.getQtGerencial(), view.getQtGerencial(), 2));
				}
			}
		}
		
		return hash;
	}
	
	/**
	 * The first pass collects every class code with its name across all groups; for a repeated
	 * code, the last name seen wins. The second pass adds a default entry for each code a group
	 * lacks. For example, if group A has classes 1 and 2 and group B has only 2, B gets a default
	 * entry for class 1.
	 */
	protected void addVendasPadraoPorClasses(HashMap<String, VendaPorDetalheGroupView> hash) {
		HashMap<String, String> allClasses = new HashMap<>();
		for (VendaPorDetalheGroupView group : hash.values()){
			for (VendaPorDetalheView view : group.getVendasPorDetalhe().values()){
				allClasses.put(view.getCdDetalhe(), view.getNmDetalhe());
			}
		}
		
		for (VendaPorDetalheGroupView group : hash.values()){
			for (String cdClasse : allClasses.keySet()){
				VendaPorDetalheView view = group.getVendaPorDetalhe(cdClasse);
				if (view == null){
					group.addToGroup(createVendaPorDetalhe(cdClasse, allClasses.get(cdClasse)));
				}
			}
		}
	}
	
	private VendaPorClasse createVendaPorDetalhe(String cdClasse, String nmClasse) {
		VendaPorClasse vendaDefault = new VendaPorClasse();
		vendaDefault.setCdClasse(cdClasse);
		vendaDefault.setNmClasse(nmClasse);
		// The remaining fields take whatever VendaPorClasse.setDefaultValues assigns.
		vendaDefault.setDefaultValues();
		return vendaDefault;
	}
}

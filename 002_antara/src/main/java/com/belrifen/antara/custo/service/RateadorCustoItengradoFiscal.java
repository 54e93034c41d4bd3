/*
 * Spreads an amount over cost configuration items in proportion to their current values, either by
 * management structure or by account group, and gives the rounding leftover to one item so that
 * the shares add up to the amount. When the basis is zero, the amount is split equally and the
 * last item takes the remainder. Each entry point reads its totals from the configuration instance
 * of the first item, so the list must be non-empty.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.custo.domain.GrupoContaContabilFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RateadorCustoItengradoFiscal {

	/**
	 * Each item's share is its structure's fraction of the grand total times the item's fraction
	 * of that structure. This works out to item value over grand total. For example, with
	 * structures of 60 and 40 and an item worth 30 in the first, the item gets 0.6 × 0.5 = 30% of
	 * vlAdicionar.
	 */
	public void adicionarValorEntreItens(Double vlAdicionar, List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itens) {
		
		Map<EstruturaGerencial, Double> vlTotalConsumoPorEstruturaGerencial = 
				itens.get(0).getInstanciaConfiguracao().getVlTotalConsumoPorEstruturaGerencial();
		
		Double valorTotalTodasEstruturas = getValorTotalTodasEstruturas(vlTotalConsumoPorEstruturaGerencial);
		
		if(valorTotalTodasEstruturas.equals(0.0)) {
			ratearPorIgual(vlAdicionar, itens);
		} else {
			InstanciaConfiguracaoCustoIntegradoFiscalItem itemComMaiorValor = null;
			Double vlTotalAdicionado = 0.0; 
			
			for (EstruturaGerencial estruturaGerencial : vlTotalConsumoPorEstruturaGerencial.keySet()) {
	             Double vlTotalEstrutura = vlTotalConsumoPorEstruturaGerencial.get(estruturaGerencial);
	             // Structures with a zero total are skipped, so their items receive nothing in
	             // this pass.
	             if(vlTotalEstrutura.equals(0d)) {
	            	 continue;
	             }
	             
	             Double percentualEstrutura = DecimalUtil.dividir(vlTotalEstrutura, valorTotalTodasEstruturas, 16);
	             
	             List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itensDaEstrutura = 
	            		 CollectionsUtil.getCollectionFilter(itens).with(estruturaGerencial).getResult();
	             
	             for (InstanciaConfiguracaoCustoIntegradoFiscalItem item : itensDaEstrutura) {
	            	 Double percentualItem = DecimalUtil.dividir(item.getValorTotal(), vlTotalEstrutura, 16);
	            	 
	            	 percentualItem = DecimalUtil.multiplicar(16, percentualEstrutura, percentualItem);
	            	 
	            	 Double valor = DecimalUtil.multiplicar(2, percentualItem, vlAdicionar);
	            	 
	            	 vlTotalAdicionado = DecimalUtil.somar(2, vlTotalAdicionado, valor);
	            	 
	            	 item.somarValor(valor);
	            	 
	            	 // The comparison uses values that already include the share just added, so
	            	 // the leftover goes to the item that is largest after spreading.
	            	 if(itemComMaiorValor == null || itemComMaiorValor.getValorTotal() < item.getValorTotal()) {
	            		 itemComMaiorValor = item; 
	             	}
				}
	           }
			
			// the rounding difference goes to the item with the largest value
			Double arredondamento = DecimalUtil.subtrair(2, vlAdicionar, vlTotalAdicionado);
			
			itemComMaiorValor.somarValor(arredondamento);
		}
		
	}
	
	private void ratearPorIgual(Double vlAdicionar, List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itens) {
		// For example, 10.00 over three items gives 3.33 to the first two, and the last item gets
		// 10.00 − 6.66 = 3.34.
		Double vlItem = DecimalUtil.dividir(vlAdicionar, itens.size(), 2);

		for (int i=0; i<itens.size()-1; i++) {
			InstanciaConfiguracaoCustoIntegradoFiscalItem item = itens.get(i);

			item.somarValor(vlItem);

			vlAdicionar = DecimalUtil.subtrair(16, vlAdicionar, vlItem);
		}

		// the last item takes the remainder
		itens.get(itens.size()-1).somarValor(vlAdicionar);
	}

	/**
	 * Adds up the consumption totals of every structure in the map to get the grand total used as
	 * the proportional basis.
	 */
	private Double getValorTotalTodasEstruturas(Map<EstruturaGerencial, Double> vlTotalConsumoPorEstruturaGerencial) {
		Double result = 0d;
		
		for (EstruturaGerencial estruturaGerencial : vlTotalConsumoPorEstruturaGerencial.keySet()) {
            Double vlTotalEstrutura = vlTotalConsumoPorEstruturaGerencial.get(estruturaGerencial);
            result = DecimalUtil.somar(16, result, vlTotalEstrutura);
           }
		
		return result;
	}
	

	/**
	 * Spreads each group's amount over that group's items only, in proportion to item value over
	 * the group's current total. For example, with a group total of 200, an amount of 10 and items
	 * of 150 and 50, the items get 7.50 and 2.50.
	 */
	public void adicionarValorEntreItens(Map<GrupoContaContabilFiscal, Double> valoresRatearPorGrupoConta, List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itens) {
		Map<GrupoContaContabilFiscal, Double> valoresTotaisPorGrupoConta = 
				itens.get(0).getInstanciaConfiguracao().getVlTotalPorGrupoContaContabil();
		
		Map<GrupoContaContabilFiscal, List<InstanciaConfiguracaoCustoIntegradoFiscalItem>> itensAgrupados = 
				agruparPorGrupoConta(itens);
		
		for (Map.Entry<GrupoContaContabilFiscal, List<InstanciaConfiguracaoCustoIntegradoFiscalItem>> entry
				: itensAgrupados.entrySet()) {
			
			GrupoContaContabilFiscal grupoContaContabilFiscal = entry.getKey();
			
			Double valorTotalAtual = valoresTotaisPorGrupoConta.get(grupoContaContabilFiscal);
			Double valorTotalARatear = valoresRatearPorGrupoConta.get(grupoContaContabilFiscal);
			
			// A group with no current total falls back to an equal split, but only when it has a
			// positive amount to spread; otherwise its items are left unchanged.
			if(valorTotalAtual == null || valorTotalAtual.doubleValue() == 0) {
				if(valorTotalARatear != null && valorTotalARatear > 0) {
					ratearPorIgual(valorTotalARatear, entry.getValue());
				}
				
				continue;
			}
			
			InstanciaConfiguracaoCustoIntegradoFiscalItem itemComMaiorValor = null;
			Double vlTotalAdicionado = 0.0; 
			
			for (InstanciaConfiguracaoCustoIntegradoFiscalItem item : entry.getValue()) {
	             Double vlTotalEstrutura = item.getValorTotal();
	             // Zero-valued items get no share and cannot receive the leftover.
	             if(vlTotalEstrutura.equals(0d)) {
	            	 continue;
	             }
	             
	            	 Double percentualItem = DecimalUtil.dividir(item.getValorTotal(), valorTotalAtual, 16);
	            	 
	            	 Double valor = DecimalUtil.multiplicar(2, percentualItem, valorTotalARatear);
	            	 
	            	 vlTotalAdicionado = DecimalUtil.somar(2, vlTotalAdicionado, valor);
	            	 
	            	 item.somarValor(valor);
	            	 
	            	 if(itemComMaiorValor == null || itemComMaiorValor.getValorTotal() < item.getValorTotal()) {
	            		 itemComMaiorValor = item; 
	             	}
				
			}
			
			// The leftover is the group's amount minus the rounded shares actually added, and it
			// is put on the largest item of that group.
			Double arredondamento = DecimalUtil.subtrair(2, valorTotalARatear, vlTotalAdicionado);
			
			itemComMaiorValor.somarValor(arredondamento);
			
		}
		
	}

	/**
	 * Groups items by their account group in a HashMap, keeping the items' original order within
	 * each group; the order in which groups come out is not fixed.
	 */
	private Map<GrupoContaContabilFiscal, List<InstanciaConfiguracaoCustoIntegradoFiscalItem>> agruparPorGrupoConta(
			List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itens) {

		Map<GrupoContaContabilFiscal, List<InstanciaConfiguracaoCustoIntegradoFiscalItem>> result = new HashMap<GrupoContaContabilFiscal, List<InstanciaConfiguracaoCustoIntegradoFiscalItem>>();
		
		for (InstanciaConfiguracaoCustoIntegradoFiscalItem item : itens) {
			if(!result.containsKey(item.getGrupoContaContabilFiscal())) {
				result.put(item.getGrupoContaContabilFiscal(), new ArrayList<InstanciaConfiguracaoCustoIntegradoFiscalItem>());
			}
			
			result.get(item.getGrupoContaContabilFiscal()).add(item);
		}
		
		return result;
	}

	/**
	 * For each group, the spread total minus the instance's group total is added to the first item
	 * of that group with a positive value. For example, 100.01 spread against 100.00 adds 0.01 to
	 * that item.
	 */
	public void ajustarValoresTotais(Map<GrupoContaContabilFiscal, Double> valoresTotaisRatiadosPorGrupoConta, List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itens) {
		Map<GrupoContaContabilFiscal, Double> valoresTotaisPorGrupoConta = 
				itens.get(0).getInstanciaConfiguracao().getVlTotalPorGrupoContaContabil();
		
		for (GrupoContaContabilFiscal key : valoresTotaisRatiadosPorGrupoConta.keySet()) {
			Double valorTotalPorGrupoConta = valoresTotaisPorGrupoConta.get(key);
			Double valorTotalRateado = valoresTotaisRatiadosPorGrupoConta.get(key);
			
			Double diferenca = 
					DecimalUtil.subtrair(16, valorTotalRateado, valorTotalPorGrupoConta);
			
			if(DecimalUtil.isValorDiferente(diferenca, 0.0, 0.0)) {
				for (InstanciaConfiguracaoCustoIntegradoFiscalItem instanciaItem : itens) {
					// If no item in the group has a positive value, the difference is not applied.
					if(key.equals(instanciaItem.getGrupoContaContabilFiscal())
							&& instanciaItem.getValorTotal() > 0) {
						instanciaItem.somarValor(diferenca);
						break;
					}
				}
			}
			
		}
		
	}

}

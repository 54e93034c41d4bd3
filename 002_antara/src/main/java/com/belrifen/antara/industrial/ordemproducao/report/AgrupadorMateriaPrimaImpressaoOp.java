/*
 * Merges each printed production order's leather movement items that share the same origin label,
 * class, size and subtype, summing their hide quantities. Each order's list is replaced by the
 * merged items, whose order follows the HashMap rather than the input.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.industrial.ordemproducao.domain.ImpressaoOrdemProducao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Classe responsavel pela logica de agrupar itens movtos couros de cada ordem de producao impressa
 */
public class AgrupadorMateriaPrimaImpressaoOp {
	
	
	public void agrupa(List<ImpressaoOrdemProducao> listOrdensProducoes){
		
		for (ImpressaoOrdemProducao impressaoOp : listOrdensProducoes) {

			// Uses a new map for each order, so items from different orders are never merged
			// together.
			HashMap<GenericKey,OPItemMovimentoCouroReportView> listMpAgrupada = new HashMap<GenericKey,OPItemMovimentoCouroReportView>();
			
			for (OPItemMovimentoCouroReportView itemMovtoView : impressaoOp.getListItensMovimentosCouros()) {
				
				agrupaMateriaPrimaPorCaracteristicas(listMpAgrupada, itemMovtoView);
			}
			
			// Replaces the list with the map's values, so the original item order is lost.
			impressaoOp.setListItensMovimentosCouros(new ArrayList<OPItemMovimentoCouroReportView>(listMpAgrupada.values()));
		}
		
		
	}

	private void agrupaMateriaPrimaPorCaracteristicas(HashMap<GenericKey, OPItemMovimentoCouroReportView> listMpAgrupada, OPItemMovimentoCouroReportView itemMovtoView) {
		
		//outras caracteristicas utilizadas para o agrupamento: procedencia
		String cdTamanho  = itemMovtoView.getTamCdDetalheCaracteristica();
		String cdClasse   = itemMovtoView.getClasCdDetalheCaracteristica();
		String cdSubTipo  = itemMovtoView.getSutiCdDetalheCaracteristica();
		
		// The key combines the origin label with the class, size and subtype codes filled in
		// earlier from the item's product.
		GenericKey genericKey = new GenericKey(itemMovtoView.getOpLoexFormattedString(), cdClasse, cdTamanho, cdSubTipo);
		
		if(listMpAgrupada.containsKey(genericKey)){
			// Keeps the first item seen for a key and adds later quantities to it, so every other
			// field comes from that first item.
			OPItemMovimentoCouroReportView opItemMovimentoCouroReportView = listMpAgrupada.get(genericKey);
			
			// Adds with four decimal places. For example, 10.5 plus 3.25 gives 13.75 on the kept
			// item.
			opItemMovimentoCouroReportView.setItmcQtPeles(DecimalUtil.somar(opItemMovimentoCouroReportView.getItmcQtPeles(), itemMovtoView.getItmcQtPeles(), 4));
			
		}else {
			listMpAgrupada.put(genericKey, itemMovtoView);
		}
		
	}

}

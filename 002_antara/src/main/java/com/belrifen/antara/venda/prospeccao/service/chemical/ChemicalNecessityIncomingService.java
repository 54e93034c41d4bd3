/*
 * Credits quantities from open orders to the periods of a summary step's chemical items, so stock
 * still to arrive counts against each period's need. It collects the items' distinct product codes
 * and asks the DAO for open orders of those products for the company. Each item's periods are
 * sorted and walked in order. Each open order for the same product is added to the period's
 * incoming quantity and removed from the list when its expected delivery is in that period (weekly
 * or monthly, per tipoPeriodo) or earlier. An order is therefore counted once, in the earliest
 * period that qualifies.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.dao.ChemicalNecessityDAO;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityStep;
import com.belrifen.antara.venda.prospeccao.dto.ChemicalQuantityDTO;
import com.belrifen.antara.venda.prospeccao.service.LeatherNecessityPeriodEquals;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ChemicalNecessityIncomingService {

	
	//-----dependencies

	@Resource
	ChemicalNecessityDAO chemicalNecessityDAO;

	
	//-----main

	public void updateIncoming(ChemicalNecessityStep summaryStep, PeriodoSemanalMensalEnum tipoPeriodo, Empresa empresa) {
		List<String> cdsProdutos = this.extraiCdsProdutos(summaryStep);
		List<ChemicalQuantityDTO> incomingQuantities = this.chemicalNecessityDAO.pesquisaPedidosAbertos(cdsProdutos, empresa);  
		
		// The comparison helper is built from the period type, so "same period" means the same
		// week or the same month.
		LeatherNecessityPeriodEquals periodEquals = new LeatherNecessityPeriodEquals(tipoPeriodo);
		
		// With no open orders, every period keeps its current incoming quantity.
		if (CollectionsUtil.isEmpty(incomingQuantities))
			return;
		
		for (ChemicalNecessityItem chemicalNecessityItem : summaryStep.getItens()) {
			Produto produtoQuimico = chemicalNecessityItem.getProdutoQuimico();
			
			//se for monthly ele faz a comparacao no montlhy e se for weekly ele faz a comparacao no weekly.
			chemicalNecessityItem.ordenaPeriodos(); //ordena por periodo
			
			// Because periods go in ascending order, an order due before the first period is added
			// to the first period, while one due in the second period's week or month skips the
			// first and lands in the second.
			for (ChemicalNecessityPeriod chemicalNecessityPeriod : chemicalNecessityItem.getPeriods()) {
				Iterator<ChemicalQuantityDTO> iterator = incomingQuantities.iterator();
				while (iterator.hasNext()) {
					ChemicalQuantityDTO chemicalQuantityDTO = iterator.next();
					
					// Only orders for the item's own product are considered; others stay in the
					// list for other items.
					if (produtoQuimico.getCdProduto().equals(chemicalQuantityDTO.getCdProduto())) {
						boolean mesmoPeriodo = periodEquals.mesmoPeriodo(
								chemicalNecessityPeriod.getDataReferenciaPeriodo(),
								chemicalQuantityDTO.getDtPrevistaEntrega() );

						//i-se estiver no mesmo period ou antes dele
						if (mesmoPeriodo || chemicalQuantityDTO.getDtPrevistaEntrega().isBefore(chemicalNecessityPeriod.getDataReferenciaPeriodo())) {

							//ii-add no period
							Double qtIncoming = DecimalUtil.somar(8, chemicalNecessityPeriod.getQtIncoming(), chemicalQuantityDTO.getQuantity());
							// The sum keeps 8 decimals, e.g. an incoming of 12.5 plus an order of
							// 7.5 gives 20.
							chemicalNecessityPeriod.setQtIncoming(qtIncoming);

							//iii-remove da lista de incoming
							iterator.remove();
						}
					}
				}
			}
		}
		
	}

	/**
	 * A Set drops duplicate codes when several items share a product, and the list it is copied
	 * into has no fixed order.
	 */
	private List<String> extraiCdsProdutos(ChemicalNecessityStep summaryStep) {
		Set<String> cdsProdutos = new HashSet<String>();
		// A step with no items yields an empty code list for the DAO query.
		if (CollectionsUtil.isNotEmpty(summaryStep.getItens())) {
			for (ChemicalNecessityItem chemicalNecessityItem : summaryStep.getItens()) {
				cdsProdutos.add(chemicalNecessityItem.getProdutoQuimico().getCdProduto());
			}
		}
		
		return new ArrayList<String>(cdsProdutos);
	}

}

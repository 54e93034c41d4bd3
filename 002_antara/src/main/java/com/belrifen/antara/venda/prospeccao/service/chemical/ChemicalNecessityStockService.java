/*
 * Adds current stock balances to the items of a summary step. The distinct product codes of those
 * items are sent to pesquisaSaldosProdutos for the company. Each returned quantity is added to the
 * qtStock of the first period of the item whose product code matches.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.dao.ChemicalNecessityDAO;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityStep;
import com.belrifen.antara.venda.prospeccao.dto.ChemicalQuantityDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ChemicalNecessityStockService {

	@Resource
	ChemicalNecessityDAO chemicalNecessityDAO;

	public void updateStock(ChemicalNecessityStep summaryStep, Empresa empresa) {

		List<String> cdsProdutos = extraiCdsProdutos(summaryStep);
		List<ChemicalQuantityDTO> incomingQuantities = chemicalNecessityDAO.pesquisaSaldosProdutos(cdsProdutos, empresa);

		// An explicit iterator is used so that a balance can be removed from the returned list
		// once it has been applied.
		for (Iterator<ChemicalQuantityDTO> iterator = incomingQuantities.iterator(); iterator.hasNext();) {
			ChemicalQuantityDTO chemicalQuantityDTO = iterator.next();
			for (ChemicalNecessityItem chemicalNecessityItem : summaryStep.getItens()) {

				if (chemicalNecessityItem.getProdutoQuimico().getCdProduto().equals(chemicalQuantityDTO.getCdProduto())) {

					// Periods are sorted by the item's own ordering first, so the balance always
					// lands on the period that ordering puts first.
					chemicalNecessityItem.ordenaPeriodos();

					ChemicalNecessityPeriod firstPeriod = (ChemicalNecessityPeriod) new CollectionFilter(chemicalNecessityItem.getPeriods()).getFirstResult();

					// Sums at scale 8. Example: a first period with qtStock 10 and a balance of 5
					// ends up with qtStock 15.
					firstPeriod.setQtStock(DecimalUtil.somar(8, firstPeriod.getQtStock(), chemicalQuantityDTO.getQuantity()));

					iterator.remove();
				}
			}
		}
	}

	private List<String> extraiCdsProdutos(ChemicalNecessityStep summaryStep) {
		// A set drops duplicate codes, so each product is queried only once.
		Set<String> cdsProdutos = new HashSet<>();

		for (ChemicalNecessityItem chemicalNecessityItem : summaryStep.getItens()) {
			cdsProdutos.add(chemicalNecessityItem.getProdutoQuimico().getCdProduto());
		}

		return new ArrayList<>(cdsProdutos);
	}

}

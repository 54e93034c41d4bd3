/*
 * Lowers the available stock by each product's minimum stock, so the minimum is kept in reserve
 * when needs are computed. It does nothing when the necessity is set to ignore minimum stock.
 * Otherwise it fetches the minimum-stock records of the summary step's products for the
 * necessity's company. It then subtracts each product's minimum from the stock of its item's first
 * period only.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.ProdutoQuantidadeBO;
import com.belrifen.antara.materiais.estoque.domain.EstoqueMinimoMaximo;
import com.belrifen.antara.util.compartilhado.CollectionFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessity;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityStep;
import com.belrifen.business.annotation.AntaraService;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ChemicalNecessityEstoqueMinimoService {

	
	//------ dependencies
	
	@Resource
	ProdutoQuantidadeBO produtoQuantidadeBO;

	
	//------ main method
	
	public void updateEstoqueMinimo(ChemicalNecessityStep summaryStep, ChemicalNecessity chemicalNecessity) {
		//se for para ignorar estoque minimo nao faz nada
		if (chemicalNecessity.naoConsideraEstoqueMinimo())
			return;
		
		Empresa empresa = chemicalNecessity.getEmpresa();
		
		List<String> cdsProdutos = summaryStep.getCdsProdutos();
		// The product codes are sent as one string built by CollectionsUtil.print with all spaces
		// removed.
		List<EstoqueMinimoMaximo> estoquesMinimos = this.produtoQuantidadeBO.pesquisaEstoquesMinimos(empresa, this.getCdsProdutos(cdsProdutos));
		
		//tem q ver a quantidade dos estoques baixos no primeiro periodo: -estoque
		Iterator<EstoqueMinimoMaximo> iterator = estoquesMinimos.iterator();
		// Each minimum-stock record is compared with every item of the summary step by product
		// code.
		while (iterator.hasNext()) {
			EstoqueMinimoMaximo estoqueMinimoMaximo = iterator.next(); 
			
			for (ChemicalNecessityItem chemicalNecessityItem : summaryStep.getItens()) {
				if (chemicalNecessityItem.getProdutoQuimico().getCdProduto().equals(estoqueMinimoMaximo.getCdProduto())) {
					
					//eh feito a subtracao no primeiro periodo
					chemicalNecessityItem.ordenaPeriodos();
					// Periods are sorted first, so the first result is the first period after
					// ordenaPeriodos.
					ChemicalNecessityPeriod firstPeriod = (ChemicalNecessityPeriod) new CollectionFilter(chemicalNecessityItem.getPeriods()).getFirstResult();
					
					// Subtraction keeps 8 decimals, e.g. stock 100 and minimum 30 give 70; the
					// result can go negative when the minimum exceeds the stock.
					firstPeriod.setQtStock(DecimalUtil.subtrair(8, firstPeriod.getQtStock(), estoqueMinimoMaximo.getQtMinima()));
					
					iterator.remove();
					
				}
			}
			
		}
		
	}
	
	/**
	 * Removing the spaces gives a compact code list, e.g. "[A, B]" would become "[A,B]" if print
	 * produced that form.
	 */
	private String getCdsProdutos(List<String> cdsProdutos) {
		return CollectionsUtil.print(cdsProdutos).replace(" ", "");
	}
	
}

/*
 * Computes composition costs. getCustoComposicao loads the composition items matching the filter
 * and passes them to CustoProducaoBO to build the cost objects. getCustoComposicaoVersaoAtual then
 * applies each item's formula factor to its total cost and sums the results per composition. The
 * company's weighing parameters decide whether factors apply to formulas not of type "A".
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.geral.bo.ParametroPesagensBO;
import com.belrifen.antara.geral.domain.ParametroPesagens;
import com.belrifen.antara.industrial.custo.bo.CustoProducaoBO;
import com.belrifen.antara.industrial.custo.domain.CustoComposicao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.formulacao.dao.ConsultaCustoComposicaoDAO;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaCustoComposicaoService {

	
    @Resource protected ConsultaCustoComposicaoDAO consultaCustoComposicaoDAO;
	
    @Resource(name="CustoProducaoBO") protected CustoProducaoBO custoProducaoBO;

    @Resource private ParametroPesagensBO parametroPesagensBO;
	
	public List<CustoComposicao> getCustoComposicaoVersaoAtual (final CustoProducaoFilter custoProducaoFilter) {
		
    	List<CustoComposicao> custos = getCustoComposicao (custoProducaoFilter);

    	ParametroPesagens parametroPesagens = parametroPesagensBO.get(custoProducaoFilter.getCdEmpresaLogada());
    	
    	// Copying into a new list lets a null result from getCustoComposicao be handled as an
    	// empty one.
    	List<CustoComposicao> custosComFormulasCores = new ArrayList<CustoComposicao>();
    	
    	if(custos != null){
    		for (CustoComposicao custo : custos) {
    			custosComFormulasCores.add(custo);
    		}		
    	}
    	
		for (CustoComposicao custo : custosComFormulasCores) {
			
			double vlCustoFinal = 0;
			double vlCustoComposicao =  0;
			
			for (CustoComposicao custoItem : custo.getCustosComposicoesItens()) {
				
				// Items whose formula type is not "A" get factor 1, unless the weighing parameters
				// exist and say that factors apply to those formulas too.
				if(!"A".equals(custoItem.getDmTipoFormula())){
					if(parametroPesagens == null || !parametroPesagens.deveAplicarFatorEmFormulaFulao()){
						custoItem.setPeFatorFormula(new Double(1));
					}
				}
				
				if(custoItem.getPeFatorFormula() == null){
					// item sem fator: assume fator 1
					custoItem.setPeFatorFormula(new Double(1));
				}
				
				custoItem.setVlFator(custoItem.getPeFatorFormula());
				
				// Item cost is the total times the factor, with 4 as the precision argument,
				// summed into the composition total. Example: one item with total 10.5 and factor
				// 2 and another with total 3.25 and no factor give 21.0 and 3.25, for a final cost
				// of 24.25.
				vlCustoComposicao = DecimalUtil.multiplicar(custoItem.getVlTotal(), custoItem.getPeFatorFormula(),4);
				custoItem.setVlCustoFinal(vlCustoComposicao);

				vlCustoFinal = DecimalUtil.somar(new Double(vlCustoFinal), new Double(vlCustoComposicao),4);
				
			}
			
			custo.setVlCustoFinal(vlCustoFinal);
		}
		

    	return custosComFormulasCores;
	
	}

	/**
	 * Calcula o custo das composicoes que atendem ao filtro.
	 * 
	 * @return lista vazia quando nenhum item de composicao e encontrado
	 * 
	 * @see ConsultaCustoComposicaoDAO#queryComposicoesItens(CustoProducaoFilter)
	 * @see CustoProducaoBO#getItensCustosComposicoes(List, CustoProducaoFilter)
	 */
	public List<CustoComposicao> getCustoComposicao (final CustoProducaoFilter custoProducaoFilter) {
		
		final List<ComposicaoItem> composicoesItens = this.consultaCustoComposicaoDAO.queryComposicoesItens(custoProducaoFilter);

		if(CollectionsUtil.isEmpty(composicoesItens))return Collections.emptyList();

		final List<CustoComposicao> itensCustosComposicoes = custoProducaoBO.getItensCustosComposicoes(composicoesItens, custoProducaoFilter);

		
		return itensCustosComposicoes;
	}
	
}

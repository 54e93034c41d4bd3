/*
 * Assembles the composition report by combining the queries of ComposicaoReportDAO. reportManager
 * first loads the latest-version composition items, then chooses a path by report mode. The
 * synthetic path attaches formula lines to each item, and the analytic path without colors
 * attaches cloned formula lines. The analytic path with colors builds one copy of every item per
 * requested color and adds that color's products to the flagged formula lines. Every path collects
 * the item ids from the first query to drive the later ones.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoFormulaView;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoView;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.ItemFormulaCorView;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ComposicaoReportService {

    @Resource private ComposicaoReportDAO composicaoReportDAO;
    
    /**
     * Returns null when the first query finds nothing, or when the mode is neither ANALITICO nor
     * SINTETICO. The cores list is only read in ANALITICO mode.
     */
    public List<ComposicaoView> reportManager (final Composicao example, AnaliticoSintetico analiticoSintetico, final List<DetalheCaracteristica> cores){
    	
    	List<ComposicaoView> queryComposicoesItens = this.composicaoReportDAO.queryComposicoesItens(example, analiticoSintetico);

    	if(CollectionsUtil.isNotEmpty(queryComposicoesItens)){
    		
    		// Caso for analitico e nao enviar o filtro de cores, mostra todos os itens formulas conforme estao no banco de dados.
    		if(AnaliticoSintetico.ANALITICO.equals(analiticoSintetico)){

    			if(CollectionsUtil.isNotEmpty(cores)){
    				return reportComFormulasCores(queryComposicoesItens, cores);
    			}else{
    				return reportSemFormualasCores(queryComposicoesItens);
    			}

    		}else if(AnaliticoSintetico.SINTETICO.equals(analiticoSintetico)){

    			return montaReportSintetico(queryComposicoesItens);
    			
    		}

    	}
    	
    	return null;

    }
    

	/**
	 * Matches formula lines to views on sqComposicaoItem rather than item id. It attaches the same
	 * ComposicaoFormulaView instances without cloning and adds no color products to them.
	 */
	private List<ComposicaoView> montaReportSintetico(List<ComposicaoView> queryComposicoesItens) {
		Set<Long> idsComposicoesItens = retornaItensComposicoes(queryComposicoesItens);
		List<ComposicaoFormulaView> queryFormulaItem = this.composicaoReportDAO .queryFormulaItem(idsComposicoesItens);
		
		for (ComposicaoView view : queryComposicoesItens) {
    		for (ComposicaoFormulaView viewFormula: queryFormulaItem) {
    			if(view.getSqComposicaoItem().equals(viewFormula.getSqComposicaoItem())){
    				view.addFormulaItem(viewFormula);
    			}
    		}
    		
    	}

		return queryComposicoesItens;
	}


	/**
	 * Retorna todas as formulas disponiveis nas composicoes sem inserir os produtos de cores nas formulas...
	 */
	private List<ComposicaoView> reportSemFormualasCores(List<ComposicaoView> queryComposicoesItens) {
		
		Set<Long> idsComposicoesItens = retornaItensComposicoes(queryComposicoesItens);
    	List<ComposicaoFormulaView> queryFormulaItem = this.composicaoReportDAO .queryFormulaItem(idsComposicoesItens);
    	
    	for (ComposicaoView view : queryComposicoesItens) {
    		
    		this.adicionaFormulasAsComposicoes(queryFormulaItem, view);
    		// Sets an empty color break name on every row, since this path makes no split by
    		// color.
    		view.setNmQuebraCor("");
    		
    	}
		return queryComposicoesItens;
	}


	/**
	 * Builds one copy of every item for each requested color, working color by color. For example,
	 * 2 colors and 3 items give 6 views: the three items under the first color, then the three
	 * under the second. The formula lines and color links are queried once and reused for every
	 * copy.
	 */
	private List<ComposicaoView> reportComFormulasCores(List<ComposicaoView> queryComposicoesItens, final List<DetalheCaracteristica> cores) {
		final List<ComposicaoView> result = new ArrayList<ComposicaoView>();
		Set<Long> idsComposicoesItens = retornaItensComposicoes(queryComposicoesItens);
		Set<Integer> idsCores = retornaIdsCores(cores);
		
		List<ComposicaoFormulaView> queryFormulaItem = this.composicaoReportDAO.queryFormulaItem(idsComposicoesItens);
		List<ItemFormulaCorView> formulasCores = this.composicaoReportDAO.queryFormulasCores(idsComposicoesItens, idsCores);

		for (final DetalheCaracteristica cor: cores) {
			
			for (ComposicaoView composicaoItem : queryComposicoesItens) {
				
				ComposicaoView composicaoItemCopiado = new ComposicaoView();
				
				BeanUtils.copy(composicaoItem, composicaoItemCopiado);     				
				// Gives the copy a list of its own, so formula lines added for one color do not
				// land in the source view or in another copy.
				composicaoItemCopiado.setFormulaItens(new ArrayList<ComposicaoFormulaView>());
				
				composicaoItemCopiado.setNmQuebraCor(cor.getNmDetalheCaracteristica());
				
				adicionaFormulasAsComposicoes(queryFormulaItem, composicaoItemCopiado);
				
				// Receives only the current color, so each copy gets the additions of its own
				// color.
				adicionaFormulasCores2(composicaoItemCopiado, formulasCores,Collections.singletonList(cor));
				
				result.add(composicaoItemCopiado);
				
			}
			
		}
		
		return result;
	}


	/**
	 * Clones each formula line whose item sequence matches and empties its color products, so
	 * products added for one copy do not show up on another.
	 */
	private void adicionaFormulasAsComposicoes(List<ComposicaoFormulaView> queryFormulaItem, ComposicaoView view) {
		for (ComposicaoFormulaView viewFormula: queryFormulaItem) {
			if(view.getSqComposicaoItem().equals(viewFormula.getSqComposicaoItem())){
				
				ComposicaoFormulaView cloneBean = BeanUtils.cloneBean(viewFormula);
				cloneBean.setFormulasCoresProdutos(new ArrayList<>());
				view.addFormulaItem(cloneBean);
			}
		}
	}


	/**
	 * Adds color products to the formula lines of one item that are flagged "S". The counter
	 * adicao runs across all lines of the item and rises once for each link that passes the
	 * database check. The addition with that number is taken from the link's current version.
	 * Example: three flagged lines with one matching link each take additions 1, 2 and 3. If a
	 * number has no addition, that line gets no products, but the count still advances.
	 */
	private void adicionaFormulasCores2(ComposicaoView composicaoItem, List<ItemFormulaCorView> formulasCores, List<DetalheCaracteristica> cores) {
		
		int adicao = 0;

		for (ComposicaoFormulaView formulaItem : composicaoItem.getFormulaItens()) {
			
			formulaItem.setFormulasCoresProdutos(new ArrayList<>());
			
			for (ItemFormulaCorView formulaCor: formulasCores) {
				
				if(composicaoItem.getIdComposicaoItem().equals(formulaCor.getIdComposicaoItem())
						&& "S".equals(formulaItem.getDmFormulaCor())
						&& cores.contains(formulaCor.getFormulaCor().getCor())){
					
					// Each matching link costs one extra query through the DAO.
					if(existEstaCorNesteItemComposicao(formulaCor.getFormulaCor(), composicaoItem)){

						FormulaCorVersao versaoAtual = formulaCor.getFormulaCor().getVersaoAtual();
						
						adicao++;
						
						FormulaCorAdicao formulaAdicao = versaoAtual.getAdicao(adicao);
						
						if(formulaAdicao != null){
							formulaItem.addFormulasCoresProdutos(formulaAdicao.getFormulasCoresProdutos());
						}
						
					}
					
				}
				
			}
			
		}
		
		
	}


	private boolean existEstaCorNesteItemComposicao(FormulaCor formulaCor, ComposicaoView composicaoItem) {
		return this.composicaoReportDAO.existEstaCorNesteItemComposicao(formulaCor, composicaoItem);
	}


	/**
	 * Variant that takes a single FormulaCor. It numbers additions over flagged lines only when
	 * the item's color break name equals the name of that formula's color.
	 */
	private void adicionaFormulasCores(final ComposicaoView composicaoItem, final FormulaCor formulaCor) {

		
		int adicao = 0;

		for (ComposicaoFormulaView viewFormula : composicaoItem.getFormulaItens()) {
			
			if("S".equals(viewFormula.getDmFormulaCor())
					&& composicaoItem.getNmQuebraCor().equals(formulaCor.getCor().getNmDetalheCaracteristica())){

				FormulaCorVersao versaoAtual = formulaCor.getVersaoAtual();
				
				adicao++;
				
				FormulaCorAdicao formulaAdicao = versaoAtual.getAdicao(adicao);
				
				if(formulaAdicao != null){
					viewFormula.addFormulasCoresProdutos(formulaAdicao.getFormulasCoresProdutos());
				}
				
			}
			
		}
		
	}
	
	/**
	 * Duplicate color ids collapse into one entry in the set.
	 */
	private Set<Integer> retornaIdsCores(final List<DetalheCaracteristica> cores) {
		Set<Integer>ids = new HashSet<Integer>();
		for (DetalheCaracteristica view : cores) {
			ids.add(view.getIdDetalheCaracteristica());
		}
		
		return ids;
		
	}
	
	private Set<Long> retornaItensComposicoes(final List<ComposicaoView> queryComposicoesItens) {
		Set<Long>ids = new HashSet<Long>();
		for (ComposicaoView view : queryComposicoesItens) {
			ids.add(view.getIdComposicaoItem());
		}
		
		return ids;
		
	}
}

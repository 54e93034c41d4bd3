/*
 * Builds the composition cost list used in price formation. Composition items come from the DAO
 * and are turned into costs by FormacaoPrecoVendaCustoProducaoService. When the filter has a
 * colour HQL, each cost is followed by one clone per colour, and the clone's items are re-costed
 * with that colour's formulas. Then every item, in originals and clones alike, gets a final cost:
 * its total times the formula factor, plus a setup share spread over the economic lot. Those item
 * costs are summed into the composition's final cost.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.industrial.custo.bo.AnaliseCustoFactory;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.custo.domain.CustoComposicao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.formulacao.bo.ComposicaoBO;
import com.belrifen.antara.industrial.formulacao.dao.ConsultaCustoComposicaoDAO;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FormacaoPrecoVendaConsultaCustoComposicaoService {

	@Resource
	protected ConsultaCustoComposicaoDAO consultaCustoComposicaoDAO;

	@Resource
	protected FormacaoPrecoVendaCustoProducaoService formacaoPrecoVendaCustoProducaoService;

	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	@Resource
	private ComposicaoBO composicaoBO;

	public List<CustoComposicao> getCustoComposicaoVersaoAtual(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, CustoProducaoFilter custoProducaoFilter) {

		List<CustoComposicao> custos = getCustoComposicao(custoProducaoFilter, formacaoPrecoVendaInterface);
		List<CustoComposicao> custosComFormulasCores = new ArrayList<CustoComposicao>();
		// Aqui: incluir custos de formação de cores na lista de custos
		if (custos != null) {
			// Each original cost is kept, and its colour clones are appended right after it, so
			// the result can be longer than the input.
			for (CustoComposicao custo : custos) {

				custosComFormulasCores.add(custo);

				// Colour expansion happens only when the colour HQL is present and not empty.
				if (custoProducaoFilter.getHqlCor() != null && !"".equals(custoProducaoFilter.getHqlCor())) {

					List<DetalheCaracteristica> cores = consultaCustoComposicaoDAO.queryFormulasCoresComposicaoVersaoAtual(custo.getIdComposicao(), custoProducaoFilter.getHqlCor());

					if (cores != null && cores.size() > 0) {
						for (DetalheCaracteristica cor : cores) {
							// clonar custo com todos os itens
							CustoComposicao custoClone = AnaliseCustoFactory.cloneCustoComposicaoItens(custo);

							List<CustoComposicao> custosItensClones = new ArrayList<CustoComposicao>();

							// a partir do clone do custo, incluir custos
							// formulados do item
							for (CustoComposicao custoItemClone : custoClone.getCustosComposicoesItens()) {

								// The service may return a different instance, so the loop
								// variable is reassigned and collected instead of being left in
								// the clone's list.
								custoItemClone = formacaoPrecoVendaCustoProducaoService.alimentaCustosFormulasCores(custoProducaoFilter, custoItemClone.getIdComposicaoItem(), cor.getIdDetalheCaracteristica(), custoItemClone, formacaoPrecoVendaInterface);

								custosItensClones.add(custoItemClone);
							}

							// The clone's item list is replaced so that it holds the re-costed
							// items rather than the ones cloned from the original.
							custoClone.setCustosComposicoesItens(new ArrayList<>());
							custoClone.getCustosComposicoesItens().addAll(custosItensClones);

							custoClone.setIdCor(cor.getIdDetalheCaracteristica());
							custoClone.setCdCor(cor.getCdDetalheCaracteristica());
							custoClone.setNmCor(cor.getNmDetalheCaracteristica());

							custosComFormulasCores.add(custoClone);
						}
					}
				}
			}
		}

		double vlCustoFinal;
		double vlCustoComposicao;
		for (CustoComposicao custo : custosComFormulasCores) {
			// Both totals are reset per composition, so each cost's final value covers only its
			// own items.
			vlCustoFinal = 0D;
			vlCustoComposicao = 0D;
			for (CustoComposicao custoItem : custo.getCustosComposicoesItens()) {
				// Corrige-se o fator original para fator de cálculo da fórmula
				// sempre que o tipo de fórmula não for "A".
				if (!"A".equals(custoItem.getDmTipoFormula())) {
					custoItem.setPeFatorFormula(new Double(1.0));
				}

				// This also catches type "A" items with no factor, so the multiplication below
				// always has a value.
				if (custoItem.getPeFatorFormula() == null) {
					custoItem.setPeFatorFormula(new Double(1.0));
				}

				custoItem.setVlFator(custoItem.getPeFatorFormula());

				// For example, a total of 10.0 with factor 0.5 gives 5.0, kept to 4 decimals.
				vlCustoComposicao = DecimalUtil.multiplicar(custoItem.getVlTotal(), custoItem.getPeFatorFormula(), 4);

				// Acrescenta o valor do setup 
				Double valorSetup = calculaValorSetupComposicaoItem(custoProducaoFilter, formacaoPrecoVendaInterface, custoItem);
				 
				
				vlCustoComposicao = DecimalUtil.somar(new Double(vlCustoComposicao), new Double(valorSetup.doubleValue()), 4);
				
				custoItem.setVlCustoFinal(vlCustoComposicao);
				// The running sum uses the item cost including setup, so the composition total
				// equals the sum of the item final costs.
				vlCustoFinal = DecimalUtil.somar(new Double(vlCustoFinal), new Double(vlCustoComposicao), 4);
			}
			custo.setVlCustoFinal(vlCustoFinal);
		}

		return custosComFormulasCores;

	}

	/**
	 * For example, a total of 2.0, a machine setup of 50 kg and a converted lot of 1000 give 2.0 ×
	 * 50 / 1000 = 0.1.
	 */
	private Double calculaValorSetupComposicaoItem(CustoProducaoFilter custoProducaoFilter, FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, CustoComposicao custoItem) {
		// Calcula o setup se houver
		// vl_setup = vl_custo_composição * kg_setup_máquina / qt_lote_econômico
		
		Double qtLoteEconomicoOpGer = custoProducaoFilter.getFtEspessuraItem().getQtLoteEconomicoOpGer();
		
		UnidadeMedida unmeGerLote = custoProducaoFilter.getFtEspessuraItem().getGerencialLote();
		
		// The composition is loaded once per item to get the unit that the lot is converted into.
		Composicao composicao = composicaoBO.get(custoItem.getIdComposicao());

		// Busca o lote econômico convertido para a unidade de medida da composição item
		Number qtLoteConvertido = conversorUnidadeMedidaService.valorConvertido(unmeGerLote, composicao.getUnidadeMedida(), qtLoteEconomicoOpGer);

		// A missing machine setup weight counts as 0, which makes the setup share 0.
		Double vlCustoComposicaoSetup = DecimalUtil.multiplicar(custoItem.getVlTotal(), (custoItem.getKgSetupMaquina() == null ? 0D : custoItem.getKgSetupMaquina().doubleValue()));

		// retorna o valor do setup = vl_custo_composição * kg_setup_máquina / lote_econômico convertido
		return (qtLoteConvertido.doubleValue() > 0 ? DecimalUtil.dividir(vlCustoComposicaoSetup, qtLoteConvertido, 4).doubleValue() : 0D);

	}

	public List<CustoComposicao> getCustoComposicao(CustoProducaoFilter custoProducaoFilter, FormacaoPrecoVendaInterface formacaoPrecoVendaInterface) {

		List<ComposicaoItem> composicoesItens = consultaCustoComposicaoDAO.queryComposicoesItens(custoProducaoFilter);

		// With no composition items, an empty list is returned, and the caller's loops then
		// produce an empty result.
		if (CollectionsUtil.isEmpty(composicoesItens)) {
			return (Collections.<CustoComposicao> emptyList());
		} else {
			List<CustoComposicao> itensCustosComposicoes = formacaoPrecoVendaCustoProducaoService.getItensCustosComposicoes(composicoesItens, custoProducaoFilter, formacaoPrecoVendaInterface);
			return itensCustosComposicoes;
		}
	}
}

/*
 * Implements the billing-scenario DAO on top of HibernateDaoManager, handing saves, deletes, loads
 * and queries to its inherited helpers. After each read, the returned objects are walked and
 * initialize is called on their associations, so callers get the scenario graph already touched.
 * That graph covers company, unit, scenario types, their items, taxes and, on request, linked
 * products. Both carregaCenarioFaturamento overloads and pesquisaCenarioPeloCdProduto share the
 * private inicializarCenarioFaturamento walk. The example search and the product-link query touch
 * only a shallower set of associations.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.CenarioFaturamento;
import com.belrifen.antara.venda.faturamento.domain.CenarioFaturamentoProduto;
import com.belrifen.antara.venda.faturamento.domain.ImpostoItemDespesaCenario;
import com.belrifen.antara.venda.faturamento.domain.ItemCenarioFaturamento;
import com.belrifen.antara.venda.faturamento.domain.TipoCenarioFaturamento;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.HashMap;
import java.util.List;

@AntaraService
public class CenarioFaturamentoDAOImpl extends HibernateDaoManager implements CenarioFaturamentoDAO {

	@Override
	public void salvarCenario(CenarioFaturamento bean) {
		save(bean);
	}
	
	@Override
	public List<CenarioFaturamento> getCenariosFromExample(CenarioFaturamento bean) {
		// The property name passed as excluded keeps the identifier out of the example match, so
		// only the other filled fields of bean narrow the result.
		List<CenarioFaturamento> result = queryByExample(CenarioFaturamento.class, bean,new String[]{"idCenarioFaturamento"});
		// Without results the loop is skipped and result is returned as the query gave it.
		if (CollectionsUtil.isNotEmpty(result)) {
			for (CenarioFaturamento cenarioFaturamento : result) {
				initialize(cenarioFaturamento);
				initialize(cenarioFaturamento.getEmpresa());
				initialize(cenarioFaturamento.getTiposCenarios());
			}
		}
		return result;
	}

	@Override
	public CenarioFaturamento carregaCenarioFaturamento(Integer idCenarioFaturamento) {
		CenarioFaturamento bean = load(CenarioFaturamento.class, idCenarioFaturamento);
		
		inicializarCenarioFaturamento(bean);
		
		return bean;
	}

	@Override
	public CenarioFaturamento carregaCenarioFaturamento(Integer idCenarioFaturamento, boolean initializeProdutos) {
		CenarioFaturamento bean = load(CenarioFaturamento.class, idCenarioFaturamento);
		
		inicializarCenarioFaturamento(bean, initializeProdutos);
		
		return bean;
	}
	
	/**
	 * Shorthand used by the one-argument load and the product-code search: it walks the scenario
	 * graph without the linked products.
	 */
	private void inicializarCenarioFaturamento(CenarioFaturamento bean) {
		inicializarCenarioFaturamento(bean, false);
	}
	private void inicializarCenarioFaturamento(CenarioFaturamento bean, boolean initializeProdutos) {
		initialize(bean);
		initialize(bean.getUnidadeMedida());
		initialize(bean.getEmpresa());
		initialize(bean.getTiposCenarios());
		// Walks scenario types, then each type's items, then each item's taxes, initializing every
		// level; an empty collection ends that branch.
		if (CollectionsUtil.isNotEmpty(bean.getTiposCenarios())) {
			for (TipoCenarioFaturamento tipoCenario : bean.getTiposCenarios()) {
				initialize(tipoCenario);
				initialize(tipoCenario.getTipoDespesa());
				initialize(tipoCenario.getItensCenarios());
				if (CollectionsUtil.isNotEmpty(tipoCenario.getItensCenarios())) {
					for (ItemCenarioFaturamento itemCenario : tipoCenario.getItensCenarios()) {
						initialize(itemCenario);
						initialize(itemCenario.getItemDespesa());
						// getItemDespesa is dereferenced without a check, so every item reached
						// here must have an expense item.
						initialize(itemCenario.getItemDespesa().getImpostos());
						initialize(itemCenario.getMoneyVlItem());
						// The scrap product is optional on an item, hence the null check before
						// handing it to ProdutoInitializer.
						if (itemCenario.getProdutoRaspa() != null) {
							ProdutoInitializer.initialize(itemCenario.getProdutoRaspa());
						}
						initialize(itemCenario.getIndiceEconomico());

						if (CollectionsUtil.isNotEmpty(itemCenario.getItemDespesa().getImpostos())) {
							for (ImpostoItemDespesaCenario imposto : itemCenario.getItemDespesa().getImpostos()) {
								initialize(imposto);
							}
						}
					}
				}
			}
		}
		// The product-link collection itself is always initialized; when initializeProdutos is
		// false, its elements and their product and scenario are not walked.
		initialize(bean.getCenariosProdutos());
		if(initializeProdutos && CollectionsUtil.isNotEmpty(bean.getCenariosProdutos())) {
			for(CenarioFaturamentoProduto cenarioProduto : bean.getCenariosProdutos()) {
				initialize(cenarioProduto);
				initialize(cenarioProduto.getCenarioFaturamento());
				ProdutoInitializer.initialize(cenarioProduto.getProduto());				
			}
		}
	}

	@Override
	public void excluirCenario(CenarioFaturamento bean) {
		delete(bean);
	}

	@Override
	public List<CenarioFaturamentoProduto> verificaProdutoEmOutroCenario(String cdProduto, Integer idCenarioFaturamento) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select cfpr ");
		hql.append("from CenarioFaturamentoProduto as cfpr ");
		hql.append("inner join cfpr.cenarioFaturamento as cefa ");
		hql.append("inner join cfpr.produto as prod ");
		hql.append("where 1=1 ");
		hql.append("and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", cdProduto);
		
		// Returns every link whose product has the given code, each with its product and scenario
		// initialized, so the caller can see which scenarios already use the product.
		List<CenarioFaturamentoProduto> result = namedQuery(hql.toString(), parameters);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (CenarioFaturamentoProduto cenarioFaturamentoProduto : result) {
				initialize(cenarioFaturamentoProduto);
				initialize(cenarioFaturamentoProduto.getProduto());
				initialize(cenarioFaturamentoProduto.getCenarioFaturamento());
			}
		}
		return result;
	}

	@Override
	public void salvarCenarioFaturamentoProduto(CenarioFaturamentoProduto bean) {
		save(bean);
	}

	@Override
	public CenarioFaturamento pesquisaCenarioPeloCdProduto(String cdProduto) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select cefa ");
		hql.append("from CenarioFaturamentoProduto as cfpr ");
		hql.append("inner join cfpr.cenarioFaturamento as cefa ");
		hql.append("inner join cfpr.produto as prod ");
		hql.append("where 1=1 ");
		hql.append("and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", cdProduto);

		// The query selects scenarios through their product links, so null means no scenario
		// contains the product; a found scenario gets the same walk as a plain load, without
		// products.
		CenarioFaturamento bean = uniqueNamedQuery(hql.toString(), parameters);
		if (bean != null) {
			inicializarCenarioFaturamento(bean);
		}
		return bean;
	}

}

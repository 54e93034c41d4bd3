/*
 * Extends the pool rates with one entry per product class closed in each production order,
 * attaching that product's phase cost percentage and sale tariff price. Pool rates come from
 * CalculadoraPoolRate and closed products per order from EncerramentoOPDAO. The two lookups are
 * cached in maps that live only for one getVlWipRate call.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.ItemCustoFase;
import com.belrifen.antara.industrial.custo.domain.ValorCustoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.bo.TarifaVendaBO;
import com.belrifen.antara.venda.pedido.domain.TarifaVendaItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class CalculadoraWipRate {

	@Resource
	private CalculadoraPoolRate calculadoraPoolRate;
	@Resource(name = "encerramentoOPDAOImpl")
	private EncerramentoOPDAO encerramentoOPDAO;
	@Resource(name = "CustoFaseBO")
	private CustoFaseBO custoFaseBO;
	@Resource(name = "TarifaVendaBO")
	private TarifaVendaBO tarifaVendaBO;
	
	public List<ValorCustoOrdemProducao> getVlWipRate(List<Integer> idsOrdensProducoes, Empresa empresa, LocalDate dtVlTarifaVenda) {
		
		List<ValorCustoOrdemProducao> valoresPoolRate = calculadoraPoolRate.getVlPoolRate(idsOrdensProducoes, empresa);
		
		Map<String, Double> custosFases = new HashMap<String, Double>();
		Map<String, Double> tarifasVendas = new HashMap<String, Double>();
		
		List<Produto> produtosEncerrados = new ArrayList<Produto>();		
		List<ValorCustoOrdemProducao> result = new ArrayList<ValorCustoOrdemProducao>();
		
		for (ValorCustoOrdemProducao valorPoolRate : valoresPoolRate) {
			produtosEncerrados = encerramentoOPDAO.getProdutosEncerradosFromOrdemProducao(valorPoolRate.getIdOrdemProducao());
			for (Produto produto : produtosEncerrados) {
				// Each product gets its own copy, so setting the class id does not change the
				// shared pool rate entry; products with no class are skipped.
				ValorCustoOrdemProducao bean = BeanUtils.cloneBean(valorPoolRate);
				if (produto.getClasse() != null) {
					bean.setIdClasseItemEncerramento(produto.getClasse().getIdDetalheCaracteristica());
					// The class id is set before contains, so the comparison done with the bean's
					// equals sees it. When a later product matches an entry already added, the
					// first product's phase cost and tariff remain.
					if (!result.contains(bean)) {
						bean.setVlCustoFase(getVlCustoFase(custosFases, empresa, produto));
						bean.setVlTarifaVendas(getVlTarifaVenda(tarifasVendas, empresa, produto, dtVlTarifaVenda));
						result.add(bean);
					}
				}
			}
		}
		
		return result;
	}
	
	private Double getVlCustoFase(Map<String, Double> custosFases, Empresa empresa, Produto produto) {
		
		// containsKey is used rather than a null check, so a product whose lookup returned null is
		// not looked up again.
		if (custosFases.containsKey(produto.getCdProduto())) {
			return custosFases.get(produto.getCdProduto());
		}
		
		ItemCustoFase itemCustoFase = custoFaseBO.getItemCustoFase(produto, empresa);
		Double vlCustoFase = itemCustoFase != null ? itemCustoFase.getValorPercentualTotal() : null; 
		
		custosFases.put(produto.getCdProduto(), vlCustoFase);
		return vlCustoFase;
	}
	
	private Double getVlTarifaVenda(Map<String, Double> tarifasVendas, Empresa empresa, Produto produto, LocalDate dtConsulta) {
		
		if (tarifasVendas.containsKey(produto.getCdProduto())) {
			return tarifasVendas.get(produto.getCdProduto());
		}
		
		// Looks up the price valid at dtConsulta for this product and company; a missing tariff is
		// cached as null.
		TarifaVendaItem tarifaVendaItem = tarifaVendaBO.getTarifaVendaByProduto(empresa, produto, dtConsulta);
		Double vlTarifaVenda = tarifaVendaItem != null ? tarifaVendaItem.getVlPreco() : null;
		
		tarifasVendas.put(produto.getCdProduto(), vlTarifaVenda);
		return vlTarifaVenda;
	}
}

/*
 * Computes the cost of a mix formula for a given number of kilos. Formula items are queried for
 * the bean and attached to it, and their quantities are recalculated from the bean's kilos. Each
 * item then gets an average cost and a last-purchase price, looked up by product code in one
 * batched query. The total methods sum price times quantity over the bean's items, and the index
 * variants convert that total using today's economic-index quotations.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.consumo.bo.CustoFormulaMisturaDAO;
import com.belrifen.antara.industrial.consumo.domain.CustoFormulaMistura;
import com.belrifen.antara.industrial.consumo.domain.CustoFormulaMisturaView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * 
 * <p>
 * Descrição: Service para listar custo de kilos de mistura conforme fórmula
 * </p>
 */

@AntaraService
public class CustoFormulaMisturaService {

	@Resource
	private CustoFormulaMisturaDAO custoFormulaMisturaDAO;
	
	@Resource(name="IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Consulta as formulas e realiza a atualizacao de quantidades e valores
	 * @param bean
	 * @return
	 */
	public CustoFormulaMistura pesquisaCustosFormulaMistura(CustoFormulaMistura bean) {
		List<CustoFormulaMisturaView> queryFormulas = custoFormulaMisturaDAO.queryFormulas(bean);
		// The query result is attached before the emptiness check, so an empty result still
		// replaces the bean's item list and the totals then return 0.
		bean.setItensFormula(queryFormulas);
		
		if(CollectionsUtil.isNotEmpty(queryFormulas)) {
			// Both steps mutate the same view objects held by the bean, so the caller sees the
			// updated quantities and prices through the returned bean.
			atualizaQuantidadesMateriais(queryFormulas, bean);
			atualizaValores(queryFormulas, bean);
		}
		
		return bean;
	}

	protected void atualizaValores(List<CustoFormulaMisturaView> queryFormulas, CustoFormulaMistura bean) {
		// Distinct product codes are collected so prices are fetched in a single query rather than
		// once per item.
		Set<String> cdsProdutos = criaSetProdutos(queryFormulas);
		List<CustoFormulaMisturaView> valores = buscaValoresProduto(bean,cdsProdutos);
		Map<String,CustoFormulaMisturaView> hashMapValoresProdutos = criaHashMapValoresProdutos(valores);
		
		for (CustoFormulaMisturaView formulaView : queryFormulas) {
			String key = formulaView.getProduto().getCdProduto();
			CustoFormulaMisturaView view = hashMapValoresProdutos.get(key);
			// Items whose product has no price row get 0 for both prices, so they count as zero
			// cost in the totals instead of being skipped.
			if(view != null){
				formulaView.setCustoMedio(view.getCustoMedio());
				formulaView.setUltimaCompra(view.getUltimaCompra());
			}else{
				formulaView.setCustoMedio(0.);
				formulaView.setUltimaCompra(0.);
			}
		}
		
	}

	public List<CustoFormulaMisturaView> buscaValoresProduto(CustoFormulaMistura custoFormulaMistura, Set<String> cdsProdutos) {
		return custoFormulaMisturaDAO.queryValoresProdutos(cdsProdutos, custoFormulaMistura);
	}

	/**
	 * If a product code appears more than once among the price rows, the first row is kept and
	 * later ones are ignored.
	 */
	private Map<String, CustoFormulaMisturaView> criaHashMapValoresProdutos(List<CustoFormulaMisturaView> valores) {
		Map<String, CustoFormulaMisturaView> map = new HashMap<String, CustoFormulaMisturaView>();
		CustoFormulaMisturaView aux = new CustoFormulaMisturaView();
		for (CustoFormulaMisturaView view : valores) {
			if((aux = map.get(view.getProduto().getCdProduto())) == null){
				aux = view;
			}
			map.put(view.getProduto().getCdProduto(), aux);
		}
		return map;
	}

	private Set<String> criaSetProdutos(List<CustoFormulaMisturaView> queryFormulas) {
		Set<String> cdsProdutos = new HashSet<String>();
		for (CustoFormulaMisturaView view : queryFormulas) {
			cdsProdutos.add(view.getProduto().getCdProduto());			
		}
		return cdsProdutos;
	}

	protected void atualizaQuantidadesMateriais(List<CustoFormulaMisturaView> queryFormulas, CustoFormulaMistura bean) {
		for (CustoFormulaMisturaView view : queryFormulas) {
			// Each view is rescaled to the bean's kilo amount and linked back to the bean.
			view.recalulaQuantidade(bean.getQuantidadeKilos());
			view.setCustoFormulaMistura(bean);
		}
		
	}
	
	/**
	 * Calcula total de Custo Medio
	 * @param bean
	 * @return
	 */
	public Double calculaTotalCustoMedioIndiceEmpresa(CustoFormulaMistura bean) {
		// A null bean or an empty item list gives 0. Items with a null price or quantity are
		// skipped, and each product is added with the running sum rounded to 4 decimals. For
		// example, 2.5 × 3 plus 1.2 × 10 gives 19.5.
		Double total = 0.;
		if(bean == null || CollectionsUtil.isEmpty(bean.getItensFormula())) return total;
		
		for (CustoFormulaMisturaView view : bean.getItensFormula()) {
			if(view.getCustoMedio() != null && view.getQuantidade() != null) {
				total = DecimalUtil.somar(4, total,DecimalUtil.multiplicar(view.getCustoMedio(),view.getQuantidade()));
			}
		}
		
		return total;
	}

	/**
	 * Calcula total de Ultima Compra
	 * @param bean
	 * @return
	 */
	public Double calculaTotalUltimaCompraIndiceEmpresa(CustoFormulaMistura bean) {
		Double total = 0.;
		if(bean == null || CollectionsUtil.isEmpty(bean.getItensFormula())) return total;
		
		for (CustoFormulaMisturaView view : bean.getItensFormula()) {
			if(view.getUltimaCompra() != null && view.getQuantidade() != null) {
				total = DecimalUtil.somar(4, total,DecimalUtil.multiplicar(view.getUltimaCompra(),view.getQuantidade()));
			}
		}
		
		return total;
	}
	
	/**
	 * Calcula total de Ultima Compra e converte para o indice economico do
	 * cadastro da formula de mistura.
	 * @param bean
	 * @return
	 */
	public Double calculaTotalUltimaCompraIndice(CustoFormulaMistura bean, Double cotacao) {
		Double total = calculaTotalUltimaCompraIndiceEmpresa(bean);
		// A zero total returns at once, without looking up any quotations.
		if(total != null && total != 0.) {
			ValorIndiceEconomico valorEmpresa = indiceEconomicoBO.getCotacao(bean.getIndiceEconomicoEmpresa().getIdIndiceEconomico(),new LocalDate());
			ValorIndiceEconomico valorConverter = indiceEconomicoBO.getCotacao(bean.getIndiceEconomico().getIdIndiceEconomico(),new LocalDate());
			
			// Multiplies the total by the company index quotation and divides by the target
			// quotation, at 4 decimals. For example, total 100 with a company quotation of 1.0 and
			// a cotacao of 5.0 gives 20.0. cotacao must be non-null, because equals is called on
			// it.
			if(cotacao.equals(valorConverter.getVlIndEconomico())) {
				return DecimalUtil.dividir(DecimalUtil.multiplicar(total, valorEmpresa.getVlIndEconomico()), valorConverter.getVlIndEconomico(), 4);
			}else{
				return DecimalUtil.dividir(DecimalUtil.multiplicar(total, valorEmpresa.getVlIndEconomico()), cotacao, 4);
			}
		}
		return total;
	}
	
	/**
	 * Calcula total de Custo Medio e converte para o indice economico do
	 * cadastro da formula de mistura
	 * @param bean
	 * @return
	 */
	public Double calculaTotalCustoMedioIndice(CustoFormulaMistura bean, Double cotacao) {
		// Applies the same index conversion as the last-purchase total, but to the average-cost
		// total.
		Double total = calculaTotalCustoMedioIndiceEmpresa(bean);
		if(total != null && total != 0.) {
			ValorIndiceEconomico valorEmpresa = indiceEconomicoBO.getCotacao(bean.getIndiceEconomicoEmpresa().getIdIndiceEconomico(),new LocalDate());
			ValorIndiceEconomico valorConverter = indiceEconomicoBO.getCotacao(bean.getIndiceEconomico().getIdIndiceEconomico(),new LocalDate());
			
			if(cotacao.equals(valorConverter.getVlIndEconomico())) {
				return DecimalUtil.dividir(DecimalUtil.multiplicar(total, valorEmpresa.getVlIndEconomico()), valorConverter.getVlIndEconomico(), 4);
			}else{
				return DecimalUtil.dividir(DecimalUtil.multiplicar(total, valorEmpresa.getVlIndEconomico()), cotacao, 4);
			}
		}
		return total;
	}

}

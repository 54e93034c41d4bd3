/*
 * Builds the stock statement by product group for a period, as a list of
 * DemonstrativoEstoqueGrupoProduto rows. reportList is the only public entry point and runs a
 * fixed pipeline over a single list. It expands the filter codes, loads movements and previous
 * balances from the DAO separately for products in and out of elaboration, and prices zero-value
 * batch movements from integrated cost. It then folds the rows into one per product, drops
 * all-zero rows and can add last purchase values. For analytic layouts it rebuilds the flat list
 * into a tree of product groups. The helper methods mutate the list and rows they receive instead
 * of returning copies.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.dao.DemonstrativoEstoqueGrupoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.dto.SaldoDemonstrativiEstoqueDTO;
import com.belrifen.antara.materiais.estoquecouro.dao.ValorizacaoEstoqueCouroCustoIntegradoDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class DemonstrativoEstoqueGrupoProdutoFacade {

	@Resource
	private DemonstrativoEstoqueGrupoProdutoDAO demonstrativoEstoqueGrupoProdutoDAO;
	
	@Resource
	private ValorizacaoEstoqueCouroCustoIntegradoDAO valorizacaoEstoqueCouroCustoIntegradoDAO;
	
	@Resource
	private GrupoProdutoBO grupoProdutoBO;
	
	/**
	 * Injected by bean name rather than by type.
	 */
	@Resource(name="LocalizacaoEstoqueBO")
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	@Resource
	private ProdutoValorMoedaBO produtoValorMoedaBO;
	
	@Resource
	private UnidadeMedidaBO unidadeMedidaBO;
	
	/**
	 * Step order matters: the filter must be expanded before any DAO query, batch values must be
	 * filled before grouping sums them, and zero removal must see the grouped totals.
	 */
	public List<DemonstrativoEstoqueGrupoProduto> reportList(DemonstrativoEstoqueGrupoProdutoFilter filter) {
		prepareFilter(filter);
		
		List<DemonstrativoEstoqueGrupoProduto> result = new ArrayList<DemonstrativoEstoqueGrupoProduto>();

		List<DemonstrativoEstoqueGrupoProduto> resultSemElaboracao = demonstrativoEstoqueGrupoProdutoDAO.reportDemonstrativoEstoqueGrupoProdutoDesconsiderandoProdutosEmElaboracao(filter);
		// Previous balances are merged into each query result before concatenation, so a product
		// appearing in both lists carries a balance from each source until grouping.
		addSaldosAnterioresDesconsiderandoProdutosEmElaboracao(resultSemElaboracao, filter);
		result.addAll(resultSemElaboracao);
		
		List<DemonstrativoEstoqueGrupoProduto> resultElaboracao = demonstrativoEstoqueGrupoProdutoDAO.reportDemonstrativoEstoqueGrupoProdutoSomenteProdutosEmElaboracao(filter);
		addSaldosAnterioresSomenteProdutosEmElaboracao(resultElaboracao, filter);
		result.addAll(resultElaboracao);

		// Grouping and valuation run only when rows exist, so an empty result skips the cost
		// lookup entirely.
		if(CollectionsUtil.isNotEmpty(result)) {
			verificaMovimentosSemValor(result, filter);
			// A product present in both the elaboration and non-elaboration lists ends up as one
			// row here, because grouping keys only on cdProduto.
			agrupaMovimentos(result);
		}

		removeItensZerados(result);

		if (filter.getMostrarValorUltimaCompra() == SimNao.SIM) {
			adicionaValoresUltimasCompras(result, filter);
		}

		// The analytic layout replaces the flat product rows with the root group nodes, and each
		// root also receives the full flat list for the report's detail sections.
		if (filter.getTipoLayout().withAnaliticValue()) {
			Set<Integer> setCds = CollectionsUtil.hashSet(result, "cdGrupoProduto");
			List<DemonstrativoEstoqueGrupoProduto> pais = grupoProdutoBO.queryDemonstrativoPais(setCds);
			List<DemonstrativoEstoqueGrupoProduto> filhos = grupoProdutoBO.queryDemonstrativo(setCds);
			List<DemonstrativoEstoqueGrupoProduto> retornos = adicionaDemonstrativosNosFilhos(result, filhos, pais); 
			for (DemonstrativoEstoqueGrupoProduto retorno : retornos) {
				retorno.setReportList(result);
				retorno.setResultProdutosAbaixo(result);
			}
			result = retornos;
		}
		
		// Sorting uses the rows' own natural ordering, which also fixes the arbitrary order left
		// by the HashMap in agrupaMovimentos.
		Collections.sort(result);

		return result;
	}

	protected void removeItensZerados(List<DemonstrativoEstoqueGrupoProduto> result) {
		Iterator<DemonstrativoEstoqueGrupoProduto> iterator = result.iterator();
		while(iterator.hasNext()) {
			DemonstrativoEstoqueGrupoProduto view = iterator.next();
			// A row is dropped only when all five figures round to zero, for example an entry
			// quantity of 0.0004 rounds to 0.0 at three places and a value of 0.004 rounds to 0.0
			// at two places.
			if (DecimalUtil.roundDouble(view.getQtMovimentoEntrada(), 3).equals(0.0d)
					&& DecimalUtil.roundDouble(view.getQtMovimentoSaida(), 3).equals(0.0d)
					&& DecimalUtil.roundDouble(view.getQtSaldoAnterior(), 3).equals(0.0d)
					&& DecimalUtil.roundDouble(view.getQtSaldoAtual(), 3).equals(0.0d)
					&& DecimalUtil.roundDouble(view.getVlDemonstrativo(), 2).equals(0.0d)
				) {
				iterator.remove();
			}
		}
	}

	protected void prepareFilter(DemonstrativoEstoqueGrupoProdutoFilter filter) {
		if( StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			// Replaces the group codes with the ids of the analytic and synthetic groups they
			// resolve to, and strips spaces from the printed list before the DAO uses it.
			List<Integer> cdsGruposProdutos = grupoProdutoBO.getIdsGruposProdutosAnaliticosESinteticos(filter.getCdsGruposProdutos());
			filter.setCdsGruposProdutos(CollectionsUtil.print(cdsGruposProdutos).replace(" ", ""));
		}

		if (StringUtils.isNotBlank(filter.getCdsLocalizacoes())) {
			// Location codes are widened to every child location within the filter's company, so
			// the queries also see stock held in sublocations.
			String cdsLocalizacoesEstoques = localizacaoEstoqueBO.getCdsAllChilds(localizacaoEstoqueBO.getLocalizacoesByCd(filter.getCdsLocalizacoes(), filter.getEmpresa().getCdEmpresa()));
			filter.setCdsLocalizacoes(cdsLocalizacoesEstoques);
		}
	}

	/**
	 * Folds all rows into one per cdProduto. The first row seen for a product becomes the
	 * accumulator, so its own quantity and value are also added onto it. For example, an entry of
	 * 10 and an exit of 4 for product "A", both with quantity update SIM, add 10 to entry and 4 to
	 * exit.
	 */
	protected void agrupaMovimentos(List<DemonstrativoEstoqueGrupoProduto> result) {
		Map<String, DemonstrativoEstoqueGrupoProduto> map = new HashMap<String, DemonstrativoEstoqueGrupoProduto>();
		for(DemonstrativoEstoqueGrupoProduto demonstrativo : result) {
			DemonstrativoEstoqueGrupoProduto demonstrativoExistente = map.get(demonstrativo.getCdProduto());
			if(demonstrativoExistente==null) {
				demonstrativoExistente = demonstrativo;
				map.put(demonstrativo.getCdProduto(), demonstrativoExistente);
			}
			
			// Any dmMovimento other than the ENTRADA value, null included, is counted as an exit.
			if(EntradaSaida.ENTRADA.getValue().equals(demonstrativo.getDmMovimento())) {
				if (SimNao.SIM.getValue().equals(demonstrativo.getDmAtualizaQtde()))
					demonstrativoExistente.setQtMovimentoEntrada(
						DecimalUtil.somar(demonstrativoExistente.getQtMovimentoEntrada(), demonstrativo.getQtMovimento()));
				
				// Category "C" products have their value accumulated even when the movement does
				// not flag a value update.
				if(SimNao.SIM.getValue().equals(demonstrativo.getDmAtualizaValor()) 
						|| "C".equals(demonstrativo.getDmCategoriaProduto()))
					demonstrativoExistente.setVlMovimentoEntrada(
						DecimalUtil.somar(demonstrativoExistente.getVlMovimentoEntrada(), demonstrativo.getVlMovimento()));
			} else {
				
				if (SimNao.SIM.getValue().equals(demonstrativo.getDmAtualizaQtde()))
					demonstrativoExistente.setQtMovimentoSaida(
						DecimalUtil.somar(demonstrativoExistente.getQtMovimentoSaida(), demonstrativo.getQtMovimento()));
				
				if(SimNao.SIM.getValue().equals(demonstrativo.getDmAtualizaValor()) 
						|| "C".equals(demonstrativo.getDmCategoriaProduto()))
					demonstrativoExistente.setVlMovimentoSaida(
						DecimalUtil.somar(demonstrativoExistente.getVlMovimentoSaida(), demonstrativo.getVlMovimento()));
			}
		}
		
		// The list is refilled in place so that the caller's reference sees the grouped rows.
		result.clear();
		result.addAll(map.values());
	}

	private void addSaldosAnterioresDesconsiderandoProdutosEmElaboracao(List<DemonstrativoEstoqueGrupoProduto> demonstrativos, DemonstrativoEstoqueGrupoProdutoFilter filter) {
		addSaldosAnteriores(demonstrativos, filter, false);
	}

	private void addSaldosAnterioresSomenteProdutosEmElaboracao(List<DemonstrativoEstoqueGrupoProduto> demonstrativos, DemonstrativoEstoqueGrupoProdutoFilter filter) {
		addSaldosAnteriores(demonstrativos, filter, true);
	}

	/**
	 * For each balance, the linear search updates only the first row with the same product.
	 * Balances with no matching row are appended as new rows, so a later balance for that product
	 * would match the appended row.
	 */
	private void addSaldosAnteriores(List<DemonstrativoEstoqueGrupoProduto> demonstrativos, DemonstrativoEstoqueGrupoProdutoFilter filter, boolean produtosEmElaboracao) {
	
		List<SaldoDemonstrativiEstoqueDTO> listSaldos = null;
		
		if (produtosEmElaboracao)
			listSaldos = demonstrativoEstoqueGrupoProdutoDAO.getSaldosAnterioresSomenteProdutosEmElaboracao(filter);
		else
			listSaldos = demonstrativoEstoqueGrupoProdutoDAO.getSaldosAnterioresDesconsiderandoProdutosEmElaboracao(filter);

		for (SaldoDemonstrativiEstoqueDTO saldo : listSaldos) {
			boolean encontrou = false;
			for (DemonstrativoEstoqueGrupoProduto demonstrativoEstoqueGrupoProduto : demonstrativos) {
				if (demonstrativoEstoqueGrupoProduto.getCdProduto().equals(saldo.getCdProduto())) {
					demonstrativoEstoqueGrupoProduto.setQtSaldoAnterior(saldo.getQuantidadeSaldoAsDouble());
					demonstrativoEstoqueGrupoProduto
							.setVlSaldoAnterior(DecimalUtil.roundDouble(saldo.getValorSaldoAsDouble(), 2));
					encontrou = true;
					break;
				}
			}
			if (!encontrou)
				demonstrativos.add(saldo.transformToDemonstrativoEstoque());
		}
	}
	
	private void verificaMovimentosSemValor(List<DemonstrativoEstoqueGrupoProduto> movimentosEstoque, 
			DemonstrativoEstoqueGrupoProdutoFilter filter) {
		// Batch ids are collected first so that their unit costs are fetched in one DAO call, not
		// once per movement.
		Set<Long> idsBatches = extractIdsBatchesSemValor(movimentosEstoque);
		Map<Long, BigDecimal> custosUnitariosPorBatch = valorizacaoEstoqueCouroCustoIntegradoDAO
				.getSaldoCustoIntegradoUnitarioFromBatches(
				idsBatches, filter.getTipoValorCusto(), filter.getDtFinal()!=null?filter.getDtFinal():filter.getUltimoDiaMes());
		
		for(DemonstrativoEstoqueGrupoProduto movimento : movimentosEstoque) {
			// Only movements with a batch and a null or zero value are repriced. A unit cost of
			// 2.5 and a quantity of 4 give 10, and a batch with no cost found gets 0.
			if(movimento.getIdBatch()!=null && 
					(movimento.getVlMovimento()==null||movimento.getVlMovimento().doubleValue()==0)) {
				BigDecimal vlCustoUnitario = custosUnitariosPorBatch.get(movimento.getIdBatch());
				if(vlCustoUnitario!=null)					
					movimento.setVlMovimento(DecimalUtil.multiplicar(vlCustoUnitario, movimento.getQtMovimento()));
				else
					movimento.setVlMovimento(0d);
			}				
		}
	}

	private Set<Long> extractIdsBatchesSemValor(List<DemonstrativoEstoqueGrupoProduto> movimentosEstoque) {
		Set<Long> idsBatches = new HashSet<Long>();
		for(DemonstrativoEstoqueGrupoProduto movimento : movimentosEstoque) {
			// Uses the same condition as the repricing loop, so every batch looked up there is
			// present in the returned map.
			if((movimento.getVlMovimento()==null || movimento.getVlMovimento().doubleValue()==0)
					&& movimento.getIdBatch()!=null)
				idsBatches.add(movimento.getIdBatch());
		}
		return idsBatches;
	}
	
	/**
	 * Adiciona os demonstrativos nos grupos de produtos, e retorna-os em forma de árvore, com os grupos pais no topo.
	 */
	private List<DemonstrativoEstoqueGrupoProduto> adicionaDemonstrativosNosFilhos(List<DemonstrativoEstoqueGrupoProduto> result,
			List<DemonstrativoEstoqueGrupoProduto> filhos, List<DemonstrativoEstoqueGrupoProduto> pais) {
		
		for (DemonstrativoEstoqueGrupoProduto filho: filhos) {
			// Each group's list is reset, then filled with the rows whose cdGrupoProduto equals
			// the group's code.
			filho.setDemonstrativosGruposProdutos(new ArrayList<DemonstrativoEstoqueGrupoProduto>());
			for (DemonstrativoEstoqueGrupoProduto demonstrativo : result) {
				if (demonstrativo.getCdGrupoProduto().equals(filho.getCdGrupoProduto())) {
					filho.getDemonstrativosGruposProdutos().add(demonstrativo);
				}
			}
		}
		
		return criaArvoreGruposProdutos(filhos, pais);
	}

	/**
	 * Adiciona o grupo filho no pai, e retorna somente os "pais recursivos"
	 */
	private List<DemonstrativoEstoqueGrupoProduto> criaArvoreGruposProdutos(List<DemonstrativoEstoqueGrupoProduto> filhos, List<DemonstrativoEstoqueGrupoProduto> pais) {
		List<DemonstrativoEstoqueGrupoProduto> filhosRemover = new ArrayList<DemonstrativoEstoqueGrupoProduto>();
		
		for (DemonstrativoEstoqueGrupoProduto pai: pais) {
			if (pai.getDemonstrativosGruposProdutos() == null) {
				pai.setDemonstrativosGruposProdutos(new ArrayList<DemonstrativoEstoqueGrupoProduto>());
			}
			for (DemonstrativoEstoqueGrupoProduto filho : filhos) {
				if (pai.getCdGrupoProduto().equals(filho.getCdGrupoProdutoOrigem())) {
					pai.getDemonstrativosGruposProdutos().add(filho);
					filhosRemover.add(filho);
				}
			}
		}
		// Removing the attached children before adding the rest to pais keeps each group in only
		// one place.
		filhos.removeAll(filhosRemover);
		pais.addAll(filhos);
		
		List<DemonstrativoEstoqueGrupoProduto> retorno = new ArrayList<DemonstrativoEstoqueGrupoProduto>();
		for (DemonstrativoEstoqueGrupoProduto pai : pais) {
			if (pai.getDemonstrativosGruposProdutos() != null && pai.getDemonstrativosGruposProdutos().size() > 0
					&& !temFilhoPendente(pai, pais)) {
				retorno.add(pai);
			}
		}
		
		pais.removeAll(retorno);
		if (pais.size() > 0 ) {
			return criaArvoreGruposProdutos(retorno, pais);
		} else {
			return retorno;
		}

	}

	/**
	 * True while some entry still in pais names this group as its origin, meaning a subgroup has
	 * not been attached yet, so this group must not be promoted.
	 */
	private boolean temFilhoPendente(DemonstrativoEstoqueGrupoProduto pai, List<DemonstrativoEstoqueGrupoProduto> pais) {
		for (DemonstrativoEstoqueGrupoProduto outro : pais) {
			if (pai.getCdGrupoProduto().equals(outro.getCdGrupoProdutoOrigem())) {
				return true;
			}
		}
		return false;
	}

	private void adicionaValoresUltimasCompras(List<DemonstrativoEstoqueGrupoProduto> result, DemonstrativoEstoqueGrupoProdutoFilter filter) {
		// The cache is keyed by unit of measure code and checked with containsKey, so even a null
		// lookup result is fetched only once per code.
		Map<String, UnidadeMedida> cacheUnidadesMedidas = new HashMap<String, UnidadeMedida>();
		
		for (DemonstrativoEstoqueGrupoProduto demonstrativo: result) {
			// The lookup needs only the product code, so a bare Produto carrying just that code is
			// built.
			Produto produto = new Produto();
			produto.setCdProduto(demonstrativo.getCdProduto());

			if (!cacheUnidadesMedidas.containsKey(demonstrativo.getCdUnidadeMedidaGerencial())) {
				cacheUnidadesMedidas.put(demonstrativo.getCdUnidadeMedidaGerencial(), unidadeMedidaBO.get(demonstrativo.getCdUnidadeMedidaGerencial()));
			}
			
			List<ProdutoValorMoeda> valores = produtoValorMoedaBO.getAll(filter.getEmpresa(), produto, filter.getIndiceEconomico(), cacheUnidadesMedidas.get(demonstrativo.getCdUnidadeMedidaGerencial()));
			if (!valores.isEmpty()) {
				// Only the first returned value is used; a product without values gets a last
				// purchase value of 0.
				demonstrativo.setVlUltimaCompra(valores.get(0).getVlUltimaCompra());
			} else {
				demonstrativo.setVlUltimaCompra(0d);
			}

		}
	}
	
}

/*
 * Builds the future-stock plan report grid, the list of projected volumes and the stock
 * programming report, and shifts the dates of plans tied to selected volumes. getReportList fills
 * one shared result list in three passes: backlog rows summed per product, then budget
 * (pressuposto) rows spread over days and grouped, then forecast rows grouped per period. After
 * those passes, opening balances are filled from current stock, the list is sorted, and each row's
 * opening balance is chained from the previous row of the same product. alteraProjecaoVolumes
 * first generates any missing plans for the selected volumes through the expediente, closing and
 * opening services, then loads the closing plans of those volumes, moves their dates and saves
 * them. When views are built, rows whose product skin state differs from the filter's are dropped.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.service;

import com.belrifen.antara.enums.DiarioSemanalMensalEnum;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoReportRepository;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.materiais.estoquefuturo.dao.ParametroEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.dao.PlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturoInterface;
import com.belrifen.antara.materiais.estoquefuturo.report.dao.ConsultaPlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.report.filter.PlanoEstoqueFuturoFilter;
import com.belrifen.antara.materiais.estoquefuturo.report.filter.ProgramacaoEstoqueFilter;
import com.belrifen.antara.materiais.estoquefuturo.report.filter.VolumeProjetadoFilter;
import com.belrifen.antara.materiais.estoquefuturo.report.view.PlanoEstoqueFuturoView;
import com.belrifen.antara.materiais.estoquefuturo.report.view.ProgramacaoEstoqueView;
import com.belrifen.antara.materiais.estoquefuturo.report.view.SaldoEstoqueProdutoView;
import com.belrifen.antara.materiais.estoquefuturo.report.view.VolumeProjetadoViewTableModel;
import com.belrifen.antara.materiais.estoquefuturo.service.aberturaOP.PlanoEstoqueFuturoAberturaOPService;
import com.belrifen.antara.materiais.estoquefuturo.service.encerramentoOP.PlanoEstoqueFuturoEncerramentoOPService;
import com.belrifen.antara.materiais.estoquefuturo.service.expediente.PlanoEstoqueFuturoExpedienteService;
import com.belrifen.antara.materiais.pressuposto.dao.PressupostoCompraCouroDAO;
import com.belrifen.antara.materiais.pressuposto.domain.ItemPressupostoCompraCouro;
import com.belrifen.antara.materiais.pressuposto.dto.PressupostoCompraCouroDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.springframework.transaction.annotation.Propagation;

/**
 * Classe responsavel pelo controle das buscas do Plano de Estoque Futuro
*/
@AntaraService
public class ConsultaPlanoEstoqueService {
	
	/**
	 * Report DAO behind the backlog and forecast queries, the volume and programming queries, the
	 * lookups of records still lacking a plan, and the saveOrUpdate of shifted plans.
	 */
	@Resource(name="consultaPlanoEstoqueFuturoDAOImpl")
	private ConsultaPlanoEstoqueFuturoDAO consultaPlanoEstoqueFuturoDAO;

	/**
	 * Source of the per-location stock balances that getSaldoEstoqueProdutoAtual sums into each
	 * product's current stock.
	 */
	@Resource
	private SaldoProdutoReportRepository saldoProdutoReportRepository;
	
	/**
	 * Supplies the company's future-stock parameters: the skin-state restrictions copied into
	 * filters, and the rule deciding which OP types alter the expected product.
	 */
	@Resource(name="parametroEstoqueFuturoDAOImpl")
	private ParametroEstoqueFuturoDAO parametroEstoqueFuturoDAO;
	
	/**
	 * Used here only to check whether an OP already has an opening (ABERTURA_OP) plan.
	 */
	@Resource (name="planoEstoqueFuturoDAOImpl")
	private PlanoEstoqueFuturoDAO planoEstoqueFuturoDAO;
	
	/**
	 * Generic loader used to re-read Produto, VolumeBatch and AberturaOP by id before their
	 * associations are navigated.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Generates the plan of an OP closing item when validaGeraPlanoEstoqueFuturoEncerramentoOP
	 * finds the closing has none.
	 */
	@Resource
	private PlanoEstoqueFuturoEncerramentoOPService planoEstoqueFuturoEncerramentoOPService;
	
	/**
	 * Generates an OP's opening plan when validaGeracaoPlanoEstoqueFuturoAberturaOP finds none
	 * exists.
	 */
	@Resource
	private PlanoEstoqueFuturoAberturaOPService planoEstoqueFuturoAberturaOPService;
	
	/**
	 * Generates the plan of an expediente lot for a volume whose OP type does not alter the
	 * expected product.
	 */
	@Resource
	private PlanoEstoqueFuturoExpedienteService planoEstoqueFuturoExpedienteService;
	
	
	/**
	 * Lists the closing items of an OP, so the item whose batch is the selected volume can be
	 * found.
	 */
	@Resource(name="encerramentoOPDAOImpl")
	protected EncerramentoOPDAO encerramentoOPDAO;

	/**
	 * Returns the budget items that generatePressupostoCompraCouro spreads over the filter's days.
	 */
	@Resource
	protected PressupostoCompraCouroDAO pressupostoCompraCouroDao;
	
	/**
	 * Busca a grade de todos os planos de estoque futuro existentes, gerando também a partir dos 
	 * itens dos pressupostos.
	 *
	 * @param filter
	 * @return
	 */
	public List<PlanoEstoqueFuturoView> getReportList(PlanoEstoqueFuturoFilter filter) {			
		// The three passes share this list and must run in this order. The budget pass regroups
		// everything already in the list. The forecast pass then computes balances, sorts and
		// chains opening balances over the whole list, backlog and budget rows included.
		List<PlanoEstoqueFuturoView> result = new ArrayList<PlanoEstoqueFuturoView>();
		//Gerar o backlog:
		this.generateBacklog(filter, result);
		//Gerar a partir do pressuposto:
		this.generatePressupostoCompraCouro(filter, result);
		//Gerar a partir da previsao:
		this.generatePrevisao(filter, result);
		
		return result;
	}
	
	/**
	 * Gera o plano de estoque a partir do pressuposto compra couro.
	 *
	 * @param filter
	 * @param result
	 */
	protected void generatePressupostoCompraCouro(PlanoEstoqueFuturoFilter filter, List<PlanoEstoqueFuturoView> result) {
		List<PressupostoCompraCouroDTO> itensPressupostos = pressupostoCompraCouroDao.buscaItensPressupostos(filter);
		List<PlanoEstoqueFuturoView> listaParaAgrupar = new ArrayList<PlanoEstoqueFuturoView>();
		// With no budget items nothing is added here, and the list left by the backlog pass is not
		// regrouped.
		if(CollectionsUtil.isNotEmpty(itensPressupostos)){
			
			// Replaces each item with one DTO per day of the filter range that falls in the
			// budget's year; each DTO carries that month's quantity divided by the month's day
			// count.
			itensPressupostos = montaListaPressupostoPorData(filter, itensPressupostos);
			
			for (PressupostoCompraCouroDTO pressupostoCompraCouroDTO : itensPressupostos) {
				// Passing false marks the rows as non-backlog; rows whose product skin state
				// differs from the filter's come back null and are skipped.
				PlanoEstoqueFuturoView planoEstoqueFuturoView = createPlanoEstoqueFuturoView(filter,pressupostoCompraCouroDTO, false);
				if(planoEstoqueFuturoView != null){
					listaParaAgrupar.add(planoEstoqueFuturoView);
				}
			}
			
			// Merges the daily rows per product and delivery date before they join the result.
			agrupaListaPressuposto(result, listaParaAgrupar);
			
			// Regroups the whole result list by report period, so backlog rows already in it are
			// rekeyed together with the budget rows. The grouping rebuilds the list and drops rows
			// with no entry and no exit.
			this.groupByTipoRelatorio(filter, result);
		}
		
		
	}

	/**
	 * Sums budget rows that share a product and a delivery date into the first row seen with that
	 * key, always as entries, whatever the row's movement type. Example: two rows of product "45"
	 * on the same day with principal 10 and 15 give one row with principal entry 25. The output
	 * follows HashMap order, not input order.
	 */
	private void agrupaListaPressuposto(List<PlanoEstoqueFuturoView> result,
			List<PlanoEstoqueFuturoView> listaParaAgrupar) {
		if(CollectionsUtil.isNotEmpty(listaParaAgrupar)){
			Map<String, PlanoEstoqueFuturoView> mapPlanoEstoqueFuturoView = new HashMap<String, PlanoEstoqueFuturoView>();
			
			for (PlanoEstoqueFuturoView view : listaParaAgrupar) {
				// Left-padding the code to 18 zeros gives every code a fixed width before the
				// delivery date's string form is appended.
				String key = StringUtils.leftPad(view.getCdProduto(),18,'0') + view.getDtEntrega();
				PlanoEstoqueFuturoView cached = null;
				
				if((cached = mapPlanoEstoqueFuturoView.get(key)) == null){
					// The first row of a key becomes the accumulator, so its entry quantities are
					// seeded from its own quantities.
					cached = view;
					cached.setQtPrincipalEntrada(view.getQtPrincipal());
					cached.setQtGerencialEntrada(view.getQtGerencial());
					
				}else{
					// Later rows only add their quantities to the accumulator and are not
					// themselves kept.
					Double qtPrincipalEntrada = DecimalUtil.somar(cached.getQtPrincipalEntrada(), view.getQtPrincipal());
					cached.setQtPrincipalEntrada(qtPrincipalEntrada);
					
					Double qtGerencialEntrada = DecimalUtil.somar(cached.getQtGerencialEntrada(), view.getQtGerencial());
					cached.setQtGerencialEntrada(qtGerencialEntrada);
				}
				mapPlanoEstoqueFuturoView.put(key,cached);
			}
			result.addAll(new ArrayList<PlanoEstoqueFuturoView>(mapPlanoEstoqueFuturoView.values()));
		}
	}
	
	/**
	 * Gera a previsão do plano de estoque futuro a partir dos registros existentes no banco.
	 *
	 * @param filter
	 * @param result
	 */
	private void generatePrevisao(PlanoEstoqueFuturoFilter filter, List<PlanoEstoqueFuturoView> result) {
		// false selects the forecast rows, as opposed to the backlog rows that generateBacklog
		// reads with true.
		List<PlanoEstoqueFuturo> planosEstoquesFuturos = consultaPlanoEstoqueFuturoDAO.query(filter, false);
		if(CollectionsUtil.isNotEmpty(planosEstoquesFuturos)){

			List<PlanoEstoqueFuturoView> planosEstoquesFuturosViews = createPlanoEstoqueFuturoViewClassificado(filter, planosEstoquesFuturos);
			
			if(CollectionsUtil.isNotEmpty(planosEstoquesFuturosViews)){
				// Grouping runs on this separate list, so forecast rows merge only among
				// themselves and not with rows already in the result.
				this.groupByTipoRelatorio(filter, planosEstoquesFuturosViews);	
				for (PlanoEstoqueFuturoView view : planosEstoquesFuturosViews) {
					result.add(view);
				}
				// Runs over the whole result, so backlog and budget rows also get a stock-based
				// opening balance. It is skipped when no forecast row survives the skin-state
				// check.
				this.generateSaldoEstoqueProduto(filter, result);
			}
		
			
		}
		// Sorting and chaining run even when there are no forecast rows. Chaining needs the sorted
		// order, because it takes the previous row of the same product.
		this.sortPlanoEstoqueFuturoView(result);
		this.generateSaldoInicialFuturo(result);
	}

	/**
	 * Gera os saldos dos produtos a partir da grade de plano futuro
	 *
	 * @param filter
	 * @param result
	 */
	private void generateSaldoEstoqueProduto(PlanoEstoqueFuturoFilter filter, List<PlanoEstoqueFuturoView> result) {
		// Does one stock lookup per distinct product; each row then gets its opening balance from
		// that map, possibly replaced by the projected balance of the previous period's row.
		Map<String, SaldoEstoqueProdutoView> mapSaldosEstoquesProdutosView = this.getSaldoEstoqueProdutoAtual(filter, result);						
		for (PlanoEstoqueFuturoView planoEstoqueFuturoView : result) {
			SaldoEstoqueProdutoView saldoEstoqueProdutoView = mapSaldosEstoquesProdutosView.get(planoEstoqueFuturoView.getCdProduto());	
			populaSaldoInicial(filter, result, planoEstoqueFuturoView, saldoEstoqueProdutoView);	
		}
	}
	
	/**
	 * Retorna uma lista de planos de estoque futuro classificados
	 *
	 * @param filter
	 * @param planosEstoquesFuturos
	 * @return
	 */
	private List<PlanoEstoqueFuturoView> createPlanoEstoqueFuturoViewClassificado(PlanoEstoqueFuturoFilter filter, List<PlanoEstoqueFuturo> planosEstoquesFuturos) {
		// Keeps the query's order and drops rows whose skin state does not match.
		List<PlanoEstoqueFuturoView> result = new ArrayList<PlanoEstoqueFuturoView>();
		for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoquesFuturos) {
			PlanoEstoqueFuturoView planoEstoqueFuturoView = createPlanoEstoqueFuturoView(filter, planoEstoqueFuturo, false);
			if(planoEstoqueFuturoView != null){
				result.add(planoEstoqueFuturoView);
			}
		}		
		return result;
	}
	
	/**
	 * Gera o saldo inicial futuro de um plano de estoque futuro, baseado na ultima projecao do mesmo produto.
	 *
	 * @param result
	 */
	private void generateSaldoInicialFuturo(List<PlanoEstoqueFuturoView> result) {
		// Holds, per product, the last non-backlog row seen in sorted order.
		Map<String, PlanoEstoqueFuturoView> mapUltimaProjecaoProdutos = new HashMap<String, PlanoEstoqueFuturoView>();
		
		for (PlanoEstoqueFuturoView planoEstoqueFuturoView : result) {
			// Backlog rows neither receive a chained balance nor serve as the previous row for
			// another.
			if(planoEstoqueFuturoView.getBackLog()){
				continue;
			}
			
			// The first row of each product keeps the balance set by populaSaldoInicial; each
			// later row takes the projected quantities of the row before it. Example: rows A then
			// B of one product, with A projecting 120, give B an opening balance of 120.
			if(mapUltimaProjecaoProdutos.get(planoEstoqueFuturoView.getProduto()) != null ){
				PlanoEstoqueFuturoView ultimaProjecaoProduto = mapUltimaProjecaoProdutos.get(planoEstoqueFuturoView.getProduto());
				planoEstoqueFuturoView.setQtPrincipalSaldoInicial(ultimaProjecaoProduto.getQtPrincipalProjetado());
				planoEstoqueFuturoView.setQtGerencialSaldoInicial(ultimaProjecaoProduto.getQtGerencialProjetado());				
			}			
			
			// Replaced on every pass, so the map holds the most recent row per product for the
			// next one.
			mapUltimaProjecaoProdutos.put(planoEstoqueFuturoView.getProduto(), planoEstoqueFuturoView);
			
		}		
	}

	/**
	 * Retorna uma instância de {@link PlanoEstoqueFuturoView} a partir de uma instância de {@link PlanoEstoqueFuturoInterface },
	 * ou null se o estado pele do produto nao for o do filtro.
	 *
	 * @param filter
	 * @param planoEstoqueFuturo
	 * @param isBackLog
	 * @return
	 */
	private PlanoEstoqueFuturoView createPlanoEstoqueFuturoView(PlanoEstoqueFuturoFilter filter, PlanoEstoqueFuturoInterface planoEstoqueFuturo, boolean isBackLog) {
		// Once the skin-state check passes, the skin state and both units of measure are read
		// straight from the product.
		Produto produtoClassificado = planoEstoqueFuturo.getProduto();
		if(this.isEstadoPeleControleEstoqueFuturo(filter, produtoClassificado)){
			PlanoEstoqueFuturoView planoEstoqueFuturoView = new PlanoEstoqueFuturoView();
			planoEstoqueFuturoView.setCdDcEstadoPele(produtoClassificado.getEstadoPele().getCdDetalheCaracteristica());
			planoEstoqueFuturoView.setNmDcEstadoPele(produtoClassificado.getEstadoPele().getNmDetalheCaracteristica());
			planoEstoqueFuturoView.setCdProduto(produtoClassificado.getCdProduto());
			planoEstoqueFuturoView.setNmProduto(produtoClassificado.getNmProduto());
			planoEstoqueFuturoView.setQtPrincipal(planoEstoqueFuturo.getQtPrincipal());
			planoEstoqueFuturoView.setQtGerencial(planoEstoqueFuturo.getQtGerencial());
			planoEstoqueFuturoView.setCdUnidadeMedida(produtoClassificado.getUnidadeMedida().getCdUnidadeMedida());
			planoEstoqueFuturoView.setCdUnidadeMedidaGer(produtoClassificado.getUnidadeMedidaGerencial().getCdUnidadeMedida());
			planoEstoqueFuturoView.setDmOrigemRegistro(planoEstoqueFuturo.getDmOrigemRegistro());
			
			// The document column depends on the record's origin: purchase order number,
			// expediente number, formatted OP, or sales order number. Other origins leave it
			// unset.
			if(planoEstoqueFuturo.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_COMPRA){
				ItemPedidoCompraCouro itemPedidoCompraCouro = planoEstoqueFuturo.getItemPedidoCompraCouro();
				if(itemPedidoCompraCouro != null){
					PedidoCompraCouro pedidoCompraCouro = itemPedidoCompraCouro.getPedidoCompraCouro();
					if(pedidoCompraCouro != null){
						planoEstoqueFuturoView.setDocumento(pedidoCompraCouro.getNrPedidoCompraCouro().toString());
					}
				}else{
					// A purchase-order record with no order item shows the bracketed text of the
					// PRESSUPOSTO_COMPRA_COURO message instead of an order number.
					planoEstoqueFuturoView.setDocumento("["+DefaultMessages.get("PRESSUPOSTO_COMPRA_COURO")+"]");
				}
			}else if(planoEstoqueFuturo.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE){
				LoteExpediente loteExpediente = planoEstoqueFuturo.getLoteExpediente();
				if(loteExpediente != null){
					planoEstoqueFuturoView.setDocumento(loteExpediente.getExpediente().getNrExpediente().toString());
				}
			}else if(planoEstoqueFuturo.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP){
				// Opening and programming records format their own OP; closing records reach the
				// OP through the closing item and its closing.
				planoEstoqueFuturoView.setDocumento(planoEstoqueFuturo.getOrdemProducao() == null ? null :  planoEstoqueFuturo.getOrdemProducao().toFormatedString());
			}else if(planoEstoqueFuturo.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP){
				ItemEncerramentoOP itemEncerramentoOP = planoEstoqueFuturo.getItemEncerramentoOP();
				if(itemEncerramentoOP != null){
					planoEstoqueFuturoView.setDocumento(itemEncerramentoOP.getEncerramentoOP().getOrdemProducao().toFormatedString());
				}
			}else if(planoEstoqueFuturo.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.PROGRAMACAO_OP){
				planoEstoqueFuturoView.setDocumento(planoEstoqueFuturo.getOrdemProducao() == null ? null :  planoEstoqueFuturo.getOrdemProducao().toFormatedString());
			}else if(planoEstoqueFuturo.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_VENDA){
				ItemPedido itemPedido = planoEstoqueFuturo.getItemPedido();
				if(itemPedido != null){
					planoEstoqueFuturoView.setDocumento(itemPedido.getPedido().getNrPedido().toString());
				}
			}
			planoEstoqueFuturoView.setDmTipoMovimento(planoEstoqueFuturo.getDmTipoMovimento());
			planoEstoqueFuturoView.setDtEntrega(planoEstoqueFuturo.getDtEntrega());
			// This flag decides whether generateSaldoInicialFuturo chains balances into this row.
			planoEstoqueFuturoView.setBackLog(isBackLog);
			
			// The OP type is copied only when the record has an OP; other rows leave it unset.
			if(planoEstoqueFuturo.getOrdemProducao() != null){
				planoEstoqueFuturoView.setTipoOrdemProducao(planoEstoqueFuturo.getOrdemProducao().getTipoOrdemProducao());
			}
			
			return planoEstoqueFuturoView;
		}
		return null;
	}

	/**
	 * Retorna se é um estado pele para controle de estoque futuro
	 *
	 * @param filter
	 * @param produtoClassificado
	 * @return
	 */
	private boolean isEstadoPeleControleEstoqueFuturo(PlanoEstoqueFuturoFilter filter,Produto produtoClassificado) {
		// A product without a skin state never matches. Otherwise equality with the filter's skin
		// state decides, so a null filter skin state matches no product.
		return produtoClassificado.getEstadoPele() != null && produtoClassificado.getEstadoPele().equals(filter.getEstadoPele());
	}
	
	/**
	 * Ordena a grade de PlanoEstoqueFuturoView.
	 *
	 * @param list
	 */
	private void sortPlanoEstoqueFuturoView(List<PlanoEstoqueFuturoView> list) {
		// Order comes only from each view's getOrdenacao value; Collections.sort is stable, so
		// ties keep their prior order.
		if(CollectionsUtil.isNotEmpty(list)){
			Collections.sort(list, new Comparator<PlanoEstoqueFuturoView>() {
				
				@Override
				public int compare(PlanoEstoqueFuturoView planoEstoqueFuturoView1, PlanoEstoqueFuturoView planoEstoqueFuturoView2) {
					
					return planoEstoqueFuturoView1.getOrdenacao().compareTo(planoEstoqueFuturoView2.getOrdenacao());							
				}
			});
		}		
	}
	
	/**
	 * Gera o BackLog agrupado por produto e o adiciona a lista informada
	 *
	 * @param filter
	 * @param planosEstoquesFuturosViews
	 */
	private void generateBacklog(PlanoEstoqueFuturoFilter filter,List<PlanoEstoqueFuturoView> planosEstoquesFuturosViews) {
		// true selects the backlog rows.
		List<PlanoEstoqueFuturo> planosEstoquesFuturosBacklog = consultaPlanoEstoqueFuturoDAO.query(filter, true);	
		List<PlanoEstoqueFuturoView> planosEstoquesFuturosViewsBackLog = new ArrayList<PlanoEstoqueFuturoView>();
		
		if(CollectionsUtil.isNotEmpty(planosEstoquesFuturosBacklog)){
			for (PlanoEstoqueFuturo planoEstoqueFuturoBacklog : planosEstoquesFuturosBacklog) {
				PlanoEstoqueFuturoView planoEstoqueFuturoView = createPlanoEstoqueFuturoView(filter, planoEstoqueFuturoBacklog, true);
				if(planoEstoqueFuturoView != null){
					planosEstoquesFuturosViewsBackLog.add(planoEstoqueFuturoView);
				}
			}
		}
		
		// Reduces the backlog to one row per product code, whatever the delivery date, and splits
		// quantities into entry and exit by movement type. Example: an entry of 40 and an exit of
		// 15 for the same product give one row with entry 40 and exit 15.
		Map<String, PlanoEstoqueFuturoView> mapPlanoEstoqueFuturoView = new HashMap<String, PlanoEstoqueFuturoView>();
		for (PlanoEstoqueFuturoView view : planosEstoquesFuturosViewsBackLog) {
			if(mapPlanoEstoqueFuturoView.containsKey(view.getCdProduto())){
				PlanoEstoqueFuturoView cached = mapPlanoEstoqueFuturoView.get(view.getCdProduto());
				
				if(view.getDmTipoMovimento() == EntradaSaida.ENTRADA){
					Double qtPrincipalEntrada = DecimalUtil.somar(cached.getQtPrincipalEntrada(), view.getQtPrincipal());
					cached.setQtPrincipalEntrada(qtPrincipalEntrada);
					
					Double qtGerencialEntrada = DecimalUtil.somar(cached.getQtGerencialEntrada(), view.getQtGerencial());
					cached.setQtGerencialEntrada(qtGerencialEntrada);
					
				}else if(view.getDmTipoMovimento() == EntradaSaida.SAIDA){
					Double qtPrincipalSaida = DecimalUtil.somar(cached.getQtPrincipalSaida(), view.getQtPrincipal());
					cached.setQtPrincipalSaida(qtPrincipalSaida);
					
					Double qtGerencialSaida = DecimalUtil.somar(cached.getQtGerencialSaida(), view.getQtGerencial());
					cached.setQtGerencialSaida(qtGerencialSaida);
				}
				
			}else{
				// The first row of a product becomes its aggregate and seeds entry or exit from
				// its own quantities; a row with neither movement type seeds nothing.
				view.setBackLog(true);
				
				if(view.getDmTipoMovimento() == EntradaSaida.ENTRADA){
					view.setQtPrincipalEntrada(view.getQtPrincipal());
					view.setQtGerencialEntrada(view.getQtGerencial());
					
				}else if(view.getDmTipoMovimento() == EntradaSaida.SAIDA){
					view.setQtPrincipalSaida(view.getQtPrincipal());
					view.setQtGerencialSaida(view.getQtGerencial());
				}
				
				mapPlanoEstoqueFuturoView.put(view.getCdProduto(), view);
			}
		}
		
		// Rows are appended in HashMap order; the later sort in generatePrevisao sets the final
		// order.
		if(CollectionsUtil.isNotEmpty(mapPlanoEstoqueFuturoView.values())){
			for (PlanoEstoqueFuturoView planoEstoqueFuturoView : mapPlanoEstoqueFuturoView.values()) {
				planosEstoquesFuturosViews.add(planoEstoqueFuturoView);
			}
		}
		
	}

	/**
	 * Popula o Saldo Inicial a partir do estoque atual ou da projecao do periodo anterior
	 *
	 * @param filter
	 * @param planosEstoquesFuturosViews
	 * @param planoEstoqueFuturoView
	 * @param saldoEstoqueProdutoView
	 */
	private void populaSaldoInicial(PlanoEstoqueFuturoFilter filter,List<PlanoEstoqueFuturoView> planosEstoquesFuturosViews, PlanoEstoqueFuturoView planoEstoqueFuturoView, SaldoEstoqueProdutoView saldoEstoqueProdutoView) {
		// Starts from current stock. For daily, weekly or monthly reports it then overwrites that
		// value with the projected quantities of the first row, in list order, dated one period
		// earlier. If no row matches, the stock value stays.
		planoEstoqueFuturoView.setQtPrincipalSaldoInicial(saldoEstoqueProdutoView.getQtEstoque());
		planoEstoqueFuturoView.setQtGerencialSaldoInicial(saldoEstoqueProdutoView.getQtEstoqueGer());
		
		if(filter.getTipoRelatorio() == DiarioSemanalMensalEnum.DIARIO){
			for (PlanoEstoqueFuturoView view : planosEstoquesFuturosViews) {
				// In the daily case, the previous period is the day before this row's delivery.
				if(planoEstoqueFuturoView.getDtEntrega().minusDays(1).equals(view.getDtEntrega())){
					planoEstoqueFuturoView.setQtPrincipalSaldoInicial(view.getQtPrincipalProjetado());
					planoEstoqueFuturoView.setQtGerencialSaldoInicial(view.getQtGerencialProjetado());
					break;
				}
			}
		}else if(filter.getTipoRelatorio() == DiarioSemanalMensalEnum.SEMANAL){
			for (PlanoEstoqueFuturoView view : planosEstoquesFuturosViews) {
				// In the weekly case only week numbers are compared: a row in week 10 takes the
				// projection of a row in week 9. Week 1 looks for week 0, which Joda never
				// returns, so it keeps the stock value.
				if((planoEstoqueFuturoView.getDtEntrega().getWeekOfWeekyear() - 1) == view.getDtEntrega().getWeekOfWeekyear()){
					planoEstoqueFuturoView.setQtPrincipalSaldoInicial(view.getQtPrincipalProjetado());
					planoEstoqueFuturoView.setQtGerencialSaldoInicial(view.getQtGerencialProjetado());
					break;
				}
			}
		}else if(filter.getTipoRelatorio() == DiarioSemanalMensalEnum.MENSAL){
			for (PlanoEstoqueFuturoView view : planosEstoquesFuturosViews) {
				// In the monthly case only month numbers are compared: a March row looks for
				// February, and January looks for month 0, which never matches.
				if((planoEstoqueFuturoView.getDtEntrega().getMonthOfYear() - 1) == view.getDtEntrega().getMonthOfYear()){
					planoEstoqueFuturoView.setQtPrincipalSaldoInicial(view.getQtPrincipalProjetado());
					planoEstoqueFuturoView.setQtGerencialSaldoInicial(view.getQtGerencialProjetado());
					break;
				}
			}
		}
		
	}
	
	/**
	 * Retorna um mapa contendo o saldo atual de cada produto, indexado pelo codigo do produto.
	 *
	 * @param filter
	 * @param planosEstoquesFuturosViews
	 * @return
	 */
	private Map<String, SaldoEstoqueProdutoView> getSaldoEstoqueProdutoAtual(PlanoEstoqueFuturoFilter filter,
			List<PlanoEstoqueFuturoView> planosEstoquesFuturosViews) {
		// Builds one balance per distinct product code, so repeated rows of a product cost a
		// single query.
		Map<String, SaldoEstoqueProdutoView> mapSaldoEstoqueProdutoView = new HashMap<String, SaldoEstoqueProdutoView>();
		for (PlanoEstoqueFuturoView view : planosEstoquesFuturosViews) {
			
			if(!mapSaldoEstoqueProdutoView.containsKey(view.getCdProduto())){
				
				MovimentoProdutoFilter movimentoProdutoFilter = new MovimentoProdutoFilter();
				
				// The product is reloaded by code so the movement filter receives an entity.
				Produto produto = dao.load(Produto.class,view.getCdProduto());						
				movimentoProdutoFilter.setProduto(produto);
				// The balance is taken at the filter's start date, under its economic index and
				// for its company.
				movimentoProdutoFilter.setDataMovimento(filter.getDtInicio());
				movimentoProdutoFilter.setIndiceEconomico(filter.getIndiceEconomico());
				movimentoProdutoFilter.setCdEmpresaLogada(filter.getEmpresa().getCdEmpresa());
				
				List<SaldoProdutoLocalDTO> saldosProdutosLocaisDTO = saldoProdutoReportRepository.getPesquisaSaldoProdutoLocal(movimentoProdutoFilter);
				// Stays zero when no location balance is returned or none qualifies.
				double qtEstoqueAtual = 0;
				double qtEstoqueGerAtual = 0;
				if(CollectionsUtil.isNotEmpty(saldosProdutosLocaisDTO)){
					for (SaldoProdutoLocalDTO saldoProdutoLocalDTO : saldosProdutosLocaisDTO) {
						// Only own locations flagged to count in MRP add to the balance. Example:
						// own MRP location 100 plus a third-party location 30 gives 100.
						if(saldoProdutoLocalDTO.getLocalizacaoEstoque().getProprioTerceiro() == ProprioTerceiro.PROPRIO &&
								saldoProdutoLocalDTO.getLocalizacaoEstoque().getDmCalculaMrp() == SimNao.SIM){
							qtEstoqueAtual += saldoProdutoLocalDTO.getQtEstoque();
							qtEstoqueGerAtual += saldoProdutoLocalDTO.getQtEstoqueGer();
						}
					}				
				}
				
				SaldoEstoqueProdutoView saldoEstoqueProdutoView = new SaldoEstoqueProdutoView();	
				saldoEstoqueProdutoView.setProduto(produto);
				saldoEstoqueProdutoView.setQtEstoque(qtEstoqueAtual);
				saldoEstoqueProdutoView.setQtEstoqueGer(qtEstoqueGerAtual);				
				mapSaldoEstoqueProdutoView.put(view.getCdProduto(), saldoEstoqueProdutoView);
			}			
		}
		return mapSaldoEstoqueProdutoView;
	}

	/**
	 * Agrupa a grade de planos de estoque futuros de acordo com o tipo de relatório, Diário, Semanal ou mensal.
	 *
	 * @param filter
	 * @param result
	 */
	private void groupByTipoRelatorio(PlanoEstoqueFuturoFilter filter,
			List<PlanoEstoqueFuturoView> result) {
		
		// Rebuilds the list keyed by the product code padded to 18 zeros plus the period text.
		// Entries and exits are summed separately by movement type into the first row seen per
		// key.
		Map<String, PlanoEstoqueFuturoView> mapPlanoEstoqueFuturoView = new HashMap<String, PlanoEstoqueFuturoView>();
		for (PlanoEstoqueFuturoView view : result) {
			
			String key = "";
			if(filter.getTipoRelatorio() == DiarioSemanalMensalEnum.DIARIO){
				// The daily key uses the day, the short month name and the year; the month name
				// follows the default locale, and that locale is the same for every row in one
				// call.
				key = StrUtil.lpad(view.getCdProduto(), 18, "0") + DateTimeFormat.forPattern("dd-MMM-YYYY").print(view.getDtEntrega());
			}else if(filter.getTipoRelatorio() == DiarioSemanalMensalEnum.SEMANAL){
				// The view's weekly break key ("ww-xxxx") pairs the ISO week with the week-based
				// year, so dates around New Year fall into the week of the year they belong to.
				key = StrUtil.lpad(view.getCdProduto(), 18, "0") + view.getQuebraSemanal();
			}else if(filter.getTipoRelatorio() == DiarioSemanalMensalEnum.MENSAL){
				// The monthly key drops the day, so all deliveries of a product in one month
				// collapse into one row.
				key = StrUtil.lpad(view.getCdProduto(), 18, "0") + DateTimeFormat.forPattern("MMM-YYYY").print(view.getDtEntrega());
			}
			
			if(mapPlanoEstoqueFuturoView.containsKey(key)){
				PlanoEstoqueFuturoView cached = mapPlanoEstoqueFuturoView.get(key);
				
				if(view.getDmTipoMovimento() == EntradaSaida.ENTRADA){
					Double qtPrincipalEntrada = DecimalUtil.somar(cached.getQtPrincipalEntrada(), view.getQtPrincipal());
					cached.setQtPrincipalEntrada(qtPrincipalEntrada);
					
					Double qtGerencialEntrada = DecimalUtil.somar(cached.getQtGerencialEntrada(), view.getQtGerencial());
					cached.setQtGerencialEntrada(qtGerencialEntrada);
					
				}else if(view.getDmTipoMovimento() == EntradaSaida.SAIDA){

					Double qtPrincipalSaida = DecimalUtil.somar(cached.getQtPrincipalSaida(), view.getQtPrincipal());
					cached.setQtPrincipalSaida(qtPrincipalSaida);

					
					Double qtGerencialSaida = DecimalUtil.somar(cached.getQtGerencialSaida(), view.getQtGerencial());
					cached.setQtGerencialSaida(qtGerencialSaida);
				}
				
			}else{
				// The first row of a key seeds its entry or exit from its own quantity, the same
				// way generateBacklog does.
				if(view.getDmTipoMovimento() == EntradaSaida.ENTRADA){
					view.setQtPrincipalEntrada(view.getQtPrincipal());
					view.setQtGerencialEntrada(view.getQtGerencial());
					
				}else if(view.getDmTipoMovimento() == EntradaSaida.SAIDA){
					view.setQtPrincipalSaida(view.getQtPrincipal());
					view.setQtGerencialSaida(view.getQtGerencial());
				}
				mapPlanoEstoqueFuturoView.put(key, view);
			}
		}
		
		// The caller's list is emptied and refilled from the map, so the caller sees the grouped
		// rows in HashMap order.
		result.clear();
		for (PlanoEstoqueFuturoView view : mapPlanoEstoqueFuturoView.values()) {
			// Groups with neither principal entry nor principal exit are dropped; gerencial
			// quantities are not checked.
			if(view.getQtPrincipalEntrada() == 0 && view.getQtPrincipalSaida() == 0){
				continue;
			}
			result.add(view);
		}
	}	
	
	/**
	 * Altera as projeções dos volumes. Salva a nova data de entrega ao lote de expediente / op de encerramento que
	 * originou a movimentação de estoque futuro correspondente
	 *
	 * @param volumesProjetadosViews
	 * @param filter
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void alteraProjecaoVolumes(List<VolumeProjetadoViewTableModel>volumesProjetadosViews, VolumeProjetadoFilter filter){
		// Runs under REQUIRED propagation, so plan generation, date changes and saves share one
		// transaction.
		if(CollectionsUtil.isNotEmpty(volumesProjetadosViews)){
			List<VolumeProjetadoViewTableModel> selecionadosViews = this.getVolumeProjetadoViewSelecionados(volumesProjetadosViews);
			if(selecionadosViews.size() > 0){
				//Gera Plano de Estoque Futuro se necessario
				this.validaGeracaoPlanoEstoqueFuturo(selecionadosViews, filter);
				
				// Only closing-origin plans of OP-produced volumes are loaded, so expediente plans
				// generated above are not shifted.
				List<PlanoEstoqueFuturo> planosEstoquesFuturos = this.getPlanosEstoquesFuturosFromVolumesSelecionados(selecionadosViews, filter);
				
				// Each loaded plan gets filter.getDtInicio as its start, and its delivery moves by
				// the same number of days.
				changeDatasPlanoEstoqueFuturo(planosEstoquesFuturos, filter.getDtInicio());
				
				for (PlanoEstoqueFuturo plano : planosEstoquesFuturos) {
					consultaPlanoEstoqueFuturoDAO.saveOrUpdate(plano);
				}
			}
		}
	}
	
	/**
	 * Retorna OS VolumeProjetadoViewTableModel selecionados
	 *
	 * @param volumesProjetadosViews
	 * @return
	 */
	private List<VolumeProjetadoViewTableModel> getVolumeProjetadoViewSelecionados(List<VolumeProjetadoViewTableModel> volumesProjetadosViews) {
		List<VolumeProjetadoViewTableModel> selecionadosViews = new ArrayList<VolumeProjetadoViewTableModel>();
		
		for (VolumeProjetadoViewTableModel view : volumesProjetadosViews) {
			// Only rows marked "S" count; any other value, null included, is ignored.
			if("S".equals(view.getDmSelecionada())){
				selecionadosViews.add(view);
			}
		}
		
		return selecionadosViews;
	}

	/**
	 * Retorna os planos de estoques futuros referentes a OS VolumeProjetadoViewTableModel selecionados
	 *
	 * @param volumesProjetadosViews
	 * @param filter
	 * @return
	 */
	private List<PlanoEstoqueFuturo> getPlanosEstoquesFuturosFromVolumesSelecionados(List<VolumeProjetadoViewTableModel> volumesProjetadosViews,VolumeProjetadoFilter filter) {
		
		List<PlanoEstoqueFuturo> result = new ArrayList<PlanoEstoqueFuturo>();
		
		// A set, so a batch selected twice is queried once, by batch equality.
		Set<Batch> setBatchesEncerramentos = new HashSet<Batch>();

		for (VolumeProjetadoViewTableModel view : volumesProjetadosViews) {
			
			VolumeBatch volumeBatch = (VolumeBatch) view.getBatch();
			// Reloaded by id so its origin batch can be checked.
			volumeBatch = dao.load(VolumeBatch.class, volumeBatch.getIdBatch());
			

			if(volumeBatch.getBatchOrigem() instanceof OrdemProducaoBatch){
				// Only volumes whose origin batch is an OrdemProducaoBatch contribute their batch.
				setBatchesEncerramentos.add(view.getBatch());				
			}
			
			
		}
		
		// No query runs when no selected volume came from an OP.
		if(setBatchesEncerramentos.size() > 0){
			List<PlanoEstoqueFuturo> resultPlanosEncerramentos = this.consultaPlanoEstoqueFuturoDAO.getPlanoEstoqueFuturo(setBatchesEncerramentos,OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP);		
			result.addAll(resultPlanosEncerramentos);
		}
		
		
		return result;
		
	}

	/**
	 * Atualiza as datas dos planos de estoque futuro
	 *
	 * @param planosEstoquesFuturos
	 * @param dtInicio
	 */
	private void changeDatasPlanoEstoqueFuturo(List<PlanoEstoqueFuturo> planosEstoquesFuturos, LocalDate dtInicio) {
		if(CollectionsUtil.isNotEmpty(planosEstoquesFuturos)){
			for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoquesFuturos) {
			
				// Counts the whole days from the plan's old start to the new start; the count is
				// negative when the new start is earlier.
				Period period = new Period(planoEstoqueFuturo.getDtInicio(), dtInicio, PeriodType.days());
	            int diferencaDias = period.getDays();
	            
				// Example: an old start 10 days before the new start moves the delivery 10 days
				// later, which keeps the gap between start and delivery.
				LocalDate newDtEntrega = new LocalDate(planoEstoqueFuturo.getDtEntrega().plusDays(diferencaDias));
				planoEstoqueFuturo.setDtEntrega(newDtEntrega);
				planoEstoqueFuturo.setDtInicio(dtInicio);
			}
		}		
	}
	
	
	/**
	 * Retorna uma lista   VolumeProjetadoView
	 *
	 * @param filter
	 * @return
	 */
	public List<VolumeProjetadoViewTableModel> buscaProjecaoVolumes(VolumeProjetadoFilter filter){
		// Copies the company's skin-state restrictions into the filter before the query runs.
		configuraVolumeProjetadoFilter(filter);
		List<VolumeProjetadoViewTableModel> views = this.consultaPlanoEstoqueFuturoDAO.buscaVolumeProjetadoView(filter);
		return views;
	}
	
	/**
	 * Configura o filter para consulta , popula o restrictionList
	 *
	 * @param filter
	 */
	private void configuraVolumeProjetadoFilter(VolumeProjetadoFilter filter) {
		ParametroEstoqueFuturo parametroEstoqueFuturo = parametroEstoqueFuturoDAO.getParametroEstoqueFuturo(filter.getEmpresa());
		filter.setDcEstadosPeles(parametroEstoqueFuturo.getEstadosPelesRestricoes());
	}
	
	/**
	 * Valida a geração do plano de estoque futuro para cada OP selecionada, ou seja,
	 * Se ainda não houver um plano de estoque futuro baseado no encerramento / expediente selecionado
	 * Gerar nele. que corresponde ao plano primario do encerramento
	 *
	 * @param volumesProjetadosViews
	 * @param filter
	 */
	private void validaGeracaoPlanoEstoqueFuturo(List<VolumeProjetadoViewTableModel> volumesProjetadosViews, VolumeProjetadoFilter filter) {
		// Read once and shared by both generation paths below.
		ParametroEstoqueFuturo parametroEstoqueFuturo = this.parametroEstoqueFuturoDAO.getParametroEstoqueFuturo(filter.getEmpresa());
		
		
		Set<OrdemProducao> setOrdensProducoes = new HashSet<OrdemProducao>();
		Set<LoteExpediente> setLoteExpedientes = new HashSet<LoteExpediente>();
		// Splits the selected volumes: those from an OP whose type alters the expected product go
		// to the OP set, and all others go to the expediente set through their first traceability
		// entry.
		for (VolumeProjetadoViewTableModel view : volumesProjetadosViews) {
			
			VolumeBatch volumeBatch = (VolumeBatch) view.getBatch();
			volumeBatch = dao.load(VolumeBatch.class, volumeBatch.getIdBatch());

			if(volumeBatch.getBatchOrigem() instanceof OrdemProducaoBatch && 
					parametroEstoqueFuturo.isTipoOpAlteraProdutoEsperado(((OrdemProducaoBatch)volumeBatch.getBatchOrigem()).getOrdemProducao().getTipoOrdemProducao())){
				OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch)volumeBatch.getBatchOrigem();
				setOrdensProducoes.add(ordemProducaoBatch.getOrdemProducao());
				continue;
			}
			
			// Needs at least one traceability entry; the first entry's expediente lot is taken.
			BatchRastreabilidade batchRastreabilidade = volumeBatch.getRastreabilidade().get(0);
			setLoteExpedientes.add(batchRastreabilidade.getLoteExpediente());
		}
		
		
		//validações de geração de plano de estoque futuro para Volumes com origem de Lote de Expediente
		this.validaGeraPlanoEstoqueFuturoExpediente(filter, setLoteExpedientes, volumesProjetadosViews, parametroEstoqueFuturo);
		
		//validações de geração de plano de estoque futuro para Volumes com origem de Encerramento de OP
		this.validaGeraPlanoEstoqueFuturoEncerramentoOP(filter, setOrdensProducoes, volumesProjetadosViews);
		
	}

	/**
	 * Valida a geração do plano de estoque futuro para cada encerramento de OP de OPPCPs selecionadas, ou seja,
	 * Se ainda não houver um plano de estoque futuro baseado no encerramento / expediente selecionado
	 * Gerar nele. que corresponde ao plano primario do encerramento
	 *
	 * @param filter
	 * @param setOrdensProducoes
	 * @param volumesProjetadosViews
	 */
	private void validaGeraPlanoEstoqueFuturoEncerramentoOP(VolumeProjetadoFilter filter,Set<OrdemProducao> setOrdensProducoes, List<VolumeProjetadoViewTableModel> volumesProjetadosViews) {
		if(setOrdensProducoes.size() > 0){
			// The DAO returns only the closings of these OPs that still lack a plan; if there are
			// none, nothing is generated.
			List<EncerramentoOP> encerramentosOPSemPlanoEstoqueFuturo = consultaPlanoEstoqueFuturoDAO.getEncerramentoOPSemPlanoEstoqueFuturo(setOrdensProducoes, filter);
			
			if(CollectionsUtil.isNotEmpty(encerramentosOPSemPlanoEstoqueFuturo)){
				//valida se existe um plano de estoque futuro baseado na op abertura, se nao tiver, gera um.
				this.validaGeracaoPlanoEstoqueFuturoAberturaOP(setOrdensProducoes);
				
				// For each volume, the first closing item whose batch equals it triggers one
				// generation, and the search for that volume stops there.
				for (VolumeProjetadoViewTableModel view : volumesProjetadosViews) {
					for (EncerramentoOP encerramentoOP : encerramentosOPSemPlanoEstoqueFuturo) {
						boolean gerou = false;
						for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
							VolumeBatch volumeBatch = (VolumeBatch) view.getBatch();
							// Reloaded inside the loop so that equals compares the loaded entity
							// with the item's batch.
							volumeBatch = dao.load(VolumeBatch.class, volumeBatch.getIdBatch());
							if(volumeBatch.equals(itemEncerramentoOP.getBatch())){
								this.planoEstoqueFuturoEncerramentoOPService.geraPlanoEstoqueFuturoProgramaAlteraProjecao(itemEncerramentoOP);
								gerou = true;
								break;
							}
						}
						if(gerou){
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Valida a geração do plano de estoque futuro para cada movimento de expediente que gerou os volumes de OPPCPs selecionadas, ou seja,
	 * Se ainda não houver um plano de estoque futuro baseado no NrExpediente / expediente
	 * Gerar nele. que corresponde ao plano primario do expediente
	 *
	 * @param filter
	 * @param setLotesExpedientes
	 * @param volumesProjetadosViews
	 * @param parametroEstoqueFuturo
	 */
	private void validaGeraPlanoEstoqueFuturoExpediente(VolumeProjetadoFilter filter,Set<LoteExpediente> setLotesExpedientes, List<VolumeProjetadoViewTableModel> volumesProjetadosViews, ParametroEstoqueFuturo parametroEstoqueFuturo) {
		if(setLotesExpedientes.size() > 0){
			// Only lots that still lack a plan are processed.
			List<LoteExpediente> lotesExpedientesSemPlanoEstoqueFuturo = consultaPlanoEstoqueFuturoDAO.getLoteExpedienteSemPlanoEstoqueFuturo(setLotesExpedientes, filter);
			if(CollectionsUtil.isNotEmpty(lotesExpedientesSemPlanoEstoqueFuturo)){				
				for (LoteExpediente loteExpediente : lotesExpedientesSemPlanoEstoqueFuturo) {
					for (VolumeProjetadoViewTableModel view : volumesProjetadosViews) {
						VolumeBatch volumeBatch = (VolumeBatch) view.getBatch();
						volumeBatch = dao.load(VolumeBatch.class, volumeBatch.getIdBatch());
						BatchRastreabilidade batchRastreabilidade = volumeBatch.getRastreabilidade().get(0);
						// A volume qualifies when its first traceability lot is this lot and its
						// origin is an OP batch; volumes of other origins are ignored here.
						if(batchRastreabilidade.getLoteExpediente().equals(loteExpediente) && volumeBatch.getBatchOrigem() instanceof OrdemProducaoBatch){							
							OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch)volumeBatch.getBatchOrigem();
							// Only OP types that do not alter the expected product take the
							// expediente path; the others are handled by the closing path.
							if(!parametroEstoqueFuturo.isTipoOpAlteraProdutoEsperado(ordemProducaoBatch.getOrdemProducao().getTipoOrdemProducao())){
								
								List<ItemEncerramentoOP> itensEncerramentosOP = this.encerramentoOPDAO.getItensEncerramentosFromOrdemProducao(ordemProducaoBatch.getOrdemProducao());
								 
								// The first closing item of the OP whose batch is this volume
								// triggers generation for this lot.
								for (ItemEncerramentoOP itemEncerramentoOP : itensEncerramentosOP) {
									if(itemEncerramentoOP.getBatch().equals(volumeBatch)){
										this.planoEstoqueFuturoExpedienteService.geraPlanoEstoqueFuturoProgramaAlteraProjecaoVolume(loteExpediente, parametroEstoqueFuturo, itemEncerramentoOP);
										break;
									}
								}
								
							}
						}
					}
				}
				
			}
		}
	}

	/**
	 * Valida a geração do plano de estoque futuro de OPs PCPs para abertura da mesma.
	 *
	 * @param setOrdensProducoes
	 */
	private void validaGeracaoPlanoEstoqueFuturoAberturaOP(Set<OrdemProducao> setOrdensProducoes) {
		// For each OP, its opening record is reloaded and an opening plan is generated only if
		// none exists yet.
		Iterator<OrdemProducao> iterator = setOrdensProducoes.iterator();
		
		while(iterator.hasNext()){
			OrdemProducao ordemProducao = iterator.next();
			AberturaOP aberturaOP = dao.load(AberturaOP.class, ordemProducao.getAberturaOP().getIdOrdemProducao());
			List<PlanoEstoqueFuturo> planosAberturas = planoEstoqueFuturoDAO.getPlanoEstoqueFuturo(ordemProducao, OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP);
			
			// Existing opening plans are left untouched, so repeated calls add no new ones.
			if(CollectionsUtil.isEmpty(planosAberturas)){
				planoEstoqueFuturoAberturaOPService.geraPlanoEstoqueFuturo(aberturaOP);
			}
			
		}
		
	}

	/**
	 * Retorna o resultado do filtro de programação de estoque com base no agrupamento passado, e a data base da
	 * origem do OP.
	 *
	 * @param filter
	 * @return
	 */
	public List<ProgramacaoEstoqueView> reportProgramacaoEstoque(ProgramacaoEstoqueFilter filter) {
		// The skin-state restrictions come from the company's parameters and replace any value
		// already in the filter.
		ParametroEstoqueFuturo parametroEstoqueFuturo = parametroEstoqueFuturoDAO.getParametroEstoqueFuturo(filter.getEmpresa());
		filter.setDcEstadosPeles(parametroEstoqueFuturo.getEstadosPelesRestricoes());
		List<ProgramacaoEstoqueView> result = consultaPlanoEstoqueFuturoDAO.queryProgramacaoEstoqueView(filter);
		// A null result skips sorting and is returned as is.
		if(result != null){
			sortProgramacaoEstoqueView(result);
		}
		
		return result;
	}

	/**
	 * Ordena a grade da programacao de estoque;
	 *
	 * @param list
	 */
	private void sortProgramacaoEstoqueView(List<ProgramacaoEstoqueView> list) {
		// Orders by getOrdenacao only; because the sort is stable, ties keep the DAO's order.
		Collections.sort(list, new Comparator<ProgramacaoEstoqueView>() {
			
			@Override
			public int compare(ProgramacaoEstoqueView view1, ProgramacaoEstoqueView view2) {
				
				return view1.getOrdenacao().compareTo(view2.getOrdenacao());						
			}
		});
		
	}
	
	/**
	 * Retorna A lista onde os itens do pressuposto são ratiados pelo total de dias no devido periodo.
	 *
	 * @param filter
	 * @param list
	 */
	public List<PressupostoCompraCouroDTO> montaListaPressupostoPorData(PlanoEstoqueFuturoFilter filter, List<PressupostoCompraCouroDTO> list) {
		// An empty or null input gives an empty list; each item expands into its daily DTOs in
		// input order.
		List<PressupostoCompraCouroDTO> result = new ArrayList<PressupostoCompraCouroDTO>();
		if(CollectionsUtil.isNotEmpty(list)){

			for (PressupostoCompraCouroDTO pressupostoCompraCouroDTO : list) {
				result.addAll(multiplicadorPressupostoPorData(pressupostoCompraCouroDTO,filter));				
			}

		}
		
		return result;
	}
	
	/**
	 * Retorna a lista de PressupostoDto dividida por dia no periodo
	 *
	 * @param pressupostoCompraCouroDTO
	 * @param filter
	 * @return
	 */
	protected List<PressupostoCompraCouroDTO> multiplicadorPressupostoPorData(PressupostoCompraCouroDTO pressupostoCompraCouroDTO, PlanoEstoqueFuturoFilter filter) {
		List<PressupostoCompraCouroDTO> result = new ArrayList<PressupostoCompraCouroDTO>();
		
		// Reassigned on each day from the item's monthly figures.
		Double qtTotalPeles = 0d;
		Double qtTotalGerencial = 0d;
		
		// Walks every day from the start date to the end date inclusive; an end date before the
		// start date yields no rows.
		for(LocalDate dtPressuposto = filter.getDtInicio(); dtPressuposto.equals(filter.getDtFim()) || dtPressuposto.isBefore(filter.getDtFim()); dtPressuposto = dtPressuposto.plusDays(1)){
			// Only days in the budget's year produce a DTO, so a range spanning two years keeps
			// only that year's days.
			if(pressupostoCompraCouroDTO.getItemPressupostoCompraCouro().getPressupostoCompraCouro().getNrAno().equals(dtPressuposto.getYear())){
				//verifica quantos dias tem mes
				Integer nrDiasMes = DateUtils.getUltimoDiaMes(dtPressuposto).getDayOfMonth();
				
				ItemPressupostoCompraCouro itemPressupostoCompraCouro = pressupostoCompraCouroDTO.getItemPressupostoCompraCouro();			
				PressupostoCompraCouroDTO dto = new PressupostoCompraCouroDTO();
				dto.setItemPressupostoCompraCouro(itemPressupostoCompraCouro);				
				dto.setDtPressuposto(dtPressuposto);
				
				qtTotalPeles = itemPressupostoCompraCouro.buscaQtPelePeloMes(dtPressuposto);
				// The daily share is the month's quantity divided by the month's day count, with 8
				// as the scale argument. Example: 3100 in a 31-day month gives 100 per day, and
				// 2800 in a 28-day month also gives 100.
				dto.setQtPrincipal(DecimalUtil.dividir(qtTotalPeles, nrDiasMes,8));
				
				qtTotalGerencial = itemPressupostoCompraCouro.buscaQtGerencialPeloMes(dtPressuposto);
				// The gerencial quantity is split the same way, independently of the principal
				// one.
				dto.setQtGerencial(DecimalUtil.dividir(qtTotalGerencial, nrDiasMes,8));				
				result.add(dto);
			
			}
		}

		return result;
	}
}

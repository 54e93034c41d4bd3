/*
 * Lists customer invoices with their shipment exchange-variation data, and saves the user's edits
 * to those rows. buscarEmbarques marks each row as updated or not, fills updated rows from their
 * saved records, and fills rows still lacking a shipment date from shipment tracking and the
 * next-day index value. save groups rows by displayed invoice number. A group with no saved
 * records gets one merged receivable built from its rows' receivables, new records, receivable
 * opening and variation generation, and then the original receivables are removed. A group that
 * already has records only has them updated, and every record is saved at the end.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.enums.VariacaoCambialEmbarqueStatus;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.BasicExclusaoTituloReceberValidation;
import com.belrifen.antara.financeiro.receber.TituloReceberAberturaService;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.RemessaTituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.GeracaoVariacaoCambialReceberEmbarqueService;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.OrigemPreLancamentoVariacaoCambialEmbarqueBuilder;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.exportacao.DAO.VariacaoCambialEmbarqueDAO;
import com.belrifen.antara.venda.exportacao.dto.ValorIndiceEconomicoView;
import com.belrifen.antara.venda.exportacao.dto.VariacaoCambialEmbarqueDTO;
import com.belrifen.antara.venda.exportacao.dto.VariacaoCambialEmbarqueFilter;
import com.belrifen.antara.venda.exportacao.dto.VariacaoCambialEmbarqueView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class VariacaoCambialEmbarqueService {
	@Resource
	protected VariacaoCambialEmbarqueDAO variacaoCambialEmbarqueDAO;
	
	@Resource
	private DaoManager dao;

	@Resource(name = "TituloReceberAberturaService")
	protected TituloReceberAberturaService tituloReceberAberturaService;

	@Resource
	private VariacaoCambialEmbarqueTituloBuilder variacaoCambialEmbaqueTituloBuilder;
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource
	private OrigemPreLancamentoVariacaoCambialEmbarqueBuilder origemPreLancamentoVariacaoCambialEmbarqueBuilder;
	
	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;
	
	@Resource
	private TituloReceberBO tituloReceberBO;
	
	@Resource
	private GeracaoVariacaoCambialReceberEmbarqueService geracaoVariacaoCambialReceberEmbarqueService;
	
	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;
	
	@Resource
	private RemessaTituloReceberBO remessaTituloReceberBO;
	
	@Resource
	private EstornoTituloVariacaoCambialEmbarqueService estornoTituloVariacaoCambialEmbarqueService;
	
	/**
	 * The DAO rows arrive without status; the two fill steps below both depend on the status and
	 * shipment date set here, so their order matters.
	 */
	public List<VariacaoCambialEmbarqueView> buscarEmbarques(VariacaoCambialEmbarqueFilter filter) {
		List<VariacaoCambialEmbarqueView> notasClientes = variacaoCambialEmbarqueDAO.findNotasClientesSemEmbarque(filter); 

		if (CollectionsUtil.isNotEmpty(notasClientes)) {

			for (VariacaoCambialEmbarqueView view : notasClientes) {
				view.setVariacaoCambialEmbarqueStatus(VariacaoCambialEmbarqueStatus.NAO_ATUALIZADO);
				
				// Any positive count marks the row as already updated, so its saved values replace
				// what the query returned.
				if (view.getDmAtualizado().intValue() > 0) {
					view.setVariacaoCambialEmbarqueStatus(VariacaoCambialEmbarqueStatus.ATUALIZADO);
				}
			}
			
			insereValoresSalvos(notasClientes);
			insereDtRealAcompanhamentoEmbarque(notasClientes, filter);
		}

		return notasClientes;
	}
	
	/**
	 * Only updated rows are touched; their receivable ids are collected into a set, so one query
	 * serves all of them.
	 */
	private void insereValoresSalvos(List<VariacaoCambialEmbarqueView> notasClientes) {
		Set<Integer> idsTitulosReceber = notasClientes
											.stream()
												.filter(view -> view.getVariacaoCambialEmbarqueStatus() == VariacaoCambialEmbarqueStatus.ATUALIZADO)
													.map(VariacaoCambialEmbarqueView::getIdTituloReceber)
														.collect(Collectors.toSet());
		
		if (idsTitulosReceber.isEmpty()) {
			return;
		}
		
		List<VariacaoCambialEmbarqueDTO> variacoesCambiais = variacaoCambialEmbarqueDAO.pesquisaVariacoesCambiais(idsTitulosReceber);
		
		notasClientes
			.stream()
				.filter(view -> view.getVariacaoCambialEmbarqueStatus() == VariacaoCambialEmbarqueStatus.ATUALIZADO)
					.forEach(view -> {
						// If several saved records share a receivable id, the last one in the list
						// wins, since each match overwrites the previous values.
						for (VariacaoCambialEmbarqueDTO variacaoCambialDTO : variacoesCambiais) {
							if (variacaoCambialDTO.getIdTituloReceber().equals(view.getIdTituloReceber())) {
								view.setDtEmbarque(variacaoCambialDTO.getDtEmbarque());
								view.setVlIndEconomico(variacaoCambialDTO.getVlIndEconomico());
								view.setTxObservacao(variacaoCambialDTO.getTxObservacao());
							}
						}						
					});
	}
	
	/**
	 * Runs after insereValoresSalvos, so rows that got a saved shipment date are skipped; only
	 * rows still without a date take the tracking date.
	 */
	private void insereDtRealAcompanhamentoEmbarque(List<VariacaoCambialEmbarqueView> notasClientes, VariacaoCambialEmbarqueFilter filter) {
		Set<Integer> idsInvoices = notasClientes
									.stream()
										.filter(view -> view.getDtEmbarque() == null)
											.map(VariacaoCambialEmbarqueView::getIdInvoice)
												.collect(Collectors.toSet());
		
		if (idsInvoices.isEmpty()) {
			return;
		}
		
		List<VariacaoCambialEmbarqueDTO> acompanhamentosEmbarques = variacaoCambialEmbarqueDAO.pesquisaAcompanhamentosEmbarques(idsInvoices, filter);

		atualizaVlIndiceProximoDia(acompanhamentosEmbarques, filter);

		notasClientes
			.stream()
				.filter(view -> view.getDtEmbarque() == null)
					.forEach(view -> {
						for (VariacaoCambialEmbarqueDTO embarqueDTO : acompanhamentosEmbarques) {
							// The row's invoice id is matched against the DTO's export invoice id;
							// a row with no match keeps a null shipment date and index value.
							if (embarqueDTO.getIdInvoiceExportacao().equals(view.getIdInvoice())) {
								view.setDtEmbarque(embarqueDTO.getDtRealAcompanhamento());
								view.setVlIndEconomico(embarqueDTO.getVlIndEconomico());
							}
						}						
					});
	}

	/**
	 * Overwrites every DTO's index value with the value of the filter's foreign-currency index on
	 * the DTO's next-day date. A DTO with no such date, or no index value on that date, ends up
	 * with null.
	 */
	protected void atualizaVlIndiceProximoDia(List<VariacaoCambialEmbarqueDTO> result, VariacaoCambialEmbarqueFilter filter) {
		Integer idIndiceEconomico  = filter.getIndiceEconomicoEstrangeira().getIdIndiceEconomico();
		
		// Null dates are dropped and duplicates removed, so the DAO is queried once for all
		// distinct dates.
		List<LocalDate> dtIndices = result
										.stream()
											.map(r -> r.getDtIndiceProximoDia())
												.filter(date -> date != null)
													.distinct()
														.collect(Collectors.toList());
		
		List<ValorIndiceEconomicoView> valoresView = variacaoCambialEmbarqueDAO.getValoresIndices(idIndiceEconomico, dtIndices);
		
		result
			.forEach(r -> { 
				ValorIndiceEconomicoView valorIndiceView = 
						valoresView
							.stream()
								.filter(view -> view.getDtIndice().equals(r.getDtIndiceProximoDia()))
									.findFirst()
										.orElse(null);
				r.setVlIndEconomico(valorIndiceView == null ? null : valorIndiceView.getVlIndice());
			});
	}

	/**
	 * One transaction covers all groups, the deletion of original receivables and the final save
	 * of every record.
	 */
	@AntaraTransactional
	public void save(List<VariacaoCambialEmbarqueView> embarquesView, VariacaoCambialEmbarqueDefinition definition) {
		List<VariacaoCambialEmbarque> embarques = new ArrayList<>();
		
		List<VariacaoCambialEmbarqueGroupView> viewsByNrInvoice = groupViewsByNrInvoice(embarquesView);
		for (VariacaoCambialEmbarqueGroupView groupView : viewsByNrInvoice) {
			// Saved records are looked up by the group's receivable ids, and their presence
			// decides between creating and updating.
			List<VariacaoCambialEmbarque> variacoesEmbarquesLoad = variacaoCambialEmbarqueDAO
																		.findVariacaoCambialEmbarqueByTituloReceber(groupView.getIdsTitulo());
			
			if (CollectionsUtil.isEmpty(variacoesEmbarquesLoad)) {
				// The builder also sets each row's loaded receivable on the row, which
				// deleteTitulosOriginais later relies on.
				TituloReceber novoTitulo = variacaoCambialEmbaqueTituloBuilder.build(groupView, definition);
				groupView.setNovoTitulo(novoTitulo);
				
				List<VariacaoCambialEmbarque> embarquesGrupo = criaEmbarques(groupView, definition);
				embarques.addAll(embarquesGrupo);
				
				// Receives only this group's rows, so receivables from earlier groups are not
				// passed again; distinct() in the callee removes duplicates within the group.
				realizaAberturaDosTitulos(embarquesGrupo);
				
				geracaoVariacaoCambialReceberEmbarqueService
					.gerar(groupView, definition.buildGeracaoVariacaoPeriodoDTO());
				
				// Pending saves reach the database before the original receivables are deleted.
				dao.flush();

				deleteTitulosOriginais(groupView);
			} else {
				// Every loaded record takes the changes of the group's first row only. Groups come
				// from grouping the input rows, so each group has at least one row and get() finds
				// one.
				variacoesEmbarquesLoad
					.forEach(embarque -> {
						groupView
							.getList()
								.stream()
									.findFirst()
										.get()
											.applyChangesTo(embarque, definition);
						
						embarques.add(embarque);
					});
			}
		}
		
		// Both the newly created and the updated records are saved here.
		registrarAlteracoes(embarques);
	}

	/**
	 * For each row of the group, deletes the history of the row's original receivable and then
	 * excludes it through the reversal service. The validation uses the financial parameters of
	 * that row's company.
	 */
	private void deleteTitulosOriginais(VariacaoCambialEmbarqueGroupView groupView) {
		groupView
			.getList()
				.stream()
					.forEach(view -> {
						tituloReceberBO.deletaHistoricoTitulo(view.getTituloReceber());
						ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getSimples(view.getCdEmpresa());
						estornoTituloVariacaoCambialEmbarqueService
							.excluiTituloReceber(view.getTituloReceber(),
									new BasicExclusaoTituloReceberValidation(parametroFinanceiro, remessaTituloReceberBO));
					});
	}

	/**
	 * Each row becomes a new record, linked to the group's new receivable when there is one.
	 * applyChangesTo then copies the row's values and the definition into it.
	 */
	private List<VariacaoCambialEmbarque> criaEmbarques(VariacaoCambialEmbarqueGroupView groupView,
			VariacaoCambialEmbarqueDefinition definition) {
		List<VariacaoCambialEmbarque> embarques = new ArrayList<>();
		
		groupView
			.getList()
				.forEach(view -> {
					VariacaoCambialEmbarque embarque = new VariacaoCambialEmbarque();
					
					if (groupView.getNovoTitulo() != null) {
						embarque.setTituloReceber(groupView.getNovoTitulo());
					}

					view.applyChangesTo(embarque, definition);
					embarques.add(embarque);
				});
		
		return embarques;
	}
	
	/**
	 * Rows are grouped by displayed invoice number. For example, rows numbered A, A, B give two
	 * groups, of two rows and one row. The grouping map has no defined order, and a row with a
	 * null number makes groupingBy throw.
	 */
	private List<VariacaoCambialEmbarqueGroupView> groupViewsByNrInvoice(List<VariacaoCambialEmbarqueView> embarquesView) {
		Map<String, List<VariacaoCambialEmbarqueView>> map = embarquesView
																	.stream()
																		.collect(Collectors.groupingBy(view -> view.getNrInvoiceExibicao()));
		
		List<VariacaoCambialEmbarqueGroupView> groupResult = new ArrayList<>();
		
		map.keySet().forEach(nrInvoiceExibicao -> {
			VariacaoCambialEmbarqueGroupView groupView = new VariacaoCambialEmbarqueGroupView();
			groupView.setNrInvoiceExibicao(nrInvoiceExibicao);
			groupView.addAll(map.get(nrInvoiceExibicao));
			
			groupResult.add(groupView);
		});
		
		return groupResult;
	}
	
	/**
	 * distinct() opens a receivable shared by several records only once. Its invoice-note links
	 * are saved after opening.
	 */
	protected void realizaAberturaDosTitulos(List<VariacaoCambialEmbarque> embarques) {
		embarques
			.stream()
				.filter(e -> e.getTituloReceber() != null)
					.map(e -> e.getTituloReceber())
						.distinct()
							.forEach(tire -> {
								tituloReceberAberturaService.abertura(tire, tire.getEmpresa(), false);
								tire
									.getTitulosNotasClientes()
										.forEach(tituloNota -> dao.save(tituloNota));
							});
	}

	/**
	 * Grava alterações 
	 */
	@AntaraTransactional
	public void registrarAlteracoes(List<VariacaoCambialEmbarque> variacoesCambiaisEmbarques) {
		for (VariacaoCambialEmbarque variacaoCambialEmbarque : variacoesCambiaisEmbarques) {
			variacaoCambialEmbarqueDAO.save(variacaoCambialEmbarque);
		}
	}

	/**
	 * Passes the filter and date range straight to the DAO and returns its rows unchanged.
	 */
	public List<VariacaoCambialEmbarqueView> findVariacaoCambialEmbarque(VariacaoCambialEmbarqueFilter filter, LocalDate dtInicial, LocalDate dtFinal){
		List<VariacaoCambialEmbarqueView> notasClientes = variacaoCambialEmbarqueDAO.findVariacaoCambialEmbarque(filter, dtInicial, dtFinal);
		return notasClientes;
	}
	
	/**
	 * Returns true for an empty list or when the first row's company has no receivable variation
	 * date. Otherwise it is true only if no customer movement on the rows' receivables has a
	 * posting date on or before that date; a movement dated exactly on it gives false.
	 */
	public boolean validaMovimentosClientesSePossuemGeracaoVariacaoCambial(List<VariacaoCambialEmbarqueView> listSelecionados) {
		if (!listSelecionados.isEmpty()) {
			// The first row's company supplies the parameters used for every row.
			ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getSimples(listSelecionados.get(0).getCdEmpresa());
			
			if (parametroFinanceiro.getDtVariacaoCambialReceber() != null) {
				return listSelecionados
							.stream()
								.map(view -> dao.load(TituloReceber.class, view.getIdTituloReceber()))
									.filter(Objects::nonNull)
										.flatMap(titulo -> 
											titulo
												.getTitulosParcelasReceber()
													.stream())
														.flatMap(parcela ->
															parcela
																.getMovimentosClientes()
																	.stream())
																		.map(MovimentoCliente::getDtLancamento)
																			.filter(dtMovimento -> 
																				DateUtils
																					.beforeEquals(dtMovimento,
																							parametroFinanceiro.getDtVariacaoCambialReceber()))
																								.count() == 0;
			}
		}
		
		return true;
	}
}

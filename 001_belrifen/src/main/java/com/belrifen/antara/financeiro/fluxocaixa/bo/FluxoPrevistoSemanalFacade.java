/*
 * Builds a weekly cash-flow forecast report. Receivable, payable and movement rows from
 * FluxoCaixaReportBO are moved off weekends and padded with zero rows so each account and
 * debit/credit pair has rows across the period. The rows are then grouped first by day and then
 * into one row per week, with a value column per weekday, and given a running carried-over
 * balance. queryFluxoPrevistoSemanal is the only public method; it calls the private steps in a
 * fixed order, each of which mutates or replaces the shared list of
 * FluxoPrevistoSemanalReportViewer rows. Daily bank balances come from
 * SaldoTotalContasPorDiaFactory, keyed by the same shortDate text stored in the weekday fields.
 * The result map holds the sorted rows under LISTA_FLUXOS and the balance of the day before the
 * period start under SALDO_CONTA.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoPrevistoSemanalFilter;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoPrevistoSemanalReportViewer;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class FluxoPrevistoSemanalFacade {

	/**
	 * Source of the receivable, payable and movement rows for the period and of the totals dated
	 * before it; all six list calls take the same filter.
	 */
	@Resource(name="FluxoCaixaReportBO")
	private FluxoCaixaReportBO fluxoCaixaReportBO;
	
	/**
	 * Only handed to SaldoTotalContasPorDiaFactory, which builds the daily bank balances.
	 */
	@Resource
	private MovimentoBancarioBO movimentoBancarioBO;
	
	/**
	 * Gives the next business day for a weekend date, using the logged-in company.
	 */
	@Resource
	private CalculadoraDiasUteis calculadoraDiasUteis;
	
	/**
	 * The steps run in a fixed order. Weekend dates are moved before weeks are projected, so the
	 * ISO week checks see the final dates. Weekday strings are filled before grouping because
	 * setValoresPorData only overwrites the Monday-to-Friday ones. Previous values are matched
	 * against rows that are already grouped by week. The carried-over balance needs the week
	 * numbers set during grouping.
	 */
	public Map<String, Object> queryFluxoPrevistoSemanal(FluxoPrevistoSemanalFilter filter) throws AntaraException {
		
		List<FluxoPrevistoSemanalReportViewer> listFluxosPrevistos = new ArrayList<>();
		
		listFluxosPrevistos.addAll(fluxoCaixaReportBO.listFluxosReceberSemanal(filter));
		listFluxosPrevistos.addAll(fluxoCaixaReportBO.listFluxosPagarSemanal(filter));
		
		listFluxosPrevistos.addAll(fluxoCaixaReportBO.listMovimentosFluxoSemanal(filter));
		
		corrigeFinsDeSemanaParaProximaSegunda(listFluxosPrevistos, filter.getEmpresaLogada());
		
		projetaRegistrosTodasSemanas(listFluxosPrevistos, filter);
		
		// Returns the same list with zero rows appended for each seven-day step of the period.
		listFluxosPrevistos = preencheDatasSemValores(listFluxosPrevistos, filter);
		
		// From here on each row stands for one account, debit/credit value and week.
		listFluxosPrevistos = agrupa(listFluxosPrevistos, false, filter);
		
		// valores anteriores: para o cliente 119 somente quando nao informado o nr de dias retroativo
		if ( filter.getEmpresaLogada().getCdClienteSh().intValue() != ClienteSHConstants.CD_AGROLATINA
        		|| (filter.getEmpresaLogada().getCdClienteSh().intValue() == ClienteSHConstants.CD_AGROLATINA && (filter.getNrDiasRetroativo() == null || "".equals(filter.getNrDiasRetroativo()))) ) {
			// Previous totals are grouped by day only (flag true), so rows dated outside the
			// period collapse into one per account and debit/credit, and are then copied onto
			// every week row of the same account and debit/credit.
			List<FluxoPrevistoSemanalReportViewer> listValoresAnterioresPorContaFluxo = new ArrayList<>();
			listValoresAnterioresPorContaFluxo.addAll(fluxoCaixaReportBO.listValoresAnterioresContasReceber(filter));
			listValoresAnterioresPorContaFluxo.addAll(fluxoCaixaReportBO.listValoresAnterioresContasPagar(filter));
			listValoresAnterioresPorContaFluxo.addAll(fluxoCaixaReportBO.listValoresAnterioresMovimentosFluxo(filter));
			listValoresAnterioresPorContaFluxo = agrupa(listValoresAnterioresPorContaFluxo, true, filter);
			adicionaValoresAnteriores(listFluxosPrevistos, listValoresAnterioresPorContaFluxo);
		}
		// Must follow adicionaValoresAnteriores, because when the filter shows previous values the
		// first week of each chain starts from vlAnterior.
		listFluxosPrevistos = setValorSemanaAnterior(listFluxosPrevistos, filter);
		
		//BUSCA PERIODO
		List<LocalDate> datas = listFluxosPrevistos.stream().flatMap(view -> {
			// All seven day strings of every row are parsed, so each row must have them set;
			// preencheDatasSemValores does so for every row before grouping. Parsing and printing
			// use the same locale-dependent shortDate format, so the text matches the keys looked
			// up below.
			List<LocalDate> dates = new ArrayList<>();
			dates.add(DateTimeFormat.shortDate().parseLocalDate(view.getSegunda()));
			dates.add(DateTimeFormat.shortDate().parseLocalDate(view.getTerca()));
			dates.add(DateTimeFormat.shortDate().parseLocalDate(view.getQuarta()));
			dates.add(DateTimeFormat.shortDate().parseLocalDate(view.getQuinta()));
			dates.add(DateTimeFormat.shortDate().parseLocalDate(view.getSexta()));
			dates.add(DateTimeFormat.shortDate().parseLocalDate(view.getSabado()));
			dates.add(DateTimeFormat.shortDate().parseLocalDate(view.getDomingo()));
			return dates.stream();
		}).collect(Collectors.toList());
		
		
		//SETA O VALOR NAS RESPECTIVAS  CELULAS
		Map<String, Double> saldosTotalContasPorDia = new SaldoTotalContasPorDiaFactory()
				.with(movimentoBancarioBO)
				.onDates(datas)
				.create(filter);
		
		// Each week row receives the daily bank balance for each of its seven day strings and for
		// the day before its segunda string; every lookup uses the same shortDate text as the map
		// keys.
		listFluxosPrevistos.forEach(view -> {
			LocalDate dtAnterior =  DateTimeFormat.shortDate().parseLocalDate(view.getSegunda()).minusDays(1);
			view.setVlDispBancariaSemanaAnterior(saldosTotalContasPorDia.get(DateTimeFormat.shortDate().print(dtAnterior)));
			view.setVlDispBancariaDomingo(saldosTotalContasPorDia.get(view.getDomingo()));
			view.setVlDispBancariaSegunda(saldosTotalContasPorDia.get(view.getSegunda()));
			view.setVlDispBancariaTerca(saldosTotalContasPorDia.get(view.getTerca()));
			view.setVlDispBancariaQuarta(saldosTotalContasPorDia.get(view.getQuarta()));
			view.setVlDispBancariaQuinta(saldosTotalContasPorDia.get(view.getQuinta()));
			view.setVlDispBancariaSexta(saldosTotalContasPorDia.get(view.getSexta()));
			view.setVlDispBancariaSabado(saldosTotalContasPorDia.get(view.getSabado()));
		});
		
		// Collections.sort is stable, so the second sort decides the final order: by weekyear and
		// week number, and within a week the descending debit/credit order from the first sort is
		// kept.
		ordenaDebitoCredito(listFluxosPrevistos);
		ordenaPorNrSemana(listFluxosPrevistos);
		
		Map<String, Object> map = new HashMap<>();
		map.put("LISTA_FLUXOS", listFluxosPrevistos);
		// Balance of the day before the filter's start date, looked up with the same shortDate
		// text.
		map.put("SALDO_CONTA",
				saldosTotalContasPorDia.get(DateTimeFormat.shortDate().print(filter.getDtPeriodoInicial().minusDays(1))));
		return map;
		
	}

	/**Cria FluxoPrevistoSemanalReportViewer com valor = Zero para as semanas que nao possuem valor,
	 * utilizando o periodo do filtro
	 */
	private void projetaRegistrosTodasSemanas(List<FluxoPrevistoSemanalReportViewer> listFluxosPrevistos, FluxoPrevistoSemanalFilter filter) {
		
		// Returning early also keeps the get() on the max below from being reached with an empty
		// list.
		if (listFluxosPrevistos.isEmpty()) {
			return;
		}
		
		// Rows are grouped by account and debit/credit; each group gets its own zero rows.
		Map<GenericKey, List<FluxoPrevistoSemanalReportViewer>> mapByContaFluxo = listFluxosPrevistos.stream()
			.collect(Collectors.groupingBy(fluxo -> new GenericKey(fluxo.getIdContaFluxo(), fluxo.getDmDebitoCredito())));
		
		LocalDate dtPeriodoFinal = filter.getDtPeriodoFinal();
		
		// The projection runs to the later of the latest planned date and the filter's end date.
		LocalDate max = listFluxosPrevistos.stream()
				.max(Comparator.comparing(FluxoPrevistoSemanalReportViewer::getDtPrevistaPagamento)).get()
				.getDtPrevistaPagamento();
		
		if (dtPeriodoFinal.isAfter(max)) {
			max = dtPeriodoFinal;
		}
		
		int diferencaEmSemanas = DateUtils.diferencaEmSemanas(filter.getDtPeriodoInicial(), max);
		
		List<FluxoPrevistoSemanalReportViewer> listToAdd = new ArrayList<>();
		mapByContaFluxo.values().forEach(listFluxos -> {
			// Example: start 2024-01-01 and diferencaEmSemanas 2 give i = 0, 1, 2 and the dates
			// 2024-01-01, 01-08 and 01-15; a group whose only row is on 2024-01-10 (ISO week 2)
			// gets zero rows for the first and third dates.
			for (int i = 0; i <= diferencaEmSemanas; i++) {
				
				// Each step adds whole weeks to the start date, so the generated dates share its
				// weekday; they are Mondays only when the start is one.
				LocalDate segundaFeira = filter.getDtPeriodoInicial().plusWeeks(i);
				
				int week = segundaFeira.getWeekOfWeekyear();
				int year = segundaFeira.getWeekyear();
				// The week is matched by ISO week and ISO week-based year together, so a week that
				// spans a year boundary is still recognised as the same week.
				if (listFluxos.stream().noneMatch((fluxo) -> fluxo.getDtPrevistaPagamento().getWeekOfWeekyear() == week 
															&& fluxo.getDtPrevistaPagamento().getWeekyear() == year)) {
					// The zero row copies account id, name and debit/credit from the group's first
					// row.
					FluxoPrevistoSemanalReportViewer defaultView = listFluxos.stream().findFirst().get();
					listToAdd.add(createNewFluxoParevistoWeek(defaultView, segundaFeira));
				}
				
			}
		});
		
		listFluxosPrevistos.addAll(listToAdd);
		
	}

	/**
	 * Builds a zero-value row for the given date, copying the identity fields of fluxoViewer;
	 * nrSemana is the ISO week of that date and the other value fields stay unset.
	 */
	private FluxoPrevistoSemanalReportViewer createNewFluxoParevistoWeek(FluxoPrevistoSemanalReportViewer fluxoViewer, LocalDate segundaFeira) {
		FluxoPrevistoSemanalReportViewer view = new FluxoPrevistoSemanalReportViewer();
		view.setIdContaFluxo(fluxoViewer.getIdContaFluxo());
		view.setNmContaFluxo(fluxoViewer.getNmContaFluxo());
		view.setDtPrevistaPagamento(segundaFeira);
		view.setDmDebitoCredito(fluxoViewer.getDmDebitoCredito());
		view.setNrSemana(view.getDtPrevistaPagamento().getWeekOfWeekyear());
		view.setVlFluxo(0D);
		return view;
	}

	/**
	 * Rows flagged isFimDeSemana get their date replaced in place by the next business day for the
	 * company; all other rows are left as they are.
	 */
	private void corrigeFinsDeSemanaParaProximaSegunda(List<FluxoPrevistoSemanalReportViewer> listFluxosPrevistos, Empresa empresa) {
		listFluxosPrevistos.stream()
			.filter(FluxoPrevistoSemanalReportViewer::isFimDeSemana)
			.forEach(view -> {
				view.setDtPrevistaPagamento(calculadoraDiasUteis.retornaProximaDataUtil(view.getDtPrevistaPagamento(), empresa));
			});
	}

	/**
	 * For each row with a non-null account id, the first previous-value row with the same account
	 * id and debit/credit sets vlAnterior to its raw value and vlAnteriorAux to its signed value
	 * (debit positive, credit negated); rows without a match keep those fields unchanged.
	 */
	private void adicionaValoresAnteriores(List<FluxoPrevistoSemanalReportViewer> listFluxosPrevistos, List<FluxoPrevistoSemanalReportViewer> listValoresAnterioresPorContaFluxo) {
		
		for(FluxoPrevistoSemanalReportViewer fluxo : listFluxosPrevistos) {
			for(FluxoPrevistoSemanalReportViewer valorAnterior : listValoresAnterioresPorContaFluxo) {
				if (fluxo.getIdContaFluxo() != null && 
						fluxo.getIdContaFluxo().equals(valorAnterior.getIdContaFluxo()) &&
						fluxo.getDmDebitoCredito().equals(valorAnterior.getDmDebitoCredito())) {
					fluxo.setVlAnterior(valorAnterior.getVlFluxo());
					fluxo.setVlAnteriorAux(this.retornaVlReceberOuPagar(valorAnterior));
					break;
				}
			}
		}
		
	}

	/**
	 * Computes the carried-over total per week key and writes it into vlSemanaAnterior of each
	 * row; the returned list is the same list, re-sorted by account name.
	 */
	private List<FluxoPrevistoSemanalReportViewer> setValorSemanaAnterior(List<FluxoPrevistoSemanalReportViewer> fluxosList, FluxoPrevistoSemanalFilter filter) {
		final Map<GenericKey, Double> hmTotalSemanaAnterior = setSaldoValoresFluxoSemanaAnteriorPorFluxo(fluxosList, filter);
		fluxosList = this.setSaldosValoresFluxosNasContasPorConta(fluxosList, hmTotalSemanaAnterior);
		return fluxosList;
	}

	private List<FluxoPrevistoSemanalReportViewer> setSaldosValoresFluxosNasContasPorConta(final List<FluxoPrevistoSemanalReportViewer> fluxosList, final Map<GenericKey, Double> hmTotalSemanaAnterior) {
		// List.sort is stable, so sorting by account name keeps the week order left by the
		// previous step within each account.
		this.ordenaPorContaFluxo(fluxosList);
		for(FluxoPrevistoSemanalReportViewer fluxoComValores : fluxosList) {
			// Rows whose key got no total receive 0.
			if (hmTotalSemanaAnterior.containsKey(this.createKeySemana(fluxoComValores)))
				fluxoComValores.setVlSemanaAnterior(hmTotalSemanaAnterior.get(this.createKeySemana(fluxoComValores)));
			else
				fluxoComValores.setVlSemanaAnterior(0D);
		}
		return fluxosList;
	}

	/**
	 * Returns, for each (account, weekyear, week, debit/credit) key, the total carried into that
	 * week.
	 */
	private Map<GenericKey, Double> setSaldoValoresFluxoSemanaAnteriorPorFluxo(final List<FluxoPrevistoSemanalReportViewer> fluxosList, FluxoPrevistoSemanalFilter filter) {
		// Sorting by week first makes the previous week's running total available when a week is
		// processed.
		this.ordenaPorNrSemana(fluxosList);
		final Map<GenericKey, Double> hmTotalAnteriorPorSemanaFluxo = new HashMap<>();
		final Map<GenericKey, Double> hmTotalMovimentadoNaSemana = new HashMap<>();
		// If two rows share a week key, the later one's vlSemanaTotal wins.
		for(FluxoPrevistoSemanalReportViewer fluxo : fluxosList)
			hmTotalMovimentadoNaSemana.put(this.createKeySemana(fluxo), fluxo.getVlSemanaTotal());
		for(FluxoPrevistoSemanalReportViewer fluxo : fluxosList) {
			GenericKey semAnterior = this.createKeySemanaAnterior(fluxo);
			// Amount moved in the previous week, or 0 when that week has no row.
			Double vlMovimentadoSemanaAnterior = hmTotalMovimentadoNaSemana.get(semAnterior) != null ? hmTotalMovimentadoNaSemana.get(semAnterior) : 0D;
			// Example with weekly totals 100, 50 and 30 for weeks 10 to 12. With NAO the keys get
			// 0, 100 and 150. With previous values shown and vlAnterior 20 they get 20, 120 and
			// 170, because a chain starts from vlAnterior instead of 0.
			if (filter.getDmMostrarValoresAnteriores() == SimNao.NAO) {
				Double vlAnterior =   hmTotalAnteriorPorSemanaFluxo.get(semAnterior) == null ? 0D : hmTotalAnteriorPorSemanaFluxo.get(semAnterior);
				hmTotalAnteriorPorSemanaFluxo.put(this.createKeySemana(fluxo), vlAnterior + vlMovimentadoSemanaAnterior);
			} else {
				Double vlAnterior =   hmTotalAnteriorPorSemanaFluxo.get(semAnterior) == null ? fluxo.getVlAnterior() : hmTotalAnteriorPorSemanaFluxo.get(semAnterior);
				hmTotalAnteriorPorSemanaFluxo.put(this.createKeySemana(fluxo), vlAnterior + vlMovimentadoSemanaAnterior);
			}
		}
		return hmTotalAnteriorPorSemanaFluxo;
	}

	/**
	 * Key of a row's own week; the field order must match createKeySemanaAnterior so previous-week
	 * lookups hit.
	 */
	private GenericKey createKeySemana(FluxoPrevistoSemanalReportViewer fluxo) {
		return new GenericKey(fluxo.getIdContaFluxo(), fluxo.getDtPrevistaPagamento().getWeekyear(), fluxo.getNrSemana(), fluxo.getDmDebitoCredito());
	}
	
	private GenericKey createKeySemanaAnterior(FluxoPrevistoSemanalReportViewer fluxo) {
		// Week 1 rolls back to the last ISO week of the previous week-based year. For example, week 1
		// of 2025 gives the key (conta, 2024, last week of 2024, D/C). The year is the weekyear, as
		// in createKeySemana.
		Integer nrSemanaAnterior = fluxo.getNrSemana()-1;
		int ano = fluxo.getDtPrevistaPagamento().getWeekyear();
		if (nrSemanaAnterior <1) {
			ano--;
			nrSemanaAnterior = DateUtils.buscaUltimaSemanaAno(ano);
		}
		return new GenericKey(fluxo.getIdContaFluxo(), ano, nrSemanaAnterior, fluxo.getDmDebitoCredito());
	}
	
	/**
	 * Sorts by date, account name and debit/credit, then merges rows into one per day key; when
	 * isValoresAnteriores is false the day rows are then merged into one per week. Because each
	 * sort is stable, the last one (debit/credit) is the primary order, and that order decides
	 * which row comes first for each key and so carries the totals.
	 */
	private List<FluxoPrevistoSemanalReportViewer> agrupa(List<FluxoPrevistoSemanalReportViewer> listFluxosPrevistos, boolean isValoresAnteriores, FluxoPrevistoSemanalFilter filter) {
		if (!isValoresAnteriores) {
			this.ordenaPorData(listFluxosPrevistos);
		}
		this.ordenaPorContaFluxo(listFluxosPrevistos);
		this.ordenaDebitoCredito(listFluxosPrevistos);
		listFluxosPrevistos = this.agrupaPorDiaContaFluxo(listFluxosPrevistos, filter);
		if (!isValoresAnteriores)
			listFluxosPrevistos = this.agrupaComValoresPorSemana(listFluxosPrevistos);
		return listFluxosPrevistos;
	}
	
	
	/**
	 * Sets the seven weekday strings of each row to the Monday-to-Sunday dates of its ISO week,
	 * then appends, for every existing row, one zero-value row per seven-day step of the filter
	 * period.
	 */
	private List<FluxoPrevistoSemanalReportViewer> preencheDatasSemValores(List<FluxoPrevistoSemanalReportViewer> listFluxosPrevistos, FluxoPrevistoSemanalFilter filter) {
		
		List<FluxoPrevistoSemanalReportViewer> listFacade = new ArrayList<>();
		
		for (FluxoPrevistoSemanalReportViewer fluxo : listFluxosPrevistos) {
			// Joda's getDayOfWeek is 1 for Monday to 7 for Sunday. Example: Wednesday 2024-01-10
			// gives 3, so segunda is plusDays(-2) = 2024-01-08 and domingo is plusDays(4) =
			// 2024-01-14.
			int nrDiaSemana = fluxo.getDtPrevistaPagamento().getDayOfWeek();
			fluxo.setSegunda(DateTimeFormat.shortDate().print(fluxo.getDtPrevistaPagamento().plusDays(1 - nrDiaSemana)));
			fluxo.setTerca(DateTimeFormat.shortDate().print(fluxo.getDtPrevistaPagamento().plusDays(2 - nrDiaSemana)));
			fluxo.setQuarta(DateTimeFormat.shortDate().print(fluxo.getDtPrevistaPagamento().plusDays(3 - nrDiaSemana)));
			fluxo.setQuinta(DateTimeFormat.shortDate().print(fluxo.getDtPrevistaPagamento().plusDays(4 - nrDiaSemana)));
			fluxo.setSexta(DateTimeFormat.shortDate().print(fluxo.getDtPrevistaPagamento().plusDays(5 - nrDiaSemana)));
			fluxo.setSabado(DateTimeFormat.shortDate().print(fluxo.getDtPrevistaPagamento().plusDays(6 - nrDiaSemana)));
			fluxo.setDomingo(DateTimeFormat.shortDate().print(fluxo.getDtPrevistaPagamento().plusDays(7 - nrDiaSemana)));
		}
		
		int periodo = DateUtils.diferencaEmDias(filter.getDtPeriodoInicial(), filter.getDtPeriodoFinal());
		for (FluxoPrevistoSemanalReportViewer fluxo : listFluxosPrevistos) {
			// Steps i = 1, 8, 15 and so on up to periodo - 6; with periodo 20 this runs for i = 1
			// and 8, giving zero rows dated at the start date and seven days later.
			for (int i = 1; i <= periodo -6 ; i += 7) {
				FluxoPrevistoSemanalReportViewer fluxoFacade = new FluxoPrevistoSemanalReportViewer();
				fluxoFacade.setVlFluxo(0D);				// para nao ficar null
				fluxoFacade.setIdContaFluxo(fluxo.getIdContaFluxo());
				fluxoFacade.setNmContaFluxo(fluxo.getNmContaFluxo());
				fluxoFacade.setDmDebitoCredito(fluxo.getDmDebitoCredito());
				// 1 * i - 1 is the day offset of the step, so dtPrevista and the segunda string
				// are the same date; the seven strings cover that date and the six after it.
				LocalDate dtPrevista = filter.getDtPeriodoInicial().plusDays(1 * i - 1);
				if(DateUtils.buscaDiaSemana(dtPrevista) == 1)
					System.out.println(dtPrevista);
				fluxoFacade.setDtPrevistaPagamento(dtPrevista);
				String segunda = DateTimeFormat.shortDate().print(filter.getDtPeriodoInicial().plusDays( 1 + i - 2));
				fluxoFacade.setSegunda(segunda);
				fluxoFacade.setTerca(DateTimeFormat.shortDate().print(filter.getDtPeriodoInicial().plusDays(2 + i - 2)));
				fluxoFacade.setQuarta(DateTimeFormat.shortDate().print(filter.getDtPeriodoInicial().plusDays(3 + i - 2)));
				fluxoFacade.setQuinta(DateTimeFormat.shortDate().print(filter.getDtPeriodoInicial().plusDays(4 + i - 2)));
				fluxoFacade.setSexta(DateTimeFormat.shortDate().print(filter.getDtPeriodoInicial().plusDays(5 + i - 2)));
				fluxoFacade.setSabado(DateTimeFormat.shortDate().print(filter.getDtPeriodoInicial().plusDays(6 + i - 2)));
				fluxoFacade.setDomingo(DateTimeFormat.shortDate().print(filter.getDtPeriodoInicial().plusDays(7 + i - 2)));
				System.out.println((fluxo.getNmContaFluxo() == null ? "" : fluxo.getNmContaFluxo())+ " " + fluxo.getDtPrevistaPagamento());
				listFacade.add(fluxoFacade);
			}
		}
		// The zero rows copy account and debit/credit only; grouping merges them into the real
		// rows of the same day key.
		listFluxosPrevistos.addAll(listFacade);
		return listFluxosPrevistos;
	}

	/**
	 * Merges rows with the same day key into the first row seen, which is also the only one given
	 * a week number. vlFluxo sums all values, vlFluxoTotal skips identification O, and vlFluxoAux
	 * subtracts credits and adds debits that are not O. Example: debit rows of 100 (not O) and 40
	 * (O) on one day give vlFluxo 140 and add 100 to both vlFluxoTotal and vlFluxoAux.
	 */
	private List<FluxoPrevistoSemanalReportViewer> agrupaPorDiaContaFluxo(List<FluxoPrevistoSemanalReportViewer> listFluxosPrevistos, FluxoPrevistoSemanalFilter filter) {
		
		//preciso fazer esse hash pois o order by da query se perde no new list do hashMap
		HashMap<GenericKey, FluxoPrevistoSemanalReportViewer> hash = new HashMap<GenericKey, FluxoPrevistoSemanalReportViewer>(); 
		for (FluxoPrevistoSemanalReportViewer fluxo : listFluxosPrevistos) {
			GenericKey key = this.montaKeyDiaContaFluxo(fluxo, filter);
			if (hash.get(key) == null) { // A primeira ocorrencia é que suporta os valores
				if (fluxo.getDtPrevistaPagamento() != null)
					this.setNrSemana(fluxo);
				hash.put(key, fluxo);
			} else {
				hash.get(key).setVlFluxo(DecimalUtil.somar(hash.get(key).getVlFluxo(), fluxo.getVlFluxo(), 2));
			}
			// Applies to the first row too, so its own value enters the totals.
			if (!"O".equals(fluxo.getDmIdentificacaoFluxo()))
				hash.get(key).setVlFluxoTotal(DecimalUtil.somar(hash.get(key).getVlFluxoTotal(), fluxo.getVlFluxo(), 2));
			if ("C".equals(fluxo.getDmDebitoCredito()))
				hash.get(key).setVlFluxoAux(DecimalUtil.somar(hash.get(key).getVlFluxoAux(), fluxo.getVlFluxo()*-1, 2));
			else if ("D".equals(fluxo.getDmDebitoCredito()) && !"O".equals(fluxo.getDmIdentificacaoFluxo())) 
				hash.get(key).setVlFluxoAux(DecimalUtil.somar(hash.get(key).getVlFluxoAux(), fluxo.getVlFluxo(), 2));
		} 
		return new ArrayList<FluxoPrevistoSemanalReportViewer>(hash.values());
	}



	/**
	 * Rows inside the period are keyed by their date; rows outside it, including undated ones, all
	 * share the date part 1 and so merge into a single row per account and debit/credit.
	 */
	private GenericKey montaKeyDiaContaFluxo(FluxoPrevistoSemanalReportViewer fluxo, FluxoPrevistoSemanalFilter filter) {
		
		String data = this.dentroDoPeriodo(fluxo, filter) ? (fluxo.getDtPrevistaPagamento() != null ? fluxo.getDtPrevistaPagamento().toString() : "NULL") : "1";
		
		return new GenericKey( data, fluxo.getIdContaFluxo(), fluxo.getDmDebitoCredito() );
		
	}



	/**
	 * Only rows whose buscaDiaSemana is 1 or 7 are checked against the period, after shifting.
	 * Credits move forward (1 gives +1 day, 7 gives +2) and others move back (1 gives -2, 7 gives
	 * -1). Any other day counts as inside whatever its date; undated rows count as outside.
	 */
	private boolean dentroDoPeriodo(FluxoPrevistoSemanalReportViewer fluxo, FluxoPrevistoSemanalFilter filter) {
		
		if (fluxo.getDtPrevistaPagamento() == null)
			return false;
		
		LocalDate novaData = null;
		
		switch ( DateUtils.buscaDiaSemana(fluxo.getDtPrevistaPagamento()) ) {
			case 1: if (DebitoCredito.CREDITO.equals(fluxo.getDmDebitoCredito())) 
						novaData = fluxo.getDtPrevistaPagamento().plusDays(1);
					else 
						novaData = fluxo.getDtPrevistaPagamento().minusDays(2);
					break;
			case 7: if (DebitoCredito.CREDITO.equals(fluxo.getDmDebitoCredito())) 
							novaData = fluxo.getDtPrevistaPagamento().plusDays(2);
					else 
							novaData = fluxo.getDtPrevistaPagamento().minusDays(1);
					break;
		}
		
		return novaData == null || ( !novaData.isBefore(filter.getDtPeriodoInicial()) && !novaData.isAfter(filter.getDtPeriodoFinal()) ); 
		
	}



	/**
	 * Copies the day row's total, date string, value, auxiliary value and non-O signed value into
	 * the matching weekday columns of the week row, which may be the same object as fluxo. Days 1
	 * and 7 of buscaDiaSemana match no case and so fill no column.
	 */
	private FluxoPrevistoSemanalReportViewer setValoresPorData(FluxoPrevistoSemanalReportViewer fluxo, FluxoPrevistoSemanalReportViewer fluxoAnterior) {
		switch ( DateUtils.buscaDiaSemana(fluxo.getDtPrevistaPagamento()) ) {
			case 2: 
				fluxoAnterior.setVlTotalSegunda(fluxo.getVlFluxoTotal());
				fluxoAnterior.setSegunda(DateTimeFormat.shortDate().print(fluxo.getDtPrevistaPagamento()));
				fluxoAnterior.setVlSegunda(fluxo.getVlFluxo());
				//auxiliar para colocar nas coluna C e D
				fluxoAnterior.setVlSegundaAux(fluxo.getVlFluxoAux());
				fluxoAnterior.setVlSegundaSemO(this.addValorSeNaoForTipoO(fluxo));
				break;
			case 3: 
				fluxoAnterior.setVlTotalTerca(fluxo.getVlFluxoTotal());
				fluxoAnterior.setTerca(DateTimeFormat.shortDate().print(fluxo.getDtPrevistaPagamento()));
				fluxoAnterior.setVlTerca(fluxo.getVlFluxo());
				//auxiliar para colocar nas coluna C e D
				fluxoAnterior.setVlTercaAux(fluxo.getVlFluxoAux());
				fluxoAnterior.setVlTercaSemO(this.addValorSeNaoForTipoO(fluxo));
				break;
			case 4: 
				fluxoAnterior.setVlTotalQuarta(fluxo.getVlFluxoTotal());
				fluxoAnterior.setQuarta(DateTimeFormat.shortDate().print(fluxo.getDtPrevistaPagamento()));
				fluxoAnterior.setVlQuarta(fluxo.getVlFluxo());
				//auxiliar para colocar nas coluna C e D
				fluxoAnterior.setVlQuartaAux(fluxo.getVlFluxoAux());
				fluxoAnterior.setVlQuartaSemO(this.addValorSeNaoForTipoO(fluxo));
				break;
			case 5: 
				fluxoAnterior.setVlTotalQuinta(fluxo.getVlFluxoTotal());
				fluxoAnterior.setQuinta(DateTimeFormat.shortDate().print(fluxo.getDtPrevistaPagamento()));
				fluxoAnterior.setVlQuinta(fluxo.getVlFluxo());
				//auxiliar para colocar nas coluna C e D
				fluxoAnterior.setVlQuintaAux(fluxo.getVlFluxoAux());
				fluxoAnterior.setVlQuintaSemO(this.addValorSeNaoForTipoO(fluxo));
				break;
			case 6: 
				fluxoAnterior.setVlTotalSexta(fluxo.getVlFluxoTotal());
				fluxoAnterior.setSexta(DateTimeFormat.shortDate().print(fluxo.getDtPrevistaPagamento()));
				fluxoAnterior.setVlSexta(fluxo.getVlFluxo());
				//auxiliar para colocar nas coluna C e D
				fluxoAnterior.setVlSextaAux(fluxo.getVlFluxoAux());
				fluxoAnterior.setVlSextaSemO(this.addValorSeNaoForTipoO(fluxo));
				break;
		}
		return fluxoAnterior;
	}
	
	/**
	 * Merges day rows by weekyear, week number, account and debit/credit; the first row met for a
	 * key becomes the week row, and every day row, the first included, is written into its weekday
	 * column.
	 */
	private List<FluxoPrevistoSemanalReportViewer> agrupaComValoresPorSemana(List<FluxoPrevistoSemanalReportViewer> listFluxosPrevistos) {
		
		//preciso fazer esse hash pois o order by da query se perde no new list do hashMap
		HashMap<GenericKey, FluxoPrevistoSemanalReportViewer> hash = new HashMap<GenericKey, FluxoPrevistoSemanalReportViewer>(); 
		for (FluxoPrevistoSemanalReportViewer fluxo : listFluxosPrevistos) {
			GenericKey key = new GenericKey(fluxo.getDtPrevistaPagamento().getWeekyear(), fluxo.getNrSemana(), fluxo.getIdContaFluxo(), fluxo.getDmDebitoCredito() );
			if (hash.get(key) == null) // A primeiro ocorrencia é que suporta os valores
				hash.put(key, fluxo);
			this.setValoresPorData(fluxo, hash.get(key));
		} 
		return new ArrayList<FluxoPrevistoSemanalReportViewer>(hash.values());
	}
	
	/**
	 * Signed value for the SemO columns: 0 for identification O, otherwise as
	 * retornaVlReceberOuPagar.
	 */
	private Double addValorSeNaoForTipoO(FluxoPrevistoSemanalReportViewer fluxo) {
		if ("O".equals(fluxo.getDmIdentificacaoFluxo()))
			return 0.0;
		return this.retornaVlReceberOuPagar(fluxo);
	}

	/**
	 * Debits keep their sign and any other value is negated; for example, a credit of 50 gives
	 * -50.
	 */
	private Double retornaVlReceberOuPagar(FluxoPrevistoSemanalReportViewer fluxo) {
		return "D".equals(fluxo.getDmDebitoCredito()) ? fluxo.getVlFluxo() : fluxo.getVlFluxo()*-1;
	}

	/**
	 * Rows on days 1 and 7 take the ISO week of a date one or two days earlier, depending on
	 * debit/credit; others use their own week. The weekyear used with it in keys still comes from
	 * the unshifted date.
	 */
	private void setNrSemana(FluxoPrevistoSemanalReportViewer fluxo) {
		switch ( DateUtils.buscaDiaSemana(fluxo.getDtPrevistaPagamento()) ) {
			case 1: 
				if (DebitoCredito.CREDITO.equals(fluxo.getDmDebitoCredito()))
					fluxo.setNrSemana(fluxo.getDtPrevistaPagamento().minusDays(1).getWeekOfWeekyear());
				else
					fluxo.setNrSemana(fluxo.getDtPrevistaPagamento().minusDays(2).getWeekOfWeekyear());
				break;
			case 7: 
				if (DebitoCredito.CREDITO.equals(fluxo.getDmDebitoCredito()))
					fluxo.setNrSemana(fluxo.getDtPrevistaPagamento().minusDays(2).getWeekOfWeekyear());
				else
					fluxo.setNrSemana(fluxo.getDtPrevistaPagamento().minusDays(1).getWeekOfWeekyear());
				break;
			default:
				fluxo.setNrSemana(fluxo.getDtPrevistaPagamento().getWeekOfWeekyear());
				break;
		}
	}

	/**
	 * Descending natural order of the debit/credit value.
	 */
	private void ordenaDebitoCredito(List<FluxoPrevistoSemanalReportViewer> listFluxosPrevistos) {
		Collections.sort(listFluxosPrevistos, new Comparator<FluxoPrevistoSemanalReportViewer>() {
			@Override
			public int compare(FluxoPrevistoSemanalReportViewer o1, FluxoPrevistoSemanalReportViewer o2) {
				return o2.getDmDebitoCredito().compareTo(o1.getDmDebitoCredito());
			}
		});
	}

	/**
	 * Ascending by account name, with nulls first; List.sort is stable.
	 */
	private void ordenaPorContaFluxo(List<FluxoPrevistoSemanalReportViewer> listFluxosPrevistos) {
		
		listFluxosPrevistos.sort(Comparator.comparing(fluxo -> fluxo.getNmContaFluxo(), Comparator.nullsFirst(Comparator.naturalOrder())));
		
	}
	
	/**
	 * Ascending by planned date.
	 */
	private void ordenaPorData(List<FluxoPrevistoSemanalReportViewer> listFluxosPrevistos) {
		Collections.sort(listFluxosPrevistos, new Comparator<FluxoPrevistoSemanalReportViewer>() {
			@Override
			public int compare(FluxoPrevistoSemanalReportViewer o1, FluxoPrevistoSemanalReportViewer o2) {
				return o1.getDtPrevistaPagamento().compareTo(o2.getDtPrevistaPagamento());
			}
		});
	}
	
	/**
	 * Compares weekyear first, then nrSemana, so weeks across a year boundary stay in order.
	 */
	private void ordenaPorNrSemana(List<FluxoPrevistoSemanalReportViewer> listFluxosPrevistos) {
		Collections.sort(listFluxosPrevistos, new Comparator<FluxoPrevistoSemanalReportViewer>() {
			@Override
			public int compare(FluxoPrevistoSemanalReportViewer o1, FluxoPrevistoSemanalReportViewer o2) {
				return new CompareToAntaraBuilder()
					.append(o1.getDtPrevistaPagamento().getWeekyear(), o2.getDtPrevistaPagamento().getWeekyear())
					.append(o1.getNrSemana(), o2.getNrSemana())
					.toComparison();
			}
		});
	}

}

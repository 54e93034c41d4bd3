/*
 * Builds the supplier auxiliary-ledger records of a SPED block. It queries one company's supplier
 * entries for the bookkeeping period and groups them by month, then by posting date. For each date
 * it appends one detail record per entry followed by a daily total, then a monthly total for each
 * month and a single annual total at the end. criaDiarioAuxiliarFornecedor drives the flow.
 * criaRegistrosDiarios resets and fills the shared valoresMensais pair, which the caller reads
 * right after, under the same lock, to build the monthly total.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.financeiro.pagar.domain.DiarioAuxiliarFornecedorFilter;
import com.belrifen.antara.financeiro.pagar.domain.DiarioAuxiliarFornecedorReportViewer;
import com.belrifen.antara.geral.bo.GrupoPessoaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.bo.DuplicataReportBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class DiarioAuxiliarFornecedorSpedContabilBuilder {

	@Resource
	IndiceEconomicoBO indiceEconomicoBO;
	@Resource
	private DuplicataReportBO duplicataReportBO;
	@Resource
	private GrupoPessoaBO grupoPessoaBO;

	/**
	 * Running monthly totals shared across calls, index 0 debit and 1 credit; a single instance
	 * holds state between months, so each month is filled and read under the instance lock.
	 */
	private Double[] valoresMensais = new Double[2];

	/**
	 * The filter covers the company and the period. The person-group filter is set only when
	 * cdsGrupoPessoa is non-blank, and then it holds the child group codes returned by
	 * grupoPessoaBO. The event codes are set as given, even when blank. When the query returns no
	 * rows, no monthly records are written and the annual total carries zeros.
	 */
	public void criaDiarioAuxiliarFornecedor(Bloco blocoI, Empresa empresa, LocalDate inicioEscrituracao, LocalDate fimEscrituracao, String cdsGrupoPessoa, String cdsEventoFinanceiro) {
		DiarioAuxiliarFornecedorFilter filter = criaFornecedorFilter(empresa, inicioEscrituracao, fimEscrituracao);
		
		IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);
		// The company's economic index goes into both index slots of the filter.
		filter.setIndiceEconomico(indiceEconomicoEmpresa);
		filter.setIndiceEconomicoEmpresa(indiceEconomicoEmpresa);

		if(StringUtils.isNotBlank(cdsGrupoPessoa)) {
			String cdsGruposPessoasFilhos = grupoPessoaBO.getCdsGruposPessoasFilhos(cdsGrupoPessoa);
			filter.setCdsGruposPessoas(cdsGruposPessoasFilhos);
		}
		
		filter.setCdsEventosFinanceiros(cdsEventoFinanceiro);

		List<DiarioAuxiliarFornecedorReportViewer> resultDiarioAuxiliarFornecedor = duplicataReportBO.queryDiarioAuxiliarFornecedor(filter);
		HashMap<Integer, List<DiarioAuxiliarFornecedorReportViewer>> hashMes = criaHashFornecedorSeparandoListaPorMes(resultDiarioAuxiliarFornecedor);
		Integer ano = inicioEscrituracao.getYear();
		Double vlDebitoTotalAnual = new Double(0);
		Double vlCreditoTotalAnual = new Double(0);

		// A month group exists only once an entry has been added to it, so get(0) always finds an
		// element. The key is month of year alone, so the same month in two different years of the
		// period forms one group, dated by its first entry.
		for (List<DiarioAuxiliarFornecedorReportViewer> listPorMes : hashMes.values()) {
			LocalDate dtLancamento = listPorMes.get(0).getDtLancamento();
			TotalizadorPorPeriodoLivroRazaoAuxiliar totalizadorMensal;
			// Resetting, filling and reading valoresMensais stay under one lock, so another call
			// on this shared instance cannot reset the pair between the fill and the read.
			synchronized (this) {
				criaRegistrosDiarios(listPorMes, blocoI, empresa);
				totalizadorMensal = new TotalizadorPorPeriodoLivroRazaoAuxiliar(dtLancamento.getMonthOfYear(), dtLancamento.getYear(), getVlDebitoMensal(), getVlCreditoMensal());
			}
			blocoI.addRegistro(totalizadorMensal);

			// The annual totals are the sum of the monthly totals: months with debits of 180.0 and
			// 20.0 give an annual debit of 200.0.
			vlDebitoTotalAnual += totalizadorMensal.getVlDebito();
			vlCreditoTotalAnual += totalizadorMensal.getVlCredito();
		}

		// The annual record takes the start date's year.
		TotalizadorPorPeriodoLivroRazaoAuxiliar totalizadorAnual = new TotalizadorPorPeriodoLivroRazaoAuxiliar(ano, vlDebitoTotalAnual, vlCreditoTotalAnual);
		blocoI.addRegistro(totalizadorAnual);
	}

	private DiarioAuxiliarFornecedorFilter criaFornecedorFilter(Empresa empresa, LocalDate inicioEscrituracao, LocalDate fimEscrituracao) {
		DiarioAuxiliarFornecedorFilter filter = new DiarioAuxiliarFornecedorFilter();
		filter.setEmpresas(new ArrayList<Empresa>(Arrays.asList(empresa)));
		filter.setDtInicial(inicioEscrituracao);
		filter.setDtFinal(fimEscrituracao);
		return filter;
	}

	/**
	 * Groups the month's entries by posting date, orders the groups by date and resets the monthly
	 * pair. For each date it appends each entry's detail record and a daily total, then adds the
	 * day's sums to the pair. For example, a date with credits of 100.0 and 50.0 gives a daily
	 * credit of 150.0, and with a later date of 30.0 the monthly credit ends at 180.0. The pair
	 * must be read before the next call, because that call resets it.
	 */
	public void criaRegistrosDiarios(List<DiarioAuxiliarFornecedorReportViewer> listMes, Bloco blocoI, Empresa empresa) {

		HashMap<String, List<DiarioAuxiliarFornecedorReportViewer>> hashDiario = criaHashFornecedorSeparandoListaPorData(listMes);
		List<List<DiarioAuxiliarFornecedorReportViewer>> listOrdenada = new ArrayList<List<DiarioAuxiliarFornecedorReportViewer>>(hashDiario.values());
		ordenaLista(listOrdenada);
		Double vlCreditoDia, vlDebitoDia;
		initValoresMensais();
		for (List<DiarioAuxiliarFornecedorReportViewer> listPorData : listOrdenada) {
			vlCreditoDia = 0.0;
			vlDebitoDia = 0.0;

			for (DiarioAuxiliarFornecedorReportViewer viewer : listPorData) {
				Registro detalheLivroRazaoAuxiliar = new DetalhesLivroRazaoAuxiliar(viewer);
				blocoI.addRegistro(detalheLivroRazaoAuxiliar);
				// The daily sums go through DecimalUtil.somar with 10 as its first argument
				// instead of plain Double addition.
				vlCreditoDia = DecimalUtil.somar(10, vlCreditoDia, viewer.getVlCredito());
				vlDebitoDia = DecimalUtil.somar(10, vlDebitoDia, viewer.getVlDebito());

			}
			TotalizadorPorPeriodoLivroRazaoAuxiliar totalizadorDiario = new TotalizadorPorPeriodoLivroRazaoAuxiliar(listPorData.get(0).getDtLancamento(), vlDebitoDia, vlCreditoDia);
			blocoI.addRegistro(totalizadorDiario);
			addVlCreditoMensal(vlCreditoDia);
			addVlDebitoMensal(vlDebitoDia);

		}

	}

	/**
	 * Orders the day groups by the posting date of their first entry. Every entry in a group
	 * shares that date, so the groups end up in ascending day order.
	 */
	private void ordenaLista(List<List<DiarioAuxiliarFornecedorReportViewer>> listOrdenada) {
		Collections.sort(listOrdenada, new Comparator<List<DiarioAuxiliarFornecedorReportViewer>>() {
			@Override
			public int compare(List<DiarioAuxiliarFornecedorReportViewer> o1, List<DiarioAuxiliarFornecedorReportViewer> o2) {
				return o1.get(0).getDtLancamento().compareTo(o2.get(0).getDtLancamento());
			}

		});

	}

	/**
	 * The key is month of year (1 to 12). Within each list, entries keep the order the query
	 * returned them in.
	 */
	private HashMap<Integer, List<DiarioAuxiliarFornecedorReportViewer>> criaHashFornecedorSeparandoListaPorMes(List<DiarioAuxiliarFornecedorReportViewer> listDiarioAuxiliarFornecedor) {
		HashMap<Integer, List<DiarioAuxiliarFornecedorReportViewer>> hash = new HashMap<Integer, List<DiarioAuxiliarFornecedorReportViewer>>();
		for (DiarioAuxiliarFornecedorReportViewer viewer : listDiarioAuxiliarFornecedor) {
			Integer key = viewer.getDtLancamento().getMonthOfYear();
			if (hash.get(key) == null) {
				hash.put(key, new ArrayList<DiarioAuxiliarFornecedorReportViewer>());
			}
			hash.get(key).add(viewer);
		}
		return hash;
	}

	private HashMap<String, List<DiarioAuxiliarFornecedorReportViewer>> criaHashFornecedorSeparandoListaPorData(List<DiarioAuxiliarFornecedorReportViewer> listDiarioAuxiliarFornecedor) {
		HashMap<String, List<DiarioAuxiliarFornecedorReportViewer>> hash = new HashMap<String, List<DiarioAuxiliarFornecedorReportViewer>>();
		for (DiarioAuxiliarFornecedorReportViewer viewer : listDiarioAuxiliarFornecedor) {
			// LocalDate text has the form yyyy-MM-dd, so entries with equal dates share one key.
			String key = viewer.getDtLancamento().toString();
			if (hash.get(key) == null) {
				hash.put(key, new ArrayList<DiarioAuxiliarFornecedorReportViewer>());
			}
			hash.get(key).add(viewer);
		}
		return hash;
	}

	/**
	 * Runs at the start of each month's fill so that the sums of the previous month do not carry
	 * over.
	 */
	private void initValoresMensais() {
		// Indice 0 = Debito, 1 = Credito
		valoresMensais[0] = new Double(0);
		valoresMensais[1] = new Double(0);
	}

	private Double getVlDebitoMensal() {
		return valoresMensais[0];
	}

	private Double getVlCreditoMensal() {
		return valoresMensais[1];
	}

	private void addVlDebitoMensal(Double valor) {
		valoresMensais[0] += valor;
	}

	private void addVlCreditoMensal(Double valor) {
		valoresMensais[1] += valor;
	}

}

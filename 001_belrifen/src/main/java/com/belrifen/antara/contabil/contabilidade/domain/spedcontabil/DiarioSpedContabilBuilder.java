/*
 * Builds auxiliary-ledger records for either clients or suppliers from a single row type. The
 * chosen query returns one company's entries for the period, which are grouped by month and then
 * by posting date. For each date the block receives the entry details plus a daily total, then a
 * monthly total for each month and one annual total. criaRegistrosDiarios resets and fills the
 * shared valoresMensais pair, and criaDiarioAuxiliar reads it right after under the instance lock,
 * so one month's fill and read are not interleaved with another call.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.DiarioAuxiliarFornecedorFilter;
import com.belrifen.antara.financeiro.pagar.domain.DiarioAuxiliarReportViewer;
import com.belrifen.antara.financeiro.receber.domain.DiarioAuxiliarClienteFilter;
import com.belrifen.antara.geral.domain.Empresa;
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

import org.joda.time.LocalDate;

@AntaraService
public class DiarioSpedContabilBuilder {

	@Resource
	private DuplicataReportBO duplicataReportBO;

	/**
	 * Monthly running totals held by the instance. They hold the current month only between
	 * initValoresMensais and the read that follows it.
	 */
	private Double[] valoresMensais = new Double[2];

	/**
	 * CLIENTE selects the client query; any other value, null included, selects the supplier
	 * query. Both return DiarioAuxiliarReportViewer rows, so everything after the query is shared.
	 * Month keys are month of year alone, so the same month in two years of the period forms one
	 * group, dated by its first entry.
	 */
	public void criaDiarioAuxiliar(Bloco blocoI, Empresa empresa, LocalDate inicioEscrituracao, LocalDate fimEscrituracao, ClienteFornecedor clienteFornecedor) {
		HashMap<Integer, List<DiarioAuxiliarReportViewer>> hashMes;
		
		if (ClienteFornecedor.CLIENTE.equals(clienteFornecedor)) {
			DiarioAuxiliarClienteFilter filter = criaClienteFilter(empresa, inicioEscrituracao, fimEscrituracao);
			hashMes = criaHashSeparandoListaPorMes(duplicataReportBO.queryDiarioAuxiliarSpedCliente(filter));
		}
		else {
			DiarioAuxiliarFornecedorFilter filter = criaFornecedorFilter(empresa, inicioEscrituracao, fimEscrituracao);
			hashMes = criaHashSeparandoListaPorMes(duplicataReportBO.queryDiarioAuxiliarSpedFornecedor(filter));
		}

		Integer ano = inicioEscrituracao.getYear();
		Double vlDebitoTotalAnual = new Double(0);
		Double vlCreditoTotalAnual = new Double(0);

		// Every month group holds at least one entry, because groups are created only when an
		// entry is added.
		for (List<DiarioAuxiliarReportViewer> listPorMes : hashMes.values()) {
			LocalDate dtLancamento = listPorMes.get(0).getDtLancamento();
			TotalizadorPorPeriodoLivroRazaoAuxiliar totalizadorMensal;
			// The fill and the read of the pair share one lock. Without it, a concurrent call
			// could reset the totals before this month's values are read.
			synchronized (this) {
				criaRegistrosDiarios(listPorMes, blocoI, empresa);
				totalizadorMensal = new TotalizadorPorPeriodoLivroRazaoAuxiliar(dtLancamento.getMonthOfYear(), dtLancamento.getYear(), getVlDebitoMensal(), getVlCreditoMensal());
			}
			blocoI.addRegistro(totalizadorMensal);

			// Summing the monthly totals: months with credits of 500.0 and 250.0 give an annual
			// credit of 750.0.
			vlDebitoTotalAnual += totalizadorMensal.getVlDebito();
			vlCreditoTotalAnual += totalizadorMensal.getVlCredito();
		}

		// The annual record is labelled with the start date's year, even when the period ends in a
		// later year.
		TotalizadorPorPeriodoLivroRazaoAuxiliar totalizadorAnual = new TotalizadorPorPeriodoLivroRazaoAuxiliar(ano, vlDebitoTotalAnual, vlCreditoTotalAnual);
		blocoI.addRegistro(totalizadorAnual);
	}

	/**
	 * Resets the monthly pair, then walks the date groups in ascending order, appending each
	 * entry's detail record and a daily total. For example, debits of 40.0 and 60.0 on one date
	 * give a daily debit of 100.0, which is then added to the monthly debit. The sums here use
	 * plain Double addition.
	 */
	public void criaRegistrosDiarios(List<DiarioAuxiliarReportViewer> listMes, Bloco blocoI, Empresa empresa) {

		HashMap<String, List<DiarioAuxiliarReportViewer>> hashDiario = criaHashSeparandoListaPorData(listMes);
		List<List<DiarioAuxiliarReportViewer>> listOrdenada = new ArrayList<List<DiarioAuxiliarReportViewer>>(hashDiario.values());
		ordenaLista(listOrdenada);
		Double vlCreditoDia, vlDebitoDia;
		initValoresMensais();
		for (List<DiarioAuxiliarReportViewer> listPorData : listOrdenada) {
			vlCreditoDia = new Double(0);
			vlDebitoDia = new Double(0);
			
			for (DiarioAuxiliarReportViewer viewer : listPorData) {
				Registro detalheLivroRazaoAuxiliar = new DetalhesLivroRazaoAuxiliar(viewer);
				blocoI.addRegistro(detalheLivroRazaoAuxiliar);
				vlCreditoDia += viewer.getVlCredito();
				vlDebitoDia += viewer.getVlDebito();
				
			}
			TotalizadorPorPeriodoLivroRazaoAuxiliar totalizadorDiario = new TotalizadorPorPeriodoLivroRazaoAuxiliar(listPorData.get(0).getDtLancamento(), vlDebitoDia, vlCreditoDia);
			blocoI.addRegistro(totalizadorDiario);
			addVlCreditoMensal(vlCreditoDia);
			addVlDebitoMensal(vlDebitoDia);

		}
	}

	/**
	 * Sorts the date groups by the date of their first entry, which every entry in the group
	 * shares.
	 */
	private void ordenaLista(List<List<DiarioAuxiliarReportViewer>> listOrdenada) {
		Collections.sort(listOrdenada, new Comparator<List<DiarioAuxiliarReportViewer>>() {
			@Override
			public int compare(List<DiarioAuxiliarReportViewer> o1, List<DiarioAuxiliarReportViewer> o2) {
				return o1.get(0).getDtLancamento().compareTo(o2.get(0).getDtLancamento());
			}
		});

	}

	private void initValoresMensais() {
		// Indice 0 = Debito, 1 = Credito
		valoresMensais[0] = new Double(0);
		valoresMensais[1] = new Double(0);
	}

	/**
	 * The client filter takes the company directly, while the supplier filter takes it as a
	 * one-element list.
	 */
	private DiarioAuxiliarClienteFilter criaClienteFilter(Empresa empresa, LocalDate inicioEscrituracao, LocalDate fimEscrituracao) {
		DiarioAuxiliarClienteFilter filter = new DiarioAuxiliarClienteFilter();
		filter.setEmpresa(empresa);
		filter.setDtInicial(inicioEscrituracao);
		filter.setDtFinal(fimEscrituracao);
		return filter;
	}

	private DiarioAuxiliarFornecedorFilter criaFornecedorFilter(Empresa empresa, LocalDate inicioEscrituracao, LocalDate fimEscrituracao) {
		DiarioAuxiliarFornecedorFilter filter = new DiarioAuxiliarFornecedorFilter();
		filter.setEmpresas(new ArrayList<Empresa>(Arrays.asList(empresa)));
		filter.setDtInicial(inicioEscrituracao);
		filter.setDtFinal(fimEscrituracao);
		return filter;
	}

	private HashMap<String, List<DiarioAuxiliarReportViewer>> criaHashSeparandoListaPorData(List<DiarioAuxiliarReportViewer> listDiarioAuxiliar) {
		HashMap<String, List<DiarioAuxiliarReportViewer>> hash = new HashMap<String, List<DiarioAuxiliarReportViewer>>();
		for (DiarioAuxiliarReportViewer viewer : listDiarioAuxiliar) {
			// LocalDate text is yyyy-MM-dd, so equal posting dates map to the same group.
			String key = viewer.getDtLancamento().toString();
			if (hash.get(key) == null) {
				hash.put(key, new ArrayList<DiarioAuxiliarReportViewer>());
			}
			hash.get(key).add(viewer);
		}
		return hash;
	}

	/**
	 * Groups the entries by month of year (1 to 12), keeping the query order inside each list.
	 */
	private HashMap<Integer, List<DiarioAuxiliarReportViewer>> criaHashSeparandoListaPorMes(List<DiarioAuxiliarReportViewer> listDiarioAuxiliar) {
		HashMap<Integer, List<DiarioAuxiliarReportViewer>> hash = new HashMap<Integer, List<DiarioAuxiliarReportViewer>>();
		for (DiarioAuxiliarReportViewer viewer : listDiarioAuxiliar) {
			Integer key = viewer.getDtLancamento().getMonthOfYear();
			if (hash.get(key) == null) {
				hash.put(key, new ArrayList<DiarioAuxiliarReportViewer>());
			}
			hash.get(key).add(viewer);
		}
		return hash;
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

/*
 * Writes the customer auxiliary ledger into block I. Receivable entries for the company and period
 * are queried, then grouped by month and, within each month, by day in date order. Each entry
 * becomes an I550 detail, each day ends with a daily total, each month with a monthly total, and
 * the run with one annual total. The month's running debit and credit live in the shared
 * valoresMensais array: criaRegistrosDiarios resets and fills it, and criaDiarioAuxiliarCliente
 * reads it right after, inside synchronized(this).
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.financeiro.receber.domain.DiarioAuxiliarClienteFilter;
import com.belrifen.antara.financeiro.receber.domain.DiarioAuxiliarClienteReportViewer;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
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
public class DiarioAuxiliarClienteSpedContabilBuilder {
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource
	private DuplicataReportBO duplicataReportBO;
	
	/**
	 * Index 0 holds the current month's debit total and index 1 its credit total. It is an
	 * instance field, so every call on the same instance shares it.
	 */
	private Double[] valoresMensais = new Double[2];
	
	public void criaDiarioAuxiliarCliente(Bloco blocoI, Empresa empresa, LocalDate inicioEscrituracao, LocalDate fimEscrituracao) {
		HashMap<Integer, List<DiarioAuxiliarClienteReportViewer>> hashMes = null;
		Integer ano = 0;
		
		DiarioAuxiliarClienteFilter filter = criaClienteFilter(empresa, inicioEscrituracao, fimEscrituracao);

		// The company's economic index is looked up once and set both as the filter's index and as
		// its company index.
		IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);
		filter.setIndiceEconomico(indiceEconomicoEmpresa);
		filter.setIndiceEconomicoEmpresa(indiceEconomicoEmpresa);
		
		//Verifica quantos meses serão implementados pelo sped e os agrupa
		hashMes = criaHashClienteSeparandoListaPorMes(duplicataReportBO.queryDiarioAuxiliarCliente(filter));
		
		// The year comes from the start of the bookkeeping period and is used only by the annual
		// total. With no entries, an annual total with zero debit and credit is still added.
		ano = inicioEscrituracao.getYear();
		Double vlDebitoTotalAnual = new Double(0);
		Double vlCreditoTotalAnual = new Double(0);
		
		for (List<DiarioAuxiliarClienteReportViewer> listPorMes : hashMes.values()) {
			//Criar Lançamentos
			LocalDate dtLancamento = listPorMes.get(0).getDtLancamento();
			
			TotalizadorPorPeriodoLivroRazaoAuxiliar totalizadorMensal;
			// The lock keeps the reset and accumulation in criaRegistrosDiarios together with the
			// reading of the monthly totals, so another call on this instance cannot reset
			// valoresMensais in between.
			synchronized (this) {
				criaRegistrosDiarios(listPorMes, blocoI, empresa);
				
				// mês + ano + vlTotalDebito + vlTotalCredito
				totalizadorMensal = new TotalizadorPorPeriodoLivroRazaoAuxiliar(dtLancamento.getMonthOfYear(), dtLancamento.getYear(), getVlDebitoMensal(), getVlCreditoMensal());
			}
			blocoI.addRegistro(totalizadorMensal);
			
			// Annual totals are the sum of the monthly ones: months with debits 100 and 50 give
			// 150.
			vlDebitoTotalAnual += totalizadorMensal.getVlDebito();
			vlCreditoTotalAnual += totalizadorMensal.getVlCredito();
		}
		
		//Anual não contem mes de lançamento, ao invés disso conta com ano do exercicio analisado
		TotalizadorPorPeriodoLivroRazaoAuxiliar totalizadorAnual = new TotalizadorPorPeriodoLivroRazaoAuxiliar(ano, vlDebitoTotalAnual, vlCreditoTotalAnual);
		blocoI.addRegistro(totalizadorAnual);
	}

	/**
	 * Resets valoresMensais and then adds each day's totals to it, so the caller must read the
	 * monthly totals after this returns and before any other call to it.
	 */
	public void criaRegistrosDiarios(List<DiarioAuxiliarClienteReportViewer> listMes, Bloco blocoI, Empresa empresa) {
		HashMap<String, List<DiarioAuxiliarClienteReportViewer>> hashDiario = null;
		
		//Verifica quantos dias serão implementados pelo sped e os agrupa
		hashDiario = criaHashClienteSeparandoListaPorData(listMes);
		
		// Each day list shares a single date, so sorting the lists by their first entry puts the
		// days in chronological order.
		List<List<DiarioAuxiliarClienteReportViewer>> listOrdenada = new ArrayList<List<DiarioAuxiliarClienteReportViewer>>(hashDiario.values());
		ordenaLista(listOrdenada);
		
		initValoresMensais();
		for (List<DiarioAuxiliarClienteReportViewer> listPorData : listOrdenada) {
			//Criar Lançamentos
			Double vlCreditoDia = new Double(0);
			Double vlDebitoDia = new Double(0);
			
			for (DiarioAuxiliarClienteReportViewer viewer : listPorData) {
				Registro detalheLivroRazaoAuxiliar = new DetalhesLivroRazaoAuxiliar(viewer);
				blocoI.addRegistro(detalheLivroRazaoAuxiliar);
				
				//Acumula os totais do dia
				vlCreditoDia += viewer.getVlCredito();
				vlDebitoDia += viewer.getVlDebito();
			}
			
			// vlTotalDebitoDia	+vlTotalCreditoDia
			TotalizadorPorPeriodoLivroRazaoAuxiliar totalizadorDiario = new TotalizadorPorPeriodoLivroRazaoAuxiliar(listPorData.get(0).getDtLancamento(), vlDebitoDia, vlCreditoDia);
			blocoI.addRegistro(totalizadorDiario);
			
			addVlCreditoMensal(vlCreditoDia);
			addVlDebitoMensal(vlDebitoDia);
		}
	}

	private void ordenaLista(List<List<DiarioAuxiliarClienteReportViewer>> listOrdenada) {
		//Ordena por lancamento
		Collections.sort(listOrdenada, new Comparator<List<DiarioAuxiliarClienteReportViewer>>(){
			public int compare(List<DiarioAuxiliarClienteReportViewer> o1, List<DiarioAuxiliarClienteReportViewer> o2) {
				return o1.get(0).getDtLancamento().compareTo(o2.get(0).getDtLancamento());
			}
		});
	}

	private void initValoresMensais() {
		valoresMensais[0] = new Double(0);
		valoresMensais[1] = new Double(0);
	}
	
	private DiarioAuxiliarClienteFilter criaClienteFilter(Empresa empresa, LocalDate inicioEscrituracao, LocalDate fimEscrituracao) {
		DiarioAuxiliarClienteFilter filter = new DiarioAuxiliarClienteFilter();
		
		filter.setListaEmpresa(new ArrayList<Empresa>(Arrays.asList(empresa)));
		filter.setEmpresa(empresa);
		filter.setDtInicial(inicioEscrituracao);
		filter.setDtFinal(fimEscrituracao);
		
		return filter;
	}

	private HashMap<String, List<DiarioAuxiliarClienteReportViewer>> criaHashClienteSeparandoListaPorData(List<DiarioAuxiliarClienteReportViewer> listDiarioAuxiliarCliente) {
		HashMap<String, List<DiarioAuxiliarClienteReportViewer>> hash = new HashMap<String, List<DiarioAuxiliarClienteReportViewer>>();
		for (DiarioAuxiliarClienteReportViewer viewer : listDiarioAuxiliarCliente) {
			String key = viewer.getDtLancamento().toString();
			if (hash.get(key) == null) {
				hash.put( key, new ArrayList<DiarioAuxiliarClienteReportViewer>() );
			}
			hash.get(key).add(viewer);
		}
		return hash;
	}

	private HashMap<Integer, List<DiarioAuxiliarClienteReportViewer>> criaHashClienteSeparandoListaPorMes(List<DiarioAuxiliarClienteReportViewer> listDiarioAuxiliarCliente) {
		HashMap<Integer, List<DiarioAuxiliarClienteReportViewer>> hash = new HashMap<Integer, List<DiarioAuxiliarClienteReportViewer>>();
		for (DiarioAuxiliarClienteReportViewer viewer : listDiarioAuxiliarCliente) {
			Integer key = viewer.getDtLancamento().getMonthOfYear();
			if (hash.get(key) == null) {
				hash.put( key, new ArrayList<DiarioAuxiliarClienteReportViewer>() );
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

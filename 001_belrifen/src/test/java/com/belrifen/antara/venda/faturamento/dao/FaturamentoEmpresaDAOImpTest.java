/*
 * Runs the real FaturamentoEmpresaDAOImp.reportManager through a Mockito spy whose query methods
 * are stubbed, so each test decides the rows the report is built from. It then reads the totals
 * sub-report of the first report. Each test checks export, affiliated and grand totals on a few
 * hand-made rows. The helpers linha and totais build the rows and the fixed filter: matriz 1,
 * Brazil, March 2024.
 */
package com.belrifen.antara.venda.faturamento.dao;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;

import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.venda.faturamento.report.FaturamentoEmpresaFilter;
import com.belrifen.antara.venda.faturamento.report.FaturamentoEmpresaSubCross;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;

/** The totals sub-report of the company billing report, on rows standing in for the query's. */
public class FaturamentoEmpresaDAOImpTest {

	/**
	 * Each row is its own matriz: company and matriz share the same code and name. The issue date
	 * lies inside the filter's March 2024 range.
	 */
	private static FaturamentoEmpresaSubCross linha(Integer cdMatriz, String nmMatriz, String cdPais, String nmPais, double vlItem) {
		FaturamentoEmpresaSubCross linha = new FaturamentoEmpresaSubCross();
		linha.setCdEmpresa(cdMatriz);
		linha.setCdMatriz(cdMatriz);
		linha.setNmEmpresa(nmMatriz);
		linha.setNmMatriz(nmMatriz);
		linha.setCdPaisCliente(cdPais);
		linha.setNmPaisCliente(nmPais);
		linha.setDtEmissao(new LocalDate(2024, 3, 5));
		linha.setVlItem(vlItem);
		return linha;
	}

	/** The totals sub-report of a run over the given rows, for main matriz 1 in Brazil; no client is affiliated. */
	private static List<FaturamentoEmpresaSubCross> totais(FaturamentoEmpresaSubCross... linhas) {
		// The main company sits in country 1058 BRASIL; test rows from another country code are
		// the ones the assertions below count as export.
		Pais brasil = new Pais();
		brasil.setCdPais("1058");
		brasil.setNmPais("BRASIL");
		UnidadeFederativa uf = new UnidadeFederativa();
		uf.setPais(brasil);
		Cidade cidade = new Cidade();
		cidade.setUnidadeFederativa(uf);
		Empresa empresa = new Empresa();
		empresa.setCidade(cidade);
		FaturamentoEmpresaFilter filter = new FaturamentoEmpresaFilter();
		filter.setEmpresa(empresa);
		filter.setCdEmpresa(1);
		filter.setDmTipoEmpresa("M");
		filter.setDtInicial(new LocalDate(2024, 3, 1));
		filter.setDtFinal(new LocalDate(2024, 3, 31));
		filter.setIndiceEconomico(new IndiceEconomico());
		// A spy runs the real reportManager while the two query methods are replaced. doReturn is
		// used because it does not call the real method while stubbing.
		FaturamentoEmpresaDAOImp dao = spy(new FaturamentoEmpresaDAOImp());
		// Every named query for FaturamentoEmpresaSubCross answers with the same resizable list.
		// The ArrayList wrapper matters because Arrays.asList alone is fixed-size.
		doReturn(new ArrayList<>(Arrays.asList(linhas))).when(dao).namedQuery(eq(FaturamentoEmpresaSubCross.class), anyString(), anyMap());
		// The plain string query answers with no rows, matching the no-affiliated-client case the
		// helper describes.
		doReturn(new ArrayList<String>()).when(dao).query(anyString());
		// Only the first report's totals sub-report is returned; the tests read a matriz line at
		// index 0 and the grand total as its last entry.
		return dao.reportManager(filter).get(0).getSubRepTotais();
	}

	@Test
	public void totalGeralSomaColigadasEExportacaoDeCadaMatriz() {
		// Worked case: ALFA in Argentina sells 100 and BETA in Brazil sells 30. The grand total is
		// 100 + 30 = 130, export is only the Argentina 100, and affiliated is 130 although no
		// client is affiliated.
		List<FaturamentoEmpresaSubCross> totais = totais(linha(2, "ALFA", "0639", "ARGENTINA", 100d), linha(3, "BETA", "1058", "BRASIL", 30d));

		FaturamentoEmpresaSubCross totalGeral = totais.get(totais.size() - 1);
		assertEquals(130d, totalGeral.getVlTotal(), 0d);
		assertEquals(100d, totalGeral.getVlExportacao(), 0d);
		assertEquals(130d, totalGeral.getVlColigadas(), 0d);
	}

	@Test
	public void exportacaoEColigadasSomamTodasAsLinhasDaMatriz() {
		// Both rows belong to matriz 2, one Brazilian (30) and one Argentine (100). Its line must
		// add the whole matriz: export 100 and affiliated 30 + 100 = 130, not just one row.
		List<FaturamentoEmpresaSubCross> totais = totais(linha(2, "ALFA", "1058", "BRASIL", 30d), linha(2, "ALFA", "0639", "ARGENTINA", 100d));

		FaturamentoEmpresaSubCross alfa = totais.get(0);
		assertEquals(100d, alfa.getVlExportacao(), 0d);
		assertEquals(130d, alfa.getVlColigadas(), 0d);
	}

	@Test
	public void vendaInternaDaEmpresaPrincipalNaoEhExportacao() {
		// The row's code 1 equals the filter's cdEmpresa and its country 1058 equals the
		// company's, so the 40 must not show up as export.
		List<FaturamentoEmpresaSubCross> totais = totais(linha(1, "MATRIZ", "1058", "BRASIL", 40d));

		assertEquals(0d, totais.get(totais.size() - 1).getVlExportacao(), 0d);
	}
}

/*
 * Tests generation of the DFC file through its facade. The first test expects a refusal while no
 * accounting parameter exists. It then adds the parameters, company and municipality data, a
 * purchase note with a taxed and an exempt item and a freight bill, and checks the fixed-width
 * lines of quadro 17 and quadro 22, each ending in CRLF. The second test checks that the header's
 * last field counts the lines below it. The helpers store one note per call, and one nature per
 * item.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.TipoDocumentoDFCEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.FinanceiroIntegrationTestCase;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.geral.domain.MunicipioDmd;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * DFC: the released entries of the fiscal book are summed by CFOP group into quadro 17 lines
 * (accounting value, ICMS base, exempt, other), and freight and utility bills by municipality
 * into quadro 22.
 */
public class DeclaracaoFiscoContabilIT extends FinanceiroIntegrationTestCase {

	@Resource
	private DeclaracaoFiscoContabilFacade declaracaoFiscoContabilFacade;

	@Test
	public void quadroDeEntradasSomaOsItensPorGrupoDeCfop() throws Exception {
		// The filter asks for a normal DFC covering the whole current month.
		DeclaracaoFiscoContabilFilter filter = new DeclaracaoFiscoContabilFilter();
		filter.setEmpresa(empresa);
		filter.setTipoDocumento(TipoDocumentoDFCEnum.NORMAL);
		filter.setGeraDFC(true);
		filter.setDtInicial(hoje.dayOfMonth().withMinimumValue());
		filter.setDtFinal(hoje.dayOfMonth().withMaximumValue());
		// Without the company's accounting parameters (the accountant) the file is refused.
		try {
			declaracaoFiscoContabilFacade.gerarDFC(filter);
			fail();
		} catch (BusinessRuleException e) {
			assertTrue(e.getMessage().contains(DefaultMessages.get("DEVE_EXISTIR_PARAMETRO_CONTABIL_PARA_A_EMPRESA_LOGADA")));
		}

		// The accountant's CPF, the company's CNPJ and state registration, and the DMD
		// municipality of the supplier's city are set before the notes are stored.
		ParametroContabil parametroContabil = criaParametroContabil();
		parametroContabil.setDsCpfContador("111.444.777-35");
		empresa.setNrCnpjCpf("12345678000195");
		empresa.setNrInscricaoEstadual("0960000011");
		MunicipioDmd municipio = new MunicipioDmd();
		municipio.setCdMunicipioDmd(4321);
		municipio.setNmMunicipioDmd("PORTO ALEGRE");
		dao.save(municipio);
		pessoa.getCidade().setMunicipioDmd(municipio);
		// a taxed purchase inside the state and an exempt one from another state
		NotaEntradaEscrita compra = nota("4711", null);
		// The CFOP 1101 item is taxed at 1000 on a base of 1000. The CFOP 2101 item is 500 with a
		// base of 0 and dmIcms "2".
		item(compra, 1101, 1000D, 1000D, "1");
		item(compra, 2101, 500D, 0D, "2");
		// a freight bill also goes to quadro 22, under the supplier's municipality
		NotaEntradaEscrita frete = nota("815", ModeloDocumento.NOTA_FISCAL_SERVICO_TRANSPORTE);
		item(frete, 1352, 300D, 300D, "1");
		dao.flush();
		dao.clearSession();

		// The expected start of the file contains the state registration, the CNPJ, the current
		// year and the accountant's CPF without dots and dash, as set above.
		String dfc = new String(declaracaoFiscoContabilFacade.gerarDFC(filter));
		assertTrue(dfc, dfc.startsWith("121096000001112345678000195" + hoje.getYear() + "00F1114447773500008"));
		assertTrue(dfc, dfc.contains("20801000000000100000\r\n"));
		assertTrue(dfc, dfc.contains("20826000000000100000\r\n"));
		assertTrue(dfc, dfc.contains("20809000000000050000\r\n"));
		assertTrue(dfc, dfc.contains("20859000000000050000\r\n"));
		assertTrue(dfc, dfc.contains("20805000000000030000\r\n"));
		// The file must end with the quadro 22 line, which holds the code 4321 given to the
		// supplier's municipality.
		assertTrue(dfc, dfc.endsWith("24321000000000030000\r\n"));
	}

	@Test
	public void cabecalhoContaAsLinhasDeTodosOsQuadros() throws Exception {
		DeclaracaoFiscoContabilFilter filter = new DeclaracaoFiscoContabilFilter();
		filter.setEmpresa(empresa);
		filter.setTipoDocumento(TipoDocumentoDFCEnum.NORMAL);
		filter.setGeraDFC(true);
		filter.setDtInicial(hoje.dayOfMonth().withMinimumValue());
		filter.setDtFinal(hoje.dayOfMonth().withMaximumValue());
		ParametroContabil parametroContabil = criaParametroContabil();
		parametroContabil.setDsCpfContador("111.444.777-35");
		empresa.setNrCnpjCpf("12345678000195");
		empresa.setNrInscricaoEstadual("0960000011");
		MunicipioDmd municipio = new MunicipioDmd();
		municipio.setCdMunicipioDmd(4321);
		municipio.setNmMunicipioDmd("PORTO ALEGRE");
		dao.save(municipio);
		pessoa.getCidade().setMunicipioDmd(municipio);
		// a freight bill gives quadro 17 lines and a quadro 22 line
		NotaEntradaEscrita frete = nota("815", ModeloDocumento.NOTA_FISCAL_SERVICO_TRANSPORTE);
		item(frete, 1352, 300D, 300D, "1");
		dao.flush();
		dao.clearSession();

		// String.split drops the trailing empty string after the last CRLF, so linhas.length - 1
		// is the number of lines after the header.
		String[] linhas = new String(declaracaoFiscoContabilFacade.gerarDFC(filter)).split("\r\n");
		// The header ends with the number of data lines that follow it.
		assertTrue(linhas[0], linhas[0].endsWith(" " + (linhas.length - 1)));
	}

	/**
	 * Each call saves its own species: abbreviation "NFE" when no model is given, otherwise "CTE"
	 * with that model. The note is dated today, with situation "1", and is posted and released,
	 * with an empty item list that item fills.
	 */
	private NotaEntradaEscrita nota(String nrNota, ModeloDocumento modelo) {
		EspecieNotaFiscal especie = new EspecieNotaFiscal();
		especie.setNmAbreviatura(modelo == null ? "NFE" : "CTE");
		especie.setModeloDocumento(modelo);
		dao.save(especie);
		NotaEntradaEscrita nota = new NotaEntradaEscrita();
		nota.setEmpresa(empresa);
		nota.setPessoa(pessoa);
		nota.setEspecieNotaFiscal(especie);
		nota.setNrNotaFiscalFornecedor(nrNota);
		nota.setDtEmissao(hoje);
		nota.setDtEntrada(hoje);
		nota.setDmSituacao("1");
		nota.setDmLancamentoEfetivado("S");
		nota.setDmNotaLiberada("S");
		nota.setItensEntradasEscritas(new ArrayList<>());
		dao.save(nota);
		return nota;
	}

	/**
	 * Each item gets its own nature with code cfop and a single item nature (sequence 1). Its
	 * sequence is the list size plus one, so the first item is 1 and the second 2. ICMS is 17% of
	 * the base (1000 gives 170, 0 gives 0), and IPI is 0.
	 */
	private void item(NotaEntradaEscrita nota, int cfop, double vlContabil, double vlBaseIcms, String dmIcms) {
		NaturezaOperacao natureza = new NaturezaOperacao();
		natureza.setCdNaturezaOperacao(cfop);
		natureza.setNmNaturezaOperacao("COMPRA " + cfop);
		dao.save(natureza);
		ItemNatureza itemNatureza = new ItemNatureza();
		itemNatureza.setNaturezaOperacao(natureza);
		itemNatureza.setSqItemNatureza(1);
		itemNatureza.setNmItemNatureza("COMPRA DE INSUMOS");
		dao.save(itemNatureza);
		ItemEntradaEscrita item = new ItemEntradaEscrita();
		item.setNotaEntradaEscrita(nota);
		item.setEmpresa(empresa);
		item.setPessoa(pessoa);
		item.setItemNatureza(itemNatureza);
		item.setSqItemEntradaEscrita(nota.getItensEntradasEscritas().size() + 1);
		item.setVlContabil(vlContabil);
		item.setVlBaseIcms(vlBaseIcms);
		item.setVlIcms(vlBaseIcms * 0.17);
		item.setVlIpi(0D);
		item.setDmIcms(dmIcms);
		nota.getItensEntradasEscritas().add(item);
		dao.save(item);
	}
}

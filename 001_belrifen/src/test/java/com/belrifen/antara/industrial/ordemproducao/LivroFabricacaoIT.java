/*
 * Integration tests of the production book that build real orders and then read the book back. The
 * first test renders the triage report through the facade and searches the text of the printed
 * pages. The other two call the report DAO's phase 1 and phase 2/3 queries and check the DTO rows.
 * Each test saves its data through the inherited dao, service and facades, and calls limpaSessao
 * between steps, so later steps load what was stored rather than objects already in memory.
 */
package com.belrifen.antara.industrial.ordemproducao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.enums.AberturaLiberacaoCurtimento;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.report.ReportOption;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.ordemproducao.dao.LivroFabricacaoReportDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.LivroFabricacaoView;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoReportDTO;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoReportFilter;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoTriagem;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.system.report.ReportContext;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/**
 * The triage production book as the book screen asks for it (the triage facade with the company's
 * book layout): an order of phase 1 opened today, asked for by its opening date, is printed in the
 * totals layout with its base animal, and the summary by base animal lists it again.
 */
public class LivroFabricacaoIT extends IndustrialTestCase {

	@Resource
	private LivroFabricacaoTriagem livroFabricacaoTriagem;
	@Resource
	private LivroFabricacaoReportDAO livroFabricacaoReportDAO;

	@Test
	public void livroDaTriagemImprimeAOrdemAberta() {
		// The code and the name of this base animal are the texts the last two assertions look for
		// in the printed book.
		DetalheCaracteristica boi = new DetalheCaracteristica();
		boi.setCdDetalheCaracteristica("BOI");
		boi.setNmDetalheCaracteristica("Boi da triagem");
		boi.setDmSituacao("A");
		dao.save(boi);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE DO LIVRO");
		cliente.setNmFantasia("CLIENTE LIVRO");
		dao.save(cliente);
		requisicao(entrada, couro, 10, 100, 1000);
		OrdemProducao ordem = novaOrdem(10, 100);
		ordem.setDmTipoFaseOp("1");
		ordem.setAnimalBase(boi);
		ordem.setPais(empresa.getCidade().getUnidadeFederativa().getPais());
		ordem.setCliente(cliente);
		ordemProducaoService.saveOrdemProducao(ordem);
		// The session is cleared before the opening and again before the report, so the facade and
		// the report load the saved order rather than this instance.
		limpaSessao();
		aberturaOPFacade.abrirOP(abertura(ordem), null, log());
		limpaSessao();

		// Summary layout, filtered by opening date, from today to today and by this order's number
		// given as text, so the book holds only this order.
		LivroFabricacaoView filtro = new LivroFabricacaoView();
		filtro.setAnaliticoSintetico(AnaliticoSintetico.SINTETICO);
		filtro.setTipoData(AberturaLiberacaoCurtimento.ABERTURA);
		filtro.setDtInicio(hoje);
		filtro.setDtFim(hoje);
		filtro.setNrOrdemProducao(ordem.getNrOrdemProducao().toString());
		// The report reads the filter from the "bean" parameter and the company from the "empresa"
		// parameter.
		ReportContext context = ReportContext.createContext(empresa);
		context.putParameter("bean", filtro);
		context.putParameter("empresa", empresa);
		// The first argument is the report key and the second is the layout that fills it.
		JasperPrint livro = livroFabricacaoTriagem.getReport(context, new ReportOption("LIVRO_FABRICACAO", "LivroFabricacaoTriagemFase1DefaultAntara"));

		// Joins the text of every text element on every page, subreports included, with a '|'
		// after each one, so one search covers the whole book; the joined text is also the failure
		// message.
		StringBuilder texto = new StringBuilder();
		for (JRPrintPage page : livro.getPages()) {
			for (JRPrintElement element : page.getElements()) {
				if (element instanceof JRPrintText) {
					texto.append(((JRPrintText) element).getFullText()).append('|');
				}
			}
		}
		// the order's line, and the summary by base animal (a subreport) with the animal's code
		assertTrue(texto.toString(), texto.indexOf(ordem.toFormatedString()) >= 0);
		assertTrue(texto.toString(), texto.indexOf("Boi da triagem") >= 0);
		// With a '|' on both sides, this matches only an element whose whole text is BOI, not one
		// that merely contains those letters.
		assertTrue(texto.toString(), texto.indexOf("|BOI|") >= 0);
	}

	/**
	 * The crust one order closed is opened in a second order: in the book, the second order's origin
	 * is the first order; the first, opened on hides, has no order of origin.
	 */
	@Test
	public void livroTrazAOrdemDeOrigemDaOrdemAbertaComOCrustDeOutra() {
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE DO LIVRO");
		cliente.setNmFantasia("CLIENTE LIVRO");
		dao.save(cliente);
		// The client is set after the opening and stored with a plain save.
		AberturaOP primeira = abreOrdem();
		primeira.getOrdemProducao().setCliente(cliente);
		dao.save(primeira.getOrdemProducao());
		// Closing the first order is what produces the crust batch that the second order is opened
		// on.
		EncerramentoOP encerramento = encerramentoOPFacade.encerrarOP(encerramento(primeira), log());
		limpaSessao();
		// The batch of the closing's first item is loaded again by id after the clear, so the
		// second opening gets a stored batch.
		Batch crust = dao.get(Batch.class, encerramento.getItensEncerramentosOps().get(0).getBatch().getIdBatch());
		OrdemProducao segunda = novaOrdem(10, 100);
		segunda.setCliente(cliente);
		ordemProducaoService.saveOrdemProducao(segunda);
		limpaSessao();
		aberturaOPFacade.abrirOP(abertura(segunda, acabado, crust), null, log());
		limpaSessao();

		// The filter covers only the company and today's dates, so the first order can also appear
		// among the rows.
		LivroFabricacaoReportFilter filtro = new LivroFabricacaoReportFilter();
		filtro.setEmpresa(empresa);
		filtro.setDtInicial(hoje);
		filtro.setDtFinal(hoje);
		filtro.setDmTipoFaseOp("2");
		String origemDaSegunda = null;
		// The second order's row must carry exactly one traceability entry, and every other row
		// must carry a null list, not an empty one.
		for (LivroFabricacaoReportDTO linha : livroFabricacaoReportDAO.reportQueryLivroFabricacaoFase1(filtro).getDados()) {
			if (linha.getIdOrdemProducao().equals(segunda.getIdOrdemProducao())) {
				assertEquals(1, linha.getRastreabilidadesOp().size());
				origemDaSegunda = linha.getRastreabilidadesOp().get(0).getTxOrdemProducao();
			} else {
				assertNull(linha.getRastreabilidadesOp());
			}
		}
		// If the second order's row is missing, origemDaSegunda stays null and this comparison
		// fails.
		assertEquals(dao.get(OrdemProducao.class, primeira.getIdOrdemProducao()).toFormatedString(), origemDaSegunda);
	}

	/** A phase 2 order from wet-blue to crust: the phase 2 and 3 book gives its final state, crust. */
	@Test
	public void livroDasFases23TrazOEstadoFinalDaOrdem() {
		DetalheCaracteristica wetBlue = new DetalheCaracteristica();
		wetBlue.setCdDetalheCaracteristica("WB");
		wetBlue.setNmDetalheCaracteristica("Wet-blue");
		dao.save(wetBlue);
		DetalheCaracteristica crust = new DetalheCaracteristica();
		crust.setCdDetalheCaracteristica("CR");
		crust.setNmDetalheCaracteristica("Crust");
		dao.save(crust);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE DO LIVRO");
		cliente.setNmFantasia("CLIENTE LIVRO");
		dao.save(cliente);
		OrdemProducao ordem = novaOrdem(10, 100);
		ordem.setCliente(cliente);
		ordemProducaoService.saveOrdemProducao(ordem);
		// The initial and final states are set after the service save and stored with a plain
		// save.
		ordem.setEstadoPeleInicial(wetBlue);
		ordem.setEstadoPeleFinal(crust);
		dao.save(ordem);
		limpaSessao();

		LivroFabricacaoReportFilter filtro = new LivroFabricacaoReportFilter();
		filtro.setEmpresa(empresa);
		filtro.setDtInicial(hoje);
		filtro.setDtFinal(hoje);
		filtro.setDmTipoFaseOp("2");
		String estados = null;
		for (LivroFabricacaoReportDTO linha : livroFabricacaoReportDAO.reportQueryLivroFabricacaoFase23(filtro).getDados()) {
			if (linha.getIdOrdemProducao().equals(ordem.getIdOrdemProducao())) {
				estados = linha.getCdEstadoPeleInicial() + ">" + linha.getCdEstadoPeleFinal() + " " + linha.getNmEstadoPeleFinal();
			}
		}
		assertEquals("WB>CR Crust", estados);
	}
}

package com.belrifen.antara.industrial.ordemproducao;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.enums.AberturaLiberacaoCurtimento;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.report.ReportOption;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.ordemproducao.domain.LivroFabricacaoView;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoTriagem;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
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

	@Test
	public void livroDaTriagemImprimeAOrdemAberta() {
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
		limpaSessao();
		aberturaOPFacade.abrirOP(abertura(ordem), null, log());
		limpaSessao();

		LivroFabricacaoView filtro = new LivroFabricacaoView();
		filtro.setAnaliticoSintetico(AnaliticoSintetico.SINTETICO);
		filtro.setTipoData(AberturaLiberacaoCurtimento.ABERTURA);
		filtro.setDtInicio(hoje);
		filtro.setDtFim(hoje);
		filtro.setNrOrdemProducao(ordem.getNrOrdemProducao().toString());
		ReportContext context = ReportContext.createContext(empresa);
		context.putParameter("bean", filtro);
		context.putParameter("empresa", empresa);
		JasperPrint livro = livroFabricacaoTriagem.getReport(context, new ReportOption("LIVRO_FABRICACAO", "LivroFabricacaoTriagemFase1DefaultAntara"));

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
		assertTrue(texto.toString(), texto.indexOf("|BOI|") >= 0);
	}
}

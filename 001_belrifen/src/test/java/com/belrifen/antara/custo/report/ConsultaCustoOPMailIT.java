/*
 * Opens and closes a production order through the base class helpers, then gives the company a
 * client code and a language and puts a client and an article on the order. It sends the synthetic
 * cost-per-order mail with the order's unit and the admin user, reads the first page of the PDF it
 * leaves behind and expects the article, the client and the order number in its text.
 */
package com.belrifen.antara.custo.report;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.custo.report.filter.ConsultaCustoOPMailParameter;
import com.belrifen.antara.custo.report.service.ConsultaCustoOPMailService;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Idioma;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.FileUtils;
import com.belrifen.resources.DefaultMessages;

import java.io.File;

import javax.annotation.Resource;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;

/** The daily cost-per-order mail prints the synthetic cost report of the orders opened in its period. */
public class ConsultaCustoOPMailIT extends IndustrialTestCase {

	/**
	 * The mail service under test is injected by the Spring test context of the base class.
	 */
	@Resource
	private ConsultaCustoOPMailService consultaCustoOPMailService;

	@Test
	public void imprimeCustoSinteticoDasOrdens() throws Exception {
		AberturaOP aberta = abreOrdem();
		encerramentoOPFacade.encerrarOP(encerramento(aberta), log());
		// The order is closed and the session cleared before the company and order are loaded for
		// changes.
		limpaSessao();
		Idioma idioma = new Idioma();
		idioma.setNmIdioma("PORTUGUES");
		idioma.setNmAbreviacao("pt_BR");
		dao.save(idioma);
		Empresa empresaCusto = dao.get(Empresa.class, empresa.getCdEmpresa());
		empresaCusto.setCdClienteSh(1);
		empresaCusto.setIdioma(idioma);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE CUSTO IT");
		dao.save(cliente);
		DetalheCaracteristica artigo = new DetalheCaracteristica();
		artigo.setCdDetalheCaracteristica("ART-IT");
		artigo.setNmDetalheCaracteristica("ARTIGO CUSTO IT");
		dao.save(artigo);
		// The order is reloaded by id and given the client and article the report prints.
		OrdemProducao ordem = dao.get(OrdemProducao.class, aberta.getIdOrdemProducao());
		ordem.setCliente(cliente);
		ordem.setArtigo(artigo);
		limpaSessao();

		ConsultaCustoOPMailParameter parametro = new ConsultaCustoOPMailParameter();
		parametro.setCdEmpresa(empresa.getCdEmpresa());
		parametro.setDmTipoPeriodo("1");
		parametro.setNrDiasRetroativosInicial(1);
		parametro.setNrDiasRetroativosFinal(-1);
		parametro.setDmTipoRelatorio("S");
		parametro.setDmPrincipalGerencial("P");
		parametro.setDmTipoValorCusto("1");
		parametro.setCdUnidadeMedida(pecas.getCdUnidadeMedida());
		// Looks up the user named admin; get(0) needs that user to exist in the test database.
		parametro.setIdUsuarioAntara(((UsuarioAntara) dao.query("from UsuarioAntara u where u.nmUsuario = ?", "admin").get(0)).getIdUsuario());
		// The test reads this path after sendEmail, so it must match where the service writes its
		// PDF; deleting it first means a leftover file can't pass.
		File pdf = FileUtils.createTempFile(null, "pdf", "1239-" + DefaultMessages.get("RELATORIO_DE_CUSTO_POR_ORDEM_PRODUCAO"));
		pdf.delete();
		consultaCustoOPMailService.sendEmail(parametro);

		// Only page 1 is read, so all three values must appear on the first page.
		String texto = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
		assertTrue(texto, texto.contains("ARTIGO CUSTO IT"));
		assertTrue(texto, texto.contains("CLIENTE CUSTO IT"));
		assertTrue(texto, texto.contains(ordem.getNrOrdemProducao().toString()));
	}
}

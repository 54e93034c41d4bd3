/*
 * Integration tests for industrial reports and report queries. Each test saves its own records
 * through the inherited dao, services and fields (empresa, hoje, couro, entrada), then fills a
 * Jasper report or runs a report query and checks the result. Filled reports are flattened by
 * textos into one '|'-separated string, so an assertion can look for a value anywhere on any page.
 * The helpers detalhe, formula and receita build and save the characteristic details, the
 * one-chemical formula and the drum recipe that several tests share.
 */
package com.belrifen.antara.industrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.OpcaoQuebraEstoqueMateriaPrima;
import com.belrifen.antara.enums.SemQuebraAnimalUbicacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.report.ReportOption;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.industrial.consumo.report.PesagemReportFacade;
import com.belrifen.antara.industrial.controleproducao.bo.InformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.report.InformeProducaoMaquinaReportFilter;
import com.belrifen.antara.industrial.custo.report.EstoqueMateriaPrimaSemValorizacaoService;
import com.belrifen.antara.industrial.custo.report.domain.EstoqueMateriaPrimaValorizadoFilter;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.dao.ConsultaComposicaoVersaoDAO;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.formulacao.domain.Fulao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.formulacao.domain.OperacaoMaquina;
import com.belrifen.antara.industrial.formulacao.report.ConsultaComposicaoVersaoReportFilter;
import com.belrifen.antara.industrial.medicao.bo.BlueWareMedidoraBO;
import com.belrifen.antara.industrial.medicao.bo.MedicaoPacoteBO;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteFilter;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteView;
import com.belrifen.antara.industrial.medicao.report.domain.PalletMedidoraReportFilter;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoPorArtigoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoPorArtigoFilter;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoPorArtigoView;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.Test;

/**
 * Industrial reports printed from their services on data made here: a drum weighing, the analytic
 * view of a drum recipe, the raw hide stock without valuation and the production of a machine; each
 * printed report holds the values given.
 */
public class RelatoriosIndustriaisIT extends IndustrialTestCase {

	/**
	 * Looked up by bean name; the facade and DAOs below are matched by type.
	 */
	@Resource(name = "PesagemBO")
	private PesagemBO pesagemBO;
	@Resource
	private PesagemReportFacade pesagemReportFacade;
	@Resource
	private ConsultaComposicaoVersaoDAO consultaComposicaoVersaoDAO;
	@Resource
	private EstoqueMateriaPrimaSemValorizacaoService estoqueMateriaPrimaSemValorizacaoService;
	@Resource
	private ReportServer reportServer;
	@Resource(name = "MedicaoPacoteBO")
	private MedicaoPacoteBO medicaoPacoteBO;
	@Resource(name = "BlueWareMedidoraBO")
	private BlueWareMedidoraBO blueWareMedidoraBO;
	@Resource
	private DesclassificacaoPorArtigoDAO desclassificacaoPorArtigoDAO;

	@Test
	public void pesagemImpressaTrazFulaoProdutoEOrdem() {
		empresa.setCdClienteSh(1);
		// The order comes from a fresh opening; the article and customer set next are the values
		// the printed weighing must show.
		OrdemProducao ordemProducao = abreOrdem().getOrdemProducao();
		ordemProducao.setArtigo(detalhe("VQ", "Vaqueta"));
		ordemProducao.setCliente(new Pessoa());
		ordemProducao.getCliente().setNmRazaoSocial("CURTUME CLIENTE LTDA");
		ordemProducao.getCliente().setNmFantasia("CLIENTE XYZ");
		dao.save(ordemProducao.getCliente());
		Fulao fulao = new Fulao();
		fulao.setCdMaquina("F9");
		fulao.setNmMaquina("Fulao nove");
		fulao.setEmpresa(empresa);
		dao.save(fulao);
		OperacaoMaquina rodar = new OperacaoMaquina();
		rodar.setDmOperacaoMaquina("R");
		dao.save(rodar);
		// The code is "CQ" plus nanoTime modulo 100000 (0 to 99999), so the two tests that create
		// a chromium product rarely reuse a code; the assertion matches that exact code.
		Produto cromo = produto("CQ" + System.nanoTime() % 100000, "Sulfato de cromo");
		FormulaVersao formula = formula(cromo);
		Pesagem pesagem = new Pesagem();
		pesagem.setComposicaoVersao(receita(formula.getFormula()));
		pesagem.setEmpresa(empresa);
		pesagem.setDtAbertura(hoje);
		pesagem.setFulao(fulao);
		// Both lists start empty because the lines below add to them through the getters.
		pesagem.setPesagensOrdensProducoes(new ArrayList<PesagemOrdemProducao>());
		pesagem.setPesagensItens(new ArrayList<PesagemItem>());
		PesagemOrdemProducao ordem = new PesagemOrdemProducao();
		ordem.setPesagem(pesagem);
		ordem.setOrdemProducao(ordemProducao);
		// The principal quantity of 10 is not checked by the assertion.
		ordem.setQtPrincipal(10d);
		pesagem.getPesagensOrdensProducoes().add(ordem);
		PesagemItem item = new PesagemItem();
		item.setPesagem(pesagem);
		item.setSqPesagemItem(1);
		item.setFormulaVersao(formula);
		item.setProduto(cromo);
		item.setOperacaoMaquina(rodar);
		// The exploded quantity of 20 is expected back as "20.00" in the printed report.
		item.setQtExplosao(20d);
		pesagem.getPesagensItens().add(item);
		pesagemBO.save(pesagem);
		limpaSessao();

		ReportContext context = ReportContext.createContext(empresa);
		// The report parameter is an example weighing that carries only the number read back from
		// the saved one.
		Pesagem exemplo = new Pesagem();
		exemplo.setNrPesagem(pesagem.getNrPesagem());
		context.putParameter("pesagem", exemplo);
		context.putParameter("faixa", "UNICO");
		// The ReportOption names the report printed, and the context carries the company and the
		// two parameters.
		String texto = textos(pesagemReportFacade.getReport(context, new ReportOption("Pesagem", "PesagemReportApmuller")));
		// Each expected text comes from the setup: the drum name, the product code, the exploded
		// quantity 20, the customer's trade name and the article name.
		assertTrue(texto, texto.contains("Fulao nove") && texto.contains(cromo.getCdProduto()) && texto.contains("20.00")
				&& texto.contains("CLIENTE XYZ") && texto.contains("Vaqueta"));
	}

	@Test
	public void composicaoAnaliticaTrazFormulaEProdutos() throws Exception {
		Produto cromo = produto("CQ" + System.nanoTime() % 100000, "Sulfato de cromo");
		// Makes formula and recipe, both coded "RT-IT"; the filter below finds the recipe by that
		// code.
		receita(formula(cromo).getFormula());
		ConsultaComposicaoVersaoReportFilter filtro = new ConsultaComposicaoVersaoReportFilter();
		filtro.setEmpresa(empresa);
		filtro.setComposicaoVersao(new ComposicaoVersao());
		filtro.getComposicaoVersao().setComposicao(new Composicao());
		filtro.getComposicaoVersao().getComposicao().setCdComposicao("RT-IT");
		filtro.setAnaliticoSintetico(AnaliticoSintetico.ANALITICO);
		// The filter names the report file; the data come from the DAO's analytic query, and no
		// report parameters are passed.
		String texto = textos(JasperFillManager.fillReport(reportServer.getReport(filtro.getReportFile()), new HashMap<String, Object>(),
				new JRBeanCollectionDataSource(consultaComposicaoVersaoDAO.reportQueryAnalitico(filtro))));
		// "2.00" is the 2 % material set in formula; "Recurtimento IT" is the name given to both
		// the formula and the recipe.
		assertTrue(texto, texto.contains("Recurtimento IT") && texto.contains(cromo.getCdProduto()) && texto.contains("2.00"));
	}

	@Test
	public void estoqueDeCouroSemValorizacaoTrazOSaldo() {
		// The category is set on the shared leather product before the movement is recorded.
		couro.setDmCategoriaProduto("C");
		// The assertion expects the first two numbers, 12 and 120, printed with two decimals; 1200
		// is not checked.
		requisicao(entrada, couro, 12, 120, 1200);
		EstoqueMateriaPrimaValorizadoFilter filtro = new EstoqueMateriaPrimaValorizadoFilter();
		filtro.setEmpresa(empresa);
		filtro.setCdEmpresa(empresa.getCdEmpresa());
		filtro.setDtSaldo(hoje);
		// Breaks the stock down by hide state.
		filtro.setTipoQuebra(OpcaoQuebraEstoqueMateriaPrima.ESTADO_PELE);
		// The service fills the report itself and returns the printed result.
		String texto = textos(estoqueMateriaPrimaSemValorizacaoService.montaReportCliente(filtro));
		assertTrue(texto, texto.contains(couro.getCdProduto()) && texto.contains("12.00") && texto.contains("120.00"));
	}

	@Test
	public void producaoDaMaquinaTrazOperadorEPeles() throws Exception {
		Maquina lixadeira = new Maquina();
		lixadeira.setCdMaquina("L3");
		lixadeira.setNmMaquina("Lixadeira tres");
		lixadeira.setEmpresa(empresa);
		// The machine and the operation are saved before the production report references them.
		dao.save(lixadeira);
		Operacao lixamento = new Operacao();
		lixamento.setCdOperacao(910);
		lixamento.setNmOperacao("Lixamento");
		dao.save(lixamento);
		Informe informe = new Informe();
		informe.setEmpresa(empresa);
		informe.setPessoa(new Pessoa());
		informe.getPessoa().setNmRazaoSocial("JOAO DA LIXA");
		informe.getPessoa().setNmFantasia("JOAO LIXA");
		// The operator is saved first so the report references a stored record; the trade name is
		// the text checked.
		dao.save(informe.getPessoa());
		informe.setMaquina(lixadeira);
		informe.setOperacao(lixamento);
		// The report date is now, which falls inside the filter's range from yesterday to
		// tomorrow.
		informe.setDtInforme(new Date());
		informe.setNrMinTrabalhados(45d);
		// The 33 hides should print as "33.00"; the 45 minutes worked are not checked.
		informe.setQtPeles(33d);
		dao.save(informe);
		limpaSessao();
		InformeProducaoMaquinaReportFilter filtro = new InformeProducaoMaquinaReportFilter();
		filtro.setEmpresa(empresa);
		filtro.setDateInicial(hoje.minusDays(1).toDate());
		filtro.setDateFinal(hoje.plusDays(1).toDate());
		// The business object is built by name from the XML factory rather than injected.
		InformeBO informeBO = (InformeBO) XMLBusinessFactory.create("InformeBO");
		// The report file is the daily one from the filter's report-type option, filled with the
		// rows from buscaInformeProducao2.
		String texto = textos(JasperFillManager.fillReport(reportServer.getReport(filtro.getOpcaoTipoRelatorio().getReportDia()),
				new HashMap<String, Object>(), new JRBeanCollectionDataSource(informeBO.buscaInformeProducao2(filtro))));
		assertTrue(texto, texto.contains("Lixadeira tres") && texto.contains("JOAO LIXA") && texto.contains("33.00"));
	}

	@Test
	public void estoqueDePacotesMedidosAteUmaDataTrazOPacoteAberto() throws Exception {
		// The arguments 10 and 100 go to the inherited helper; only the package number is checked
		// later.
		OrdemProducao ordem = novaOrdem(10, 100);
		ordem.setAnimalBase(detalhe("BV", "Bovino"));
		ordem.setCliente(new Pessoa());
		ordem.getCliente().setNmRazaoSocial("CURTUME CLIENTE LTDA");
		ordem.getCliente().setNmFantasia("CLIENTE XYZ");
		dao.save(ordem.getCliente());
		ordemProducaoService.saveOrdemProducao(ordem);
		MedicaoPacote pacote = new MedicaoPacote();
		pacote.setEmpresa(empresa);
		pacote.setOrdemProducao(ordem);
		pacote.setNrPacote(4711L);
		pacote.setQtPeles(20);
		pacote.setQtMedicao(35.5d);
		// Measured two days ago, before the limit date of today, with situation "A".
		pacote.setDtMedicao(hoje.minusDays(2));
		pacote.setDmSituacao("A");
		dao.save(pacote);
		limpaSessao();
		MedicaoPacoteFilter filtro = new MedicaoPacoteFilter();
		filtro.setEmpresa(empresa);
		// DATA_LIMITE makes dtFinal a cut-off date for the stock, and the filter sets no start
		// date.
		filtro.setDmTipoData("DATA_LIMITE");
		filtro.setDtFinal(hoje);
		filtro.setDmTipoRelatorio(SemQuebraAnimalUbicacao.SEM_QUEBRA);
		List<MedicaoPacoteView> estoque = medicaoPacoteBO.reportQueryMedicaoPacoteEstoque(filtro);
		// Expects exactly one row, so the company must hold no other package in stock at that
		// date.
		assertEquals(1, estoque.size());
		// The view returns the package number as text, so 4711L is compared as "4711".
		assertEquals("4711", estoque.get(0).getNrPacote());
	}

	@Test
	public void palletsDaMedidoraFiltradosPorArtigoEPallet() {
		// No pallets are made first, so the query for article "VQ" and pallet "5" over the last 30
		// days must return an empty list.
		PalletMedidoraReportFilter filtro = new PalletMedidoraReportFilter();
		filtro.setEmpresa(empresa);
		filtro.setDtInicial(hoje.minusDays(30));
		filtro.setDtFinal(hoje);
		filtro.setCdsArtigo("VQ");
		filtro.setCdsNrsPallet("5");
		assertTrue(blueWareMedidoraBO.reportPalletMedidora(filtro).isEmpty());
	}

	@Test
	public void desclassificacaoPorArtigoNaoSomaOEncerramentoCancelado() {
		// The order gets article "VQ" and is saved again before it is closed.
		AberturaOP aberta = abreOrdem();
		aberta.getOrdemProducao().setArtigo(detalhe("VQ", "Vaqueta"));
		dao.save(aberta.getOrdemProducao());
		// The first closing is kept so it can be cancelled below.
		EncerramentoOP cancelado = encerramentoOPFacade.encerrarOP(encerramento(aberta), log());
		limpaSessao();
		encerramentoOPFacade.cancelarEncerramentoOP(cancelado, log());
		limpaSessao();
		// The opening is read back from the dao after the cancellation, and the second closing is
		// built from that stored record.
		encerramentoOPFacade.encerrarOP(encerramento(dao.get(AberturaOP.class, aberta.getIdOrdemProducao())), log());
		limpaSessao();
		DesclassificacaoPorArtigoFilter filtro = new DesclassificacaoPorArtigoFilter();
		filtro.setEmpresa(empresa);
		// Start and end are both today, the day all three closing steps ran.
		filtro.setDtInicial(hoje);
		filtro.setDtFinal(hoje);
		List<DesclassificacaoPorArtigoView> artigos = desclassificacaoPorArtigoDAO.getDesclassificacaoPorArtigoView(filtro);
		// A single row, one article.
		assertEquals(1, artigos.size());
		// the 10 pieces of the closing in force; the cancelled closing's 10 are not produced again
		assertEquals(10d, artigos.get(0).getQtProduzida().doubleValue(), 0.0001);
	}

	/**
	 * Walks every page in order and gathers the texts of its elements into one string.
	 */
	private static String textos(JasperPrint print) {
		StringBuilder textos = new StringBuilder();
		for (JRPrintPage pagina : print.getPages()) {
			textos(pagina.getElements(), textos);
		}
		return textos.toString();
	}

	/** The texts of the elements, those inside frames (list rows) included. */
	private static void textos(List<JRPrintElement> elementos, StringBuilder textos) {
		for (JRPrintElement elemento : elementos) {
			if (elemento instanceof JRPrintText) {
				// The '|' after each text keeps two adjacent fields from forming a match that
				// spans them.
				textos.append(((JRPrintText) elemento).getFullText()).append('|');
			} else if (elemento instanceof JRPrintFrame) {
				// Frames are searched recursively, so text nested at any depth is collected.
				textos(((JRPrintFrame) elemento).getElements(), textos);
			}
		}
	}

	/**
	 * Saves a characteristic detail with the given code and name and returns it; the tests use it
	 * for the article and the base animal.
	 */
	private DetalheCaracteristica detalhe(String codigo, String nome) {
		DetalheCaracteristica detalhe = new DetalheCaracteristica();
		detalhe.setCdDetalheCaracteristica(codigo);
		detalhe.setNmDetalheCaracteristica(nome);
		dao.save(detalhe);
		return detalhe;
	}

	/** A retanning formula of one chemical, 2 %. */
	private FormulaVersao formula(Produto produto) {
		Formula formula = new Formula();
		formula.setCdFormula("RT-IT");
		formula.setNmFormula("Recurtimento IT");
		formula.setEmpresa(empresa);
		FormulaVersao versao = new FormulaVersao();
		versao.setNrVersao(1);
		versao.setDtCriacao(hoje);
		FormulaItem item = new FormulaItem();
		item.setSqFormulaItem(1);
		item.setProduto(produto);
		item.setPeMaterial(2d);
		// Only the formula is passed to dao.save; its version and the single item (sequence 1) are
		// attached through addItem and addFormulaVersao.
		versao.addItem(item);
		formula.addFormulaVersao(versao);
		dao.save(formula);
		return versao;
	}

	/** A drum recipe made of the formula. */
	private ComposicaoVersao receita(Formula formula) {
		// The code and name repeat the formula's, and the composition report finds the recipe by
		// this code.
		Composicao composicao = new Composicao();
		composicao.setCdComposicao("RT-IT");
		composicao.setNmComposicao("Recurtimento IT");
		composicao.setEmpresa(empresa);
		ComposicaoVersao versao = new ComposicaoVersao();
		versao.setNrVersao(1);
		versao.setDtCriacao(hoje);
		ComposicaoItem item = new ComposicaoItem();
		item.setSqComposicaoItem(1);
		item.setFormula(formula);
		// One item holding the formula with a factor of 1; as with formula, the version is
		// attached through addNovaVersao and only the composition is saved.
		item.setPeFatorFormula(1d);
		versao.addItem(item);
		composicao.addNovaVersao(versao);
		dao.save(composicao);
		return versao;
	}
}

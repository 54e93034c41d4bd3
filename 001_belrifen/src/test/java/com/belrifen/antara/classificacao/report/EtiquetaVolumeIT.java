/*
 * Integration tests for grading reports. One test prints the pallet label through
 * ClassificacaoOPReportService and searches the text of the printed page. Another runs the daily
 * classification query by invoice with a classifier filter. A third checks that the size selection
 * does not multiply a volume item's quantities when several traceability rows and graded skins
 * join to it. The stock volume, order, product, dates and company come from helpers and fields of
 * IndustrialTestCase.
 */
package com.belrifen.antara.classificacao.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.classificacao.dao.ClassificacaoByClassificadorProdutoDAO;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOPReportService;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroReport;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.system.report.ReportContext;

import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * Grading: with no custom label layout in the company's report parameters, the continuous label of a
 * pallet in stock prints the pallet's number and product.
 */
public class EtiquetaVolumeIT extends IndustrialTestCase {

	/**
	 * This service builds the label JasperPrint from a ReportContext.
	 */
	@Resource
	private ClassificacaoOPReportService classificacaoOPReportService;

	/**
	 * The DAO lives in this package, so no import is needed; the second test calls it directly.
	 */
	@Resource
	private ClassificacaoDiariaReportDAO classificacaoDiariaReportDAO;

	@Resource
	private ClassificacaoByClassificadorProdutoDAO classificacaoByClassificadorProdutoDAO;

	@Test
	public void etiquetaDoVolumeMostraNumeroEProduto() {
		// A report parameter row is saved with only the company set, which gives the label report
		// no custom layout to use.
		ParametroReport parametroReport = new ParametroReport();
		parametroReport.setCdEmpresa(empresa.getCdEmpresa());
		parametroReport.setEmpresa(empresa);
		dao.save(parametroReport);
		VolumeBatch batch = volumeEmEstoque(palete(), 4321L, abreOrdem().getOrdemProducaoBatch(), 20, 200, 2000);
		limpaSessao();
		ReportContext context = ReportContext.createContext(empresa);
		// idVolume is the parameter that picks which volume's label gets printed.
		context.putParameter("idVolume", batch.getVolume().getIdVolume());

		// All printed text is joined into one string, so the assertions can search it and print it
		// in full when they fail.
		String textos = textos(classificacaoOPReportService.generateEtiquetasForPreVolumes(context));
		assertTrue(textos, textos.contains("4321"));
		assertTrue(textos, textos.contains(acabado.getNmProduto()));
	}

	@Test
	public void classificacaoPorNotaFiscalDoEncerramentoFiltraPorClassificador() {
		// The filter covers today only and a single economic index by id.
		ClassificacaoDiariaReportFilter filter = new ClassificacaoDiariaReportFilter();
		filter.setEmpresa(empresa);
		filter.setDtInicial(new LocalDate());
		filter.setDtFinal(new LocalDate());
		IndiceEconomico indice = new IndiceEconomico();
		indice.setIdIndiceEconomico(1);
		filter.setIndiceEconomico(indice);
		// The classifier codes are passed as one string, here the single code "1".
		filter.setCdsClassificadores("1");

		// The assertion passes only if the query runs with the classifier filter set and returns
		// no rows for this data.
		assertTrue(classificacaoDiariaReportDAO.queryClassificacaoPorNotaFiscalFromEncerramentosOPs(filter).isEmpty());
	}

	@Test
	public void tamanhosDaClassificacaoSomamOsItensDoVolumeUmaVez() {
		VolumeBatch batch = volumeEmEstoque(palete(), 4331L, abreOrdem().getOrdemProducaoBatch(), 20, 200, 2000);
		// Two traceability rows for the same origin batch multiply any join through them by two.
		for (int i = 0; i < 2; i++) {
			BatchRastreabilidade rastreabilidade = new BatchRastreabilidade();
			rastreabilidade.setBatch(batch.getBatchOrigem());
			dao.save(rastreabilidade);
		}
		// The finished product gets a detail "A" of the CLASSE characteristic through
		// ProdutoDetalhe.
		DetalheCaracteristica classe = new DetalheCaracteristica();
		classe.setCaracteristica(dao.get(Caracteristica.class, CaracteristicaEnum.CLASSE.getIdCaracteristica()));
		classe.setCdDetalheCaracteristica("A");
		classe.setNrOrdem(1);
		dao.save(classe);
		ProdutoDetalhe detalhe = new ProdutoDetalhe();
		detalhe.setProduto(acabado);
		detalhe.setCaracteristica(classe.getCaracteristica());
		detalhe.setDetalheCaracteristica(classe);
		dao.save(detalhe);
		// The volume item holds 20 skins and an area of 200. These are the totals the selection
		// must report.
		VolumeItem item = new VolumeItem();
		item.setVolume(batch.getVolume());
		item.setProduto(acabado);
		item.setQtPele(20d);
		item.setQtArea(200d);
		dao.save(item);
		Pessoa classificador = new Pessoa();
		classificador.setNmRazaoSocial("Classificador IT");
		dao.save(classificador);
		ClassificacaoVolume classificacao = new ClassificacaoVolume();
		classificacao.setEmpresa(empresa);
		dao.save(classificacao);
		SessaoClassificacaoVolume sessao = new SessaoClassificacaoVolume();
		sessao.setClassificacaoVolume(classificacao);
		sessao.setClassificador(classificador);
		sessao.setVolumeEmClassificacao(batch.getVolume());
		dao.save(sessao);
		// Two graded skins of area 10 each in the same session double the rows again. A join
		// counted for each pairing would give 20 × 4 = 80 and 200 × 4 = 800.
		for (int i = 0; i < 2; i++) {
			PelePreVolume pele = new PelePreVolume();
			pele.setSessaoClassificacaoVolume(sessao);
			pele.setVolumeBatchOrigem(batch);
			pele.setClassificador(classificador);
			pele.setTemporaria(false);
			pele.setDtClassificacao(hoje);
			pele.setQtArea(10d);
			dao.save(pele);
		}
		limpaSessao();
		ClassificacaoByClassificadorProdutoFilter filter = new ClassificacaoByClassificadorProdutoFilter();
		filter.setEmpresa(empresa);
		filter.setDtInicial(hoje);
		filter.setDtFinal(hoje);

		List<ClassificacaoByClassificadorDetalheView> tamanhos = classificacaoByClassificadorProdutoDAO.getSizeSelection(filter);
		assertEquals(1, tamanhos.size());
		// 20 and 200 come from the volume item counted once. The skins' own area, 2 × 10 = 20, is
		// not the management quantity.
		assertEquals(20L, tamanhos.get(0).getQtPrincipal().longValue());
		assertEquals(200d, tamanhos.get(0).getQtGerencial(), 0.001);
	}

	/**
	 * Only text elements are collected, page by page, one per line; images and lines are skipped.
	 */
	private static String textos(JasperPrint print) {
		StringBuilder textos = new StringBuilder();
		for (JRPrintPage pagina : print.getPages()) {
			for (JRPrintElement elemento : pagina.getElements()) {
				if (elemento instanceof JRPrintText) {
					textos.append(((JRPrintText) elemento).getFullText()).append('\n');
				}
			}
		}
		return textos.toString();
	}
}

package com.belrifen.antara.classificacao.report;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOPReportService;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroReport;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.system.report.ReportContext;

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

	@Resource
	private ClassificacaoOPReportService classificacaoOPReportService;

	@Resource
	private ClassificacaoDiariaReportDAO classificacaoDiariaReportDAO;

	@Test
	public void etiquetaDoVolumeMostraNumeroEProduto() {
		// Only the company is set, so there is no custom label layout and the continuous label is
		// used.
		ParametroReport parametroReport = new ParametroReport();
		parametroReport.setCdEmpresa(empresa.getCdEmpresa());
		parametroReport.setEmpresa(empresa);
		dao.save(parametroReport);
		// 4321 is the volume number the label text is checked for.
		VolumeBatch batch = volumeEmEstoque(palete(), 4321L, abreOrdem().getOrdemProducaoBatch(), 20, 200, 2000);
		limpaSessao();
		ReportContext context = ReportContext.createContext(empresa);
		// The label is chosen by the volume's id.
		context.putParameter("idVolume", batch.getVolume().getIdVolume());

		String textos = textos(classificacaoOPReportService.generateEtiquetasForPreVolumes(context));
		assertTrue(textos, textos.contains("4321"));
		assertTrue(textos, textos.contains(acabado.getNmProduto()));
	}

	@Test
	public void classificacaoPorNotaFiscalDoEncerramentoFiltraPorClassificador() {
		ClassificacaoDiariaReportFilter filter = new ClassificacaoDiariaReportFilter();
		filter.setEmpresa(empresa);
		filter.setDtInicial(new LocalDate());
		filter.setDtFinal(new LocalDate());
		IndiceEconomico indice = new IndiceEconomico();
		indice.setIdIndiceEconomico(1);
		filter.setIndiceEconomico(indice);
		// No order closings exist for this classifier and date, so the query must run and return
		// an empty list.
		filter.setCdsClassificadores("1");

		assertTrue(classificacaoDiariaReportDAO.queryClassificacaoPorNotaFiscalFromEncerramentosOPs(filter).isEmpty());
	}

	/**
	 * Joins the text of every text element on every page, one per line. Other elements are
	 * ignored.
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

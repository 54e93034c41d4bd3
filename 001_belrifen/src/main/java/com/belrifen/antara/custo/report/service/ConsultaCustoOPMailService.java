/*
 * Builds a cost-per-production-order report from stored schedule parameters and mails it as a PDF
 * to one user. sendEmail turns the mail parameter into a filter whose date window is counted back
 * from today, fetches the matching orders, and packs their ids with company, report type, quantity
 * type and cost type into ConsultaCustoOPParameters. One Jasper parameter map is built, then the
 * report type selects a fill method; each method queries its own service, stops on reported errors
 * and fills a compiled template. envia exports the result to a temporary PDF and sends it, or
 * sends a no-data message when there is no print.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.filter.ConsultaCustoOPFilter;
import com.belrifen.antara.custo.report.filter.ConsultaCustoOPMailParameter;
import com.belrifen.antara.custo.report.filter.ConsultaCustoOPParameters;
import com.belrifen.antara.custo.report.view.ConsultaCustoOPAnaliticoReportView;
import com.belrifen.antara.custo.report.view.ConsultaCustoOPView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPAbertoReportView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPDiretoReportView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPProdutoReportView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPSinteticoReportView;
import com.belrifen.antara.enums.AnaliticoSinteticoDireto;
import com.belrifen.antara.enums.DataAberturaEncerramento;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.util.compartilhado.FileUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Keeps no per-call state of its own; every field is an injected collaborator, so each sendEmail
 * call builds its filter, parameters and report map from scratch.
 */
@AntaraService
public class ConsultaCustoOPMailService {

	@Resource
	private ConsultaCustoOPRepService consultaCustoOPRepService;

	@Resource
	private ConsultaCustoOPPorProdutoService consultaCustoOPPorProdutoService;
	
	@Resource
	private ReportServer reportServer;
	
	/**
	 * The field has the same name as its type, so the expression IndiceEconomicoBO.get(...) in
	 * getPreviewDiretoViewer resolves to this injected instance rather than to a static call.
	 */
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO IndiceEconomicoBO;

	@Resource(name = "EmpresaBO")
	private EmpresaBO empresaBO;
	
	@Resource
	private UsuarioAntaraBO usuarioAntaraBO;
	
	@Resource(name = "UnidadeMedidaBO")
	private UnidadeMedidaBO unidadeMedidaBO;
	
	@OpenSessionInView
	public void sendEmail(final ConsultaCustoOPMailParameter mailParameter) {
		// Only envia uses the user, as the recipient, but it is loaded before the try block, so a
		// failure here propagates to the caller instead of being printed.
		final UsuarioAntara usuario = usuarioAntaraBO.get(mailParameter.getIdUsuarioAntara());
		final ConsultaCustoOPFilter filterOPs = criaFiltroOPs(mailParameter);
		// An empty result is not an error here; it only yields an empty id set for the report
		// queries.
		final List<ConsultaCustoOPView> ordensProducao = consultaCustoOPRepService.getOrdensProducao(filterOPs);
		ConsultaCustoOPParameters consultaCustoOPParameters = criaConsultaCustoOPParametros(mailParameter, ordensProducao);
		final Map<String, Object> viewer = criaParametrosPadros(filterOPs, consultaCustoOPParameters);
		JasperPrint jasperPrint = null;
		try {
			// A report type that matches no case leaves jasperPrint null, and envia then sends the
			// no-data message.
			switch (consultaCustoOPParameters.getTipoRelatorio()) {
				case ANALITICO:
					jasperPrint = getPreviewAnaliticoViewer(viewer, consultaCustoOPParameters);
					break;
				case DIRETO_SINTETICO:
					jasperPrint = getPreviewDiretoViewer(viewer, consultaCustoOPParameters);
					break;
				case SINTETICO_ABERTO:
					jasperPrint = getPreviewSinteticoAbertoViewer(viewer, consultaCustoOPParameters);
					break;
				case SINTETICO:
					jasperPrint = getPreviewSinteticoViewer(viewer, consultaCustoOPParameters);
					break;
				case PRODUTO:
				// Both product variants share one fill method; gerReportPorProduto picks the
				// template from the exact type.
				case OP_PRODUTO:
					jasperPrint =  getPreviewProdutoViewer(viewer, consultaCustoOPParameters);
					break;
				case PREVISTO_X_REALIZADO:
					jasperPrint = getPreviewPrevistoXRealizado(viewer, consultaCustoOPParameters);
					break;
			}
			// Reached with a null print when the analytic query finds no rows, giving a no-data
			// mail. A BusinessRuleException from processaErros jumps past this call, so no mail
			// goes out at all.
			envia(jasperPrint, consultaCustoOPParameters.getEmpresa(), usuario);
		} catch (Exception e) {
			// Failures while filling or sending are printed and not rethrown, so the calling task
			// never sees them.
			e.printStackTrace();
		}
						
	}



	private ConsultaCustoOPParameters criaConsultaCustoOPParametros(
			final ConsultaCustoOPMailParameter mailParameter, final List<ConsultaCustoOPView> ordensProducao) {
		ConsultaCustoOPParameters consultaCustoOPParameters = new ConsultaCustoOPParameters();
		// Collecting into a TreeSet sorts the order ids ascending and drops duplicates before they
		// reach the report queries.
		consultaCustoOPParameters.setIdsOrdensProducoes(ordensProducao.stream().map(ConsultaCustoOPView::getIdOrdemProducao).collect(Collectors.toCollection(TreeSet::new)));
		// The company is looked up again by the same code as in criaFiltroOPs. The fill methods
		// read this copy, while criaParametrosPadros reads the filter's copy.
		consultaCustoOPParameters.setEmpresa(empresaBO.get(mailParameter.getCdEmpresa()));
		consultaCustoOPParameters.setTipoQuantidade(PrincipalGerencial.value(mailParameter.getDmPrincipalGerencial()));
		consultaCustoOPParameters.setTipoRelatorio(AnaliticoSinteticoDireto.value(mailParameter.getDmTipoRelatorio()));
		consultaCustoOPParameters.setTipoValorCusto(TipoValorCusto.value(mailParameter.getDmTipoValorCusto()));
		consultaCustoOPParameters.setUnidadeMedidaEncerramentoOP(unidadeMedidaBO.getUnidadeMedidaByCd(mailParameter.getCdUnidadeMedida()));
		return consultaCustoOPParameters;
	}

	private ConsultaCustoOPFilter criaFiltroOPs(final ConsultaCustoOPMailParameter mailParameter) {
		final ConsultaCustoOPFilter filterOPs = new ConsultaCustoOPFilter();
		final LocalDate dtAtual = new LocalDate();
		// With 30 initial and 1 final days back, the window runs from 30 days before today to
		// yesterday. If the initial count is smaller than the final one, the start falls after the
		// end.
		filterOPs.setDtFinal(dtAtual.minusDays(mailParameter.getNrDiasRetroativosFinal()));
		filterOPs.setDtInicial(dtAtual.minusDays(mailParameter.getNrDiasRetroativosInicial()));
		filterOPs.setEmpresa(empresaBO.get(mailParameter.getCdEmpresa()));
		filterOPs.setSituacaoOrdemProducao(mailParameter.getDmSituacaoOP());
		filterOPs.setTipoPeriodo(mailParameter.getDmTipoPeriodo());
		filterOPs.setCdsTiposOps(mailParameter.getCdsTipoOPs());
		return filterOPs;
	}



	/**
	 * Unlike the synthetic and product paths, these rows get no locale applied before filling.
	 */
	private JasperPrint getPreviewPrevistoXRealizado(final Map<String, Object> viewer, final ConsultaCustoOPParameters consultaCustoOPParameters) throws JRException {
		ResultadoConsulta<MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView> resultadoConsulta = consultaCustoOPRepService.getConsultaPrevistaXRealizado(consultaCustoOPParameters);
		processaErros(resultadoConsulta);
		List<MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView> resultService = resultadoConsulta.getResultService();
		return JasperFillManager.fillReport(reportServer.getReport("consultaCustoOPPrevistoVersusRealizadoRep.jasper"),
				viewer, new JRBeanCollectionDataSource(resultService));
	}

	

	/**
	 * Serves both PRODUTO and OP_PRODUTO. The rows take the company locale before filling, and the
	 * template name comes from gerReportPorProduto.
	 */
	private JasperPrint getPreviewProdutoViewer(final Map<String, Object> viewer, final ConsultaCustoOPParameters consultaCustoOPParameters) throws JRException {
		ResultadoConsulta<MovimentoConsultaCustoOPProdutoReportView> resultadoConsulta = consultaCustoOPPorProdutoService.consultaCustoIntegradoPorProduto(consultaCustoOPParameters);
		processaErros(resultadoConsulta);
		List<MovimentoConsultaCustoOPProdutoReportView> resultService = resultadoConsulta.getResultService();
		aplicaLocale(consultaCustoOPParameters, resultService);
		return JasperFillManager.fillReport(reportServer.getReport(gerReportPorProduto(consultaCustoOPParameters)),
				viewer, new JRBeanCollectionDataSource(resultService));
	}

	/**
	 * OP_PRODUTO selects the per-order product template. Any other type that reaches here, in
	 * practice PRODUTO, gets the plain product template.
	 */
	private String gerReportPorProduto(final ConsultaCustoOPParameters consultaCustoOPParameters) {
		if (AnaliticoSinteticoDireto.OP_PRODUTO == consultaCustoOPParameters.getTipoRelatorio()) {
			return "consultaCustoOPOPProdutoRep.jasper";
		}
		return "consultaCustoOPProdutoRep.jasper";
	}

	private JasperPrint getPreviewSinteticoAbertoViewer(final Map<String, Object> viewer, final ConsultaCustoOPParameters consultaCustoOPParameters) throws JRException {
		ResultadoConsulta<MovimentoConsultaCustoOPAbertoReportView> result = consultaCustoOPRepService.getConsultaSinteticoAberto(consultaCustoOPParameters);
		processaErros(result);
		List<MovimentoConsultaCustoOPAbertoReportView> resultService = result.getResultService();
		aplicaLocale(consultaCustoOPParameters, resultService);
		return JasperFillManager.fillReport(reportServer.getReport("consultaCustoOPSinteticoAbertoRep.jasper"),
				viewer, new JRBeanCollectionDataSource(resultService));
	}

	/**
	 * The wildcard bound lets the open-order and product row lists share this loop, since their
	 * element types extend the synthetic view. Each row gets the company language locale; an empty
	 * list changes nothing.
	 */
	private void aplicaLocale(final ConsultaCustoOPParameters consultaCustoOPParameters,
			final List<? extends MovimentoConsultaCustoOPSinteticoReportView> resultService) {
		for (MovimentoConsultaCustoOPSinteticoReportView view : resultService) {
			view.setLocale(consultaCustoOPParameters.getEmpresa().getIdioma().getLocale());
		}
	}

	private JasperPrint getPreviewSinteticoViewer(final Map<String, Object> viewer, final ConsultaCustoOPParameters consultaCustoOPParameters) throws JRException {
		ResultadoConsulta<MovimentoConsultaCustoOPSinteticoReportView> resultadoConsulta = consultaCustoOPRepService.getConsultaSinteticaII(consultaCustoOPParameters);
		processaErros(resultadoConsulta);		
		List<MovimentoConsultaCustoOPSinteticoReportView> resultService = resultadoConsulta.getResultService();
		aplicaLocale(consultaCustoOPParameters, resultService);
		return JasperFillManager.fillReport(reportServer.getReport("consultaCustoOPSinteticoRep.jasper"),
				viewer, new JRBeanCollectionDataSource(resultService));
	}

	/**
	 * Passes the company's economic index to the direct query. The rows are filled without a
	 * locale step.
	 */
	private JasperPrint getPreviewDiretoViewer(final Map<String, Object> viewer, final ConsultaCustoOPParameters consultaCustoOPParameters) throws JRException {
		ResultadoConsulta<MovimentoConsultaCustoOPDiretoReportView> result = consultaCustoOPRepService.getConsultaDireto(consultaCustoOPParameters, IndiceEconomicoBO.get(consultaCustoOPParameters.getEmpresa()));
		processaErros(result);
		return JasperFillManager.fillReport(reportServer.getReport("consultaCustoOPDiretoRep.jasper"),
				viewer, new JRBeanCollectionDataSource(result.getResultService()));

	}

	/**
	 * The exception carries the collected messages. sendEmail's catch prints it, so an erroneous
	 * query produces no mail.
	 */
	private void processaErros(final ResultadoConsulta<?> result) {
		if(result.existeErros()) {
			throw new BusinessRuleException(result.getErros());
		}
	}

	/**
	 * Has no error check; the subreport templates go into the shared parameter map only here. With
	 * no rows it returns null, which envia turns into a no-data mail.
	 */
	private JasperPrint getPreviewAnaliticoViewer(Map<String, Object> viewer,
			final ConsultaCustoOPParameters consultaCustoOPParameters) throws JRException {
		final List<ConsultaCustoOPAnaliticoReportView> registros = consultaCustoOPRepService.getConsultaAnalitica(consultaCustoOPParameters);
		if (CollectionsUtil.isNotEmpty(registros)) {
			viewer.put("SUBREPORT_MOVIMENTOS_ORDEM_PRODUCAO", reportServer.getReport("consultaCustoOPSubRep.jasper"));
			viewer.put("SUBREPORT_RASTREABILIDADE", reportServer.getReport("consultaCustoOPRastreabilidadeSubRep.jasper"));
			return JasperFillManager.fillReport(reportServer.getReport("consultaCustoOPRep.jasper"), viewer,
					new JRBeanCollectionDataSource(registros));
		}
		return null;
	}

	/**
	 * The values here are header fields for every template: program code, logo, message bundle,
	 * locale, formatter, server time, and the translated filter choices. Absent filters become
	 * empty strings rather than nulls.
	 */
	private Map<String, Object> criaParametrosPadros(final ConsultaCustoOPFilter modelFilterOPs, final ConsultaCustoOPParameters parameters) {
		final Map<String, Object> parameter = new HashMap<String, Object>();
		final Empresa empresa = modelFilterOPs.getEmpresa();
		final ReportContext reportContext = ReportContext.createContext(empresa);
		final Locale locale = empresa.getIdioma().getLocale();
		// The same program code prefixes the report name in envia.
		parameter.put("ANTARA_PROGRAMA", "1239");
		parameter.put("CLIENTE_LOGO", reportContext.getLogoClienteSH());
		parameter.put("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		// The same bundle is exposed both under the custom MESSAGES key and as Jasper's built-in
		// resource bundle, so templates can use either lookup.
		parameter.put(net.sf.jasperreports.engine.JRParameter.REPORT_RESOURCE_BUNDLE,
				ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		parameter.put(net.sf.jasperreports.engine.JRParameter.REPORT_LOCALE, locale);
		parameter.put("DATE_FORMATTER", DateTimeFormat.shortDate());
		parameter.put("SERVER_DATETIME", Calendar.getInstance().getTime());
		parameter.put("TIPO_RELATORIO", parameters.getTipoRelatorio().toString(locale));
		parameter.put("TIPO_QUANTIDADE", parameters.getTipoQuantidade().toString(locale));
		parameter.put("TIPO_CUSTO", parameters.getTipoValorCusto().toString(locale));
		// Translates the stored period code; when no constant matches, the header shows an empty
		// string.
		final DataAberturaEncerramento dataAberturaEncerramento = DataAberturaEncerramento.value(modelFilterOPs.getTipoPeriodo());
		parameter.put("TIPO_DE_PERIODO", dataAberturaEncerramento == null ? ""
				: dataAberturaEncerramento.toString(locale));
		parameter.put("DATA_INICIAL", modelFilterOPs.getDtInicial() == null ? ""
				: DateTimeFormat.shortDate().print(modelFilterOPs.getDtInicial()));
		parameter.put("DATA_FINAL", modelFilterOPs.getDtFinal() == null ? ""
				: DateTimeFormat.shortDate().print(modelFilterOPs.getDtFinal()));
		parameter.put("SITUACAO_OP", modelFilterOPs.getSituacaoOrdemProducao() == null ? ""
				: SituacaoOrdemProducao.value(modelFilterOPs.getSituacaoOrdemProducao()).toString(locale));
		parameter.put("TIPO_OP", StringUtils.isEmpty(modelFilterOPs.getCdsTiposOps()) ? "" : modelFilterOPs.getCdsTiposOps());
		// criaFiltroOPs sets none of the order, article, animal base or class filters, so these
		// entries depend only on the filter's initial state.
		parameter.put("ORDEM_PRODUCAO", modelFilterOPs.getOrdemProducao() == null ? "" : modelFilterOPs.getOrdemProducao().toFormatedString());
		parameter.put("ARTIGO", modelFilterOPs.getCdsArtigos() == null ? "" : modelFilterOPs.getCdsArtigos());
		parameter.put("ANIMAL_BASE", modelFilterOPs.getAnimalBase() == null ? ""
				: modelFilterOPs.getAnimalBase().getNmDetalheCaracteristica());
		parameter.put("CLASSE", modelFilterOPs.getClasse() == null ? ""
				: modelFilterOPs.getClasse().getNmDetalheCaracteristica());
		return parameter;
	}
	
	

	/**
	 * Subject and body start as the same text, "1239-", the translated report title, "-" and
	 * today's short date. Without a print, the body gets the no-data message appended and no file
	 * is attached.
	 */
	private void envia(JasperPrint jasper, Empresa empresa, UsuarioAntara usuario) throws Exception {

		final Locale locale = empresa.getIdioma().getLocale();
		final Email eMail = (Email) XMLBusinessFactory.create("Email");
		String nomeRelatorio = "1239-" + DefaultMessages.get("RELATORIO_DE_CUSTO_POR_ORDEM_PRODUCAO", locale);
		String corpoMail = nomeRelatorio + "-" + DateTimeFormat.shortDate().print(new LocalDate());
		String txAssunto = nomeRelatorio + "-" + DateTimeFormat.shortDate().print(new LocalDate());
		
		if (jasper != null) {
			// The print is written to a temporary PDF whose path is passed as the attachment.
			final String tempFile = FileUtils.createTempFile(null, "pdf", nomeRelatorio).toString();
			JasperExportManager.exportReportToPdfFile(jasper, tempFile);
			eMail.enviaMail(empresa, usuario, TipoMailEnum.A055_RELATORIO_DE_CUSTO_POR_ORDEM_PRODUCAO,
							corpoMail, tempFile, txAssunto, null);
		} else {
			corpoMail += " : " + DefaultMessages.get("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA", locale);
			eMail.enviaMail(empresa, usuario, TipoMailEnum.A055_RELATORIO_DE_CUSTO_POR_ORDEM_PRODUCAO,
							corpoMail, null , txAssunto, null);
		}
	}
}

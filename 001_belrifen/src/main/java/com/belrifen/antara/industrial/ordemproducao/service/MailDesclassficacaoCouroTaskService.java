/*
 * Builds the leather-declassification report for one company and user and emails it, either as a
 * PDF attachment or as a no-data notice. sendMail loads the user and company from the filter,
 * fills a ReportContext with header, filter-summary and subreport parameters, then picks the
 * report path. Graph options fill a bean collection from the graph query. The analytic and
 * synthetic options sort the rows and fill a table model. envia turns a null JasperPrint into a
 * text-only mail, and otherwise exports the print to a PDF under the user's home directory and
 * attaches it. The parameters must be built before the report, because the fill consumes them.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.OpcaoRelatorioDesclassificacaoCouro;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.DesclassificacaoCouroResumoService;
import com.belrifen.antara.industrial.ordemproducao.bo.DesclassificacaoCouroService;
import com.belrifen.antara.industrial.ordemproducao.domain.DesclassificacaoCouro;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoCouroFilter;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoCouroReportView;
import com.belrifen.antara.industrial.ordemproducao.report.ReportDesclassificacaoCouroTableModel;
import com.belrifen.antara.industrial.ordemproducao.util.OrdenaDesclassificacaoAnaliticoSintetico;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@AntaraService
public class MailDesclassficacaoCouroTaskService {

	@Resource(name = "Email")
	private Email email;
	
	@Resource
	private ReportServer reportServer;
	
	@Resource(name = "EmpresaBO")
	private EmpresaBO empresaBO;
		
	@Resource(name = "DesclassificacaoCouroService")
	private DesclassificacaoCouroService desclassificacaoCouroService;
		
	@Resource
	private UsuarioAntaraBO usuarioAntaraBO;
	
	/**
	 * Mail type passed to every enviaMail call in this class, for both the attachment mail and the
	 * no-data mail.
	 */
	private static final TipoMailEnum TIPO_MAIL_DESCLASSIFICACAO = TipoMailEnum.A060_RELATORIO_DESCLASSIFICACAO_AGENDADA;		
	
	public static MailDesclassficacaoCouroTaskService create() {
		return (MailDesclassficacaoCouroTaskService) XMLBusinessFactory.create("mailDesclassficacaoCouroTaskService");
	}
	
	/**
	 * Any exception from loading, filling, exporting or sending is caught below and only printed,
	 * so callers never see a failure.
	 */
	@AntaraTransactional
	public void sendMail(final DesclassificacaoCouroFilter filter) {
		try {
			UsuarioAntara usuario = usuarioAntaraBO.loadUsuarioAntara(filter.getCdUsuario());
			
			Empresa empresa = getEmpresa(filter);
			
			// The parameters are built first because both report paths pass params.getParameters()
			// to the fill.
			ReportContext params = createParams(filter, empresa);
			
			JasperPrint report = createReport(filter, params);
		
			envia(filter, report, empresa, usuario);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null jasper means the query found no rows and produces a body-only mail. Any other value
	 * is written to disk and attached. The subject is the same in both cases.
	 */
	private void envia(DesclassificacaoCouroFilter filter, JasperPrint jasper, Empresa empresa, UsuarioAntara usuario) throws JRException {
		Locale locale = empresa.getIdioma().getLocale();
		
		DateTimeFormatter dateTimeFormat = 
				DateTimeFormat.shortDate().withLocale(locale);
		
		Email eMail = (Email) XMLBusinessFactory.create("Email");
		String corpoMail = new String();
		// Same value as the ANTARA_PROGRAMA report parameter. Here it prefixes both the subject
		// and the PDF file name.
		final String tc = "599";
	
		// The subject reads tc, a hyphen, the localized title, the option meaning and today's
		// date. The date is printed in short style with the company locale, which makes it
		// identical for every run on the same day.
		final String txAssunto = tc + "-" +
				DefaultMessages.get("DESCLASSIFICACAO_COURO", locale)
				+ " - " +
				filter.getOpcaoReport().getMeaning(locale) + " - " +
				dateTimeFormat.print(new LocalDate());			
		
		String nomeCaminhoArq = new String();
		// LocalDate "molda" a data no formato genérico, não trazendo a hora
		if (jasper != null) {
			// With data, the body is just the subject text.
			corpoMail = txAssunto;
			String homePath = System.getProperty("user.home");
			String fileSeparator = System.getProperty("file.separator");
			// The target directory is "enviamail" under the JVM user's home. mkdir creates only
			// that last level.
			File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);
			// LocalDate.toString yields ISO yyyy-MM-dd, giving for example
			// "599-<nmFantasia>yyyy-MM-dd.pdf". A second run for the same company on the same day
			// writes over the same file.
			nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + tc + "-" +
							 empresa.getNmFantasia() + new LocalDate() + ".pdf";
			if (!file.exists()) {
				file.mkdir();
			}
			
			// The PDF must exist on disk before enviaMail, which receives only its path.
			JasperExportManager.exportReportToPdfFile(jasper,
					nomeCaminhoArq);
			
			eMail.enviaMail(empresa, usuario, TIPO_MAIL_DESCLASSIFICACAO,
					corpoMail, nomeCaminhoArq, txAssunto, null);
		} else {
			// With no data, the localized "no data for this day" message is appended and the
			// attachment path is null.
			corpoMail = txAssunto + " : " +
					DefaultMessages.get("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA", locale);
			
			eMail.enviaMail(empresa, usuario, TIPO_MAIL_DESCLASSIFICACAO,
					corpoMail, null, txAssunto, null);
		}				
	}
	
	
	
	/**
	 * The two graph options take the bean-collection path. Every other option takes the
	 * table-model path.
	 */
	private JasperPrint createReport(DesclassificacaoCouroFilter filter, ReportContext params) throws JRException {
		if (isGrafico(filter.getOpcaoReport())) {
			return createReportGrafico(filter, params);
		} else {
			return createReportAnaliticoSintetico(filter, params);
		}
	}

	private boolean isGrafico(final OpcaoRelatorioDesclassificacaoCouro opcaoReport) {
		return OpcaoRelatorioDesclassificacaoCouro.GRAFICO_GRUPO_DESCLASSIFICACAO == opcaoReport ||
			   OpcaoRelatorioDesclassificacaoCouro.GRAFICO_MOTIVO_DESCLASSIFICACAO == opcaoReport;
	}
	
	/**
	 * Returns null when the query yields no rows, which envia treats as the no-data case.
	 */
	private JasperPrint createReportAnaliticoSintetico(final DesclassificacaoCouroFilter filter, ReportContext params) throws JRException {
		final String report = filter.getOpcaoReport().getReport();
		
		List<DesclassificacaoCouro> desclassificacoesCouros = null;
		// The yield-analysis option uses a different query. All remaining non-graph options share
		// desclassificacaoCouroReport.
		if (OpcaoRelatorioDesclassificacaoCouro.ANALISE_RENDIMENTO_DESCLASSIFICACAO.equals(filter.getOpcaoReport())) {
			desclassificacoesCouros = desclassificacaoCouroService.desclassificacaoRendimentoCouroReport(filter);
		} else {
			desclassificacoesCouros = desclassificacaoCouroService.desclassificacaoCouroReport(filter);
		}
		
		if (CollectionsUtil.isEmpty(desclassificacoesCouros)) {
			return null;
		}
		
		// The summary dataset is computed from the list before it is sorted. It is passed as a
		// parameter, separately from the main data source.
		final DesclassificacaoCouroResumoService desCouResServ = new DesclassificacaoCouroResumoService();
		params.putParameter("DATASET_DESCLASSIFICACAO_COURO_RESUMO", 
				desCouResServ.getDesclassificacoesResumosList(desclassificacoesCouros));
		
		// Sorts the list in place, in an order chosen by the report option. It runs before setData
		// so the table model sees the sorted order.
		ordenacaoDadosRelatorioConformeLayoutOpcaoRelatorio(desclassificacoesCouros, filter.getOpcaoReport());
		
		final ReportDesclassificacaoCouroTableModel desclassificacaoCouroModel = 
				new ReportDesclassificacaoCouroTableModel();
		desclassificacaoCouroModel.setData(desclassificacoesCouros);
		

		return JasperFillManager.fillReport(reportServer.getReport(report), params.getParameters(), 
					new JRTableModelDataSource(desclassificacaoCouroModel));
	}

	/**
	 * No emptiness check on this path. An empty graph result still fills and exports a PDF, so a
	 * mail with an attachment is sent.
	 */
	private JasperPrint createReportGrafico(final DesclassificacaoCouroFilter filter, ReportContext params) throws JRException {
		final String report = filter.getOpcaoReport().getReport();
		final List<DesclassificacaoCouroReportView> result =
			desclassificacaoCouroService.getGraficosDesclassificacoes(filter);
	
		
		return JasperFillManager.fillReport(reportServer.getReport(report), params.getParameters(), 
					new JRBeanCollectionDataSource(result));
	}

	/**
	 * Builds the header and filter-summary parameters in the company's locale. Filter fields that
	 * this scheduled mail does not narrow are shown as the localized "all" text.
	 */
	private ReportContext createParams(final DesclassificacaoCouroFilter filter, final Empresa empresa) {
		ReportContext context = ReportContext.createContext(empresa);
		
		context.setLocale(empresa.getIdioma().getLocale());
		Locale locale = context.getLocale();
		// Localized "all" label shared by every unfiltered criterion below.
		String messageTodos = DefaultMessages.get("TODOS", locale);		
		
		context.putParameter("ANTARA_PROGRAMA", "599");
		context.putParameter("CD_EMPRESA_LOGADA", empresa.getCdEmpresa());
		context.putParameter("NM_EMPRESA_LOGADA", empresa.getNmFantasia());		
		
		context.putParameter("DT_INICIAL", formatDate(filter.getDiaInicial(), empresa));		
		context.putParameter("DT_FINAL", formatDate(filter.getDiaFinal(), empresa));		
		
		context.putParameter("ORDEM_PRODUCAO", messageTodos);
		context.putParameter("CLIENTE", messageTodos);
		// TIPO_ORDEM_PRODUCAO and TIPO_OP receive the same value: the filter's HQL order-type
		// text, or "all" when it is blank.
		context.putParameter("TIPO_ORDEM_PRODUCAO", 
				StringUtils.isBlank(filter.getHqlTipoOrdemProducao()) 
					? messageTodos : filter.getHqlTipoOrdemProducao());
		context.putParameter("TIPO_OP", StringUtils.isBlank(filter.getHqlTipoOrdemProducao()) 
				? messageTodos : filter.getHqlTipoOrdemProducao());
		
		context.putParameter("FASE_DESCLASSIFICACAO", 
				StringUtils.isBlank(filter.getHqlFaseDesclassificacao()) 
					? messageTodos : filter.getHqlFaseDesclassificacao());
		context.putParameter("ARTIGO", messageTodos);
		context.putParameter("COR", messageTodos);
		context.putParameter("ESTADO_PELE", messageTodos);
		context.putParameter("ANIMAL_BASE", messageTodos);
		context.putParameter("PEDIDO", messageTodos);
		context.putParameter("PEDIDO_CLIENTE", messageTodos);
		// getPrincipalGerencial, getUnidadeMedidaApresentacao and getMostrarTodosDefeitos are
		// dereferenced without null checks, so the filter must carry them.
		context.putParameter("TIPO_PERCENTUAL", filter.getPrincipalGerencial().getValue());
		context.putParameter("TIPO_DATA", filter.getTipoDataOP() != null ? 
				 filter.getTipoDataOP().toString() : null);
		
		context.putParameter("UNIDADE_MEDIDA", filter.getUnidadeMedidaApresentacao().getCdUnidadeMedida());
		
		
		context.putParameter("EXPEDIENTE", messageTodos);
		context.putParameter("FORNECEDOR", messageTodos);
		
		context.putParameter("TODOS_OS_DEFEITOS", filter.getMostrarTodosDefeitos().toString());		
		
		context.putParameter("ANTARA_LOGO", Resources.getAntaraLogo());
		context.putParameter("SERVER_DATETIME", Calendar.getInstance().getTime());
		context.putParameter("CLIENTE_LOGO", context.getLogoClienteSH());
		context.putParameter("MESSAGES", 
				ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		// REPORT_RESOURCE_BUNDLE is the JasperReports built-in parameter used for $R{} lookups.
		// MESSAGES carries the same bundle under a custom name.
		context.putParameter("REPORT_RESOURCE_BUNDLE", 
				ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		
		/* SUB-RELATORIOS */
		if (OpcaoRelatorioDesclassificacaoCouro.ANALITICO_MOTIVO_DESCLASSIFICACAO.equals(filter.getOpcaoReport())
		||  OpcaoRelatorioDesclassificacaoCouro.SINTETICO.equals(filter.getOpcaoReport())) {
			// Only the two analytic options and the synthetic option receive a summary subreport,
			// each with its own template. Other options leave this parameter unset.
			context.putParameter("SUBREPORT_RESUMO_DESCLASSIFICACAO", 
					reportServer.getReport("desclassificacaoCouroSubRep.jasper"));
		} else if (OpcaoRelatorioDesclassificacaoCouro.ANALITICO_GRUPO_DESCLASSIFICACAO.equals(filter.getOpcaoReport())) {
			context.putParameter("SUBREPORT_RESUMO_DESCLASSIFICACAO", 
					reportServer.getReport("grupoDesclassificacaoCouroSubRep.jasper"));
		}
		
		return context;
	}
	
	/**
	 * Short-style date in the company language's locale. It is used for the period bounds shown in
	 * the header.
	 */
	public String formatDate(final LocalDate date, Empresa empresa) {
		return DateTimeFormat.shortDate().withLocale(empresa.getIdioma().getLocale()).print(date);		 
	}
	
	private Empresa getEmpresa(final DesclassificacaoCouroFilter filter) {
		return empresaBO.get(filter.getCdEmpresa());
	}
	
	/**
	 * Delegates the option-specific ordering. The list passed in is reordered in place.
	 */
	private void ordenacaoDadosRelatorioConformeLayoutOpcaoRelatorio(final List<DesclassificacaoCouro> result,
			OpcaoRelatorioDesclassificacaoCouro opcaoRelatorioDesclassificacaoCouro) {
		OrdenaDesclassificacaoAnaliticoSintetico.ordenar(result, opcaoRelatorioDesclassificacaoCouro);  
	}	
}

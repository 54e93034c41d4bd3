/*
 * Builds a monthly leather disqualification report for one production order's disqualification and
 * e-mails it as a PDF. geraEnviaRelatorioDesclassificacaoOP first checks that the company is
 * registered for TIPO_MAIL_DESCLASSIFICACAO. createReportFilter then fixes the company, order and
 * month. The filtered rows feed both the Jasper table data source and the summary dataset built in
 * createParams. Finally envia exports the filled report to a file on disk and hands its path to
 * Email. Every failure along the way is logged and swallowed, so callers never receive an
 * exception.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.OpcaoRelatorioDesclassificacaoCouro;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.ordemproducao.domain.DesclassificacaoCouro;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoCouroFilter;
import com.belrifen.antara.industrial.ordemproducao.report.ReportDesclassificacaoCouroTableModel;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.bo.UsuarioTipoMailBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class EnviaEmailDesclassificacaoOPService {

	@Resource
	private ReportServer reportServer;	
	
	@Resource
	private DesclassificacaoCouroService desclassificacaoCouroService;	
	
	@Resource
	private UsuarioAntaraBO usuarioAntaraBO;
	
	@Resource
	private UsuarioTipoMailBO usuarioTipoMailBO;
	
	@Resource(name = "Email")
	private Email eMail;	
	
	@Resource
	private ParametroGeralBO parametroGeralBO;
	
	/**
	 * The one mail type used both for the recipient check and for sending, so the two always
	 * agree.
	 */
	private static final TipoMailEnum TIPO_MAIL_DESCLASSIFICACAO = TipoMailEnum.A050_RELATORIO_DESCLASSIFICACAO;
	
	private Logger log = Logger.getLogger(EnviaEmailDesclassificacaoOPService.class);
	
	public void geraEnviaRelatorioDesclassificacaoOP(DesclassificacaoOP desclassificacaoOP) {
		
		try {
			// Stops before any query or report work when usuarioTipoMailBO finds no registration
			// of this mail type for the company.
			if (!enviarEmail(desclassificacaoOP)) {
				return;
			}
			// The company's language locale drives the translated labels, the resource bundles and
			// the mail subject.
			Locale locale = desclassificacaoOP.getEmpresa().getIdioma().getLocale();
			
			DesclassificacaoCouroFilter filter = createReportFilter(desclassificacaoOP);
			// The same list is used twice: as the main table's rows and, inside createParams, as
			// the source of the summary dataset, so both parts of the report describe identical
			// data.
			List<DesclassificacaoCouro> desclassificacoesCouros = getDesclassificacaoCouroReport(filter);
			
			ReportDesclassificacaoCouroTableModel desclassificacaoCouroModel = new ReportDesclassificacaoCouroTableModel();
			desclassificacaoCouroModel.setData(desclassificacoesCouros);
			
			Map<String, Object> params = createParams(filter, desclassificacaoOP, desclassificacoesCouros, locale);
			JasperPrint jasper = JasperFillManager.fillReport(reportServer
					.getReport("desclassificacaoCouroRep.jasper"), params,
					new JRTableModelDataSource(desclassificacaoCouroModel));
			
			// Resolves the stamping user's name to a user that has a non-blank e-mail address, or
			// null when none qualifies; a null is passed on to Email as is.
			UsuarioAntara usuarioAntara = getUsuario(desclassificacaoOP.getUsuarioStamp());
			// Always called with an attachment here, so envia takes its PDF branch.
			envia(jasper, true, desclassificacaoOP, usuarioAntara, locale);
		} catch (Exception e) {
			log.error("Erro ao gerar email de " + TIPO_MAIL_DESCLASSIFICACAO.toString(), e);
		}
	}
	
	private boolean enviarEmail(DesclassificacaoOP desclassificacaoOP) {
		return usuarioTipoMailBO.hasUsuarioTipoMail(desclassificacaoOP.getEmpresa(), TIPO_MAIL_DESCLASSIFICACAO);
	}
	
	private UsuarioAntara getUsuario(String usuarioStamp) {
		UsuarioAntara result = usuarioAntaraBO.getByNmUsuario(usuarioStamp);
		if (result != null && StringUtils.isNotBlank(result.getTxEmail())) {
			return result;
		}
		return null;
	}
	
	private Map<String, Object> createParams(DesclassificacaoCouroFilter filter,
			DesclassificacaoOP desclassificacaoOP, List<DesclassificacaoCouro> desclassificacoesCouros,
			Locale locale) {
		
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(desclassificacaoOP.getEmpresa());
		ReportContext context = ReportContext.createContext(desclassificacaoOP.getEmpresa(), parametroGeral);
				
		DesclassificacaoCouroResumoService desCouResServ = new DesclassificacaoCouroResumoService();
		context.putParameter("DATASET_DESCLASSIFICACAO_COURO_RESUMO", desCouResServ.getDesclassificacoesResumosList(desclassificacoesCouros));		
		context.putParameter("ANTARA_PROGRAMA", "599");
		context.putParameter("CD_EMPRESA_LOGADA", desclassificacaoOP.getEmpresa().getCdEmpresa());
		context.putParameter("NM_EMPRESA_LOGADA", desclassificacaoOP.getEmpresa().getNmFantasia());
		// Joda's shortDate formatter is used without a locale, so it follows the JVM default
		// locale; a null bound yields a null parameter.
		context.putParameter("DT_INICIAL", filter.getDiaInicial() == null ? null : DateTimeFormat.shortDate()
				.print(filter.getDiaInicial()));
		context.putParameter("DT_FINAL", filter.getDiaFinal() == null ? null : DateTimeFormat.shortDate()
				.print(filter.getDiaFinal()));
		context.putParameter("ORDEM_PRODUCAO", filter.getHqlNrOrdemProducao());
		context.putParameter("CLIENTE", DefaultMessages.get("TODOS", locale));
		// TIPO_ORDEM_PRODUCAO and TIPO_OP receive the same order type code.
		context.putParameter("TIPO_ORDEM_PRODUCAO", filter.getHqlTipoOrdemProducao());
		context.putParameter("TIPO_OP", filter.getHqlTipoOrdemProducao());
		context.putParameter("FASE_DESCLASSIFICACAO", DefaultMessages.get("TODOS", locale));
		context.putParameter("ARTIGO", DefaultMessages.get("TODOS", locale));
		context.putParameter("COR", DefaultMessages.get("TODOS", locale));
		context.putParameter("ESTADO_PELE", DefaultMessages.get("TODOS", locale));
		context.putParameter("ANIMAL_BASE", DefaultMessages.get("TODOS", locale));
		context.putParameter("PEDIDO", DefaultMessages.get("TODOS", locale));
		context.putParameter("PEDIDO_CLIENTE", DefaultMessages.get("TODOS", locale));
		context.putParameter("TIPO_PERCENTUAL", DefaultMessages.get("TODOS", locale));
		context.putParameter("TIPO_DATA", DefaultMessages.get("TODOS", locale));
		context.putParameter("UNIDADE_MEDIDA", filter.getUnidadeMedidaApresentacao().getCdUnidadeMedida());
		context.putParameter("EXPEDIENTE", DefaultMessages.get("TODOS", locale));
		context.putParameter("FORNECEDOR", DefaultMessages.get("TODOS", locale));
		// The summary subreport is compiled once by reportServer and passed in as a parameter so
		// the main template can embed it.
		context.putParameter("SUBREPORT_RESUMO_DESCLASSIFICACAO", reportServer.getReport("desclassificacaoCouroSubRep.jasper"));
		context.putParameter("SERVER_DATETIME", new Date());
		// REPORT_RESOURCE_BUNDLE is the JasperReports parameter used for $R{} lookups; MESSAGES
		// receives a bundle for the same name and locale.
		context.putParameter("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		context.putParameter("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		
		return context.getParameters();
	}

	private List<DesclassificacaoCouro> getDesclassificacaoCouroReport(
			DesclassificacaoCouroFilter filter) {
		return desclassificacaoCouroService.desclassificacaoCouroReport(filter);
	}

	/**
	 * Restricts the report to one company, one order number and its order type, and
	 * PrincipalGerencial.PRINCIPAL. The date range runs from DateUtils.primeiroDiaMesLocalDate to
	 * ultimoDiaMesLocalDate of the disqualification date. The presentation unit is the order's
	 * unit.
	 */
	public DesclassificacaoCouroFilter createReportFilter(DesclassificacaoOP desclassificacaoOP) {

		DesclassificacaoCouroFilter filter = new DesclassificacaoCouroFilter();
		filter.setCdEmpresa(desclassificacaoOP.getEmpresa().getCdEmpresa());
		LocalDate date = desclassificacaoOP.getDtDesclassificacao();
		filter.setDiaInicial(DateUtils.primeiroDiaMesLocalDate(date));
		filter.setDiaFinal(DateUtils.ultimoDiaMesLocalDate(date));

		filter.setOpcaoReport(OpcaoRelatorioDesclassificacaoCouro.ANALITICO_MOTIVO_DESCLASSIFICACAO);
		filter.setPrincipalGerencial(PrincipalGerencial.PRINCIPAL);
		filter.setUnidadeMedidaApresentacao(desclassificacaoOP.getOrdemProducao().getUnidadeMedida());
		filter.setHqlTipoOrdemProducao(desclassificacaoOP.getOrdemProducao().getTipoOrdemProducao().getCdTipoOrdemProducao());
		// The order number is stored as text; a null number fails here with a
		// NullPointerException.
		filter.setHqlNrOrdemProducao(desclassificacaoOP.getOrdemProducao().getNrOrdemProducao().toString());

		return filter;
	}

	/**
	 * 
	 * Método para geração de relatório em PDF e envio de e-mail do tipo DESCLASSIFICACAO
	 * 
	 * @param jasper 
	 * Instância do objeto JasperPrint do relatório desclassificação
	 * 
	 */
	private void envia(JasperPrint jasper, Boolean comAnexo, DesclassificacaoOP desclassificacaoOP, UsuarioAntara usuario, Locale locale) throws JRException {

		Empresa empresa = desclassificacaoOP.getEmpresa();
		String corpoMail = new String();
		String txAssunto = DefaultMessages.get("DESCLASSIFICACAO_OP", locale) + " "
				+ desclassificacaoOP.getOrdemProducao().toFormatedString();
		String nomeCaminhoArq = new String();

		// With an attachment, the subject doubles as the body, and the PDF must be written before
		// sending because Email receives only its path.
		if (comAnexo) {
			corpoMail = txAssunto;
			String homePath = System.getProperty("user.home");
			String fileSeparator = System.getProperty("file.separator");

			File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);

			// Example: home /home/app, company code 7 and subject "X 123" give
			// /home/app/enviamail/7-X 123.pdf; the subject text goes into the file name unchanged.
			nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + empresa.getCdEmpresa() + "-" + txAssunto + ".pdf";

			// mkdir creates only the last directory, so the home directory must already exist; a
			// previous file with the same name is overwritten by the export.
			if (!file.exists()) {
				file.mkdir();
			}

			JasperExportManager.exportReportToPdfFile(jasper, nomeCaminhoArq);
			
            eMail.enviaMail(empresa, usuario, TIPO_MAIL_DESCLASSIFICACAO, 
            		corpoMail, nomeCaminhoArq, txAssunto, null);

		} else {

			// Without an attachment, the body is a fixed no-data notice and no file is written.
			corpoMail = DefaultMessages.get("RELATORIO_DE", locale) + " "
					+ DefaultMessages.get("DESCLASSIFICACAO_OP", locale) + " : "
					+ DefaultMessages.get("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA", locale);
			
            eMail.enviaMail(empresa, usuario, TIPO_MAIL_DESCLASSIFICACAO, corpoMail, null, 
            		txAssunto, null);
		}
	}
}

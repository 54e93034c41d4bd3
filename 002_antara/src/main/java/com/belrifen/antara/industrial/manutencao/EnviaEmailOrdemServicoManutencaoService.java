/*
 * Builds a maintenance service-order report with JasperReports, saves it as a PDF and emails it.
 * send first creates the report parameters from the order's company, then fills the report from
 * the rows the DAO returns, then calls envia. envia writes the PDF under the user's home directory
 * and passes its path to enviaMail together with a subject and an HTML body.
 */
package com.belrifen.antara.industrial.manutencao;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.manutencao.dao.OrdemServicoManutencaoDAO;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencaoView;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.bo.UsuarioTipoMailBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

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

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@AntaraService
public class EnviaEmailOrdemServicoManutencaoService {

	@Resource(name = "Email")
	private Email email;

	@Resource
	private UsuarioTipoMailBO usuarioTipoMailBO;

	@Resource
	private UsuarioAntaraBO usuarioAntaraBO;

	@Resource
	private ReportServer reportServer;

	@Resource
	private OrdemServicoManutencaoDAO ordemServicoManutencaoDAO;

	/**
	 * Entry point. Any exception from building, exporting or sending is printed and swallowed, so
	 * the caller gets no signal of failure.
	 */
	public void send(OrdemServicoManutencao bean, UsuarioAntara usuarioAntara) {
		try {
			ReportContext parameters = createParameters(bean);
			JasperPrint report = createReport(bean, parameters);

			envia(bean, report, usuarioAntara);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void envia(OrdemServicoManutencao bean, JasperPrint jasper,
			UsuarioAntara usuario) throws JRException {
		Empresa empresa = bean.getEmpresa();
		Locale locale = empresa.getIdioma().getLocale();
		DateTimeFormatter dateTimeFormat = DateTimeFormat.shortDate()
				.withLocale(locale);

		// Mail is sent through an Email instance obtained from XMLBusinessFactory at each call.
		Email eMail = (Email) XMLBusinessFactory.create("Email");
		String corpoMail = new String();
		String txAssunto = buildTxAssunto(bean);
		String nomeCaminhoArq = new String();

		// When the report is null nothing is written and no mail is sent.
		if (jasper != null) {
			corpoMail = createCorpoEmail(bean, dateTimeFormat);

			/* ==== GERA ARQUIVO PDF DA ORDEM DE SERVIÇO ==== */
			String homePath = System.getProperty("user.home");
			String fileSeparator = System.getProperty("file.separator");
			File file = new File(homePath + fileSeparator + "enviamail"
					+ fileSeparator);
			// The file name is the company's trade name followed by today's LocalDate text plus
			// ".pdf". A second send for the same company on the same day therefore writes to the
			// same path.
			nomeCaminhoArq = file.getAbsolutePath() + fileSeparator
					+ empresa.getNmFantasia() + new LocalDate() + ".pdf";

			// mkdir creates only the last directory, so the user home directory must already
			// exist.
			if (!file.exists()) {
				file.mkdir();
			}

			JasperExportManager.exportReportToPdfFile(jasper, nomeCaminhoArq);

			/* ==== ENVIA O ARQUIVO POR E-MAIL ================== */
			eMail.enviaMail(empresa, usuario,
					TipoMailEnum.A064_ENVIAR_ORDEM_SERVICO_MANUTENCAO,
					corpoMail, nomeCaminhoArq, txAssunto, null);
		}
	}

	/**
	 * The HH:mm pattern prints the opening time on a 24-hour clock, for example 14:05. The subject
	 * then reads: OS message, order number, type name, ABERTA_AS message, time.
	 */
	private String buildTxAssunto(OrdemServicoManutencao bean) {
		DateTimeFormatter dateTimeFormat = DateTimeFormat.forPattern("HH:mm");
		return DefaultMessages.get("OS") + " " + bean.getNrOrdemServico()
				+ " - " + bean.getTipoOSManutencao().getNmTipoOSManutencao()
				+ " - " + DefaultMessages.get("ABERTA_AS") + " "
				+ dateTimeFormat.print(bean.getHrAbertura());
	}

	/**
	 * Produces HTML lines separated by <br>. The opening date uses the short date style of the
	 * company's locale, which envia passes in.
	 */
	private String createCorpoEmail(OrdemServicoManutencao bean,
			DateTimeFormatter dateTimeFormat) {
		StringBuffer corpoMail = new StringBuffer();
		corpoMail.append(DefaultMessages.get("NR_OS") + ": "
				+ bean.getNrOrdemServico()).append("<br>");
		corpoMail.append(DefaultMessages.get("DATA_ABERTURA") + ": "
				+ dateTimeFormat.print(bean.getDtAbertura())).append("<br>");
		corpoMail.append(
				DefaultMessages.get("MAQUINA") + ": "
						+ bean.getMaquina().getNmMaquina()).append("<br>");
		corpoMail.append(
				DefaultMessages.get("SERVICO") + ": " + bean.getTxServico())
				.append("<br>");

		return corpoMail.toString();
	}

	/**
	 * Fills the compiled template obtained from ReportServer, using the context parameters and a
	 * bean data source over the DAO result list.
	 */
	private JasperPrint createReport(OrdemServicoManutencao bean,
			ReportContext parameters) throws JRException {
		String report = "ordemServicoManutencaoRep.jasper";
		return JasperFillManager.fillReport(
				reportServer.getReport(report),
				parameters.getParameters(),
				new JRBeanCollectionDataSource(queryReport(bean)));
	}

	private List<OrdemServicoManutencaoView> queryReport(
			OrdemServicoManutencao bean) {
		bean.setEmpresa(bean.getEmpresa());
		return ordemServicoManutencaoDAO.queryReport(bean);
	}

	/**
	 * The locale is set on the context before it is read back, so both resource bundles load in
	 * the company's language. The APR subreport is passed as a parameter for the main template to
	 * embed.
	 */
	private ReportContext createParameters(OrdemServicoManutencao bean) {
		Empresa empresa = bean.getEmpresa();
		ReportContext context = ReportContext.createContext(empresa);
		context.setLocale(empresa.getIdioma().getLocale());
		Locale locale = context.getLocale();
		context.putParameter("ANTARA_PROGRAMA", "254");
		context.putParameter("EMPRESA_LOGADA", empresa.getNmFantasia());
		context.putParameter("SUBREPORT_APRs",
				reportServer.getReport("ordemServicoManutencaoAPRsSubRep.jasper"));
		context.putParameter("ANTARA_LOGO", Resources.getAntaraLogo());
		context.putParameter("SERVER_DATETIME", Calendar.getInstance()
				.getTime());
		context.putParameter("CLIENTE_LOGO", context.getLogoClienteSH());
		context.putParameter("MESSAGES",
				ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara",
						locale));
		context.putParameter("REPORT_RESOURCE_BUNDLE",
				ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara",
						locale));
		return context;
	}
}

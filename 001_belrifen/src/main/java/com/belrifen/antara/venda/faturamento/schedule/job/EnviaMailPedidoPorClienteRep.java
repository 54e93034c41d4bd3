/*
 * Builds a PDF report of sales orders grouped by customer for one company and emails it. The
 * static enviaMail hands off to a factory-created instance. Its enviarMailPedidosPorCliente method
 * loads the order rows through the report DAO and fills in a default economic index. It then
 * attaches per-item modulations and per-customer totals by matching ids, and fills the Jasper
 * report with the enriched list. The report is exported to a PDF under the user's home directory
 * and mailed; a filled report with no pages is sent through the no-data variant instead.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.faturamento.dao.EnviaMailPedidoPorClienteReportDAO;
import com.belrifen.antara.venda.faturamento.report.EnviaMailPedidoPorClienteModulacaoRepView;
import com.belrifen.antara.venda.faturamento.report.EnviaMailPedidoPorClienteRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class EnviaMailPedidoPorClienteRep {

	@Resource
	private EmpresaBO empresaBO;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	@Resource
	private ReportServer reportServer;
	@Resource
	private EnviaMailPedidoPorClienteReportDAO reportDAO;

	public static void enviaMail(Integer cdEmpresa, Integer nrDiasRetroativo) {

		EnviaMailPedidoPorClienteRep enviaMailPedidoPorClienteRep = (EnviaMailPedidoPorClienteRep) XMLBusinessFactory.create("enviaMailPedidoPorClienteRep");
		enviaMailPedidoPorClienteRep.enviarMailPedidosPorCliente(cdEmpresa, nrDiasRetroativo);
		
	}
	
	@OpenSessionInView
	public void enviarMailPedidosPorCliente(Integer cdEmpresa, Integer nrDiasRetroativo) {

		try {

			// The day count is negated before use: null becomes -1 and 3 becomes -3. Both the DAO
			// query and the LocalDate.plusDays calls below receive this negative value.
			if (nrDiasRetroativo == null) {
				nrDiasRetroativo = new Integer(-1);
			} else {
				nrDiasRetroativo = new Integer(nrDiasRetroativo * -1); // inverte o numero de dias para conversao no joda
			}

			Empresa empresa = this.empresaBO.get(cdEmpresa);
			IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

			// The dates below are computed only after this query. When it returns no rows, every
			// later step is skipped and no report or mail is produced for that run.
			List<EnviaMailPedidoPorClienteRepView> result = reportDAO.reportPedidoPorClienteEnviaMail(empresa, indiceEconomico, nrDiasRetroativo);

			if (CollectionsUtil.isNotEmpty(result)) {

				// calcula as datas de acordo com o nr de dias retroativos informados. No joda, quando passado
				// um numero negativo, o plus é, de fato, um minus.
				LocalDate dtInicialPeriodo = new LocalDate().minusMonths(12).plusDays(nrDiasRetroativo + 1);
				// dtInicial and dtFinal are both today plus the negative offset, so with the
				// default -1 both are yesterday. dtInicialPeriodo adds one day back to the date
				// twelve months earlier: an offset of -1 gives exactly twelve months ago, and an
				// offset of -3 gives twelve months ago minus two days.
				LocalDate dtInicial = new LocalDate().plusDays(nrDiasRetroativo);
				LocalDate dtFinal = new LocalDate().plusDays(nrDiasRetroativo);

				// setta a mesma taxa de conversao da moeda.
				for (EnviaMailPedidoPorClienteRepView view : result) {
					// Rows without their own index take the company index loaded above, so every
					// row carries an index id and name when the report is filled.
					if (view.getIdIndiceEconomico() == null) {
						view.setIdIndiceEconomico(indiceEconomico.getIdIndiceEconomico());
						view.setNmIndiceEconomico(indiceEconomico.getNmIndiceEconomico());
					}
				}

				// The distinct item ids drive a single batched modulation query instead of one
				// query per row.
				Set<Integer> idsItensPedidos = CollectionsUtil.hashSet(result, "idItemPedido");
				updateModulacoes(result, idsItensPedidos, indiceEconomico.getIdIndiceEconomico());

				// The distinct customer codes drive the five per-customer queries in
				// updateDadosPorCliente.
				Set<Integer> cdsClientes = CollectionsUtil.hashSet(result, "cdCliente");
				updateDadosPorCliente(result, cdsClientes, empresa.getCdEmpresa(), dtInicial, dtFinal, indiceEconomico.getIdIndiceEconomico());

				JasperPrint print = generateReport(result, empresa, indiceEconomico, dtInicialPeriodo, dtInicial, dtFinal);

				// A filled report can have no pages even though result was non-empty. That case
				// goes to the no-data mail, which sends no attachment.
				if (print.getPages().isEmpty()) {
					this.enviaMailPdfPedidoPorClienteSemDados(print, empresa, dtInicial);
				} else {
					this.enviaMailPdfPedidoPorCliente(print, empresa, dtInicial);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills enviaMailPedidoPorClienteRep.jasper from the enriched row list. The parameters carry
	 * the logos, the message bundle for the company locale, the server time, the date range and
	 * fixed display options. The modulation subreport is passed in as a compiled report parameter.
	 */
	private JasperPrint generateReport(List<EnviaMailPedidoPorClienteRepView> result, Empresa empresa, IndiceEconomico indiceEconomico, LocalDate dtInicialPeriodo, LocalDate dtInicial,
			LocalDate dtFinal) throws JRException {
		ReportContext context = ReportContext.createContext(empresa);
		// The locale is cut from fixed positions of the abbreviation: characters 0-1 become the
		// language and 3-4 the country, so a value shaped like pt_BR gives pt and BR. A value
		// shorter than five characters throws StringIndexOutOfBoundsException, which lands in the
		// caller's catch.
		context.setLocale(new Locale(empresa.getIdioma().getNmAbreviacao().substring(0, 2), empresa.getIdioma().getNmAbreviacao().substring(3, 5)));
		HashMap<String, Object> reportParameters = new HashMap<String, Object>();

		reportParameters.put("ANTARA_LOGO", context.getLogoAntara().getImage());
		reportParameters.put("CLIENTE_LOGO", context.getLogoClienteSH());
		reportParameters.put("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", context.getLocale()));
		reportParameters.put("SERVER_DATETIME", DateUtils.convertData(getDtHrServidor(empresa)));
		reportParameters.put("ANTARA_PROGRAMA", "");
		reportParameters.put("CD_EMPRESA_LOGADA", empresa.getCdEmpresa());
		reportParameters.put("NM_EMPRESA_LOGADA", empresa.getNmFantasia());
		reportParameters.put("EMISSAO_INICIAL", dtInicialPeriodo);
		reportParameters.put("EMISSAO_DE", dtInicial);
		reportParameters.put("EMISSAO_ATE", dtFinal);

		reportParameters.put("MOSTRA_BANDA", "porCliente");
		reportParameters.put("MOSTRA_OBSERVACAO", "comObservacao");
		reportParameters.put("MOSTRA_DATA", "dtEmissao");
		reportParameters.put("DT_ATUAL", new LocalDate());

		reportParameters.put("INDICE_ECONOMICO", indiceEconomico);

		reportParameters.put("SUBREPORT_MODULACAO_ITEM_PEDIDO", reportServer.getReport("enviaMailPedidoPorClienteModulacaoSubRep.jasper"));

		JasperReport report = reportServer.getReport("enviaMailPedidoPorClienteRep.jasper");

		JasperPrint print = JasperFillManager.fillReport(report, reportParameters, new JRBeanCollectionDataSource(result));

		return print;
	}

	/**
	 * Formats the current instant for the company's time zone. generateReport turns this string
	 * back into a date with DateUtils.convertData for SERVER_DATETIME.
	 */
	private String getDtHrServidor(Empresa empresa) {
		Calendar c = Calendar.getInstance();
		return DateUtils.convertString(c.getTime(), false, TimeZone.getTimeZone(empresa.getTimeZone()));
	}

	/**
	 * Attaches each modulation to the first report row with the same item id. Because of the
	 * break, when several rows share an item id only the first one receives it, and a modulation
	 * with no matching row is dropped. The cost is modulations times rows.
	 */
	private void updateModulacoes(List<EnviaMailPedidoPorClienteRepView> result, Set<Integer> idsItensPedidos, Integer idIndiceEconomico) {

		List<EnviaMailPedidoPorClienteModulacaoRepView> resultView = reportDAO.queryModulacoesPrecoPedido(idsItensPedidos, idIndiceEconomico);

		// Adiciona as modulacoes por tamanho de cada item pedido
		if (CollectionsUtil.isNotEmpty(resultView)) {

			for (EnviaMailPedidoPorClienteModulacaoRepView viewFor : resultView) {

				for (EnviaMailPedidoPorClienteRepView view : result) {
					if (viewFor.getIdItemPedido().equals(view.getIdItemPedido())) {
						view.addModulacao(viewFor);
						break;
					}
				}
			}
		}

	}
	
	/**
	 * Runs five per-customer queries, then copies one value from each into every report row: order
	 * count, overdue titles, titles due, credit limit and open order balance. Each lookup takes
	 * the first entry with the same cdCliente, so all rows of one customer get the same figures. A
	 * row with no match keeps its previous value, and a query with no results is skipped.
	 */
	private void updateDadosPorCliente(List<EnviaMailPedidoPorClienteRepView> result, Set<Integer> cdsClientes, Integer cdEmpresa, LocalDate dtInicial, LocalDate dtFinal, Integer idIndiceEconomico) {

		// Adiciona o Total de Pedidos de Ultimos 12 meses por cliente
		List<EnviaMailPedidoPorClienteRepView> resultView1 = reportDAO.subP2FaturadoUltimos12MesesQuery(cdsClientes, cdEmpresa, dtInicial, dtFinal);

		// Adiciona o total de títulos vencidos por cliente 
		List<EnviaMailPedidoPorClienteRepView> resultView2 = reportDAO.titulosVencidos(cdsClientes, idIndiceEconomico);

		// Adiciona o total de títulos a vencer por cliente 
		List<EnviaMailPedidoPorClienteRepView> resultView3 = reportDAO.titulosVencer(cdsClientes, idIndiceEconomico);

		// Adiciona o limite de credito por cliente 
		List<EnviaMailPedidoPorClienteRepView> resultView4 = reportDAO.limiteCredito(cdsClientes, cdEmpresa);
		
		// Adiciona o total do saldo dos pedidos por cliente
		List<EnviaMailPedidoPorClienteRepView> resultView5 = reportDAO.valorSaldoPedidos(cdsClientes, cdEmpresa, idIndiceEconomico);
		
		for (EnviaMailPedidoPorClienteRepView view : result) {

			// Total de Pedidos "Pedidos Empresa Logada".
			if (CollectionsUtil.isNotEmpty(resultView1)) {
				for (EnviaMailPedidoPorClienteRepView viewFor : resultView1) {
					if (viewFor.getCdCliente().equals(view.getCdCliente())) {
						view.setQtTotalPedidoCliente(viewFor.getQtTotalPedidoCliente());
						break;
					}
				}
			}

			// "Títulos vencidos: valor e quantidade"
			if (CollectionsUtil.isNotEmpty(resultView2)) {
				for (EnviaMailPedidoPorClienteRepView viewFor : resultView2) {
					if (viewFor.getCdCliente().equals(view.getCdCliente())) {
						view.setVlTitulosVencidos(viewFor.getVlTitulosVencidos());
						break;
					}
				}
			}

			// "Títulos a vencer: valor e quantidade"
			if (CollectionsUtil.isNotEmpty(resultView3)) {
				for (EnviaMailPedidoPorClienteRepView viewFor : resultView3) {
					if (viewFor.getCdCliente().equals(view.getCdCliente())) {
						view.setVlTitulosVencer(viewFor.getVlTitulosVencer());
						break;
					}
				}
			}

			// "Limite de crédito do cliente"
			if (CollectionsUtil.isNotEmpty(resultView4)) {
				for (EnviaMailPedidoPorClienteRepView viewFor : resultView4) {
					if (viewFor.getCdCliente().equals(view.getCdCliente())) {
						view.setVlLimiteCredito(viewFor.getVlLimiteCredito());
						break;
					}
				}
			}

			// "Total do saldo de todos os pedidos de venda do cliente"
			if (CollectionsUtil.isNotEmpty(resultView5)) {
				for (EnviaMailPedidoPorClienteRepView viewFor : resultView5) {
					if (viewFor.getCdCliente().equals(view.getCdCliente())) {
						view.setVlTotalPedidoCliente(viewFor.getVlTotalPedidoCliente());
						break;
					}
				}
			}
		}
	}

	/**
	 * Exports the report to enviamail/pedRel_<cdEmpresa>_<dtInicial as ddMMyyyy>.pdf under the
	 * user's home directory and mails that file as the attachment, using mail type A004. A second
	 * run for the same company and day writes to the same path.
	 */
	public void enviaMailPdfPedidoPorCliente(JasperPrint print, Empresa empresa, LocalDate dtInicial) throws Exception {

		String homePath = System.getProperty("user.home");
		String fileSeparator = System.getProperty("file.separator");

		File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);
		String nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + "pedRel_" + empresa.getCdEmpresa() + "_" + DateTimeFormat.forPattern("ddMMyyyy").print(dtInicial) + ".pdf";
		// mkdir creates only the last directory level, so the home directory must already exist.
		// The export below needs this folder to be in place before it writes.
		if (!file.exists())
			file.mkdir();

		JasperExportManager.exportReportToPdfFile(print, nomeCaminhoArq);

		StringBuffer corpoTexto = new StringBuffer();

		Email eMail = (Email) XMLBusinessFactory.create("Email");

		corpoTexto.append(DefaultMessages.get("EMPRESA") + " : " + empresa.getNmFantasia() + "\n");

		eMail.enviaMail(empresa, null, TipoMailEnum.A004_RELATORIO_PEDIDO_POR_CLIENTE, corpoTexto.toString(), nomeCaminhoArq,
				DefaultMessages.get("RELATORIO_PEDIDO_DE_VENDA_POR_CLIENTE") + " - " + empresa.getNmFantasia() + " - " + DateTimeFormat.forPattern("ddMMyyyy").print(dtInicial), null,
				Boolean.valueOf(false));

	}

	/**
	 * Variant for a report with no pages. It still exports the PDF, to a file name prefixed with
	 * tc, but passes null as the attachment. Its HTML body adds the no-data message after a blank
	 * line.
	 */
	public void enviaMailPdfPedidoPorClienteSemDados(JasperPrint print, Empresa empresa, LocalDate dtInicial) throws Exception {

		String homePath = System.getProperty("user.home");
		String fileSeparator = System.getProperty("file.separator");

		File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);
		// tc is prefixed to both the file name and the mail subject.
		String tc = "232";
		String nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + tc + "-pedRel_" + empresa.getCdEmpresa() + "_" + DateTimeFormat.forPattern("ddMMyyyy").print(dtInicial) + ".pdf";
		if (!file.exists())
			file.mkdir();

		JasperExportManager.exportReportToPdfFile(print, nomeCaminhoArq);

		StringBuffer corpoTexto = new StringBuffer();

		Email eMail = (Email) XMLBusinessFactory.create("Email");

		corpoTexto.append(DefaultMessages.get("EMPRESA") + " : " + empresa.getNmFantasia() + "<br>");
		corpoTexto.append("<br>");
		corpoTexto.append(DefaultMessages.get("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA"));

		eMail.enviaMail(empresa, null, TipoMailEnum.A004_RELATORIO_PEDIDO_POR_CLIENTE, corpoTexto.toString(), null,
				tc + "-" + DefaultMessages.get("RELATORIO_PEDIDO_DE_VENDA_POR_CLIENTE") + " - " + empresa.getNmFantasia() + " - " + DateTimeFormat.forPattern("ddMMyyyy").print(dtInicial), null,
				Boolean.valueOf(false));

	}
	

}

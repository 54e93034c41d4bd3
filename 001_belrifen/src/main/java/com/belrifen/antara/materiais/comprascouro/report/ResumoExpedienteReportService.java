/*
 * Builds the hide-expedient purchase summary: reportResumoCompra reads rows through the DAO,
 * computes one apportionment calculator over all of them, converts each row into a
 * ResumoExpedienteReportView and groups the views into three totals lists. montaReport fills the
 * Jasper report from that wrapper, using the parameters built in montaParameters, and returns null
 * when there are no rows. The mail path (mail, then enviaMail, then envia) builds a filter from
 * mail parameters, fills the report and emails it either as a PDF attachment or as a no-data
 * notice. The injected DAOs and business objects are shared by all of these methods.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.enums.NormalEstorno;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.materiais.comprascouro.dao.ExpedienteDAO;
import com.belrifen.antara.materiais.comprascouro.dao.LoteExpedienteImpostoDAO;
import com.belrifen.antara.materiais.comprascouro.dao.ResumoExpedienteDAO;
import com.belrifen.antara.materiais.comprascouro.domain.ResumoExpedienteMailParameters;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.Email;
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
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@AntaraService
public class ResumoExpedienteReportService {

	@Resource(name = "EmpresaBO")
	private EmpresaBO empresaBO;

	@Resource
	private UsuarioAntaraBO usuarioAntaraBO;

	@Resource
	private ReportServer reportServer;

	@Resource
	protected ResumoExpedienteDAO resumoExpedienteDAO;

	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource(name = "ParametroIndustrialBO")
	protected ParametroIndustrialBO parametroIndustrialBO;

	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	@Resource
	protected LoteExpedienteImpostoDAO loteExpedienteImpostoDAO;

	@Resource
	private ParametroGeralBO parametroGeralBO;

	@Resource
	private ExpedienteDAO expedienteDAO;

	/**
	 * The calculator is computed once over the whole query result before any row is converted, and
	 * each conversion receives it. The group lists are read only after the loop, so they cover
	 * every row.
	 */
	public ResumoExpedienteReportWrapper reportResumoCompra(final ResumoExpedienteReportFilter filter) {

		final List<ResumoExpedienteQueryDTO> queryResult = resumoExpedienteDAO.query(filter);

		final CalculadoraRateioLoteResumoExpediente calculadoraRateio =
			RateadorValoresAdicionaisExpediente
				.create()
				.inject(expedienteDAO)
				.with(filter.getIndiceEconomico())
				.with(queryResult)
				.calcular()
				.getCalculadora();

		final ResumoExpedienteReportWrapper wrapper = new ResumoExpedienteReportWrapper();
		final ResumoExpedienteReportConverter converter =
			ResumoExpedienteReportConverter.create(filter, conversorUnidadeMedidaService, parametroIndustrialBO);
		final AgrupadorTotaisResumoExpediente agrupador = new AgrupadorTotaisResumoExpediente();

        for (final ResumoExpedienteQueryDTO dto : queryResult) {
            final ResumoExpedienteReportView reportView = converter.execute(dto, calculadoraRateio);
            // The lot tax is set before the view goes to the wrapper and to the grouping, so both
            // see the looked-up value rather than the 0.0 default. The filter must carry an
            // economic index, because its id is read for every row.
            updateVlImpostoToLoteExpediente(reportView, filter.getIndiceEconomico());
            wrapper.add(reportView);
            agrupador.add(dto, reportView);
        }

		wrapper.setAnimaisBaseList(agrupador.getAnimaisBaseAsList());
		wrapper.setEstadosPeleList(agrupador.getEstadosPeleAsList());
		wrapper.setFornecedorList(agrupador.getFornecedorAsList());

		return wrapper;
	}

    /**
     * Makes one DAO lookup per view, keyed by the view's lot id and the filter's index id. A null
     * index throws a NullPointerException here.
     */
    private void updateVlImpostoToLoteExpediente(ResumoExpedienteReportView reportView, IndiceEconomico indiceEconomico){
        reportView.setValorTotalImpostoLote(
            loteExpedienteImpostoDAO
                .getVlTotalImpostoByIdLoteExpediente(reportView.getIdLoteExpediente(),
                    indiceEconomico.getIdIndiceEconomico()));
    }

	/**
	 * Static entry point: it obtains an instance by name from XMLBusinessFactory and runs
	 * enviaMail on it, so that instance's resources are the ones used.
	 */
	public static void mail(final ResumoExpedienteMailParameters parameters) {
		final ResumoExpedienteReportService service =
			(ResumoExpedienteReportService) XMLBusinessFactory.create("resumoExpedienteReportService");
		service.enviaMail(parameters);
	}

	/**
	 * The filter starts from createFilter's defaults (square-foot unit, program "456") and
	 * receives only the values carried by the mail parameters. Filter fields those parameters
	 * don't set keep their defaults. Codes are converted to enums through NormalEstorno.value and
	 * QuebraResumoExpediente.value.
	 */
	@OpenSessionInView
	public void enviaMail(final ResumoExpedienteMailParameters parameters) {
		final ResumoExpedienteReportFilter filter = createFilter();
		final Empresa empresa = empresaBO.get(parameters.getIdEmpresa());
		final UsuarioAntara usuario = usuarioAntaraBO.loadUsuarioAntara(parameters.getIdUsuario());
		final IndiceEconomico indice = indiceEconomicoBO.carregaIndice(parameters.getIdIndice());

		filter.setCdsAnimaisBase(parameters.getCdAnimalBase());
		filter.setEmpresa(empresa);
		filter.setIndiceEconomico(indice);
		filter.setCdsEstadosPeles(parameters.getCdEstadoPele());
		filter.setSituacao(NormalEstorno.value(parameters.getDmSituacao()));
		filter.setQuebra(QuebraResumoExpediente.value(parameters.getCdQuebraPor()));
		filter.setDtInicial(parameters.getDtInicial());
		filter.setDtFinal(parameters.getDtFinal());

		// A null print means either no rows or a fill failure that was only printed; both cases
		// still send a mail, without an attachment. If envia throws a JRException (for example
		// while exporting the PDF), the trace is printed and no mail goes out.
		final JasperPrint jasper = montaReport(filter);
		try {

			if (jasper != null) {
				envia(jasper, true, filter.getEmpresa(), usuario, filter);
			} else {
				envia(jasper, false, filter.getEmpresa(), usuario, filter);
			}
		} catch (final JRException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null in two cases: the wrapper holds no rows, in which case no template is loaded at
	 * all, or filling throws a JRException, whose stack trace is printed. Callers must handle
	 * null.
	 */
	public JasperPrint montaReport(final ResumoExpedienteReportFilter filter) {
		final ResumoExpedienteReportWrapper wrapper = reportResumoCompra(filter);
		try {
			if (wrapper.getReportList().size() <= 0) {
				return null;
			}
			final JRBeanCollectionDataSource listaDados = new JRBeanCollectionDataSource(wrapper.getReportList());
			final JasperReport jasperReport = reportServer.getReport("resumoCompraExpedientePelesEntradaRep.jasper");
			final Map<String, Object> parameters = montaParameters(filter, wrapper);

			final JasperPrint jasper = JasperFillManager.fillReport(jasperReport, parameters, listaDados);
			return jasper;
		} catch (final JRException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The locale comes from the filter's client locale, falling back to the company language.
	 * PERIODO is the short initial date, the localized "ATE" message and the short final date,
	 * joined by spaces.
	 */
	private Map<String, Object> montaParameters(final ResumoExpedienteReportFilter filter,
			final ResumoExpedienteReportWrapper wrapper) {
		final Locale locale =
			(filter.getClientLocale() == null) ? filter.getEmpresa().getIdioma().getLocale() : filter.getClientLocale();
		final ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(filter.getEmpresa());

		final ReportContext context = ReportContext.createContext(filter.getEmpresa(), parametroGeral);

		final Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("PERIODO", DateTimeFormat.shortDate().withLocale(locale).print(filter.getDtInicial()) + " "
				+ DefaultMessages.get("ATE", locale) + " "
				+ DateTimeFormat.shortDate().withLocale(locale).print(filter.getDtFinal()));
		parameters.put("EMPRESA", filter.getEmpresa().toFormattedString());
		parameters.put("ANTARA_PROGRAMA", filter.getNrPrograma());
		parameters.put("EMPRESA_LOGADA", filter.getEmpresa().toFormattedString());
		parameters.put("SITUACAO", (filter.possuiSituacao() ? filter.getSituacao().toString(locale)
				: DefaultMessages.get("TODOS", locale)));
		parameters.put("DT_INICIAL", DateTimeFormat.shortDate().withLocale(locale).print(filter.getDtInicial()));
		parameters.put("DT_FINAL", DateTimeFormat.shortDate().withLocale(locale).print(filter.getDtFinal()));
		parameters.put("ANIMAL_BASE", (filter.possuiCdsAnimaisBase() ? filter.getCdsAnimaisBase()
				: DefaultMessages.get("TODOS", locale)));
		parameters.put("PAIS", (filter.possuiCdsPaises() ? filter.getCdsPaises() : DefaultMessages.get("TODOS", locale)));

		parameters.put("ESTADO_PELE",
			(filter.possuiCdsEstadosPeles() ? filter.getCdsEstadosPeles() : DefaultMessages.get("TODOS", locale)));

		parameters.put("FORNECEDOR", (filter.possuiCdsFornecedores() ? filter.getCdsFornecedores()
				: DefaultMessages.get("TODOS", locale)));
		parameters.put("INDICE_ECONOMICO", filter.getIndiceEconomico().getNmIndiceEconomico());
		parameters.put("NR_PEDIDO_COMPRA", (filter.possuiNrPedidoCompraCouro() ? filter.getNrPedidoCompraCouro()
				.toString() : DefaultMessages.get("TODOS", locale)));

		parameters.put("NR_EXPEDIENTE", (filter.possuiExpediente() ? filter.getNrsExpedientes()
				: DefaultMessages.get("TODOS", locale)));

		parameters.put("OPERACAO_ESTOQUE", (filter.possuiCdsOperacoesEstoques() ? filter.getCdsOperacoesEstoques()
				: DefaultMessages.get("TODOS", locale)));

		// The filter must have a unit set, or these two lines throw; on the mail path createFilter
		// sets PES_QUADRADOS.
		parameters.put("UNIDADE_MEDIDA", filter.getUnidade().toString(locale));
		parameters.put("UNME_AREA", filter.getUnidade().shortName(locale));

		parameters.put("DATE_FORMATTER", DateTimeFormat.shortDate().withLocale(locale));

		// These group totals are the lists that reportResumoCompra filled; the supplier list is
		// not passed to the template.
		parameters.put("TOTAL_ANIMAL_BASE", wrapper.getAnimaisBaseList());

		parameters.put("TOTAL_ESTADO_PELE", wrapper.getEstadosPeleList());

		parameters.put("QUEBRA", filter.getQuebra().toString(locale));

		// The compiled subreport is passed in as a parameter object, so the main template can
		// embed it.
		parameters.put("SUBREPORT_RESUMO", reportServer.getReport("resumoCompraExpedientePelesEntradaSubRep.jasper"));

		parameters.put("ANTARA_LOGO", context.getLogoAntara().getImage());
		parameters.put("SERVER_DATETIME",
			DateUtils.convertData(DateUtils.convertString(Calendar.getInstance().getTime(), false, true)));
		parameters.put("CLIENTE_LOGO", context.getLogoClienteSH());
		parameters.put("CLIENTE_LOGO_WEB_URL", context.getParameters().get("CLIENTE_LOGO_WEB_URL"));
		parameters.put("MESSAGES", DefaultMessages.getResource(locale));
		parameters.put("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
        // This flag is false when no general parameters exist for the company. It is true only
        // when DmUsaIVA is SIM.
        parameters.put("SOMAR_IMPOSTO_NO_TOTAL_LOTE", parametroGeral != null && parametroGeral.getDmUsaIVA() == SimNao.SIM);

		return parameters;
	}

	/**
	 * Defaults applied only on the mail path; the program number "456" matches the prefix envia
	 * puts in the subject and the file name.
	 */
	private ResumoExpedienteReportFilter createFilter() {
		final ResumoExpedienteReportFilter filter = new ResumoExpedienteReportFilter();
		filter.setUnidade(UnidadeP2M2.PES_QUADRADOS);
		filter.setNrPrograma("456");

		return filter;
	}

	/**
	 * The subject is "456-", the localized report title, " - ", the start date, " / " and the end
	 * date, using the company locale's short date pattern rather than the client locale. With an
	 * attachment, the body repeats the subject. The PDF goes into an "enviamail" folder under
	 * user.home, named from the prefix, the title and the company code. A null print is acceptable
	 * here only when comAnexo is false.
	 */
	private void envia(final JasperPrint jasper, final Boolean comAnexo, final Empresa empresa,
			final UsuarioAntara usuario, final ResumoExpedienteReportFilter filter) throws JRException {
		final Locale locale = empresa.getIdioma().getLocale();

		final DateTimeFormatter dateTimeFormatter =
			DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("S-", locale));
		final Email eMail = (Email) XMLBusinessFactory.create("Email");
		String corpoMail = new String();
		final String tc = "456";

		final StringBuilder txAssunto = new StringBuilder();
		txAssunto.append(tc + "-").append(DefaultMessages.get("RESUMO_COMPRA_EXPEDIENTE", locale)).append(" - ")
				.append(dateTimeFormatter.print(filter.getDtInicial())).append(" / ")
				.append(dateTimeFormatter.print(filter.getDtFinal()));
		String nomeCaminhoArq = new String();

		if (comAnexo) {
			corpoMail = txAssunto.toString();
			final String homePath = System.getProperty("user.home");
			final String fileSeparator = System.getProperty("file.separator");
			final File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);
			nomeCaminhoArq =
				file.getAbsolutePath() + fileSeparator + tc + "-"
						+ DefaultMessages.get("RESUMO_COMPRA_EXPEDIENTE", locale) + empresa.getCdEmpresa() + ".pdf";
			// mkdir creates only the last folder, so the user.home directory must already exist.
			if (!file.exists()) {
				file.mkdir();
			}
			// The path depends only on the title and the company code, so each run writes to the
			// same file for a given company and locale.
			JasperExportManager.exportReportToPdfFile(jasper, nomeCaminhoArq);
			eMail.enviaMail(empresa, usuario, TipoMailEnum.A023_RESUMO_EXPEDIENTE, corpoMail, nomeCaminhoArq,
				txAssunto.toString(), null);
		} else {
			// The body is the title, " : " and the no-data message, and no attachment is sent.
			corpoMail =
				DefaultMessages.get("RESUMO_COMPRA_EXPEDIENTE", locale) + " : "
						+ DefaultMessages.get("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA", locale);
			eMail.enviaMail(empresa, usuario, TipoMailEnum.A023_RESUMO_EXPEDIENTE, corpoMail, null,
				txAssunto.toString(), null);
		}
	}
}

/*
 * Builds a daily package-measurement report for one company and emails it as a PDF, or emails a
 * no-data notice instead. enviaMail turns the scheduled DTO's string fields into a
 * MedicaoPacoteDiariaFilter and fetches rows through the facade. MedicaoPacoteDiariaResultParser
 * folds those rows into one view, and atualizaLocale stamps the company locale on them. The Jasper
 * template is then filled with the map from createParamters, and the print goes to senMail. The
 * company's language locale sets the date formats, the email subject and the resource bundles
 * throughout.
 */
package com.belrifen.antara.industrial.medicao.report.domain;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.medicao.report.bo.MedicaoPacoteDiariaFacade;
import com.belrifen.antara.industrial.medicao.report.dto.MedicaoPacoteDiariaFilter;
import com.belrifen.antara.industrial.medicao.report.view.MedicaoPacoteDiariaView;
import com.belrifen.antara.industrial.medicao.schedule.job.MedicaoPacoteDiariaDTO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@AntaraService
public class MedicaoPacoteDiariaReportMailService {

	@Resource private MedicaoPacoteDiariaFacade medicaoPacoteDiariaFacade;
	@Resource private UnidadeMedidaBO unidadeMedidaBO;
	@Resource private ReportServer reportServer;
	@Resource private Email email;
	@Resource private EmpresaBO empresaBO;
	/**
	 * Looked up by the explicit resource name "FeriadoBO" rather than by the field name.
	 */
	@Resource(name = "FeriadoBO") private FeriadoBO feriadoBO;
	
	@OpenSessionInView
	public void enviaMail(MedicaoPacoteDiariaDTO medicaoPacoteDiariaDTO) {

		// The company code arrives as text and must parse as an int. Otherwise a
		// NumberFormatException is thrown before anything is queried.
		int cdEmpresa = Integer.parseInt(medicaoPacoteDiariaDTO.getCdEmpresa());
		
		MedicaoPacoteDiariaFilter filter = new MedicaoPacoteDiariaFilter();
		
		filter.setCdsGruposTiposOrdensProducoes(medicaoPacoteDiariaDTO.getCdsGruposTipoOp()); 
					
		// Worked example: "7" gives a start date seven days before today. A blank value gives the
		// first day of the current month.
		if (StringUtils.isNotBlank(medicaoPacoteDiariaDTO.getNrDiasRetroativoInicial())) {
			filter.setDtInicial(LocalDate.now().minusDays(Integer.valueOf(medicaoPacoteDiariaDTO.getNrDiasRetroativoInicial())));
		} else {
			filter.setDtInicial(LocalDate.now().withDayOfMonth(1));
		}
		
		// The final offset has no blank fallback, so it must hold a number, because
		// Integer.valueOf throws NumberFormatException on null or non-numeric text. For example,
		// "1" gives yesterday.
		filter.setDtFinal(LocalDate.now().minusDays(Integer.valueOf(medicaoPacoteDiariaDTO.getNrDiasRetroativoFinal())));		
		
		// A count given in the DTO wins. Otherwise feriadoBO counts the days with the fixed array
		// 1 to 6 and the flag "P", over whole months: from the first day of the start date's month
		// to the last day of the final date's month.
		if (StringUtils.isNotBlank(medicaoPacoteDiariaDTO.getDiasHabeisMes())) {
			filter.setDiasHabeisMes(Integer.valueOf(medicaoPacoteDiariaDTO.getDiasHabeisMes()));
		} else {
			Integer[] diasHabeis = {1, 2, 3, 4, 5, 6};
			filter.setDiasHabeisMes(feriadoBO.retornaDiasUteis(true, false,
					cdEmpresa, DateUtils.primeiroDiaMesLocalDate(filter.getDtInicial()),
					DateUtils.ultimoDiaMesLocalDate(filter.getDtFinal()),
					"P", diasHabeis));
		}
		
		// Follows the same rule as the monthly count, but the fallback counts over the exact start
		// and final dates, not whole months.
		if (StringUtils.isNotBlank(medicaoPacoteDiariaDTO.getDiasHabeisPeriodo())) {
			filter.setDiasHabeisPeriodo(Integer.valueOf(medicaoPacoteDiariaDTO.getDiasHabeisPeriodo()));
		} else {
			Integer[] diasHabeis = {1, 2, 3, 4, 5, 6};
			filter.setDiasHabeisPeriodo(feriadoBO.retornaDiasUteis(true, false,
					cdEmpresa, filter.getDtInicial(), filter.getDtFinal(), "P", diasHabeis));
		}		
		
		filter.setUnidadeMedida(unidadeMedidaBO.get(medicaoPacoteDiariaDTO.getCdUnidadeMedida()));
		
		Empresa empresa = empresaBO.get(cdEmpresa);
		
		// The parser folds all facade groups into a one-element list. A null or empty facade
		// result comes back unchanged.
		List<MedicaoPacoteDiariaView> list = new MedicaoPacoteDiariaResultParser()
						.parseResult(medicaoPacoteDiariaFacade.getList(filter));
		
		// Must run after parsing, because it walks the parsed views' lists.
		atualizaLocale(list, empresa);
		
		// Only JRException is caught, and it is just printed. If filling fails, no email goes out.
		// Other runtime exceptions propagate to the caller.
		try {
			final JasperReport report = this.reportServer.getReport("medicaoPacoteDiariaRep.jasper");
			final JasperPrint jasperPrint = JasperFillManager.fillReport(report, createParamters(filter, empresa), new JRBeanCollectionDataSource(list));
			senMail(filter, empresa, jasperPrint);
			
		} catch (JRException e) {
			e.printStackTrace();
		}
	}

	
	private void atualizaLocale(List<MedicaoPacoteDiariaView> list, Empresa empresa) {
		
		// Every view's daily-quantity list and subreport list must be non-null, since stream() is
		// called on each of them.
		Locale locale = empresa.getIdioma().getLocale();		
		list.stream().flatMap(view -> view.getQuantidadesMedidasDiarias().stream()).forEach(qtde -> qtde.setLocale(locale));		
		list.stream().flatMap(view -> view.getListaMedicaoPacoteSubReport().stream()).forEach(subRep -> subRep.setLocale(locale));
	}


	private Map<String, Object> createParamters(MedicaoPacoteDiariaFilter filter, Empresa empresa) {
		
		Locale locale = empresa.getIdioma().getLocale();
		DateTimeFormatter dateTimeFormat = DateTimeFormat.shortDate().withLocale(locale);
		
		final Calendar c = Calendar.getInstance();
		final String dtHrServidor = DateUtils.convertString(c.getTime(), false, TimeZone.getTimeZone(empresa.getTimeZone()));
		
		final Map<String, Object> parameters = new HashMap<String, Object>();
        // The same literal is put under two keys and is also used as the subject prefix in
        // senMail.
        parameters.put("PROGRAMA_ANTARA", "1244" );
        parameters.put("ANTARA_PROGRAMA", "1244" );
        parameters.put("SERVER_DATETIME", DateUtils.convertData(dtHrServidor));
        parameters.put("EMPRESA", empresa.toFormattedString() );
		parameters.put("SUBREPORT", this.reportServer.getReport("medicaoPacoteDiariaSubRep.jasper"));
		parameters.put("SUBREPORT2", this.reportServer.getReport("medicaoPacoteDiariaSubRep2.jasper"));
		parameters.put("SUBREPORT3", this.reportServer.getReport("medicaoPacoteDiariaSubRep3.jasper"));
		parameters.put("DIAS_HABEIS_MES", filter.getDiasHabeisMes());
		parameters.put("DIAS_HABEIS_PERIODO", filter.getDiasHabeisPeriodo());
		parameters.put("GRUPOS_TIPOS_OPS", StringUtils.isEmpty(filter.getCdsGruposTiposOrdensProducoes()) ?
										   DefaultMessages.get("TODOS", locale) :
										   filter.getCdsGruposTiposOrdensProducoes());
		parameters.put("UNIDADE_MEDIDA", filter.getUnidadeMedida().getCdUnidadeMedida());
		parameters.put("DATA_INICIAL", dateTimeFormat.print(filter.getDtInicial()));
		parameters.put("DATA_FINAL", dateTimeFormat.print(filter.getDtFinal()));
		parameters.put("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		parameters.put("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		
		return parameters;
	}
 
	private void senMail(MedicaoPacoteDiariaFilter filter, Empresa empresa, final JasperPrint jasperPrint) throws JRException {
		
		DateTimeFormatter dateTimeFormat = DateTimeFormat.shortDate().withLocale(empresa.getIdioma().getLocale());		
		String tc = "1244";
		
		// Worked shape: "1244-" + localized title + " - " + start date + " / " + final date, with
		// both dates in the company locale's short format.
		final String txAssunto = I18nMessage.create()
			.concat(tc + "-")
			.concatI18n("MEDICAO_PACOTE_DIARIA")
			.concat(" - ")
			.concat(dateTimeFormat.print(filter.getDtInicial()))
			.concat(" / ")
			.concat(dateTimeFormat.print(filter.getDtFinal()))
			.end()
			.getResult(empresa.getIdioma().getLocale());
		
		// A print that has pages becomes a PDF. A null print, or one with no pages, leads to the
		// no-data message. Both branches send the same subject.
		if (jasperPrint != null && CollectionsUtil.isNotEmpty(jasperPrint.getPages())) {
			
			String homePath = System.getProperty("user.home");
	        String fileSeparator = System.getProperty("file.separator");
	        // The path is user.home/enviamail/ plus the prefix, the company's trade name and
	        // today's LocalDate, with no separator between the name and the date. mkdir creates
	        // only the last folder, so user.home must already exist. Two runs for the same company
	        // on the same day write to the same path.
	        File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);
	        String nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + tc + "-" + empresa.getNmFantasia() + new LocalDate() + ".pdf";
	        if(!file.exists())
	        	file.mkdir();
			JasperExportManager.exportReportToPdfFile(jasperPrint, nomeCaminhoArq);
			
			// The subject text fills both text arguments here. The PDF path goes in the fifth
			// argument, which the no-data branch leaves null.
			this.email.enviaMail(
				empresa,
				null, 
				TipoMailEnum.A057_RELATORIO_MEDICAO_PACOTE_DIARIA, 
				txAssunto, 
				nomeCaminhoArq, 
				txAssunto,
				null
			);

		} else {
			String corpoMail = I18nMessage.create()
					.concatI18n("MEDICAO_PACOTE_DIARIA")
					.concat(" : ")
					.concatI18n("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA")
					.end()
					.getResult(empresa.getIdioma().getLocale());

			this.email.enviaMail(
					empresa,
					null,
					TipoMailEnum.A057_RELATORIO_MEDICAO_PACOTE_DIARIA,
					corpoMail,
					null,
					txAssunto,
					null
			);
		}
	}
}

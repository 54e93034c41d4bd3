/*
 * Base for report facades that choose which GenericReport bean prints a report. Subclasses supply
 * getParametro, which reads from the company's ParametroReport either one bean name or a
 * comma-separated list of them. getOptions turns that list into selectable options. getReport
 * prints either the chosen option or the configured default, after first putting the company logo
 * into the context.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroReport;
import com.belrifen.antara.geral.report.ReportOption;
import com.belrifen.antara.geral.service.EmpresaImagemService;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.awt.Image;

import javax.annotation.Resource;
import javax.swing.ImageIcon;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang.StringUtils;

@AntaraService
public abstract class AbstractReportFacade implements ReportFacade {

	@Resource
	private ParametroReportBO parametroReportBO;

	@Resource
	private EmpresaImagemService empresaImagemService;

	@Override
	public JasperPrint getReport(ReportContext context, ReportOption reportOption) {
		// The logo is loaded before either branch, so both the chosen-option path and the default
		// path receive CLIENTE_LOGO; calling the one-argument getReport directly skips this step.
		updateLogoCliente(context);
		if(reportOption==null)
			return getReport(context);

		try{
			GenericReport genericReport = (GenericReport)XMLBusinessFactory.create(reportOption.getBeanName());
			return genericReport.print(context);
		}catch(Exception e){
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	private void updateLogoCliente(ReportContext context) {
		// A logo already in the context is kept, so repeated calls do not reload the image; when
		// the service returns no bytes, the parameter stays unset.
		if(context.getParameterValue("CLIENTE_LOGO")!=null)
			return; //Já carregou o parâmetro

		byte[] imageBytes = empresaImagemService.loadImageFrom(context.getEmpresaLogada());
		if(imageBytes!=null){
			Image logo = new ImageIcon(imageBytes).getImage();
			context.putParameter("CLIENTE_LOGO", logo);
		}
	}

	public JasperPrint getReport(ReportContext context){
		try {
			ParametroReport parametroReport = parametroReportBO.get(context.getEmpresaLogada());
			// Here the whole parameter string is used as one bean name, unlike getOptions, which
			// splits it on commas.
			String genericReportParameter = getParametro(parametroReport);
			GenericReport genericReport = (GenericReport)XMLBusinessFactory.create(genericReportParameter);
			return genericReport.print(context);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}

	}

	public abstract String getParametro(ParametroReport parametroReport);

	@Override
	public boolean empresaPossuiParametroReport(Empresa empresa){
		ParametroReport parametroReport = parametroReportBO.get(empresa);
		if(parametroReport == null){
			// A company without a ParametroReport is treated as a business error here rather than
			// as a false result.
			throw new BusinessRuleException("PARAMETRO_REPORT_NAO_EXISTENTE_PARA_EMPRESA_LOGADA", true);
		}
		return StringUtils.isNotEmpty(getParametro(parametroReport));
	}

	@Override
	public ReportOption[] getOptions(Empresa empresa){
		ParametroReport parametroReport = parametroReportBO.get(empresa);
		String genericReportParameter = getParametro(parametroReport);

		if(genericReportParameter!=null && !"".equals(genericReportParameter)){

			String[] parametros = genericReportParameter.split(",");
			ReportOption[] options = new ReportOption[parametros.length];

			for(int i=0;i<parametros.length;i++){
				GenericReport genericReport = (GenericReport)XMLBusinessFactory.create(parametros[i]);
				options[i] = new ReportOption(genericReport.getName(), parametros[i]);
			}

			return options;
		}
		return new ReportOption[0];
	}

}

/*
 * Builds the triage-phase manufacturing book report from the filter bean and company stored in the
 * report context. It picks the detailed or totals Jasper template, then loads the context with
 * locale, title, subreport locations and filter values. Next it runs the DAO query, which receives
 * that same context, so every filter has to be put before the query runs. The query's rows are
 * checked and become the report's data source, and a copy sorted by base animal code goes in as
 * LIST_ANIMAL. A JRException from loading or filling is rethrown unchecked as RuntimeException.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.FaseLivroFabricacao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.LivroFabricacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.LivroFabricacaoView;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.JNDIContext;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService("LivroFabricacaoTriagemFase1DefaultAntara")
public class LivroFabricacaoTriagemFase1DefaultAntara implements GenericReport {
	
	@Resource
	private LivroFabricacaoDAO livroFabricacaoDAO;
	
	@Resource
	private ReportServer reportServer;
	
	@Override
	public JasperPrint print(ReportContext context) throws AntaraException {
		// Both values are read by cast from the context; a missing "bean" makes the first bean
		// call below throw NullPointerException.
		LivroFabricacaoView bean = (LivroFabricacaoView) context.getParameterValue("bean");
		Empresa empresa = (Empresa) context.getParameterValue("empresa");		
		JasperPrint jp = null;
		
		try {
			JasperReport report = null;
			
			// equals is called on the constant, so any other value, null included, selects the
			// totals template.
			if(AnaliticoSintetico.ANALITICO.equals(bean.getAnaliticoSintetico())) {
				report = reportServer.getReport("livroFabricacaoFase1DefaultRep.jasper");
			} else {
				report = reportServer.getReport("livroFabricacaoFase1TotalDefaultRep.jasper");
			}
			
			// Registered under JasperReports' reserved parameter names so that the template's
			// message keys and number/date formatting follow the context's locale.
			context.putParameter(JRParameter.REPORT_RESOURCE_BUNDLE, DefaultMessages.getResource(context.getLocale()));
			context.putParameter(JRParameter.REPORT_LOCALE, context.getLocale());
			
			context.putParameter("TITLE", DefaultMessages.get("LIVRO_FABRICACAO") + " " + FaseLivroFabricacao.TRIAGEM);
			context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
			
			// Subreport templates are resolved as classpath URLs through JNDIContext's class;
			// Class.getResource yields null if a file is absent.
			context.putParameter("SUBREPORT_RESUMO_ANIMAL_BASE", JNDIContext.class.getResource("/relatorios/resumoAnimalBaseSubHaasRep.jasper"));
			context.putParameter("SUBREPORT_OP_ORIGEM_RASTREABILIDADE", JNDIContext.class.getResource("/relatorios/opOrigemRastreabilidadeSubHaasRep.jasper"));
			context.putParameter("SUBREPORT_OP_RASTREABILIDADE", JNDIContext.class.getResource("/relatorios/opRastreabilidadeSubDefaultRep.jasper"));
			
			// The same start and end dates are stored under three pairs of names, and the tipoData
			// value goes alongside them.
			context.putParameter("dtInicialHql", bean.getDtInicio());
			context.putParameter("dtFinalHql", bean.getDtFim());
			context.putParameter("tipoData", bean.getTipoData());
			
			context.putParameter("dtInicial", bean.getDtInicio());
			context.putParameter("dtFinal", bean.getDtFim());
			context.putParameter("DT_INICIAL", bean.getDtInicio());
			context.putParameter("DT_FINAL", bean.getDtFim());
			
			context.putParameter("ordemProducaoHql", bean.getNrOrdemProducao());
			context.putParameter("ordemProducao", bean.getNrOrdemProducao());
			
			// Optional filters become null when not chosen; for client and order type, only their
			// codes are passed.
			context.putParameter("clienteHql", (bean.getCliente() != null) ? bean.getCliente().getCdPessoa() : null);
			context.putParameter("tipoOrdemProducaoHql", (bean.getTipoOrdemProducao() != null) ? bean.getTipoOrdemProducao().getIdTipoOrdemProducao() : null);
			context.putParameter("dmSituacaoHql", bean.getSituacaoOrdemProducao());
			// Display text for the situation filter: the enum's toString, or the "TODAS" message
			// when no situation was chosen.
			context.putParameter("dmSituacao", (bean.getSituacaoOrdemProducao() != null) ? bean.getSituacaoOrdemProducao().toString() : DefaultMessages.get("TODAS"));			
			
			context.putParameter("empresaHql", empresa);

			List<LivroFabricacaoReportView> listLivroFabricacaoTriagem = livroFabricacaoDAO.reportQueryLivroFabricacaoHaas(context);			
			// Throws BusinessRuleException when any returned order lacks opening data, so no
			// report is filled.
			LivroFabricaoUtils.verificaValidadesOps(listLivroFabricacaoTriagem);
			
			// The sorted copy serves LIST_ANIMAL only; the main data source below keeps the
			// query's order.
			List<LivroFabricacaoReportView> listAnimal = ordenaListAnimal(listLivroFabricacaoTriagem);
			
			context.putParameter("LIST_ANIMAL", listAnimal );
			context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());
			context.putParameter("SERVER_DATETIME", new Date());
			jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listLivroFabricacaoTriagem) );
		} catch(JRException e) {
			throw new RuntimeException(e);
		}
		return jp;
	}

	/**
	 * Copies the rows and sorts the copy ascending by getCdAnimalBase, leaving the input list
	 * untouched. Collections.sort is stable, so rows with equal codes keep their query order.
	 */
	private List<LivroFabricacaoReportView> ordenaListAnimal(List<LivroFabricacaoReportView> listLivroFabricacaoTriagem) {
		List<LivroFabricacaoReportView> listAnimal = new ArrayList<LivroFabricacaoReportView>(listLivroFabricacaoTriagem);		
		Collections.sort( listAnimal, new Comparator<LivroFabricacaoReportView>() {			
				@Override
				public int compare(LivroFabricacaoReportView first,LivroFabricacaoReportView second) {
					return first.getCdAnimalBase().compareTo(second.getCdAnimalBase());							
				}
			});
		return listAnimal;
	}
	
	@Override
	public String getName() {
		// Display name returned to callers of GenericReport.
		return "Livro Fabricacao Triagem Fase 1 Default Antara";
	}
	
}

/*
 * Builds the triage-phase manufacturing book report in its Haas layout. The filter bean and
 * company come from the report context, and the detailed or totals Haas template is chosen from
 * the bean. The context is filled with locale, title, subreport URLs, the DAO manager, a date
 * formatter and the filter values. The DAO query then runs with that context, its rows are
 * validated, and they fill the report, with a copy sorted by base animal code put in as
 * LIST_ANIMAL. Because the query reads parameters through the same context, all puts must come
 * before it; a JRException is rethrown as RuntimeException.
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
import com.belrifen.dao.DaoManager;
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

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService("LivroFabricacaoTriagemReportHaas")
public class LivroFabricacaoTriagemReportHaas implements GenericReport {
	@Resource
	private LivroFabricacaoDAO livroFabricacaoDAO;
	
	@Resource
	private ReportServer reportServer;
	
	/**
	 * Passed to the report as the "DAO" parameter; this class makes no query through it.
	 */
	@Resource
	private DaoManager dao;
	
	@Override
	public JasperPrint print(ReportContext context) throws AntaraException {
		LocalDate dtInicio = null;
		LocalDate dtFim = null;
		LivroFabricacaoView bean = (LivroFabricacaoView) context.getParameterValue("bean");
		Empresa empresa = (Empresa) context.getParameterValue("empresa");		
		JasperPrint jp = null;
		
		try {
			JasperReport report = null;
			
			// Only ANALITICO picks the detailed template; null or any other value falls to the
			// totals one.
			if(AnaliticoSintetico.ANALITICO.equals(bean.getAnaliticoSintetico())) {
				report = reportServer.getReport("livroFabricacaoFase1HaasRep.jasper");
			} else {
				report = reportServer.getReport("livroFabricacaoFase1TotalHaasRep.jasper");
			}
			
			// Reserved JasperReports parameters, so template message keys and formatting use the
			// context's locale.
			context.putParameter(JRParameter.REPORT_RESOURCE_BUNDLE, DefaultMessages.getResource(context.getLocale()));
			context.putParameter(JRParameter.REPORT_LOCALE, context.getLocale());
			
			context.putParameter("TITLE", DefaultMessages.get("LIVRO_FABRICACAO") + " " + FaseLivroFabricacao.TRIAGEM);
			context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
			// Classpath URLs for the subreports; this variant adds a conservation traceability
			// subreport.
			context.putParameter("SUBREPORT_RESUMO_ANIMAL_BASE", JNDIContext.class.getResource("/relatorios/resumoAnimalBaseSubHaasRep.jasper"));
			context.putParameter("SUBREPORT_OP_ORIGEM_RASTREABILIDADE", JNDIContext.class.getResource("/relatorios/opOrigemRastreabilidadeSubHaasRep.jasper"));
			context.putParameter("SUBREPORT_OP_RASTREABILIDADE_CONSERVACAO", JNDIContext.class.getResource("/relatorios/opRastreabilidadeSub1HaasConservacaoRep.jasper"));
			
			// The DAO manager and a Joda short-date formatter for the current default locale are
			// handed to the template as parameters.
			context.putParameter("DAO", dao);
			context.putParameter("FORMATO_DATA", DateTimeFormat.shortDate());
			
			// Start and end dates from the bean are stored under both the Hql-suffixed and plain
			// names.
			context.putParameter("dtInicialHql", bean.getDtInicio());
			context.putParameter("dtFinalHql", bean.getDtFim());
			context.putParameter("tipoData", bean.getTipoData());
			
			context.putParameter("dtInicial", bean.getDtInicio());
			context.putParameter("dtFinal", bean.getDtFim());
			
			context.putParameter("DT_INICIAL", dtInicio);
			context.putParameter("DT_FINAL", dtFim);
			
			context.putParameter("ordemProducaoHql", bean.getNrOrdemProducao());
			context.putParameter("ordemProducao", bean.getNrOrdemProducao());
			
			// Unset client or order-type filters go in as null; when set, only their codes are
			// passed.
			context.putParameter("clienteHql", (bean.getCliente() != null) ? bean.getCliente().getCdPessoa() : null);
			context.putParameter("tipoOrdemProducaoHql", (bean.getTipoOrdemProducao() != null) ? bean.getTipoOrdemProducao().getIdTipoOrdemProducao() : null);
			context.putParameter("dmSituacaoHql", bean.getSituacaoOrdemProducao());
			// Shown text for the situation filter: the enum's toString, or the "TODAS" message
			// when none was chosen.
			context.putParameter("dmSituacao", (bean.getSituacaoOrdemProducao() != null) ? bean.getSituacaoOrdemProducao().toString() : DefaultMessages.get("TODAS"));			
			
			context.putParameter("empresaHql", empresa);

			List<LivroFabricacaoReportView> listLivroFabricacaoTriagem = livroFabricacaoDAO.reportQueryLivroFabricacaoHaas(context);			
			// A BusinessRuleException here, raised when an order has no opening data, stops the
			// fill entirely.
			LivroFabricaoUtils.verificaValidadesOps(listLivroFabricacaoTriagem);
			
			// LIST_ANIMAL gets a sorted copy, while the data source at fill time keeps the DAO's
			// order.
			context.putParameter("LIST_ANIMAL", ordenaPorAnimalBase( listLivroFabricacaoTriagem ) );
			context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());
			context.putParameter("SERVER_DATETIME", new Date());
			jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listLivroFabricacaoTriagem) );
		} catch(JRException e) {
			throw new RuntimeException(e);
		}
		return jp;
	}
	
	/**
	 * Copies the rows one by one into a new list and sorts it ascending by getCdAnimalBase; the
	 * stable sort keeps query order among equal codes, and the input list is not reordered.
	 */
	private List<LivroFabricacaoReportView> ordenaPorAnimalBase( List<LivroFabricacaoReportView> listLivroFabricacaoTriagem ) {
		List<LivroFabricacaoReportView> listPorAnimalBase = new ArrayList<LivroFabricacaoReportView>();			
		for (LivroFabricacaoReportView livroFabricacaoReportView : listLivroFabricacaoTriagem) {
			listPorAnimalBase.add(livroFabricacaoReportView);
		}
		Collections.sort(listPorAnimalBase,new Comparator<LivroFabricacaoReportView>() {
			@Override
			public int compare(LivroFabricacaoReportView o1, LivroFabricacaoReportView o2) {
				return o1.getCdAnimalBase().compareTo(o2.getCdAnimalBase());
			}			
		});
		
		return listPorAnimalBase;
		
	}
		
	@Override
	public String getName() {
		// Display name this report gives through GenericReport.
		return "Livro Fabricacao Triagem Haas";
	}
	
}

/*
 * Builds the phase 1 manufacturing-book Jasper print for a chosen period and set of filters. print
 * picks a detailed or totals template from the request bean. It stores locale, title, subreport
 * locations and filter values in the ReportContext, hands that context to the DAO query, and fills
 * the template with the returned rows as a bean data source. The same context serves the query and
 * the template, so every parameter is set before the DAO call.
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

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService(value = "LivroFabricacaoFase1Touro")
public class LivroFabricacaoFase1Touro implements GenericReport{

	@Resource
	private LivroFabricacaoDAO livroFabricacaoDAO;
	
	@Resource
	private ReportServer reportServer;
	
	public LivroFabricacaoFase1Touro() {
		super();
	}

	@Override
	public JasperPrint print(ReportContext context) throws AntaraException {
		JasperPrint jp = null;
		LivroFabricacaoView bean = (LivroFabricacaoView)context.getParameterValue("bean");
		Empresa empresa = (Empresa)context.getParameterValue("empresa");
		JasperReport report;
		// ANALITICO selects the detailed template; any other value, including null, selects the
		// totals template.
		if(AnaliticoSintetico.ANALITICO.equals(bean.getAnaliticoSintetico())){
		report = reportServer.getReport("livroFabricacaoFase1TouroRep2.jasper");
		}else{
			report = reportServer.getReport("livroFabricacaoFase1TotalDefaultRep.jasper");
		}


		
		context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
		context.putParameter("REPORT_LOCALE", context.getLocale());
		context.putParameter("TITLE", DefaultMessages.get("LIVRO_FABRICACAO")+" "+FaseLivroFabricacao.TRIAGEM);
		context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
		
		// Subreport templates are looked up on the classpath through the JNDIContext class; a
		// missing file gives a null parameter here rather than an error.
		context.putParameter("SUBREPORT_RESUMO_ANIMAL_BASE", JNDIContext.class.getResource("/relatorios/resumoAnimalBaseSubHaasRep.jasper"));
		
		context.putParameter("SUBREPORT_OP_ORIGEM_RASTREABILIDADE", JNDIContext.class.getResource("/relatorios/opOrigemRastreabilidadeSubHaasRep.jasper"));
		
		context.putParameter("SUBREPORT_OP_RASTREABILIDADE", JNDIContext.class.getResource("/relatorios/opRastreabilidadeSub1TouroRep2.jasper"));

		// The start and end dates are published under three key pairs each, all carrying the same
		// bean values.
		context.putParameter("dtInicialHql", bean.getDtInicio());
		context.putParameter("dtFinalHql", bean.getDtFim());
		context.putParameter("tipoData", bean.getTipoData());
		context.putParameter("dtInicial", bean.getDtInicio());
		context.putParameter("dtFinal", bean.getDtFim());
		context.putParameter("DT_INICIAL", bean.getDtInicio());
		context.putParameter("DT_FINAL", bean.getDtFim());
		context.putParameter("ordemProducaoHql", bean.getNrOrdemProducao());
		context.putParameter("ordemProducao", bean.getNrOrdemProducao());
		// The client and order-type filters are passed as null when the bean has none selected.
		context.putParameter("clienteHql", (bean.getCliente()!= null ? bean.getCliente().getCdPessoa() : null ));
		
		context.putParameter("tipoOrdemProducaoHql", (bean.getTipoOrdemProducao() != null ? bean.getTipoOrdemProducao().getIdTipoOrdemProducao() : null));
		context.putParameter("dmSituacaoHql", bean.getSituacaoOrdemProducao());

		// The raw situation goes under the query key, while this display key falls back to the
		// localized "all" text when no situation is chosen.
		context.putParameter("dmSituacao", (bean.getSituacaoOrdemProducao() != null ? bean.getSituacaoOrdemProducao().toString() : DefaultMessages.get("TODAS")));

		context.putParameter("empresaHql", empresa);

		// Runs only after all filter parameters are in the context, because the DAO receives the
		// whole context. The returned list is then both registered as LIST_ANIMAL and used as the
		// main data source.
		List<LivroFabricacaoReportView> listLivroFabricacaoTriagem = livroFabricacaoDAO.reportQueryLivroFabricacaoHaas(context);
		LivroFabricaoUtils.verificaValidadesOps(listLivroFabricacaoTriagem);
		context.putParameter("LIST_ANIMAL", listLivroFabricacaoTriagem);
		
		context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());
		context.putParameter("SERVER_DATETIME", new Date());
		
		try {
			jp = JasperFillManager.fillReport(report,context.getParameters(), new JRBeanCollectionDataSource(listLivroFabricacaoTriagem));

		} catch (JRException e) {
			// JRException is rethrown unchecked, so fill failures bypass the AntaraException
			// declared by print.
			throw new RuntimeException(e);
		}
		return jp;
	}
	
	@Override
	public String getName() {
		return "Livro Fabricacao Fase 1 Touro";
	}

}

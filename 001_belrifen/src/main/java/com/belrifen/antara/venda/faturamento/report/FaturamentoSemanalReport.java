/*
 * Builds the weekly invoicing JasperPrint for one company. The first montaReport turns the dates,
 * indices and searched company into a CompactoVendaReportFilter and calls the second. The second
 * counts working days over four ranges, completes the filter and fetches ResumoVenda rows from
 * CompactoVendaService. It then sorts the rows, wraps them in FaturamentoSemanalRepTableModel and
 * fills faturamentoSemanalRep.jasper with them and a parameter map. The filter is shared state:
 * its day counts must be set before the table model reads them during the fill.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.bo.CompactoVendaService;
import com.belrifen.antara.venda.faturamento.domain.CompactoVendaReportFilter;
import com.belrifen.antara.venda.faturamento.domain.ResumoVenda;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class FaturamentoSemanalReport {

	@Resource(name="ParametroIndustrialBO")
	private ParametroIndustrialBO parametroIndustrialBO;
	
	@Resource(name="FeriadoBO")
	private FeriadoBO feriadoBO;
	
	@Resource(name="CompactoVendaService")
	private CompactoVendaService compactoVendaService;
	
	@Resource
	private ParametroGeralBO parametroGeralBO ;
    
    @Resource
    private ReportServer reportServer;
	
	public JasperPrint montaReport(LocalDate dataInicial, LocalDate dataFinal,
			IndiceEconomico indiceEconomico, IndiceEconomico indiceEmpresa,
			Empresa empresaLogada,  Empresa empresaPesquisa, boolean apresentaMensagem, Locale localeIdioma) throws AntaraException, Exception {
		
		CompactoVendaReportFilter filter  = new CompactoVendaReportFilter();
		filter.setDtInicial(dataInicial);
		filter.setDtFinal(dataFinal);
		filter.setIndiceEconomicoApresentacao(indiceEconomico);
		filter.setIndiceEconomicoEmpresa(indiceEmpresa);
		// empresaPesquisa becomes both the filter's logged company and its only listed company.
		// Every later lookup in the second overload keys on getEmpresaLogada.
		filter.setEmpresaLogada(empresaPesquisa);
		filter.addEmpresa(empresaPesquisa);
		
		return montaReport(filter, apresentaMensagem, localeIdioma);
		
	}
	
	public JasperPrint montaReport(CompactoVendaReportFilter filter, boolean apresentaMensagem, Locale localeIdioma) throws AntaraException, Exception {
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(filter.getEmpresaLogada());
		// All four counts come from feriadoBO with the same flags and differ only in range: the
		// month of dtFinal, the year of dtFinal, dtInicial to dtFinal, and dtInicial to the end of
		// dtFinal's month. If dtFinal falls mid-month, diasPeriodo stops at dtFinal while
		// diasUteisTotal runs on to the month's last day.
		int diasMes = feriadoBO.retornaDiasUteis(true, true, filter.getEmpresaLogada(), DateUtils.primeiroDiaMesLocalDate(filter.getDtFinal()), DateUtils.ultimoDiaMesLocalDate(filter.getDtFinal()), null, false);
		int diasAno = feriadoBO.retornaDiasUteis(true, true, filter.getEmpresaLogada(), DateUtils.primeiroDiaAnoLocalDate(filter.getDtFinal()), DateUtils.ultimoDiaAnoLocalDate(filter.getDtFinal()), null, false);
		int diasPeriodo = feriadoBO.retornaDiasUteis(true, true, filter.getEmpresaLogada(), filter.getDtInicial(), filter.getDtFinal(), null, false);
		int diasUteisTotal = feriadoBO.retornaDiasUteis(true , true, filter.getEmpresaLogada(), filter.getDtInicial(), DateUtils.ultimoDiaMesLocalDate(filter.getDtFinal()), null, false);
		
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(filter.getEmpresaLogada());
		ReportContext context = ReportContext.createContext(filter.getEmpresaLogada(), parametroGeral);
		
		// These setters must run before reportCompactoVenda and before the table model is filled,
		// because columns 9 and 10 divide by diasAno and multiply by diasPeriodo, both read back
		// from this filter.
		filter.setUnidadeMedida(parametroIndustrial.getUnidadeMedidaP2());
		filter.setTotalDiasUteisMes(diasMes);
		filter.setTotalDiasUteisAno(diasAno);
		filter.setTotalDiasPercorridos(diasPeriodo) ;
		filter.setTotalDiasUteisTotal(diasUteisTotal);
		filter.setOpcaoRelatorioOutros(CompactoVendaReportFilter.OpcaoRelatorioOutros.FATURAMENTO_SEMANAL_POR_ARTIGO);
		filter.setTipoImposto(TipoImpostoEnum.ICMS);
		
		List<ResumoVenda> listVendasResumo = compactoVendaService.reportCompactoVenda(filter);
		
		// An empty result is an error only when apresentaMensagem is true; otherwise the report is
		// filled with no rows.
		if(CollectionsUtil.isEmpty(listVendasResumo)
	 		   && apresentaMensagem)
	 			   throw new BusinessRuleException("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA", true);
		
		Collections.sort(listVendasResumo, new Comparator<ResumoVenda>()
		    {
		        @Override
		        public int compare(ResumoVenda resumoVenda1, final ResumoVenda resumoVenda2)
		        {
		    		 
		    		// Each of the three fields goes through StrUtil.rpad with width 30 before
		    		// concatenation, so the key compares unit, then estado pele name, then tipo
		    		// venda. Comparing the second bean's key against the first's reverses the
		    		// order and gives descending rows. None of the three getters may return null,
		    		// because toString is called on each.
		    		return  (StrUtil.rpad(resumoVenda2.getCdUnidadeMedida().toString(),30," ") + StrUtil.rpad(resumoVenda2.getNmEstadoPele().toString(),30," ") 
		    				+ StrUtil.rpad(resumoVenda2.getNmTipoVenda().toString(),30," ") ).compareTo(StrUtil.rpad(resumoVenda1.getCdUnidadeMedida().toString(),30," ") + StrUtil.rpad(resumoVenda1.getNmEstadoPele().toString(),30," ") 
		    						+ StrUtil.rpad(resumoVenda1.getNmTipoVenda().toString(),30," ") ) ;
		        
		        }
		    });
		
		// The model keeps a reference to filter, so its derived columns use the day counts set
		// above.
		FaturamentoSemanalRepTableModel faturamentoSemanalPorArtigoRepTableModel = new FaturamentoSemanalRepTableModel(filter);
		faturamentoSemanalPorArtigoRepTableModel.setData(listVendasResumo);
		
		JRTableModelDataSource tableModelDataSource = new JRTableModelDataSource(faturamentoSemanalPorArtigoRepTableModel);
		
		HashMap<String, Object> reportParameters = new HashMap<String, Object>();

		reportParameters.put("ANTARA_LOGO", context.getLogoAntara().getImage());
		reportParameters.put("SERVER_DATETIME", new Date());
		reportParameters.put("CLIENTE_LOGO", context.getLogoClienteSH());

		reportParameters.put("EMPRESA_LOGADA", filter.getEmpresaLogada());
		// Both company parameters carry the same value, the company stored as empresaLogada.
		reportParameters.put("EMPRESA_PESQUISA", filter.getEmpresaLogada());
		reportParameters.put("MESSAGES", DefaultMessages.getResource(localeIdioma));
		reportParameters.put("DATA_INICIAL", filter.getDtInicial());
		reportParameters.put("DATA_FINAL", filter.getDtFinal());
		reportParameters.put("FORMATO_DATA", DateTimeFormat.shortDate());
		// A null P2 unit on the ParametroIndustrial or a null presentation index on the filter
		// fails here with NullPointerException.
		reportParameters.put("SIGLA_PES", parametroIndustrial.getUnidadeMedidaP2().getCdUnidadeMedida());
		reportParameters.put("SIGLA_DOLAR", filter.getIndiceEconomicoApresentacao().getNmSiglaIndiceEconomico());
		reportParameters.put("INDICE_ECONOMICO", filter.getIndiceEconomicoApresentacao());
		reportParameters.put("DIAS_PERIODO", diasPeriodo);
		reportParameters.put("DIAS_MES", diasMes);
		reportParameters.put("DIAS_ANO", diasAno);
		JasperReport	report = reportServer.getReport("faturamentoSemanalRep.jasper");
    	
    	// JRTableModelDataSource iterates the model's rows and matches report fields to its column
    	// names, so the template's fields must be named COLUMN_0 to COLUMN_10.
    	JasperPrint jp = JasperFillManager.fillReport(report, reportParameters, tableModelDataSource);		
		
		return jp;		
	}

	
	
}

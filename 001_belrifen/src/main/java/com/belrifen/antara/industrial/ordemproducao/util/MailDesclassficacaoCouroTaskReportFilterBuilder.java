/*
 * Builds a DesclassificacaoCouroFilter from eleven positional string arguments. Company and user
 * codes are parsed as integers. Two day offsets are counted back from today to make the date
 * window. Enum options are resolved from their string codes, and the display unit of measure is
 * looked up through a business object. The other strings are passed on as they are. Every call
 * makes a fresh filter and reads the current date, so the window moves with the day the builder
 * runs.
 */
package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.enums.OpcaoRelatorioDesclassificacaoCouro;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoDataOP;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoCouroFilter;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.system.XMLBusinessFactory;

import org.joda.time.LocalDate;

public final class MailDesclassficacaoCouroTaskReportFilterBuilder {
	
	/**
	 * Each call returns a new builder, and no fields are shared between calls.
	 */
	public static MailDesclassficacaoCouroTaskReportFilterBuilder create() {
		return new MailDesclassficacaoCouroTaskReportFilterBuilder();
	}
	
    /**
     * Positions: 0 company, 1 user, 2 and 3 start and end day offsets, 4 date type, 5 OP type
     * codes, 6 disqualification group, 7 report option, 8 main/managerial choice, 9 unit code, 10
     * phase ids.
     */
    public DesclassificacaoCouroFilter createReportFilter(final String ... args) {
    	LocalDate today = LocalDate.now();
    	
    	Integer cdEmpresa = Integer.valueOf(args[0]);
    	Integer cdUsuario = Integer.valueOf(args[1]);
    	// A null offset defaults to "0", meaning today. An empty or non-numeric string still makes
    	// Integer.valueOf throw NumberFormatException.
    	Integer nrDiasRetrotivoInicial = Integer.valueOf(nvl(args[2], "0"));
    	Integer nrDiasRetrotivoFinal = Integer.valueOf(nvl(args[3], "0"));
    	
    	// With offsets 7 and 1, the window runs from seven days ago to yesterday.
    	LocalDate dtInicial = calcDate(today, nrDiasRetrotivoInicial);
    	LocalDate dtFinal = calcDate(today, nrDiasRetrotivoFinal);
    	
    	TipoDataOP tipoDataOP = TipoDataOP.getByStr(args[4]);
    		        
    	String srtCdsTiposOrdensProducoes = args[5];
    	String cdGrupoDesclassificacao = args[6];
    	OpcaoRelatorioDesclassificacaoCouro opcaoRelatorioDesclassificacaoCouro = OpcaoRelatorioDesclassificacaoCouro.value(args[7]);
    	PrincipalGerencial principalGerencial = PrincipalGerencial.value(args[8]);
    	UnidadeMedida unidadeMedidaApresentacao = getUnidadeMedida(args[9]);
        String strIdsFaseDesclassificacao = args[10];
    	
    	DesclassificacaoCouroFilter filter = new DesclassificacaoCouroFilter();
    	filter.setCdEmpresa(cdEmpresa);
    	filter.setCdUsuario(cdUsuario);
    	filter.setDiaInicial(dtInicial);
    	filter.setDiaFinal(dtFinal);
    	// The constant is on the left, so a null option gives false instead of failing.
    	filter.setGraficoPorMotivoDesclassificacao(OpcaoRelatorioDesclassificacaoCouro.GRAFICO_MOTIVO_DESCLASSIFICACAO.equals(opcaoRelatorioDesclassificacaoCouro));
    	filter.setOpcaoReport(opcaoRelatorioDesclassificacaoCouro);
    	filter.setPrincipalGerencial(principalGerencial);
    	filter.setHqlFaseDesclassificacao(strIdsFaseDesclassificacao);
    	filter.setGruposDesclassificacoes(cdGrupoDesclassificacao);
    	filter.setHqlTipoOrdemProducao(srtCdsTiposOrdensProducoes);
    	filter.setTipoDataOP(tipoDataOP);
    	filter.setUnidadeMedidaApresentacao(unidadeMedidaApresentacao);
    	// SIM is chosen only when the option is GRAFICO_MOTIVO_DESCLASSIFICACAO, and NAO for any
    	// other option, including null.
    	filter.setMostrarTodosDefeitos(OpcaoRelatorioDesclassificacaoCouro.GRAFICO_MOTIVO_DESCLASSIFICACAO != opcaoRelatorioDesclassificacaoCouro && OpcaoRelatorioDesclassificacaoCouro.GRAFICO_MOTIVO_DESCLASSIFICACAO != opcaoRelatorioDesclassificacaoCouro ? SimNao.NAO : SimNao.SIM);
      
    	return filter;
    }
    
    private LocalDate calcDate(LocalDate today,Integer nrDiasRetrotivoInicial) {
		// A negative offset moves the date forward: -2 gives the day after tomorrow.
		return today.minusDays(nrDiasRetrotivoInicial);
	}
    
    private UnidadeMedida getUnidadeMedida(String value) {
		final UnidadeMedidaBO unidadeMedidaBO = (UnidadeMedidaBO) XMLBusinessFactory.create("UnidadeMedidaBO");
		return unidadeMedidaBO.getUnidadeMedidaByCd(value);	
	}
    
    /**
     * Returns the first non-null argument, or null when every argument is null.
     */
    private static String nvl(String... values) {
        for (String v : values) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

}

/*
 * Builds a RendimentoQuiloMetroQuadradoFilter from fourteen positional string arguments. The
 * company, base animal, skin state, economic index and unit of measure are each loaded through a
 * business object created by XMLBusinessFactory. Report, cost and yield options are resolved from
 * their codes, and the date window is set by day offsets counted back from today. The units of
 * measure are filled last, because they read the company already stored on the filter. When no
 * unit is found for the given code, the unit comes from the company's hide stock parameters.
 */
package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoRelatorioRendimentoKGPorArea;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.bo.ParametroEstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.domain.CalculoRendimento;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoQuiloMetroQuadradoFilter;
import com.belrifen.system.XMLBusinessFactory;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class MailRendimentoQuiloMetroQuadradoTaskReportFilterBuilder {
	
	public static MailRendimentoQuiloMetroQuadradoTaskReportFilterBuilder create() {
		return new MailRendimentoQuiloMetroQuadradoTaskReportFilterBuilder();
	}
	
	/**
	 * Positions: 0 company, 1 user, 2 date type, 3 base animal, 4 skin state, 5 suppliers, 6 OP
	 * types, 7 unit, 8 economic index id, 9 report type, 10 cost value type, 11 yield calculation,
	 * 12 and 13 start and end day offsets.
	 */
	public RendimentoQuiloMetroQuadradoFilter createReportFilter(final String ... args) {
	  	LocalDate today = LocalDate.now();
	  	
    	Integer cdEmpresa = Integer.valueOf(args[0]);
    	// The company is loaded once here; the filter keeps both the entity and its code.
    	Empresa empresa   = getEmpresa(cdEmpresa);
    	Integer cdUsuario = Integer.valueOf(args[1]);
    	String tipoData   = args[2];
    	// A blank or null code leaves the base animal null and skips the lookup; the skin state on
    	// the next line works the same way.
    	DetalheCaracteristica animalBase = (StringUtils.isNotBlank(args[3]) ?	getAnimalBase(args[3]) : null);
    	DetalheCaracteristica estadoPele = (StringUtils.isNotBlank(args[4]) ?	getEstadoPele(args[4]) : null);
    	String cdsFornecedores = args[5];
    	String cdsTipoOP = args[6];
    	UnidadeMedida unidadeMedida = getUnidadeMedida(args[7]);
    	// The index id must be numeric, because a null or empty string makes Integer.valueOf throw
    	// before any lookup.
    	IndiceEconomico indiceEconomico = getIndiceEconomico(Integer.valueOf(args[8]));
    	TipoRelatorioRendimentoKGPorArea tipoReport = TipoRelatorioRendimentoKGPorArea.value(args[9]);
    	TipoValorCusto tipoValorCusto = TipoValorCusto.value(args[10]);
    	CalculoRendimento calculoRendimento = CalculoRendimento.value(args[11]);
    	// Null offsets default to "0", so a missing start or end falls on today; offsets 30 and 0
    	// span the last thirty days up to today.
    	Integer nrDiasRetrotivoInicial = Integer.valueOf(nvl(args[12], "0"));
    	Integer nrDiasRetrotivoFinal = Integer.valueOf(nvl(args[13], "0"));
    	
    	RendimentoQuiloMetroQuadradoFilter filter = new RendimentoQuiloMetroQuadradoFilter();
    	filter.setEmpresa(empresa);
    	filter.setCdEmpresa(cdEmpresa);
    	filter.setCdUsuario(cdUsuario);
    	filter.setTipoData(tipoData);
    	filter.setAnimalBase(animalBase);
    	filter.setEstadoPele(estadoPele);
    	filter.setCdsTipoOp(cdsTipoOP);
    	filter.setCdsFornecedores(cdsFornecedores);
    	filter.setIndiceEconomico(indiceEconomico);
    	filter.setTipoRelatorio(tipoReport);
    	filter.setTipoValorCusto(tipoValorCusto);
    	filter.setCalculoRendimento(calculoRendimento);
    	filter.setDtInicial(calcDate(today, nrDiasRetrotivoInicial));
    	filter.setDtFinal(calcDate(today, nrDiasRetrotivoFinal));
    	// This must stay after setEmpresa, because setUnidadesMedidas reads the company from the
    	// filter to load its parameters.
    	setUnidadesMedidas(unidadeMedida,filter);

    	return filter;
    }
    
    private void setUnidadesMedidas(UnidadeMedida unidadeMedida,RendimentoQuiloMetroQuadradoFilter filter) {
		// The parameters are loaded even when a unit was supplied, since the managerial unit
		// always comes from them.
		final ParametroEstoqueCouroBO parametroBO = (ParametroEstoqueCouroBO) XMLBusinessFactory.create("ParametroEstoqueCouroBO");
		final ParametroEstoqueCouro parametroEstoqueCouro = parametroBO.get(filter.getEmpresa());
    	// If the unit code matched no record, the lookup gives null and the company's F1 unit is
    	// used instead.
    	if(unidadeMedida!=null) {
    		filter.setUnidadeMedida(unidadeMedida);
    	}else {
    		filter.setUnidadeMedida(parametroEstoqueCouro.getUnidadeMedidaF1());
    	}
    	filter.setUnidadeMedidaGer(parametroEstoqueCouro.getUnidadeMedidaGerF1());
    }
    
    private Empresa getEmpresa(Integer cdEmpresa) {
    	final EmpresaBO empresaBO = (EmpresaBO) XMLBusinessFactory.create("EmpresaBO");
		return empresaBO.get(cdEmpresa);
	}
    
    private IndiceEconomico getIndiceEconomico(Integer id) {
		final IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
		return indiceEconomicoBO.get(id);
	}
    
    private DetalheCaracteristica getEstadoPele(String cdEstadoPede) {
		final DetalheCaracteristicaBO detalheCaracteristicaBO = (DetalheCaracteristicaBO) XMLBusinessFactory.create("DetalheCaracteristicaBO");
		return detalheCaracteristicaBO.getDetalheCaracteristicaByEnumCd(CaracteristicaEnum.ESTADO_PELE, cdEstadoPede);
    }
    
    private DetalheCaracteristica getAnimalBase(String cdAnimalBase) {
    	final DetalheCaracteristicaBO detalheCaracteristicaBO = (DetalheCaracteristicaBO) XMLBusinessFactory.create("DetalheCaracteristicaBO");
    	return detalheCaracteristicaBO.getDetalheCaracteristicaByEnumCd(CaracteristicaEnum.ANIMAL_BASE, cdAnimalBase);
	}
    
    private LocalDate calcDate(LocalDate today,Integer nrDiasRetrotivoInicial) {
		// A negative offset yields a date after today.
		return today.minusDays(nrDiasRetrotivoInicial);
	}
	
	private UnidadeMedida getUnidadeMedida(String value) {
		final UnidadeMedidaBO unidadeMedidaBO = (UnidadeMedidaBO) XMLBusinessFactory.create("UnidadeMedidaBO");
		return unidadeMedidaBO.getUnidadeMedidaByCd(value);	
	}
	
	/**
	 * Returns the first non-null argument, or null when all are null.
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

/*
 * Builds the monthly trend report. There is one view per budgeted month, holding the summed
 * budget, the summed realized launches for that month, and a trend value equal to the average of
 * the months that have realized amounts. getResult fetches both lists from the DAO, and createFor
 * fills the views in a fixed order: previsto at construction, then realizado, then tendencia. A
 * month with launches but no budget produces no view.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.Orcamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrcamentoRegistro;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalDouble;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Serviço para cálculo e ordenação dos resultados de ConsultaOrcamentoTendenciaPrevistoRealizadoView<br>
 * 
 */

@AntaraService
public class ConsultaOrcamentoTendenciaPrevistoRealizadoService {

	@Resource
	private ConsultaOrcamentoTendenciaPrevistoRealizadoDAO consultaOrcamentoTendenciaPrevistoRealizadoDAO; 

	/**
	 * An empty budget list yields an empty result even when launches exist.
	 */
	public List<ConsultaOrcamentoTendenciaPrevistoRealizadoView> getResult(ConsultaTendenciaPrevistoRealizadoFilter filter) {

		List<OrcamentoRegistro>					   registrosOrcamentos         = consultaOrcamentoTendenciaPrevistoRealizadoDAO.getRegistrosOrcamentos(filter);
		List<ValorPeriodoLancamentoGerencialView> valoresLancamentosGerenciais = consultaOrcamentoTendenciaPrevistoRealizadoDAO.getValoresLancamentosGerenciais(filter);

		List<ConsultaOrcamentoTendenciaPrevistoRealizadoView> result = this.createFor(registrosOrcamentos, valoresLancamentosGerenciais);
		
		return result;
	}

	private List<ConsultaOrcamentoTendenciaPrevistoRealizadoView> createFor(List<OrcamentoRegistro> registrosOrcamentos, 
			List<ValorPeriodoLancamentoGerencialView> valoresLancamentosGerenciais) {
		
		List<ConsultaOrcamentoTendenciaPrevistoRealizadoView> result = createListPrevisaoData(registrosOrcamentos);

		// Must run before fillValorTendencia, which unboxes getVlRealizado; until this call that
		// value is null.
		this.fillValorRealizado(result, valoresLancamentosGerenciais);
		this.fillValorTendencia(result, valoresLancamentosGerenciais);

		return result;
	}

	private void fillValorTendencia(List<ConsultaOrcamentoTendenciaPrevistoRealizadoView> result, List<ValorPeriodoLancamentoGerencialView> valoresLancamentosGerenciais) {
		// Months whose realized sum is exactly zero are left out of the average rather than
		// counted as zero.
		final List<ConsultaOrcamentoTendenciaPrevistoRealizadoView> periodosComLancamento = result.stream().filter( view -> view.getVlRealizado() != 0 ).collect(Collectors.toList());
		
		final OptionalDouble optionalMediaRealizado   = periodosComLancamento.stream().mapToDouble(ConsultaOrcamentoTendenciaPrevistoRealizadoView::getVlRealizado).average();		
		// For example, realized values of 100, 0 and 200 average to (100+200)/2 = 150, and every
		// view gets 150, including the zero month. If no month has a nonzero value, the trend is
		// 0.0.
		final Double         mediaRealizado           = optionalMediaRealizado.isPresent() ? optionalMediaRealizado.getAsDouble()
																						   :  0.0;	
		result.forEach( view -> view.setVlTendencia(mediaRealizado) );
	}

	private List<ConsultaOrcamentoTendenciaPrevistoRealizadoView> createListPrevisaoData(List<OrcamentoRegistro> registrosOrcamentos) {
		
		List<ConsultaOrcamentoTendenciaPrevistoRealizadoView> previstos = new ArrayList<>();	
		
		List<Orcamento>       orcamentos   = registrosOrcamentos.stream().map(OrcamentoRegistro::getOrcamento).collect(Collectors.toList());
		// Lists distinct months in first-appearance order, which is ascending because the DAO
		// sorts by dtMesAno.
		List<LocalDate>       datasOrcadas = orcamentos.stream().map(Orcamento::getDtMesAno).distinct().collect(Collectors.toList());
		
		datasOrcadas.forEach( data -> {
			
			List<OrcamentoRegistro>                orcamentosData   = registrosOrcamentos.stream().filter( reg -> reg.getOrcamento().getDtMesAno().equals(data) ).collect(Collectors.toList());
			// Sums every record of the month across all especies and estruturas.
			Double                                 valorOrcadoData  = orcamentosData.stream().mapToDouble(OrcamentoRegistro::getValor).sum();
			
			previstos.add(new ConsultaOrcamentoTendenciaPrevistoRealizadoView(valorOrcadoData, data));
		});
		return previstos;
	}

	private void fillValorRealizado(List<ConsultaOrcamentoTendenciaPrevistoRealizadoView> result, List<ValorPeriodoLancamentoGerencialView> valoresLancamentosGerenciais) {
			
		result.forEach( view -> {
			
			// A launch belongs to a view when DateUtils.getCdMesAnoFromDate on its date equals the
			// view's cdMesAno. The view constructor uses the same function, so daily launch dates
			// fall into their month. A month with no matching launch sums to 0.0.
			List<ValorPeriodoLancamentoGerencialView> lancamentosPorData = valoresLancamentosGerenciais.stream().filter( lancamento -> 
																	   		 view.getCdMesAno().equals( DateUtils.getCdMesAnoFromDate(lancamento.getDtLancamento()) )).collect(Collectors.toList());
			Double valorLancamentosData = lancamentosPorData.stream().mapToDouble(ValorPeriodoLancamentoGerencialView::getVlLancamento).sum();
			
			view.setVlRealizado(valorLancamentosData);
		});
	}
}

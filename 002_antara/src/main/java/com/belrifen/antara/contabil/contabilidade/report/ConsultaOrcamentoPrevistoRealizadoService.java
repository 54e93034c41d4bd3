/*
 * Builds the previsto x realizado grid. Each row is one especie gerencial found in the budget
 * records or in the realized launches, and each column is one estrutura gerencial found in either
 * list. Each cell holds the summed budget value and the summed realized value for that pair.
 * getResult loads both lists once from the DAO and passes them to every helper. It then appends a
 * total row that sums each estrutura across all especies. Species rows and the total row share the
 * column order produced by getEstruturasGerenciaisOrcadasOuLancadas.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.EspecieGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.OrcamentoRegistro;
import com.belrifen.antara.contabil.contabilidade.domain.ValorLancamentoGerencialRealizadoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

/**
 * Serviço para cálculo e ordenação dos resultados de OrcamentoPrevistoRealizadoRowView<br>
 * 
 */

@AntaraService
public class ConsultaOrcamentoPrevistoRealizadoService {

	/**
	 * Supplies both source lists; it is injected by the container rather than created here.
	 */
	@Resource
	private ConsultaOrcamentoPrevistoRealizadoDAO consultaOrcamentoPrevistoRealizadoDAO; 

	/**
	 * Returns the species rows followed by exactly one total row. If both lists are empty, the
	 * result is just the total row, with no columns.
	 */
	public List<OrcamentoPrevistoRealizadoRowView> getResult(OrcamentoPrevistoRealizadoFilter filter) {

		List<OrcamentoRegistro> registros = consultaOrcamentoPrevistoRealizadoDAO.getRegistrosOrcamentos(filter);
		List<ValorLancamentoGerencialRealizadoView> valoresLancamentos = consultaOrcamentoPrevistoRealizadoDAO.getValoresLancamentosGerenciais(filter);

		// Species rows are created first so that the total row added next is always the last
		// element.
		List<OrcamentoPrevistoRealizadoRowView> rows = createRows(registros, valoresLancamentos);
		rows.add( createRowTotal(registros, valoresLancamentos) );
		
		// Runs after the total row is added, so the total row also receives the filter's
		// percentage display setting.
		rows.forEach(row -> row.setOrcamentoApresentacaoValorPercentual(filter.getOrcamentoApresentacaoValorPercentual()));
		
		return rows;
	}

	private List<OrcamentoPrevistoRealizadoRowView> createRows(List<OrcamentoRegistro> registros, List<ValorLancamentoGerencialRealizadoView> valoresLancamentos) {

		List<OrcamentoPrevistoRealizadoRowView> rows 						= new ArrayList<>();
		// Budgeted especies come first, in record order, followed by launched especies not already
		// present.
		List<EspecieGerencial> especeisGerenciaisOrcadasOuLancadas 	= getEspeceisGerenciaisOrcadasOuLancadas(registros, valoresLancamentos);

		especeisGerenciaisOrcadasOuLancadas.forEach( especie -> {

			OrcamentoPrevistoRealizadoRowView row = new OrcamentoPrevistoRealizadoRowView(especie);
			// Every row gets one column per estrutura in the same order, so a cell exists even
			// when the pair has neither budget nor launch. In that case both values are 0.0,
			// because summing an empty stream gives zero.
			row.addColumns(createColumns(registros, valoresLancamentos, especie));
			rows.add( row);
		});

		return rows;

	}

	private List<OrcamentoPrevistoRealizadoColumnView> createColumns(List<OrcamentoRegistro> registros, List<ValorLancamentoGerencialRealizadoView> valoresLancamentos, EspecieGerencial especie) {
		List<OrcamentoPrevistoRealizadoColumnView> columns 								= new ArrayList<>();
		// Recomputed for each especie from the same two lists, so every row gets identically
		// ordered columns.
		List<EstruturaGerencial> estruturasGerenciais 								= getEstruturasGerenciaisOrcadasOuLancadas(registros, valoresLancamentos);

		estruturasGerenciais.forEach(estrutura -> {
			OrcamentoPrevistoRealizadoColumnView column = new OrcamentoPrevistoRealizadoColumnView(estrutura);

			column.setVlPrevisto( 	   getValorPrevistoForEstruturaEspecie(registros, estrutura, especie));
			column.setVlRealizado(getValorRealizadoForEstruturaEspecie(valoresLancamentos, estrutura, especie));

			columns.add( column );
		});
		return columns;
	}

	private Double getValorRealizadoForEstruturaEspecie(List<ValorLancamentoGerencialRealizadoView> valoresLancamentos, EstruturaGerencial estrutura, EspecieGerencial especie) {

		// Matches on equals for both especie and estrutura. For example, launches of 30 and -10
		// for the same pair give 20.
		List<ValorLancamentoGerencialRealizadoView> matchLancamentos = valoresLancamentos.stream().filter(lancamento -> 
		lancamento.getEspecieGerencial().equals(especie) && lancamento.getEstruturaGerencial().equals(estrutura)).collect(Collectors.toList());
		return matchLancamentos.stream().mapToDouble(ValorLancamentoGerencialRealizadoView::getVlRealizado).sum();
	}

	private Double getValorPrevistoForEstruturaEspecie(List<OrcamentoRegistro> registrosEspecies, EstruturaGerencial estrutura, EspecieGerencial especie) {
		// Same rule as the realized value, applied to budget records and their getValor.
		List<OrcamentoRegistro> registrosEstruturas = registrosEspecies.stream().filter(o -> o.getEstruturaGerencial().equals(estrutura) && o.getEspecieGerencial().equals(especie)).collect(Collectors.toList());
		return registrosEstruturas.stream().mapToDouble(OrcamentoRegistro::getValor).sum();
	}

	private OrcamentoPrevistoRealizadoRowView createRowTotal(List<OrcamentoRegistro> registros, List<ValorLancamentoGerencialRealizadoView> valoresLancamentos) {

		// A null especie marks this as the total row.
		OrcamentoPrevistoRealizadoRowView rowTotal = new OrcamentoPrevistoRealizadoRowView(null);
		generateColumnsRowTotal(registros, valoresLancamentos, rowTotal, getEstruturasGerenciaisOrcadasOuLancadas(registros, valoresLancamentos));

		return rowTotal;
	}

	private void generateColumnsRowTotal(List<OrcamentoRegistro> registros, List<ValorLancamentoGerencialRealizadoView> valoresLancamentos,
			OrcamentoPrevistoRealizadoRowView rowTotal, List<EstruturaGerencial> estruturasGerenciais) {

		estruturasGerenciais.forEach(estrutura -> {

			OrcamentoPrevistoRealizadoColumnView column = new OrcamentoPrevistoRealizadoColumnView(estrutura);

			//SOMA VALORES LANCAMENTOS
			List<ValorLancamentoGerencialRealizadoView> lancamentosPorEstrutura = valoresLancamentos.stream().filter( lancamento -> 
			lancamento.getEstruturaGerencial().getIdEstruturaGerencial().equals( estrutura.getIdEstruturaGerencial() ) ).collect(Collectors.toList());

			// The realized total matches estruturas by getIdEstruturaGerencial and ignores
			// especie, so it adds launches of every especie. For example, 20 for one especie and 5
			// for another give 25.
			Double valorRealizadoEstrutura = lancamentosPorEstrutura.stream().mapToDouble(ValorLancamentoGerencialRealizadoView::getVlRealizado).sum();
			column.setVlRealizado(valorRealizadoEstrutura);

			//SOMA VALORES ORCADOS
			Double valorPrevistoEstrutura = registros.stream().filter( reg -> reg.getEstruturaGerencial().equals(estrutura)).mapToDouble( OrcamentoRegistro::getValor ).sum();
			// The budget total also ignores especie, but it matches the estrutura through equals.
			column.setVlPrevisto(valorPrevistoEstrutura);

			rowTotal.addColumn(column);
		});
	}

	private List<EspecieGerencial> getEspeceisGerenciaisOrcadasOuLancadas(List<OrcamentoRegistro> registros, List<ValorLancamentoGerencialRealizadoView> valoresLancamentos) {

		List<EspecieGerencial> result = new ArrayList<>();

		// Duplicate removal relies on EspecieGerencial.equals.
		List<EspecieGerencial> especiesGerenciaisOrcadas = registros.stream().map(OrcamentoRegistro::getEspecieGerencial).distinct().collect(Collectors.toList());
		List<EspecieGerencial> especiesGerenciaisLancadas = valoresLancamentos.stream().map( ValorLancamentoGerencialRealizadoView::getEspecieGerencial).distinct().collect(Collectors.toList());

		result.addAll( especiesGerenciaisOrcadas );
		result.addAll( especiesGerenciaisLancadas );

		// This second distinct drops especies present in both lists and keeps the first
		// occurrence.
		return result.stream().distinct().collect(Collectors.toList());
	}

	private List<EstruturaGerencial> getEstruturasGerenciaisOrcadasOuLancadas(List<OrcamentoRegistro> registros, List<ValorLancamentoGerencialRealizadoView> valoresLancamentos) {

		List<EstruturaGerencial> result = new ArrayList<>();

		List<EstruturaGerencial> estruturasGerenciaisOrcadas  = registros.stream().map(OrcamentoRegistro::getEstruturaGerencial).collect(Collectors.toList());
		List<EstruturaGerencial> estruturasGerenciaisLancadas = valoresLancamentos.stream().map(ValorLancamentoGerencialRealizadoView::getEstruturaGerencial).collect(Collectors.toList());

		result.addAll(estruturasGerenciaisOrcadas);
		result.addAll(estruturasGerenciaisLancadas);
		// Sorting happens before distinct, and distinct keeps the first occurrence of each
		// estrutura, so the sorted order survives. Every estrutura needs a non-null
		// getCdEstruturaEditado, because Comparator.comparing has no null handling.
		result.sort( Comparator.comparing( EstruturaGerencial::getCdEstruturaEditado ));

		return result.stream().distinct().collect(Collectors.toList());
	}


}

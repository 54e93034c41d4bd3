/*
 * Post-processes report rows in place by setting one shared period end date on every row and
 * giving each row the list of rows with its idTituloParcela.
 */
package com.belrifen.antara.financeiro.pagar.report.domain;

import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

@AntaraService
public class TituloAbertoVariacaoService {

	public void atualizaDtFinalPeriodo(List<?extends TituloAbertoVariacaoView> reportList, LocalDate dtFinal) {
		reportList.stream().forEach(view -> view.setDtFinalPeriodo(dtFinal));
	}

	public void agrupaMovimentos(List<?extends TituloAbertoVariacaoView> reportList) {
		// Every row of a group receives the same list instance, which includes the row itself; a
		// null idTituloParcela makes groupingBy throw NullPointerException.
		Map<Integer, List<TituloAbertoVariacaoView>> groupByTituloParcela = reportList.stream()
			.collect(Collectors.groupingBy(view -> view.getIdTituloParcela()));
		reportList.forEach(view -> view.setMovimentosDoTitulo(groupByTituloParcela.get(view.getIdTituloParcela())));
	}

}

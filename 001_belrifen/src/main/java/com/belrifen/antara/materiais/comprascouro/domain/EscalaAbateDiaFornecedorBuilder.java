/*
 * Fills the later weeks of a month's schedule by taking the first week as a template. The DTO
 * gives the month bounds and filters day entries by ISO week. For each later week that has no days
 * yet, the factory builds the missing day entries. Each day of that week then gets a new
 * zero-quantity entry for every supplier of the template day that it lacks. Only the newly built
 * days are returned, but supplier entries are also added to days that already exist in the
 * schedule.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class EscalaAbateDiaFornecedorBuilder{

	private EscalaAbateDiaFornecedorDTO escalaAbateDiaFornecedorDTO;
	private EscalaAbateDiaFornecedorFactory factory;

	public EscalaAbateDiaFornecedorBuilder(EscalaAbateDiaFornecedorDTO escalaAbateDiaFornecedorDTO) {
		this.escalaAbateDiaFornecedorDTO = escalaAbateDiaFornecedorDTO;
		factory = new EscalaAbateDiaFornecedorFactory(escalaAbateDiaFornecedorDTO);
	}

	public List<EscalaAbateDia> geraFornecedoresNextWeeks(){
		LocalDate dateMinimo = escalaAbateDiaFornecedorDTO.getMinimumDate(); // Primeiro dia do ano/mes
		LocalDate dateMaximo = escalaAbateDiaFornecedorDTO.getMaximumDate(); // Ultimo dia do ano/mes

		// Weeks are numbered by the ISO week of the week-based year; the loop walks the Mondays of
		// the later weeks, so a month crossing a year boundary still gets all of them.
		List<EscalaAbateDia> escalasAbateDiaPrimeiraSemana = escalaAbateDiaFornecedorDTO.getEscalasAbateDiaOfWeek(dateMinimo.getWeekOfWeekyear());

		// With no days in the first week there is no template, so an empty new list is returned
		// and nothing is changed.
		if(CollectionsUtil.isEmpty(escalasAbateDiaPrimeiraSemana)){
			return new ArrayList<EscalaAbateDia>();
		}

		List<EscalaAbateDia> result = new ArrayList<EscalaAbateDia>();

		// Starts at the Monday of the week after the month's first day and continues while that
		// Monday is on or before the last day; for a month that starts on a Wednesday, adding one
		// week and moving back to Monday lands five days after the 1st.
		for (LocalDate segunda = dateMinimo.plusWeeks(1).withDayOfWeek(1); !segunda.isAfter(dateMaximo); segunda = segunda.plusWeeks(1)) {
			int week = segunda.getWeekOfWeekyear();
			// Cria a proxima semana caso necessario
			if(CollectionsUtil.isEmpty(escalaAbateDiaFornecedorDTO.getEscalasAbateDiaOfWeek(week))){
				buildEscalaAbateDia(dateMinimo, result, week);
			}
			// Runs for every later week, including weeks that already had days, so existing days
			// also receive missing suppliers; the days created just above are found through
			// result.
			buildEscalaAbateDiaFornecedor(escalasAbateDiaPrimeiraSemana, result, week);
		}

		return result;
	}

	private void buildEscalaAbateDia(LocalDate dateMinimo, List<EscalaAbateDia> result, int week) {
		LocalDate primeiroDiaDaSemana = new EscalaAbateWeekHelper().primeiroDiaDaSemana(dateMinimo, week);
		LocalDate ultimoDiaDaSemana = new EscalaAbateWeekHelper().ultimoDiaDaSemana(dateMinimo, week);

		// Inclusive walk from the first to the last day the helper returns, making one day entry
		// per date; if the last day comes before the first, nothing is added.
		while (ultimoDiaDaSemana.isAfter(primeiroDiaDaSemana) || (ultimoDiaDaSemana.isEqual(primeiroDiaDaSemana))) {
			EscalaAbateDia escalaAbateDiaNew = factory.createEscalaAbateDia(primeiroDiaDaSemana);
			result.add(escalaAbateDiaNew);
			primeiroDiaDaSemana = primeiroDiaDaSemana.plusDays(1);
		}
	}

	/**
	 * Copia o mesmo fornecedor da primeira semana do mes, caso nao exista na proxima semana
	 * @param escalasAbateDiaPrimeiraSemana
	 * @param result
	 * @param week
	 */
	private void buildEscalaAbateDiaFornecedor(
			List<EscalaAbateDia> escalasAbateDiaPrimeiraSemana,
			List<EscalaAbateDia> result, int week) {
		// Covers both the schedule's existing days for this week and the new days in result, with
		// the existing ones first.
		for (EscalaAbateDia escalaAbateDia : escalaAbateDiaFornecedorDTO.getAllEscalasAbateDiaOfWeek(week, result)) {
			List<EscalaAbateDiaFornecedor> fornecedoresToBuilder = extractEscalaAbateFornecedoresInexistentes(escalasAbateDiaPrimeiraSemana, escalaAbateDia.getEscalasAbatesDiasFornecedores());
			for (EscalaAbateDiaFornecedor escalaAbateFornecedor : fornecedoresToBuilder) {
				// The new entry takes only the supplier from the template; brand, processor and
				// quantities are not copied, so it starts at zero.
				EscalaAbateDiaFornecedor escalaAbateDiaFornecedorNew = factory.createEscalaAbateDiaFornecedor(escalaAbateFornecedor.getPessoaFornecedor());
				escalaAbateDiaFornecedorNew.setEscalaAbateDia(escalaAbateDia);
				escalaAbateDia.getEscalasAbatesDiasFornecedores().add(escalaAbateDiaFornecedorNew);
			}
		}
	}

	/**
	 * Only the first element of the first-week list is used as the template, so the order of the
	 * schedule's day list decides which day's suppliers are copied; the emptiness check in
	 * geraFornecedoresNextWeeks keeps get(0) from failing.
	 */
	private List<EscalaAbateDiaFornecedor> extractEscalaAbateFornecedoresInexistentes(List<EscalaAbateDia> listFirstWeek, List<EscalaAbateDiaFornecedor> escalasAbatesDiasFornecedores) {
		List<EscalaAbateDiaFornecedor> fornecedoresOnlyFirstWeek = new ArrayList<EscalaAbateDiaFornecedor>();
		for (EscalaAbateDiaFornecedor escalaAbateDiaFornecedor : listFirstWeek.get(0).getEscalasAbatesDiasFornecedores()) {
			boolean find = find(escalasAbatesDiasFornecedores, escalaAbateDiaFornecedor);
			if(!find){
				fornecedoresOnlyFirstWeek.add(escalaAbateDiaFornecedor);
			}
		}

		return fornecedoresOnlyFirstWeek;
	}

	/**
	 * Suppliers are matched with Pessoa.equals, so a day that already has an entry for the same
	 * person is left alone.
	 */
	private boolean find(List<EscalaAbateDiaFornecedor> escalasAbatesDiasFornecedores, EscalaAbateDiaFornecedor escalaAbateDiaFornecedor) {
		for (EscalaAbateDiaFornecedor escalaAbateFornecedorFirstWeek : escalasAbatesDiasFornecedores) {
			if(escalaAbateFornecedorFirstWeek.getPessoaFornecedor().equals(escalaAbateDiaFornecedor.getPessoaFornecedor())){
				return true;
			} 
		}
		return false;
	}
}

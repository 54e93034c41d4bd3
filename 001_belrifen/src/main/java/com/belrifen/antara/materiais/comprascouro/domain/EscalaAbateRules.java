/*
 * Checks a slaughter schedule through validaEscalaAbate, which runs three checks in a fixed order;
 * the first check that fails throws BusinessRuleException with a message key. A new schedule is
 * rejected if the injected DaoManager finds one with the same supplier, order item and year-month.
 * Then, for the month named by nrAnoMes, a supplier repeated within one day fails, as does a
 * listed day with no suppliers.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EscalaAbateRules {

	@Resource
	private DaoManager dao;
	
	public void validaEscalaAbate(EscalaAbate escalaAbate) throws BusinessRuleException {
		validaEscalaAbateFornecedorPedido(escalaAbate);
		validaFornecedoresEscalasAbatesDias(escalaAbate);
		validaEscalasAbatesDias(escalaAbate);
	}


	private void validaEscalaAbateFornecedorPedido(EscalaAbate escalaAbate) throws BusinessRuleException {
		// The lookup runs only for schedules without an id, so a schedule that is being edited is
		// never matched against itself.
		if (escalaAbate.getIdEscalaAbate() == null) {
			EscalaAbate example = new EscalaAbate();
			example.setPessoaFornecedor(escalaAbate.getPessoaFornecedor());
			example.setItemPedidoCompraCouro(escalaAbate.getItemPedidoCompraCouro());
			example.setNrAnoMes(escalaAbate.getNrAnoMes());
			List<EscalaAbate> list = dao.queryByExample(EscalaAbate.class, example);
			if (list != null && list.size() > 0) {
				throw new BusinessRuleException("FORNECEDOR_PEDIDO_JA_INFORMADOS_EM_OUTRA_ESCALA_ABATE", true);
			}
		}
	}
	
	
	private void validaEscalasAbatesDias(EscalaAbate escalaAbate) throws BusinessRuleException {
		// nrAnoMes must be four year digits followed by the month digits. A shorter or non-numeric
		// value throws a runtime exception here, and a month outside 1 to 12 fails when the
		// LocalDate is built.
		int ano = Integer.parseInt(escalaAbate.getNrAnoMes().substring(0, 4));
		int mes = Integer.parseInt(escalaAbate.getNrAnoMes().substring(4));
		LocalDate dateMinimo = new LocalDate(ano, mes, 1);
		LocalDate dateMaximo = dateMinimo.dayOfMonth().withMaximumValue();
		
		for (int day = dateMinimo.getDayOfMonth(); day <= dateMaximo.getDayOfMonth(); day++) {
			// dateMinimo moves forward one day per pass, so a 30-day month checks its 1st through
			// 30th.
			if (!verificaExistenciaEscalaAbateDiaFornecedores(escalaAbate, dateMinimo)) {
				throw new BusinessRuleException("FALTA_COMPLETAR_SEMANAS_DO_MES", true);
			}
			dateMinimo = dateMinimo.plusDays(1);
		}
	}


	private boolean verificaExistenciaEscalaAbateDiaFornecedores(
			EscalaAbate escalaAbate, LocalDate date) {
		for (EscalaAbateDia escalaAbateDia : escalaAbate.getEscalasAbatesDias()) {
			if (date.equals(escalaAbateDia.getDtEscalaAbate())) {
				return !escalaAbateDia.getEscalasAbatesDiasFornecedores().isEmpty();
			}
		}
		// A date with no matching day entry counts as filled; only a day entry whose supplier list
		// is empty makes the check fail.
		return true;
	}

	private void validaFornecedoresEscalasAbatesDias(EscalaAbate escalaAbate)
			throws BusinessRuleException {
		int ano = Integer.parseInt(escalaAbate.getNrAnoMes().substring(0, 4));
		int mes = Integer.parseInt(escalaAbate.getNrAnoMes().substring(4));
		LocalDate dateMinimo = new LocalDate(ano, mes, 1);
		LocalDate dateMaximo = dateMinimo.dayOfMonth().withMaximumValue();
		
		for (int day = dateMinimo.getDayOfMonth(); day <= dateMaximo.getDayOfMonth(); day++) {
			for (EscalaAbateDia escalaAbateDia : escalaAbate.getEscalasAbatesDias()) {
				// Days are matched by day of month only, so an entry dated in another month with
				// the same day number is checked as well.
				if (escalaAbateDia.getDtEscalaAbate().getDayOfMonth() == day) {
					List<Pessoa> fornecedoresDia = new ArrayList<Pessoa>();
					for (EscalaAbateDiaFornecedor escalaAbateDiaFornecedor : escalaAbateDia.getEscalasAbatesDiasFornecedores()) {
						// Each supplier is compared with every supplier before it in the list.
						// Two equal suppliers in the same day raise the error.
						if (fornecedoresDia.contains(escalaAbateDiaFornecedor.getPessoaFornecedor())) {
							throw new BusinessRuleException("EXISTEM_FORNECEDORES_DUPLICADOS", true);
						}
						fornecedoresDia.add(escalaAbateDiaFornecedor.getPessoaFornecedor());
					}
				}
			}
			dateMinimo = dateMinimo.plusDays(1);
		}
	}
	
}

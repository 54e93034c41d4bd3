/*
 * Builds the realized cash movement report. Supplier, customer and flow movements are fetched
 * through the DAO, merged, summed per flow account code and sign-adjusted. Accounts without
 * movement are then added, synthetic accounts are rolled up, and the list is sorted by account
 * code. The list is packaged with a checking account balance obtained from the bank movement
 * business object.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MovimentoCaixaRealizadoReportService {

	@Resource protected MovimentoCaixaRealizadoReportDAO reportDAO;
	
	@Resource(name="MovimentoBancarioBO") protected MovimentoBancarioBO movimentoBancarioBO;
	
	
	public MovimentoCaixaRealizadoDTO reportList(MovimentoCaixaRealizadoReportFilter filter) {
		List<MovimentoCaixaRealizadoView> list = buildList(filter);
		Number saldoContasCorrentes = searchSaldoContasCorrentes(filter);
		MovimentoCaixaRealizadoDTO dto = new MovimentoCaixaRealizadoDTO(list, saldoContasCorrentes);
		return dto;
	}


	/**
	 * The order is fixed. Grouping comes before inversion so each account is negated once, and
	 * totals come last so synthetic accounts appended by adicionaContasSemSaldo also get values
	 * built from already negated amounts.
	 */
	private List<MovimentoCaixaRealizadoView> buildList(MovimentoCaixaRealizadoReportFilter filter) {
		List<MovimentoCaixaRealizadoView> movimentosFornecedores = this.reportDAO.findMovimentosFornecedores(filter);
		List<MovimentoCaixaRealizadoView> movimentosClientes = this.reportDAO.findMovimentosClientes(filter);
		List<MovimentoCaixaRealizadoView> movimentosFluxos = this.reportDAO.findMovimentosFluxos(filter);
		List<MovimentoCaixaRealizadoView> result = agrupaPorContaFluxo(CollectionsUtil.union(movimentosFornecedores, movimentosClientes, movimentosFluxos));
		inverterValoresDespesas(result);
		adicionaContasSemSaldo(result);
		totalizaContasSinteticas(result);

		CollectionsUtil.sortByFields(result, "cdEstruturaEditado");
		return result;
	}
	
	

	/**
	 * Negates amounts of views flagged D. Because getValor turns null into 0, an empty amount
	 * becomes -0.0 instead of failing.
	 */
	private void inverterValoresDespesas(List<MovimentoCaixaRealizadoView> result) {
		for (MovimentoCaixaRealizadoView view : result) {
			if ("D".equals(view.getDmIdentificacaoFluxo())) {
				view.setValor(view.getValor().doubleValue() * -1);
			}
		}
	}

	/**
	 * The first view seen for a code becomes the accumulator, and later views with that code are
	 * added into it, so the input objects are mutated. HashMap order is arbitrary until the final
	 * sort in buildList.
	 */
	private List<MovimentoCaixaRealizadoView> agrupaPorContaFluxo(List<MovimentoCaixaRealizadoView> result) {
		Map<String, MovimentoCaixaRealizadoView> map = new HashMap<>();
		for (MovimentoCaixaRealizadoView view : result) {
			MovimentoCaixaRealizadoView groupedView = map.get(view.getCdEstruturaEditado());
			if (groupedView == null) {
				groupedView = view;
				map.put(view.getCdEstruturaEditado(), groupedView);
			} else {
				groupedView.setValor(DecimalUtil.somar(groupedView.getValor(), view.getValor()));
			}
		}

		return new ArrayList<>(map.values());
	}
	
	
	/**
	 * The codes already present are handed to the DAO, and whatever it returns is appended without
	 * any check here, so keeping duplicates out depends on that query.
	 */
	private void adicionaContasSemSaldo(List<MovimentoCaixaRealizadoView> result) {
		Set<String> cdsEstruturasExistentes = CollectionsUtil.hashSet(result, "cdEstruturaEditado");
		
		List<MovimentoCaixaRealizadoView> contasFluxosSemSaldo = 
				this.reportDAO.findContasFluxosSemSaldo(cdsEstruturasExistentes);
		
		result.addAll(contasFluxosSemSaldo);
	}


	/**
	 * Each S account's value is replaced by the sum of all A accounts whose code starts with its
	 * code plus a dot, at any depth. Example: 1.1.01 = 100 and a D-flagged 1.1.02 (now -40) give
	 * both 1.1 and 1 a value of 60. The dot keeps 1.1 from summing 1.10.01.
	 */
	private void totalizaContasSinteticas(List<MovimentoCaixaRealizadoView> result) {
		for (MovimentoCaixaRealizadoView contaFluxoSemSaldo : result) {

			if ("S".equals(contaFluxoSemSaldo.getDmAnaliticaSintetica())) {
				Double total = 0d;
				String prefix = contaFluxoSemSaldo.getCdEstruturaEditado().concat(".");
				for (MovimentoCaixaRealizadoView view : result) {
					if ("A".equals(view.getDmAnaliticaSintetica()) &&
							view.getCdEstruturaEditado().startsWith(prefix)) {
						total = DecimalUtil.somar(total, view.getValor());
					}
				}
				contaFluxoSemSaldo.setValor(total);
			}
		}
	}
	

	/**
	 * The balance period runs from dtInicial up to the current date, not to dtFinal.
	 */
	private Number searchSaldoContasCorrentes(MovimentoCaixaRealizadoReportFilter filter) {
		return this.movimentoBancarioBO.buscaSaldoTotalContasCorrentes(filter.getEmpresas(), 
				filter.getNrsContasCorrentes(), filter.getIndiceApresentacao(),
				filter.getIndiceEmpresa(),
				filter.getDtInicial(),
				new LocalDate());
	}
	

}

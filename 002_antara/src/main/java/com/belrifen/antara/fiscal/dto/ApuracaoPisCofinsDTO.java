/*
 * Collects the PIS/COFINS assessment rows, the entry and exit totals, and the PIS and COFINS
 * statements for a report. The entry and exit totals can be filtered by company and summed for PIS
 * or COFINS, or grouped by CFOP group. Detail rows are grouped by operation nature. Statement
 * entries are merged on arrival through addValorApuracaoDemonstrativo.
 * getDemonstrativoSaldoAgrupado then collapses balance rows into one summary per kind and sorts
 * the result.
 */
package com.belrifen.antara.fiscal.dto;

import com.belrifen.antara.enums.PisCofins;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.fiscal.report.ValorApuracaoPisCofinsOrder;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ApuracaoPisCofinsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the other lists this one has no default, so it stays null until setList is called.
	 */
	private List<ApuracaoPisCofinsView> list;
	private List<ApuracaoPisCofinsView> totaisEntradas = new ArrayList<>();
	private List<ApuracaoPisCofinsView> totaisSaidas = new ArrayList<>();

	private List<ValorApuracaoView> demonstrativosPis = new ArrayList<>();
	private List<ValorApuracaoView> demonstrativosCofins = new ArrayList<>();

	private String txObservacaoPeriodoApuracao;

	public List<ApuracaoPisCofinsView> getList() {
		return this.list;
	}

	public void setList(final List<ApuracaoPisCofinsView> list) {
		this.list = list;
	}

	public List<ApuracaoPisCofinsView> getTotaisEntradas() {
		return this.totaisEntradas;
	}

	public void setTotaisEntradas(final List<ApuracaoPisCofinsView> totaisEntradas) {
		this.totaisEntradas = totaisEntradas;
	}

	public List<ApuracaoPisCofinsView> getTotaisSaidas() {
		return this.totaisSaidas;
	}

	public void setTotaisSaidas(final List<ApuracaoPisCofinsView> totaisSaidas) {
		this.totaisSaidas = totaisSaidas;
	}

	public List<ValorApuracaoView> getDemonstrativosPis() {
		return this.demonstrativosPis;
	}

	public List<ValorApuracaoView> getDemonstrativosCofins() {
		return this.demonstrativosCofins;
	}

	public String getTxObservacaoPeriodoApuracao() {
		return this.txObservacaoPeriodoApuracao;
	}

	public void setTxObservacaoPeriodoApuracao(final String txObservacaoPeriodoApuracao) {
		this.txObservacaoPeriodoApuracao = txObservacaoPeriodoApuracao;
	}

	/**
	 * Filters the entry totals to one company and sums either the PIS or the COFINS amount of the
	 * rows that match.
	 */
	public Double getVlTotalEntrada(final PisCofins pisCofins, final Integer cdEmpresa) {
		return this.getVlTotal(pisCofins, this.getTotaisEntradas(cdEmpresa));
	}

	private List<ApuracaoPisCofinsView> getTotaisEntradas(final Integer cdEmpresa) {
		// Calls equals on each row's company code, so every row must carry a non-null code; a null
		// argument simply matches nothing.
		return this.getTotaisEntradas().stream()
				.filter(view -> view.getCdEmpresa().equals(cdEmpresa))
				.collect(Collectors.toList());
	}

	public Double getVlTotalSaida(PisCofins pisCofins, Integer cdEmpresa) {
		return this.getVlTotal(pisCofins, this.getTotaisSaidas(cdEmpresa));
	}

	private List<ApuracaoPisCofinsView> getTotaisSaidas(final Integer cdEmpresa) {
		return this.getTotaisSaidas().stream()
				.filter(view -> view.getCdEmpresa().equals(cdEmpresa))
				.collect(Collectors.toList());
	}

	public List<ApuracaoPisCofinsView> getListConsolidado() {
		// Groups detail rows by operation nature with the flag set to false, then sorts them by
		// that code; the totals methods below pass true instead.
		List<ApuracaoPisCofinsView> result = ApuracaoPisCofinsView.groupBy(this.getList(), view -> view.getCdNaturezaOperacao(), false);
		CollectionsUtil.sortByFields(result, "cdNaturezaOperacao");
		return result;
	}

	public List<ApuracaoPisCofinsView> getTotaisEntradasConsolidado() {
		return ApuracaoPisCofinsView.groupBy(this.getTotaisEntradas(), view -> view.getGrupoCfop(), true);
	}

	public List<ApuracaoPisCofinsView> getTotaisSaidasConsolidado() {
		return ApuracaoPisCofinsView.groupBy(this.getTotaisSaidas(), view -> view.getGrupoCfop(), true);
	}

	/**
	 * An empty list, or a pisCofins that is neither PIS nor COFINS, leaves the total at 0.
	 * Example: two rows with PIS 1.5 and 2.5 return 4.0 for PIS.
	 */
	private Double getVlTotal(final PisCofins pisCofins, final List<ApuracaoPisCofinsView> list) {
		Double total = 0d;
		for (final ApuracaoPisCofinsView view : list) {
			if (PisCofins.PIS.equals(pisCofins)) {
				total = DecimalUtil.somar(total, view.getVlPis());
			} else if (PisCofins.COFINS.equals(pisCofins)) {
				total = DecimalUtil.somar(total, view.getVlCofins());
			}

		}
		return total;
	}

	/*
	 * Demonstrativos da Apuração
	 */
	public void addValorApuracaoDemonstrativo(final PisCofins pisCofins, ValorApuracao valorApuracao) {
		// Scans the whole statement without stopping early, so if several entries match, the last
		// one receives the merge. When nothing matches, a new view wraps the value. pisCofins must
		// be PIS or COFINS, since otherwise getDemonstrativo returns null.
		ValorApuracaoView demonstrativo = null;
		if(CollectionsUtil.isNotEmpty(this.getDemonstrativo(pisCofins))) {
			for(ValorApuracaoView valorApuracaoView : this.getDemonstrativo(pisCofins)) {
				if(valorApuracaoView.matches(valorApuracao)) {
					demonstrativo = valorApuracaoView;
				}
			}
		}
		if(demonstrativo != null) {
			demonstrativo.merge(valorApuracao);
		} else {
			this.getDemonstrativo(pisCofins).add(new ValorApuracaoView(valorApuracao));
		}
	}
	
	/**
	 * Returns the live list, so changes made by callers change this DTO; any other value,
	 * including null, gives null.
	 */
	public List<ValorApuracaoView> getDemonstrativo(PisCofins pisCofins) {
		if (PisCofins.PIS.equals(pisCofins)) {
			return this.getDemonstrativosPis();
		} else if (PisCofins.COFINS.equals(pisCofins)) {
			return this.getDemonstrativosCofins();
		}
		return null;
	}
	
	/**
	 * Builds a new list and leaves the stored statement unchanged. Rows with no balance flag are
	 * kept as they are. Current-period credit and debit balance rows become a single row, built
	 * with the arguments 5, 6 and true. Previous-period ones become another, built with 7, 8 and
	 * false. A summary row is added only when its group is non-empty.
	 */
	public List<ValorApuracaoView> getDemonstrativoSaldoAgrupado(PisCofins pisCofins) {
		List<ValorApuracaoView> result = new ArrayList<>();
		List<ValorApuracaoView> demonstrativo = this.getDemonstrativo(pisCofins);
		// A row is left out here if any one of the four balance flags is set.
		List<ValorApuracaoView> demonstrativoSemSaldo = demonstrativo.stream().filter(view -> !view.isSaldoCredor() && !view.isSaldoDevedor() && !view.isSaldoCredorPeriodoAnterior() && !view.isSaldoDevedorPeriodoAnterior()).collect(Collectors.toList());
		
		result.addAll(demonstrativoSemSaldo);
		
		List<ValorApuracaoView> demonstrativoSaldo = demonstrativo.stream().filter(view -> view.isSaldoCredor() || view.isSaldoDevedor()).collect(Collectors.toList());
		if(CollectionsUtil.isNotEmpty(demonstrativoSaldo)) {
			ValorApuracaoView demonstrativoSaldoFinal = ValorApuracaoView.createDemonstrativoSaldoFrom(demonstrativoSaldo, 5, 6, true);
			result.add(demonstrativoSaldoFinal);
		}
		
		List<ValorApuracaoView> demonstrativoSaldoAnterior = demonstrativo.stream().filter(view -> view.isSaldoCredorPeriodoAnterior() || view.isSaldoDevedorPeriodoAnterior()).collect(Collectors.toList());
		if(CollectionsUtil.isNotEmpty(demonstrativoSaldoAnterior)) {
			ValorApuracaoView demonstrativoSaldoAnteriorFinal = ValorApuracaoView.createDemonstrativoSaldoFrom(demonstrativoSaldoAnterior, 7, 8, false);
			result.add(demonstrativoSaldoAnteriorFinal);
		}
		
		// The summary rows were appended last, so this sort is what places them among the other
		// rows.
		Collections.sort(result, new ValorApuracaoPisCofinsOrder());
		
		return result;
	}
}

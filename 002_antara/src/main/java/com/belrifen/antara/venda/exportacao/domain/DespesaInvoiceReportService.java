/*
 * Builds two forms of an export-invoice expense report: one row per invoice expense, or one row
 * per customer nota with each expense prorated across the notas of its invoice. Both paths load
 * expense rows from the DAO, load the economic-index values of each invoice's notas, and convert
 * the expense amounts by the average index. Then totalizer rows are loaded, converted to the
 * company's P2 unit and grouped by invoice or nota. Each main row gets the grouped rows that share
 * its id, along with group-wide sums and per-unit values. The steps write into the view objects in
 * place, so their order matters.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.venda.exportacao.dao.DespesaInvoiceReportDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class DespesaInvoiceReportService {

	/**
	 * Supplies the expense rows, the nota index values of each expense and the raw totalizer rows
	 * used by both report forms.
	 */
	@Resource
	private DespesaInvoiceReportDAO despesaInvoiceReportDAO;
	
	/**
	 * Gives the company parameters, whose P2 unit is the target when area quantities are
	 * converted.
	 */
	@Resource(name = "ParametroIndustrialBO")
	private ParametroIndustrialBO parametroIndustrialBO;
	
	/**
	 * Converts a quantity from one unit of measure to another during unit conversion.
	 */
	@Resource
	private FatorConversaoBO fatorConversaoBO;

	/**
	 * Returns one row per invoice expense, enriched in place with tax-converted values and with
	 * the grouped totalizers of its invoice.
	 */
	public List<DespesaInvoiceView> generateReportByInvoice(DespesaInvoiceFilter filter) {
		List<DespesaInvoiceView> result = this.despesaInvoiceReportDAO.getDespesasInvoice(filter);
		for (DespesaInvoiceView despesaInvoiceView : result) {
			List<NotaInvoiceValorIndiceEconomico> notasInvoiceValorIndice = this.despesaInvoiceReportDAO
					.getNotasInvoiceValorIndice(despesaInvoiceView, filter.getIndiceEconomico());
			// Has to run before the totalizers are filled, because the invoice sums there read the
			// by-tax values set here.
			this.updateVlDespesaPorTaxa(despesaInvoiceView, notasInvoiceValorIndice);
			despesaInvoiceView.updateValuesFromNotas(notasInvoiceValorIndice);
		}
		this.fillTotalizadoresFromInvoice(result, filter);
		return result;
	}

	/**
	 * Returns one row per nota and expense, flattened across all invoices, sorted, and carrying
	 * the per-nota totalizers.
	 */
	public List<NotaInvoiceValorIndiceEconomico> generateReportByNota(DespesaInvoiceFilter filter) {
		List<DespesaInvoiceView> despesasInvoice = this.despesaInvoiceReportDAO.getDespesasInvoice(filter);
		List<NotaInvoiceValorIndiceEconomico> result = new ArrayList<>();
		for (DespesaInvoiceView despesaInvoiceView : despesasInvoice) {
			List<NotaInvoiceValorIndiceEconomico> notasInvoiceValorIndice = this.despesaInvoiceReportDAO
					.getNotasInvoiceValorIndice(despesaInvoiceView, filter.getIndiceEconomico());
			this.updateVlDespesaPorTaxa(despesaInvoiceView, notasInvoiceValorIndice);
			// Reads the by-tax values computed on the line above, so the two calls cannot be
			// swapped.
			this.ratearValoresDespesa(despesaInvoiceView, notasInvoiceValorIndice);
			for (NotaInvoiceValorIndiceEconomico notaInvoice : notasInvoiceValorIndice) {
				// Links each nota back to its expense row so the flattened list still carries the
				// expense data.
				notaInvoice.setDespesaInvoiceView(despesaInvoiceView);
			}
			result.addAll(notasInvoiceValorIndice);
		}
		this.orderByNota(result);
		this.fillTotalizadoresFromNota(result,filter);
		return result;
	}

	/**
	 * The order is fixed: totalizers are attached, then the invoice sums, weight and value totals,
	 * and finally the unit values that depend on the sums.
	 */
	private void fillTotalizadoresFromInvoice(List<DespesaInvoiceView> result, DespesaInvoiceFilter filter) {
		List<NotaInvoiceDespesasView> listaAgrupadaSomada = this.getListaAgrupadaSomada(filter);
		this.addToMainListTotalizadoresReferentes(result, listaAgrupadaSomada);
		for (DespesaInvoiceView mainRow : result) {
			this.defineTotalPrevistoRealizadoSubList(mainRow, result);
		}
		this.calculaTotaisGerais(result);
		this.calculaPrevistoRealizadoUnitario(result);
	}

	/**
	 * Returns totalizer rows merged per invoice or per nota and unit; any other break type gives
	 * an empty list, so no totalizers are attached.
	 */
	private List<NotaInvoiceDespesasView> getListaAgrupadaSomada(DespesaInvoiceFilter filter) {
		List<NotaInvoiceDespesasView> totalizadoresNotaRaw = this.despesaInvoiceReportDAO.getTotalizadoresNotaRaw(filter);
		// The company parameters are passed along rather than kept on the service instance, so
		// concurrent calls for different companies each convert with their own P2 unit.
		ParametroIndustrial parametroIndustrial = this.parametroIndustrialBO.get(filter.getEmpresa());
		// Must run before grouping, because the grouping key reads the converted unit that this
		// step sets on every row.
		this.convertUnidadesMedidasDeAriaParaP2(totalizadoresNotaRaw, parametroIndustrial);
		
		List<NotaInvoiceDespesasView> listaAgrupadaSomada = new ArrayList<>();
		switch (filter.getTipoQuebra()) {
		case INVOICE:
			listaAgrupadaSomada = this.totalizaInvoicesNasUnidadesSemelhantesInvoice(totalizadoresNotaRaw);
			break;
		case NOTA:
			listaAgrupadaSomada = this.totalizaInvoicesNasUnidadesSemelhantesNota(totalizadoresNotaRaw);
			break;

		default:
			break;
		}
		return listaAgrupadaSomada;
	}


	/**
	 * Same sequence as the invoice form, but it matches and sums by customer nota id instead of
	 * invoice id.
	 */
	private void fillTotalizadoresFromNota(List<NotaInvoiceValorIndiceEconomico> result, DespesaInvoiceFilter filter) {
		List<NotaInvoiceDespesasView> listaAgrupadaSomada = this.getListaAgrupadaSomada(filter);
		this.addToMainListTotalizadoresReferentesNota(result, listaAgrupadaSomada);
		for (NotaInvoiceValorIndiceEconomico mainRow : result) {
			this.defineTotalPrevistoRealizadoSubListNota(mainRow, result);
		}
		this.calculaTotaisGeraisNota(result);
		this.calculaPrevistoRealizadoUnitarioNota(result);
	}

	/**
	 * Per-unit value is the nota's weight share of the total divided by the converted quantity;
	 * e.g. share 25, total 1000, quantity 50 gives 0.25*1000/50 = 5.0, rounded to 3 places.
	 */
	private void calculaPrevistoRealizadoUnitarioNota(List<NotaInvoiceValorIndiceEconomico> result) {
		for (NotaInvoiceValorIndiceEconomico despesaInvoiceView : result) {
			List<NotaInvoiceDespesasView> totalizadores = despesaInvoiceView.getTotalizadores();
			for (NotaInvoiceDespesasView notaInvoiceDespesasView : totalizadores) {
				Double pe = notaInvoiceDespesasView.getPeParticaoNotaNaInvoicePorPesoBruto();
				Double vlPrevisto = notaInvoiceDespesasView.getVlTotalPrevisto();
				Double vlRealizado = notaInvoiceDespesasView.getVlTotalRealizado();
				Double qtd = notaInvoiceDespesasView.getQtItemUnidadeConvertida(); 
				Double perUnidadePrevisto = DecimalUtil.arredondar((pe/100)*vlPrevisto/qtd, 3);
				Double perUnidadeRealizado = DecimalUtil.arredondar((pe/100)*vlRealizado/qtd, 3);
				notaInvoiceDespesasView.setVlPrevistoUnitario(perUnidadePrevisto);
				notaInvoiceDespesasView.setVlRealizadoUnitario(perUnidadeRealizado);
			}
		}
	}

	/**
	 * Attaches grouped rows whose nota id equals the row's nota id, which means the same grouped
	 * object can end up shared by several rows of one nota.
	 */
	private void addToMainListTotalizadoresReferentesNota(List<NotaInvoiceValorIndiceEconomico> principal,
			List<NotaInvoiceDespesasView> agrupado) {
		for (NotaInvoiceValorIndiceEconomico rowPrincipal : principal) {
			for (NotaInvoiceDespesasView rowAgrupado : agrupado) {
				if (rowPrincipal.getIdNotaFiscalCliente().equals(rowAgrupado.getIdNotaCliente())) {
					rowPrincipal.getTotalizadores().add(rowAgrupado);
				}
			}
		}
		
	}

	/**
	 * Sums the prorated shares of every row for the same nota across all expenses; e.g. shares
	 * 30.00 and 12.50 give 42.5 on each of that nota's totalizers.
	 */
	private void defineTotalPrevistoRealizadoSubListNota(NotaInvoiceValorIndiceEconomico amostra, List<NotaInvoiceValorIndiceEconomico> result) {
		Double vlPrevisto = 0.0;
		Double vlRealizado = 0.0;
		for (NotaInvoiceValorIndiceEconomico despesaInvoiceView : result) {
			if (amostra.getIdNotaFiscalCliente()
					.equals(despesaInvoiceView.getIdNotaFiscalCliente())) {
				vlPrevisto += despesaInvoiceView.getVlPrevistoPorNota();
				vlRealizado += despesaInvoiceView.getVlRealizadoPorNota();
			}
		}
		vlRealizado = DecimalUtil.arredondar(vlRealizado , 3);
		vlPrevisto = DecimalUtil.arredondar(vlPrevisto, 3);
		
		List<NotaInvoiceDespesasView> totalizadores = amostra.getTotalizadores();
		for (NotaInvoiceDespesasView notaInvoiceDespesasView : totalizadores) {
			notaInvoiceDespesasView.setVlTotalPrevisto(vlPrevisto);
			notaInvoiceDespesasView.setVlTotalRealizado(vlRealizado);
		}
	}

	/**
	 * Same per-unit formula as the nota form, applied to the totalizers of each invoice row.
	 */
	private void calculaPrevistoRealizadoUnitario(List<DespesaInvoiceView> result) {
		for (DespesaInvoiceView despesaInvoiceView : result) {
			List<NotaInvoiceDespesasView> totalizadores = despesaInvoiceView.getTotalizadores();
			for (NotaInvoiceDespesasView notaInvoiceDespesasView : totalizadores) {
				Double pe = notaInvoiceDespesasView.getPeParticaoNotaNaInvoicePorPesoBruto();
				Double vlPrevisto = notaInvoiceDespesasView.getVlTotalPrevisto();
				Double vlRealizado = notaInvoiceDespesasView.getVlTotalRealizado();
				Double qtd = notaInvoiceDespesasView.getQtItemUnidadeConvertida();
				Double perUnidadePrevisto = DecimalUtil.arredondar((pe/100)*vlPrevisto/qtd, 3);
				Double perUnidadeRealizado = DecimalUtil.arredondar((pe/100)*vlRealizado/qtd, 3);
				notaInvoiceDespesasView.setVlPrevistoUnitario(perUnidadePrevisto);
				notaInvoiceDespesasView.setVlRealizadoUnitario(perUnidadeRealizado);
			}
		}
	}

	/**
	 * Adds up gross weight in kg and item value over one row's totalizers, rounds both to 3
	 * places, and writes the totals back onto each of those totalizers.
	 */
	private void calculaTotaisGeraisNota(List<NotaInvoiceValorIndiceEconomico> result) {
		for (NotaInvoiceValorIndiceEconomico despesaInvoiceView : result) {
			Double totalGeralKilos = 0.0;
			Double totalGeralValor = 0.0;
			List<NotaInvoiceDespesasView> totalizadores = despesaInvoiceView.getTotalizadores();
			for (NotaInvoiceDespesasView notaInvoiceDespesasView : totalizadores) {
				totalGeralKilos += notaInvoiceDespesasView.getPesoBruroEmKg();
				totalGeralValor += notaInvoiceDespesasView.getVlItemNota();
			}
			totalGeralKilos = DecimalUtil.roundDouble(totalGeralKilos, 3);
			totalGeralValor = DecimalUtil.roundDouble(totalGeralValor, 3);
			for (NotaInvoiceDespesasView notaInvoiceDespesasView : totalizadores) {
				notaInvoiceDespesasView.setVlItemNotaTotal(totalGeralValor);
				notaInvoiceDespesasView.setPesoBrutoEmKgTotal(totalGeralKilos);
			}
		}
	}

	/**
	 * Rows of the same invoice share the same grouped totalizer objects, so each of those rows
	 * computes identical totals and the repeated writes agree.
	 */
	private void calculaTotaisGerais(List<DespesaInvoiceView> result) {
		for (DespesaInvoiceView despesaInvoiceView : result) {
			Double totalGeralKilos = 0.0;
			Double totalGeralValor = 0.0;
			List<NotaInvoiceDespesasView> totalizadores = despesaInvoiceView.getTotalizadores();
			for (NotaInvoiceDespesasView notaInvoiceDespesasView : totalizadores) {
				totalGeralKilos += notaInvoiceDespesasView.getPesoBruroEmKg();
				totalGeralValor += notaInvoiceDespesasView.getVlItemNota();
			}
			totalGeralKilos = DecimalUtil.roundDouble(totalGeralKilos, 3);
			totalGeralValor = DecimalUtil.roundDouble(totalGeralValor, 3);
			for (NotaInvoiceDespesasView notaInvoiceDespesasView : totalizadores) {
				notaInvoiceDespesasView.setVlItemNotaTotal(totalGeralValor);
				notaInvoiceDespesasView.setPesoBrutoEmKgTotal(totalGeralKilos);
			}
		}
	}

	/**
	 * Sums the by-tax expected and realized values of every expense row with this row's invoice
	 * id; e.g. two expenses of 100 and 50 give 150 on every totalizer of that invoice.
	 */
	private void defineTotalPrevistoRealizadoSubList(DespesaInvoiceView amostra, List<DespesaInvoiceView> result) {
		Double vlPrevisto = 0.0;
		Double vlRealizado = 0.0;
		for (DespesaInvoiceView despesaInvoiceView : result) {
			if (amostra.getIdInvoiceExportacao()
					.equals(despesaInvoiceView.getIdInvoiceExportacao())) {
				vlPrevisto += despesaInvoiceView.getVlPrevistoByTax();
				vlRealizado += despesaInvoiceView.getVlRealizadoByTax();
			}
		}
		vlRealizado = DecimalUtil.arredondar(vlRealizado , 3);
		vlPrevisto = DecimalUtil.arredondar(vlPrevisto, 3);
		
		List<NotaInvoiceDespesasView> totalizadores = amostra.getTotalizadores();
		for (NotaInvoiceDespesasView notaInvoiceDespesasView : totalizadores) {
			notaInvoiceDespesasView.setVlTotalPrevisto(vlPrevisto);
			notaInvoiceDespesasView.setVlTotalRealizado(vlRealizado);
		}
	}

	/**
	 * Matching calls equals on the main row's invoice id, so that id must be non-null; a grouped
	 * row gets added to every expense row of its invoice.
	 */
	private void addToMainListTotalizadoresReferentes(List<DespesaInvoiceView> principal,
			List<NotaInvoiceDespesasView> agrupado) {
		for (DespesaInvoiceView rowPrincipal : principal) {
			for (NotaInvoiceDespesasView rowAgrupado : agrupado) {
				if (rowPrincipal.getIdInvoiceExportacao().equals(rowAgrupado.getIdInvoice())) {
					rowPrincipal.getTotalizadores().add(rowAgrupado);
				}
			}
		}
	}

	/**
	 * Fills the converted unit and quantity on every raw row, converting only when the row's unit
	 * type is "A" and differs from P2.
	 */
	private void convertUnidadesMedidasDeAriaParaP2(List<NotaInvoiceDespesasView> totalizadoresNotaRaw, ParametroIndustrial parametroIndustrial) {
		UnidadeMedida unidadeMedidaP2 = parametroIndustrial.getUnidadeMedidaP2();
		for (NotaInvoiceDespesasView row : totalizadoresNotaRaw) {
			if ("A".equals(row.getQtItemUnidadeMedida().getDmTipoMedida()) 
					&& !unidadeMedidaP2.equals(row.getQtItemUnidadeMedida())) {
				Double qtdConvertida = this.fatorConversaoBO.converteValor(row.getQtItemUnidadeMedida(), unidadeMedidaP2, row.getQtItem());
				row.setQtItemUnidadeMedidaConvertida(unidadeMedidaP2);
				row.setQtItemUnidadeConvertida(qtdConvertida);
			}else{
				row.setQtItemUnidadeMedidaConvertida(row.getQtItemUnidadeMedida());
				row.setQtItemUnidadeConvertida(row.getQtItem());
			}
		}
	}

	/**
	 * The first row seen for each nota and unit pair becomes the accumulator and is changed in
	 * place; the rest only add their quantities, so other fields come from that first row.
	 */
	private List<NotaInvoiceDespesasView> totalizaInvoicesNasUnidadesSemelhantesNota(
			List<NotaInvoiceDespesasView> totalizadoresNotaRaw) {
		Map<GenericKey, NotaInvoiceDespesasView> map = new HashMap<>();
		for (NotaInvoiceDespesasView row : totalizadoresNotaRaw) {
			GenericKey keyCompare = new GenericKey(row.getIdNotaCliente(), row.getQtItemUnidadeMedidaConvertida().getCdUnidadeMedida());
			if (map.containsKey(keyCompare)) {
				// E.g. two rows of nota 5 in KG holding 3 and 4 merge into one row holding 7, in
				// both the raw and the converted quantity.
				map.get(keyCompare).setQtItemUnidadeConvertida(map.get(keyCompare).getQtItemUnidadeConvertida()+row.getQtItemUnidadeConvertida());
				map.get(keyCompare).setQtItem(map.get(keyCompare).getQtItem()+row.getQtItem());
			}else {
				map.put(keyCompare, row);
			}
		}
		// The output order follows HashMap iteration, so it is unspecified.
		List<NotaInvoiceDespesasView> values = new ArrayList<NotaInvoiceDespesasView>(map.values());
		return values;
	}

	/**
	 * Same merge as the nota version, but the key is the invoice id plus the converted unit code.
	 */
	private List<NotaInvoiceDespesasView> totalizaInvoicesNasUnidadesSemelhantesInvoice(
			List<NotaInvoiceDespesasView> totalizadoresNotaRaw) {
		Map<GenericKey, NotaInvoiceDespesasView> map = new HashMap<>();
		for (NotaInvoiceDespesasView row : totalizadoresNotaRaw) {
			GenericKey keyCompare = new GenericKey(row.getIdInvoice(), row.getQtItemUnidadeMedidaConvertida().getCdUnidadeMedida());
			if (map.containsKey(keyCompare)) {
				map.get(keyCompare).setQtItemUnidadeConvertida(map.get(keyCompare).getQtItemUnidadeConvertida()+row.getQtItemUnidadeConvertida());
				map.get(keyCompare).setQtItem(map.get(keyCompare).getQtItem()+row.getQtItem());
			}else {
				map.put(keyCompare, row);
			}
		}
		List<NotaInvoiceDespesasView> values = new ArrayList<NotaInvoiceDespesasView>(map.values());
		return values;
	}

	/**
	 * Divides the expected and realized values by the average index of the invoice's notas. An
	 * empty nota list leaves the view untouched.
	 */
	protected void updateVlDespesaPorTaxa(DespesaInvoiceView despesaInvoiceView,
			List<NotaInvoiceValorIndiceEconomico> notasInvoiceValorIndice) {
		if (CollectionsUtil.isNotEmpty(notasInvoiceValorIndice)) {
			Double vlTaxTotal = 0.0;
			for (NotaInvoiceValorIndiceEconomico notaInvoiceValorIndiceEconomico : notasInvoiceValorIndice) {
				vlTaxTotal += notaInvoiceValorIndiceEconomico.getVlIndEconomico();
			}
			// E.g. indices 5.0 and 5.2 average to 5.1 (4 places), and an expected value of 510
			// then becomes 100.00 (2 places).
			Double vlTaxMed = DecimalUtil.dividir(vlTaxTotal, notasInvoiceValorIndice.size(), 4);
			despesaInvoiceView.setVlAverageTax(vlTaxMed);
			despesaInvoiceView.setVlPrevistoByTax(
					DecimalUtil.dividir(despesaInvoiceView.getVlPrevisto(), vlTaxMed, 2));
			despesaInvoiceView.setVlRealizadoByTax(
					DecimalUtil.dividir(despesaInvoiceView.getVlRealizado(), vlTaxMed, 2));
		}
	}

	/**
	 * Splits the by-tax expected and realized values across the notas in proportion to each nota's
	 * value. E.g. three notas of 1 against an expense of 100 get 0.3333 each, so 33.33, 33.33 and
	 * then 100 - 66.66 = 33.34.
	 */
	protected void ratearValoresDespesa(DespesaInvoiceView despesaInvoiceView,
			List<NotaInvoiceValorIndiceEconomico> notasInvoiceValorIndice) {
		Double vlTotalNotas = this.getVlTotalNotas(notasInvoiceValorIndice);
		Double vlTotalPrevistoUtilizado = 0.0;
		Double vlTotalRealizadoUtilizado = 0.0;
		for (Iterator<NotaInvoiceValorIndiceEconomico> iterator = notasInvoiceValorIndice.iterator(); iterator.hasNext();) {
			NotaInvoiceValorIndiceEconomico notaInvoice = iterator.next();
			// Only the notas before the last one are priced by their share; the running totals
			// collect what has been assigned so far.
			if (iterator.hasNext()) {
				Double percentInvoice = DecimalUtil.dividir(notaInvoice.getVlNota(), vlTotalNotas, 4);
				notaInvoice.setVlPrevistoPorNota(DecimalUtil.multiplicar(despesaInvoiceView.getVlPrevistoByTax(), percentInvoice, 2));
				notaInvoice.setVlRealizadoPorNota(DecimalUtil.multiplicar(despesaInvoiceView.getVlRealizadoByTax(), percentInvoice, 2));
				vlTotalPrevistoUtilizado += notaInvoice.getVlPrevistoPorNota();
				vlTotalRealizadoUtilizado += notaInvoice.getVlRealizadoPorNota();
			}else {
				// the last nota takes the remainder so the shares add up to the full expense
				notaInvoice.setVlPrevistoPorNota(DecimalUtil.subtrair(despesaInvoiceView.getVlPrevistoByTax(), vlTotalPrevistoUtilizado, 2));
				notaInvoice.setVlRealizadoPorNota(DecimalUtil.subtrair(despesaInvoiceView.getVlRealizadoByTax(), vlTotalRealizadoUtilizado, 2));
			}
		}
		
	}

	/**
	 * Rounds to 2 places after each addition, so the total matches the cent-level values used in
	 * the proration.
	 */
	protected Double getVlTotalNotas(List<NotaInvoiceValorIndiceEconomico> notasInvoiceValorIndice) {
		Double vlTotalNotas = 0.0;
		for (NotaInvoiceValorIndiceEconomico notaInvoice : notasInvoiceValorIndice) {
			vlTotalNotas = DecimalUtil.somar(vlTotalNotas, notaInvoice.getVlNota(), 2);
		}
		return vlTotalNotas;
	}

	/**
	 * Sorts in place by display invoice number, with the customer nota number appended as the
	 * second key; Collections.sort is stable, so rows that tie keep their order.
	 */
	protected void orderByNota(List<NotaInvoiceValorIndiceEconomico> result) {
		Collections.sort(result, new Comparator<NotaInvoiceValorIndiceEconomico>() {

			@Override
			public int compare(NotaInvoiceValorIndiceEconomico o1, NotaInvoiceValorIndiceEconomico o2) {
				CompareToAntaraBuilder builder = new CompareToAntaraBuilder();
				builder.append(o1.getNrInvoiceExibicao(), o2.getNrInvoiceExibicao());
				builder.append(o1.getNrNotaFiscalCliente(), o2.getNrNotaFiscalCliente());
				return builder.toComparison();
			}
		});
	}

}

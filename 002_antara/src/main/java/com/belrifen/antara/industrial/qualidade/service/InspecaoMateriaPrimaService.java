/*
 * Builds raw-material inspection reports from the items returned by InspecaoMateriaPrimaDAO, in
 * three shapes: a per-supplier, per-day cross report, a per-supplier cross report without the day
 * break, and the raw item list sorted and totalled by the report type in the filter. The two cross
 * reports share one pipeline. They sort the items so that equal keys sit next to each other, then
 * fold adjacent items with the same key into new summary rows that add up their defect counts.
 * Those rows are collapsed again to one row per supplier, inspected-piece counts are filled in
 * from the DAO, and the rows become InspecaoMateriaPrimaFornecedorDTO objects with
 * InspecaoMateriaPrimaDiaDTO children. The folding helpers depend on that prior sort, because
 * whether an item opens a new row is decided by its comparison with the last row in the growing
 * list. Items and rows are changed in place, and the per-day report also rewrites the date range
 * of the filter it is given.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.qualidade.dao.InspecaoMateriaPrimaDAO;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoMateriaPrimaItem;
import com.belrifen.antara.industrial.qualidade.dto.InspecaoMateriaPrimaDiaDTO;
import com.belrifen.antara.industrial.qualidade.dto.InspecaoMateriaPrimaFornecedorDTO;
import com.belrifen.antara.industrial.qualidade.report.InspecaoMateriaPrimaFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Holds no state besides the injected DAO; each method works on the list and filter it is handed
 * and writes quantities onto the items it receives.
 */
@AntaraService
public class InspecaoMateriaPrimaService {
	/**
	 * Source of both the inspection items and the per-supplier inspected-piece counts; each public
	 * report starts with getInspecoesMateriasPrimasItens on the caller's filter.
	 */
	@Resource
	private InspecaoMateriaPrimaDAO inspecaoMateriaPrimaDAO;

	/**
	 * Returns one DTO per supplier whose day entries are that supplier's (arrival date, defect)
	 * rows, with inspected pieces counted per day through the DAO and summed per supplier;
	 * dtInicial and dtFinal are written back into the filter after it has been narrowed to single
	 * days, so the filter leaves with that range.
	 */
	public List<InspecaoMateriaPrimaFornecedorDTO> reportInspecaoMateriaPrimaPorDia(
			InspecaoMateriaPrimaFilter filter, LocalDate dtInicial,
			LocalDate dtFinal) throws AntaraException {
		List<InspecaoMateriaPrimaItem> inspecoesMateriasPrimasItens = inspecaoMateriaPrimaDAO
				.getInspecoesMateriasPrimasItens(filter);
		for (InspecaoMateriaPrimaItem element : inspecoesMateriasPrimasItens) {

			// Spreads the header's piece count evenly over its items in double arithmetic: a
			// header with qtPecas 30 and three items gives each item 10.0, and 10 pieces over
			// three items give 3.333... each.
			Integer fator = new Integer(element.getInspecaoMateriaPrima()
					.getInspecoesMatPrimasItens().size());
			element.setQtInspecao(new Double(element.getInspecaoMateriaPrima()
					.getQtPecas().doubleValue() / fator.doubleValue()));

		}

		// Must run before geraInspecaoCross, which only opens a new row when an item differs from
		// the row appended last.
		ordenaInspecoesMateriasPrimasItensQuebraPorDia(inspecoesMateriasPrimasItens);

		List<InspecaoMateriaPrimaFornecedorDTO> listInspecoesMateriasPrimasCrossReport = new ArrayList<InspecaoMateriaPrimaFornecedorDTO>();

		// One row per adjacent (supplier, day, defect) run, with qtDefeito summed and qtInspecao
		// starting at 0.0.
		List<InspecaoMateriaPrimaItem> listInspecoesMateriasPrimasCross = geraInspecaoCross(inspecoesMateriasPrimasItens);

		// One row per supplier, taken from the first cross row of each supplier run; the cross
		// list keeps the sorted order, so a supplier's rows are adjacent.
		List<InspecaoMateriaPrimaItem> listInspecoesMateriasPrimasPorFornecedor = geraTotalPorFornecedor(listInspecoesMateriasPrimasCross);
		// Replaces each cross row's 0.0 with the DAO count for its supplier on its arrival day, by
		// narrowing the filter to that single date before the call; rows sharing supplier and day
		// are queried with identical filter dates and supplier.
		for (InspecaoMateriaPrimaItem inspecaofornecedor : listInspecoesMateriasPrimasCross) {
			// Traz total de quantidade de peças inspecionadas
			filter.setDtInicial(inspecaofornecedor.getInspecaoMateriaPrima().getDtChegada());
			filter.setDtFinal(inspecaofornecedor.getInspecaoMateriaPrima().getDtChegada());
			
			inspecaofornecedor.setQtInspecao(inspecaoMateriaPrimaDAO.getQtInspecaoFornecedor(filter,inspecaofornecedor.getInspecaoMateriaPrima().getFornecedor()).doubleValue());
		}
		
		int qtTotal = 0;
		
		// Puts the caller's range back into the filter, which the loop above left at the last
		// row's arrival date.
		filter.setDtInicial(dtInicial);
		filter.setDtFinal(dtFinal);
		
		// Each supplier's total is the sum of its per-day counts with each date counted once, for
		// example days with 12 and 8 pieces give 20.0; qtTotal adds the integer parts of these
		// totals across all suppliers.
		for (InspecaoMateriaPrimaItem inspecaofornecedor : listInspecoesMateriasPrimasPorFornecedor) {
			inspecaofornecedor.setQtInspecao(buscaQntInpecoesDoFornecedor(listInspecoesMateriasPrimasCross, inspecaofornecedor.getInspecaoMateriaPrima().getFornecedor()));
			qtTotal += inspecaofornecedor.getQtInspecao().intValue();
		}

		for (InspecaoMateriaPrimaItem inspecaofornecedor : listInspecoesMateriasPrimasPorFornecedor) {
			// Every supplier row receives the same grand total.
			inspecaofornecedor.setQtTotal(qtTotal);
			
			// criaInspecao scans the whole cross list and keeps only this supplier's rows as day
			// entries; each DTO gets at least one entry, because its supplier row was copied from
			// one of those cross rows and shares its header.
			listInspecoesMateriasPrimasCrossReport.add(criaInspecao(inspecaofornecedor.getInspecaoMateriaPrima()
							.getFornecedor(), inspecaofornecedor.getQtInspecao(),
					listInspecoesMateriasPrimasCross));

		}

		// Orders suppliers by the defect name of their first day entry, which exists because every
		// DTO built above has at least one entry.
		ordenaInspecoesMateriaPrimasCrossReport(listInspecoesMateriasPrimasCrossReport);
		return listInspecoesMateriasPrimasCrossReport;

	}

	/**
	 * Same pipeline as the per-day report but without the date in the key: rows are (supplier,
	 * defect) pairs over the whole filter range, the inspected count per supplier comes from one
	 * DAO call on the unchanged filter, and the result holds one single-entry DTO per pair rather
	 * than one DTO per supplier.
	 */
	public List<InspecaoMateriaPrimaFornecedorDTO> reportInspecaoMateriaPrimaSemQuebra(
			InspecaoMateriaPrimaFilter filter) throws AntaraException {
		List<InspecaoMateriaPrimaItem> inspecoesMateriasPrimasItens = inspecaoMateriaPrimaDAO
				.getInspecoesMateriasPrimasItens(filter);

		// Sorting by supplier code plus defect code makes equal (supplier, defect) pairs adjacent
		// for geraInspecaoSemQuebraCross; the comparison is textual, and the grouping steps only
		// need equal keys to be next to each other.
		Collections.sort(inspecoesMateriasPrimasItens,
				new Comparator<InspecaoMateriaPrimaItem>() {

					public int compare(InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem1,
							InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem2) {

						return (new String(
								inspecaoMateriaPrimaItem1
										.getInspecaoMateriaPrima()
										.getFornecedor().getCdPessoa()
										.toString().trim()
										+ inspecaoMateriaPrimaItem1
												.getDefeito()
												.getCdDetalheCaracteristica()
												.trim()))
								.compareTo(new String(
										inspecaoMateriaPrimaItem2
												.getInspecaoMateriaPrima()
												.getFornecedor()
												.getCdPessoa().toString()
												.trim()
												+ inspecaoMateriaPrimaItem2
														.getDefeito()
														.getCdDetalheCaracteristica()
														.trim()));
					}
				});

		List<InspecaoMateriaPrimaFornecedorDTO> listInspecoesMateriasPrimasCrossReport = new ArrayList<InspecaoMateriaPrimaFornecedorDTO>();

		// A merged row keeps the arrival date, id and header of the first item of its run, so the
		// date shown for a pair is that item's date.
		List<InspecaoMateriaPrimaItem> listInspecoesMateriasPrimasCross = geraInspecaoSemQuebraCross(inspecoesMateriasPrimasItens);

		List<InspecaoMateriaPrimaItem> listInspecoesMateriasPrimasPorFornecedor = geraTotalPorFornecedorSemQuebra(listInspecoesMateriasPrimasCross);

		int qtTotal = 0;

		// Seta Quantidade de inspecoes por fornecedor
		for (InspecaoMateriaPrimaItem element : listInspecoesMateriasPrimasPorFornecedor) {
			// The DAO receives the filter as the caller passed it, so this is the supplier's count
			// over the whole filtered range.
			Long qtInspecaoFornecedor = inspecaoMateriaPrimaDAO
					.getQtInspecaoFornecedor(filter, element
							.getInspecaoMateriaPrima().getFornecedor());
			element.setQtInspecao(new Double(qtInspecaoFornecedor
					.doubleValue()));
			// Only the integer part of each supplier count enters the grand total.
			qtTotal += element.getQtInspecao().intValue();

		}

		// seta total inspecoes
		for (InspecaoMateriaPrimaItem element : listInspecoesMateriasPrimasPorFornecedor) {
			element.setQtTotal(new Integer(qtTotal));

		}

		// Nested scan: for every supplier, each cross row of that supplier becomes its own DTO
		// carrying the supplier count, the row's date, defect name and defect count, and the grand
		// total, which criaInspecaoSemQuebra stores as the per-day quantity.
		for (InspecaoMateriaPrimaItem fornecedorCross : listInspecoesMateriasPrimasPorFornecedor) {
			for (InspecaoMateriaPrimaItem element : listInspecoesMateriasPrimasCross) {
				if (fornecedorCross.getInspecaoMateriaPrima().getFornecedor()
						.getCdPessoa()
						.equals(element.getInspecaoMateriaPrima()
								.getFornecedor().getCdPessoa())) {
					listInspecoesMateriasPrimasCrossReport
							.add(criaInspecaoSemQuebra(fornecedorCross
									.getInspecaoMateriaPrima().getFornecedor(),
									fornecedorCross.getQtInspecao(), element
											.getInspecaoMateriaPrima()
											.getDtChegada(), element
											.getDefeito()
											.getNmDetalheCaracteristica(),
									element.getQtDefeito(), fornecedorCross
											.getQtTotal()));
				}
			}

		}

		// Each DTO here has exactly one day entry, so this orders the pairs by defect name across
		// all suppliers.
		Collections.sort(listInspecoesMateriasPrimasCrossReport,
				new Comparator<InspecaoMateriaPrimaFornecedorDTO>() {

					public int compare(InspecaoMateriaPrimaFornecedorDTO valor1,
							InspecaoMateriaPrimaFornecedorDTO valor2) {

						return valor1.getDias()
								.get(0).getDefeNmDetalheCaracteristica()
								.trim().compareTo(
										valor2
												.getDias().get(0)
												.getDefeNmDetalheCaracteristica()
												.trim());

					}
				});

		return listInspecoesMateriasPrimasCrossReport;

	}

	/**
	 * Returns the DAO items themselves, sorted and filled in according to
	 * filter.getTipoRelatorio(); a null type, or one not listed in the switch, returns them in DAO
	 * order without changes.
	 */
	public List<InspecaoMateriaPrimaItem> reportInspecaoMateriaPrima(
			InspecaoMateriaPrimaFilter filter) throws AntaraException {

		List<InspecaoMateriaPrimaItem> inspecoesMateriasPrimasItens = inspecaoMateriaPrimaDAO
				.getInspecoesMateriasPrimasItens(filter);

		if (filter.getTipoRelatorio() != null) {
			switch (filter.getTipoRelatorio()) {
			case POR_FORNECEDOR:

				// Sets every item's qtInspecao to its supplier's total pieces; the sort below then
				// replaces the order setaQtinspecoes left behind.
				setaQtinspecoes(inspecoesMateriasPrimasItens);

				// Groups by supplier fantasy name, then defect name, both trimmed and joined into
				// one string.
				Collections.sort(inspecoesMateriasPrimasItens,
						new Comparator<InspecaoMateriaPrimaItem>() {

							public int compare(InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem1,
									InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem2) {

								return (new String(
										inspecaoMateriaPrimaItem1
												.getInspecaoMateriaPrima()
												.getFornecedor().getNmFantasia()
												.trim()
												+ inspecaoMateriaPrimaItem1
														.getDefeito()
														.getNmDetalheCaracteristica()
														.trim()))
										.compareTo(new String(
												inspecaoMateriaPrimaItem2
														.getInspecaoMateriaPrima()
														.getFornecedor()
														.getNmFantasia()
														.trim()
														+ inspecaoMateriaPrimaItem2
																.getDefeito()
																.getNmDetalheCaracteristica()
																.trim()));
							}
						});

				break;
			case POR_INSPETOR:
				// Key is inspector name, supplier name and defect name joined; the totals computed
				// below do not depend on this order.
				Collections.sort(inspecoesMateriasPrimasItens,
						new Comparator<InspecaoMateriaPrimaItem>() {

							public int compare(InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem1,
									InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem2) {

								return (new String(
										inspecaoMateriaPrimaItem1
												.getInspecaoMateriaPrima()
												.getInspetor().getNmFantasia()
												.trim()
												+ inspecaoMateriaPrimaItem1
														.getInspecaoMateriaPrima()
														.getFornecedor()
														.getNmFantasia()
														.trim()
												+ inspecaoMateriaPrimaItem1
														.getDefeito()
														.getNmDetalheCaracteristica()
														.trim()))
										.compareTo(new String(
												inspecaoMateriaPrimaItem2
														.getInspecaoMateriaPrima()
														.getInspetor()
														.getNmFantasia()
														.trim()
														+ inspecaoMateriaPrimaItem2
																.getInspecaoMateriaPrima()
																.getFornecedor()
																.getNmFantasia()
																.trim()
														+ inspecaoMateriaPrimaItem2
																.getDefeito()
																.getNmDetalheCaracteristica()
																.trim()));

							}
						});

				// For each item, qtTotal becomes the sum of qtDefeito over all items with an equal
				// supplier, found by a full inner scan, so the work grows with the square of the
				// list size. Example: defects 2 and 3 for supplier X and 1 for Y give 5, 5 and 1.
				int qtTotal = 0;

				for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem : inspecoesMateriasPrimasItens) {
					qtTotal = 0;
					for (InspecaoMateriaPrimaItem inspecaoMatPrimaItem : inspecoesMateriasPrimasItens) {
						if (inspecaoMateriaPrimaItem
								.getInspecaoMateriaPrima()
								.getFornecedor()
								.equals(inspecaoMatPrimaItem
										.getInspecaoMateriaPrima()
										.getFornecedor())) {
							qtTotal += inspecaoMatPrimaItem.getQtDefeito()
									.intValue();
						}
					}

					inspecaoMateriaPrimaItem.setQtTotal(new Integer(qtTotal));
					// qtInspecao here is the item's own header qtPecas, cut to an int before being
					// widened to Double.
					inspecaoMateriaPrimaItem
							.setQtInspecao(new Double(
									inspecaoMateriaPrimaItem
											.getInspecaoMateriaPrima()
											.getQtPecas().intValue()));
				}

				break;

			case POR_ORDEM_PRODUCAO:
				// Orders by the production order's formatted text, then by defect name.
				Collections.sort(inspecoesMateriasPrimasItens,
						new Comparator<InspecaoMateriaPrimaItem>() {

							public int compare(InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem1,
									InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem2) {

								return (new String(
										inspecaoMateriaPrimaItem1
												.getInspecaoMateriaPrima()
												.getOrdemProducao()
												.toFormatedString().trim()
												+ inspecaoMateriaPrimaItem1
														.getDefeito()
														.getNmDetalheCaracteristica()
														.trim()))
										.compareTo(new String(
												inspecaoMateriaPrimaItem2
														.getInspecaoMateriaPrima()
														.getOrdemProducao()
														.toFormatedString()
														.trim()
														+ inspecaoMateriaPrimaItem2
																.getDefeito()
																.getNmDetalheCaracteristica()
																.trim()));
							}
						});

				// Same totalling as the inspector case, but grouping items whose production orders
				// are equal instead of their suppliers.
				int qtTotal2 = 0;

				for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem : inspecoesMateriasPrimasItens) {
					qtTotal2 = 0;
					for (InspecaoMateriaPrimaItem inspecaoMatPrimaItem : inspecoesMateriasPrimasItens) {
						if (inspecaoMateriaPrimaItem
								.getInspecaoMateriaPrima()
								.getOrdemProducao()
								.equals(inspecaoMatPrimaItem
										.getInspecaoMateriaPrima()
										.getOrdemProducao())) {
							qtTotal2 += inspecaoMatPrimaItem.getQtDefeito()
									.intValue();
						}
					}
					inspecaoMateriaPrimaItem.setQtTotal(new Integer(qtTotal2));
					inspecaoMateriaPrimaItem
							.setQtInspecao(new Double(
									inspecaoMateriaPrimaItem
											.getInspecaoMateriaPrima()
											.getQtPecas().intValue()));
				}

				break;

			case POR_EXPEDIENTE:
				// Key is the expedient number, year, company letter and lot sequence joined and
				// trimmed as one string, followed by the defect name.
				Collections.sort(inspecoesMateriasPrimasItens,
						new Comparator<InspecaoMateriaPrimaItem>() {

							public int compare(InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem1,
									InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem2) {

								return (new String(
										(inspecaoMateriaPrimaItem1
												.getInspecaoMateriaPrima()
												.getLoteExpediente()
												.getExpediente()
												.getNrExpediente().toString()
												+ inspecaoMateriaPrimaItem1
														.getInspecaoMateriaPrima()
														.getLoteExpediente()
														.getExpediente()
														.getNrAno()
												+ inspecaoMateriaPrimaItem1
														.getInspecaoMateriaPrima()
														.getLoteExpediente()
														.getExpediente()
														.getEmpresa()
														.getCdLetraEmpresa() + inspecaoMateriaPrimaItem1
												.getInspecaoMateriaPrima()
												.getLoteExpediente()
												.getSqLoteExpediente())
												.trim()
												+ inspecaoMateriaPrimaItem1
														.getDefeito()
														.getNmDetalheCaracteristica()
														.trim()))
										.compareTo(new String(
												(inspecaoMateriaPrimaItem2
														.getInspecaoMateriaPrima()
														.getLoteExpediente()
														.getExpediente()
														.getNrExpediente()
														.toString()
														+ inspecaoMateriaPrimaItem2
																.getInspecaoMateriaPrima()
																.getLoteExpediente()
																.getExpediente()
																.getNrAno()
														+ inspecaoMateriaPrimaItem2
																.getInspecaoMateriaPrima()
																.getLoteExpediente()
																.getExpediente()
																.getEmpresa()
																.getCdLetraEmpresa() + inspecaoMateriaPrimaItem2
														.getInspecaoMateriaPrima()
														.getLoteExpediente()
														.getSqLoteExpediente())
														.trim()
														+ inspecaoMateriaPrimaItem2
																.getDefeito()
																.getNmDetalheCaracteristica()
																.trim()));
							}
						});

				// Totals defects per equal loteExpediente, the same way the inspector case totals
				// per supplier.
				int qtTotal3 = 0;

				for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem : inspecoesMateriasPrimasItens) {
					qtTotal3 = 0;
					for (InspecaoMateriaPrimaItem inspecaoMatPrimaItem : inspecoesMateriasPrimasItens) {
						if (inspecaoMateriaPrimaItem
								.getInspecaoMateriaPrima()
								.getLoteExpediente()
								.equals(inspecaoMatPrimaItem
										.getInspecaoMateriaPrima()
										.getLoteExpediente())) {
							qtTotal3 += inspecaoMatPrimaItem.getQtDefeito()
									.intValue();
						}
					}
					inspecaoMateriaPrimaItem.setQtTotal(new Integer(qtTotal3));
					inspecaoMateriaPrimaItem
							.setQtInspecao(new Double(
									inspecaoMateriaPrimaItem
											.getInspecaoMateriaPrima()
											.getQtPecas().intValue()));
				}

				break;

			default:
				break;
			}
		}

		return inspecoesMateriasPrimasItens;

	}

	/**
	 * Folds the sorted items into new rows keyed by supplier code, arrival date and defect code.
	 * An item whose key matches a row adds its qtDefeito into that row; whether it opens a new row
	 * depends only on the flag left by comparing it with the last row in the list, which works
	 * because the sort makes any matching row the last one. Example: (X, D, d1, 2), (X, D, d1, 3),
	 * (X, D, d2, 1) give rows (X, D, d1, 5) and (X, D, d2, 1). New rows have no id and qtInspecao
	 * 0.0.
	 */
	private List<InspecaoMateriaPrimaItem> geraInspecaoCross(
			List<InspecaoMateriaPrimaItem> inspecoesMateriasPrimasItens) {
		boolean somaQtde = false;
		List<InspecaoMateriaPrimaItem> list = new ArrayList<InspecaoMateriaPrimaItem>();
		for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem : inspecoesMateriasPrimasItens) {
			// The list starts empty, so the first item always opens a row.
			if (list == null || !(list.size() > 0)) {
				InspecaoMateriaPrimaItem inspecaoMateriaPrimaItemNova = new InspecaoMateriaPrimaItem();
				inspecaoMateriaPrimaItemNova.setIdInspecaoMatPrimaItem(null);
				inspecaoMateriaPrimaItemNova.setDefeito(inspecaoMateriaPrimaItem.getDefeito());
				inspecaoMateriaPrimaItemNova.setDataStamp(inspecaoMateriaPrimaItem.getDataStamp());
				inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
								.getInspecaoMateriaPrima());
				inspecaoMateriaPrimaItemNova.setQtDefeito(inspecaoMateriaPrimaItem
								.getQtDefeito());
				inspecaoMateriaPrimaItemNova.setRegiaoZonaCouro(inspecaoMateriaPrimaItem
								.getRegiaoZonaCouro());
				inspecaoMateriaPrimaItemNova.setUsuarioStamp(inspecaoMateriaPrimaItem
						.getUsuarioStamp());
				inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
						.getInspecaoMateriaPrima());
				inspecaoMateriaPrimaItemNova.setQtInspecao(new Double(0.0));
				list.add(inspecaoMateriaPrimaItemNova);

			} else {
				for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItemCross : list) {
					if (inspecaoMateriaPrimaItem
							.getInspecaoMateriaPrima()
							.getFornecedor()
							.getCdPessoa()
							.equals(inspecaoMateriaPrimaItemCross
									.getInspecaoMateriaPrima()
									.getFornecedor().getCdPessoa())) {
						if (inspecaoMateriaPrimaItem.getInspecaoMateriaPrima()
								.getDtChegada().equals(
										inspecaoMateriaPrimaItemCross
												.getInspecaoMateriaPrima()
												.getDtChegada())) {
							if (inspecaoMateriaPrimaItem
									.getDefeito()
									.getCdDetalheCaracteristica()
									.equals(inspecaoMateriaPrimaItemCross
											.getDefeito()
											.getCdDetalheCaracteristica())) {
								// Adds the item's defects into the existing row, which keeps the
								// header and timestamps of the first item of its run.
								inspecaoMateriaPrimaItemCross
										.setQtDefeito(new Integer(
												inspecaoMateriaPrimaItemCross
														.getQtDefeito()
														.intValue()
														+ inspecaoMateriaPrimaItem
																.getQtDefeito()
																.intValue()));
								somaQtde = true;
							} else {
								somaQtde = false;
							}
						} else {
							somaQtde = false;
						}
					} else {
						somaQtde = false;
					}

				}

				// No match with the last row means a new key, so a fresh row copies this item's
				// fields.
				if (!somaQtde) {
					InspecaoMateriaPrimaItem inspecaoMateriaPrimaItemNova = new InspecaoMateriaPrimaItem();
					inspecaoMateriaPrimaItemNova.setIdInspecaoMatPrimaItem(null);
					inspecaoMateriaPrimaItemNova.setDefeito(inspecaoMateriaPrimaItem.getDefeito());
					inspecaoMateriaPrimaItemNova.setDataStamp(inspecaoMateriaPrimaItem.getDataStamp());
					inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
									.getInspecaoMateriaPrima());
					inspecaoMateriaPrimaItemNova.setQtDefeito(inspecaoMateriaPrimaItem
									.getQtDefeito());
					inspecaoMateriaPrimaItemNova.setRegiaoZonaCouro(inspecaoMateriaPrimaItem
									.getRegiaoZonaCouro());
					inspecaoMateriaPrimaItemNova.setUsuarioStamp(inspecaoMateriaPrimaItem
							.getUsuarioStamp());
					inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
							.getInspecaoMateriaPrima());
					inspecaoMateriaPrimaItemNova.setQtInspecao(new Double(0.0));
					list.add(inspecaoMateriaPrimaItemNova);
				}
			}
		}
		return list;
	}

	/**
	 * Sorts report DTOs by the trimmed defect name of their first day entry, so each DTO needs at
	 * least one entry.
	 */
	private void ordenaInspecoesMateriaPrimasCrossReport(
			List<InspecaoMateriaPrimaFornecedorDTO> listInspecoesMateriasPrimasCrossReport) {
		Collections.sort(listInspecoesMateriasPrimasCrossReport,
				new Comparator<InspecaoMateriaPrimaFornecedorDTO>() {

					public int compare(InspecaoMateriaPrimaFornecedorDTO valor1,
							InspecaoMateriaPrimaFornecedorDTO valor2) {

						return (valor1.getDias()
								.get(0)).getDefeNmDetalheCaracteristica()
								.trim().compareTo(
										(valor2
												.getDias().get(0))
												.getDefeNmDetalheCaracteristica()
												.trim());

					}
				});

	}

	/**
	 * Key is supplier code, arrival date text and defect code joined into one string; items
	 * sharing all three compare equal and end up adjacent.
	 */
	private void ordenaInspecoesMateriasPrimasItensQuebraPorDia(
			List<InspecaoMateriaPrimaItem> inspecoesMateriasPrimasItens) {
		Collections.sort(inspecoesMateriasPrimasItens,
				new Comparator<InspecaoMateriaPrimaItem>() {

					public int compare(InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem1,
							InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem2) {

						return (new String(
								inspecaoMateriaPrimaItem1
										.getInspecaoMateriaPrima()
										.getFornecedor().getCdPessoa()
										.toString().trim()
										+ inspecaoMateriaPrimaItem1
												.getInspecaoMateriaPrima()
												.getDtChegada().toString()
												.trim()
										+ inspecaoMateriaPrimaItem1
												.getDefeito()
												.getCdDetalheCaracteristica()
												.trim()))
								.compareTo(new String(
										inspecaoMateriaPrimaItem2
												.getInspecaoMateriaPrima()
												.getFornecedor()
												.getCdPessoa().toString()
												.trim()
												+ inspecaoMateriaPrimaItem2
														.getInspecaoMateriaPrima()
														.getDtChegada()
														.toString().trim()
												+ inspecaoMateriaPrimaItem2
														.getDefeito()
														.getCdDetalheCaracteristica()
														.trim()));
					}
				});

	}

	/**
	 * Same folding as geraInspecaoCross with supplier code and defect code as the key, so items
	 * from different arrival dates merge into one row; unlike it, new rows copy the id of the
	 * first item of their run.
	 */
	private List<InspecaoMateriaPrimaItem> geraInspecaoSemQuebraCross(
			List<InspecaoMateriaPrimaItem> inspecoesMateriasPrimasItens) {
		boolean somaQtde = false;
		List<InspecaoMateriaPrimaItem> list = new ArrayList<InspecaoMateriaPrimaItem>();
		for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem : inspecoesMateriasPrimasItens) {
			if (list == null || !(list.size() > 0)) {
				InspecaoMateriaPrimaItem inspecaoMateriaPrimaItemNova = new InspecaoMateriaPrimaItem();
				inspecaoMateriaPrimaItemNova.setIdInspecaoMatPrimaItem(inspecaoMateriaPrimaItem.getIdInspecaoMatPrimaItem());
				inspecaoMateriaPrimaItemNova.setDefeito(inspecaoMateriaPrimaItem.getDefeito());
				inspecaoMateriaPrimaItemNova.setDataStamp(inspecaoMateriaPrimaItem.getDataStamp());
				inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
								.getInspecaoMateriaPrima());
				inspecaoMateriaPrimaItemNova.setQtDefeito(inspecaoMateriaPrimaItem
								.getQtDefeito());
				inspecaoMateriaPrimaItemNova.setRegiaoZonaCouro(inspecaoMateriaPrimaItem
								.getRegiaoZonaCouro());
				inspecaoMateriaPrimaItemNova.setUsuarioStamp(inspecaoMateriaPrimaItem
						.getUsuarioStamp());
				inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
						.getInspecaoMateriaPrima());
				inspecaoMateriaPrimaItemNova.setQtInspecao(new Double(0.0));
				list.add(inspecaoMateriaPrimaItemNova);

			} else {
				for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItemCross : list) {
					if (inspecaoMateriaPrimaItem
							.getInspecaoMateriaPrima()
							.getFornecedor()
							.getCdPessoa()
							.equals(inspecaoMateriaPrimaItemCross
									.getInspecaoMateriaPrima()
									.getFornecedor().getCdPessoa())) {
						if (inspecaoMateriaPrimaItem.getDefeito()
								.getCdDetalheCaracteristica().equals(
										inspecaoMateriaPrimaItemCross
												.getDefeito()
												.getCdDetalheCaracteristica())) {
							// Adds the item's defects into the row for its (supplier, defect)
							// pair.
							inspecaoMateriaPrimaItemCross
									.setQtDefeito(new Integer(
											inspecaoMateriaPrimaItemCross
													.getQtDefeito().intValue()
													+ inspecaoMateriaPrimaItem
															.getQtDefeito()
															.intValue()));
							somaQtde = true;
						} else {
							somaQtde = false;
						}
					} else {
						somaQtde = false;
					}

				}

				if (!somaQtde) {
					InspecaoMateriaPrimaItem inspecaoMateriaPrimaItemNova = new InspecaoMateriaPrimaItem();
					inspecaoMateriaPrimaItemNova.setIdInspecaoMatPrimaItem(inspecaoMateriaPrimaItem.getIdInspecaoMatPrimaItem());
					inspecaoMateriaPrimaItemNova.setDefeito(inspecaoMateriaPrimaItem.getDefeito());
					inspecaoMateriaPrimaItemNova.setDataStamp(inspecaoMateriaPrimaItem.getDataStamp());
					inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
									.getInspecaoMateriaPrima());
					inspecaoMateriaPrimaItemNova.setQtDefeito(inspecaoMateriaPrimaItem
									.getQtDefeito());
					inspecaoMateriaPrimaItemNova.setRegiaoZonaCouro(inspecaoMateriaPrimaItem
									.getRegiaoZonaCouro());
					inspecaoMateriaPrimaItemNova.setUsuarioStamp(inspecaoMateriaPrimaItem
							.getUsuarioStamp());
					inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
							.getInspecaoMateriaPrima());
					inspecaoMateriaPrimaItemNova.setQtInspecao(new Double(0.0));
					list.add(inspecaoMateriaPrimaItemNova);
				}
			}
		}
		return list;
	}

	// Gera Inspeção Totalizada por fornecedor
	private List<InspecaoMateriaPrimaItem> geraTotalPorFornecedor(
			List<InspecaoMateriaPrimaItem> inspecoesMateriasPrimasCross) {
		// Keeps the first cross row of each run of equal supplier codes as a new row, copying its
		// header, defect and defect count without summing anything; a later row opens a new entry
		// when its supplier differs from the last entry in the list. Entries have no id and
		// qtInspecao 0.0, which the caller overwrites.
		boolean somaQtde = false;
		List<InspecaoMateriaPrimaItem> list = new ArrayList<InspecaoMateriaPrimaItem>();
		for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem : inspecoesMateriasPrimasCross) {
			if (list == null || !(list.size() > 0)) {
				InspecaoMateriaPrimaItem inspecaoMateriaPrimaItemNova = new InspecaoMateriaPrimaItem();
				inspecaoMateriaPrimaItemNova.setIdInspecaoMatPrimaItem(null);
				inspecaoMateriaPrimaItemNova.setDefeito(inspecaoMateriaPrimaItem.getDefeito());
				inspecaoMateriaPrimaItemNova.setDataStamp(inspecaoMateriaPrimaItem.getDataStamp());
				inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
								.getInspecaoMateriaPrima());
				inspecaoMateriaPrimaItemNova.setQtDefeito(inspecaoMateriaPrimaItem
								.getQtDefeito());
				inspecaoMateriaPrimaItemNova.setRegiaoZonaCouro(inspecaoMateriaPrimaItem
								.getRegiaoZonaCouro());
				inspecaoMateriaPrimaItemNova.setUsuarioStamp(inspecaoMateriaPrimaItem
						.getUsuarioStamp());
				inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
						.getInspecaoMateriaPrima());
				inspecaoMateriaPrimaItemNova.setQtInspecao(new Double(0.0));
				list.add(inspecaoMateriaPrimaItemNova);

			} else {
				for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItemCross : list) {
					if (inspecaoMateriaPrimaItem
							.getInspecaoMateriaPrima()
							.getFornecedor()
							.getCdPessoa()
							.equals(inspecaoMateriaPrimaItemCross
									.getInspecaoMateriaPrima()
									.getFornecedor().getCdPessoa())) {
						// The flag ends up describing only the last entry in the list; with
						// supplier runs adjacent, that is the only entry that can match.
						somaQtde = true;
					} else {
						somaQtde = false;
					}

				}

				if (!somaQtde) {
					InspecaoMateriaPrimaItem inspecaoMateriaPrimaItemNova = new InspecaoMateriaPrimaItem();
					inspecaoMateriaPrimaItemNova.setIdInspecaoMatPrimaItem(null);
					inspecaoMateriaPrimaItemNova.setDefeito(inspecaoMateriaPrimaItem.getDefeito());
					inspecaoMateriaPrimaItemNova.setDataStamp(inspecaoMateriaPrimaItem.getDataStamp());
					inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
									.getInspecaoMateriaPrima());
					inspecaoMateriaPrimaItemNova.setQtDefeito(inspecaoMateriaPrimaItem
									.getQtDefeito());
					inspecaoMateriaPrimaItemNova.setRegiaoZonaCouro(inspecaoMateriaPrimaItem
									.getRegiaoZonaCouro());
					inspecaoMateriaPrimaItemNova.setUsuarioStamp(inspecaoMateriaPrimaItem
							.getUsuarioStamp());
					inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
							.getInspecaoMateriaPrima());
					inspecaoMateriaPrimaItemNova.setQtInspecao(new Double(0.0));
					list.add(inspecaoMateriaPrimaItemNova);
				}
			}
		}
		return list;
	}

	// Gera Inspeção Totalizada por fornecedor
	private List<InspecaoMateriaPrimaItem> geraTotalPorFornecedorSemQuebra(
			List<InspecaoMateriaPrimaItem> inspecoesMateriasPrimasCross) {
		// Same as geraTotalPorFornecedor except that each new entry copies the id of the cross row
		// it came from.
		boolean somaQtde = false;
		List<InspecaoMateriaPrimaItem> list = new ArrayList<InspecaoMateriaPrimaItem>();
		for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem : inspecoesMateriasPrimasCross) {
			if (list == null || !(list.size() > 0)) {
				InspecaoMateriaPrimaItem inspecaoMateriaPrimaItemNova = new InspecaoMateriaPrimaItem();
				inspecaoMateriaPrimaItemNova.setIdInspecaoMatPrimaItem(inspecaoMateriaPrimaItem.getIdInspecaoMatPrimaItem());
				inspecaoMateriaPrimaItemNova.setDefeito(inspecaoMateriaPrimaItem.getDefeito());
				inspecaoMateriaPrimaItemNova.setDataStamp(inspecaoMateriaPrimaItem.getDataStamp());
				inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
								.getInspecaoMateriaPrima());
				inspecaoMateriaPrimaItemNova.setQtDefeito(inspecaoMateriaPrimaItem
								.getQtDefeito());
				inspecaoMateriaPrimaItemNova.setRegiaoZonaCouro(inspecaoMateriaPrimaItem
								.getRegiaoZonaCouro());
				inspecaoMateriaPrimaItemNova.setUsuarioStamp(inspecaoMateriaPrimaItem
						.getUsuarioStamp());
				inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
						.getInspecaoMateriaPrima());
				inspecaoMateriaPrimaItemNova.setQtInspecao(new Double(0.0));
				list.add(inspecaoMateriaPrimaItemNova);

			} else {
				for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItemCross : list) {
					if (inspecaoMateriaPrimaItem
							.getInspecaoMateriaPrima()
							.getFornecedor()
							.getCdPessoa()
							.equals(inspecaoMateriaPrimaItemCross
									.getInspecaoMateriaPrima()
									.getFornecedor().getCdPessoa())) {
						somaQtde = true;
					} else {
						somaQtde = false;
					}

				}

				if (!somaQtde) {
					InspecaoMateriaPrimaItem inspecaoMateriaPrimaItemNova = new InspecaoMateriaPrimaItem();
					inspecaoMateriaPrimaItemNova.setIdInspecaoMatPrimaItem(inspecaoMateriaPrimaItem.getIdInspecaoMatPrimaItem());
					inspecaoMateriaPrimaItemNova.setDefeito(inspecaoMateriaPrimaItem.getDefeito());
					inspecaoMateriaPrimaItemNova.setDataStamp(inspecaoMateriaPrimaItem.getDataStamp());
					inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
									.getInspecaoMateriaPrima());
					inspecaoMateriaPrimaItemNova.setQtDefeito(inspecaoMateriaPrimaItem
									.getQtDefeito());
					inspecaoMateriaPrimaItemNova.setRegiaoZonaCouro(inspecaoMateriaPrimaItem
									.getRegiaoZonaCouro());
					inspecaoMateriaPrimaItemNova.setUsuarioStamp(inspecaoMateriaPrimaItem
							.getUsuarioStamp());
					inspecaoMateriaPrimaItemNova.setInspecaoMateriaPrima(inspecaoMateriaPrimaItem
							.getInspecaoMateriaPrima());
					inspecaoMateriaPrimaItemNova.setQtInspecao(new Double(0.0));
					list.add(inspecaoMateriaPrimaItemNova);
				}
			}
		}
		return list;
	}

	/**
	 * Builds one supplier DTO whose day list holds one entry per cross row with the same supplier
	 * code, each pointing back to the DTO. Besides the row's own date, defect name, defect count
	 * and qtInspecao, each entry carries the supplier total and the per-day count from
	 * criaHashComQntInspecoesPorDia for its date.
	 */
	private InspecaoMateriaPrimaFornecedorDTO criaInspecao(Pessoa fornecedor,
			Double qtInspecao, List<InspecaoMateriaPrimaItem> inspecoesItens) {

		InspecaoMateriaPrimaFornecedorDTO inspecaoFornecedor = new InspecaoMateriaPrimaFornecedorDTO();

		inspecaoFornecedor.setFornNmFantasia(fornecedor.getNmFantasia());

		inspecaoFornecedor.setQtInspecao(qtInspecao);

		HashMap<LocalDate, Double> hashQntInspecaoPorDia = criaHashComQntInspecoesPorDia(
				inspecoesItens, fornecedor);

		List<InspecaoMateriaPrimaDiaDTO> list = new ArrayList<InspecaoMateriaPrimaDiaDTO>();
		for (InspecaoMateriaPrimaItem inspecaoItem : inspecoesItens) {

			// Matches rows by supplier code, while the per-day map matches whole Pessoa objects
			// with equals.
			if (fornecedor.getCdPessoa().equals(
											inspecaoItem
													.getInspecaoMateriaPrima()
													.getFornecedor()
													.getCdPessoa()))

			 {

				LocalDate dtChegada = inspecaoItem.getInspecaoMateriaPrima()
						.getDtChegada();

				InspecaoMateriaPrimaDiaDTO inspecaoDia = new InspecaoMateriaPrimaDiaDTO();
				inspecaoDia.setDtChegada(dtChegada);
				inspecaoDia.setDefeNmDetalheCaracteristica(inspecaoItem
						.getDefeito().getNmDetalheCaracteristica());
				inspecaoDia.setQtDefeito(inspecaoItem.getQtDefeito());
				inspecaoDia.setItemQtInspecao(inspecaoItem.getQtInspecao());
				// Peças inspecionadas do fornecedor
				inspecaoDia.setQtInspecao(qtInspecao);
				// Peças inspecionadas do fornecedor no dia
				inspecaoDia.setQtInspecaoPorDia(hashQntInspecaoPorDia
						.get(dtChegada));
				inspecaoDia
						.setInspecaoMateriaPrimaFornecedorDTO(inspecaoFornecedor);
				list.add(inspecaoDia);
			}

		}

		// Orders the entries by getOrdenacao(), compared as strings.
		Collections.sort(list, new Comparator<InspecaoMateriaPrimaDiaDTO>() {

			public int compare(InspecaoMateriaPrimaDiaDTO valor1,
					InspecaoMateriaPrimaDiaDTO valor2) {

				return (new String(valor1.getOrdenacao()))
						.compareTo(valor2.getOrdenacao());

			}
		});
		
		inspecaoFornecedor.setDias(list);

		return inspecaoFornecedor;

	}

	/**
	 * Sums the per-day map for the supplier, so each arrival date counts once even when several
	 * defect rows share it; each addition goes through DecimalUtil.somar with the argument 2.
	 */
	private Double buscaQntInpecoesDoFornecedor(
			List<InspecaoMateriaPrimaItem> inspecoesItens, Pessoa fornecedor) {

		Double qntInpecoes = new Double(0.0);

		HashMap<LocalDate, Double> hash = criaHashComQntInspecoesPorDia(
				inspecoesItens, fornecedor);

		for (Iterator<Double> iterator = hash.values().iterator(); iterator.hasNext();) {
			Double valorInspecao = iterator.next();

			qntInpecoes = DecimalUtil.somar(qntInpecoes, valorInspecao, 2);

		}

		return qntInpecoes;
	}

	/**
	 * Maps each arrival date of the supplier to the qtInspecao of the first matching row met for
	 * that date, ignoring later rows for the same date. In the per-day report, rows of one
	 * supplier and day were all filled by the same DAO query. Example: rows (D1, 12), (D1, 12),
	 * (D2, 8) give {D1: 12, D2: 8}.
	 */
	private HashMap<LocalDate, Double> criaHashComQntInspecoesPorDia(
			List<InspecaoMateriaPrimaItem> inspecoesItens, Pessoa fornecedor) {

		HashMap<LocalDate, Double> hash = new HashMap<LocalDate, Double>();

		for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem : inspecoesItens) {
			if (fornecedor
					.equals(inspecaoMateriaPrimaItem.getInspecaoMateriaPrima()
							.getFornecedor())) {
				LocalDate dtChegada = inspecaoMateriaPrimaItem
						.getInspecaoMateriaPrima().getDtChegada();
				// A date is only written while absent, so the first value stays; a stored null
				// value would count as absent and let a later row replace it.
				if (hash.get(dtChegada) == null) {
					hash.put(dtChegada, inspecaoMateriaPrimaItem
							.getQtInspecao());
				}

			}
		}

		return hash;
	}

	/**
	 * Wraps one (supplier, defect) pair in a DTO with a single day entry; the per-day quantity is
	 * filled from qtTotal converted to double, so qtTotal must not be null.
	 */
	private InspecaoMateriaPrimaFornecedorDTO criaInspecaoSemQuebra(
			Pessoa fornecedor, Double qtInspecao, LocalDate dtChegada,
			String nmDefeito, Integer qtDefeito, Integer qtTotal) {

		InspecaoMateriaPrimaFornecedorDTO inspecaoFornecedor = new InspecaoMateriaPrimaFornecedorDTO();

		inspecaoFornecedor.setFornNmFantasia(fornecedor.getNmFantasia());
		inspecaoFornecedor.setDias(new ArrayList<InspecaoMateriaPrimaDiaDTO>());

		InspecaoMateriaPrimaDiaDTO inspecaoDia = new InspecaoMateriaPrimaDiaDTO();

		inspecaoDia.setDtChegada(dtChegada);
		inspecaoDia.setDefeNmDetalheCaracteristica(nmDefeito);
		inspecaoDia.setQtDefeito(qtDefeito);
		inspecaoDia.setQtInspecao(qtInspecao);
		inspecaoDia.setQtInspecaoPorDia(qtTotal.doubleValue());
		inspecaoDia.setInspecaoMateriaPrimaFornecedorDTO(inspecaoFornecedor);

		inspecaoFornecedor.getDias().add(inspecaoDia);

		return inspecaoFornecedor;

	}
	
	/**
	 * Sets every item's qtInspecao to the total qtPecas of its supplier, counting each inspection
	 * header once however many items it has. Example: supplier X with header 1 (qtPecas 10, two
	 * items) and header 2 (qtPecas 5, one item) gives all three items 15.0. The list passed in is
	 * reordered.
	 */
	protected void setaQtinspecoes(List<InspecaoMateriaPrimaItem> inspecoesMateriasPrimasItens){
		
		Collections.sort(inspecoesMateriasPrimasItens, new Comparator<InspecaoMateriaPrimaItem>() {

			public int compare(InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem1,
					InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem2) {

				return inspecaoMateriaPrimaItem1
						.getInspecaoMateriaPrima()
						.getIdInspecaoMateriaPrima()
						.compareTo(
								inspecaoMateriaPrimaItem2
										.getInspecaoMateriaPrima()
										.getIdInspecaoMateriaPrima());

			}
		});
		
	// Collections.sort is stable, so this second sort by supplier name keeps each supplier's items
	// in header id order, which puts the items of one header next to each other for the loop
	// below.
	Collections.sort(inspecoesMateriasPrimasItens,
				new Comparator<InspecaoMateriaPrimaItem>() {

					public int compare(InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem1,
							InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem2) {

						return new String(
								inspecaoMateriaPrimaItem1
										.getInspecaoMateriaPrima()
										.getFornecedor().getNmFantasia()
										)
								.compareTo(new String(
										inspecaoMateriaPrimaItem2
												.getInspecaoMateriaPrima()
												.getFornecedor()
												.getNmFantasia()
													));
					}
				});
		
		Map<Pessoa, Double> fornecXtotal = new HashMap<Pessoa, Double>();
		
		// Both start null, so the first item always counts as a new header and resets its
		// supplier's total.
		Integer ultimoId = null;
		Pessoa ultimoFornecedor = null;
		
		for (InspecaoMateriaPrimaItem item : inspecoesMateriasPrimasItens) {
			// Only the first item of each header adds qtPecas; the total restarts at 0.0 when the
			// supplier differs from the previous item, which relies on each supplier's items being
			// contiguous after the sorts. Sums use the integer parts of the stored total and of
			// qtPecas.
			if(!item.getInspecaoMateriaPrima().getIdInspecaoMateriaPrima().equals(ultimoId)){
				if(!item.getInspecaoMateriaPrima().getFornecedor().equals(ultimoFornecedor)){
					fornecXtotal.put(item.getInspecaoMateriaPrima().getFornecedor(), new Double(0.0));
				}
				Double tot = fornecXtotal.get(item.getInspecaoMateriaPrima().getFornecedor());
				fornecXtotal.put(item.getInspecaoMateriaPrima().getFornecedor(),new Double(tot.intValue()+item.getInspecaoMateriaPrima().getQtPecas().intValue()));
			}
			ultimoId = item.getInspecaoMateriaPrima().getIdInspecaoMateriaPrima();
			ultimoFornecedor = item.getInspecaoMateriaPrima().getFornecedor();
		}
		
		// Runs after all totals are complete, so every item gets its supplier's full total rather
		// than a running one.
		for (InspecaoMateriaPrimaItem item : inspecoesMateriasPrimasItens) {
			item.setQtInspecao(fornecXtotal.get(item.getInspecaoMateriaPrima().getFornecedor()));
		}
		
	}

}

/*
 * Builds the rows of a raw-material cost evolution report from a flat list of views, in three
 * shapes: sorted as stored, summed per state and pessoa, or bucketed by month inside titled
 * groups. Callers fill the list with add, addAll and remove, then call one listing method. The
 * grouping methods sum into the first view seen for each key, so the stored views are changed in
 * place. The monthly groupings call criaMesesBetweenDtIniciaDtFinal to add zero-valued rows for
 * months of the period that have no data, then sort rows by date and groups by title.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.TipoRelatorioEvolucaoMateriaPrimaEnum;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RelatorioEvolucaoCustoMateriaPrima implements Serializable {

	/**
	 * Filter given at construction and returned by getFilter; the monthly groupings take their own
	 * filter argument instead of reading this one.
	 */
	private EvolucaoCustoMateriaPrimaFilter filter;

	/**
	 * Backing list of input views; list returns this same instance, and the grouping methods
	 * mutate its elements.
	 */
	private List<EvolucaoCustoMateriaPrimaReportView> custosMP;

	public EvolucaoCustoMateriaPrimaFilter getFilter() {

		return filter;
	}

	public RelatorioEvolucaoCustoMateriaPrima(EvolucaoCustoMateriaPrimaFilter filter) {

		this.filter = filter;
		this.custosMP = new ArrayList<EvolucaoCustoMateriaPrimaReportView>();
	}

	public void add(EvolucaoCustoMateriaPrimaReportView custosMP) {

		this.custosMP.add(custosMP);
	}

	public void addAll(Collection<EvolucaoCustoMateriaPrimaReportView> custosMP) {

		this.custosMP.addAll(custosMP);
	}

	public void remove(EvolucaoCustoMateriaPrimaReportView custosMP) {

		this.custosMP.remove(custosMP);
	}

	/**
	 * Sorts the stored list in place by state name and returns it, so callers hold the live list
	 * and later adds change what they see.
	 */
	public List<EvolucaoCustoMateriaPrimaReportView> list() {

		Collections.sort(this.custosMP, comparator());
		return this.custosMP;
	}

	/**
	 * Collapses rows sharing state name and pessoa code into one row per pair, sorted by state
	 * name. The first view for a key becomes the accumulator and later ones are added into it at
	 * six decimal places; for example rows with fluxo skins 10 and document weight 100, then 5 and
	 * 50, give TotalPesoPorEstado 110, then 165, and document weight 150.
	 */
	public List<EvolucaoCustoMateriaPrimaReportView> listGroupByEstado() {

		Map<String, EvolucaoCustoMateriaPrimaReportView> group = new HashMap<String, EvolucaoCustoMateriaPrimaReportView>();

		// Grand total of fluxo skin count plus document weight over every row, merged or not; it
		// is stamped on all stored rows after the loop.
		double totalGeralPeso = 0;
		for(EvolucaoCustoMateriaPrimaReportView custoMPView : this.custosMP) {

			totalGeralPeso += DecimalUtil.somar(custoMPView.getQupeQtPelesFluxo(),custoMPView.getQupeVlPesoDocumento(), 6);

			// Key is the state name followed by the pessoa code, passed through StrUtil.lpad with
			// length 50 and fill "0".
			String key = StrUtil.lpad(custoMPView.getUnfeNmUnidadeFederativa() + custoMPView.getPessCdPessoa(), 50, "0");
			if(group.containsKey(key)) {

				EvolucaoCustoMateriaPrimaReportView cached = group.get(key);

				// Uses the same skins-plus-document-weight sum as the grand total, so the per-key
				// totals together add up to totalGeralPeso.
				cached.setTotalPesoPorEstado(DecimalUtil.somar(6,
															   cached.getTotalPesoPorEstado(),
															   custoMPView.getQupeQtPelesFluxo(),
															   custoMPView.getQupeVlPesoDocumento()));
				cached.setQupeVlPesoDocumento(DecimalUtil.somar(cached.getQupeVlPesoDocumento(),
																custoMPView.getQupeVlPesoDocumento(),
																6));

				cached.setQupeVlPesoCurtume(DecimalUtil.somar(cached.getQupeVlPesoCurtume(),
															  custoMPView.getQupeVlPesoCurtume(),
															  6));

				cached.setQupeQtPelesFluxo(DecimalUtil.somar(cached.getQupeQtPelesFluxo(),
															 custoMPView.getQupeQtPelesFluxo(),
															 6));

				cached.setQupeVlTotal(DecimalUtil.somar(cached.getQupeVlTotal(),
														custoMPView.getQupeVlTotal(),
														6));

				cached.setNofeVlNota(DecimalUtil.somar(cached.getNofeVlNota(),
													   custoMPView.getNofeVlNota(),
													   6));

				// Frete, outros and seguro accumulate into the Total fields, starting from
				// whatever the accumulator's own Total fields held, while each merged row
				// contributes its per-row value.
				cached.setTotalVlFrete(DecimalUtil.somar(cached.getTotalVlFrete(),
														 custoMPView.getVlFrete(),
														 6));

				cached.setTotalVlOutros(DecimalUtil.somar(cached.getTotalVlOutros(),
														  custoMPView.getVlOutros(),
														  6));

				cached.setTotalVlSeguro(DecimalUtil.somar(cached.getTotalVlSeguro(),
														  custoMPView.getVlSeguro(),
														  6));

				cached.setInfoVlPis(DecimalUtil.somar(cached.getInfoVlPis(),
													  custoMPView.getInfoVlPis(),
													  6));

				cached.setInfoVlCofins(DecimalUtil.somar(cached.getInfoVlCofins(),
														 custoMPView.getInfoVlCofins(),
														 6));

				cached.setInfoVlIcms(DecimalUtil.somar(cached.getInfoVlIcms(),
													   custoMPView.getInfoVlIcms(),
													   6));

				cached.setQupeVlPesoFluxo(DecimalUtil.somar(cached.getQupeVlPesoFluxo(),
															custoMPView.getQupeVlPesoFluxo(),
															6));
			} else {

				// A new key starts its state total from this row alone; the other sums start from
				// the row's own fields.
				custoMPView.setTotalPesoPorEstado(DecimalUtil.somar(custoMPView.getQupeQtPelesFluxo(),
																	custoMPView.getQupeVlPesoDocumento(),
																	6));
				group.put(key, custoMPView);
			}
		}

		// Walks the stored list, not the grouped result, so rows merged into an accumulator also
		// receive the grand total.
		for(EvolucaoCustoMateriaPrimaReportView custoMPView : this.custosMP) {

			custoMPView.setTotalGeralPeso(totalGeralPeso);
		}

		// Only the accumulators reach the result; the HashMap's order is replaced by the sort.
		List<EvolucaoCustoMateriaPrimaReportView> result = new ArrayList<EvolucaoCustoMateriaPrimaReportView>(group.values());
		Collections.sort(result, comparator());
		return result;
	}

	/**
	 * Builds one titled group per product group, each holding one summed row per year and month
	 * plus zero rows for empty months of the period; groups are sorted by title and rows by
	 * emission date.
	 */
	public List<EvolucaoCustoMateriaPrimaGrupoProdutoView> listGroupByGrupoProduto(EvolucaoCustoMateriaPrimaFilter filter) {

		Map<String, EvolucaoCustoMateriaPrimaReportView> group = new HashMap<String, EvolucaoCustoMateriaPrimaReportView>();

		for(EvolucaoCustoMateriaPrimaReportView custoMPView : this.custosMP) {

			// Key joins group name, year and month with no separators, the same form
			// criaMesesBetweenDtIniciaDtFinal writes, so real rows that arrive later merge into
			// zero placeholders.
			String key = custoMPView.getGrprNmGrupoProduto() + custoMPView.getNofeDtEmissao().getYear() + custoMPView.getNofeDtEmissao().getMonthOfYear();
			if(group.containsKey(key)) {

				EvolucaoCustoMateriaPrimaReportView cached = group.get(key);

				cached.setQupeVlPesoDocumento(DecimalUtil.somar(cached.getQupeVlPesoDocumento(),
																custoMPView.getQupeVlPesoDocumento(),
																6));

				cached.setQupeVlPesoCurtume(DecimalUtil.somar(cached.getQupeVlPesoCurtume(),
															  custoMPView.getQupeVlPesoCurtume(),
															  6));

				cached.setQupeQtPelesFluxo(DecimalUtil.somar(cached.getQupeQtPelesFluxo(),
															 custoMPView.getQupeQtPelesFluxo(),
															 6));

				cached.setQupeVlTotal(DecimalUtil.somar(cached.getQupeVlTotal(),
														custoMPView.getQupeVlTotal(),
														6));

				cached.setTotalVlFrete(DecimalUtil.somar(cached.getTotalVlFrete(),
														 custoMPView.getVlFrete(),
														 6));

				cached.setTotalVlOutros(DecimalUtil.somar(cached.getTotalVlOutros(),
														  custoMPView.getVlOutros(),
														  6));

				cached.setTotalVlSeguro(DecimalUtil.somar(cached.getTotalVlSeguro(),
														  custoMPView.getVlSeguro(),
														  6));

				cached.setNofeVlNota(DecimalUtil.somar(cached.getNofeVlNota(),
													   custoMPView.getNofeVlNota(),
													   6));

				cached.setInfoVlPis(DecimalUtil.somar(cached.getInfoVlPis(),
													  custoMPView.getInfoVlPis(),
													  6));

				cached.setInfoVlCofins(DecimalUtil.somar(cached.getInfoVlCofins(),
														 custoMPView.getInfoVlCofins(),
														 6));

				cached.setInfoVlIcms(DecimalUtil.somar(cached.getInfoVlIcms(),
													   custoMPView.getInfoVlIcms(),
													   6));

				cached.setQupeVlPesoFluxo(DecimalUtil.somar(cached.getQupeVlPesoFluxo(),
															custoMPView.getQupeVlPesoFluxo(),
															6));

				// The index is not summed: the bucket keeps the first non-zero value it meets, so
				// a placeholder that started at 0 takes the first real row's index.
				if(cached.getValorMensalIndice().doubleValue() == 0) {

					cached.setValorMensalIndice(custoMPView.getValorMensalIndice());
				}
			} else {
				// Registers this row and zero-fills missing months for its group; later new keys
				// of the same group skip months already present.
				criaMesesBetweenDtIniciaDtFinal(filter, group, custoMPView);
			}
		}

		List<EvolucaoCustoMateriaPrimaReportView> custosMateriasPrimas = new ArrayList<EvolucaoCustoMateriaPrimaReportView>(group.values());

		Map<String, EvolucaoCustoMateriaPrimaGrupoProdutoView> groupGrupoProduto = new HashMap<String, EvolucaoCustoMateriaPrimaGrupoProdutoView>();
		// Second pass regroups the month rows by product group name alone, which becomes the group
		// title.
		for(EvolucaoCustoMateriaPrimaReportView view : custosMateriasPrimas) {

			if(groupGrupoProduto.containsKey(view.getGrprNmGrupoProduto())) {

				EvolucaoCustoMateriaPrimaGrupoProdutoView cached = groupGrupoProduto.get(view.getGrprNmGrupoProduto());
				cached.getListEvolucaoCustoMateriaPrimaReportView().add(view);
			} else {

				EvolucaoCustoMateriaPrimaGrupoProdutoView newGrupoProduto = new EvolucaoCustoMateriaPrimaGrupoProdutoView();
				newGrupoProduto.setTitulo(view.getGrprNmGrupoProduto());
				newGrupoProduto.setListEvolucaoCustoMateriaPrimaReportView(new ArrayList<EvolucaoCustoMateriaPrimaReportView>());
				newGrupoProduto.getListEvolucaoCustoMateriaPrimaReportView().add(view);
				groupGrupoProduto.put(view.getGrprNmGrupoProduto(), newGrupoProduto);
			}
		}

		List<EvolucaoCustoMateriaPrimaGrupoProdutoView> result = new ArrayList<EvolucaoCustoMateriaPrimaGrupoProdutoView>(groupGrupoProduto.values());
		for(EvolucaoCustoMateriaPrimaGrupoProdutoView view : result) {

			// Each group's months are ordered by emission date; placeholders carry the filter's
			// start day and real rows their own date.
			Collections.sort(view.getListEvolucaoCustoMateriaPrimaReportView(), comparatorByDate());
		}

		Collections.sort(result, comparatorTitulo());

		return result;
	}

	/**
	 * Counts price-list entries per animal base, species detail and creation month, keeping the
	 * last base price seen, then groups rows under an "animal - species" title sorted by creation
	 * date. Zero-fill keys only line up with extractKeyListaPrecoCouro when the filter type is
	 * LISTA_PRECO_COURO, since criaMesesBetweenDtIniciaDtFinal picks its key by that type.
	 */
	public List<EvolucaoCustoMateriaPrimaGrupoProdutoView> listGroupByListaPreco(EvolucaoCustoMateriaPrimaFilter filter) {

		Map<String, EvolucaoCustoMateriaPrimaReportView> group = new HashMap<String, EvolucaoCustoMateriaPrimaReportView>();

		for(EvolucaoCustoMateriaPrimaReportView custoMPView : this.custosMP) {
			String key = extractKeyListaPrecoCouro(custoMPView);
			if(group.containsKey(key)) {

				EvolucaoCustoMateriaPrimaReportView cached = group.get(key);
				// Later rows overwrite the base price, so the bucket shows the last row in list
				// order.
				cached.setLidxVlPrecoBase(custoMPView.getLidxVlPrecoBase());
				// Count rises by one per duplicate; a zero placeholder reached by a real row goes
				// from 0 to 1, the same as a fresh key.
				cached.setQtListaPreco(DecimalUtil.somar(cached.getQtListaPreco(), Integer.valueOf(1), 6));
			} else {

				// Set before zero-filling so the row enters the map already counted once.
				custoMPView.setQtListaPreco(1);
				criaMesesBetweenDtIniciaDtFinal(filter, group, custoMPView);
			}
		}

		List<EvolucaoCustoMateriaPrimaReportView> listaPreco = new ArrayList<EvolucaoCustoMateriaPrimaReportView>(group.values());

		Map<String, EvolucaoCustoMateriaPrimaGrupoProdutoView> groupGrupoProduto = new HashMap<String, EvolucaoCustoMateriaPrimaGrupoProdutoView>();
		for(EvolucaoCustoMateriaPrimaReportView view : listaPreco) {

			// The title leaves out the month, so all months of one animal and species pair land in
			// one group.
			String key = view.getAnbaNmDetalheCaracteristica()
							 .concat(" - ")
							 .concat(view.getEspeNmDetalheCaracteristica());

			if(groupGrupoProduto.containsKey(key)) {

				EvolucaoCustoMateriaPrimaGrupoProdutoView cached = groupGrupoProduto.get(key);
				cached.getListEvolucaoCustoMateriaPrimaReportView().add(view);
			} else {
				EvolucaoCustoMateriaPrimaGrupoProdutoView newAnimalBase = new EvolucaoCustoMateriaPrimaGrupoProdutoView();
				newAnimalBase.setTitulo(key);
				newAnimalBase.setListEvolucaoCustoMateriaPrimaReportView(new ArrayList<EvolucaoCustoMateriaPrimaReportView>());
				newAnimalBase.getListEvolucaoCustoMateriaPrimaReportView().add(view);
				groupGrupoProduto.put(key, newAnimalBase);
			}
		}

		List<EvolucaoCustoMateriaPrimaGrupoProdutoView> result = new ArrayList<EvolucaoCustoMateriaPrimaGrupoProdutoView>(groupGrupoProduto.values());
		for(EvolucaoCustoMateriaPrimaGrupoProdutoView view : result) {

			Collections.sort(view.getListEvolucaoCustoMateriaPrimaReportView(), comparatorByDtCriacao());
		}

		Collections.sort(result, comparatorTitulo());

		return result;
	}

	/**
	 * Puts the row in the map under the key for the report type, then steps month by month from
	 * the filter start while the date is before the filter end, adding a zero row for each month
	 * whose key is absent. Example: start on the 15th of January, end on the 10th of March adds
	 * January 15 and February 15; March 15 is not before March 10, so March gets no placeholder.
	 */
	private void criaMesesBetweenDtIniciaDtFinal(EvolucaoCustoMateriaPrimaFilter filter, Map<String, EvolucaoCustoMateriaPrimaReportView> group, EvolucaoCustoMateriaPrimaReportView custoMPView) {

		LocalDate dtInicial = new LocalDate(filter.getDtInicial());

		// The report type of the argument, not of the stored filter, decides which key and which
		// fields are used.
		if(filter.getDmTipoRelatorio().equals(TipoRelatorioEvolucaoMateriaPrimaEnum.LISTA_PRECO_COURO)) {
			group.put(extractKeyListaPrecoCouro(custoMPView), custoMPView);
			// preenche com valores zerados os meses do periodo que ainda nao existem
			while(dtInicial.isBefore(filter.getDtFinal())) {

				// The placeholder carries the fields its key and group title need, a zero price
				// and count, and the source row's PefoCdPessoa.
				EvolucaoCustoMateriaPrimaReportView example = new EvolucaoCustoMateriaPrimaReportView();
				example.setLpcvDtCriacao(dtInicial);
				example.setLidxVlPrecoBase(Integer.valueOf(0));
				example.setQtListaPreco(Integer.valueOf(0));
				example.setPefoCdPessoa(custoMPView.getPefoCdPessoa());
				example.setAnbaNmDetalheCaracteristica(custoMPView.getAnbaNmDetalheCaracteristica());
				example.setEspeNmDetalheCaracteristica(custoMPView.getEspeNmDetalheCaracteristica());
				// Existing entries, real rows or earlier placeholders, are never replaced.
				if(!group.containsKey(extractKeyListaPrecoCouro(example))) {

					group.put(extractKeyListaPrecoCouro(example), example);
				}

				// plusMonths keeps the day of month and clamps to the month's last day when
				// needed, so January 31 becomes February 28 or 29 and later steps keep that day.
				dtInicial = new LocalDate(dtInicial).plusMonths(1);
			}
		} else {
			group.put(custoMPView.getGrprNmGrupoProduto() + custoMPView.getNofeDtEmissao().getYear() + custoMPView.getNofeDtEmissao().getMonthOfYear(), custoMPView);
			// preenche com valores zerados os meses do periodo que ainda nao existem
			while(dtInicial.isBefore(filter.getDtFinal())) {

				// Every summed field starts at zero so the merge code in listGroupByGrupoProduto
				// can add into it and its index check sees 0.
				EvolucaoCustoMateriaPrimaReportView example = new EvolucaoCustoMateriaPrimaReportView();
				example.setNofeDtEmissao(dtInicial);
				example.setGrprNmGrupoProduto(custoMPView.getGrprNmGrupoProduto());
				example.setQupeVlPesoDocumento(0);
				example.setQupeVlPesoCurtume(0);
				example.setQupeQtPelesFluxo(0);
				example.setQupeVlTotal(0);
				example.setTotalVlFrete(0);
				example.setTotalVlOutros(0);
				example.setNofeVlNota(0);
				example.setTotalVlSeguro(0);
				example.setInfoVlPis(0);
				example.setInfoVlCofins(0);
				example.setInfoVlIcms(0);
				example.setQupeVlPesoFluxo(0);
				example.setValorMensalIndice(0);
				// The example's group equals custoMPView's, so the checked key and the stored key
				// are the same string.
				if(!group.containsKey(example.getGrprNmGrupoProduto() + example.getNofeDtEmissao().getYear() + example.getNofeDtEmissao().getMonthOfYear())) {

					group.put(custoMPView.getGrprNmGrupoProduto() + example.getNofeDtEmissao().getYear() + example.getNofeDtEmissao().getMonthOfYear(), example);
				}

				dtInicial = new LocalDate(dtInicial).plusMonths(1);
			}
		}
	}

	/**
	 * Key joins animal base name, creation date printed as yyyyMM and species name; a creation
	 * date in March prints as the four-digit year followed by 03. getLpcvDtCriacao must be set for
	 * every row passed in.
	 */
	private String extractKeyListaPrecoCouro(EvolucaoCustoMateriaPrimaReportView custoMPView) {

		return custoMPView.getAnbaNmDetalheCaracteristica().concat(DateTimeFormat.forPattern("yyyyMM").print(custoMPView.getLpcvDtCriacao())).concat(custoMPView.getEspeNmDetalheCaracteristica());
	}

	/**
	 * Orders by state name only; used by list and listGroupByEstado.
	 */
	private Comparator<EvolucaoCustoMateriaPrimaReportView> comparator() {

		return new Comparator<EvolucaoCustoMateriaPrimaReportView>() {

			@Override
			public int compare(EvolucaoCustoMateriaPrimaReportView o1,
							   EvolucaoCustoMateriaPrimaReportView o2) {

				return o1.getUnfeNmUnidadeFederativa().compareTo(o2.getUnfeNmUnidadeFederativa());
			}
		};
	}

	/**
	 * Orders month rows by emission date inside each product-group group.
	 */
	private Comparator<EvolucaoCustoMateriaPrimaReportView> comparatorByDate() {

		return new Comparator<EvolucaoCustoMateriaPrimaReportView>() {

			@Override
			public int compare(EvolucaoCustoMateriaPrimaReportView o1,
							   EvolucaoCustoMateriaPrimaReportView o2) {

				return o1.getNofeDtEmissao().compareTo(o2.getNofeDtEmissao());
			}
		};
	}

	/**
	 * Orders price-list rows by creation date inside each title group.
	 */
	private Comparator<EvolucaoCustoMateriaPrimaReportView> comparatorByDtCriacao() {

		return new Comparator<EvolucaoCustoMateriaPrimaReportView>() {

			@Override
			public int compare(EvolucaoCustoMateriaPrimaReportView o1,
							   EvolucaoCustoMateriaPrimaReportView o2) {

				return o1.getLpcvDtCriacao().compareTo(o2.getLpcvDtCriacao());
			}
		};
	}

	/**
	 * Orders groups by title, used by both monthly groupings.
	 */
	private Comparator<EvolucaoCustoMateriaPrimaGrupoProdutoView> comparatorTitulo() {

		return new Comparator<EvolucaoCustoMateriaPrimaGrupoProdutoView>() {

			@Override
			public int compare(EvolucaoCustoMateriaPrimaGrupoProdutoView o1,
							   EvolucaoCustoMateriaPrimaGrupoProdutoView o2) {

				return o1.getTitulo().compareTo(o2.getTitulo());
			}
		};
	}
}

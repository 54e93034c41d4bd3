/*
 * Builds a supplier cost report for semi-finished goods by combining phase 1 operations with phase
 * 4 declassification and closing operations read through the DAO. Each row's cost is fetched one
 * row at a time from the DAO. The rows are then grouped into one view per animal base and supplier
 * pair, which is held in a map shared by the private steps. Each step rewrites that map's lists in
 * place, so the steps only work in the order reportManager calls them. Views without both phases
 * are dropped, and every level of the result is sorted.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.industrial.classificacao.domain.CustoMedioSemiAcabado;
import com.belrifen.antara.industrial.classificacao.domain.CustoMedioSemiAcabadoFase4View;
import com.belrifen.antara.industrial.classificacao.domain.CustoMedioSemiAcabadoFilter;
import com.belrifen.antara.industrial.classificacao.domain.CustoMedioSemiAcabadoOpFase1QueryView;
import com.belrifen.antara.industrial.classificacao.domain.CustoMedioSemiAcabadoOpFase1View;
import com.belrifen.antara.industrial.classificacao.domain.CustoMedioSemiAcabadoOpFase4QueryView;
import com.belrifen.antara.industrial.classificacao.domain.CustoMedioSemiAcabadoOpFase4View;
import com.belrifen.antara.industrial.classificacao.domain.CustoMedioSemiAcabadoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class CustoMedioSemiAcabadoService {

	/**
	 * Injected by the container; every query and every per-row cost lookup goes through this DAO.
	 */
	@Resource
	private CustoMedioSemiAcabadoDAO custoMedioSemiAcabadoDAO;

	/**
	 * Returns null, not an empty list, when either phase has no rows. Otherwise it returns one
	 * view per animal base and supplier that has both phase 1 and phase 4 operations.
	 */
	public List<CustoMedioSemiAcabadoView> reportManager(
			CustoMedioSemiAcabadoFilter filter) {

		List<CustoMedioSemiAcabadoOpFase1QueryView> opsFase1 = this
				.queryOpsFase1(filter);
		// Declassification rows are added before closing rows. Both kinds later share one grouping
		// by article, so this order only affects which row of an article becomes the accumulator.
		List<CustoMedioSemiAcabadoOpFase4QueryView> opsFase4 = new ArrayList();
		opsFase4.addAll(this.queryDesclassificacoesOpsFase4(filter));
		opsFase4.addAll(this.queryEncerramentosOpsFase4(filter));

		Map<String, CustoMedioSemiAcabadoView> fornecedores = null;

		if (CollectionsUtil.isNotEmpty(opsFase1)
				&& CollectionsUtil.isNotEmpty(opsFase4)) {

			// Costs are filled in on the query rows before they are transformed. The transformed
			// views are expected to carry the updated cost into the sums below.
			this.atualizaValoresCusto(opsFase1, opsFase4, filter);

			// cria e guarda todos os objetos de fornecedores sem valores
			fornecedores = this.criaFornecedores(opsFase1, opsFase4);

			// insere e agrupa as os proprios itens no fornecedores - Fase 1
			this.insereValoresOpsFase1(fornecedores, opsFase1);
			// Grouping must follow insertion, because it replaces each supplier's list with the
			// merged entries.
			this.agrupaValoresOpsFase1(fornecedores);

			// insere e agrupa as os proprios itens no fornecedores - Fase 4
			this.insereValoresOpsFase4(fornecedores, opsFase4);
			// Phase 4 grouping also computes each class's share of its article, so it must finish
			// before the general totals are summed.
			this.agrupaValoresOpsFase4(fornecedores);

			List<CustoMedioSemiAcabadoView> result = this
					.atualizaTotalGeral(fornecedores);
			// The totals are computed over every supplier before the incomplete ones are removed.
			List<CustoMedioSemiAcabadoView> finalList = this
					.removeRegistrosSemOp(result);
			this.ordenaLista(finalList);

			return finalList;
		}

		return null;

	}

	/**
	 * Grouping through HashMaps leaves every list in no set order, so this sorts each level. Class
	 * rows inside each article and the phase 1 rows are sorted by class name, and articles are
	 * sorted by code. The suppliers themselves are sorted by animal base, then by supplier name.
	 */
	private void ordenaLista(List<CustoMedioSemiAcabadoView> finalList) {

		for (CustoMedioSemiAcabadoView viewPai : finalList) {

			for (CustoMedioSemiAcabadoOpFase4View viewFase4 : viewPai
					.getOpsFase4()) {
				Collections.sort(viewFase4.getValues(),
						new Comparator<CustoMedioSemiAcabadoFase4View>() {

							@Override
							public int compare(CustoMedioSemiAcabadoFase4View o1,
									CustoMedioSemiAcabadoFase4View o2) {
								return o1.getNmClasse().compareTo(
										o2.getNmClasse());
							}

						});
			}

			Collections.sort(viewPai.getOpsFase4(),
					new Comparator<CustoMedioSemiAcabadoOpFase4View>() {

						@Override
						public int compare(CustoMedioSemiAcabadoOpFase4View o1,
								CustoMedioSemiAcabadoOpFase4View o2) {
							return o1.getCdArtigo().compareTo(o2.getCdArtigo());
						}

					});

			Collections.sort(viewPai.getOpsFase1(),
					new Comparator<CustoMedioSemiAcabadoOpFase1View>() {

						@Override
						public int compare(CustoMedioSemiAcabadoOpFase1View o1,
								CustoMedioSemiAcabadoOpFase1View o2) {
							return o1.getNmClasse().compareTo(o2.getNmClasse());
						}

					});

		}

		Collections.sort(finalList, new Comparator<CustoMedioSemiAcabadoView>() {

			@Override
			public int compare(CustoMedioSemiAcabadoView o1,
					CustoMedioSemiAcabadoView o2) {
				// Supplier name only breaks ties between views with the same animal base.
				int result = o1.getNmAnimalBase().compareTo(
						o2.getNmAnimalBase());
				if (result == 0) {
					result = o1.getNmFornecedor().compareTo(
							o2.getNmFornecedor());
				}
				return result;
			}

		});

	}

	/**
	 * Sums each supplier's phase 1 quantity and cost, and its phase 4 pieces and managerial
	 * quantity across every article and class. The result is written onto the view, and the views
	 * are returned as a new list whose order follows the map.
	 */
	private List<CustoMedioSemiAcabadoView> atualizaTotalGeral(
			Map<String, CustoMedioSemiAcabadoView> fornecedores) {

		for (String key : fornecedores.keySet()) {
			CustoMedioSemiAcabadoView view = fornecedores.get(key);

			Integer totalFase1 = 0;
			BigDecimal totalCusto = new BigDecimal("0");

			for (CustoMedioSemiAcabadoOpFase1View viewFase1 : view
					.getOpsFase1()) {
				totalFase1 = DecimalUtil.somar(totalFase1,
						viewFase1.getQuantidade()).intValue();
				// The running cost is carried through a double before it is wrapped back into a
				// BigDecimal.
				totalCusto = new BigDecimal(DecimalUtil.somar(totalCusto,
						viewFase1.getVlCusto()).doubleValue());
			}

			Integer totalFase4 = 0;
			Double totalGerencialFase4 = 0D;

			for (CustoMedioSemiAcabadoOpFase4View viewFase4 : view
					.getOpsFase4()) {

				for (CustoMedioSemiAcabadoFase4View view4 : viewFase4
						.getValues()) {
					totalFase4 = DecimalUtil.somar(totalFase4,
							view4.getQuantidade()).intValue();
					totalGerencialFase4 = DecimalUtil.somar(
							totalGerencialFase4, view4.getQuantidadeGer());
				}

			}

			view.setTotalFase1(totalFase1);
			view.setTotalCusto(totalCusto);
			view.setTotalFase4(totalFase4);
			view.setTotalGerencialFase4(totalGerencialFase4);

		}

		return new ArrayList(fornecedores.values());
	}

	/**
	 * Removes, in place, every supplier missing either phase, such as one that had only closing
	 * rows. It returns the same list it was given.
	 */
	private List<CustoMedioSemiAcabadoView> removeRegistrosSemOp(
			List<CustoMedioSemiAcabadoView> values) {
		Iterator<CustoMedioSemiAcabadoView> iterator = values.iterator();
		while (iterator.hasNext()) {
			CustoMedioSemiAcabadoView view = iterator.next();
			if (CollectionsUtil.isEmpty(view.getOpsFase4())
					|| CollectionsUtil.isEmpty(view.getOpsFase1())) {
				iterator.remove();
			}
		}
		return values;
	}

	/**
	 * Merges the phase 4 entries of each supplier that share an article code. The first entry for
	 * a code becomes the accumulator, and the values of later entries are appended to it.
	 */
	private void agrupaValoresOpsFase4(
			Map<String, CustoMedioSemiAcabadoView> fornecedores) {

		// agrupa as OPs de cada fornecedor pelo artigo
		for (CustoMedioSemiAcabadoView viewFornecedor : fornecedores.values()) {

			Map<String, CustoMedioSemiAcabadoOpFase4View> ops = new HashMap();
			CustoMedioSemiAcabadoOpFase4View aux = null;

			List<CustoMedioSemiAcabadoOpFase4View> opsFase4 = viewFornecedor
					.getOpsFase4();
			for (CustoMedioSemiAcabadoOpFase4View view : opsFase4) {

				// The assignment inside the condition picks the accumulator: the stored entry when
				// the code was seen before, or the current entry when it is new.
				if ((aux = ops.get(view.getCdArtigo())) == null) {
					aux = view;
				} else {

					// A fresh list is built from the accumulator's values plus the new ones, so
					// the accumulator's original list object is never appended to.
					if (CollectionsUtil.isNotEmpty(view.getValues())) {
						List<CustoMedioSemiAcabadoFase4View> values = new ArrayList();
						values.addAll(aux.getValues());
						values.addAll(view.getValues());
						aux.setValues(values);
					}

				}

				ops.put(view.getCdArtigo(), aux);

			}
			viewFornecedor.setOpsFase4(new ArrayList(ops.values()));

			// agrupa subreport
			List<CustoMedioSemiAcabadoOpFase4View> list = this
					.agrupaValoresOpsFase4SubReport(viewFornecedor
							.getOpsFase4());
			viewFornecedor.setOpsFase4(list);

		}

	}

	/**
	 * Within each article, merges value rows with the same class name by summing pieces,
	 * managerial quantity and cost into the first row seen. It then computes the percentages over
	 * the merged rows.
	 */
	private List<CustoMedioSemiAcabadoOpFase4View> agrupaValoresOpsFase4SubReport(
			List<CustoMedioSemiAcabadoOpFase4View> opsFase4) {

		// agrupa subreport
		for (CustoMedioSemiAcabadoOpFase4View viewPai : opsFase4) {

			Map<String, CustoMedioSemiAcabadoFase4View> subs = new HashMap();
			CustoMedioSemiAcabadoFase4View aux = null;
			for (CustoMedioSemiAcabadoFase4View view : viewPai.getValues()) {
				if ((aux = subs.get(view.getNmClasse())) == null) {
					aux = view;
				} else {
					aux.setQuantidade(DecimalUtil.somar(aux.getQuantidade(),
							view.getQuantidade()));
					aux.setQuantidadeGer(DecimalUtil.somar(
							aux.getQuantidadeGer(), view.getQuantidadeGer()));
					aux.setVlCusto(new BigDecimal(DecimalUtil.somar(
							aux.getVlCusto(), view.getVlCusto()).doubleValue()));
				}
				subs.put(view.getNmClasse(), aux);
			}
			viewPai.setValues(new ArrayList(subs.values()));
		}

		// Percentages must be computed after the class merge, or duplicate classes would each get
		// a partial share.
		this.atualizaTotaisOpsFase4(opsFase4);

		return opsFase4;
	}

	/**
	 * Sets each class row's percentage as its fraction of the article's total managerial quantity.
	 * For example, rows of 30 and 70 give a total of 100. The first row gets 30 * 100 / 100 = 30,
	 * then 30 / 100 = 0.3.
	 */
	private void atualizaTotaisOpsFase4(
			List<CustoMedioSemiAcabadoOpFase4View> opsFase4) {

		for (CustoMedioSemiAcabadoOpFase4View viewPai : opsFase4) {

			Double totalSqft = 0d;
			Integer totalPcs = 0;
			BigDecimal totalCusto = new BigDecimal("0");
			for (CustoMedioSemiAcabadoFase4View view : viewPai.getValues()) {
				// The total managerial quantity is rounded to 2 decimals, and that rounded total
				// is the divisor for every row's share.
				totalSqft = DecimalUtil.somar(totalSqft,
						view.getQuantidadeGer(), 2);
				totalPcs = DecimalUtil.somar(totalPcs, view.getQuantidade())
						.intValue();
				totalCusto = new BigDecimal(DecimalUtil.somar(totalCusto,
						view.getVlCusto()).doubleValue());
			}

			for (CustoMedioSemiAcabadoFase4View view : viewPai.getValues()) {
				Double sqft = DecimalUtil.dividir(DecimalUtil.multiplicar(
						view.getQuantidadeGer(), Integer.valueOf(100)), totalSqft, 8);
				// Dividing by 100 again stores the share as a fraction between 0 and 1 rather than
				// as a whole percentage.
				Double percent = DecimalUtil.dividir(sqft, Integer.valueOf(100), 8);
				view.setPercentual(percent);
			}

		}

	}

	private void insereValoresOpsFase4(
			Map<String, CustoMedioSemiAcabadoView> fornecedores,
			List<CustoMedioSemiAcabadoOpFase4QueryView> opsFase4) {

		// The lookup cannot miss, because criaFornecedores made a key for every row of this same
		// list.
		for (CustoMedioSemiAcabadoOpFase4QueryView view : opsFase4) {

			String key = this.buildKeyFornecedor(view);
			CustoMedioSemiAcabadoView viewFornecedor = fornecedores.get(key);
			viewFornecedor.getOpsFase4().add(view.transform());

		}

	}

	/**
	 * Merges phase 1 entries of each supplier by class name. Quantity and cost from later rows are
	 * summed into the first row seen for that class.
	 */
	private void agrupaValoresOpsFase1(
			Map<String, CustoMedioSemiAcabadoView> fornecedores) {

		for (CustoMedioSemiAcabadoView viewFornecedor : fornecedores.values()) {

			Map<String, CustoMedioSemiAcabadoOpFase1View> opsFase1 = new HashMap();
			CustoMedioSemiAcabadoOpFase1View aux = null;
			for (CustoMedioSemiAcabadoOpFase1View view : viewFornecedor
					.getOpsFase1()) {
				if ((aux = opsFase1.get(view.getNmClasse())) == null) {
					aux = view;
				} else {
					aux.setQuantidade(DecimalUtil.somar(aux.getQuantidade(),
							view.getQuantidade()));
					aux.setVlCusto(new BigDecimal(DecimalUtil.somar(
							aux.getVlCusto(), view.getVlCusto()).doubleValue()));
					aux.setNmClasse(view.getNmClasse());
				}
				opsFase1.put(view.getNmClasse(), aux);
			}

			viewFornecedor.setOpsFase1(new ArrayList(opsFase1.values()));
		}

	}

	/**
	 * Each query row is transformed and attached to its supplier's phase 1 list. The keys come
	 * from buildKeyFornecedor, the same way criaFornecedores built them.
	 */
	private void insereValoresOpsFase1(
			Map<String, CustoMedioSemiAcabadoView> fornecedores,
			List<CustoMedioSemiAcabadoOpFase1QueryView> opsFase1) {
		for (CustoMedioSemiAcabadoOpFase1QueryView view : opsFase1) {

			String key = this.buildKeyFornecedor(view);
			CustoMedioSemiAcabadoView viewFornecedor = fornecedores.get(key);
			viewFornecedor.getOpsFase1().add(view.transform());

		}
	}

	/**
	 * Declassification rows take their cost from the declassification query, and closing rows from
	 * the closing query. A phase 4 row with neither id keeps its current cost. Phase 1 rows always
	 * use the closing query.
	 */
	private void atualizaValoresCusto(
			List<CustoMedioSemiAcabadoOpFase1QueryView> opsFase1,
			List<CustoMedioSemiAcabadoOpFase4QueryView> opsFase4,
			CustoMedioSemiAcabadoFilter filter) {

		for (CustoMedioSemiAcabadoOpFase4QueryView view : opsFase4) {

			if (view.getIdItemDesclassificacaoOP() != null) {

				BigDecimal vlCusto = this.buscaValorCustoDesclassificacao(
						view.getIdItemDesclassificacaoOP(), filter);
				view.setVlCusto(vlCusto);

			} else if (view.getIdItemEncerramentoOP() != null) {

				BigDecimal vlCusto = this.buscaValorCustoEncerramento(
						view.getIdItemEncerramentoOP(), filter);
				view.setVlCusto(vlCusto);

			}

		}

		for (CustoMedioSemiAcabadoOpFase1QueryView view : opsFase1) {

			BigDecimal vlCusto = this.buscaValorCustoEncerramento(
					view.getIdItemEncerramentoOP(), filter);
			view.setVlCusto(vlCusto);

		}

	}

	/**
	 * Creates one empty view per distinct animal base and supplier pair found in either phase.
	 * Duplicate keys reuse the view already stored.
	 */
	private Map<String, CustoMedioSemiAcabadoView> criaFornecedores(
			List<CustoMedioSemiAcabadoOpFase1QueryView> opsFase1,
			List<CustoMedioSemiAcabadoOpFase4QueryView> opsFase4) {

		Map<String, CustoMedioSemiAcabadoView> fornecedores = new HashMap();

		List<CustoMedioSemiAcabado> forn = new ArrayList();
		forn.addAll(opsFase1);
		forn.addAll(opsFase4);

		CustoMedioSemiAcabadoView aux = null;
		for (CustoMedioSemiAcabado view : forn) {

			String key = this.buildKeyFornecedor(view);
			if ((aux = fornecedores.get(key)) == null) {
				aux = this.transforQueryToFornecedorView(view);
			}
			fornecedores.put(key, aux);

		}

		return fornecedores;
	}

	private CustoMedioSemiAcabadoView transforQueryToFornecedorView(
			CustoMedioSemiAcabado queryVuew) {

		CustoMedioSemiAcabadoView view = new CustoMedioSemiAcabadoView();

		view.setNmFornecedor(queryVuew.getNmFornecedor());
		view.setNmAnimalBase(queryVuew.getNmAnimalBase());

		return view;
	}

	/**
	 * Each name is left-padded to a width of 200 characters, so the two parts never run together.
	 * For example, "AB" plus "C" and "A" plus "BC" give different keys, as long as neither name is
	 * longer than 200 characters.
	 */
	private String buildKeyFornecedor(CustoMedioSemiAcabado view) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(StringUtils.leftPad(view.getNmAnimalBase(), 200));
		buffer.append(StringUtils.leftPad(view.getNmFornecedor(), 200));
		return buffer.toString();
	}

	/**
	 * Returns the cost of one closing item under the report filter. This runs once per row that
	 * needs it.
	 */
	private BigDecimal buscaValorCustoEncerramento(
			Integer idItemEncerramentoOP, CustoMedioSemiAcabadoFilter filter) {
		return custoMedioSemiAcabadoDAO.queryCustosEncerramentos(
				idItemEncerramentoOP, filter);
	}

	/**
	 * Returns the cost of one declassification item under the report filter. This runs once per
	 * declassification row.
	 */
	private BigDecimal buscaValorCustoDesclassificacao(
			Integer idItemDesclassificacaoOP, CustoMedioSemiAcabadoFilter filter) {
		return custoMedioSemiAcabadoDAO.queryCustosDesclassificacoes(
				idItemDesclassificacaoOP, filter);
	}

	/**
	 * Reads the phase 1 rows, whose costs are filled in later by atualizaValoresCusto.
	 */
	private List<CustoMedioSemiAcabadoOpFase1QueryView> queryOpsFase1(
			CustoMedioSemiAcabadoFilter filter) {

		return custoMedioSemiAcabadoDAO.queryOpsFase1(filter);

	}

	/**
	 * Reads the phase 4 closing rows, which take their cost from the closing query.
	 */
	private List<CustoMedioSemiAcabadoOpFase4QueryView> queryEncerramentosOpsFase4(
			CustoMedioSemiAcabadoFilter filter) {

		return custoMedioSemiAcabadoDAO.queryEncerramentosOpsFase4(filter);

	}

	/**
	 * Reads the phase 4 declassification rows, which take their cost from the declassification
	 * query.
	 */
	private List<CustoMedioSemiAcabadoOpFase4QueryView> queryDesclassificacoesOpsFase4(
			CustoMedioSemiAcabadoFilter filter) {

		return custoMedioSemiAcabadoDAO.queryDesclassificacoesOpsFase4(filter);

	}

}

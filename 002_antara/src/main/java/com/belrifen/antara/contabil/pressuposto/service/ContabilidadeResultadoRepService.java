/*
 * Builds a result report that sets each budget group's budgeted and posted amounts for the
 * filter's month and year side by side, plus two checks on the group-to-account setup. The main
 * method first creates one zeroed ContabilidadeResultado per group and sorts them by structure
 * code. It then fills the budget columns from monthly budget rows and adds posting amounts into
 * current-year and previous-year columns, dividing each by an economic index value. Next it passes
 * each group's totals into its parent and derives percentage columns. Index values are looked up
 * through retornaVlIndiceEconomico, which shares one per-call list as a cache that is also
 * returned with the view.
 */
package com.belrifen.antara.contabil.pressuposto.service;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.pressuposto.dao.ContabilidadeResultadoRepDAO;
import com.belrifen.antara.contabil.pressuposto.domain.ContabilidadeResultado;
import com.belrifen.antara.contabil.pressuposto.domain.ContabilidadeResultadoRepFilter;
import com.belrifen.antara.contabil.pressuposto.domain.ContabilidadeResultadoRepView;
import com.belrifen.antara.contabil.pressuposto.domain.GrupoPressuposto;
import com.belrifen.antara.contabil.pressuposto.domain.GrupoPressupostoContaContabil;
import com.belrifen.antara.contabil.pressuposto.domain.LancamentoContabilMesRepView;
import com.belrifen.antara.contabil.pressuposto.domain.PressupostoContabilMesRepView;
import com.belrifen.antara.contabil.rateio.domain.FatorCorrecaoCusto;
import com.belrifen.antara.contabil.rateio.domain.ValorFatorCusto;
import com.belrifen.antara.contabil.rateio.domain.ValorFatorCustoItem;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

/**
 * Stateless report service; every method reads through the injected DAO and keeps nothing between
 * calls except what it returns.
 */
@AntaraService
public class ContabilidadeResultadoRepService {

	@Resource
	private ContabilidadeResultadoRepDAO contabilidadeResultadoRepDAO;
	
	/**
	 * Returns the group-account links whose account appears in more than one link, found by
	 * sorting on account id and comparing neighbours. For ids 5, 5, 5 the pairs (second, first)
	 * and (third, second) are added, so the middle link appears twice in the result. An empty
	 * table yields an empty list.
	 */
	public List<GrupoPressupostoContaContabil> reportGruposContasDuplos() throws AntaraException {
		List<GrupoPressupostoContaContabil> listGruposContasDuplos = new ArrayList<GrupoPressupostoContaContabil>();
		List<GrupoPressupostoContaContabil> listGruposContas = contabilidadeResultadoRepDAO
				.queryByExample(new GrupoPressupostoContaContabil());

		// Sorting makes links with the same account id adjacent, which the single-pass neighbour
		// check below depends on.
		Collections.sort(listGruposContas, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				GrupoPressupostoContaContabil grupoConta1 = (GrupoPressupostoContaContabil) o1;
				GrupoPressupostoContaContabil grupoConta2 = (GrupoPressupostoContaContabil) o2;
				return grupoConta1.getContaContabil().getIdContaContabil()
						.compareTo(grupoConta2.getContaContabil().getIdContaContabil());

			}
		});

		Integer idContaContabilAnterior = null;
		GrupoPressupostoContaContabil grupoContaAnterior = null;

		for (GrupoPressupostoContaContabil grupoConta : listGruposContas) {

			// The null check skips the first element, which has no neighbour to compare against.
			if (idContaContabilAnterior != null
					&& grupoConta.getContaContabil().getIdContaContabil().equals(idContaContabilAnterior)) {
				listGruposContasDuplos.add(grupoConta);
				listGruposContasDuplos.add(grupoContaAnterior);
			}
			idContaContabilAnterior = grupoConta.getContaContabil().getIdContaContabil();
			grupoContaAnterior = grupoConta;

		}

		return listGruposContasDuplos;

	}

	/**
	 * Plain pass-through to the DAO query by example.
	 */
	public List<GrupoPressuposto> queryByExample(GrupoPressuposto example) throws AntaraException {
		return contabilidadeResultadoRepDAO.queryByExample(example);
	}

	/**
	 * Plain pass-through; getListContabilidadesResultadosSup uses the same DAO query with a
	 * filter-built example.
	 */
	public List<ValorFatorCusto> queryByExampleValorFatorCusto(ValorFatorCusto example) throws AntaraException {
		return contabilidadeResultadoRepDAO.queryByExampleValorFatorCusto(example);
	}

	/**
	 * Fills one ContabilidadeResultado per budget group in four ordered passes: budget values,
	 * postings, parent rollup, then percentages. Each pass reads fields the earlier passes set.
	 * The filter's year, month and index are required, and every budget or posting row must belong
	 * to a loaded group, since the matched group is used without a null check.
	 */
	public ContabilidadeResultadoRepView reportContabilidadeResultado(ContabilidadeResultadoRepFilter filter)
			throws AntaraException {

		String nrAnoString = filter.getNrAno().toString();
		String nrMesString = StrUtil.lpad(filter.getNrMes().toString(), 2, "0");
		IndiceEconomico indiceEconomico = filter.getIndiceEconomico();
		// An index value of 0 means "not given"; the budget pass then looks one up for the
		// filter's year and month.
		double vlIndiceEconomico = 0;
		double vlIndiceEconomicoPress = 0;
		List<ValorIndiceEconomico> valoresIndicesEconomicos = new ArrayList<ValorIndiceEconomico>();

		if (filter.getVlIndiceEconomico() != null) {
			vlIndiceEconomico = filter.getVlIndiceEconomico();
			vlIndiceEconomicoPress = vlIndiceEconomico;
		}

		List<ContabilidadeResultado> listContabilidadesResultados = new ArrayList<ContabilidadeResultado>();
		GrupoPressuposto grupoPressupostoNew = new GrupoPressuposto();

		// carregando todos grupos de pressuposto
		List<GrupoPressuposto> listGruposPressupostos = contabilidadeResultadoRepDAO
				.queryByExampleGrupoPressuposto(grupoPressupostoNew);
		for (GrupoPressuposto grupoFor : listGruposPressupostos) {
			// Every group starts with all value and percentage fields at 0.0, so the additions
			// below can unbox the getters without null checks.
			listContabilidadesResultados.add(criaContabilidadeResultado(grupoFor));
		}

		Collections.sort(listContabilidadesResultados, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				ContabilidadeResultado contabilidadeResultado1 = (ContabilidadeResultado) o1;
				ContabilidadeResultado contabilidadeResultado2 = (ContabilidadeResultado) o2;
				// Padding both keys to 100 characters with '0' makes a shorter code compare as if
				// it ended in zeros. For example, "1" versus "12" compares "1000…" with "1200…",
				// so "1" sorts first. This order fixes both the report order and the order of the
				// parent rollup below.
				return StrUtil.rpad(contabilidadeResultado1.getCdEstruturaEditado(), 100, "0")
						.compareTo(StrUtil.rpad(contabilidadeResultado2.getCdEstruturaEditado(), 100, "0"));
			}
		});

		// percorrendo a lista de pressupostos e setando os valores dos mesAtual e
		// acumAnoAtual nos campos vlMesAnoPressuposto(Mes atual), vlAcumAnoPressuposto
		// (acumulado ate o mes atual).
		List<PressupostoContabilMesRepView> listPressupostosContabeisMes = contabilidadeResultadoRepDAO
				.getPressupostoContabilMes(filter);
		ContabilidadeResultado contabilidadeResultadoAtual = null;
		for (PressupostoContabilMesRepView obj : listPressupostosContabeisMes) {

			// Reset so each budget row is matched only against its own group id, compared as
			// strings.
			contabilidadeResultadoAtual = null;

			// buscando o grupoDePressuposto atual
			for (ContabilidadeResultado contabilidadeResultado : listContabilidadesResultados) {
				if (contabilidadeResultado.getIdGrupoPressuposto().toString()
						.equals(obj.getIdGrupoPressuposto().toString())) {
					contabilidadeResultadoAtual = contabilidadeResultado;
					break;
				}
			}

			// The month column takes the filter month's value, and the accumulated column sums
			// January through that month. For month "03", mes = March and acum = January +
			// February + March. These are assignments, so if two rows share a group, the later
			// row's values replace the earlier ones.
			if ("01".equals(nrMesString)) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(obj.getVlJaneiro());
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(obj.getVlJaneiro());
			} else if ("02".equals(nrMesString)) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(obj.getVlFevereiro());
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(
						DecimalUtil.somar(2, obj.getVlJaneiro(), obj.getVlFevereiro()));
			} else if ("03".equals(nrMesString)) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(obj.getVlMarco());
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(
						DecimalUtil.somar(2, obj.getVlJaneiro(), obj.getVlFevereiro(), obj.getVlMarco()));
			} else if ("04".equals(nrMesString)) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(obj.getVlAbril());
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(DecimalUtil.somar(2, obj.getVlJaneiro(),
						obj.getVlFevereiro(), obj.getVlMarco(), obj.getVlAbril()));
			} else if ("05".equals(nrMesString)) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(obj.getVlMaio());
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(
						DecimalUtil.somar(2, obj.getVlJaneiro(), obj.getVlFevereiro(), obj.getVlMarco(), obj.getVlAbril(), obj.getVlMaio()));
			} else if ("06".equals(nrMesString)) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(obj.getVlJunho());
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(DecimalUtil.somar(2, obj.getVlJaneiro(),
						obj.getVlFevereiro(), obj.getVlMarco(), obj.getVlAbril(), obj.getVlMaio(), obj.getVlJunho()));
			} else if ("07".equals(nrMesString)) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(obj.getVlJulho());
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(DecimalUtil.somar(2, obj.getVlJaneiro(),
						obj.getVlFevereiro(), obj.getVlMarco(), obj.getVlAbril(), obj.getVlMaio(), obj.getVlJunho(),
						obj.getVlJulho()));
			} else if ("08".equals(nrMesString)) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(obj.getVlAgosto());
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(DecimalUtil.somar(2, obj.getVlJaneiro(),
						obj.getVlFevereiro(), obj.getVlMarco(), obj.getVlAbril(), obj.getVlMaio(), obj.getVlJunho(),
						obj.getVlJulho(), obj.getVlAgosto()));
			} else if ("09".equals(nrMesString)) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(obj.getVlSetembro());
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(DecimalUtil.somar(2, obj.getVlJaneiro(),
						obj.getVlFevereiro(), obj.getVlMarco(), obj.getVlAbril(), obj.getVlMaio(), obj.getVlJunho(),
						obj.getVlJulho(), obj.getVlAgosto(), obj.getVlSetembro()));
			} else if ("10".equals(nrMesString)) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(obj.getVlOutubro());
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(DecimalUtil.somar(2, obj.getVlJaneiro(),
						obj.getVlFevereiro(), obj.getVlMarco(), obj.getVlAbril(), obj.getVlMaio(), obj.getVlJunho(),
						obj.getVlJulho(), obj.getVlAgosto(), obj.getVlSetembro(), obj.getVlOutubro()));
			} else if ("11".equals(nrMesString)) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(obj.getVlNovembro());
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(DecimalUtil.somar(2, obj.getVlJaneiro(),
						obj.getVlFevereiro(), obj.getVlMarco(), obj.getVlAbril(), obj.getVlMaio(), obj.getVlJunho(),
						obj.getVlJulho(), obj.getVlAgosto(), obj.getVlSetembro(), obj.getVlOutubro(),
						obj.getVlNovembro()));
			} else if ("12".equals(nrMesString)) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(obj.getVlDezembro());
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(DecimalUtil.somar(2, obj.getVlJaneiro(),
						obj.getVlFevereiro(), obj.getVlMarco(), obj.getVlAbril(), obj.getVlMaio(), obj.getVlJunho(),
						obj.getVlJulho(), obj.getVlAgosto(), obj.getVlSetembro(), obj.getVlOutubro(),
						obj.getVlNovembro(), obj.getVlDezembro()));
			}

			// Rows of type "D" have both budget values negated before deflation, so debit and
			// credit groups carry opposite signs.
			if ("D".equals(obj.getTpDevedorCredor())) {
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(
						new Double(contabilidadeResultadoAtual.getVlMesAnoPressuposto().doubleValue() * -1));
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(
						new Double(contabilidadeResultadoAtual.getVlAcumAnoPressuposto().doubleValue() * -1));
			}

			// Once set, either from the filter or from the first lookup, the same index value
			// deflates every budget row. For example, with index 2.0, a budget of 100 becomes 50.
			if (vlIndiceEconomicoPress == 0) {
				vlIndiceEconomicoPress = retornaVlIndiceEconomico(valoresIndicesEconomicos, indiceEconomico,
						Integer.parseInt(nrAnoString), Integer.parseInt(nrMesString));
			}

			contabilidadeResultadoAtual.setVlMesAnoPressuposto(
					new Double(contabilidadeResultadoAtual.getVlMesAnoPressuposto().doubleValue() / vlIndiceEconomicoPress));
			contabilidadeResultadoAtual.setVlAcumAnoPressuposto(
					new Double(contabilidadeResultadoAtual.getVlAcumAnoPressuposto().doubleValue() / vlIndiceEconomicoPress));

			// Both index fields get the budget index here; the posting pass overwrites them for
			// any group that has postings.
			contabilidadeResultadoAtual.setVlIndiceEconomicoAtual(new Double(vlIndiceEconomicoPress));
			contabilidadeResultadoAtual.setVlIndiceEconomicoAnterior(new Double(vlIndiceEconomicoPress));

		}

		List<LancamentoContabilMesRepView> listLancamentosContabeis = contabilidadeResultadoRepDAO
				.getLancamentoContabil(filter);
		double vlMesAnoAnterior = 0;
		double vlMesAnoAtual = 0;
		double vlAcumAnoAnterior = 0;
		double vlAcumAnoAtual = 0;

		for (LancamentoContabilMesRepView obj : listLancamentosContabeis) {

			// buscando o grupoDePressuposto atual
			contabilidadeResultadoAtual = null;
			// The four amounts are reset per posting, because each posting contributes to at most
			// one year bucket and the others must add zero.
			vlMesAnoAnterior = 0;
			vlMesAnoAtual = 0;
			vlAcumAnoAnterior = 0;
			vlAcumAnoAtual = 0;

			for (ContabilidadeResultado contabilidadeResultado : listContabilidadesResultados) {
				if (contabilidadeResultado.getIdGrupoPressuposto().toString()
						.equals(obj.getIdGrupoPressuposto().toString())) {
					contabilidadeResultadoAtual = contabilidadeResultado;
					break;
				}
			}

			String nrMesAtualString = StrUtil.lpad(obj.getDtLancamento().getMonthOfYear() + "", 2, "0");
			String nrAnoAtualString = StrUtil.lpad(obj.getDtLancamento().getYear() + "", 4, "0");

			// Postings dated in the filter year feed the current columns, and any other year feeds
			// the previous columns. Only a posting in the filter month also feeds the month
			// column. The comparison expects four-digit years, since the posting year is padded to
			// four characters and the filter year is not.
			if (nrAnoAtualString.equals(nrAnoString)) {

				if (nrMesAtualString.equals(nrMesString)) {
					vlMesAnoAtual = obj.getVlLancamento();
				}

				// Every posting in the bucket is counted as accumulated; which months reach this
				// loop is decided by the DAO query for the filter.
				vlAcumAnoAtual = obj.getVlLancamento();

			} else {

				if (nrMesAtualString.equals(nrMesString)) {
					vlMesAnoAnterior = obj.getVlLancamento();
				}

				vlAcumAnoAnterior = obj.getVlLancamento();

			}

			// Debit postings are negated, matching the sign handling of "D" budget rows.
			if ("D".equals(obj.getTpDebitoCredito())) {
				vlMesAnoAnterior = vlMesAnoAnterior * -1;
				vlMesAnoAtual = vlMesAnoAtual * -1;
				vlAcumAnoAnterior = vlAcumAnoAnterior * -1;
				vlAcumAnoAtual = vlAcumAnoAtual * -1;
			}

			double vlIndiceEconomicoMesAno = 0;
			double vlIndiceEconomicoMesAnoAnterior = 0;

			// Both indices were just set to 0, so this block runs for every posting and the
			// lookups always happen.
			if (vlIndiceEconomicoMesAno == 0) {

				// The current-year index uses the posting's own month and year. The previous-year
				// index uses the same month one year earlier, or the posting's own year when it is
				// outside the filter year, so each column is deflated by the index of the period it
				// belongs to.
				String nrMesS = StrUtil.lpad(obj.getDtLancamento().getMonthOfYear() + "", 2, "0");
				String nrAnoS = StrUtil.lpad(obj.getDtLancamento().getYear() + "", 4, "0");
				String nrAnoAnteriorS = StrUtil.lpad((nrAnoAtualString.equals(nrAnoString)
						? obj.getDtLancamento().getYear() - 1 : obj.getDtLancamento().getYear()) + "", 4, "0");

				vlIndiceEconomicoMesAno = retornaVlIndiceEconomico(valoresIndicesEconomicos, indiceEconomico,
						Integer.parseInt(nrAnoS), Integer.parseInt(nrMesS));
				vlIndiceEconomicoMesAnoAnterior = retornaVlIndiceEconomico(valoresIndicesEconomicos, indiceEconomico,
						Integer.parseInt(nrAnoAnteriorS), Integer.parseInt(nrMesS));
			}

			// Only one of each current/previous pair is non-zero here, and the other divides to 0.
			// For example, a filter-month posting of 300 with a current index of 1.5 adds 200 to
			// both vlMesAnoAtual and vlAcumAnoAtual.
			vlMesAnoAnterior = vlMesAnoAnterior / vlIndiceEconomicoMesAnoAnterior;
			vlMesAnoAtual = vlMesAnoAtual / vlIndiceEconomicoMesAno;
			vlAcumAnoAnterior = vlAcumAnoAnterior / vlIndiceEconomicoMesAnoAnterior;
			vlAcumAnoAtual = vlAcumAnoAtual / vlIndiceEconomicoMesAno;

			// Posting amounts are added into the group's totals, unlike the budget columns, which
			// are assigned.
			contabilidadeResultadoAtual.setVlMesAnoAnterior(
					new Double(contabilidadeResultadoAtual.getVlMesAnoAnterior().doubleValue() + vlMesAnoAnterior));
			contabilidadeResultadoAtual
					.setVlMesAnoAtual(new Double(contabilidadeResultadoAtual.getVlMesAnoAtual().doubleValue() + vlMesAnoAtual));
			contabilidadeResultadoAtual.setVlAcumAnoAnterior(
					new Double(contabilidadeResultadoAtual.getVlAcumAnoAnterior().doubleValue() + vlAcumAnoAnterior));
			contabilidadeResultadoAtual
					.setVlAcumAnoAtual(new Double(contabilidadeResultadoAtual.getVlAcumAnoAtual().doubleValue() + vlAcumAnoAtual));

			// The group ends up with the index values of whichever of its postings came last in
			// the DAO's order.
			contabilidadeResultadoAtual.setVlIndiceEconomicoAtual(new Double(vlIndiceEconomicoMesAno));
			contabilidadeResultadoAtual.setVlIndiceEconomicoAnterior(new Double(vlIndiceEconomicoMesAnoAnterior));

		}

		// atualizando os modificados dos grupos superiores
		for (ContabilidadeResultado contabilidadeResultado1 : listContabilidadesResultados) {
			// Each group with a parent adds its six totals once into that parent, in list order.
			// The parent is matched by Integer equals, not by string as above. A group's totals
			// reach its grandparent only if the group is handled before its parent, because the
			// parent passes its sums up at the moment it is visited.
			contabilidadeResultadoAtual = null;
			if (contabilidadeResultado1.getGrupoPressupostoOrigem() != null) {

				// buscando o grupoDePressuposto superior atual
				for (ContabilidadeResultado contabilidadeResultado2 : listContabilidadesResultados) {
					if (contabilidadeResultado1.getGrupoPressupostoOrigem().getIdGrupoPressuposto()
							.equals(contabilidadeResultado2.getIdGrupoPressuposto())) {
						contabilidadeResultadoAtual = contabilidadeResultado2;
						break;
					}
				}

				contabilidadeResultadoAtual.setVlMesAnoAnterior(new Double(
						contabilidadeResultadoAtual.getVlMesAnoAnterior() + contabilidadeResultado1.getVlMesAnoAnterior()));
				contabilidadeResultadoAtual.setVlMesAnoAtual(
						new Double(contabilidadeResultadoAtual.getVlMesAnoAtual() + contabilidadeResultado1.getVlMesAnoAtual()));
				contabilidadeResultadoAtual.setVlAcumAnoAnterior(new Double(
						contabilidadeResultadoAtual.getVlAcumAnoAnterior() + contabilidadeResultado1.getVlAcumAnoAnterior()));
				contabilidadeResultadoAtual.setVlAcumAnoAtual(
						new Double(contabilidadeResultadoAtual.getVlAcumAnoAtual() + contabilidadeResultado1.getVlAcumAnoAtual()));
				contabilidadeResultadoAtual.setVlMesAnoPressuposto(new Double(contabilidadeResultadoAtual.getVlMesAnoPressuposto()
						+ contabilidadeResultado1.getVlMesAnoPressuposto()));
				contabilidadeResultadoAtual.setVlAcumAnoPressuposto(new Double(contabilidadeResultadoAtual.getVlAcumAnoPressuposto()
						+ contabilidadeResultado1.getVlAcumAnoPressuposto()));

			}
		}

		// Each percentage is 100 × current ÷ reference, and 0 when the reference is 0, which
		// avoids division by zero. For example, current 120 against previous 80 gives 150.
		for (ContabilidadeResultado contabilidadeResultado : listContabilidadesResultados) {
			contabilidadeResultado.setPeMesAnoAtualxAnterior(new Double(
					contabilidadeResultado.getVlMesAnoAnterior().doubleValue() == 0 ? 0
							: 100 * contabilidadeResultado.getVlMesAnoAtual().doubleValue()
									/ contabilidadeResultado.getVlMesAnoAnterior().doubleValue()));
			contabilidadeResultado.setPeMesAnoAtualxPressuposto(new Double(
					contabilidadeResultado.getVlMesAnoPressuposto().doubleValue() == 0 ? 0
							: 100 * contabilidadeResultado.getVlMesAnoAtual().doubleValue()
									/ contabilidadeResultado.getVlMesAnoPressuposto().doubleValue()));

			contabilidadeResultado.setPeAcumAnoAtualxAnterior(new Double(
					contabilidadeResultado.getVlAcumAnoAnterior().doubleValue() == 0 ? 0
							: 100 * contabilidadeResultado.getVlAcumAnoAtual().doubleValue()
									/ contabilidadeResultado.getVlAcumAnoAnterior().doubleValue()));
			contabilidadeResultado.setPeAcumAnoAtualxPressuposto(new Double(
					contabilidadeResultado.getVlAcumAnoPressuposto().doubleValue() == 0 ? 0
							: 100 * contabilidadeResultado.getVlAcumAnoAtual().doubleValue()
									/ contabilidadeResultado.getVlAcumAnoPressuposto().doubleValue()));
		}

		ContabilidadeResultadoRepView view = new ContabilidadeResultadoRepView();
		view.setListContabilidadesResultados(listContabilidadesResultados);
		// The view carries every index value looked up during this call, including null entries
		// for months with no index.
		view.setValoresIndicesEconomicos(valoresIndicesEconomicos);
		// The cost-factor list is built independently from the same filter and does not use the
		// groups computed above.
		view.setListContabilidadesResultadosSup(getListContabilidadesResultadosSup(filter));

		return view;

	}

	/**
	 * Returns the index value for a year and month, first from the per-call cache list and
	 * otherwise from the DAO, whose result is added to the cache. The key is the year digits
	 * followed by a two-digit month, so month 7 becomes "07". A missing value yields 1, which
	 * leaves divided amounts unchanged.
	 */
	private double retornaVlIndiceEconomico(List<ValorIndiceEconomico> valoresIndicesEconomicos,
			IndiceEconomico indiceEconomico, Integer nrAno, Integer nrMes) throws AntaraException {
		double vlIndiceEconomico = 0;

		ValorIndiceEconomico valorIndiceEconomico = null;
		boolean encontrou = false;
		for (ValorIndiceEconomico valorIndiceEconomico1 : valoresIndicesEconomicos) {

			String nrAnoMes = new Integer(nrAno.intValue()).toString()
					+ StrUtil.lpad(new Integer(nrMes.intValue()).toString(), 2, "0");

			// Null entries, added when the DAO found nothing, are skipped. A month without a value
			// is therefore queried from the DAO again on every call.
			if (valorIndiceEconomico1 == null || valorIndiceEconomico1.getDtValorIndEconomico() == null)
				continue;
			if (nrAnoMes.equals(DateUtils.retornaAnoMes(valorIndiceEconomico1.getDtValorIndEconomico()).toString())) {
				valorIndiceEconomico = valorIndiceEconomico1;
				encontrou = true;
				break;
			}
		}
		if (!encontrou) {
			valorIndiceEconomico = contabilidadeResultadoRepDAO.getMaiorCotacaoMes(indiceEconomico, nrAno, nrMes);
			valoresIndicesEconomicos.add(valorIndiceEconomico);
		}

		if (valorIndiceEconomico == null) {
			vlIndiceEconomico = 1;
		} else {
			vlIndiceEconomico = valorIndiceEconomico.getVlIndEconomico();
		}
		return vlIndiceEconomico;
	}

	/**
	 * Builds a zeroed result row from either a budget group or a cost-correction factor. For a
	 * factor, the factor id is stored as the group id, and the structure and parent fields are
	 * null. Any other object type gets only the zeroed values.
	 */
	private ContabilidadeResultado criaContabilidadeResultado(Object object) throws AntaraException {
		ContabilidadeResultado contabilidadeResultado = new ContabilidadeResultado();
		if (object instanceof GrupoPressuposto) {

			GrupoPressuposto grupoPressuposto = (GrupoPressuposto) object;

			contabilidadeResultado.setIdGrupoPressuposto(grupoPressuposto.getIdGrupoPressuposto());
			contabilidadeResultado.setNrNivel(grupoPressuposto.getNrNivel());
			contabilidadeResultado.setCdGrupoPressuposto(grupoPressuposto.getCdGrupoPressuposto());
			contabilidadeResultado.setNmGrupoPressuposto(grupoPressuposto.getNmGrupoPressuposto());
			contabilidadeResultado.setCdEstruturaEditado(grupoPressuposto.getCdEstruturaEditado());
			contabilidadeResultado.setDmAnaliticoSintetico(grupoPressuposto.getDmAnaliticoSintetico());
			contabilidadeResultado.setGrupoPressupostoOrigem(
					grupoPressuposto.getGrupoPressupostoOrigem() == null ? null : grupoPressuposto.getGrupoPressupostoOrigem());

			while (grupoPressuposto.getGrupoPressupostoOrigem() != null)
				grupoPressuposto = grupoPressuposto.getGrupoPressupostoOrigem();

		} else if (object instanceof FatorCorrecaoCusto) {

			FatorCorrecaoCusto fatorCorrecaoCusto = (FatorCorrecaoCusto) object;

			contabilidadeResultado.setIdGrupoPressuposto(fatorCorrecaoCusto.getIdFatorCorrecaoCusto());
			contabilidadeResultado.setNrNivel(null);
			contabilidadeResultado.setCdGrupoPressuposto(null);
			contabilidadeResultado.setNmGrupoPressuposto(fatorCorrecaoCusto.getNmFatorCorrecaoCusto());
			contabilidadeResultado.setCdEstruturaEditado(null);
			contabilidadeResultado.setDmAnaliticoSintetico(null);
			contabilidadeResultado.setGrupoPressupostoOrigem(null);

		}
		// Zeroing every value and percentage field is what lets reportContabilidadeResultado add
		// to and divide these fields without checking for null.
		contabilidadeResultado.setVlMesAnoAnterior(0.0);
		contabilidadeResultado.setVlMesAnoAtual(0.0);
		contabilidadeResultado.setVlMesAnoPressuposto(0.0);
		contabilidadeResultado.setPeMesAnoAtualxAnterior(0.0);
		contabilidadeResultado.setPeMesAnoAtualxPressuposto(0.0);
		contabilidadeResultado.setVlAcumAnoAnterior(0.0);
		contabilidadeResultado.setVlAcumAnoAtual(0.0);
		contabilidadeResultado.setVlAcumAnoPressuposto(0.0);
		contabilidadeResultado.setVlIndiceEconomicoAtual(0.0);
		contabilidadeResultado.setVlIndiceEconomicoAnterior(0.0);
		contabilidadeResultado.setPeAcumAnoAtualxAnterior(0.0);
		contabilidadeResultado.setPeAcumAnoAtualxPressuposto(0.0);

		return contabilidadeResultado;

	}

	/**
	 * Plain pass-through; the DAO decides which accounts count as lacking a group.
	 */
	public List<ContaContabil> reportContaContabilSemGrupoPressuposto(ContabilidadeResultadoRepFilter filter)
			throws AntaraException {
		return contabilidadeResultadoRepDAO.reportContaContabilSemGrupoPressuposto(filter);
	}

	/**
	 * Sums cost-factor item values for the filter's company and year into one row per factor,
	 * matched by id string. Items of value 0 are skipped, so a factor whose items are all zero
	 * gets no row. For filter month 3 and items of 10 (month 1), 5 (month 3) and 7 (month 4), the
	 * row ends with accumulated 15 and month 5.
	 */
	public List<ContabilidadeResultado> getListContabilidadesResultadosSup(ContabilidadeResultadoRepFilter filter) {

		ValorFatorCusto valorFatorCusto = new ValorFatorCusto();
		valorFatorCusto.setEmpresa(filter.getEmpresa());
		valorFatorCusto.setNrAno(filter.getNrAno());

		List<ValorFatorCusto> listValoresFatoresCustos = contabilidadeResultadoRepDAO
				.queryByExampleValorFatorCusto(valorFatorCusto);

		List<ContabilidadeResultado> listContabilidadesResultadosSup = new ArrayList<ContabilidadeResultado>();

		if (CollectionsUtil.isNotEmpty(listValoresFatoresCustos)) {

			boolean adiciona = true;
			ContabilidadeResultado contabilidadeResultadoNew = null;
			for (ValorFatorCusto valorFatorCustoFor : listValoresFatoresCustos) {

				for (ValorFatorCustoItem valorItem : valorFatorCustoFor.getValoresFatoresCustosItens()) {

					if (valorItem.getVlValorFatorCustoItem().doubleValue() != 0) {

						// Reset per item so a factor not yet in the list gets a new row; otherwise
						// the existing row is reused and added to.
						adiciona = true;

						contabilidadeResultadoNew = null;
						for (ContabilidadeResultado resultadoFor : listContabilidadesResultadosSup) {

							if (resultadoFor.getIdGrupoPressuposto().toString()
									.equals(valorItem.getFatorCorrecaoCusto().getIdFatorCorrecaoCusto().toString())) {
								contabilidadeResultadoNew = resultadoFor;
								adiciona = false;
								break;
							}
						}

						if (adiciona) {
							// Only id, name and the two budget fields are set here; the other
							// value fields of these rows are left unset, unlike rows from
							// criaContabilidadeResultado.
							contabilidadeResultadoNew = new ContabilidadeResultado();
							contabilidadeResultadoNew
									.setIdGrupoPressuposto(valorItem.getFatorCorrecaoCusto().getIdFatorCorrecaoCusto());
							contabilidadeResultadoNew
									.setNmGrupoPressuposto(valorItem.getFatorCorrecaoCusto().getNmFatorCorrecaoCusto());
							contabilidadeResultadoNew.setVlMesAnoPressuposto(0.0);
							contabilidadeResultadoNew.setVlAcumAnoPressuposto(0.0);
							listContabilidadesResultadosSup.add(contabilidadeResultadoNew);

						}

						// The accumulated column counts items whose month is at or before the
						// filter month, and the month column counts only items in the filter month
						// itself.
						if (valorFatorCustoFor.getNrMes() <= filter.getNrMes()) {
							contabilidadeResultadoNew.setVlAcumAnoPressuposto(
									new Double(contabilidadeResultadoNew.getVlAcumAnoPressuposto()
											+ valorItem.getVlValorFatorCustoItem().doubleValue()));
						}

						if (valorFatorCustoFor.getNrMes() == filter.getNrMes().intValue()) {
							contabilidadeResultadoNew
									.setVlMesAnoPressuposto(new Double(contabilidadeResultadoNew.getVlMesAnoPressuposto()
											+ valorItem.getVlValorFatorCustoItem().doubleValue()));
						}

					}

				}

			}

		}

		return listContabilidadesResultadosSup;

	}

}

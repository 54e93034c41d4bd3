/*
 * Builds the fixed-asset depreciation report rows by querying the DAO four times, once per period
 * kind (previous months, current month, later months and acquisition). Each raw row becomes a view
 * that holds only that query's amount. The four lists are then merged into one view per key. The
 * key is the asset group id when the filter's report type is "G" and the management structure id
 * otherwise. The merged list is finally sorted in place, either by zero-padded id or by
 * description, as the filter's ordering asks.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.dao.DepreciacaoGrupoImobilizadoReportDAO;
import com.belrifen.antara.contabil.imobilizado.domain.DepreciacaoImobilizadoReportView;
import com.belrifen.antara.contabil.imobilizado.report.DepreciacaoGrupoImobilizadoRepFilter;
import com.belrifen.antara.enums.CodigoDescricao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DepreciacaoGrupoImobilizadoReportService {

	@Resource
	private DepreciacaoGrupoImobilizadoReportDAO reportDAO;

	/**
	 * Entry point of the report. The four lookups run in sequence, and each returns views with
	 * only its own amount filled, so the merge step is what combines them into one view per key.
	 * The report type is read both here and inside montaDepreciacaoImobilizado, and it decides
	 * which id the merge keys on.
	 */
	public List<DepreciacaoImobilizadoReportView> searchDepreciacaoImobilizadoPeriodo(
			DepreciacaoGrupoImobilizadoRepFilter filter) throws AntaraException {

		List<DepreciacaoImobilizadoReportView> resultAnteriores = this
				.getDepreciacaoImobilizadoPeriodo(filter, "ANTERIOR");
		List<DepreciacaoImobilizadoReportView> resultAtual = this
				.getDepreciacaoImobilizadoPeriodo(filter, "ATUAL");
		List<DepreciacaoImobilizadoReportView> resultPosterior = this
				.getDepreciacaoImobilizadoPeriodo(filter, "POSTERIOR");
		List<DepreciacaoImobilizadoReportView> resultAquisicao = this
				.getDepreciacaoImobilizadoPeriodo(filter, "AQUISICAO");

		List<DepreciacaoImobilizadoReportView> result;
		// Only the exact string "G" selects the group merge and sort; "E" and any other value,
		// null included, fall to the management structure branch.
		if ("G".equals(filter.getTipoRelatorio())) {
			result = mergeDepreciacoesImobilizadosGrupoImobilizado(resultAnteriores, resultAtual, resultPosterior,
					resultAquisicao);
			ordenaDepreciacaoGrupoPorGrupoImobilizado(result, filter.getOrdenacao());
		} else {
			result = mergeDepreciacoesImobilizadosEstruturaGerencial(resultAnteriores, resultAtual, resultPosterior,
					resultAquisicao);
			ordenaDepreciacaoGrupoPorEstruturaGerencial(result, filter.getOrdenacao());
		}
		return result;
	}

	/**
	 * Getting depreciacaoImobilizado by tipo de pesquisa and the filters
	 *
	 * @param filter
	 * @param tipoPesquisa
	 * @return List<DepreciacaoImobilizadoReportView> depreciacaoImobilizado
	 * @throws AntaraException
	 */
	private List<DepreciacaoImobilizadoReportView> getDepreciacaoImobilizadoPeriodo(
			DepreciacaoGrupoImobilizadoRepFilter filter, String tipoPesquisa) throws AntaraException {
		// tipoPesquisa is passed unchanged to the DAO and again to the mapper, which uses it to
		// choose the amount field that receives obj[1].
		List<Object[]> list = reportDAO.getDepreciacaoImobilizadoPeriodo(filter, tipoPesquisa);
		return montaDepreciacaoImobilizado(list, tipoPesquisa, filter);
	}

	/**
	 * @param resultDepreciacaoImobilizado
	 * @param tipoPesquisa
	 * @return List<DepreciacaoImobilizadoReportView> depreciacaoImobilizado
	 * @throws AntaraException
	 */
	private List<DepreciacaoImobilizadoReportView> montaDepreciacaoImobilizado(List<Object[]> resultDepreciacaoImobilizado,
			String tipoPesquisa, DepreciacaoGrupoImobilizadoRepFilter filter) throws AntaraException {
		// Returns a new list with one view per row, in row order; an empty row list gives an empty
		// list.
		List<DepreciacaoImobilizadoReportView> depreciacaoImobilizado = new ArrayList<DepreciacaoImobilizadoReportView>();

		for (Object[] obj : resultDepreciacaoImobilizado) {
			DepreciacaoImobilizadoReportView depreciacaoImobilizadoReport = new DepreciacaoImobilizadoReportView();

			// montando informações de grupo ou de estrutura gerêncial
			// dependendo do tipo de relatório pesquisado
			if ("G".equals(filter.getTipoRelatorio())) {
				// Row layout for "G": index 0 is the group name, 1 the amount and 2 the group id.
				// The structure fields are set to null so the view carries only group identity.
				depreciacaoImobilizadoReport.setNmGrupoImobilizado((String) obj[0]);
				depreciacaoImobilizadoReport.setIdGrupoImobilizado((Integer) obj[2]);

				depreciacaoImobilizadoReport.setIdEstruturaGerencial(null);
				depreciacaoImobilizadoReport.setCdEstruturaGerencial(null);
				depreciacaoImobilizadoReport.setDsEstruturaGerencial(null);
			}
			// A report type other than "G" or "E" matches neither branch and leaves every identity
			// field unset, so the view keeps only its amount.
			if ("E".equals(filter.getTipoRelatorio())) {
				depreciacaoImobilizadoReport.setNmGrupoImobilizado(null);
				depreciacaoImobilizadoReport.setIdGrupoImobilizado(null);

				// Row layout for "E": index 0 is the structure description, 2 its id and 3 its
				// code. These rows are read up to index 3, while "G" rows stop at index 2.
				depreciacaoImobilizadoReport.setIdEstruturaGerencial((Integer) obj[2]);
				depreciacaoImobilizadoReport.setCdEstruturaGerencial((Integer) obj[3]);
				depreciacaoImobilizadoReport.setDsEstruturaGerencial((String) obj[0]);
			}

			// obj[1] goes into exactly one amount field, picked by tipoPesquisa; an unrecognised
			// tipoPesquisa still adds a view, but with no amount set.
			if ("ANTERIOR".equals(tipoPesquisa)) {
				depreciacaoImobilizadoReport.setVlDepreciacaoMesesAnteriores((Double) obj[1]);
			} else if ("ATUAL".equals(tipoPesquisa)) {
				depreciacaoImobilizadoReport.setVlDepreciacaoMesAtual((Double) obj[1]);
			} else if ("POSTERIOR".equals(tipoPesquisa)) {
				depreciacaoImobilizadoReport.setVlDepreciacaoMesesPosteriores((Double) obj[1]);
			} else if ("AQUISICAO".equals(tipoPesquisa)) {
				depreciacaoImobilizadoReport.setVlAquisicao((Double) obj[1]);
			}

			depreciacaoImobilizado.add(depreciacaoImobilizadoReport);
		}
		return depreciacaoImobilizado;
	}

	/**
	 * @param resultAnteriores
	 * @param resultAtual
	 * @param resultPosterior
	 * @param resultAquisicao
	 * @return List<DepreciacaoImobilizadoReportView> depreciacoes
	 */
	private List<DepreciacaoImobilizadoReportView> mergeDepreciacoesImobilizadosEstruturaGerencial(
			List<DepreciacaoImobilizadoReportView> resultAnteriores,
			List<DepreciacaoImobilizadoReportView> resultAtual,
			List<DepreciacaoImobilizadoReportView> resultPosterior,
			List<DepreciacaoImobilizadoReportView> resultAquisicao) {

		// Keys views by management structure id. Previous-months views are stored as they are, so
		// a later view with the same id replaces an earlier one. The other three lists either add
		// a new entry or copy only their own amount into the existing view, which is changed in
		// place. Example: id 7 with previous 100.0 and current 20.0 ends as one view holding both
		// amounts, while id 9 found only in acquisition ends as a view with just vlAquisicao set.
		HashMap<Integer, DepreciacaoImobilizadoReportView> map = new HashMap<Integer, DepreciacaoImobilizadoReportView>();

		for (DepreciacaoImobilizadoReportView depreciacaoAnterior : resultAnteriores) {
			map.put(depreciacaoAnterior.getIdEstruturaGerencial(), depreciacaoAnterior);
		}

		for (DepreciacaoImobilizadoReportView depreciacaoAtual : resultAtual) {
			if (map.get(depreciacaoAtual.getIdEstruturaGerencial()) == null) {
				map.put(depreciacaoAtual.getIdEstruturaGerencial(), depreciacaoAtual);
			} else {
				DepreciacaoImobilizadoReportView depreciacaoTemp = map
						.get(depreciacaoAtual.getIdEstruturaGerencial());
				depreciacaoTemp.setVlDepreciacaoMesAtual(depreciacaoAtual.getVlDepreciacaoMesAtual());
				map.put(depreciacaoTemp.getIdEstruturaGerencial(), depreciacaoTemp);
			}
		}

		for (DepreciacaoImobilizadoReportView depreciacaoPosterior : resultPosterior) {
			if (map.get(depreciacaoPosterior.getIdEstruturaGerencial()) == null) {
				map.put(depreciacaoPosterior.getIdEstruturaGerencial(), depreciacaoPosterior);
			} else {
				DepreciacaoImobilizadoReportView depreciacaoTemp = map
						.get(depreciacaoPosterior.getIdEstruturaGerencial());
				depreciacaoTemp.setVlDepreciacaoMesesPosteriores(depreciacaoPosterior.getVlDepreciacaoMesesPosteriores());
				map.put(depreciacaoTemp.getIdEstruturaGerencial(), depreciacaoTemp);
			}
		}

		for (DepreciacaoImobilizadoReportView depreciacaoAquisicao : resultAquisicao) {
			if (map.get(depreciacaoAquisicao.getIdEstruturaGerencial()) == null) {
				map.put(depreciacaoAquisicao.getIdEstruturaGerencial(), depreciacaoAquisicao);
			} else {
				DepreciacaoImobilizadoReportView depreciacaoTemp = map
						.get(depreciacaoAquisicao.getIdEstruturaGerencial());
				depreciacaoTemp.setVlAquisicao(depreciacaoAquisicao.getVlAquisicao());
				map.put(depreciacaoTemp.getIdEstruturaGerencial(), depreciacaoTemp);
			}
		}

		// HashMap iteration order is unspecified, which is why the caller sorts the returned list
		// afterwards.
		return new ArrayList<DepreciacaoImobilizadoReportView>(map.values());
	}

	/**
	 * @param resultAnteriores
	 * @param resultAtual
	 * @param resultPosterior
	 * @param resultAquisicao
	 * @return List<DepreciacaoImobilizadoReportView> depreciacoes
	 */
	private List<DepreciacaoImobilizadoReportView> mergeDepreciacoesImobilizadosGrupoImobilizado(
			List<DepreciacaoImobilizadoReportView> resultAnteriores,
			List<DepreciacaoImobilizadoReportView> resultAtual,
			List<DepreciacaoImobilizadoReportView> resultPosterior,
			List<DepreciacaoImobilizadoReportView> resultAquisicao) {

		// Same merge rules as mergeDepreciacoesImobilizadosEstruturaGerencial, keyed by asset
		// group id instead. A group found in several lists yields one view carrying each list's
		// amount, and its name comes from the first list that contained that id.
		HashMap<Integer, DepreciacaoImobilizadoReportView> map = new HashMap<Integer, DepreciacaoImobilizadoReportView>();

		for (DepreciacaoImobilizadoReportView depreciacaoAnterior : resultAnteriores) {
			map.put(depreciacaoAnterior.getIdGrupoImobilizado(), depreciacaoAnterior);
		}

		for (DepreciacaoImobilizadoReportView depreciacaoAtual : resultAtual) {
			if (map.get(depreciacaoAtual.getIdGrupoImobilizado()) == null) {
				map.put(depreciacaoAtual.getIdGrupoImobilizado(), depreciacaoAtual);
			} else {
				DepreciacaoImobilizadoReportView depreciacaoTemp = map.get(depreciacaoAtual.getIdGrupoImobilizado());
				depreciacaoTemp.setVlDepreciacaoMesAtual(depreciacaoAtual.getVlDepreciacaoMesAtual());
				map.put(depreciacaoTemp.getIdGrupoImobilizado(), depreciacaoTemp);
			}
		}

		for (DepreciacaoImobilizadoReportView depreciacaoPosterior : resultPosterior) {
			if (map.get(depreciacaoPosterior.getIdGrupoImobilizado()) == null) {
				map.put(depreciacaoPosterior.getIdGrupoImobilizado(), depreciacaoPosterior);
			} else {
				DepreciacaoImobilizadoReportView depreciacaoTemp = map.get(depreciacaoPosterior.getIdGrupoImobilizado());
				depreciacaoTemp.setVlDepreciacaoMesesPosteriores(depreciacaoPosterior.getVlDepreciacaoMesesPosteriores());
				map.put(depreciacaoTemp.getIdGrupoImobilizado(), depreciacaoTemp);
			}
		}

		for (DepreciacaoImobilizadoReportView depreciacaoAquisicao : resultAquisicao) {
			if (map.get(depreciacaoAquisicao.getIdGrupoImobilizado()) == null) {
				map.put(depreciacaoAquisicao.getIdGrupoImobilizado(), depreciacaoAquisicao);
			} else {
				DepreciacaoImobilizadoReportView depreciacaoTemp = map.get(depreciacaoAquisicao.getIdGrupoImobilizado());
				depreciacaoTemp.setVlAquisicao(depreciacaoAquisicao.getVlAquisicao());
				map.put(depreciacaoTemp.getIdGrupoImobilizado(), depreciacaoTemp);
			}
		}

		return new ArrayList<DepreciacaoImobilizadoReportView>(map.values());
	}

	/**
	 * Sorts the given list in place, so the caller's list is reordered and nothing new is
	 * returned.
	 */
	private void ordenaDepreciacaoGrupoPorEstruturaGerencial(List<DepreciacaoImobilizadoReportView> listaOrdenacao,
			CodigoDescricao ordenacao) {
		Collections.sort(listaOrdenacao, new Comparator<DepreciacaoImobilizadoReportView>() {

			public int compare(DepreciacaoImobilizadoReportView o1, DepreciacaoImobilizadoReportView o2) {
				// Ids are padded to 10 characters with "0" so that string order matches numeric
				// order. For example, 9 becomes "0000000009" and 12 becomes "0000000012", which
				// places 9 first; unpadded, "12" would sort before "9".
				String ordenacao1 = StrUtil.lpad(o1.getIdEstruturaGerencial().toString(), 10, "0");
				String ordenacao2 = StrUtil.lpad(o2.getIdEstruturaGerencial().toString(), 10, "0");

				// When ordering is by description, the padded ids are discarded and the comparison
				// becomes a case-sensitive String.compareTo on the descriptions.
				if (eDescricao(ordenacao)) {
					ordenacao1 = o1.getDsEstruturaGerencial();
					ordenacao2 = o2.getDsEstruturaGerencial();
				}
				return ordenacao1.compareTo(ordenacao2);

			}
		});

	}

	/**
	 * Same ordering rules as the structure sort, using the group id for the default order and the
	 * group name for description order.
	 */
	private void ordenaDepreciacaoGrupoPorGrupoImobilizado(List<DepreciacaoImobilizadoReportView> listaOrdenacao,
			CodigoDescricao ordenacao) {

		Collections.sort(listaOrdenacao, new Comparator<DepreciacaoImobilizadoReportView>() {

			public int compare(DepreciacaoImobilizadoReportView o1, DepreciacaoImobilizadoReportView o2) {
				String ordenacao1 = StrUtil.lpad(o1.getIdGrupoImobilizado().toString(), 10, "0");
				String ordenacao2 = StrUtil.lpad(o2.getIdGrupoImobilizado().toString(), 10, "0");

				if (eDescricao(ordenacao)) {
					ordenacao1 = o1.getNmGrupoImobilizado();
					ordenacao2 = o2.getNmGrupoImobilizado();
				}
				return ordenacao1.compareTo(ordenacao2);

			}
		});
	}

	/**
	 * Verifica se a ordenação deve ser por descrição, para isso a estratégia defaul é 
	 * pela pr´pria descrição enum CodigoDescricao.DESCRICAO
	 * 	
	 * @param ordenacao
	 */
	protected boolean eDescricao(CodigoDescricao ordenacao) {
		// Only the exact DESCRICAO constant selects description order; null or any other value
		// keeps id order. The method is protected, so a subclass can change which orderings count
		// as by description.
		if (CodigoDescricao.DESCRICAO == ordenacao) {
			return true;
		}
		return false;
	}

}

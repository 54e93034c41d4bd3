/*
 * Loads technical sheet report rows and enriches each one with child data fetched in batches.
 * reportQuery runs the main query and collects the tonality ids of all rows. It then runs one
 * query per child kind for all those ids at once and attaches each child row to its parent by id.
 * Operational rows and color rows feed a second level: instructions by operational item id, and
 * composition and thickness items by combination id. Only the color and thickness item queries
 * receive the filter.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.fichatecnica.dao.FichaTecnicaReportDAO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaComposicaoRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaCorRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaDesdobramentoRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaEspessuraItemRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaLibQualidadeRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaMatPrimaRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaOperInstrucaoRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaOperacionalRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaProdElabRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaProdFinalRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaProgramacaoRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaRepView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class FichaTecnicaReportService {

	@Resource
	private FichaTecnicaReportDAO reportDAO;
	
	public List<FichaTecnicaRepView> reportQuery(FichaTecnicaReportFilter filter) throws AntaraException {
		List<FichaTecnicaRepView> result = reportDAO.reportQuery(filter);
		// An empty main result skips every child query and is returned as is.
		if (CollectionsUtil.isNotEmpty(result)) {
			// Built from each row's idFtTonalidade property; being a set, repeated ids are queried
			// once.
			Set<Integer> idsFtsTonalidades = CollectionsUtil.hashSet(result, "idFtTonalidade");
			this.updateOperacional(result, idsFtsTonalidades);
			this.updateProgramacao(result, idsFtsTonalidades);
			this.updateMateriaPrima(result, idsFtsTonalidades);
			this.updateLiberacaoQualidade(result, idsFtsTonalidades);
			this.updateDesdobramento(result, idsFtsTonalidades);
			this.updateProdutoFinal(result, idsFtsTonalidades);
			this.updateCor(result, idsFtsTonalidades, filter);
			this.updateProdutosEmElaboracao(result, idsFtsTonalidades);
		}
		return result;
	}

	/**
	 * Each operational row goes to the first main row with the same tonality id. Because of the
	 * break, if two main rows share an id only the first receives children. Matching compares
	 * every child with every parent; for example, 50 children and 20 rows cost up to 1000
	 * comparisons.
	 */
	private void updateOperacional(List<FichaTecnicaRepView> list, Set<Integer> idsFtsTonalidades) {
		List<FichaTecnicaOperacionalRepView> result = reportDAO.createOperacionalQuery(idsFtsTonalidades);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (FichaTecnicaOperacionalRepView viewFor : result) {
				for (FichaTecnicaRepView view : list) {
					// equals is called on the child's id, so that id must be non-null; a null
					// parent id simply never matches.
					if (viewFor.getIdFtTonalidade().equals(view.getIdFtTonalidade())) {
						view.addOperacional(viewFor);
						break;
					}
				}
			}
			// Instructions are loaded only for operational items actually returned, keyed by their
			// own ids rather than by tonality.
			Set<Integer> idsFtsOperacionaisItens = CollectionsUtil.hashSet(result, "idFtOperacionalItem");
			this.updateOperacionalInstrucao(result, idsFtsOperacionaisItens);
		}
	}

	/**
	 * The same first-match attachment one level down: instructions join operational rows by
	 * operational item id.
	 */
	private void updateOperacionalInstrucao(List<FichaTecnicaOperacionalRepView> list, Set<Integer> idsFtsOperacionaisItens) {
		List<FichaTecnicaOperInstrucaoRepView> result = reportDAO.createOperacionalInstrucaoQuery(idsFtsOperacionaisItens);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (FichaTecnicaOperInstrucaoRepView viewFor : result) {
				for (FichaTecnicaOperacionalRepView view : list) {
					if (viewFor.getIdFtOperacionalItem().equals(view.getIdFtOperacionalItem())) {
						view.addInstrucao(viewFor);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Programming rows attach by tonality id in the same first-match way.
	 */
	private void updateProgramacao(List<FichaTecnicaRepView> list, Set<Integer> idsFtsTonalidades) {
		List<FichaTecnicaProgramacaoRepView> result = reportDAO.createProgramacaoQuery(idsFtsTonalidades);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (FichaTecnicaProgramacaoRepView viewFor : result) {
				for (FichaTecnicaRepView view : list) {
					if (viewFor.getIdFtTonalidade().equals(view.getIdFtTonalidade())) {
						view.addProgramacao(viewFor);
						break;
					}
				}
			}
		}
	}

	/**
	 * Color rows are restricted by the report filter. Their combination ids drive the composition
	 * and thickness item queries, so those two run only when some color row came back.
	 */
	private void updateCor(List<FichaTecnicaRepView> list, Set<Integer> idsFtsTonalidades, FichaTecnicaReportFilter filter) {
		List<FichaTecnicaCorRepView> result = reportDAO.createCorQuery(idsFtsTonalidades, filter);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (FichaTecnicaCorRepView viewFor : result) {
				for (FichaTecnicaRepView view : list) {
					if (viewFor.getIdFtTonalidade().equals(view.getIdFtTonalidade())) {
						view.addCor(viewFor);
						break;
					}
				}
			}
			Set<Integer> idCombinacoes = CollectionsUtil.hashSet(result, "idCombinacao");
			this.updateComposicao(result, idCombinacoes);
			this.updateEspessuraItem(result, idCombinacoes, filter);
		}
	}
	
	/**
	 * Composition rows join color rows by combination id; one color row may receive several.
	 */
	private void updateComposicao(List<FichaTecnicaCorRepView> list, Set<Integer> idCombinacoes) {
		List<FichaTecnicaComposicaoRepView> result = reportDAO.createComposicaoQuery(idCombinacoes);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (FichaTecnicaComposicaoRepView viewFor : result) {
				for (FichaTecnicaCorRepView view : list) {
					if (viewFor.getIdCombinacao().equals(view.getIdCombinacao())) {
						view.addComposicao(viewFor);
						break;
					}
				}
			}
		}
	}

	/**
	 * Thickness items also take the filter and attach to color rows by combination id.
	 */
	private void updateEspessuraItem(List<FichaTecnicaCorRepView> list, Set<Integer> idCombinacoes, FichaTecnicaReportFilter filter) {
		List<FichaTecnicaEspessuraItemRepView> result = reportDAO.createEspessuraItemQuery(idCombinacoes, filter);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (FichaTecnicaEspessuraItemRepView viewFor : result) {
				for (FichaTecnicaCorRepView view : list) {
					if (viewFor.getIdCombinacao().equals(view.getIdCombinacao())) {
						view.addEspessuraItem(viewFor);
						break;
					}
				}
			}
		}
	}

	/**
	 * Raw material rows attach to the first main row with a matching tonality id.
	 */
	private void updateMateriaPrima(List<FichaTecnicaRepView> list, Set<Integer> idsFtsTonalidades) {
		List<FichaTecnicaMatPrimaRepView> result = reportDAO.createMateriaPrimaQuery(idsFtsTonalidades);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (FichaTecnicaMatPrimaRepView viewFor : result) {
				for (FichaTecnicaRepView view : list) {
					if (viewFor.getIdFtTonalidade().equals(view.getIdFtTonalidade())) {
						view.addMateriaPrima(viewFor);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Quality release rows follow the same tonality-id matching.
	 */
	private void updateLiberacaoQualidade(List<FichaTecnicaRepView> list, Set<Integer> idsFtsTonalidades) {
		List<FichaTecnicaLibQualidadeRepView> result = reportDAO.createLiberacaoQualidadeQuery(idsFtsTonalidades);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (FichaTecnicaLibQualidadeRepView viewFor : result) {
				for (FichaTecnicaRepView view : list) {
					if (viewFor.getIdFtTonalidade().equals(view.getIdFtTonalidade())) {
						view.addLiberacaoQualidade(viewFor);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Breakdown rows follow the same tonality-id matching.
	 */
	private void updateDesdobramento(List<FichaTecnicaRepView> list, Set<Integer> idsFtsTonalidades) {
		List<FichaTecnicaDesdobramentoRepView> result = reportDAO.createDesdobramentoQuery(idsFtsTonalidades);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (FichaTecnicaDesdobramentoRepView viewFor : result) {
				for (FichaTecnicaRepView view : list) {
					if (viewFor.getIdFtTonalidade().equals(view.getIdFtTonalidade())) {
						view.addDesdobramento(viewFor);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Final product rows follow the same tonality-id matching.
	 */
	private void updateProdutoFinal(List<FichaTecnicaRepView> list, Set<Integer> idsFtsTonalidades) {
		List<FichaTecnicaProdFinalRepView> result = reportDAO.createProdutoFinalQuery(idsFtsTonalidades);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (FichaTecnicaProdFinalRepView viewFor : result) {
				for (FichaTecnicaRepView view : list) {
					if (viewFor.getIdFtTonalidade().equals(view.getIdFtTonalidade())) {
						view.addProdutoFinal(viewFor);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Runs last but depends on no earlier step. Like the other tonality-level loaders, it does not
	 * receive the filter.
	 */
	private void updateProdutosEmElaboracao(List<FichaTecnicaRepView> list, Set<Integer> idsFtsTonalidades) {
		List<FichaTecnicaProdElabRepView> result = reportDAO.createProdutoElaboracaoQuery(idsFtsTonalidades);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (FichaTecnicaProdElabRepView viewFor : result) {
				for (FichaTecnicaRepView view : list) {
					if (viewFor.getIdFtTonalidade().equals(view.getIdFtTonalidade())) {
						view.addProdutoEmElaboracao(viewFor);
						break;
					}
				}
			}
		}
	}
	
}

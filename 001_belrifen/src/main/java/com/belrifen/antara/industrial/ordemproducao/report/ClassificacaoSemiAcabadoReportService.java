/*
 * Builds the rows of the semi-finished classification report for the production orders a filter
 * selects, with each quantity expressed in the company's P2 unit of measure. getReportList reads
 * the company's industrial parameters to get that unit, then asks ValorizacaoCourosRepDAO for the
 * order ids. It merges the closing rows and then the disqualification rows that the report DAO
 * returns for those ids, converts or drops each row by its unit, and sorts the rows that remain by
 * order id.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.dao.ValorizacaoCourosRepDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoSemiAcabadoReportService {

	@Resource
	private ClassificacaoSemiAcabadoReportDAO reportDAO;
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;
	@Resource
	private ValorizacaoCourosRepDAO valorizacaoCourosRepDAO;

	public List<ClassificacaoSemiAcabadoView> getReportList(ValorizacaoCourosFilter bean) {
		List<ClassificacaoSemiAcabadoView> result = new ArrayList<>();
		List<ClassificacaoSemiAcabadoView> listaPesquisada = new ArrayList<>();
		ParametroIndustrial parametro = parametroIndustrialBO.get(bean.getEmpresa());
		UnidadeMedida unidadeMedidaP2 = parametro.getUnidadeMedidaP2();
		List<Integer> idsOrdensProducoes = valorizacaoCourosRepDAO.queryIdsOrdensProducoes(bean);
		// When no order ids match, the report DAO is never queried and the caller gets a new empty
		// list.
		if (CollectionsUtil.isEmpty(idsOrdensProducoes)) {
			return result;
		}
		listaPesquisada.addAll(reportDAO.getEncerramentos(idsOrdensProducoes));
		listaPesquisada.addAll(reportDAO.getDesclassificacoes(idsOrdensProducoes));
		for (ClassificacaoSemiAcabadoView view : listaPesquisada) {
			// A row already in the P2 unit passes through unchanged. A row in another unit stays
			// only if a conversion factor exists between the two units; otherwise it is left out
			// of the result without any error.
			if (!unidadeMedidaP2.getIdUnidadeMedida().equals(view.getIdUnidadeMedida())) {
				if (fatorConversaoBO.existeFatorConversao(unidadeMedidaP2.getIdUnidadeMedida(),
						view.getIdUnidadeMedida())) {
					// Replaces the quantity on the row object itself, converting from the row's
					// own unit to the P2 unit.
					view.setQuantidade(fatorConversaoBO.converteValores(view.getIdUnidadeMedida(),
							unidadeMedidaP2.getIdUnidadeMedida(), view.getQuantidade()));
					result.add(view);
				}
			} else {
				result.add(view);
			}
		}
		// Collections.sort is stable, so rows with the same idOP keep the order in which they were
		// added: closings first, then disqualifications.
		Collections.sort(result, new Comparator<ClassificacaoSemiAcabadoView>() {
			@Override
			public int compare(ClassificacaoSemiAcabadoView o1, ClassificacaoSemiAcabadoView o2) {
				return o1.getIdOP().compareTo(o2.getIdOP());
			}

		});
		return result;
	}

}

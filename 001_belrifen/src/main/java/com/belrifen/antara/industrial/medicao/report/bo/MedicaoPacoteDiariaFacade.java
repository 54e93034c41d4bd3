/*
 * Builds the daily MedicaoPacote report. Measurement rows from MedicaoPacoteDiariaDAO are
 * converted to the filter's unit of measure and grouped into one view per GrupoTipoOrdemProducao.
 * Each group view then gets its monthly goal, its year-to-date production and its accumulated
 * goal. Conversion goes through ConversorUnidadeMedidaService at both stages, so every quantity on
 * a view ends up in filter.getUnidadeMedida(). getList is the only public entry and fixes the
 * order: grouping comes first because the totals need each view's group code.
 */
package com.belrifen.antara.industrial.medicao.report.bo;

import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.medicao.domain.ItemPressupostoMedicao;
import com.belrifen.antara.industrial.medicao.report.dao.MedicaoPacoteDiariaDAO;
import com.belrifen.antara.industrial.medicao.report.dto.MedicaoPacoteDiariaFilter;
import com.belrifen.antara.industrial.medicao.report.view.MedicaoPacoteDiariaView;
import com.belrifen.antara.industrial.medicao.report.view.MedicaoPacoteTotalAnualView;
import com.belrifen.antara.industrial.medicao.report.view.QuantidadeMedidaView;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
@SuppressWarnings({ "unused", "rawtypes" })
public class MedicaoPacoteDiariaFacade {

	@Resource
	private MedicaoPacoteDiariaDAO medicaoPacoteDiariaDAO;

	@Resource(name="ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	public List<MedicaoPacoteDiariaView> getList(MedicaoPacoteDiariaFilter filter) {
		List<QuantidadeMedidaView> quantidades = medicaoPacoteDiariaDAO.query(filter);
		List<MedicaoPacoteDiariaView> result = agrupa(quantidades, filter);
		calculaTotais(result, filter);
		return result;
	}

	// Runs three DAO queries per group view (budget item, year production and year goal), so the
	// cost grows with the number of groups.
	private void calculaTotais(List<MedicaoPacoteDiariaView> result, MedicaoPacoteDiariaFilter filter) {
		for (MedicaoPacoteDiariaView medicaoPacoteDiariaView : result) {
			calculaMetaMensal(medicaoPacoteDiariaView, filter);
			calculaTotaisAno(medicaoPacoteDiariaView, filter);
		}
	}

	private void calculaMetaMensal(MedicaoPacoteDiariaView medicaoPacoteDiariaView, MedicaoPacoteDiariaFilter filter) {
		ItemPressupostoMedicao itemPressupostoMedicao = medicaoPacoteDiariaDAO
				.searchItemPressupostoMedicao(medicaoPacoteDiariaView, filter);
		// When no budget item matches the group, unit, year and month, the goal is 0.0 rather than
		// null.
		if (itemPressupostoMedicao != null) {
			medicaoPacoteDiariaView.setMetaMensal(itemPressupostoMedicao.getQtGerencial());
		} else {
			medicaoPacoteDiariaView.setMetaMensal(0.0);
		}
	}

	private void calculaTotaisAno(MedicaoPacoteDiariaView medicaoPacoteDiariaView, MedicaoPacoteDiariaFilter filter) {

		UnidadeMedida unidadeMedida = filter.getUnidadeMedida();

		List<MedicaoPacoteTotalAnualView> totaisProducaoAno = medicaoPacoteDiariaDAO
				.getQuantidadeProducaoAno(medicaoPacoteDiariaView, filter);

		// The DAO returns one row per unit of measure found, so each row is converted to the
		// filter unit before adding; e.g. rows of 100 and 40 that convert to 100 and 25 give 125.
		// An empty list sums to 0.0.
		Double quantidadeProducaoAno = totaisProducaoAno.stream().mapToDouble((view) -> {
			Number valorConvertido = conversorUnidadeMedidaService.valorConvertido(view.getUnmeProducao(),
					unidadeMedida, view.getQtProducaoAno());
			return valorConvertido.doubleValue();
		}).sum();

		List<MedicaoPacoteTotalAnualView> metasAcumuladasAno = medicaoPacoteDiariaDAO
				.getMetaAcumuladaAno(medicaoPacoteDiariaView, filter);

		Double metaAcumuladaAno = metasAcumuladasAno.stream().mapToDouble((view) -> {
			Number valorConvertido = conversorUnidadeMedidaService.valorConvertido(view.getUnmeMeta(), unidadeMedida,
					view.getQtMetaAcumulado());
			return valorConvertido.doubleValue();
		}).sum();

		medicaoPacoteDiariaView.setQtProducaoAno(quantidadeProducaoAno != null ? quantidadeProducaoAno : new Double(0));
		medicaoPacoteDiariaView.setMetaAcumuladaAno(metaAcumuladaAno != null ? metaAcumuladaAno : new Double(0));

	}

	private List<MedicaoPacoteDiariaView> agrupa(List<QuantidadeMedidaView> queryResult,
			MedicaoPacoteDiariaFilter filter) {
		// Keyed by the group object, so rows merge only when their keys are equal under
		// GrupoTipoOrdemProducao's equals and hashCode; the HashMap also drops the group-and-date
		// order of the query.
		Map<GrupoTipoOrdemProducao, MedicaoPacoteDiariaView> map = new HashMap<>();
		for (QuantidadeMedidaView queryView : queryResult) {
			// Converts the row in place before it is added, so the quantities stored on the group
			// view are already in the filter unit.
			converteQuantidades(queryView, filter.getUnidadeMedida());
			GrupoTipoOrdemProducao key = queryView.getGrupoTipoOrdemProducao();

			MedicaoPacoteDiariaView view = map.get(key);
			if (view == null) {
				view = new MedicaoPacoteDiariaView(key);
				view.setGrupoTipoOrdemProducao(queryView.getGrupoTipoOrdemProducao());
				map.put(key, view);
			}
			view.addQuantidadeMedidaDiaria(queryView);
		}
		// E.g. three rows for group A and two for group B give two views, in no fixed order.
		return new ArrayList<MedicaoPacoteDiariaView>(map.values());
	}

	private void converteQuantidades(QuantidadeMedidaView view, UnidadeMedida unidadeMedida) {
		Number qtRetrabalho = conversorUnidadeMedidaService.valorConvertido(view.getUnidadeMedida(), unidadeMedida,
				view.getQtRetrabalho());
		Number qtProducao = conversorUnidadeMedidaService.valorConvertido(view.getUnidadeMedida(), unidadeMedida,
				view.getQtProducao());

		view.setQtRetrabalho(qtRetrabalho.doubleValue());
		view.setQtProducao(qtProducao.doubleValue());

		// The unit is replaced last because both conversions above read the row's original unit
		// from view.getUnidadeMedida().
		view.setUnidadeMedida(unidadeMedida);
	}
}

/*
 * Computes each asset group's balance over three DAO date windows: one given only the initial
 * date, one given both dates and one given only the final date. Each window runs the same query
 * twice, once with movement type 'A' and once with 'T', and nets the two results per group. The
 * merge lets later windows replace a group's row while copying over values already computed. The
 * resulting rows, one per group, are then sorted by code or by name as the filter asks.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.dao.SaldoGrupoImobilizadoReportDAO;
import com.belrifen.antara.contabil.imobilizado.domain.GrupoImobilizadoReportView;
import com.belrifen.antara.contabil.imobilizado.report.SaldoGrupoImobilizadoRepFilter;
import com.belrifen.antara.enums.CodigoDescricao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class SaldoGrupoImobilizadoReportService {

	@Resource
	private SaldoGrupoImobilizadoReportDAO reportDAO;

	public List<GrupoImobilizadoReportView> getSaldosGruposImobilizadosReport(
			SaldoGrupoImobilizadoRepFilter filter) throws AntaraException {
		List<GrupoImobilizadoReportView> list = mergeSaldosGruposPeriodo(
				filter.getDtInicial(), filter.getDtFinal(), filter);

		// The map gives no order, so both branches sort. The name branch uses case-sensitive
		// String order, and a null name or id would throw.
		if (filter.getOrdenacao() == CodigoDescricao.CODIGO) {
			// ordenado em memoria
			Collections.sort(list, new Comparator<GrupoImobilizadoReportView>() {
				@Override
				public int compare(GrupoImobilizadoReportView o1,
						GrupoImobilizadoReportView o2) {
					return o1.getIdGrupoImobilizado().compareTo(
							o2.getIdGrupoImobilizado());
				}
			});
		} else {
			Collections.sort(list, new Comparator<GrupoImobilizadoReportView>() {
				@Override
				public int compare(GrupoImobilizadoReportView o1,
						GrupoImobilizadoReportView o2) {
					return o1.getNmGrupoImobilizado().compareTo(
							o2.getNmGrupoImobilizado());
				}
			});
		}
		return list;
	}

	/**
	 * Each group ends up as the bean from the last window it appears in. A later bean copies
	 * vlMesesAnteriores, and in the last loop also vlMesAtual, from the entry it replaces, so
	 * values from earlier windows survive the replacement.
	 */
	private List<GrupoImobilizadoReportView> mergeSaldosGruposPeriodo(
			LocalDate dtInicial, LocalDate dtFinal,
			SaldoGrupoImobilizadoRepFilter filter) throws AntaraException {
		HashMap<Integer, GrupoImobilizadoReportView> map = new HashMap<>();

		for (GrupoImobilizadoReportView bean : getSaldoMesesAnteriores(
				dtInicial, filter)) {
			map.put(bean.getIdGrupoImobilizado(), bean);
		}

		for (GrupoImobilizadoReportView bean : getSaldoMesAtual(dtInicial,
				dtFinal, filter)) {
			// A group found only in this window keeps the vlMesesAnteriores its bean already
			// carries.
			if (map.get(bean.getIdGrupoImobilizado()) != null) {
				GrupoImobilizadoReportView temp = map.get(bean
						.getIdGrupoImobilizado());
				bean.setVlMesesAnteriores(temp.getVlMesesAnteriores());
			}
			map.put(bean.getIdGrupoImobilizado(), bean);
		}

		for (GrupoImobilizadoReportView bean : getSaldoMesesPosteriores(
				dtFinal, filter)) {
			if (map.get(bean.getIdGrupoImobilizado()) != null) {
				GrupoImobilizadoReportView temp = map.get(bean
						.getIdGrupoImobilizado());
				bean.setVlMesesAnteriores(temp.getVlMesesAnteriores());
				bean.setVlMesAtual(temp.getVlMesAtual());
			}
			map.put(bean.getIdGrupoImobilizado(), bean);
		}

		return new ArrayList<GrupoImobilizadoReportView>(map.values());

	}

	/**
	 * Nets the 'A' and 'T' results per group. A group in both gets A minus T, so 500 minus 120
	 * gives 380. A group only in 'T' gets the negated value, -120, and a group only in 'A' keeps
	 * its value. When both exist, the 'T' bean is the one stored.
	 */
	private List<GrupoImobilizadoReportView> getSaldoMesesAnteriores(
			LocalDate dtInicial, SaldoGrupoImobilizadoRepFilter filter)
			throws AntaraException {
		HashMap<Integer, GrupoImobilizadoReportView> mapSaldoMesesAnteriores = new HashMap<>();
		for (GrupoImobilizadoReportView bean : saldoGrupoImobilizadoReportQuery(
				dtInicial, null, "A", filter)) {
			mapSaldoMesesAnteriores.put(bean.getIdGrupoImobilizado(), bean);
		}
		for (GrupoImobilizadoReportView bean : saldoGrupoImobilizadoReportQuery(
				dtInicial, null, "T", filter)) {
			if (mapSaldoMesesAnteriores.get(bean.getIdGrupoImobilizado()) == null) {
				bean.setVlMesesAnteriores(bean.getVlMesesAnteriores()
						* (-1.00));
			} else {
				GrupoImobilizadoReportView temp = mapSaldoMesesAnteriores
						.get(bean.getIdGrupoImobilizado());
				bean.setVlMesesAnteriores(temp.getVlMesesAnteriores()
						- bean.getVlMesesAnteriores());
			}
			mapSaldoMesesAnteriores.put(bean.getIdGrupoImobilizado(), bean);
		}
		return new ArrayList<GrupoImobilizadoReportView>(
				mapSaldoMesesAnteriores.values());
	}

	/**
	 * Applies the same netting as the earlier window to vlMesesPosteriores, passing only the final
	 * date.
	 */
	private List<GrupoImobilizadoReportView> getSaldoMesesPosteriores(
			LocalDate dtFinal, SaldoGrupoImobilizadoRepFilter filter)
			throws AntaraException {
		HashMap<Integer, GrupoImobilizadoReportView> mapSaldoMesesPosteriores = new HashMap<>();
		for (GrupoImobilizadoReportView bean : saldoGrupoImobilizadoReportQuery(
				null, dtFinal, "A", filter)) {
			mapSaldoMesesPosteriores.put(bean.getIdGrupoImobilizado(), bean);
		}
		for (GrupoImobilizadoReportView bean : saldoGrupoImobilizadoReportQuery(
				null, dtFinal, "T", filter)) {
			if (mapSaldoMesesPosteriores.get(bean.getIdGrupoImobilizado()) == null) {
				bean.setVlMesesPosteriores(bean.getVlMesesPosteriores()
						* (-1.00));
			} else {
				GrupoImobilizadoReportView temp = mapSaldoMesesPosteriores
						.get(bean.getIdGrupoImobilizado());
				bean.setVlMesesPosteriores(temp.getVlMesesPosteriores()
						- bean.getVlMesesPosteriores());
			}
			mapSaldoMesesPosteriores.put(bean.getIdGrupoImobilizado(), bean);
		}
		return new ArrayList<GrupoImobilizadoReportView>(
				mapSaldoMesesPosteriores.values());
	}

	/**
	 * Applies the same netting again to vlMesAtual, passing both dates. The values are doubles, so
	 * the subtraction is floating-point.
	 */
	private List<GrupoImobilizadoReportView> getSaldoMesAtual(
			LocalDate dtInicial, LocalDate dtFinal,
			SaldoGrupoImobilizadoRepFilter filter) throws AntaraException {
		HashMap<Integer, GrupoImobilizadoReportView> mapSaldoMesAtual = new HashMap<>();
		for (GrupoImobilizadoReportView bean : saldoGrupoImobilizadoReportQuery(
				dtInicial, dtFinal, "A", filter)) {
			mapSaldoMesAtual.put(bean.getIdGrupoImobilizado(), bean);
		}
		for (GrupoImobilizadoReportView bean : saldoGrupoImobilizadoReportQuery(
				dtInicial, dtFinal, "T", filter)) {
			if (mapSaldoMesAtual.get(bean.getIdGrupoImobilizado()) == null) {
				bean.setVlMesAtual(bean.getVlMesAtual() * (-1.00));
			} else {
				GrupoImobilizadoReportView temp = mapSaldoMesAtual.get(bean
						.getIdGrupoImobilizado());
				bean.setVlMesAtual(temp.getVlMesAtual() - bean.getVlMesAtual());
			}
			mapSaldoMesAtual.put(bean.getIdGrupoImobilizado(), bean);
		}
		return new ArrayList<GrupoImobilizadoReportView>(
				mapSaldoMesAtual.values());
	}

	/**
	 * Plain pass-through to the DAO. The callers differ only in which date they pass as null and
	 * in the type string.
	 */
	private List<GrupoImobilizadoReportView> saldoGrupoImobilizadoReportQuery(
			LocalDate dtInicial, LocalDate dtFinal, String dmTipoMovimento,
			SaldoGrupoImobilizadoRepFilter filter) throws AntaraException {
		List<GrupoImobilizadoReportView> list = reportDAO
				.saldoGrupoImobilizadoReportQuery(dtInicial, dtFinal,
						dmTipoMovimento, filter);

		return list;
	}
}

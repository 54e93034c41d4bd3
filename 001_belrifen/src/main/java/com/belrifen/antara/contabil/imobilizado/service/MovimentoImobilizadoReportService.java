/*
 * Builds the asset movement report in two phases that share one HashMap of items keyed by id.
 * First, three DAO balance queries give each item its opening balance. Then the DAO's movement
 * list is walked in the order returned, keeping a running balance per item and stamping each
 * movement with the balance computed at that step. The balance phase must finish before any
 * movement is applied. The result lists each item once, with its movements attached, sorted by the
 * digits of its asset number.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.dao.MovimentoImobilizadoReportDAO;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoReportView;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizadoReportView;
import com.belrifen.antara.contabil.imobilizado.report.MovimentoImobilizadoReportFilter;
import com.belrifen.antara.enums.TipoMovimentoImobilizadoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class MovimentoImobilizadoReportService {

	@Resource
	private MovimentoImobilizadoReportDAO reportDAO;

	public List<ItemImobilizadoReportView> movimentoImobilizadoRep(
			MovimentoImobilizadoReportFilter filter) throws AntaraException {
		return mergeItensMovimentosImobilizados(
				getItensImobilizadosReportView(filter),
				reportDAO.getMovimentosImobilizados(filter));
	}

	private List<ItemImobilizadoReportView> mergeItensMovimentosImobilizados(
			HashMap<Integer, ItemImobilizadoReportView> map,
			List<MovimentoImobilizadoReportView> movimentosImobilizados) {
		// Each movement's item id must already be a key in the map, because the looked-up item is
		// dereferenced without a check. Movements are applied in list order, so each stamped
		// balance depends on that order.
		for (MovimentoImobilizadoReportView mirv : movimentosImobilizados) {
			ItemImobilizadoReportView itemImobilizado = map.get(mirv
					.getIdItemImobilizado());
			// An opening movement sets its own previous balance to its amount and adds that amount
			// to the running balance. Any other movement subtracts: with a running balance of 1000
			// and a movement of 200, the movement gets 800 as its previous balance and 800 becomes
			// the running balance.
			if (eMovimentoAbertura(mirv)) {
				mirv.setSaldoAnterior(mirv.getVlMovimento());
				itemImobilizado.setSaldoUltimoMovimento(DecimalUtil.somar(
						itemImobilizado.getSaldoUltimoMovimento(),
						mirv.getVlMovimento(), 4));
			} else {
				mirv.setSaldoAnterior(DecimalUtil.subtrair(
						itemImobilizado.getSaldoUltimoMovimento(),
						mirv.getVlMovimento(), 4));
				itemImobilizado.setSaldoUltimoMovimento(DecimalUtil.subtrair(
						itemImobilizado.getSaldoUltimoMovimento(),
						mirv.getVlMovimento(), 4));
			}
			// The movement list is created on the first movement for an item, so items with no
			// movements keep whatever list they already had, possibly null.
			if (itemImobilizado.getMovimentosImobilizadosReportView() == null) {
				itemImobilizado
						.setMovimentosImobilizadosReportView(new ArrayList<MovimentoImobilizadoReportView>());
			}
			itemImobilizado.getMovimentosImobilizadosReportView().add(mirv);
			map.put(itemImobilizado.getIdItemImobilizado(), itemImobilizado);
		}
		// HashMap iteration order is unspecified, so the sort below is what gives the report its
		// order.
		ArrayList<ItemImobilizadoReportView> result = new ArrayList<>(
				map.values());
		Collections.sort(result, new Comparator<ItemImobilizadoReportView>() {
			@Override
			public int compare(ItemImobilizadoReportView o1,
					ItemImobilizadoReportView o2) {

				// Strips every non-digit and parses the rest as a BigInteger, so numbers of any
				// length compare without overflow. 'AB-0012' becomes 12, and a blank value or one
				// with no digits becomes 0.
				Function<String, BigInteger> clearStrToInt = (v) -> {
					return new BigInteger(StringUtils.isBlank(v) ? "0"
							: StringUtils.defaultIfBlank(v.replaceAll(
									"[^0-9]+", ""), "0"));
				};

				return new CompareToAntaraBuilder()
						.append(clearStrToInt.apply(o1.getNrPatrimonio()),
								clearStrToInt.apply(o2.getNrPatrimonio()))
						.toComparison();
			}
		});

		return result;
	}

	private boolean eMovimentoAbertura(MovimentoImobilizadoReportView bean) {
		return TipoMovimentoImobilizadoEnum.ABERTURA.getValue().equals(bean.getDmTipoMovimento());
	}

	/**
	 * Order matters here. Items from the positive query take their acquisition value as the
	 * opening balance. The negative query then subtracts its movement sum and replaces the entry.
	 * The third query only fills ids that are still missing, with an opening balance of 0.0.
	 */
	private HashMap<Integer, ItemImobilizadoReportView> getItensImobilizadosReportView(
			MovimentoImobilizadoReportFilter filter) throws AntaraException {
		HashMap<Integer, ItemImobilizadoReportView> map = new HashMap<>();
		for (ItemImobilizadoReportView bean : getItensComSaldoPositivo(filter)) {
			bean.setVlSaldoAnterior(bean.getVlAquisicao());
			bean.setSaldoUltimoMovimento(bean.getVlSaldoAnterior());
			map.put(bean.getIdItemImobilizado(), bean);
		}
		for (ItemImobilizadoReportView bean : getItensComSaldoNegativo(filter)) {
			if (map.get(bean.getIdItemImobilizado()) != null) {
				ItemImobilizadoReportView itemTemporario = map.get(bean
						.getIdItemImobilizado());
				// When the item was already loaded, its earlier opening balance is the base: 1000
				// minus a movement sum of 300 gives 700. The new bean then replaces the old one in
				// the map.
				bean.setVlSaldoAnterior(DecimalUtil.subtrair(
						itemTemporario.getVlSaldoAnterior(),
						bean.getSumVlMovimentos(), 4));
				bean.setSaldoUltimoMovimento(bean.getVlSaldoAnterior());
				map.put(bean.getIdItemImobilizado(), bean);
			} else {
				// Without an earlier entry, the base is the bean's own acquisition value.
				bean.setVlSaldoAnterior(DecimalUtil.subtrair(
						bean.getVlAquisicao(), bean.getSumVlMovimentos(), 4));
				bean.setSaldoUltimoMovimento(bean.getVlSaldoAnterior());
				map.put(bean.getIdItemImobilizado(), bean);
			}

		}
		for (ItemImobilizadoReportView bean : getItensAtuaisSemSaldo(filter)) {
			// Ids already present from the two earlier queries are left untouched.
			if (map.get(bean.getIdItemImobilizado()) == null) {
				bean.setVlSaldoAnterior(0.0);
				map.put(bean.getIdItemImobilizado(), bean);
			}
		}
		return map;

	}

	/**
	 * The three helpers differ only in the string key passed to the DAO, which selects the balance
	 * query.
	 */
	private List<ItemImobilizadoReportView> getItensComSaldoPositivo(
			MovimentoImobilizadoReportFilter filter) throws AntaraException {
		String periodoSaldoMovimentos = "anterioresPositivos";
		return reportDAO.getSaldoItens(filter, periodoSaldoMovimentos);
	}

	private List<ItemImobilizadoReportView> getItensComSaldoNegativo(
			MovimentoImobilizadoReportFilter filter) throws AntaraException {
		String periodoSaldoMovimentos = "anterioresNegativos";
		return reportDAO.getSaldoItens(filter, periodoSaldoMovimentos);
	}

	private List<ItemImobilizadoReportView> getItensAtuaisSemSaldo(
			MovimentoImobilizadoReportFilter filter) throws AntaraException {
		String periodoSaldoMovimentos = "atuaisSemSaldo";
		return reportDAO.getSaldoItens(filter, periodoSaldoMovimentos);
	}

}

/*
 * Produces the sales-by-market-and-article report rows. Rows from the DAO optionally get their
 * management quantity converted to the filter's unit. Each row then gets a net value and an
 * internal ("I") or external ("E") market code. Rows with the same article name and market code
 * are merged, the result is sorted, and every row receives the same list of total views. The
 * market code must be set before merging, because the merge key includes it.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.bo.VendaPorMercadoArtigoReportDAO;
import com.belrifen.antara.venda.faturamento.domain.VendaPorMercadoArtigoFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorMercadoArtigoTotalView;
import com.belrifen.antara.venda.faturamento.domain.VendaPorMercadoArtigoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class VendaPorMercadoArtigoReportService {

	@Resource
	private VendaPorMercadoArtigoReportDAO vendaPorMercadoArtigoDAO;

	@Resource
	private FatorConversaoBO fatorConversaoBO;

	public List<VendaPorMercadoArtigoView> getReportList(VendaPorMercadoArtigoFilter bean, Empresa empresaLogada) {
		List<VendaPorMercadoArtigoView> list = vendaPorMercadoArtigoDAO.getReportList(bean);
		// Conversion runs before merging, so merged management quantities are summed in one unit.
		converteValores(list, bean.getUnidadeMedida());
		for (VendaPorMercadoArtigoView view : list) {
			// A null taxes-with-expenses value counts as zero, so a gross of 100 with no taxes
			// gives a net of 100; a gross of 100 with 18 in taxes gives 82.
			Double vlImposto = 0d;
			if (view.getVlImpostosComDespesas() != null){
				vlImposto = view.getVlImpostosComDespesas().doubleValue();
			}			
			view.setVlLiquido(DecimalUtil.subtrair(view.getVlFaturamentoBruto(), vlImposto, 2));
			// If the logged company has no country, every row is marked "E".
			if (mercadoInterno(empresaLogada, view)) {
				view.setDmMercado("I");
			} else {
				view.setDmMercado("E");
			}
		}

		List<VendaPorMercadoArtigoView> listAgrupada = agrupaListPorArtigo(list);
		orderByMercadoCdGrupoArtigo(listAgrupada);

		// One total view per merged row, built after sorting so the totals follow the row order;
		// every row holds a reference to this same list.
		List<VendaPorMercadoArtigoTotalView> totais = listAgrupada.stream().
				map(VendaPorMercadoArtigoTotalView::new)
				.collect(Collectors.toList());
		listAgrupada.forEach(view -> view.setTotalList(totais));
		return listAgrupada;
	}

	protected void orderByMercadoCdGrupoArtigo(List<VendaPorMercadoArtigoView> listAgrupada) {
		Collections.sort(listAgrupada, new Comparator<VendaPorMercadoArtigoView>() {
			@Override
			public int compare(VendaPorMercadoArtigoView o1, VendaPorMercadoArtigoView o2) {
				// Only "I" and "E" are assigned upstream, so a differing pair always sorts "I"
				// rows before "E" rows.
				if (!o1.getDmMercado().equals(o2.getDmMercado())) {
					return o1.getDmMercado().equals("E") ? 1 : -1;
				} else {
					// Left-padding to 30 with '0' makes numeric codes compare by magnitude: "9"
					// becomes ...0009 and "10" becomes ...0010, so 9 sorts before 10. A null code
					// pads to all zeros and sorts first within its market.
					return StringUtils.leftPad(StringUtils.defaultString(o1.getCdGrupoArtigo()), 30, '0').compareTo(StringUtils.leftPad(StringUtils.defaultString(o2.getCdGrupoArtigo()), 30, '0'));
				}
			}
		});
	}

	private void converteValores(List<VendaPorMercadoArtigoView> list, UnidadeMedida unmeSaida) {
		// With no output unit, quantities stay as the DAO returned them.
		if (null == unmeSaida) {
			return;
		}
		for (VendaPorMercadoArtigoView view : list) {
			view.setQtGerencial(fatorConversaoBO.converteValor(view.getUnidadeMedida(), unmeSaida, view.getQtGerencial()));
		}
	}

	/**
	 * Returns false when the city, state or country is missing. Otherwise the row's country id is
	 * dereferenced and must not be null.
	 */
	private boolean mercadoInterno(Empresa empresaLogada, VendaPorMercadoArtigoView view) {
		if (empresaLogada.getCidade() != null && empresaLogada.getCidade().getUnidadeFederativa() != null && empresaLogada.getCidade().getUnidadeFederativa().getPais() != null) {
			Integer idPais = empresaLogada.getCidade().getUnidadeFederativa().getPais().getIdPais();
			return view.getIdPais().equals(idPais);
		} else {
			return false;
		}
	}

	/**
	 * The first row seen for a key becomes the accumulator and is changed in place; later rows are
	 * added into it. The returned list has HashMap order, which is why the caller sorts
	 * afterwards.
	 */
	private List<VendaPorMercadoArtigoView> agrupaListPorArtigo(List<VendaPorMercadoArtigoView> listQuery) {
		HashMap<String, VendaPorMercadoArtigoView> hash = new HashMap<>();
		VendaPorMercadoArtigoView views = null;
		VendaPorMercadoArtigoView agrupado = null;
		String key = null;
		for (VendaPorMercadoArtigoView view : listQuery) {
			// The market code is always a single trailing character, so article name plus code
			// cannot collide between markets. The article name must not be null.
			key = view.getNmArtigo().concat(view.getDmMercado());
			views = hash.get(key);
			if (views == null) {
				// Normalising the first row's taxes to zero lets later sums start from a number.
				view.setVlImpostos(view.getVlImpostos() == null ? 0d : view.getVlImpostos().doubleValue());
				hash.put(key, view);
			} else {
				agrupado = hash.get(key);
				agrupado.setQtPecas(DecimalUtil.somar(agrupado.getQtPecas(), view.getQtPecas(), 2));
				agrupado.setVlFaturamentoBruto(DecimalUtil.somar(agrupado.getVlFaturamentoBruto(), view.getVlFaturamentoBruto(), 2));
				agrupado.setVlImpostos(DecimalUtil.somar(agrupado.getVlImpostos(), view.getVlImpostos() == null ? new Double(0d) : view.getVlImpostos(), 2));
				agrupado.setQtGerencial(DecimalUtil.somar(agrupado.getQtGerencial(), view.getQtGerencial(), 2));
				// The net value is summed because each row already got its own net value in
				// getReportList.
				agrupado.setVlLiquido(DecimalUtil.somar(agrupado.getVlLiquido(), view.getVlLiquido(), 2));
				agrupado.setVlUnitarioLiquido(DecimalUtil.somar(agrupado.getVlUnitarioLiquido(), view.getVlUnitarioLiquido()));
				agrupado.setVlDespesaExportacao(DecimalUtil.somar(agrupado.getVlDespesaExportacao(), view.getVlDespesaExportacao(), 2));
				hash.put(key, agrupado);
			}
		}
		return new ArrayList<>(hash.values());
	}
}

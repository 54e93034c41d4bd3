/*
 * Turns the two DAO result lists into a single cross-tab view. Billed customer items and received
 * chemical supplier items are each summed into cells keyed by product group and emission month,
 * and billing cells are also split by managerial unit. Billing is processed first because it fills
 * mapTotal, the billed value per month, which the chemical pass then uses to express each chemical
 * cell as a percentage of that month's billing. Both passes add their month labels to a shared
 * set. populaDataNaoExistentes then inserts empty cells so every row has a column for each month
 * seen in either list.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.custo.report.AnaliseCompraProdutoQuimicoFaturamentoCross;
import com.belrifen.antara.industrial.custo.report.domain.AnaliseCompraProdutoQuimicoFaturamentoRepView;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class AnaliseCompraProdutoQuimicoFaturamentoService {

	@Resource
	private AnaliseCompraProdutoQuimicoFaturamentoDAO analiseCompraProdutoQuimicoFaturamentoDAO;

	@Resource
	private ConversorUnidadeMedidaService conversorService;

	@Resource(name = "IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Returns an empty list when neither query yields rows. Otherwise it returns one view holding
	 * the billing list, sorted by unit code, and the unsorted chemical list.
	 */
	public List<AnaliseCompraProdutoQuimicoFaturamentoRepView> getReportList(AnaliseCompraProdutoQuimicoFaturamentoFilter filter) {

		
		List<AnaliseCompraProdutoQuimicoFaturamentoRepView> result = new ArrayList<AnaliseCompraProdutoQuimicoFaturamentoRepView>();

		HashMap<String, Double> mapTotal = new HashMap<String, Double>();
		Set<String> mapData = new HashSet<String>();
		HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross> mapNota = new HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross>();
		HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross> mapQuimico = new HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross>();

		List<ItemNotaCliente> listFaturado = analiseCompraProdutoQuimicoFaturamentoDAO.getReportAnaliseCompraProdutoQuimicoGrupoFaturamento(filter);
		if (CollectionsUtil.isNotEmpty(listFaturado)) {
			mapNota = getMapNotaCliente(listFaturado, filter, mapTotal, mapData);
		}
		// Must run after the billing pass because getMapQuimico reads mapTotal. With no billed
		// items every total is null, so no chemical percent is set.
		List<ItemNotaFornecedor> listQuimico = analiseCompraProdutoQuimicoFaturamentoDAO.getReportAnaliseCompraProdutoQuimicoGrupoQuimico(filter);
		if (CollectionsUtil.isNotEmpty(listQuimico)) {
			mapQuimico = getMapQuimico(listQuimico, filter, mapTotal, mapData);
		}

		
		AnaliseCompraProdutoQuimicoFaturamentoRepView view = new AnaliseCompraProdutoQuimicoFaturamentoRepView();
		if (!mapNota.isEmpty()) {
			// Filling gaps only after both passes means billing rows also get columns for months
			// that appear only in chemical purchases, and vice versa.
			populaDataNaoExistentes(mapData, mapNota, true);
			view.setReportList(ordenaLista(mapNota));
		}
		if (!mapQuimico.isEmpty()) {
			populaDataNaoExistentes(mapData, mapQuimico, false);
			view.setReportListQuimico(new ArrayList<>(mapQuimico.values()));
		}

		if (CollectionsUtil.isNotEmpty(view.getReportList())
				|| CollectionsUtil.isNotEmpty(view.getReportListQuimico())) {
			result.add(view);
		}

		return result;
	}

	private List<AnaliseCompraProdutoQuimicoFaturamentoCross> ordenaLista(HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross> mapNota) {
		// Only the unit code is compared, and Collections.sort is stable, so rows sharing a unit
		// code keep their HashMap iteration order.
		List<AnaliseCompraProdutoQuimicoFaturamentoCross> listNota = new ArrayList<AnaliseCompraProdutoQuimicoFaturamentoCross>(mapNota.values());
		Collections.sort(listNota, new Comparator<AnaliseCompraProdutoQuimicoFaturamentoCross>() {
			@Override
			public int compare(AnaliseCompraProdutoQuimicoFaturamentoCross o1, AnaliseCompraProdutoQuimicoFaturamentoCross o2) {
				
				return o1.getCdUnidadeMedida().compareTo(o2.getCdUnidadeMedida());
			}
		});
		return listNota;
	}

	private void populaDataNaoExistentes(Set<String> datas, HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross> mapCross, boolean verificaUnidadeMedida) {
		// Iterating a copy lets new cells be put into mapCross without a
		// ConcurrentModificationException. It also limits the existence check to cells built from
		// real items.
		HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross> newHashNota = new HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross>(
				mapCross);
		for (String formattedDate : datas) {
			for (String keyNota : newHashNota.keySet()) {
				AnaliseCompraProdutoQuimicoFaturamentoCross crossExample = newHashNota.get(keyNota);
				// Example: row A has only Jan and row B only Feb, and both months are in datas.
				// For Feb, A finds no match and gets a filler A/Feb; for Jan, B gets a filler
				// B/Jan.
				if (!verificaDataPorGrupoProduto(crossExample, formattedDate, newHashNota, verificaUnidadeMedida)) {
					AnaliseCompraProdutoQuimicoFaturamentoCross cross = new AnaliseCompraProdutoQuimicoFaturamentoCross();
					cross.setNmColuna(formattedDate);
					cross.setNmLinha(crossExample.getNmLinha());
					cross.setCdUnidadeMedida(
							crossExample.getCdUnidadeMedida() == null ? null : crossExample.getCdUnidadeMedida()
					);
					// Several real cells of one row produce this same key, so only one filler
					// survives per unit, row and month. Fillers get no valor, quantidade or
					// percent.
					mapCross.put(cross.getCdUnidadeMedida() + crossExample.getNmLinha() + formattedDate, cross);
				}
			}
		}

	}

	private boolean verificaDataPorGrupoProduto(

			AnaliseCompraProdutoQuimicoFaturamentoCross crossExample,
			String formattedDate,
			HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross> newHashNota,
			boolean verificaUnidadeMedida
	) {
		for (String key : newHashNota.keySet()) {
			AnaliseCompraProdutoQuimicoFaturamentoCross cross = newHashNota.get(key);
			// Chemical cells never get a cdUnidadeMedida, so the caller passes false for them.
			// Comparing units there would call equals on null.
			if (verificaUnidadeMedida) {
				if (cross.getNmLinha().equals(crossExample.getNmLinha())
						&& cross.getNmColuna().equals(formattedDate)
						&& cross.getCdUnidadeMedida().equals(crossExample.getCdUnidadeMedida())) {
					return true;
				}
			} else {
				if (cross.getNmLinha().equals(crossExample.getNmLinha())
						&& cross.getNmColuna().equals(formattedDate)) {
					return true;
				}
			}
		}
		return false;
	}

	private HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross> getMapQuimico(
			List<ItemNotaFornecedor> listNoFo, 
			AnaliseCompraProdutoQuimicoFaturamentoFilter filter,
			HashMap<String, Double> mapTotal,
			Set<String> datas
	) {

		HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross> mapQuimico = new HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross>();

		for (ItemNotaFornecedor item : listNoFo) {

			AnaliseCompraProdutoQuimicoFaturamentoCross cross = null;

			String key = montaChaveNotaFornecedor(item);
			// The chemical key is the zero-padded group code plus the month label; for example,
			// group 7 gives 0007 followed by the month. All units of a group therefore fall into
			// one cell per month.
			if ((cross = mapQuimico.get(key)) == null) {

				cross = new AnaliseCompraProdutoQuimicoFaturamentoCross();

				cross.setNmColuna(getFormattedMonth(item.getNotaFornecedor().getDtEmissao()));
				cross.setNmLinha(item.getProduto().getGrupoProduto().getNmGrupoProduto());

				cross.setValor(getValorItemNotaFornecedor(item,
						 filter));
			} else {
				cross.setValor(DecimalUtil.somar(cross.getValor(),
						 getValorItemNotaFornecedor(item,
								 filter)));
			}

			mapQuimico.put(key, cross);

			datas.add(cross.getNmColuna());

		}

		// percentual
		for (String key : mapQuimico.keySet()) {
			AnaliseCompraProdutoQuimicoFaturamentoCross cross = mapQuimico.get(key);
			Double total = mapTotal.get(cross.getNmColuna());
			if (total != null) {
				cross.setPercent(DecimalUtil.multiplicar(DecimalUtil.dividir(cross.getValor(), total, 6), 100, 6));
			}
		}

		return mapQuimico;
	}

	private Double getValorItemNotaFornecedor(ItemNotaFornecedor item, AnaliseCompraProdutoQuimicoFaturamentoFilter filter) {

		Double valorUnitario = 0.0;

		// When several index entries match the filter's index, the last one wins. With none, the
		// unit value stays 0.0 and the item adds nothing.
		for (ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()) {
			if (filter.getIndiceEconomico().getIdIndiceEconomico()
					.equals(idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
				valorUnitario = idx.getVlUnitario();
			}
		}

		
		return DecimalUtil.multiplicar(item.getQtItemGerencial(), valorUnitario, 6);
	}

	private String montaChaveNotaFornecedor(ItemNotaFornecedor item) {
		return
				StringUtils.leftPad(item.getProduto().getGrupoProduto().getCdGrupoProduto().toString(), 4, '0')
						+ getFormattedMonth(item.getNotaFornecedor().getDtEmissao());
	}

	private HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross> getMapNotaCliente(List<ItemNotaCliente> listFaturado,
			AnaliseCompraProdutoQuimicoFaturamentoFilter filter, HashMap<String, Double> mapTotal, Set<String> datas) {

		HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross> mapNota = new HashMap<String, AnaliseCompraProdutoQuimicoFaturamentoCross>();

		for (ItemNotaCliente item : listFaturado) {
			AnaliseCompraProdutoQuimicoFaturamentoCross cross = null;
			String key = montaChaveNotaCliente(item);

			Double valor = getValorTotalItem(item, filter);
			Double quantidade = 0.0;
			// The quantity is taken as is when no target unit is chosen or the product already
			// uses it; otherwise it is converted.
			if (filter.getUnidadeMedidaGer() == null
					|| filter.getUnidadeMedidaGer().getIdUnidadeMedida()
							.equals(item.getProduto().getUnidadeMedidaGerencial().getIdUnidadeMedida())) {
				quantidade = item.getQtItemGer();
			} else {
				quantidade = converteQuantidadePeloFilter(filter, item);
			}

			if ((cross = mapNota.get(key)) == null) {
				cross = new AnaliseCompraProdutoQuimicoFaturamentoCross();

				cross.setNmLinha(item.getProduto().getGrupoProduto().getNmGrupoProduto());
				cross.setNmColuna(getFormattedMonth(item.getNotaCliente().getDtEmissao()));
				// With a target unit, every cell is labelled with that unit's code; otherwise it
				// uses the product's own unit code. The key still separates cells by the product's
				// unit id.
				cross.setCdUnidadeMedida(
						(filter.getUnidadeMedidaGer() != null) ? filter.getUnidadeMedidaGer().getCdUnidadeMedida()
								: item.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
				cross.setValor(valor);
				cross.setQuantidade(quantidade);

			} else {
				cross.setQuantidade(DecimalUtil.somar(cross.getQuantidade(), quantidade));
				cross.setValor(DecimalUtil.somar(cross.getValor(), valor, 6));
			}

			datas.add(cross.getNmColuna());
			mapNota.put(key, cross);

			// total faturado por mês
			String keyTotal = getFormattedMonth(item.getNotaCliente().getDtEmissao());
			mapTotal.put(keyTotal,
					(mapTotal.get(keyTotal) == null)
							? valor
							: mapTotal.get(keyTotal) + valor
			);
		}
		return mapNota;
	}

	private Double converteQuantidadePeloFilter(AnaliseCompraProdutoQuimicoFaturamentoFilter filter,
			ItemNotaCliente item) {

		// Without a registered conversion factor, the quantity counts as 0.0 rather than staying
		// in the original unit.
		Double quantidade = 0.0;
		if (conversorService.existeFatorConversao(item.getProduto().getUnidadeMedidaGerencial(),
				filter.getUnidadeMedidaGer())) {
			quantidade = (Double) conversorService.valorConvertido(item.getProduto().getUnidadeMedidaGerencial(),
					filter.getUnidadeMedidaGer(), item.getQtItemGer());
		}
		return quantidade;
	}

	private Double getValorTotalItem(ItemNotaCliente item, AnaliseCompraProdutoQuimicoFaturamentoFilter filter) {
		Double valor = null;
		// The last matching index entry supplies the unit price. If none matches, valor is still
		// null when passed to multiplicar.
		for (ItemNotaClienteIdx idx : item.getItensNotasClientesIdx()) {
			if (filter.getIndiceEconomico().getIdIndiceEconomico()
					.equals(idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
				valor = new Double(idx.getVlUnitario().doubleValue());
			}
		}
		return DecimalUtil.multiplicar(item.getQtItemGer(), valor, 6);
	}

	private String montaChaveNotaCliente(ItemNotaCliente item) {
		// The key is the 4-digit padded group code, the month label and the 10-digit padded unit
		// id; for example, group 7 and unit 12 give 0007, the month, then 0000000012.
		return
				StringUtils.leftPad(item.getProduto().getGrupoProduto().getCdGrupoProduto().toString(), 4, '0')
						+ getFormattedMonth(item.getNotaCliente().getDtEmissao())
						+ StringUtils.leftPad(item.getProduto().getUnidadeMedidaGerencial().getIdUnidadeMedida().toString(), 10, '0');
	}

	private String getFormattedMonth(LocalDate date) {
		// The pattern yields a short month name and a four-digit year, with the month name
		// following the JVM default locale. The same label serves as map key, column name and
		// total key.
		return DateTimeFormat.forPattern("MMM/yyyy").print(date).toString();
	}

}

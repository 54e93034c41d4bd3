/*
 * Builds a customer returns report by merging the annual return rows and annual sales rows from
 * the DAO into one row per customer and unit, then giving every row the per-unit totals and
 * sorting by customer. Each merged row holds four quantities: period quantity and period returns,
 * added only for rows whose date lies between the filter's start and end dates, and annual
 * quantity and annual returns, added for every row. A quantity is converted to the filter's unit
 * when a conversion factor is found, otherwise kept in the row's own unit. createView seeds a
 * merged row, updateQuantidades adds later rows into it, and insetZeroIfNull fills missing
 * quantities with zero before updateTotais sums the merged rows.
 */
package com.belrifen.antara.venda.faturamento.report.service;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.report.dao.DevolucaoClienteDAO;
import com.belrifen.antara.venda.faturamento.report.domain.DevolucaoClienteFilter;
import com.belrifen.antara.venda.faturamento.report.domain.DevolucaoClienteView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class DevolucaoClienteService {
	@Resource
	protected DevolucaoClienteDAO devolucaoClienteDAO;
	@Resource
	protected FatorConversaoBO fatorConversaoBO;

	/**
	 * Returns one row per customer and unit, sorted by customer code, each row carrying the same
	 * per-unit totals; an empty query gives an empty list.
	 */
	public List<DevolucaoClienteView> reportManager(DevolucaoClienteFilter bean) {
		
		// Matriz chave: CdPessoa + CdUnidadeMedida
		Map<String, DevolucaoClienteView> map = new HashMap<String, DevolucaoClienteView>();

		// Consulto os dados necessários
		List<DevolucaoClienteView> query = devolucaoClienteDAO.queryDevolucoesAnual(bean);
		// Sales rows are appended to the list the returns query gave, so that list must accept
		// additions, and both kinds of row are merged by the same loop.
		query.addAll(devolucaoClienteDAO.queryVendasAnual(bean));

		// Populo a matriz
		if (CollectionsUtil.isNotEmpty(query)) {
			DevolucaoClienteView aux = null;

			for (DevolucaoClienteView view : query) {

				// CdPessoa + CdUnidadeMedida
				String key = view.getCdPessoa() + "" + view.getUnidadeMedida().getCdUnidadeMedida();

				// The first row seen for a key creates a fresh merged row; every later row with
				// that key adds its quantities into it.
				if ((aux = map.get(key)) == null) {
					// Matriz não contém essa chave
					// Inicializo com as quantidades da view atual
					aux = createView(bean, view);
				} else {
					// View já existe, some quantidades
					updateQuantidades(aux, view, bean);
				}

				// Para evitar null pointers
				insetZeroIfNull(aux);

				// Coloca o <CdPessoa + CdUnidadeMedida, View> na map
				map.put(key, aux);
			}
		}

		// Inicializo lista de resultados e calculo os totais
		List<DevolucaoClienteView> result = new ArrayList<DevolucaoClienteView>(map.values());
		if (CollectionsUtil.isNotEmpty(result)) {
			updateTotais(result);
		}

		// Ordeno lista de resultados
		Collections.sort(result, new Comparator<DevolucaoClienteView>() {
			@Override
			public int compare(DevolucaoClienteView o1, DevolucaoClienteView o2) {
				return o1.getCdPessoa().compareTo(o2.getCdPessoa());
			}
		});

		return result;
	}

	/**
	 * Groups the merged rows by unit code and sums their four quantities at scale 4, for example
	 * two KG rows with quantity 10 and 5 give one KG total of 15; every row then gets the same set
	 * of totals.
	 */
	private void updateTotais(List<DevolucaoClienteView> result) {
		Map<String, DevolucaoClienteView> map = new HashMap<String, DevolucaoClienteView>();
		DevolucaoClienteView aux = null;

		for (DevolucaoClienteView view : result) {
			String key = view.getUnidadeMedida().getCdUnidadeMedida();

			if ((aux = map.get(key)) == null) {
				// Matriz não contém essa chave
				aux = new DevolucaoClienteView();
				aux.setUnidadeMedida(view.getUnidadeMedida());
				aux.setQuantidade(view.getQuantidade());
				aux.setQuantidadeAnual(view.getQuantidadeAnual());
				aux.setQuantidadeDevolucoes(view.getQuantidadeDevolucoes());
				aux.setQuantidadeDevolucoesAnual(view.getQuantidadeDevolucoesAnual());
			} else {
				aux.setQuantidade(DecimalUtil.somar(4, aux.getQuantidade(), view.getQuantidade()));
				aux.setQuantidadeAnual(DecimalUtil.somar(4, aux.getQuantidadeAnual(), view.getQuantidadeAnual()));
				aux.setQuantidadeDevolucoes(DecimalUtil.somar(4, aux.getQuantidadeDevolucoes(), view.getQuantidadeDevolucoes()));
				aux.setQuantidadeDevolucoesAnual(DecimalUtil.somar(4, aux.getQuantidadeDevolucoesAnual(), view.getQuantidadeDevolucoesAnual()));
			}

			// Coloca o <UndM, View> na map
			map.put(key, aux);
		}

		// Populo os totais de todos os DevolucaoClienteView com os totais calculados
		for (DevolucaoClienteView view : result) {
			// Each row gets its own list, but the total objects in those lists are shared by all
			// rows.
			view.setTotais(new ArrayList<DevolucaoClienteView>(map.values()));
		}
	}

	/**
	 * Sets each of the four quantities to zero only when it is null, leaving present values as
	 * they are.
	 */
	private void insetZeroIfNull(DevolucaoClienteView aux) {
		if (aux.getQuantidade() == null) {
			aux.setQuantidade(0D);
		}
		if (aux.getQuantidadeAnual() == null) {
			aux.setQuantidadeAnual(0D);
		}
		if (aux.getQuantidadeDevolucoes() == null) {
			aux.setQuantidadeDevolucoes(0D);
		}
		if (aux.getQuantidadeDevolucoesAnual() == null) {
			aux.setQuantidadeDevolucoesAnual(0D);
		}
	}

	/**
	 * Adds a later row into an existing merged row: the period quantities only when the row's date
	 * is within the filter range, the annual quantities for every row, each converted to the
	 * filter's unit when a factor exists.
	 */
	private void updateQuantidades(DevolucaoClienteView aux, DevolucaoClienteView view, DevolucaoClienteFilter bean) {

		// Somo à quantidade da view existente às quantidades da view da iteração atual
		if(DateUtils.between(view.getDtEmissReceb(), bean.getDtInicial(), bean.getDtFinal())) {
			if (existeConversao(view.getUnidadeMedida(), bean.getUnidadeMedida())) {
				Double quantidade = converteValor(view.getUnidadeMedida(), bean.getUnidadeMedida(), view.getQuantidade());
				Double quantidadeDevolucoes = converteValor(view.getUnidadeMedida(), bean.getUnidadeMedida(), view.getQuantidadeDevolucoes());

				aux.setQuantidade(DecimalUtil.somar(4, aux.getQuantidade(), quantidade));
				aux.setQuantidadeDevolucoes(DecimalUtil.somar(4, aux.getQuantidadeDevolucoes(), quantidadeDevolucoes));
			} else {
				aux.setQuantidade(DecimalUtil.somar(4, aux.getQuantidade(), view.getQuantidade()));
				aux.setQuantidadeDevolucoes(DecimalUtil.somar(4, aux.getQuantidadeDevolucoes(), view.getQuantidadeDevolucoes()));
			}
		}
		if (existeConversao(bean.getUnidadeMedida(), view.getUnidadeMedida())) {
			Double quantidade = converteValor(view.getUnidadeMedida(), bean.getUnidadeMedida(), view.getQuantidade());
			Double quantidadeDevolucoes = converteValor(view.getUnidadeMedida(), bean.getUnidadeMedida(), view.getQuantidadeDevolucoes());

			aux.setQuantidadeAnual(DecimalUtil.somar(4, aux.getQuantidadeAnual(), quantidade));
			aux.setQuantidadeDevolucoesAnual(DecimalUtil.somar(4, aux.getQuantidadeDevolucoesAnual(), quantidadeDevolucoes));
		} else {
			aux.setQuantidadeAnual(DecimalUtil.somar(4, aux.getQuantidadeAnual(), view.getQuantidade()));
			aux.setQuantidadeDevolucoesAnual(DecimalUtil.somar(4, aux.getQuantidadeDevolucoesAnual(), view.getQuantidadeDevolucoes()));
		}

	}

	/**
	 * Builds a merged row from the first row of a key, copying customer, representative, dates and
	 * names; period quantities stay null when the row's date is outside the filter range.
	 */
	private DevolucaoClienteView createView(DevolucaoClienteFilter bean, DevolucaoClienteView view) {
		DevolucaoClienteView viewNew = new DevolucaoClienteView();

		if(DateUtils.between(view.getDtEmissReceb(), bean.getDtInicial(), bean.getDtFinal())) {
			if (existeConversao(view.getUnidadeMedida(), bean.getUnidadeMedida())) {
				viewNew.setQuantidade(converteValor(view.getUnidadeMedida(), bean.getUnidadeMedida(), view.getQuantidade()));
				viewNew.setQuantidadeDevolucoes(converteValor(view.getUnidadeMedida(), bean.getUnidadeMedida(), view.getQuantidadeDevolucoes()));
				viewNew.setUnidadeMedida(bean.getUnidadeMedida());
			} else {
				viewNew.setQuantidade(view.getQuantidade());
				viewNew.setQuantidadeDevolucoes(view.getQuantidadeDevolucoes());
				viewNew.setUnidadeMedida(view.getUnidadeMedida());
			}
		}
		// The unit set here overwrites the one set in the period branch, so the merged row's unit
		// follows the result of this check.
		if (existeConversao(bean.getUnidadeMedida(), view.getUnidadeMedida())) {
			viewNew.setQuantidadeAnual(converteValor(view.getUnidadeMedida(), bean.getUnidadeMedida(), view.getQuantidade()));
			viewNew.setQuantidadeDevolucoesAnual(converteValor(view.getUnidadeMedida(), bean.getUnidadeMedida(), view.getQuantidadeDevolucoes()));
			viewNew.setUnidadeMedida(bean.getUnidadeMedida());
		} else {
			viewNew.setQuantidadeAnual(view.getQuantidade());
			viewNew.setQuantidadeDevolucoesAnual(view.getQuantidadeDevolucoes());
			viewNew.setUnidadeMedida(view.getUnidadeMedida());
		}

		viewNew.setCdPessoa(view.getCdPessoa());
		viewNew.setCdRepresentante(view.getCdRepresentante());
		viewNew.setDtEmissao(view.getDtEmissao());
		viewNew.setDtRecebimento(view.getDtRecebimento());
		viewNew.setNmPessoa(view.getNmPessoa());
		viewNew.setNmRepresentante(view.getNmRepresentante());
		
		return viewNew;
	}

	/**
	 * Converts a quantity from the input unit to the output unit, returning it unchanged when both
	 * units are equal.
	 */
	private Double converteValor(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Double quantidade) {
		if (unidadeMedidaEntrada.equals(unidadeMedidaSaida)) {
			return quantidade;
		}
		// The null test comes first so the zero test never unboxes a null Double; null and zero
		// skip the factor lookup because they convert to themselves.
		if (quantidade == null || quantidade == 0) {
			return quantidade;
		}
		return fatorConversaoBO.converteValor(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade);
	}

	/**
	 * A null unit on either side answers false, so callers keep the row's own quantity and unit;
	 * equal units answer true without asking FatorConversaoBO.
	 */
	private boolean existeConversao(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida) {
		if (unidadeMedidaEntrada == null || unidadeMedidaSaida == null) {
			return false;
		}
		if (unidadeMedidaEntrada.equals(unidadeMedidaSaida)) {
			return true;
		}
		return fatorConversaoBO.existeFatorConversao(unidadeMedidaEntrada, unidadeMedidaSaida);
	}
}

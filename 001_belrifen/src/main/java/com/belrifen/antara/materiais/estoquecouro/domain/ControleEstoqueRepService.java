/*
 * Builds the stock control report. Rows come from ControleEstoqueRepDAO, and each row is linked to
 * the filter and filled with its batch, production order and shipment lot. Rows the filter rejects
 * are dropped; the rest are valued by CalculadorValorControleEstoqueRep and converted to the
 * filter's unit. Rows sharing a volume/product key may then be merged, after which the list is
 * sorted and wrapped in a result that computes totals. A separate public method adds each row's
 * lot taxes to its total value.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoquecouro.dao.ControleEstoqueRepDAO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ControleEstoqueRepService {

	@Resource
	private ControleEstoqueRepDAO controleEstoqueRepDAO;

	@Resource
	private CalculadorValorControleEstoqueRep calculadorValorControleEstoqueRep;

	@Resource(name = "FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	@Resource
	private DaoManager dao;

	public ControleEstoqueRepResult consultaControleEstoque(ControleEstoqueRepFilter filter) {

		// The DAO returns the raw rows, and every later step changes these same view objects in
		// place.
		List<ControleEstoqueRepView> views = controleEstoqueRepDAO.query(filter);

		// Rules must run before grouping, because grouping sums the quantities and values that
		// valuation and unit conversion have already set on each row.
		aplicarRegras(views, filter);

		// Grouping returns a new list built from a HashMap, so its order is arbitrary until
		// ordenar runs below.
		if (filter.getAgrupaPorVolume()) views = agrupaPorVolume(views);

		ordenar(views);

		ControleEstoqueRepResult result = new ControleEstoqueRepResult();
		result.setViews(views);
		// Totals are computed after grouping and sorting, so they cover the final rows.
		result.calcularTotais();

		return result;

	}

	private void aplicarRegras(List<ControleEstoqueRepView> result, ControleEstoqueRepFilter filter) {

		// Rejected rows are collected and removed after the loop, since removing from the list
		// during the for-each would throw ConcurrentModificationException.
		List<ControleEstoqueRepView> remover = new ArrayList<ControleEstoqueRepView>();

		for (ControleEstoqueRepView view : result) {

			// The filter is stored first because later steps read it back from the view: both the
			// lot lookup for production orders and the unit conversion call view.getFilter().
			view.setFilter(filter);

			updateDadosBatch(view);

			// Validity is checked after the batch data is filled in, and only rows that pass are
			// valued and converted.
			if (!filter.isValid(view)) {

				remover.add(view);

				continue;

			}

			calculadorValorControleEstoqueRep.updateValores(view);

			converterUnidade(view);

		}

		result.removeAll(remover);

	}

	private void updateDadosBatch(final ControleEstoqueRepView view) {

		// se possuir o batch original, as informações são obtidas a partir dele
		final Long idBatchAtualizacao = (view.getIdBatchOriginal() != null) ? view.getIdBatchOriginal() : view.getIdBatch();

		// carregando o batchOriginal
		if (view.getIdBatchOriginal() != null) {

			// When an original batch exists, it is kept on the view, and its id, not the current
			// batch's, drives the lot and order lookup below.
			final Batch batchOriginal = this.dao.load(Batch.class, view.getIdBatchOriginal());

			view.setBatchOriginal(batchOriginal);

		}

		updateDadosLoteExpedienteByIdBatch(view, idBatchAtualizacao);

	}

	private void updateDadosLoteExpedienteByIdBatch(final ControleEstoqueRepView view, final Long idBatch) {

		// A null id leaves the view's lot and order untouched, and so does any batch type other
		// than shipment lot or production order.
		if (idBatch != null) {

			final Batch batch = this.dao.load(Batch.class, idBatch);

			if (BatchType.LOTE_EXPEDIENTE == batch.getType()) {

				view.setLoteExpediente(((LoteExpedienteBatch)batch).getLoteExpediente());

			}
			else if (BatchType.ORDEM_PRODUCAO == batch.getType()) {

				final OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch)batch;

				view.setOrdemProducao(ordemProducaoBatch.getOrdemProducao());

				// For a production order, the lot is not read from the batch; it is picked through
				// the DAO, using the filter's supplier when one is set.
				final LoteExpediente loteExpediente = getLoteExpedienteMaiorRastreabilidadeOuMesmoFornecedor(view.getFilter(),
						ordemProducaoBatch);

				view.setLoteExpediente(loteExpediente);

			}

		}

	}

	private LoteExpediente getLoteExpedienteMaiorRastreabilidadeOuMesmoFornecedor(final ControleEstoqueRepFilter filter,
			final OrdemProducaoBatch ordemProducaoBatch) {

		// sem fornecedor no filtro, ou sem lote desse fornecedor, usa o lote de maior rastreabilidade
		if (filter.getFornecedor() != null) {

			LoteExpediente loteExpediente = this.controleEstoqueRepDAO.getLoteExpedienteDoFornecedor(filter.getFornecedor(),
					ordemProducaoBatch);

			if (loteExpediente != null) return loteExpediente;

		}

		return this.controleEstoqueRepDAO.getLoteExpedienteMaiorRastreabilidade(ordemProducaoBatch);

	}

	/**
	 * Converte unidade de medida do filtro.
	 *
	 * @param view
	 */
	private void converterUnidade(ControleEstoqueRepView view) {

		ControleEstoqueRepFilter filter = view.getFilter();

		// Conversion applies only when the filter names a unit and the row's management measure
		// type is "A"; other rows keep their own unit.
		if (filter.getUnMedConversao() != null && "A".equals(view.getDmTipoMedidaGerencial())) {

			Integer idUnidadeFiltro = filter.getUnMedConversao().getIdUnidadeMedida();
			// The row's unit id is saved before being overwritten below, because both conversions
			// need it as the source unit.
			Integer idUnidadeView = view.getIdUnidadeMedidaGerencial();
			// setando a unidade de conversão
			view.setIdUnidadeMedidaGerencial(idUnidadeFiltro);
			view.setCdUnidadeMedidaGerencial(filter.getUnMedConversao().getCdUnidadeMedida());

			// quantidade
			Double quantidadeGerencial = fatorConversaoBO.converteValores(idUnidadeView, idUnidadeFiltro,
					view.getQuantidadeGerencial()).doubleValue();
			// Quantity and unit price use separate FatorConversaoBO methods with the same source
			// and target units.
			view.setQuantidadeGerencial(quantidadeGerencial);

			// valor unitário
			Double vlUnitario = fatorConversaoBO.converteValorUnitario(idUnidadeView, idUnidadeFiltro, view.getVlUnitario())
					.doubleValue();
			view.setVlUnitario(vlUnitario);

		}

	}

	private void ordenar(List<ControleEstoqueRepView> result) {

		// Uses the views' natural ordering, which ControleEstoqueRepView must provide as a
		// Comparable.
		Collections.sort(result);

	}

	private List<ControleEstoqueRepView> agrupaPorVolume(List<ControleEstoqueRepView> result) {

		final Map<String, ControleEstoqueRepView> resultMap = new HashMap<String, ControleEstoqueRepView>();

		for (ControleEstoqueRepView view : result) {

			// The first row seen for a key becomes the aggregate object itself, so that input view
			// is modified rather than copied.
			final String key = view.getKeyAgrupamentoVolumeProduto(view);

			// Batch, order, lot, balance date and last movement are cleared once, on the first row
			// of each key, since a merged row cannot carry one row's values.
			if (resultMap.get(key) == null) {

				// nao deve mostrar informações específicas do batch
				view.setBatch(null);

				// nao deve mostrar o op
				view.setOrdemProducao(null);

				// nao deve mostrar o lote expediente
				view.setLoteExpediente(null);

				// nao deve mostrar a data do ultimo saldo
				view.setDtSaldo(null);

				// nao deve mostrar o ultimo movimento de estoque
				view.setDmOrigemUltimoMovimentoEstoque(null);

				// adicionando ao agrupamento
				resultMap.put(key, view);

			}
			else {

				final ControleEstoqueRepView agrupamento = resultMap.get(key);

				// Later rows add their quantities and values into the aggregate and pass their
				// receipt and stock-entry dates to its Menor setters; the later rows themselves
				// are dropped.
				agrupamento.somarQuantidades(view);
				agrupamento.somarValores(view);

				agrupamento.setDtRecebimentoBatchMenor(view.getDtRecebimentoBatch());
				agrupamento.setDtEntradaEstoqueBatchMenor(view.getDtEntradaEstoqueBatch());

			}

		}

		// The result has one row per key, in HashMap order; an empty input gives an empty list.
		return new ArrayList<ControleEstoqueRepView>(resultMap.values());

	}

	/**
	 * Este método calcula os valores dos produtos considerando os impostos que incidem nos LEAs.
	 * 
	 * @param list lista da view ControleEstoqueRepView
	 * @param indiceEconomico Índice econômico
	 * @return View ControleEstoqueRepView com o atributo vlTotal atualizado
	 */
	public List<ControleEstoqueRepView> calculaValoresComImpostos(final List<ControleEstoqueRepView> list,
			final IndiceEconomico indiceEconomico) {

		for (final ControleEstoqueRepView view : list) {

			// Rows without a shipment lot keep their total unchanged.
			if (view.getIdLoteExpediente() == null) continue;

			final LoteExpediente loteExpediente = this.dao.load(LoteExpediente.class, view.getIdLoteExpediente());

			Double vlTotal = view.getVlTotal();

			// Adds each tax of the lot for the given economic index. For example, a total of 100.0
			// with taxes of 10.5 and 2.25 ends at 112.75.
			for (final LoteExpedienteImposto imposto : loteExpediente.getLotesExpedientesImpostos(indiceEconomico)) {

				vlTotal = DecimalUtil.somar(3, vlTotal, imposto.getVlImposto());

			}

			view.setVlTotal(vlTotal);

		}

		// The same list is returned, with its views updated in place.
		return list;

	}

}

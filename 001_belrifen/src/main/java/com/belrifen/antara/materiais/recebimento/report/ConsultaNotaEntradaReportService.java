/*
 * Produces incoming-invoice report rows and, on a second path, a fat-report version of them. Rows
 * come from reportDAO; unless the filter is analytic, rows with the same invoice id, product and
 * supplier are merged by summing quantities and tax values. Unit, area and weight quantities are
 * then added through the conversion service. The fat path also replaces each row's managerial
 * quantity with raw-material totals looked up by item id, converts quantities to the filter's
 * weight unit, copies properties from a further query and wraps each row. Every step changes the
 * same view objects in place, so the order of the steps decides which values later steps read.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaFilter;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaGorduraView;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaMateriaPrimaView;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ConsultaNotaEntradaReportService  {

	/**
	 * Data source for all three queries: the main report rows, the raw-material rows and the fat
	 * rows, the last two looked up by item id.
	 */
	@Resource
	protected ConsultaNotaEntradaReportDAO reportDAO;

	/**
	 * Used both to test whether a factor between two units exists and to convert values, so each
	 * conversion below is guarded by a factor check first.
	 */
	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	protected ConversorUnidadeMedidaService conversorService;

	/**
	 * On an empty list it returns a new empty list and runs neither follow-up query. The item ids
	 * are taken once and reused for both follow-up queries. The raw-material override runs before
	 * unit conversion, and converteQtde already moves convertible managerial units to the weight
	 * unit, so the managerial branch of the later conversion then skips those rows.
	 */
	public List<ConsultaNotaEntradaGorduraView> buildReportGordura(final ConsultaNotaEntradaFilter filter) {
		final List<ConsultaNotaEntradaView> result = reportList(filter);
		if (CollectionsUtil.isNotEmpty(result)) {
			final Set<Integer> idsItensNotasFornecedores = extractIdsItemNotaFornecedor(result);
			updateQtItemGerencialByMateriaPrima(result, idsItensNotasFornecedores, filter);
			convertVlUnitarioQtdePrincipalResult(result, filter.getUnidadeMedidaPeso());
			return buildResultFromItemNotaFornecedorFrete(result, idsItensNotasFornecedores);
		}
		return new ArrayList<>();
	}

	/**
	 * Analytic mode keeps one row per DAO record; otherwise the rows are grouped first. Quantities
	 * are calculated after grouping, so a grouped row gets unit, area and weight values from its
	 * summed quantities rather than once per source row.
	 */
	public List<ConsultaNotaEntradaView> reportList(ConsultaNotaEntradaFilter filter) {
		List<ConsultaNotaEntradaView> result = reportDAO.query(filter);
		if(!filter.isAnalitico()){
			result = agrupaValoresNotaEntrada(result, filter);
		}
		calculaQuantidades(result, filter);
		return result;
	}

	/**
	 * The first row seen for a key becomes the accumulator, and it is the same object as in
	 * queryList, so input rows are changed in place and fields that are not summed keep the first
	 * row's values. Example: two rows with one key and qtItemPrincipal 2 and 3 leave one row with
	 * 5, summed at scale 6. HashMap order is arbitrary, hence the sort.
	 */
	public List<ConsultaNotaEntradaView> agrupaValoresNotaEntrada(List<ConsultaNotaEntradaView>queryList, ConsultaNotaEntradaFilter filter) {
		final Map<GenericKey, ConsultaNotaEntradaView> hash = new HashMap<>();
		for (final ConsultaNotaEntradaView queryView : queryList) {
			final GenericKey key = buildKey(queryView);
			ConsultaNotaEntradaView hashView = hash.get(key);
			if (hashView == null) {
				hashView = queryView;
			} else {
				hashView.setQtItemPrincipal(DecimalUtil.somar(6, hashView.getQtItemPrincipal(), queryView.getQtItemPrincipal()));
				hashView.setQtItemGerencial(DecimalUtil.somar(6, hashView.getQtItemGerencial(), queryView.getQtItemGerencial()));
				hashView.setVlItem(DecimalUtil.somar(6, hashView.getVlItem(), queryView.getVlItem()));
				hashView.setVlIpi(DecimalUtil.somar(6, hashView.getVlIpi(), queryView.getVlIpi()));
				hashView.setVlIcms(DecimalUtil.somar(6, hashView.getVlIcms(), queryView.getVlIcms()));
				hashView.setVlPis(DecimalUtil.somar(6, hashView.getVlPis(), queryView.getVlPis()));
				hashView.setVlCofins(DecimalUtil.somar(6, hashView.getVlCofins(), queryView.getVlCofins()));
				hashView.setVlImposto(DecimalUtil.somar(6, hashView.getVlImposto(), queryView.getVlImposto()));
				hashView.setVlIpiEstoque(DecimalUtil.somar(6, hashView.getVlIpiEstoque(), queryView.getVlIpiEstoque()));
				hashView.setVlDiferencaAliqIcms(DecimalUtil.somar(6, hashView.getVlDiferencaAliqIcms(), queryView.getVlDiferencaAliqIcms()));
				hashView.setVlSeguro(DecimalUtil.somar(6, hashView.getVlSeguro(), queryView.getVlSeguro()));
				hashView.setVlFrete(DecimalUtil.somar(6, hashView.getVlFrete(), queryView.getVlFrete()));
				hashView.setVlOutrasDespesas(DecimalUtil.somar(6, hashView.getVlOutrasDespesas(), queryView.getVlOutrasDespesas()));
				hashView.setVlImpostoImportacao(DecimalUtil.somar(6, hashView.getVlImpostoImportacao(), queryView.getVlImpostoImportacao()));
				hashView.setVlContribuicao(DecimalUtil.somar(6, hashView.getVlContribuicao(), queryView.getVlContribuicao()));
				hashView.setVlCsll(DecimalUtil.somar(6, hashView.getVlCsll(), queryView.getVlCsll()));
				hashView.setVlIssqn(DecimalUtil.somar(6, hashView.getVlIssqn(), queryView.getVlIssqn()));
				hashView.setVlPrevidenciaRural(DecimalUtil.somar(6, hashView.getVlPrevidenciaRural(), queryView.getVlPrevidenciaRural()));
				hashView.setVlSestSenat(DecimalUtil.somar(6, hashView.getVlSestSenat(), queryView.getVlSestSenat()));
			}
			hash.put(key, hashView);
		}
		List<ConsultaNotaEntradaView> result = new ArrayList<>(hash.values());
		ordenaLista(result);
		return result;
	}


	/**
	 * Sorts by building one string per view from company, receipt date, invoice number, supplier
	 * and item sequence, each left-padded with zeros to a fixed width, and comparing the strings.
	 * Padding makes numbers of different lengths line up: company 2 becomes "002" and 10 becomes
	 * "010", so 2 sorts first. The strings are rebuilt on every comparison.
	 */
	private void ordenaLista(List<ConsultaNotaEntradaView> result){
		Collections.sort(result, new Comparator<ConsultaNotaEntradaView>() {
	            @Override
	            public int compare(ConsultaNotaEntradaView o1, ConsultaNotaEntradaView o2) {

					final String str1 = StrUtil.lpad(o1.getCdEmpresa().toString(), 3, "0") +
										StrUtil.lpad(o1.getDtRecebimento().toString(), 10, "0") +
										StrUtil.lpad(o1.getNrNotaFiscalFornecedor().toString(), 15, "0") +
										StrUtil.lpad(o1.getCdFornecedor().toString(), 10, "0") +
										StrUtil.lpad(o1.getSqItemNotaFornecedor().toString(), 3, "0");

					final String str2 = StrUtil.lpad(o2.getCdEmpresa().toString(), 3, "0") +
										StrUtil.lpad(o2.getDtRecebimento().toString(), 10, "0") +
										StrUtil.lpad(o2.getNrNotaFiscalFornecedor().toString(), 15, "0") +
										StrUtil.lpad(o2.getCdFornecedor().toString(), 10, "0") +
										StrUtil.lpad(o2.getSqItemNotaFornecedor().toString(), 3, "0");

	                return str1.compareTo(str2);
	            }
	        });
	}


	/**
	 * The converted value is added to whatever the view already holds in each field, not assigned.
	 * A filter unit that is not set adds 0.
	 */
	private void calculaQuantidades(List<ConsultaNotaEntradaView> result, ConsultaNotaEntradaFilter filter) {
		for (ConsultaNotaEntradaView view : result) {
			view.setQtUnidade(DecimalUtil.somar(view.getQtUnidade(), calculaQuantidade(view, filter.getUnidadeMedidaUnidades())));
			view.setQtArea(DecimalUtil.somar(view.getQtArea(), calculaQuantidade(view, filter.getUnidadeMedidaArea())));
			view.setQtPeso(DecimalUtil.somar(view.getQtPeso(), calculaQuantidade(view, filter.getUnidadeMedidaPeso())));
		}
	}

	/**
	 * Tries the principal unit first and falls back to the managerial unit and quantity. Example:
	 * if the principal unit has no factor to the target but the managerial one does,
	 * qtItemGerencial is converted. A null target or no factor for either unit gives 0.
	 */
	private Number calculaQuantidade(ConsultaNotaEntradaView view, UnidadeMedida unidadeMedida) {
		if (unidadeMedida != null) {

			if (existeFatorConversao(view.getUnidadeMedidaPrincipal(), unidadeMedida)) {
				return conversorService.valorConvertido(view.getUnidadeMedidaPrincipal(), unidadeMedida, view.getQtItemPrincipal());
			} else if (existeFatorConversao(view.getUnidadeMedidaGerencial(), unidadeMedida)) {
				return conversorService.valorConvertido(view.getUnidadeMedidaGerencial(), unidadeMedida, view.getQtItemGerencial());
			}
		}
		return 0;
	}

	private boolean existeFatorConversao(UnidadeMedida unidadeEntrada, UnidadeMedida unidadeSaida) {
		return conversorService.existeFatorConversao(unidadeEntrada, unidadeSaida);
	}

	/**
	 * Rows from different invoice items that share invoice, product and supplier produce the same
	 * key and are merged.
	 */
	private GenericKey buildKey(ConsultaNotaEntradaView view) {

		// @formatter:off
		return new GenericKey(
						view.getIdNotaFiscalFornecedor(), 
						view.getCdProduto(), 
						view.getCdFornecedor());
		// @formatter:on 
	}

	/**
	 * Each raw-material row is converted to the weight unit before grouping, so rows that had
	 * different but convertible units end up in the same unit and can be summed.
	 */
	private void updateQtItemGerencialByMateriaPrima(List<ConsultaNotaEntradaView> result, Set<Integer> idsItensNotasFornecedores, ConsultaNotaEntradaFilter filter) {
		List<ConsultaNotaEntradaMateriaPrimaView> resultMateriaPrima = reportDAO.queryMateriaPrima(idsItensNotasFornecedores);
		HashMap<Integer, ConsultaNotaEntradaMateriaPrimaView> mapNotaEntradaMateriaPrima = new HashMap<>();
		for (ConsultaNotaEntradaMateriaPrimaView materiaPrimaView : resultMateriaPrima) {
			converteQtde(materiaPrimaView, filter.getUnidadeMedidaPeso());
			groupConsultaNotaMateriaPrimaSameIdItemFornecedor(mapNotaEntradaMateriaPrima, materiaPrimaView);
		}
		setQtdeItemGerencialConsultaNotaEntradaView(result, mapNotaEntradaMateriaPrima);
	}

	/**
	 * The first row for an item id is stored as it is; later rows are summed into it at scale 2
	 * only when their managerial unit equals the stored one, and otherwise dropped. Example:
	 * stored 100, a next row of 50 in the same unit gives 150, and a row in a unit with no factor
	 * to the weight unit is ignored.
	 */
	private void groupConsultaNotaMateriaPrimaSameIdItemFornecedor(HashMap<Integer, ConsultaNotaEntradaMateriaPrimaView> mapNotaEntradaMateriaPrima, ConsultaNotaEntradaMateriaPrimaView materiaPrimaView) {
		if(mapNotaEntradaMateriaPrima.containsKey(materiaPrimaView.getIdItemNotaFornecedor())){
			ConsultaNotaEntradaMateriaPrimaView consultaNotaMateriaPrima = mapNotaEntradaMateriaPrima.get(materiaPrimaView.getIdItemNotaFornecedor());
			if(consultaNotaMateriaPrima.getUnidadeMedidaGerencial().equals(materiaPrimaView.getUnidadeMedidaGerencial())){
				consultaNotaMateriaPrima.setQtQuilosEntrada(DecimalUtil.somar(consultaNotaMateriaPrima.getQtQuilosEntrada(), materiaPrimaView.getQtQuilosEntrada(), 2));
			}
		}else{
			mapNotaEntradaMateriaPrima.put(materiaPrimaView.getIdItemNotaFornecedor(), materiaPrimaView);
		}
	}

	/**
	 * Rows whose item id has no raw-material entry keep their original managerial quantity and
	 * unit.
	 */
	private void setQtdeItemGerencialConsultaNotaEntradaView(List<ConsultaNotaEntradaView> result,HashMap<Integer,ConsultaNotaEntradaMateriaPrimaView> mapNotaEntradaMateriaPrima){
		for(ConsultaNotaEntradaView view : result){
			for(ConsultaNotaEntradaMateriaPrimaView materiaPrimaView : mapNotaEntradaMateriaPrima.values() ){
					if(view.getIdItemNotaFornecedor().equals(materiaPrimaView.getIdItemNotaFornecedor())){
						view.setQtItemGerencial( materiaPrimaView.getQtQuilosEntrada());
						view.setUnidadeMedidaGerencial(materiaPrimaView.getUnidadeMedidaGerencial());

					}
			}
		}
	}

	/**
	 * Only the first fat row with a matching item id is copied into the view. Every report row
	 * yields one fat view, including rows with no match.
	 */
	private List<ConsultaNotaEntradaGorduraView> buildResultFromItemNotaFornecedorFrete(List<ConsultaNotaEntradaView> result, Set<Integer> idsItensNotasFornecedores) {
		List<ConsultaNotaEntradaView> resultItemNotaFornecedorFrete = reportDAO.queryGordura(idsItensNotasFornecedores);
		List<ConsultaNotaEntradaGorduraView> resultConsultaNotaEntradaGorduraView = new ArrayList<>();
		for (ConsultaNotaEntradaView view : result) {
			for (ConsultaNotaEntradaView viewGordura : resultItemNotaFornecedorFrete) {
				if (view.getIdItemNotaFornecedor().equals(viewGordura.getIdItemNotaFornecedor())) {
					view.updatePropertiesFromView(viewGordura);
					break;
				}
			}
			ConsultaNotaEntradaGorduraView gorduraView = new ConsultaNotaEntradaGorduraView();
			gorduraView.updatePropertiesFromNotaEntradaView(view);
			resultConsultaNotaEntradaGorduraView.add(gorduraView);
		}

		return resultConsultaNotaEntradaGorduraView;
	}

	/**
	 * The set removes repeated ids, so each item id is sent once to the follow-up queries.
	 */
	private Set<Integer> extractIdsItemNotaFornecedor(List<ConsultaNotaEntradaView> result) {

		Set<Integer> idsItensNotasFornecedores = new HashSet<>();

		for (ConsultaNotaEntradaView view : result)
			idsItensNotasFornecedores.add(view.getIdItemNotaFornecedor());

		return idsItensNotasFornecedores;
	}


	/**
	 * Does nothing when the unit already equals the target or no factor exists. Otherwise it
	 * converts the quantity and relabels the unit, and the grouping step then compares the
	 * relabeled unit.
	 */
	private void converteQtde(ConsultaNotaEntradaMateriaPrimaView view, UnidadeMedida unidadeMedidaSaida) {
			if(!view.getUnidadeMedidaGerencial().equals(unidadeMedidaSaida) && existeFatorConversao(view.getUnidadeMedidaGerencial(),unidadeMedidaSaida)){
					view.setQtQuilosEntrada(conversorService.valorConvertido(view.getUnidadeMedidaGerencial(), unidadeMedidaSaida, view.getQtQuilosEntrada()).doubleValue());
					view.setUnidadeMedidaGerencial(unidadeMedidaSaida);
			}
	}

	/**
	 * The principal quantity is converted from the principal unit to the target, while the unit
	 * price is passed through the conversion from the target back to the original principal unit.
	 * The principal unit is reassigned only after both calls, because both read it.
	 */
	private void convertVlUnitarioQtdePrincipalResult(List<ConsultaNotaEntradaView> result, UnidadeMedida unidadeMedidaSaida) {
			for (ConsultaNotaEntradaView view : result) {
				if(!view.getUnidadeMedidaPrincipal().equals(unidadeMedidaSaida) && existeFatorConversao(view.getUnidadeMedidaPrincipal(),unidadeMedidaSaida)){
					view.setQtItemPrincipal(conversorService.valorConvertido(view.getUnidadeMedidaPrincipal(), unidadeMedidaSaida, view.getQtItemPrincipal()).doubleValue());
					view.setVlUnitario(conversorService.valorConvertido(unidadeMedidaSaida, view.getUnidadeMedidaPrincipal(), view.getVlUnitario()).doubleValue());
					view.setUnidadeMedidaPrincipal(unidadeMedidaSaida);
				}
				if(!view.getUnidadeMedidaGerencial().equals(unidadeMedidaSaida) && existeFatorConversao(view.getUnidadeMedidaGerencial(),unidadeMedidaSaida)){
					view.setQtItemGerencial(conversorService.valorConvertido(view.getUnidadeMedidaGerencial(), unidadeMedidaSaida, view.getQtItemGerencial()).doubleValue());
					view.setUnidadeMedidaGerencial(unidadeMedidaSaida);
				}
			}
	}
}

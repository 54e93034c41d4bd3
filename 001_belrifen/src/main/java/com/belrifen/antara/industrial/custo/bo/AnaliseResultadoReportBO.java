/*
 * Builds the management result-analysis report in two forms: per invoice item and production
 * order, or per sales order and production order. Each public method loads rows from its DAO,
 * points each row at its production-order batch, and merges rows that share a key by summing their
 * quantities. It then fills the cost fields from closing-cost summaries fetched in a single call
 * by createListResumosCustosOP. A CalculaCustoBase strategy turns a summary cost into the row's
 * value: the item report passes it through unchanged, and the order report prorates it by shipped
 * quantity. buildView then converts quantities to the filter's unit, sorts them, and hands the
 * rows to AnaliseResultadoBuilder.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultado;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultadoFilter;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultadoPedidoFilter;
import com.belrifen.antara.industrial.custo.domain.ResumoCustoOP;
import com.belrifen.antara.industrial.custo.report.AnaliseResultadoBuilder;
import com.belrifen.antara.industrial.custo.report.AnaliseResultadoGerencialRepView;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService("AnaliseResultadoReportBO")
public class AnaliseResultadoReportBO {

	/**
	 * Used by buildView to check for and apply conversions between unit ids.
	 */
	@Resource
	private FatorConversaoBO fatorConversaoBO;

	/**
	 * Supplies the rows for the per-item report.
	 */
	@Resource(name = "analiseResultadoReportDAOImpl")
	private AnaliseResultadoReportDAO<AnaliseResultadoFilter> analiseResultadoReportDAO;

	/**
	 * Supplies the rows for the per-order report.
	 */
	@Resource(name = "analiseResultadoPedidoReportDAOImpl")
	private AnaliseResultadoReportDAO<AnaliseResultadoPedidoFilter> analiseResultadoPedidoReportDAO;

	@Resource(name = "analiseResultadoCarregamentoReportDAOImpl")
	private AnaliseResultadoReportDAO<AnaliseResultadoPedidoFilter> analiseResultadoCarregamentoReportDAOImpl;

	/**
	 * Returns the closing-cost summaries for a set of production-order ids and a company.
	 */
	@Resource
	private CustoIntegradoDAO custoIntegradoDAO;

	/**
	 * Returns null when the DAO finds no rows. Otherwise the returned view may still hold no rows,
	 * because every row can be filtered out below.
	 */
	public AnaliseResultadoGerencialRepView reportAnaliseResultadoGerencial(AnaliseResultadoFilter filter) throws AntaraException {
		List<AnaliseResultado> reportList = analiseResultadoReportDAO.reportList(filter);
		if (CollectionsUtil.isEmpty(reportList)) {
			return null;
		}
		// The production-order type filter applies only when no client, article or color filter is
		// set. Otherwise it stays null and no row is removed by type.
		TipoOrdemProducao tipoOrdemProducao = null;
		if (filter.getCliente() == null && filter.getArtigo() == null && filter.getCor() == null) {
			if (filter.getTipoOrdemProducao() != null) {
				tipoOrdemProducao = filter.getTipoOrdemProducao();
			}
		}
		// Holds the first row seen for each item-and-order key. Later rows with the same key only
		// add their quantities into that row.
		HashMap<String, AnaliseResultado> hashAnalise = new HashMap<>();
		// Runs before the loop and so also fetches costs for orders whose rows the loop later
		// drops.
		List<ResumoCustoOP> listResumosCustosOP = createListResumosCustosOP(reportList, filter.getEmpresa());
		// In the per-item report each row takes the order's summary cost as it is.
		CalculaCustoBase calculadora = new CalculaCustoBase() {
			public Double calcular(AnaliseResultado analiseResultado, OrdemProducao op, Double vlCusto) {
				return vlCusto;
			}
		};
		
		Iterator<AnaliseResultado> iterator = reportList.iterator();
		while (iterator.hasNext()) {
			AnaliseResultado analiseResultado = iterator.next();
			Batch batch = analiseResultado.getBatch();
			// createListResumosCustosOP already rewrote rows whose volume chain ends in a
			// production-order batch. Other chains are walked again here, which is how a
			// LOTE_EXPEDIENTE origin behind volumes is found.
			while (BatchType.VOLUME.equals(batch.getType())) {
				batch = ((VolumeBatch) batch).getBatchOrigem();
			}
			// remove os itens da nota do tipo LOTE EXPEDIENTE
			if (BatchType.LOTE_EXPEDIENTE.equals(batch.getType())) {
				// Removes the row from reportList itself, the list the DAO returned. Rows whose
				// batch is neither type stay in the list but never enter the map, so they are left
				// out of the report.
				iterator.remove();
				continue;
			} else if (BatchType.ORDEM_PRODUCAO.equals(batch.getType())) {
				OrdemProducao ordemProducao = ((OrdemProducaoBatch) batch).getOrdemProducao();
				// remove as OPs de tipo diferente do filtrado
				if (tipoOrdemProducao != null && !tipoOrdemProducao.equals(ordemProducao.getTipoOrdemProducao())) {
					iterator.remove();
					continue;
				}
				// Soma as quantidades das OPs com a mesma chave
				String key = buildKey(analiseResultado);
				// Only the two OP quantities are summed. All other fields keep the first row's
				// values. For example, rows with 10 and 5 for the same item and order become one
				// row with 15.
				if (hashAnalise.containsKey(key)) {
					hashAnalise.get(key).setQtPrincipalOp(analiseResultado.getQtPrincipalOp() + hashAnalise.get(key).getQtPrincipalOp());
					hashAnalise.get(key).setQtGerencialOp(analiseResultado.getQtGerencialOp() + hashAnalise.get(key).getQtGerencialOp());
					continue;
				} else {
					// Descriptive data and costs are set once per key, on the first row only, so
					// merging later rows never adds the cost twice.
					analiseResultado.setTxOrdemProducao(ordemProducao.toFormatedString());
					analiseResultado.setIdUnidadeMedidaGerencialOP(ordemProducao.getUnidadeMedidaGer().getIdUnidadeMedida());
					analiseResultado.setNmArtigoOP(ordemProducao.getArtigo().getNmDetalheCaracteristica());
					analiseResultado.setNmCorOP(ordemProducao.getCor() != null ? ordemProducao.getCor().getNmDetalheCaracteristica() : null);
					ResumoCustoOP resumoCustoOP = getResumoCustoOp(listResumosCustosOP, ordemProducao.getIdOrdemProducao());
					setValoresResumoCustoOP(analiseResultado, resumoCustoOP, calculadora);
				}
				hashAnalise.put(key, analiseResultado);
			}
		}

		return buildView(hashAnalise.values(), filter);

	}

	/**
	 * Each part is left-padded with zeros to width 50 before joining, so that parts up to that
	 * length cannot run together. For example, item "1" with order "23" and item "12" with order
	 * "3" give different keys.
	 */
	private String buildKey(AnaliseResultado analiseResultado) {
		String key = StrUtil.lpad(analiseResultado.getFormattedItemNota().toString(), 50, "0");
		key += StrUtil.lpad(analiseResultado.getFormattedNrOP(), 50, "0");
		return key;
	}

	/**
	 * Same padding scheme as buildKey, but with the sales-order text in place of the invoice item.
	 */
	private String buildKeyPedido(AnaliseResultado analiseResultado) {
		String key = StrUtil.lpad(analiseResultado.getTxPedidoVenda(), 50, "0");
		key += StrUtil.lpad(analiseResultado.getFormattedNrOP(), 50, "0");
		return key;
	}

	/**
	 * The unit check sits inside the loop, so an empty collection reaches the builder without
	 * error. Rows whose OP or invoice unit cannot be converted to the filter's unit go to
	 * listSemAnalise unchanged.
	 */
	private AnaliseResultadoGerencialRepView buildView(Collection<AnaliseResultado> hashAnalise, AnaliseResultadoFilter filter) {
		List<AnaliseResultado> listAnaliseResultado = new ArrayList<>();
		List<AnaliseResultado> listSemAnalise = new ArrayList<>();
		for (AnaliseResultado analiseResultado : hashAnalise) {
			if (filter.getUnidadeMedida() == null) {
				throw new BusinessRuleException(DefaultMessages.get("UNIDADE_MEDIDA") + " " + DefaultMessages.get("NAO_INFORMADO"));
			}
			if (existeConversao(analiseResultado, filter.getUnidadeMedida().getIdUnidadeMedida())) {
				// QtGerencialOp, QtPrincipalNf, QtExpedicaoOp and the invoice unit price are
				// converted. QtPrincipalOp is left in its original unit.
				Double qtGerencialOp = fatorConversaoBO.converteValores(analiseResultado.getIdUnidadeMedidaGerencialOP(), filter.getUnidadeMedida().getIdUnidadeMedida(), analiseResultado.getQtGerencialOp());
				Double qtPrincipalNf = fatorConversaoBO.converteValores(analiseResultado.getIdUnidadeMedidaGerencialNf(), filter.getUnidadeMedida().getIdUnidadeMedida(), analiseResultado.getQtPrincipalNf());
				Double qtExpedicaoOP = fatorConversaoBO.converteValores(analiseResultado.getIdUnidadeMedidaGerencialOP(), filter.getUnidadeMedida().getIdUnidadeMedida(), analiseResultado.getQtExpedicaoOp());
				Double vlUnitarioNf = fatorConversaoBO.converteValorUnitario(analiseResultado.getIdUnidadeMedidaGerencialNf(), filter.getUnidadeMedida().getIdUnidadeMedida(),
						analiseResultado.getVlUnitarioNf());

				analiseResultado.setQtGerencialOp(qtGerencialOp);
				analiseResultado.setQtPrincipalNf(qtPrincipalNf);
				analiseResultado.setVlUnitarioNf(vlUnitarioNf);
				// Must run before QtExpedicaoOp is overwritten, so the unconverted shipped
				// quantity is kept.
				analiseResultado.setQtExpedicaoOpOriginal(analiseResultado.getQtExpedicaoOp());
				analiseResultado.setQtExpedicaoOp(qtExpedicaoOP);
				listAnaliseResultado.add(analiseResultado);
			} else {
				listSemAnalise.add(analiseResultado);
			}
		}

		// Only the converted rows are sorted. listSemAnalise keeps the HashMap's iteration order.
		Collections.sort(listAnaliseResultado, new AnaliseResultadoReportComparator());

		return new AnaliseResultadoBuilder(listAnaliseResultado, listSemAnalise, filter).buildReportResult();
	}

	/**
	 * mesmaUnidade is tried first, so no conversion-factor lookup runs when both units already
	 * equal the target.
	 */
	private boolean existeConversao(AnaliseResultado analiseResultado, Integer idUnidadeTela) {
		return mesmaUnidade(analiseResultado, idUnidadeTela) || possuiConversao(analiseResultado, idUnidadeTela);
	}

	private boolean possuiConversao(AnaliseResultado analiseResultado, Integer idUnidadeTela) {
		// Both the OP unit and the invoice unit must each be convertible to the target.
		return verificaConversaoUnMed(analiseResultado.getIdUnidadeMedidaGerencialOP(), idUnidadeTela) && verificaConversaoUnMed(analiseResultado.getIdUnidadeMedidaGerencialNf(), idUnidadeTela);
	}

	private boolean mesmaUnidade(AnaliseResultado analiseResultado, Integer idUnidadeTela) {
		// Compares with intValue so that == compares numbers rather than Integer objects. A null
		// id here raises a NullPointerException.
		return analiseResultado.getIdUnidadeMedidaGerencialOP().intValue() == idUnidadeTela.intValue() && analiseResultado.getIdUnidadeMedidaGerencialNf().intValue() == idUnidadeTela.intValue();
	}

	private boolean verificaConversaoUnMed(Integer idIn, Integer idOut) {
		// A unit always counts as convertible to itself, without a lookup.
		if (idIn.intValue() == idOut.intValue()) {
			return true;
		} else {
			return fatorConversaoBO.existeFatorConversao(idIn, idOut);
		}
	}

	/**
	 * Relatório de analise de resultado por pedido 
	 */
	public AnaliseResultadoGerencialRepView reportAnaliseResultadoGerencialPedido(AnaliseResultadoPedidoFilter filter){
		// Returns null when the DAO finds no rows. Unlike the per-item report, there is no
		// LOTE_EXPEDIENTE or order-type filtering here.
		List<AnaliseResultado> reportList = analiseResultadoPedidoReportDAO.reportList(filter);
		if (CollectionsUtil.isEmpty(reportList)) {
			return null;
		}
		
		// Holds one row per sales-order-and-production-order key.
		Map<String, AnaliseResultado> mapAnalise = new HashMap<>();
		List<ResumoCustoOP> listResumosCustosOP = createListResumosCustosOP(reportList, filter.getEmpresa());
		
		// Runs after createListResumosCustosOP has replaced volume batches with their
		// production-order origin, so no chain walk is needed here. Rows still holding another
		// batch type are left out.
		for(AnaliseResultado analiseResultado : reportList){
			Batch batch = analiseResultado.getBatch();
			if(BatchType.ORDEM_PRODUCAO.equals(batch.getType())){
				OrdemProducao ordemProducao = ((OrdemProducaoBatch) batch).getOrdemProducao();
				// Soma os valores das OPs pelo pedido
				String key = buildKeyPedido(analiseResultado);
				// Shipped quantity is summed as well, because the calculator below prorates cost
				// by it.
				if(mapAnalise.containsKey(key)){
					mapAnalise.get(key).setQtPrincipalOp(analiseResultado.getQtPrincipalOp() + mapAnalise.get(key).getQtPrincipalOp());
					mapAnalise.get(key).setQtGerencialOp(analiseResultado.getQtGerencialOp() + mapAnalise.get(key).getQtGerencialOp());
					mapAnalise.get(key).setQtExpedicaoOp(analiseResultado.getQtExpedicaoOp() + mapAnalise.get(key).getQtExpedicaoOp());
					continue;
				} else {
					analiseResultado.setTxOrdemProducao(ordemProducao.toFormatedString());
					// The filter's unit must already be set, because it is read here before
					// buildView checks it. If the OP's main unit has the same measure type as the
					// filter's unit, that unit is used. Otherwise the OP's management unit is
					// used.
					if(ordemProducao.getUnidadeMedida().getDmTipoMedida().equals(filter.getUnidadeMedida().getDmTipoMedida())){
						analiseResultado.setIdUnidadeMedidaGerencialOP(ordemProducao.getUnidadeMedida().getIdUnidadeMedida());
					} else {
						analiseResultado.setIdUnidadeMedidaGerencialOP(ordemProducao.getUnidadeMedidaGer().getIdUnidadeMedida());
					}
					analiseResultado.setNmArtigoOP(ordemProducao.getArtigo().getNmDetalheCaracteristica());
					analiseResultado.setNmCorOP(ordemProducao.getCor() != null ? ordemProducao.getCor().getNmDetalheCaracteristica() : null);
				}
				mapAnalise.put(key, analiseResultado);
			}
		}
		
		// Prorates the order's total cost by shipped quantity. The unit cost is the total divided
		// by the order's shipped quantity, measured in the unit matching the filter's measure
		// type; it is then multiplied by the row's summed shipped quantity. For example, a cost of
		// 1000 over 200 shipped is 5 per unit, and a row that shipped 40 gets 200.
		CalculaCustoBase calculadora = new CalculaCustoBase() {
			public Double calcular(AnaliseResultado analiseResultado, OrdemProducao op, Double vlCusto) {
				Double qtExpedicao = 0.0;
				if(op.getUnidadeMedida().getDmTipoMedida().equals(filter.getUnidadeMedida().getDmTipoMedida())){
					qtExpedicao = op.getQtExpedicao();
				} else {
					qtExpedicao = op.getQtExpedicaoGer();
				}
				Double valorUnitarioOP = DecimalUtil.dividir(vlCusto, qtExpedicao, 10);
				return DecimalUtil.multiplicar(9, analiseResultado.getQtExpedicaoOp(), valorUnitarioOP);
			}
		};
		
		// Costs are applied only after all merging is done, so the prorating uses each key's total
		// shipped quantity rather than the first row's.
		for (Map.Entry<String, AnaliseResultado> entry : mapAnalise.entrySet()) {
			// The cast holds because only rows with a production-order batch were put in the map.
			OrdemProducao ordemProducao = ((OrdemProducaoBatch) entry.getValue().getBatch()).getOrdemProducao();
			ResumoCustoOP resumoCustoOP = getResumoCustoOp(listResumosCustosOP, ordemProducao.getIdOrdemProducao());
			setValoresResumoCustoOP(entry.getValue(), resumoCustoOP, calculadora);
		}
		
		return buildView(mapAnalise.values(), filter);
	}
	
	
	/**
	 * Points each row whose volume chain ends in a production-order batch at that batch and sets
	 * its order text. Rows with other origins keep their original batch. The HashSet keeps each
	 * order id once before the single DAO call.
	 */
	private List<ResumoCustoOP> createListResumosCustosOP(List<AnaliseResultado> reportList, Empresa empresa) {
		Set<Integer> idsOrdensProducoes = new HashSet<>();
		for (AnaliseResultado analiseResultado : reportList) {
			Batch batch = analiseResultado.getBatch();
			while (BatchType.VOLUME.equals(batch.getType())) {
				batch = ((VolumeBatch) batch).getBatchOrigem();
			}
			if (BatchType.ORDEM_PRODUCAO.equals(batch.getType())) {
				OrdemProducao ordemProducao = ((OrdemProducaoBatch) batch).getOrdemProducao();
				analiseResultado.setBatch(batch);
				analiseResultado.setTxOrdemProducao(ordemProducao.toFormatedString());
				idsOrdensProducoes.add(ordemProducao.getIdOrdemProducao());
			}
		}

		List<ResumoCustoOP> custosEncerramentosOPs = custoIntegradoDAO.getCustosEncerramentosOPs(idsOrdensProducoes, empresa);
		return custosEncerramentosOPs;
	}

	/**
	 * A null summary leaves every cost field unset. Otherwise all nine cost groups, each with
	 * average, replacement and last-purchase values, go through the same rule, using the summary's
	 * own production order.
	 */
	private void setValoresResumoCustoOP(AnaliseResultado analiseResultado, ResumoCustoOP resumoCustoOP, CalculaCustoBase regraCalculo) {
		if (resumoCustoOP != null) {
			analiseResultado.setVlCustoMedioMateriaPrima( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlCustoMedioMateriaPrima()));
			analiseResultado.setVlPrecoReposicaoMateriaPrima( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlPrecoReposicaoMateriaPrima()));
			analiseResultado.setVlUltimaCompraMateriaPrima( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlUltimaCompraMateriaPrima()));
			analiseResultado.setVlCustoMedioRecurtimento( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlCustoMedioRecurtimento()));
			analiseResultado.setVlPrecoReposicaoRecurtimento( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlPrecoReposicaoRecurtimento()));
			analiseResultado.setVlUltimaCompraRecurtimento( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlUltimaCompraRecurtimento()));
			analiseResultado.setVlCustoMedioAcabamento( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlCustoMedioAcabamento()));
			analiseResultado.setVlPrecoReposicaoAcabamento( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlPrecoReposicaoAcabamento()));
			analiseResultado.setVlUltimaCompraAcabamento( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlUltimaCompraAcabamento()));
			analiseResultado.setVlCustoMedioOperacional( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlCustoMedioOperacional()));
			analiseResultado.setVlPrecoReposicaoOperacional( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlPrecoReposicaoOperacional()));
			analiseResultado.setVlUltimaCompraOperacional( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlUltimaCompraOperacional()));
			analiseResultado.setVlCustoMedioOperacionalIndireta( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlCustoMedioOperacionalIndireto()));
			analiseResultado.setVlPrecoReposicaoOperacionalIndireta( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlPrecoReposicaoOperacionalIndireto()));
			analiseResultado.setVlUltimaCompraOperacionalIndireta( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlUltimaCompraOperacionalIndireto()));
			analiseResultado.setVlCustoMedioBeneficiamento( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlCustoMedioBeneficiamento()));
			analiseResultado.setVlPrecoReposicaoBeneficiamento( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlPrecoReposicaoBeneficiamento()));
			analiseResultado.setVlUltimaCompraBeneficiamento( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlUltimaCompraBeneficiamento()));
			analiseResultado.setVlCustoMedioDesvalorizacao( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlCustoMedioDesvalorizacao()));
			analiseResultado.setVlPrecoReposicaoDesvalorizacao( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlPrecoReposicaoDesvalorizacao()));
			analiseResultado.setVlUltimaCompraDesvalorizacao( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlUltimaCompraDesvalorizacao()));
			analiseResultado.setVlCustoMedioSubProduto( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlCustoMedioSubProduto()));
			analiseResultado.setVlPrecoReposicaoSubProduto( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlPrecoReposicaoSubProduto()));
			analiseResultado.setVlUltimaCompraSubProduto( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlUltimaCompraSubProduto()));
			analiseResultado.setVlCustoMedioDesvalorizacaoDesclassificacao( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlCustoMedioDesvalorizacaoDesclassificacao()));
			analiseResultado.setVlPrecoReposicaoDesvalorizacaoDesclassificacao( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlPrecoReposicaoDesvalorizacaoDesclassificacao()));
			analiseResultado.setVlUltimaCompraDesvalorizacaoDesclassificacao( regraCalculo.calcular(analiseResultado, resumoCustoOP.getOrdemProducao(), resumoCustoOP.getVlUltimaCompraDesvalorizacaoDesclassificacao()));
		}
	}

	/**
	 * Linear search that returns the first summary whose order id matches, or null if there is
	 * none. It is called once per merged row.
	 */
	private ResumoCustoOP getResumoCustoOp(List<ResumoCustoOP> listResumosCustosOP, Integer idOrdemProducao) {
		for (ResumoCustoOP custoOP : listResumosCustosOP) {
			if (custoOP.getOrdemProducao().getIdOrdemProducao().equals(idOrdemProducao)) {
				return custoOP;
			}
		}
		return null;
	}

	/**
	 * Strategy that turns one summary cost into the value stored on a row.
	 */
	private interface CalculaCustoBase {
		public Double calcular(AnaliseResultado analiseResultado, OrdemProducao op, Double vlCusto);
	}

}

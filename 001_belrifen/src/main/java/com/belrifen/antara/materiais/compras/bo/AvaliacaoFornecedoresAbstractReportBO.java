/*
 * Builds supplier evaluation report rows for a filter, with each row collecting one or more
 * shipment lots. queryAvaliacaoFornecedores runs the whole pipeline. It loads lot rows and merges
 * them into evaluations through the subclass's isEquals. Then it fills in subclass load-plan data,
 * classified products and integrated costs, and on request also values, by-products and class and
 * size charts. Every later step works on the same row objects, and each reads data stored on them
 * by earlier steps (lot id list, classified products), so the step order matters. Subclasses
 * provide the grouping rule and the load-plan data.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoDAO;
import com.belrifen.antara.industrial.custo.domain.ResumoCustoOP;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.TipoOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorClassificadosReportView;
import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorFilter;
import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorReportView;
import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorSubProdutosReportView;
import com.belrifen.antara.materiais.compras.report.DetalheCaracteristicaValorView;
import com.belrifen.antara.materiais.compras.report.GraficoAvaliacaoFornecedorDTO;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public abstract class AvaliacaoFornecedoresAbstractReportBO {

	@Resource
	protected DaoManager dao;

	@Resource (name = "ExpedienteBO")
	protected ExpedienteBO expedienteBO;

	@Resource
	protected AvaliacaoFornecedoresTotalClassificadoReportBO avaliacaoFornecedoresTotalClassificadoReportBO;

	@Resource (name = "TipoOrdemProducaoBO")
	protected TipoOrdemProducaoBO tipoOrdemProducaoBO;

	@Resource (name = "ProdutoBO")
	protected ProdutoBO produtoBO;

	@Resource (name = "OrdemProducaoBO")
	protected OrdemProducaoBO ordemProducaoBO;

	@Resource
	protected CustoIntegradoDAO custoIntegradoDAO;

	/**
	 * Called with the merged evaluations and the set of every lot id returned by the lot query,
	 * before classifications and costs are added.
	 */
	protected abstract void updateDadosPlanoCarga(List<AvaliacaoFornecedorReportView> avaliacoes, AvaliacaoFornecedorFilter filter, Set<Integer> idsLotesExpedientes);

	/**
	 * Decides whether a newly loaded lot row belongs to an existing evaluation, which sets how
	 * lots are grouped into report rows.
	 */
	protected abstract boolean isEquals(AvaliacaoFornecedorReportView avaliacao, AvaliacaoFornecedorReportView avaliacaoProcurada);

	protected abstract boolean agruparLotesExpedientes();


	@SuppressWarnings ("unchecked")
	public List<AvaliacaoFornecedorReportView> queryAvaliacaoFornecedores(AvaliacaoFornecedorFilter filter){
		List<AvaliacaoFornecedorReportView> result = new ArrayList<AvaliacaoFornecedorReportView>();

		//joga para a lista adicionando o id do lote a lista de ids
		Set<Integer> idsLotesExpedientes = queryIdsLotesExpedientesAdicionandoAvaliacoes(result, filter);

		if (CollectionsUtil.isNotEmpty(result)){
			updateDadosPlanoCarga(result, filter, idsLotesExpedientes);
			updateDadosClassificacoes(filter, result);

			if (filter.getImprimirValores() == SimNao.SIM) {
				updateValores(result, filter);
			}

			if (StringUtils.isNotEmpty(filter.getCdTipoOrdemProducaoSubProduto())) {
				updateDadosSubProdutos(filter, result);
			}
			if (filter.getImprimirGraficos() == SimNao.SIM) {
				updateDadosGrafico(result, filter);
			}
		}

		// Sorting runs after all steps, so chart grouping and value totals see the classified
		// lists in the order they were added. The report gets them ordered by product name.
		for (AvaliacaoFornecedorReportView row : result) {
			ordenaListaAvaliacoes(row.getTodosClassificados());
		}

		return result;
	}

	private void ordenaListaAvaliacoes(List<AvaliacaoFornecedorClassificadosReportView> list) {
		if (list == null) return;

		// Orders by product name with String.compareTo, which is case sensitive, so for example
		// "Z" sorts before "a".
		Collections.sort(list, new Comparator<AvaliacaoFornecedorClassificadosReportView>() {
			@Override
			public int compare(AvaliacaoFornecedorClassificadosReportView o1, AvaliacaoFornecedorClassificadosReportView o2) {
				return o1.getNmProduto().compareTo(o2.getNmProduto());
			}
		});
	}


	@SuppressWarnings ("unchecked")
	private Set<Integer> queryIdsLotesExpedientesAdicionandoAvaliacoes(List<AvaliacaoFornecedorReportView> listaAvaliacoes, AvaliacaoFornecedorFilter filter){
		List<AvaliacaoFornecedorReportView> queryResult = expedienteBO.queryLotesExpedientes(filter);
		Set<Integer> setIds = new HashSet<Integer>();
		if (queryResult.size() > 0) {
			for (AvaliacaoFornecedorReportView bean : queryResult) {
				setIds.add(bean.getIdLoteExpediente());
				AvaliacaoFornecedorReportView avaliacao = getAvaliacaoPorBean(bean, listaAvaliacoes);
				if (avaliacao == null) {
					listaAvaliacoes.add(bean);
					avaliacao = bean;
				}
				// Runs for new and merged rows alike, so even the first lot of a new evaluation is
				// recorded through addIdLoteExpediente.
				avaliacao.addIdLoteExpediente(bean.getIdLoteExpediente().toString());
			}
		}

		return setIds;
	}

	private void updateDadosClassificacoes(AvaliacaoFornecedorFilter filter, List<AvaliacaoFornecedorReportView> listaAvaliacoes){
		//chave = cdTipoOrdemProducao - estado da pele final
		Map<String, String> mapTiposClassificados = createMapTipoOpEstadoPeleFinal(filter);
		for (AvaliacaoFornecedorReportView avaliacao : listaAvaliacoes){
			if (CollectionsUtil.isNotEmpty(mapTiposClassificados.keySet())) {
				for (String cdTipoOrdemProducao : mapTiposClassificados.keySet()){
					// One query per evaluation per production order type, each appending to the
					// same all-classified list. The type's final state name from the map is passed
					// along with the type code.
					List<AvaliacaoFornecedorClassificadosReportView> classificados = avaliacaoFornecedoresTotalClassificadoReportBO.queryClassificados(avaliacao, avaliacao.getIdsLotesExpedientes(), cdTipoOrdemProducao, mapTiposClassificados.get(cdTipoOrdemProducao), filter);
					avaliacao.addToTodosClassificados(classificados);
				}
			}

			// Runs for every evaluation even when no production order type resolved, because costs
			// depend only on the evaluation's lots.
			updateCustosTotais(filter, avaliacao, filter.getEmpresa());
		}
	}

	private void updateCustosTotais(AvaliacaoFornecedorFilter filter, AvaliacaoFornecedorReportView avaliacao, Empresa empresa) {
		// Uses deveImprimirValores on the filter, a different check from the getImprimirValores
		// test in queryAvaliacaoFornecedores.
		if (filter.deveImprimirValores()){
			/*retorna string contendo ids de ops para serem usados
			 * na consulta de resumo de custos*/
			String idsOps = ordemProducaoBO.getIdsOrdensProducoesByRastreabilidadeLotesExpedientes(avaliacao.getIdsLotesExpedientes(), filter.getCdTipoOrdemProducao(false));

			// When no production order is traced from the lots, the evaluation's cost fields are
			// left untouched.
			if (StringUtils.isBlank(idsOps)) return;

			ResumoCustoOP resumoCustoOps = custoIntegradoDAO.getResumoCustoOPAgrupado(empresa, idsOps);
			// The cost type picks one of three families of grouped values: average cost,
			// replacement price or last purchase price. Any other cost type sets none of the seven
			// cost fields.
			if (TipoValorCusto.CUSTO_MEDIO == filter.getTipoValorCusto()){
				avaliacao.setVlCustoAcabamento(resumoCustoOps.getVlCustoMedioAcabamento());
				avaliacao.setVlCustoRecurtimento(resumoCustoOps.getVlCustoMedioRecurtimento());
				avaliacao.setVlCustoBeneficiamento(resumoCustoOps.getVlCustoMedioBeneficiamento());
				avaliacao.setVlCustoDesclassificacao(resumoCustoOps.getVlCustoMedioDesclassificacao());
				avaliacao.setVlCustoMateriaPrima(resumoCustoOps.getVlCustoMedioMateriaPrima());
				avaliacao.setVlCustoOperacional(resumoCustoOps.getVlCustoMedioOperacional());
				avaliacao.setVlCustoSubProduto(resumoCustoOps.getVlCustoMedioSubProduto());
			}else if (TipoValorCusto.VALOR_REPOSICAO == filter.getTipoValorCusto()){
				avaliacao.setVlCustoAcabamento(resumoCustoOps.getVlPrecoReposicaoAcabamento());
				avaliacao.setVlCustoRecurtimento(resumoCustoOps.getVlPrecoReposicaoRecurtimento());
				avaliacao.setVlCustoBeneficiamento(resumoCustoOps.getVlPrecoReposicaoBeneficiamento());
				avaliacao.setVlCustoDesclassificacao(resumoCustoOps.getVlPrecoReposicaoDesclassificacao());
				avaliacao.setVlCustoMateriaPrima(resumoCustoOps.getVlPrecoReposicaoMateriaPrima());
				avaliacao.setVlCustoOperacional(resumoCustoOps.getVlPrecoReposicaoOperacional());
				avaliacao.setVlCustoSubProduto(resumoCustoOps.getVlPrecoReposicaoSubProduto());
			}else if (TipoValorCusto.VALOR_ULTIMA_COMPRA == filter.getTipoValorCusto()){
				avaliacao.setVlCustoAcabamento(resumoCustoOps.getVlUltimaCompraAcabamento());
				avaliacao.setVlCustoRecurtimento(resumoCustoOps.getVlUltimaCompraRecurtimento());
				avaliacao.setVlCustoBeneficiamento(resumoCustoOps.getVlUltimaCompraBeneficiamento());
				avaliacao.setVlCustoDesclassificacao(resumoCustoOps.getVlUltimaCompraDesclassificacao());
				avaliacao.setVlCustoMateriaPrima(resumoCustoOps.getVlUltimaCompraMateriaPrima());
				avaliacao.setVlCustoOperacional(resumoCustoOps.getVlUltimaCompraOperacional());
				avaliacao.setVlCustoSubProduto(resumoCustoOps.getVlUltimaCompraSubProduto());
			}
		}
	}

	protected Map<String, String> createMapTipoOpEstadoPeleFinal(AvaliacaoFornecedorFilter filter) {
		Set<String> cdTiposOp = filter.getCdsTipoOrdemProducao();
		// A LinkedHashMap keeps the filter set's iteration order, so classified products are
		// queried in that order.
		Map<String, String> mapTipoOpEstadoPeleFinal = new LinkedHashMap<String, String>();
		if (CollectionsUtil.isNotEmpty(cdTiposOp)) {
			//cria mapa chave = cdTipoOrdemProducao - estado da pele final
			for (String cdTipoOp : cdTiposOp) {
				TipoOrdemProducao tipoOp = tipoOrdemProducaoBO.getByCdTipoOrdemProducao(cdTipoOp);
				// Codes with no matching production order type are skipped, so the map can hold
				// fewer entries than the filter set.
				if (tipoOp != null)
					mapTipoOpEstadoPeleFinal.put(cdTipoOp, tipoOp.getEstadoPeleFinal().getNmDetalheCaracteristica());
			}
		}

		return mapTipoOpEstadoPeleFinal;
	}


	protected AvaliacaoFornecedorReportView getAvaliacaoPorBean(AvaliacaoFornecedorReportView avaliacaoProcurada, List<AvaliacaoFornecedorReportView> avaliacoes) {
		// Linear scan returning the first match, so the merge loop costs grows with lots times
		// evaluations.
		for (AvaliacaoFornecedorReportView avaliacao : avaliacoes) {
			if (isEquals(avaliacao, avaliacaoProcurada)) {
				return avaliacao;
			}
		}
		return null;
	}


	public void updateValores(List<AvaliacaoFornecedorReportView> avaliacoes, AvaliacaoFornecedorFilter filter) {
		for (AvaliacaoFornecedorReportView avaliacao : avaliacoes) {
			// Totals are reset before summing, so calling this again on the same rows does not
			// double count.
			avaliacao.setVlTotalEntrada(0D);
			avaliacao.setQtTotalGerencialClassificacoesOpGancheira(0D);
			avaliacao.setQtTotalGerencialClassificacoesDemaisOPs(0D);
			if (avaliacao.possuiClassificados()) {
				for (AvaliacaoFornecedorClassificadosReportView classificado : avaliacao.getTodosClassificados()) {
					if (classificado.isClassificacaoGancheira()) {
						// The gancheira update runs before its totals are read, so the amounts
						// added below are the ones that call left on the classified row.
						avaliacaoFornecedoresTotalClassificadoReportBO.updateValoresGancheira(classificado, avaliacao.getCdFornecedor(), avaliacao.getIdsLotesExpedientes(), filter);
						avaliacao.addVlTotalEntrada(classificado.getVlTotalPreDeterminado());
						avaliacao.addQtTotalGerencialClassificacoesOpGancheira(classificado.getQtGerencial());
					} else {
						// Non-gancheira rows add only quantity to the other-orders total, never to
						// the entry value.
						avaliacaoFornecedoresTotalClassificadoReportBO.updateValores(classificado, filter);
						avaliacao.addQtTotalGerencialClassificacoesDemaisOPs(classificado.getQtGerencial());
					}
				}
			}
		}
	}


	private void updateDadosSubProdutos(AvaliacaoFornecedorFilter filter,
			List<AvaliacaoFornecedorReportView> avaliacoes) {
		for (AvaliacaoFornecedorReportView avaliacao : avaliacoes) {
			List<AvaliacaoFornecedorSubProdutosReportView> subProdutos = querySubProdutos(filter, avaliacao.getIdsLotesExpedientes());
			avaliacao.addSubProdutos(subProdutos);

			// Percentages are recalculated after the new by-products are added, so they include
			// this query's rows.
			avaliacao.updatePercentuaisSubProdutos();
		}
	}


	@SuppressWarnings ("unchecked")
	private List<AvaliacaoFornecedorSubProdutosReportView> querySubProdutos(AvaliacaoFornecedorFilter filter, String idsLotesExpedientes) {
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		// Example: qtPrincipal 200 with peLoteExpediente 25 gives 200 * 25 / 100 = 50.
		hql.append("      ,(supr.qtPrincipal * rast.peLoteExpediente / 100) as qtPrincipal ");
		hql.append("      ,(supr.qtGerencial * rast.peLoteExpediente / 100) as qtGerencial ");
		hql.append("      ,unpr.cdUnidadeMedida as cdUnidadePrincipal ");
		hql.append("      ,unge.cdUnidadeMedida as cdUnidadeGerencial ");
		if (filter.deveImprimirValores()) {
			// This column holds a scaled total, not a unit price. It is turned into a unit value
			// after the query runs.
			hql.append("      ,(moemo.valorCustoIntegradoPrecoReposicao * rast.peLoteExpediente / 100) as vlPreDeterminadoUnitario ");
		}
		hql.append("from SubProduto as supr ");
		hql.append("inner join supr.ordemProducao as orpr ");
		hql.append("inner join orpr.aberturaOP as aber ");
		hql.append("inner join aber.ordemProducaoBatch as batc ");
		hql.append("inner join batc.rastreabilidade as rast ");
		hql.append("inner join rast.loteExpediente rastLoex ");
		hql.append("inner join supr.produto as prod ");
		hql.append("inner join supr.unidadeMedida as unpr ");
		hql.append("inner join supr.unidadeMedidaGer as unge ");
		// These joins must stay tied to the same flag as the value column and the index filter,
		// since moemo and inec exist only when joined.
		if (filter.deveImprimirValores()) {
			hql.append("inner join supr.movimentoEstoque as moes ");
			hql.append("inner join moes.movimentosEstoquesMoedas as moemo ");
			hql.append("inner join moemo.parametroIndexador as pain ");
			hql.append("inner join pain.indiceEconomico as inec ");
		}
		hql.append("where 1=1 ");

		parser.parse("rastLoex.idLoteExpediente", idsLotesExpedientes, true);
		hql.append(" and ").append(parser.hql()).append(" ");

		// A fresh parser keeps the outer lot condition from being appended again inside the
		// subquery.
		parser = new HQLRangeParser();
		if (filter.deveImprimirValores()) {
			hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}
		// The subquery keeps only production orders linked by batch to the same lots and of the
		// by-product order type from the filter. Its orpr alias is its own.
		hql.append("and orpr.idOrdemProducao in ( ");
		hql.append("	select orpr.idOrdemProducao from BatchRastreabilidade as bara ");
		hql.append("	inner join bara.loteExpediente as loex ");
		hql.append("	inner join bara.batch as baraBat ");
		hql.append(	"	,OrdemProducaoBatch as opba ");
		hql.append(	"	inner join opba.ordemProducao as orpr ");
		hql.append(	"	inner join orpr.tipoOrdemProducao tiop ");
		hql.append(	"	where 1=1 ");
		hql.append(	"	and opba.idBatch = baraBat.idBatch ");
		parser.parse("loex.idLoteExpediente", idsLotesExpedientes, true);
		parser.parse("tiop.cdTipoOrdemProducao", filter.getCdTipoOrdemProducaoSubProduto(), false);
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(") ");
		List<AvaliacaoFornecedorSubProdutosReportView> queryResult = dao.namedQuery(AvaliacaoFornecedorSubProdutosReportView.class, hql.toString(), parameters);
		for (AvaliacaoFornecedorSubProdutosReportView view : queryResult) {
			Double vlTotal = view.getVlPreDeterminadoUnitario();
			Double qtGerencial = view.getQtGerencial();
			Double vlUnitario = 0D;
			// Divides the scaled total by the scaled managerial quantity at scale 16. Example:
			// total 150 and quantity 50 give 3. A null total, null quantity or zero quantity sets
			// the unit value to 0.
			if (vlTotal != null && qtGerencial != null && DecimalUtil.isValorDiferente(qtGerencial, 0D, 0D)) {
				vlUnitario = DecimalUtil.dividir(vlTotal, qtGerencial, 16);
			}
			view.setVlPreDeterminadoUnitario(vlUnitario);
		}
		return queryResult;
	}

	protected void updateDadosGrafico(List<AvaliacaoFornecedorReportView> avaliacoes, AvaliacaoFornecedorFilter filter) {
		// The product cache is shared by every evaluation, so each product code is loaded at most
		// once per call.
		Map<String, Produto> produtos = new HashMap<String, Produto>();
		Set<String> tiposOpGrafico = filter.getCdsTipoOrdemProducaoOutras();
		for (AvaliacaoFornecedorReportView avaliacaoFornecedorReportView : avaliacoes) {

			List<DetalheCaracteristicaValorView> dadosAgrupadosTamanho = new ArrayList<DetalheCaracteristicaValorView>();
			List<DetalheCaracteristicaValorView> dadosAgrupadosClasse = new ArrayList<DetalheCaracteristicaValorView>();

			List<AvaliacaoFornecedorClassificadosReportView> classificados = avaliacaoFornecedorReportView.getTodosClassificados();
			if (CollectionsUtil.isNotEmpty(classificados)) {
				for (AvaliacaoFornecedorClassificadosReportView classificado : classificados) {
					// Only classified rows with a quantity and an order type from the filter's
					// other-types set count toward the charts.
					if (classificado.getQtGerencial() != null && tiposOpGrafico.contains(classificado.getCdTipoOp())) {
						DetalheCaracteristica classe = getClasseFromProduto(produtos, classificado.getCdProduto());
						DetalheCaracteristica tamanho = getTamanhoFromProduto(produtos, classificado.getCdProduto());
						adicionaAtualizaDetalheCaracteristica(dadosAgrupadosClasse, classe, classificado.getQtGerencial());
						adicionaAtualizaDetalheCaracteristica(dadosAgrupadosTamanho, tamanho, classificado.getQtGerencial());
					}
				}

				// Both groupings are sorted by characteristic order before being turned into chart
				// points of value then name.
				ordenaLista(dadosAgrupadosClasse);
				ordenaLista(dadosAgrupadosTamanho);

				List<Object[]> dadosGraficoClasse = new ArrayList<Object[]>();
				for (DetalheCaracteristicaValorView view : dadosAgrupadosClasse) {
					dadosGraficoClasse.add(new Object[]{view.getValor(), view.getNmDetalheCaracteristica()});
				}

				List<GraficoAvaliacaoFornecedorDTO> dtoClasse = new ArrayList<GraficoAvaliacaoFornecedorDTO>();
				dtoClasse.add(new GraficoAvaliacaoFornecedorDTO(dadosGraficoClasse));
				// Each chart gets a single DTO holding all its points. Evaluations with no
				// classified rows keep whatever chart data they already had.
				avaliacaoFornecedorReportView.setDadosGraficoClasses(dtoClasse);

				List<Object[]> dadosGraficoTamanho = new ArrayList<Object[]>();
				for (DetalheCaracteristicaValorView view : dadosAgrupadosTamanho) {
					dadosGraficoTamanho.add(new Object[]{view.getValor(), view.getNmDetalheCaracteristica()});
				}

				List<GraficoAvaliacaoFornecedorDTO> dtoTamanho = new ArrayList<GraficoAvaliacaoFornecedorDTO>();
				dtoTamanho.add(new GraficoAvaliacaoFornecedorDTO(dadosGraficoTamanho));
				avaliacaoFornecedorReportView.setDadosGraficoTamanhos(dtoTamanho);

			}
		}
	}

	private void adicionaAtualizaDetalheCaracteristica(List<DetalheCaracteristicaValorView> lista, DetalheCaracteristica car, Double valor) {
		DetalheCaracteristicaValorView valorDetalhe = null;
		// A missing characteristic is grouped under "-" with order 0, so it sorts before positive
		// orders.
		String nmDetalheCaracteristica = car == null ? "-" : car.getNmDetalheCaracteristica();
		Integer nrOrdem = car == null ? 0 : car.getNrOrdem().intValue();
		for (DetalheCaracteristicaValorView view : lista) {
			// Grouping is by name only. Example: class "A" seen with 10 and then 5 gives one entry
			// valued 15.
			if (nmDetalheCaracteristica.equals(view.getNmDetalheCaracteristica())) {
				valorDetalhe = view;
			}
		}

		// Names stay unique in the list because a new entry is added only when no existing one
		// matches.
		if (valorDetalhe == null) {
			lista.add(new DetalheCaracteristicaValorView(nmDetalheCaracteristica, nrOrdem, valor));
		} else {
			valorDetalhe.setValor(valorDetalhe.getValor() + valor);
		}
	}

	private void ordenaLista(List<DetalheCaracteristicaValorView> list) {
		// Ascending by nrOrdem. Collections.sort is stable, so entries with equal order keep the
		// order they were first added.
		Collections.sort(list, new Comparator<DetalheCaracteristicaValorView>() {
			@Override
			public int compare(DetalheCaracteristicaValorView o1, DetalheCaracteristicaValorView o2) {
				return o1.getNrOrdem().compareTo(o2.getNrOrdem());
			}
		});
	}

	private DetalheCaracteristica getTamanhoFromProduto(Map<String, Produto> produtos, String cdProduto) {
		Produto produto = getProduto(produtos, cdProduto);
		// The second getProduto call is served from the cache. A missing product or size gives
		// null, which is charted as "-".
		if (produto != null && produto.getTamanho() != null) {
			return getProduto(produtos, cdProduto).getTamanho();
		}
		return null;
	}

	private DetalheCaracteristica getClasseFromProduto(Map<String, Produto> produtos, String cdProduto) {
		Produto produto = getProduto(produtos, cdProduto);
		// Same as for size: a missing product or class gives null, which is charted as "-".
		if (produto != null && produto.getClasse() != null) {
			return getProduto(produtos, cdProduto).getClasse();
		}
		return null;
	}

	private Produto getProduto(Map<String, Produto> produtos, String cdProduto) {
		Produto produto = null;
		// containsKey also caches null lookups, so a code with no product is not fetched again.
		if (! produtos.containsKey(cdProduto)) {
			produto = produtoBO.get(cdProduto);
			produtos.put(cdProduto , produto);
		} else {
			produto = produtos.get(cdProduto);
		}
		return produto;
	}
}

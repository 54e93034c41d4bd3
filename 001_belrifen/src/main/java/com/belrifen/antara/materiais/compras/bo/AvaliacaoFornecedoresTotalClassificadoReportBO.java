/*
 * Builds the rows of a supplier evaluation report that list classified products. It first collects
 * the ids of the expedient lots that match the filter. It then runs an HQL query over closed
 * production-order items traced back to those lots and merges the rows by product. When the filter
 * asks for values, it fills in unit values, and finally it sets each product's share of the total
 * managerial quantity. The value methods read idsItensEncerramentoOP, the comma list built while
 * grouping, so they only work on rows returned by queryClassificados.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoAvaliacaoFornecedorEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.industrial.custo.bo.BatchRastreabilidadeCustoIntegradoFilterService;
import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorClassificadosReportView;
import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorFilter;
import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorReportView;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class AvaliacaoFornecedoresTotalClassificadoReportBO {

	/**
	 * Runs the plan-load price query and the cost-movement aggregate queries used to fill unit
	 * values.
	 */
	@Resource
	protected DaoManager dao;

	@Resource(name = "ExpedienteBO")
	protected ExpedienteBO expedienteBO;

	/**
	 * Supplies an HQL fragment that restricts batches by the filter's company; it is appended to
	 * both cost-movement value queries against alias "batc".
	 */
	@Resource(name = "batchRastreabilidadeCustoIntegradoFilterServiceImpl")
	protected BatchRastreabilidadeCustoIntegradoFilterService batchRastreabilidadeCustoIntegradoFilterService;
	
	/**
	 * Runs both classification queries and fills their "<set>" placeholders from the lot id set.
	 */
	@Resource
	protected SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Rows come from HashMap values, so their order is not fixed. Unit values are filled only when
	 * filter.deveImprimirValores() is true, but percentages are always computed.
	 */
	public List<AvaliacaoFornecedorClassificadosReportView> queryAvaliacaoFornecedorClassificadosReportView(AvaliacaoFornecedorFilter filter, String cdTipoOrdemProducao) {
		// Lot ids joined with a trailing comma, for example lots 7 and 9 give "7,9,".
		String idsLotesExpedientesFiltrados = getIdsLotesExpedientes(filter);

		List<AvaliacaoFornecedorClassificadosReportView> classificados = this.queryClassificados(idsLotesExpedientesFiltrados, cdTipoOrdemProducao, filter);

		if (filter.deveImprimirValores()) {
			for (AvaliacaoFornecedorClassificadosReportView classificado : classificados) {
				// Gancheira rows take their real unit price from plan-load items, while the other
				// rows take both unit values from cost movements.
				if (classificado.isClassificacaoGancheira()) {
					this.updateValoresGancheira(classificado, idsLotesExpedientesFiltrados, filter);
				} else {
					this.updateValores(classificado, filter);
				}
			}
		}

		// Percentages only use qtGerencial, so they do not depend on the value step above.
		this.updatePercentuais(classificados);
		return classificados;
	}

	/**
	 * When no lot matches, this returns an empty string, which the next overload treats as no
	 * lots, so the report is empty.
	 */
	private String getIdsLotesExpedientes(AvaliacaoFornecedorFilter filter) {
		StringBuilder result = new StringBuilder();
		List<AvaliacaoFornecedorReportView> avaliacoes = this.expedienteBO.queryLotesExpedientes(filter);

		for (AvaliacaoFornecedorReportView avaliacao : avaliacoes) {
			result.append(avaliacao.getIdLoteExpediente()).append(",");
		}

		return result.toString();
	}

	/**
	 * Consulta realizada nas rastreabilidades dos encerramentos OPs e nas rastreabilidades das marcas dos itens dos encerramentos.
	 * 
	 * @param idsLotesExpedientes ids dos lotes de expediente separados por vírgula
	 * @param cdTipoOrdemProducao
	 * @param filter
	 * @return produtos classificados agrupados por produto
	 */
	protected List<AvaliacaoFornecedorClassificadosReportView> queryClassificados(String idsLotesExpedientes, String cdTipoOrdemProducao, AvaliacaoFornecedorFilter filter) {
		// A null view adds no supplier or product restriction. The "-" is echoed as the constant
		// tipoClassificado column of every row.
		return this.queryClassificados(null, idsLotesExpedientes, cdTipoOrdemProducao, "-", filter);
	}

	/**
	 * @param avaliacaoFornecedorReportView
	 * @param idsLotesExpedientes ids dos lotes de expediente separados por vírgula
	 * @param cdTipoOrdemProducao
	 * @param tipoClassificado valor informado na coluna tipoClassificado do resultado
	 * @param filter
	 * @return lista de produtos com sua descrição, unidade e quantidade, que possuem no mínimo uma classificação de outra op de acordo com
	 *         o tipo de ordem de produção informada como parâmetro.
	 */
	protected List<AvaliacaoFornecedorClassificadosReportView> queryClassificados(AvaliacaoFornecedorReportView avaliacaoFornecedorReportView, String idsLotesExpedientes, String cdTipoOrdemProducao, String tipoClassificado, AvaliacaoFornecedorFilter filter) {
		Set<Integer> lotes = null;
		// A blank string leaves lotes null. split drops trailing empty strings, so "7,9," gives
		// ["7","9"]. A non-numeric id throws NumberFormatException, and repeated ids collapse in
		// the set.
		if (StringUtils.isNotBlank(idsLotesExpedientes)) {
			String[] ids = idsLotesExpedientes.split(",");
			lotes = new HashSet<Integer>();
			for (String id : ids) {
				lotes.add(new Integer(id));
			}
		}
		
		return queryClassificados(avaliacaoFornecedorReportView, lotes, cdTipoOrdemProducao, tipoClassificado, filter);
	}

	protected List<AvaliacaoFornecedorClassificadosReportView> queryClassificados(AvaliacaoFornecedorReportView avaliacaoFornecedorReportView, Set<Integer> idsLotesExpedientes, String cdTipoOrdemProducao, String tipoClassificado, AvaliacaoFornecedorFilter filter) {
		// Returns an immutable empty list before any query is built, so callers must not add to
		// it. Past this point the "<set>" conditions below are always appended.
		if (CollectionsUtil.isEmpty(idsLotesExpedientes)) {
			return Collections.emptyList();
		}

		ParametroPlanoCarga parametroPlanoCarga = filter.getParametroPlanoCarga();
		// Compares the whole type-code string of the plan-load parameter with the requested code
		// by equals, so a match requires identical strings.
		boolean isClassificacaoGancheira = (parametroPlanoCarga != null) && (parametroPlanoCarga.getCdsTiposOrdensProducao() != null) && (parametroPlanoCarga.getCdsTiposOrdensProducao().equals(cdTipoOrdemProducao));

		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		List<AvaliacaoFornecedorClassificadosReportView> queryResult = null;
		
		// Se for indicado para puxar da Marca Fornecedor
		if (SimNao.SIM.equals(filter.getRastreabilidadePelaMarca()) && !isClassificacaoGancheira) {
			/* ---------------------------------------------------------------------------------------------------------------
			 * O resultado dessa consulta serão os itens dos encerramentos que tiveram as marcas rastreadas 
			 * até o forncedor do expediente.
			 * -------------------------------------------------------------------------------------------------------------*/
			
			hql.append("select  ");
			// Both values are inlined as quoted literals rather than bound parameters, so their
			// single quotes are doubled first.
			hql.append("'").append(escapeHqlLiteral(cdTipoOrdemProducao)).append("' as cdTipoOp, ");
			hql.append("'").append(escapeHqlLiteral(tipoClassificado)).append("' as tipoClassificado, ");
			hql.append("'").append((isClassificacaoGancheira) ? "S" : "N").append("' as dmIsClassificacaoGancheira ");
			hql.append("     ,prod.cdProduto as cdProduto ");
			hql.append("     ,prod.nmProduto as nmProduto ");
			hql.append("     ,prod.unidadeMedida.cdUnidadeMedida as cdUnidadePrincipal ");
			hql.append("     ,prod.unidadeMedidaGerencial.cdUnidadeMedida as cdUnidadeGerencial ");
			hql.append("     ,itenop.idItemEncerramentoOP as idItemEncerramentoOP ");
			// In this path the quantities come directly from the brand row, with no lot percentage
			// applied.
			hql.append("     ,ieom.qtPrincipal as qtPrincipalNumber ");
			hql.append("     ,ieom.qtGerencial as qtGerencial ");
			hql.append("from ItemEncerramentoOPMarca as ieom  ");

			hql.append("inner join ieom.itemEncOP as itenop ");
			hql.append("inner join itenop.encerramentoOP as enop ");
			hql.append("inner join enop.ordemProducaoBatch as opbat ");
			hql.append("inner join opbat.rastreabilidade as rast ");
			
			hql.append("inner join rast.loteExpediente rastLoex ");
			hql.append("inner join rastLoex.expediente rastExpe ");
			hql.append("inner join rastExpe.pessoaFornecedor forn ");
			
			hql.append("inner join itenop.produto as prod ");

			// Fazer o join para que só as marcas do fornecedor selecionado sejam consideradas
			hql.append(" , MarcaFornecedor mafo ");
			// The theta join with MarcaFornecedor keeps only brand rows whose code belongs to the
			// supplier of the traced expedient.
			hql.append("where (ieom.cdMarcaFornecedor = mafo.cdMarcaFornecedor and forn = mafo.fornecedor) ");
			if (CollectionsUtil.isNotEmpty(idsLotesExpedientes)) {
				hql.append(" and rastLoex.idLoteExpediente in (<set>) ");
			}
			
			// Condicional para o padrão de pegar os itens das op's que foram de tal rastreabilidade
			// ----------------------------------------------------------------

			parser = new HQLRangeParser();

			// Correlated subquery: it keeps batches traced to the same lots whose order has the
			// requested type, and it also tests enop.dmSituacao from the outer query.
			hql.append("and opbat.idBatch in( ");
			hql.append("	select opba.idBatch  ");
			hql.append("	from BatchRastreabilidade as bara ");

			hql.append("	inner join bara.batch as batc ");

			hql.append("	inner join bara.loteExpediente as loex ");
			hql.append("	left join loex.pessoaFornecedor as fornLoex ");
			hql.append("	inner join loex.expediente as expe ");
			hql.append("	inner join expe.pessoaFornecedor as fornExpe ");

			hql.append("	,OrdemProducaoBatch as opba ");
			hql.append("	inner join opba.ordemProducao as orpr ");
			hql.append("	inner join orpr.tipoOrdemProducao as tiop ");

			hql.append("	where batc.idBatch = opba.idBatch ");
			hql.append("      and enop.dmSituacao='N' ");

			parser.parse("tiop.cdTipoOrdemProducao", cdTipoOrdemProducao, false);

			// Restricts to the expedient's supplier only when the view carries cdFornecedor.
			if ((avaliacaoFornecedorReportView != null) && (avaliacaoFornecedorReportView.getCdFornecedor() != null)) {
				hql.append("    and fornExpe.cdPessoa = :cdPessoaFornecedor");
				parameters.put("cdPessoaFornecedor", avaliacaoFornecedorReportView.getCdFornecedor());
			}
			
			hql.append(" and ").append(parser.hql()).append(" ");

			if (CollectionsUtil.isNotEmpty(idsLotesExpedientes)) {
				hql.append(" and loex.idLoteExpediente in (<set>) ");
			}

			hql.append(") ");
			// Both "<set>" placeholders are expanded from the same lot id set.
			queryResult = this.sessionQueryHelperService.find(AvaliacaoFornecedorClassificadosReportView.class, hql.toString(), parameters, idsLotesExpedientes);
			
		} else {
			hql.append("select  ");
			hql.append("'").append(escapeHqlLiteral(cdTipoOrdemProducao)).append("' as cdTipoOp, ");
			hql.append("'").append(escapeHqlLiteral(tipoClassificado)).append("' as tipoClassificado, ");
			hql.append("'").append((isClassificacaoGancheira) ? "S" : "N").append("' as dmIsClassificacaoGancheira ");
			hql.append("     ,prod.cdProduto as cdProduto ");
			hql.append("     ,prod.nmProduto as nmProduto ");
			hql.append("     ,prod.unidadeMedida.cdUnidadeMedida as cdUnidadePrincipal ");
			hql.append("     ,prod.unidadeMedidaGerencial.cdUnidadeMedida as cdUnidadeGerencial ");
			hql.append("     ,itenop.idItemEncerramentoOP as idItemEncerramentoOP ");
			// Scales item quantities by the lot's traceability percentage, for example quantidade
			// 200 with peLoteExpediente 25 gives 50.
			hql.append("     ,(itenop.quantidade * rast.peLoteExpediente / 100) as qtPrincipalNumber ");
			hql.append("     ,(itenop.quantidadeGerencial * rast.peLoteExpediente / 100) as qtGerencial ");
			hql.append("from EncerramentoOP as enop ");

			hql.append("inner join enop.ordemProducaoBatch as opbat ");
			hql.append("inner join opbat.rastreabilidade as rast ");
			hql.append("inner join rast.loteExpediente rastLoex ");
			hql.append("inner join enop.itensEncerramentosOps as itenop ");
			hql.append("inner join itenop.produto as prod ");
			hql.append("where 1=1 ");

			if (CollectionsUtil.isNotEmpty(idsLotesExpedientes)) {
				hql.append(" and rastLoex.idLoteExpediente in (<set>) ");
			}

			// Condicional para o padrão de pegar os itens das op's que foram de tal rastreabilidade
			// ----------------------------------------------------------------

			parser = new HQLRangeParser();

			hql.append("and opbat.idBatch in( ");
			hql.append("	select opba.idBatch  ");
			hql.append("	from  ");
			hql.append("	BatchRastreabilidade as bara ");
			hql.append("	inner join bara.batch as batc ");

			hql.append("	inner join bara.loteExpediente as loex ");
			hql.append("	left join loex.pessoaFornecedor as fornLoex ");
			hql.append("	inner join loex.expediente as expe ");
			hql.append("	inner join expe.pessoaFornecedor as fornExpe ");
			// prod2 is the lot's own product and is used only by the POR_PRODUTO restriction
			// below.
			hql.append("	inner join loex.produto prod2 ");

			hql.append("	,OrdemProducaoBatch as opba ");
			hql.append("	inner join opba.ordemProducao as orpr ");
			hql.append("	inner join orpr.tipoOrdemProducao as tiop ");

			hql.append("	where batc.idBatch = opba.idBatch ");
			hql.append("    and enop.dmSituacao='N' ");

			parser.parse("tiop.cdTipoOrdemProducao", cdTipoOrdemProducao, false);

			// Without a report view, no product restriction is added for the POR_PRODUTO
			// evaluation type. The product filter takes precedence over the supplier filter.
			if (TipoAvaliacaoFornecedorEnum.POR_PRODUTO.equals(filter.getTipoAvaliacaoFornecedorEnum()) && (avaliacaoFornecedorReportView != null)) {
				hql.append(" and prod2.cdProduto = :cdProduto ");
				parameters.put("cdProduto", avaliacaoFornecedorReportView.getCdProduto());
			} else if ((avaliacaoFornecedorReportView != null) && (avaliacaoFornecedorReportView.getCdFornecedor() != null)) {
				hql.append("    and fornExpe.cdPessoa = :cdPessoaFornecedor");
				parameters.put("cdPessoaFornecedor", avaliacaoFornecedorReportView.getCdFornecedor());
			}
			hql.append(" and ").append(parser.hql()).append(" ");

			if (CollectionsUtil.isNotEmpty(idsLotesExpedientes)) {
				hql.append(" and loex.idLoteExpediente in (<set>) ");
			}

			hql.append(") ");
			queryResult = this.sessionQueryHelperService.find(AvaliacaoFornecedorClassificadosReportView.class, hql.toString(), parameters, idsLotesExpedientes);
		}

		// Groups rows by cdProduto. The first row becomes the aggregate, and later rows append
		// their item id and add their quantities. For example, item 10 with qtGerencial 30 and
		// item 11 with 20, both for one product, give "10,11," and 50.
		Map<String, AvaliacaoFornecedorClassificadosReportView> resultMap = new HashMap<String, AvaliacaoFornecedorClassificadosReportView>();
		AvaliacaoFornecedorClassificadosReportView avaliacao = null;

		for (AvaliacaoFornecedorClassificadosReportView classificado : queryResult) {
			if (resultMap.containsKey(classificado.getCdProduto())) {
				avaliacao = resultMap.get(classificado.getCdProduto());
				// The same item id can reach several rows, such as several brands of one item, and
				// each occurrence is appended, so the list may repeat ids.
				avaliacao.setIdsItensEncerramentoOP(avaliacao.getIdsItensEncerramentoOP() + classificado.getIdItemEncerramentoOP().toString() + ",");
				avaliacao.setQtPrincipalNumber(DecimalUtil.somar(avaliacao.getQtPrincipalNumber(), classificado.getQtPrincipalNumber(), 0));
				avaliacao.setQtGerencial(DecimalUtil.somar(avaliacao.getQtGerencial(), classificado.getQtGerencial(), 4));
			} else {
				avaliacao = classificado;
				avaliacao.setIdsItensEncerramentoOP(avaliacao.getIdItemEncerramentoOP().toString() + ",");
			}

			resultMap.put(avaliacao.getCdProduto(), avaliacao);
		}

		List<AvaliacaoFornecedorClassificadosReportView> result = new ArrayList<AvaliacaoFornecedorClassificadosReportView>(resultMap.values());

		return result;
	}

	/**
	 * Doubles single quotes so an inlined value cannot close the HQL literal early;
	 * StringUtils.replace returns null for null input.
	 */
	private static String escapeHqlLiteral(String value) {
		return StringUtils.replace(value, "'", "''");
	}

	public void updateValoresGancheira(AvaliacaoFornecedorClassificadosReportView classificado, String idsLotesExpedientes, AvaliacaoFornecedorFilter filter) {
		// A null supplier means the price query adds no supplier restriction.
		this.updateValoresGancheira(classificado, null, idsLotesExpedientes, filter);
	}

	/**
	 * Reads plan-load prices for the row's order type and product within the given lots. Only the
	 * first returned row's real price is copied. The predetermined unit value is always recomputed
	 * afterwards from cost movements.
	 */
	public void updateValoresGancheira(AvaliacaoFornecedorClassificadosReportView classificado, Integer cdPessoaFornecedor, String idsLotesExpedientes, AvaliacaoFornecedorFilter filter) {
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();

		hql.append(" select distinct ");
		hql.append(" pcip.vlPrecoPreDeterminado as vlUnitarioPreDeterminado ");
		hql.append(" ,pcip.vlPrecoReal as vlUnitarioReal ");
		hql.append(" from PlanoCargaItemProduto as pcip ");
		hql.append(" inner join pcip.produto as prod ");
		hql.append(" inner join pcip.planoCargaItem as pcit ");
		hql.append(" inner join pcit.loteExpediente as loex ");
		hql.append(" inner join loex.expediente as expe ");
		hql.append(" inner join expe.pessoaFornecedor as fornExpe ");
		hql.append(" inner join pcit.ordemProducao as orpr ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");

		hql.append(" where 1=1 ");
		// The parser turns the comma-separated lot id string into an HQL condition on
		// loex.idLoteExpediente.
		parser.parse("loex.idLoteExpediente", idsLotesExpedientes, true);

		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append(" and tiop.cdTipoOrdemProducao = :cdTipoOrdemProducao ");
		parameters.put("cdTipoOrdemProducao", classificado.getCdTipoOp());
		
		if (cdPessoaFornecedor != null) {
			hql.append("    and fornExpe.cdPessoa = :cdPessoaFornecedor");
			parameters.put("cdPessoaFornecedor", cdPessoaFornecedor);
		}

		hql.append("    and prod.cdProduto = :cdProduto");
		parameters.put("cdProduto", classificado.getCdProduto());

		List<AvaliacaoFornecedorClassificadosReportView> queryResultList = this.dao.namedQuery(AvaliacaoFornecedorClassificadosReportView.class, hql.toString(), parameters);

		// With no matching plan-load row, vlUnitarioReal keeps whatever value it already had.
		if (CollectionsUtil.isNotEmpty(queryResultList)) {
			AvaliacaoFornecedorClassificadosReportView queryResult = queryResultList.get(0);

			if (queryResult != null) {
				classificado.setVlUnitarioReal(queryResult.getVlUnitarioReal());
			}

		}

		this.updateValorTotalPreDeterminado(classificado, filter);
	}

	/**
	 * For rows that are not gancheira, both unit values come from cost movements of the item ids
	 * gathered during grouping.
	 */
	public void updateValores(AvaliacaoFornecedorClassificadosReportView classificado, AvaliacaoFornecedorFilter filter) {
		this.updateValorTotalPreDeterminado(classificado, filter);
		this.updateValorTotalReal(classificado, filter);
	}

	/**
	 * Atualiza o valor de acordo com o que foi informado no filtro como índice econômico no parâmetro indexador e tipo de valor custo.
	 * 
	 * @param classificado
	 * @param filter
	 */
	private void updateValorTotalPreDeterminado(AvaliacaoFornecedorClassificadosReportView classificado, AvaliacaoFornecedorFilter filter) {
		HQLRangeParser parser = new HQLRangeParser();
		List<Object> listParams = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append("select ");
		// The cost type selects the value and quantity sums. Average cost divides total movement
		// value by movement quantity, while replacement and last-purchase multiply a unit price by
		// managerial quantity per row before summing.
		if (TipoValorCusto.CUSTO_MEDIO == filter.getTipoValorCusto()) {
			hql.append(" sum(moemo.vlMovimento), sum(moes.qtMovimento) ");
		} else if (TipoValorCusto.VALOR_REPOSICAO == filter.getTipoValorCusto()) {
			hql.append(" sum(moemo.vlReposicao * moes.qtMovimentoGer), sum(moes.qtMovimentoGer) ");
		} else if (TipoValorCusto.VALOR_ULTIMA_COMPRA == filter.getTipoValorCusto()) {
			hql.append(" sum(moemo.vlUltimaCompra * moes.qtMovimentoGer), sum(moes.qtMovimentoGer) ");
		}

		hql.append(" from ItemEncerramentoOP as itenop ");
		hql.append("inner join itenop.movimentoEstoque as moes ");
		hql.append("inner join moes.movimentosEstoquesMoedas as moemo ");
		hql.append("inner join moemo.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join itenop.encerramentoOP enop ");
		hql.append("inner join enop.ordemProducaoBatch batc ");
		hql.append("where inec.idIndiceEconomico = ? ");
		// The filter must carry an índice econômico; its id is the only positional parameter.
		listParams.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		// Limits the sums to the closed-order items merged into this product row.
		parser.parse("itenop.idItemEncerramentoOP", classificado.getIdsItensEncerramentoOP(), true);
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresa(), "batc"));

		Object[] valores = (Object[]) this.dao.uniqueResult(hql.toString(), listParams.toArray());

		// "valores       -> [ VALOR_TOTAL, QUANTIDADE_TOTAL]"
		if ((valores != null) && (valores.length == 2) && (valores[0] != null) && (valores[1] != null) && DecimalUtil.isValorDiferente(((Double) valores[1]), 0D, 0D)) {
			classificado.setVlUnitarioPreDeterminado(DecimalUtil.dividir((Double) valores[0], (Double) valores[1], 2));
		}
	}

	/**
	 * Atualiza o valor unitário real do produto seguindo a fórmula: <br/>
	 * ( Valor Total / Quantidade Total ).
	 * 
	 * @param classificado
	 * @param filter
	 */
	private void updateValorTotalReal(AvaliacaoFornecedorClassificadosReportView classificado, AvaliacaoFornecedorFilter filter) {
		// Real unit value is the outgoing ('S') cost total divided by the incoming ('E')
		// managerial quantity, for example 900 over 60 gives 15. A null total, a null quantity or
		// a zero quantity stores 0, replacing any earlier value.
		BigDecimal valorTotal = this.getValorTotal(classificado, filter);
		Double quantidadeTotal = this.getQuantidadeTotal(classificado);
		Double vlUnitario = 0D;

		if ((valorTotal != null) && (quantidadeTotal != null) && DecimalUtil.isValorDiferente(0D, quantidadeTotal, 0D)) {
			vlUnitario = DecimalUtil.dividir(valorTotal, quantidadeTotal, 16);
		}

		classificado.setVlUnitarioReal(vlUnitario);
	}

	private BigDecimal getValorTotal(AvaliacaoFornecedorClassificadosReportView classificado, AvaliacaoFornecedorFilter filter) {
		HQLRangeParser parser = new HQLRangeParser();
		StringBuilder hql = new StringBuilder();

		hql.append("select ");
		if (TipoValorCusto.CUSTO_MEDIO == filter.getTipoValorCusto()) {
			hql.append(" sum(mlcu.valorCustoMedio) ");
		} else if (TipoValorCusto.VALOR_REPOSICAO == filter.getTipoValorCusto()) {
			hql.append(" sum(mlcu.valorPrecoReposicao) ");
		} else if (TipoValorCusto.VALOR_ULTIMA_COMPRA == filter.getTipoValorCusto()) {
			hql.append(" sum(mlcu.valorUltimaCompra) ");
		}

		hql.append(" from MovimentoLoteCusto as mlcu ");
		hql.append("inner join mlcu.itemEncerramentoOP as itenop ");
		hql.append("inner join itenop.encerramentoOP enop ");
		hql.append("inner join enop.ordemProducaoBatch batc ");
		hql.append("where 1=1 ");
		hql.append(" and mlcu.sentido = 'S' ");
		hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresa(), "batc"));

		parser.parse("itenop.idItemEncerramentoOP", classificado.getIdsItensEncerramentoOP(), true);
		hql.append(" and ").append(parser.hql()).append(" ");

		// The sum is null when no movement matches, which updateValorTotalReal turns into a unit
		// value of 0.
		BigDecimal valor = (BigDecimal) this.dao.uniqueResult(hql.toString());

		return valor;
	}

	private Double getQuantidadeTotal(AvaliacaoFornecedorClassificadosReportView classificado) {
		HQLRangeParser parser = new HQLRangeParser();
		StringBuilder hql = new StringBuilder();

		hql.append("select ");
		hql.append(" sum(mlcu.qtMovimentoGer) ");
		hql.append(" from MovimentoLoteCusto as mlcu ");
		hql.append("inner join mlcu.itemEncerramentoOP as itenop ");
		hql.append("where 1=1 ");
		hql.append(" and mlcu.sentido = 'E' ");

		parser.parse("itenop.idItemEncerramentoOP", classificado.getIdsItensEncerramentoOP(), true);
		hql.append(" and ").append(parser.hql()).append(" ");

		Double quantidade = (Double) this.dao.uniqueResult(hql.toString());

		return quantidade;
	}

	/**
	 * Stores a fraction, not a percentage, for example quantities 30 and 70 give 0.3 and 0.7. Rows
	 * with null qtGerencial, or a zero total, keep their previous percentual.
	 */
	private void updatePercentuais(List<AvaliacaoFornecedorClassificadosReportView> classificados) {
		Double qtTotal = this.getQtTotalGerencial(classificados);
		for (AvaliacaoFornecedorClassificadosReportView classificado : classificados) {
			if ((classificado.getQtGerencial() != null) && (qtTotal > 0D)) {
				classificado.setPercentual(DecimalUtil.dividir(classificado.getQtGerencial(), qtTotal, 4));
			}
		}
	}

	private Double getQtTotalGerencial(List<AvaliacaoFornecedorClassificadosReportView> classificados) {
		Double total = 0D;

		for (AvaliacaoFornecedorClassificadosReportView classificado : classificados) {
			// Null quantities count as zero, so the total is never null.
			total = DecimalUtil.somar(4, total, (classificado.getQtGerencial() != null) ? classificado.getQtGerencial().doubleValue() : 0D);
		}
		return total;
	}
}

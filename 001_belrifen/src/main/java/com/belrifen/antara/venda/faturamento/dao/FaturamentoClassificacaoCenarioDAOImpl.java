/*
 * Runs the HQL queries for the billing-by-classification scenario report, each mapping its rows to
 * a DTO through the inherited namedQuery. Two of them yield produced quantity per batch and unit:
 * one counts classified hides in PelePreVolume, the other sums production-order closing items,
 * both limited by company, date range and an optional product code range. Two take a set of batch
 * ids, write it under a fresh SessionQueryHelper id, read it back through a subquery and delete it
 * once the query returns. The last sums daily operating cost per date, index rate and index.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.venda.faturamento.report.CenarioLoteExpedienteBatchDTO;
import com.belrifen.antara.venda.faturamento.report.ClassificacaoFaturamentoDTO;
import com.belrifen.antara.venda.faturamento.report.CustoFixoOperacionalDiarioPorDataDTO;
import com.belrifen.antara.venda.faturamento.report.CustoMateriaPrimaInsumoClassificacaoDTO;
import com.belrifen.antara.venda.faturamento.report.FaturamentoClassificacaoPorCenarioFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class  FaturamentoClassificacaoCenarioDAOImpl extends HibernateDaoManager implements FaturamentoClassificacaoCenarioDAO{
	/**
	 * Supplies the helper-table id, stores batch ids under it and deletes them after the
	 * batch-keyed queries.
	 */
	@Resource private SessionQueryHelperService sessionQueryHelperService;
	@Override
	public List <ClassificacaoFaturamentoDTO> consultaClassificacoesPeleAPele(FaturamentoClassificacaoPorCenarioFilter filter) {

		/*
		From dividido por: ['PelePreVolume', 'VolumeBatch'].
		O VolumeBatch é uma referência para fazer a ponte entre PelePreVolume e
		os produtos de peles classificadas.
		 */

		HQLRangeParser parser = new HQLRangeParser();

		HashMap<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();
			 // Each classified hide counts as one unit of produced quantity while its area adds to
			 // the managerial quantity: three hides of area 1.5, 2.0 and 2.5 on one batch and date
			 // give qtProduzido 3.0 and qtProduzidoGer 6.0.
			 hql.append("select CAST( count( ppvo ) AS double ) as qtProduzido ");
			 hql.append(", sum( ppvo.qtArea ) as qtProduzidoGer ");
			 hql.append(", voba.idBatch as idBatch ");
			 hql.append(", voba.dtCriacao as dtCriacao ");
			 hql.append(", prod as produtoBatch ");
			 hql.append(", prod.cdProduto as cdProdutoClassificado ");
			 hql.append(", prod.nmProduto as nmProdutoClassificado ");
			 hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
			 hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
			 hql.append(", unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
			 hql.append(", unmeg.idUnidadeMedida as idUnidadeMedidaGer ");
			 hql.append("from PelePreVolume as ppvo ");
			 hql.append("inner join ppvo.volumeBatchOrigem as pevoba ");
			 hql.append("inner join ppvo.preVolume as prvo ");
			 hql.append("inner join prvo.volume as volu ");
			 hql.append("inner join ppvo.sessaoClassificacaoVolume as scvl ");
			 hql.append("inner join scvl.classificacaoVolume as clvo ");
			 hql.append("inner join clvo.empresa as empr ");
			 // VolumeBatch is joined by a comma and tied to the hide in the where clause: its
			 // volume must be the pre-volume's volume and its source batch the hide's source
			 // batch, which takes the classified product from that batch.
			 hql.append(", VolumeBatch as voba ");
			 hql.append("inner join voba.produto as prod ");
			 hql.append("inner join prod.unidadeMedida as unme ");
			 hql.append("inner join prod.unidadeMedidaGerencial as unmeg ");
			 hql.append("where 1=1 ");
			 hql.append("and empr.cdEmpresa = :cdEmpresa ");
			 parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
			 hql.append("and voba.volume = volu ");
			 hql.append("and voba.batchOrigem = pevoba ");
			 // Temporary hide records are left out, so only saved classifications are counted.
			 hql.append(" and ppvo.temporaria = false ");
			 hql.append("and ppvo.dtClassificacao between :dtInicial and :dtFinal ");
			 parameters.put("dtInicial", filter.getDtInicio());
			 parameters.put("dtFinal", filter.getDtFinal());
			 hql.append("and clvo.dmTipoClassificacao = 'C' ");
			 // The product range filter is added only when product codes are given; otherwise
			 // every classified product of the company is included.
			 if (StringUtils.isNotEmpty(filter.getCdProdutos())) {
				 parser.parse("prod.cdProduto", filter.getCdProdutos(), false);
				 hql.append(" and " + parser.hql());
			 }
			
			 hql.append("group by voba.idBatch  ");
			 hql.append(", unme.cdUnidadeMedida ");
			 hql.append(", unme.idUnidadeMedida ");
			 hql.append(", unmeg.cdUnidadeMedida ");
			 hql.append(", unmeg.idUnidadeMedida ");

			 // Classification date is grouped but not selected, so a batch classified on two
			 // different dates returns two rows that the caller has to add up.
			 hql.append(", ppvo.dtClassificacao ");
			 hql.append(", voba.dtCriacao , ");
			 // The previous append ends with ", " so the generated group-by list for the Produto
			 // fields under alias prod follows it directly; the whole prod entity is selected, so
			 // its columns must all be grouped.
			 hql.append(createGroupByForBean(Produto.class, "prod"));
			 hql.append(" order by voba.idBatch ");

        return namedQuery(ClassificacaoFaturamentoDTO.class, hql.toString(), parameters);
	}
	
	@Override
	public List <ClassificacaoFaturamentoDTO> consultaClassificacoesPeloEncerramentoOP(FaturamentoClassificacaoPorCenarioFilter filter) {

		HQLRangeParser parser = new HQLRangeParser();

		HashMap<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();

		 // Produced quantity here is the sum of the closing items' quantities in both units
		 // instead of a hide count, so both methods fill the same ClassificacaoFaturamentoDTO
		 // shape.
		 hql.append("select sum ( iteo.quantidade ) as qtProduzido ");
		 hql.append("     , sum ( iteo.quantidadeGerencial ) as qtProduzidoGer ");
		 hql.append("     , batc.idBatch as idBatch ");
		 hql.append("     , batc.dtCriacao as dtCriacao ");
		 hql.append("     , prod as produtoBatch ");
		 hql.append("     , prod.cdProduto as cdProdutoClassificado ");
		 hql.append("     , prod.nmProduto as nmProdutoClassificado ");
		 hql.append("     , unme.cdUnidadeMedida as cdUnidadeMedida ");
		 hql.append("     , unme.idUnidadeMedida as idUnidadeMedida ");
		 hql.append("     , unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		 hql.append("     , unmeg.idUnidadeMedida as idUnidadeMedidaGer ");
		 hql.append("from ItemEncerramentoOP as iteo ");
		 hql.append("inner join iteo.batch as batc ");
		 hql.append("inner join iteo.produto as prod ");		 
		 hql.append("inner join prod.unidadeMedida as unme ");
		 hql.append("inner join prod.unidadeMedidaGerencial as unmeg ");
		 hql.append("inner join iteo.encerramentoOP as enop ");
		 hql.append("inner join enop.empresa as empr ");
		 hql.append("inner join enop.ordemProducaoBatch as opba ");
		 hql.append("inner join opba.ordemProducao as orpr ");
		 hql.append("inner join orpr.tipoOrdemProducao as tiop ");	
		 hql.append("where 1=1 ");	
		 hql.append("and empr.cdEmpresa = :cdEmpresa ");
		 parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		 // Only closings whose production order type carries encerramento type 'C' and whose
		 // closing has situation 'N' are summed, within the date range on the closing date.
		 hql.append("and tiop.dmTipoEncerramentoOP = 'C' ");
		 hql.append("and enop.dtEncerramento between :dtInicial and :dtFinal ");
		 parameters.put("dtInicial", filter.getDtInicio());
		 parameters.put("dtFinal", filter.getDtFinal());
		 hql.append("and enop.dmSituacao = 'N' ");
		 
		 if (StringUtils.isNotEmpty(filter.getCdProdutos())) {
			 parser.parse("prod.cdProduto", filter.getCdProdutos(), false);
			 hql.append(" and " + parser.hql());
		 }
		 hql.append(" group by batc.idBatch ");
		 hql.append(", unme.cdUnidadeMedida ");
		 hql.append(", unme.idUnidadeMedida ");
		 hql.append(", unmeg.cdUnidadeMedida ");
		 hql.append(", unmeg.idUnidadeMedida ");
		 hql.append(", batc.dtCriacao , ");
		 // Same group-by layout as the hide query minus the classification date, so each batch,
		 // unit pair and product yields one row; no order by is added here.
		 hql.append(createGroupByForBean(Produto.class, "prod"));

		return namedQuery(ClassificacaoFaturamentoDTO.class, hql.toString(), parameters);
	}

	@Override
	public List<CenarioLoteExpedienteBatchDTO> consultaValoresLotesExpedientesFromBatches(Set<Long> idBatch){

		// A fresh helper id per call keeps these batch ids apart from rows stored under other ids
		// in SessionQueryHelper.
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		HashMap<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();

		 hql.append("select unme.cdUnidadeMedida as cdUnidadeMedidaPrincipal ");
		 hql.append(", unme.idUnidadeMedida as idUnidadeMedidaPrincipal ");
		 hql.append(", unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		 hql.append(", unmeg.idUnidadeMedida as idUnidadeMedidaGer ");
		 hql.append(", batc.idBatch as idBatch ");
		 hql.append(", prod.cdProduto as cdProduto ");
		 hql.append(", prod.nmProduto as nmProduto ");
		 // Lot quantities and the batch's traceability share are selected raw and also grouped, so
		 // the query returns one row per distinct combination rather than summing across lots.
		 hql.append(", loex.qtPrincipal as qtLoteExpediente ");
		 hql.append(", loex.qtGerencial as qtLoteExpedienteGer ");
		 hql.append(", rast.peLoteExpediente as peBatchRastreabilidade ");
		 hql.append("from BatchRastreabilidade as rast ");
		 hql.append("inner join rast.loteExpediente as loex ");
		 hql.append("inner join rast.batch as batc ");
		 hql.append("inner join batc.volume as volu ");
		 hql.append("inner join loex.produto as prod ");
		 hql.append("inner join prod.unidadeMedida as unme ");
		 hql.append("inner join prod.unidadeMedidaGerencial as unmeg ");
		 hql.append("where 1=1 ");
		 // The batch ids must be stored before namedQuery runs, because the in subquery reads them
		 // from SessionQueryHelper under this id; the query text stays the same whatever the set
		 // size.
		 sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idBatch);
		 hql.append(" and batc.idBatch in ( select seqh.identifierNumeric ");
		 hql.append("                         from SessionQueryHelper seqh  ");
		 hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		 parameters.put("sessionQueryHelperID", sessionQueryHelperID);
		 hql.append("group by unme.cdUnidadeMedida ");
		 hql.append(", unmeg.cdUnidadeMedida ");
		 hql.append(", unme.idUnidadeMedida ");
		 hql.append(", unmeg.idUnidadeMedida ");
		 hql.append(", batc.idBatch ");
		 hql.append(", prod.cdProduto ");
		 hql.append(", prod.nmProduto ");
		 hql.append(", rast.peLoteExpediente ");
		 hql.append(", loex.qtPrincipal ");
		 hql.append(", loex.qtGerencial ");
		 List<CenarioLoteExpedienteBatchDTO> namedQuery = namedQuery(CenarioLoteExpedienteBatchDTO.class, hql.toString(), parameters);
		// Stored ids are removed only after namedQuery returns normally; an exception from the
		// query leaves them in place under this id.
		sessionQueryHelperService.delete(sessionQueryHelperID);
		return namedQuery;
	}

	@Override
	public List<CustoMateriaPrimaInsumoClassificacaoDTO> consultaCustoMateriaPrimaEInsumosFromBatches(Set<Long> idBatch){

		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		HashMap<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();

		 hql.append("select batc.idBatch as idBatch ");
		 hql.append(", sum ( molo.valorCustoMedio ) as vlCustoMedio ");
		 hql.append(", sum ( molo.valorUltimaCompra ) as vlUltimaCompra ");
		 hql.append(", sum ( molo.valorPrecoReposicao ) as vlReposicao ");
		 hql.append(", molo.tipoCusto as dmTipoCustoOP ");
		 hql.append(", molo.tipoValorCustoPesagem as dmTipoCustoVolume ");
		 hql.append("from MovimentoLoteCusto as molo ");
		 hql.append("inner join molo.loteCusto as locu ");
		 hql.append("inner join locu.batch as batc ");
		 hql.append("where 1=1 ");
		 // Only entry movements of cost types 1 and 2 are summed, and weighing cost type must be
		 // null or one of 'CAL' and 'CUR'.
		 hql.append("and molo.sentido = 'E' ");
		 hql.append("and molo.tipoCusto in (1, 2) ");
		 hql.append("and ( molo.tipoValorCustoPesagem is null or ( molo.tipoValorCustoPesagem is not null and molo.tipoValorCustoPesagem in ('CAL','CUR') ) ) ");
		 sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idBatch);
		 hql.append(" and batc.idBatch in ( select seqh.identifierNumeric ");
		 hql.append("                         from SessionQueryHelper seqh  ");
		 hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		 parameters.put("sessionQueryHelperID", sessionQueryHelperID);
		 // Grouping by batch, cost type and weighing cost type yields one row per combination, so
		 // a batch with both cost types returns two rows of summed average, last purchase and
		 // replacement values.
		 hql.append("group by batc.idBatch  ");
		 hql.append(", molo.tipoCusto  ");
		 hql.append(", molo.tipoValorCustoPesagem  ");

		List<CustoMateriaPrimaInsumoClassificacaoDTO> namedQuery = namedQuery(CustoMateriaPrimaInsumoClassificacaoDTO.class, hql.toString(), parameters);
		// Same cleanup as for the lot query: the staged ids are deleted only once the results are
		// in hand.
		sessionQueryHelperService.delete(sessionQueryHelperID);
		return namedQuery;
	}

	@Override
	public List<CustoFixoOperacionalDiarioPorDataDTO> buscaCustoOperacionalPorData(FaturamentoClassificacaoPorCenarioFilter filter){

		HashMap<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		 hql.append("select cuod.dtCustoOperacional as dtCustoOperacional ");
		 // Money values of the day's cost items are summed per date, index rate and index, so a
		 // day with two different rates for the same index returns two rows.
		 hql.append(", sum ( icod.money.value ) as vlTotalCusto ");
		 hql.append(", inec as indiceEconomico ");
		 hql.append(", icod.vlTaxaIndiceEconomico as vlTaxa ");
		 hql.append("from ItemCustoOperacionalDiario as icod ");
		 hql.append("inner join icod.custoOperacionalDiario as cuod ");
		 hql.append("inner join cuod.indiceEconomico as inec ");
		 hql.append("where 1=1 ");
		 hql.append("and cuod.dtCustoOperacional between :dtInicial and :dtFinal ");
		 parameters.put("dtInicial", filter.getDtInicio());
		 parameters.put("dtFinal", filter.getDtFinal());
		 hql.append("group by cuod.dtCustoOperacional ");
		 hql.append(", icod.vlTaxaIndiceEconomico , "); // ultimo campo da select
		 // The index entity is selected whole, so its fields are grouped through the generated
		 // list that follows the trailing ", " above.
		 hql.append(createGroupByForBean(IndiceEconomico.class, "inec"));

		return namedQuery(CustoFixoOperacionalDiarioPorDataDTO.class, hql.toString(), parameters);
	}

}

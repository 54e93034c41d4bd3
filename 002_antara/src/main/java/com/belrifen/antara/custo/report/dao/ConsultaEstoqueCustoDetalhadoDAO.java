/*
 * Computes, for one company and a cut-off date, the stock still held per batch and location, and
 * then looks up cost totals, traceability lots and production orders for a set of batch ids. The
 * balance query builds its HQL text step by step and collects filter conditions both in the text
 * and in an HQLRangeParser that is joined near the end. The other three methods read only the
 * batch ids held in the filter. They return maps keyed by batch id.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.report.domain.ConsultaEstoqueCustoDetalhadoDTO;
import com.belrifen.antara.custo.report.domain.ConsultaEstoqueCustoDetalhadoFilter;
import com.belrifen.antara.custo.report.domain.ConsultaEstoqueCustoDetalhadoView;
import com.belrifen.antara.custo.report.domain.ConsultaEstoqueCustoOPLoteExpediente;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ConsultaEstoqueCustoDetalhadoDAO {

	@Resource
	private DaoManager dao;
	
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	
	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	/**
	 * Nets stock movements per batch, product, article, volume and location up to the cut-off
	 * date. Groups whose principal balance is not positive are dropped: for example, entries of 10
	 * and an exit of 4 give 6 and are kept, while an entry of 5 and an exit of 5 give 0 and are
	 * dropped.
	 */
	public List<ConsultaEstoqueCustoDetalhadoView> pesquisaSaldoEstoque(ConsultaEstoqueCustoDetalhadoFilter filter) {
		Map<String,Object> parameters = new HashMap<String, Object>();
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select batc.idBatch as idBatch ");
		hql.append(", batc.nrBatch as nrBatch ");
		hql.append(", batc.nrAno as nrAnoBatch ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append(", arti.idDetalheCaracteristica as idArtigo ");
		hql.append(", arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append(", volu.idVolume as idVolume ");
		hql.append(", volu.nrVolume as nrVolume ");
		hql.append(", volu.nrAno as nrAnoVolume ");
		hql.append(", emba.nmEmbalagem as nmEmbalagem ");
		hql.append(", batc.ordemProducao.idOrdemProducao as idOrdemProducao ");
		hql.append(", batc.loteExpediente.idLoteExpediente as idLoteExpediente ");
		hql.append(", loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append(", loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append(", loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		// Only dmMovimento 'E' adds to the balance; any other value subtracts the quantity, and
		// the managerial quantity two lines below follows the same rule.
		hql.append(", SUM( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END ) as qtPrincipal ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", SUM( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE - moes.qtMovimentoGer END ) as qtGerencial ");
		hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join loes.empresa empr ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.produto prod ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.unidadeMedidaGerencial unmg ");
		// The with clause limits this left join to details of the characteristic bound to
		// :idArtigo, so products lacking such a detail still appear, with null article columns.
		hql.append("left join prod.produtosDetalhes prde with prde.caracteristica.idCaracteristica = :idArtigo ");
		hql.append("left join prde.detalheCaracteristica arti ");
		hql.append("left join arti.caracteristica cara ");
		hql.append("left join batc.volume volu ");
		hql.append("left join volu.embalagem emba ");
		hql.append("where 1=1 ");
		
		/** Movimentos de estoque  **/
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and moes.dmSituacao = 'N' ");
		// The comparison is inclusive, so movements dated exactly on the cut-off date count toward
		// the balance.
		hql.append("and moes.dtMovimento <= :dtSaldoEstoque ");
		parameters.put("dtSaldoEstoque", filter.getDtSaldoEstoque());
		
		/** Empresa **/
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		// This parameter feeds the with clause of the join above and must be set even when no
		// article filter is given, because that join is always in the query.
		parameters.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		
		// Conditions parsed here are collected in the parser rather than in hql, and are written
		// out only when the parser's text is appended after the article and location conditions.
		if (StringUtils.isNotBlank(filter.getCdsGrupoProdutos())) {
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGrupoProdutos(), true);
		}
		
		if (StringUtils.isNotBlank(filter.getCdsProdutos())) {
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		}

		if (StringUtils.isNotBlank(filter.getCdsArtigos())) {
			// The article filter goes straight into hql as a subquery, through a separate parser,
			// so it is not mixed into this method's parser.
			appendDetalheSearch(hql, filter.getCdsArtigos(), CaracteristicaEnum.ARTIGO);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsLocalizacoesEstoques())) {
			// The location filter text is first resolved to location ids by LocalizacaoEstoqueBO,
			// and those ids with hql are handed to HQLUtil.hugeInHQL for the
			// loes.idLocalizacaoEstoque restriction.
			List<Integer> idsLocalizacoesFaixa = localizacaoEstoqueBO.getIdsLocalizacoesFaixa(filter.getCdsLocalizacoesEstoques());
			HQLUtil.hugeInHQL(idsLocalizacoesFaixa, "loes.idLocalizacaoEstoque", hql);
		}

		// Because the where clause starts with "1=1", every condition can begin with "and"; the
		// group and product conditions from the parser are added last.
		hql.append(" and ").append(parser.hql());
		
		// Every non-aggregated column of the select is repeated here; adding a selected column
		// without adding it to this list changes the grouping the query relies on.
		hql.append("group by batc.idBatch ");
		hql.append(", batc.nrBatch ");
		hql.append(", batc.nrAno ");
		hql.append(", prod.cdProduto ");
		hql.append(", prod.nmProduto ");
		hql.append(", grpr.nmGrupoProduto ");
		hql.append(", arti.idDetalheCaracteristica ");
		hql.append(", arti.cdDetalheCaracteristica ");
		hql.append(", arti.nmDetalheCaracteristica ");
		hql.append(", volu.idVolume ");
		hql.append(", volu.nrVolume ");
		hql.append(", volu.nrAno ");
		hql.append(", emba.nmEmbalagem ");
		hql.append(", batc.ordemProducao.idOrdemProducao ");
		hql.append(", batc.loteExpediente.idLoteExpediente ");
		hql.append(", loes.idLocalizacaoEstoque ");
		hql.append(", loes.cdLocalizacaoEstoque ");
		hql.append(", loes.nmLocalizacaoEstoque ");
		hql.append(", unme.cdUnidadeMedida ");
		hql.append(", unmg.cdUnidadeMedida ");
		// Only the principal quantity is tested, so a kept row may still carry a zero or negative
		// managerial quantity.
		hql.append("having SUM( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END ) > 0.0 ");
		
		return dao.namedQuery(ConsultaEstoqueCustoDetalhadoView.class, hql.toString(), parameters);
	}
	
	/**
	 * Restricts prod.cdProduto to products having a detail of the given characteristic whose
	 * detail code matches the range text. The characteristic id is concatenated into the HQL text,
	 * and the caller's hql must already alias the outer product as prod and be inside a where
	 * clause.
	 */
	public void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
		HQLRangeParser parser = new HQLRangeParser();

		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser.hql() + " ) ");
	}
	
	/**
	 * Sums cost movements per batch up to the end of the cut-off day, each signed by sentido ('E'
	 * adds, anything else subtracts) and split into buckets by tipoCusto. For example, tipoCusto
	 * '13' with an entry of 100 and an exit of 30 gives vlRecurtimento 70. Cost types listed in no
	 * bucket add nothing to the values, but qtMovimentoGer sums every movement.
	 */
	public Map<Long, List<ConsultaEstoqueCustoDetalhadoDTO>> consultaCustosBatches(ConsultaEstoqueCustoDetalhadoFilter filter) {
		HashMap<String,Object> parameters = new HashMap<>();
		
		// The value column comes from the filter's cost value type and is placed into the HQL
		// text, so the same bucketing works for whichever field that type names.
		String fieldName = String.format("mlcu.%s", filter.getTipoValorCusto().getFieldName());
		StringBuilder hql = new StringBuilder();
		hql.append("select ");
		hql.append(String.format("  SUM( CASE WHEN mlcu.tipoCusto IN ('1','9','2','3','4','5','6') THEN (CASE WHEN mlcu.sentido = 'E' THEN %s ELSE - %s END) ELSE 0.0 END)  as vlMateriaPrima ", fieldName, fieldName));
		hql.append(String.format(", SUM( CASE WHEN mlcu.tipoCusto IN ('13') THEN (CASE WHEN mlcu.sentido = 'E' THEN %s ELSE - %s END) ELSE 0.0 END)  as vlRecurtimento ", fieldName, fieldName));
		hql.append(String.format(", SUM( CASE WHEN mlcu.tipoCusto IN ('14') THEN (CASE WHEN mlcu.sentido = 'E' THEN %s ELSE - %s END) ELSE 0.0 END)  as vlAcabamento ", fieldName, fieldName));
		// Operational cost (tipoCusto '11') is split by tipoValorCustoOperacional: 'MOD' and 'OGV'
		// go to direct, 'GGF' and 'MOI' to indirect, and any other value lands in neither.
		hql.append(String.format(", SUM( CASE WHEN mlcu.tipoCusto IN ('11') AND mlcu.tipoValorCustoOperacional IN ('MOD','OGV') THEN (CASE WHEN mlcu.sentido = 'E' THEN %s ELSE - %s END) ELSE 0.0 END)  as vlOperacionalDireto ", fieldName, fieldName));
		hql.append(String.format(", SUM( CASE WHEN mlcu.tipoCusto IN ('11') AND mlcu.tipoValorCustoOperacional IN ('GGF','MOI') THEN (CASE WHEN mlcu.sentido = 'E' THEN %s ELSE - %s END) ELSE 0.0 END)  as vlOperacionalIndireto ", fieldName, fieldName));
		hql.append(String.format(", SUM( CASE WHEN mlcu.tipoCusto IN ('12') THEN (CASE WHEN mlcu.sentido = 'E' THEN %s ELSE - %s END) ELSE 0.0 END)  as vlBeneficiamento ", fieldName, fieldName));
		hql.append(String.format(", SUM( CASE WHEN mlcu.tipoCusto IN ('7') THEN (CASE WHEN mlcu.sentido = 'E' THEN %s ELSE - %s END) ELSE 0.0 END)  as vlSubproduto ", fieldName, fieldName));
		hql.append(String.format(", SUM( CASE WHEN mlcu.tipoCusto IN ('15') THEN (CASE WHEN mlcu.sentido = 'E' THEN %s ELSE - %s END) ELSE 0.0 END)  as vlDesvalorizacao ", fieldName, fieldName));
		hql.append(String.format(", SUM( CASE WHEN mlcu.tipoCusto IN ('16','17') THEN (CASE WHEN mlcu.sentido = 'E' THEN %s ELSE - %s END) ELSE 0.0 END)  as vlDesvalorizacaoDesclassificacao ", fieldName, fieldName));
		hql.append(", SUM( CASE WHEN mlcu.sentido = 'E' THEN mlcu.qtMovimentoGer ELSE -mlcu.qtMovimentoGer END )  as qtMovimentoGer ");
		hql.append(", batc.idBatch as idBatch ");
		hql.append("from MovimentoLoteCusto mlcu  ");
		hql.append("inner join mlcu.documento docu ");
		hql.append("inner join mlcu.loteCusto locu  ");
		hql.append("inner join locu.batch batc ");
		hql.append("inner join batc.produto prod ");
		hql.append("where 1=1 ");
		
		hql.append("and docu.dtHr <= :dtSaldoEstoque ");
		// The cut-off date at midnight plus one day minus one second is 23:59:59 of that same day,
		// so documents from the whole cut-off day pass the <= test.
		parameters.put("dtSaldoEstoque", DateUtils.convertLocalDateToLocalDateTime(filter.getDtSaldoEstoque()).plusDays(1).minusSeconds(1));
		
		// The <set> token is not a named parameter; the batch ids are passed separately to
		// sessionQueryHelperService.find as its last argument.
		hql.append("and batc.idBatch in (<set>) ");
		
		hql.append("group by batc.idBatch ");

		// Batches are kept by their net average-cost value, whatever value column the filter
		// selected for the buckets.
		hql.append("having SUM( CASE WHEN mlcu.sentido = 'E' THEN mlcu.valorCustoMedio ELSE -mlcu.valorCustoMedio END )  > 0.0 ");
		hql.append("order by batc.idBatch ");

		List<ConsultaEstoqueCustoDetalhadoDTO> queryResult = this.sessionQueryHelperService.find(ConsultaEstoqueCustoDetalhadoDTO.class,  hql.toString(), parameters, filter.getIdsBatches());

		// The query groups by batch, so each list normally holds the single row of its batch;
		// groupingBy's map does not keep the id order of the query.
		Map<Long, List<ConsultaEstoqueCustoDetalhadoDTO>> result = queryResult.stream().collect(Collectors.groupingBy(ConsultaEstoqueCustoDetalhadoDTO::getIdBatch));
		
		return result;
	}
	
	/**
	 * Lists the shipment lots traced to each batch, labelled as expedient number, year, company
	 * letter and lot sequence joined by hyphens. A batch may be linked to several lots, hence a
	 * list per batch.
	 */
	public Map<Long, List<ConsultaEstoqueCustoOPLoteExpediente>> pesquisaBatchRastreabilidade(ConsultaEstoqueCustoDetalhadoFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		hql.append("select batc.idBatch as idBatch ");
		hql.append(", loex.idLoteExpediente as identificador ");
		hql.append(", (str(expe.nrExpediente) || '-' ||  str(expe.nrAno) || '-' || empr.cdLetraEmpresa || '-' || str(loex.sqLoteExpediente)) as txOPLoteExpediente ");
		hql.append("from BatchRastreabilidade rast ");
		hql.append("inner join rast.batch batc  ");
		hql.append("inner join rast.loteExpediente loex ");
		hql.append("inner join loex.expediente expe ");
		hql.append("inner join expe.empresa empr ");
		hql.append("where batc.idBatch in (<set>) ");
		
		// The query has no named parameters, only the batch id set, so an empty parameter map is
		// passed.
		List<ConsultaEstoqueCustoOPLoteExpediente> queryResult = this.sessionQueryHelperService.find(ConsultaEstoqueCustoOPLoteExpediente.class,  hql.toString(), new HashMap<String, Object>(), filter.getIdsBatches());

		Map<Long, List<ConsultaEstoqueCustoOPLoteExpediente>> result = queryResult.stream().collect(Collectors.groupingBy(ConsultaEstoqueCustoOPLoteExpediente::getIdBatch));
		
		return result;
	}
	
	/**
	 * Loads each batch of the filter one at a time and keeps it only when a production order can
	 * be reached from it. Batches without one are left out of the map instead of mapped to null.
	 */
	public Map<Long, ConsultaEstoqueCustoOPLoteExpediente>  buscaOrdensProducoesPorBatch(ConsultaEstoqueCustoDetalhadoFilter filter) {
		
		Map<Long, ConsultaEstoqueCustoOPLoteExpediente> ordensProducoesPorIdBatch = new HashMap<Long, ConsultaEstoqueCustoOPLoteExpediente>();
		Batch batch;
		OrdemProducao ordemProducao;
		ConsultaEstoqueCustoOPLoteExpediente bean ;
		
		for (Long idBatch : filter.getIdsBatches() ) {
			
			batch = this.dao.load(Batch.class, idBatch);
			ordemProducao = buscaOrdemProducao(batch);
			
			if(ordemProducao != null) {
				bean  = new ConsultaEstoqueCustoOPLoteExpediente();
				bean.setIdBatch(batch.getIdBatch());
				bean.setIdentificador(ordemProducao.getIdOrdemProducao());
				bean.setTxOPLoteExpediente(ordemProducao.toFormatedString());
				ordensProducoesPorIdBatch.put(idBatch, bean);
			}
			
		}
		
		return ordensProducoesPorIdBatch;	
	}
	
	/**
	 * Walks from a volume batch to its original batch until a production-order batch is found.
	 * Batches of any other kind yield null.
	 */
	private OrdemProducao buscaOrdemProducao(Batch batch) {
		
		OrdemProducao ordemProducao = null;
		
		if(batch.isOrdemProducaoBatch()) {
			
			OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
			ordemProducao = ordemProducaoBatch.getOrdemProducao();
			
			// Busca da origem pela Ordem de Producao ou Volume
		} else if (batch.isVolumeBatch()) {
			
			// Recursion follows chains of volume batches, such as a volume of a volume, back to
			// the batch they came from.
			ordemProducao = buscaOrdemProducao( ((VolumeBatch) batch).getBatchOriginal());
		}
		
		return ordemProducao;
	}
}

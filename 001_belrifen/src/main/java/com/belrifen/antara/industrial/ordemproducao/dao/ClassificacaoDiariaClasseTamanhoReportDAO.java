/*
 * Builds and runs HQL for a daily classification report over production-order closings that have
 * dmSituacao 'N'. searchEncerramentoOpFase1 returns one row per closing item with order, company,
 * characteristic and unit data. It adds joins and conditions only for the filter fields that are
 * set. queryEncerramentoOpEncerramento then sums closed quantities per company, order, product and
 * unit pair for a set of order ids, optionally narrowed by the same filter. appendDetalheSearch is
 * shared by both queries and limits products by a characteristic's detail codes through a
 * subquery.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.classificacao.report.ClassificacaoDiariaReportFilter;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.report.ClassificacaoDiariaEncerramentoOpDetalheView;
import com.belrifen.antara.industrial.ordemproducao.report.ClassificacaoDiariaEncerramentoOpView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraRepository
public class ClassificacaoDiariaClasseTamanhoReportDAO{

	/**
	 * Runs the first query, mapping the select aliases onto ClassificacaoDiariaEncerramentoOpView
	 * properties.
	 */
	@Resource
	private DaoManager dao;
	/**
	 * Runs the aggregate query, taking the order-id set apart from the named parameters.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Rows come from joining each closing to its itensEncerramentosOps, so a closing with three
	 * items yields three rows. Each alias must match a property name of the view.
	 */
	@SuppressWarnings("unchecked")
	public List<ClassificacaoDiariaEncerramentoOpView> searchEncerramentoOpFase1(ClassificacaoDiariaReportFilter filter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as orprNrOrdemProducao ");
		hql.append("      ,empr.cdEmpresa as emprCdEmpresa ");
		hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("      ,empr.nmFantasia as emprNmFantasia ");
		hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
		hql.append("      ,tiop.nmTipoOrdemProducao as tiopNmTipoOrdemProducao ");
		hql.append("      ,orpr.dtEntrada as orprDtEntrada ");
		hql.append("      ,anba.cdDetalheCaracteristica as anbaCdDetalheCaracteristica ");
		hql.append("      ,anba.nmDetalheCaracteristica as anbaNmDetalheCaracteristica ");
		hql.append("      ,tipe.cdDetalheCaracteristica as tipeCdDetalheCaracteristica ");
		hql.append("      ,tipe.nmDetalheCaracteristica as tipeNmDetalheCaracteristica ");
		hql.append("      ,orpr.dtCurtimento as orprDtCurtimento ");
		hql.append("      ,cape.nmDetalheCaracteristica as capeNmDetalheCaracteristica ");
		hql.append("      ,pais.nmPais as paisNmPais ");
		hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
		hql.append("      ,orpr.qtGerencial as orprQtGerencial ");
		hql.append("      ,orpr.vlPesoReal as orprVlPesoReal ");
		hql.append("      ,orpr.vlPesoTeorico as orprVlPesoTeorico ");
		hql.append("      ,igtp.vlInicial as igtpVlInicial ");
		hql.append("      ,igtp.vlFinal as igtpVlFinal ");
		// The closing date is selected only in daily mode (diario SIM), so in period mode the
		// view's enopDtEncerramento stays unset.
		if( SimNao.SIM.equals( filter.getDiario() ) ){
			hql.append("      ,enop.dtEncerramento as enopDtEncerramento ");
		}
		hql.append("      ,unme.idUnidadeMedida as unmeIdUnidadeMedida ");
		hql.append("      ,unmg.idUnidadeMedida as unmgIdUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("      ,grtp.vlFator as grtpVlFator ");
		hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
		hql.append("      ,espf.nmDetalheCaracteristica as espfNmDetalheCaracteristica ");
		hql.append("      ,opob.txObservacao as orprTxObservacao ");
		hql.append("      ,peca.nmRazaoSocial as pecaNmRazaoSocial ");
		hql.append("      ,peca.nmFantasia as pecaNmFantasia ");
		hql.append("      ,orpr.dmTipoFaseOp as orprDmTipoFaseOp ");
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,prod.nmProduto as prodNmProduto ");

		// Inner joins drop closings whose order lacks a company, letter-year or order type. The
		// left joins keep orders that have no observation, base animal, pelt data, country or size
		// group, leaving those columns null.
		hql.append("from EncerramentoOP as enop ");
		hql.append("inner join enop.ordemProducaoBatch as orpb ");
		hql.append("inner join enop.itensEncerramentosOps as itop ");
		hql.append("inner join itop.produto as prod ");
		hql.append("inner join orpb.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa empr ");
		hql.append("inner join orpr.letraAno lean ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("left join orpr.estadoPeleFinal espf ");
		hql.append("left join orpr.ordemProducaoObservacao opob ");
		hql.append("left join orpr.animalBase anba ");
		hql.append("left join orpr.tipoPelo tipe ");
		hql.append("left join orpr.caracteristicaPele cape ");
		hql.append("left join orpr.subCaracteristicaPele sucp ");
		hql.append("left join orpr.pais pais ");
		hql.append("left join orpr.itemGrupoTamPrima igtp ");
		hql.append("left join igtp.grupoTamanhoPrima as grtp ");
		hql.append("left join grtp.unidadeMedida as unme ");
		// Both the management unit and the classificador are required here, so closings without
		// either are excluded from the report.
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("inner join enop.classificador as peca ");

		// The expediente can only be reached through the lot, so the traceability and lot joins
		// are added when either filter is present. The expe join is added only when an expediente
		// is filtered.
		if( filter.possuiLoteExpediente() || filter.possuiExpediente() ) {
			hql.append("inner join orpb.rastreabilidade as rast ");
			hql.append("inner join rast.loteExpediente as loex ");
			if( filter.possuiExpediente() ) {
				hql.append("inner join loex.expediente expe ");
			}
		}

		// In this mode arti comes from the product's detail characteristics, and the idArtigo
		// condition further down keeps only ARTIGO details. Otherwise arti is the order's own
		// artigo. Both branches must keep the same alias because the select and the artigo filter
		// use arti.
		if( filter.isClassificacaoDiaArtigoClasseTamanho() ) {
			hql.append("inner join prod.produtosDetalhes prde ");
			hql.append("inner join prde.detalheCaracteristica arti ");
		} else {
			hql.append("inner join orpr.artigo arti ");
		}

		hql.append("where enop.dmSituacao = 'N' ");
		// The between check includes both filter dates, so a closing on either end date is
		// included.
		hql.append("and enop.dtEncerramento between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		if( filter.getEmpresa() != null ) {
			hql.append("  and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		if( filter.possuiOrdemProducao() ) {
			hql.append("  and orpr.idOrdemProducao = :idOrdemProducao ");
			params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}

		// HQLRangeParser turns the code-list text into a condition on the named property, which is
		// appended after "and". Only this call passes true as the third argument; the other lists
		// pass false.
		if( StringUtils.isNotEmpty( filter.getCdsClassificadores() ) ) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("peca.cdPessoa", filter.getCdsClassificadores(), true);
			hql.append(" and " + parser.hql() );
		}

		if( StringUtils.isNotEmpty( filter.getCdsArtigos() ) ) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
			hql.append(" and " + parser.hql() );
		}

		if( StringUtils.isNotEmpty( filter.getCdsAnimalBase() ) ) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimalBase(), false);
			hql.append(" and " + parser.hql() );
		}

		if( StringUtils.isNotEmpty( filter.getCdsProdutos() ) ) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and " + parser.hql() );
		}

		if( StringUtils.isNotEmpty( filter.getCdsTiposOrdensProducoes() ) ) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			hql.append(" and " + parser.hql() );
		}

		// Classes and espessuras are checked through a product subquery rather than a join, so
		// matching products do not add extra result rows.
		if( StringUtils.isNotEmpty( filter.getCdsClasses() ) ) {
			this.appendDetalheSearch(hql, filter.getCdsClasses(), CaracteristicaEnum.CLASSE);
		}

		if( StringUtils.isNotEmpty( filter.getCdsEspessuras() ) ) {
			this.appendDetalheSearch(hql, filter.getCdsEspessuras(), CaracteristicaEnum.ESPESSURA);
		}

		// When both a lot and an expediente are set, only the lot condition is applied.
		if( filter.possuiLoteExpediente() ) {
			hql.append("  and loex.idLoteExpediente = :idLoteExpediente ");
			params.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
		} else if( filter.possuiExpediente() ) {
			hql.append("  and expe.idExpediente = :idExpediente ");
			params.put("idExpediente", filter.getExpediente().getIdExpediente());
		}

		// This uses the same flag as the join choice above, so the prde alias always exists when
		// this condition is added.
		if( filter.isClassificacaoDiaArtigoClasseTamanho() ) {
			hql.append(" and prde.caracteristica.idCaracteristica = :idArtigo ");
			params.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		}

		List<ClassificacaoDiariaEncerramentoOpView> list = dao.namedQuery(ClassificacaoDiariaEncerramentoOpView.class, hql.toString(), params);
		return list;
	}

	/**
	 * Appends "and prod.cdProduto in (...)". A product is kept only if it has a ProdutoDetalhe of
	 * the given characteristic whose detail code matches the code text. For example, with CLASSE,
	 * a product survives only if one of its CLASSE details falls in the list. The caller's query
	 * must already define the prod alias. The characteristic id is written into the HQL as a
	 * literal, not as a parameter.
	 */
	private void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica ) {
		HQLRangeParser parser2 = new HQLRangeParser();
		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
		parser2.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser2.hql() + " ) ");
	}

	/**
	 * With no date and no filter, the only conditions are dmSituacao 'N' and the order-id set.
	 */
	public List<ClassificacaoDiariaEncerramentoOpDetalheView> queryEncerramentoOpEncerramento(List<Integer> listIdsOrdensProducoes) throws AntaraException {
		return this.queryEncerramentoOpEncerramento(listIdsOrdensProducoes, null, null);
	}

	/**
	 * Sums quantidade and quantidadeGerencial of closing items per company, order, product, the
	 * order's unit and the product's unit.
	 */
	@SuppressWarnings("unchecked")
	public List<ClassificacaoDiariaEncerramentoOpDetalheView> queryEncerramentoOpEncerramento(List<Integer> listIdsOrdensProducoes, LocalDate dtEncerramento, ClassificacaoDiariaReportFilter filter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select emop.cdEmpresa as emopCdEmpresa ");
		hql.append("      ,orpr.idOrdemProducao as orprIdOrdemProducao  ");
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,prod.nmProduto as prodNmProduto ");
		hql.append("      ,umop.idUnidadeMedida as umopIdUnidadeMedida ");
		hql.append("      ,unpr.idUnidadeMedida as unmeIdUnidadeMedidaIaop ");
		hql.append("      ,sum(ieop.quantidade) as sumIeopQuantidade ");
		hql.append("      ,sum(ieop.quantidadeGerencial) as sumIeopQuantidadeGerencial ");
		hql.append("from ItemEncerramentoOP as ieop ");
		hql.append("inner join ieop.encerramentoOP as enop ");
		hql.append("inner join enop.ordemProducaoBatch as orpb ");
		hql.append("inner join orpb.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as emop ");
		hql.append("inner join ieop.produto as prod ");
		hql.append("inner join orpr.unidadeMedida as umop ");
		hql.append("inner join prod.unidadeMedida as unpr ");
		hql.append("where enop.dmSituacao = 'N' ");

		HashMap<String, Object> params = new HashMap<String, Object>();
		// There are three cases. With a null filter, no date condition is added. In daily mode,
		// the exact dtEncerramento is used only when it is given, and otherwise no date condition
		// applies. In any other mode, the filter's inclusive period is used.
		if (filter != null && filter.getDiario() == SimNao.SIM) {
			if (dtEncerramento != null) {
				hql.append(" and enop.dtEncerramento = :dtEncerramento ");
				params.put("dtEncerramento", dtEncerramento);
			}
		} else if (filter != null) {
			hql.append(" and enop.dtEncerramento between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}

		if (filter != null && StringUtils.isNotEmpty(filter.getCdsClasses())) {
			this.appendDetalheSearch(hql, filter.getCdsClasses(), CaracteristicaEnum.CLASSE);
		}

		if( filter != null && StringUtils.isNotEmpty( filter.getCdsEspessuras() ) ) {
			this.appendDetalheSearch(hql, filter.getCdsEspessuras(), CaracteristicaEnum.ESPESSURA);
		}

		// The <set> placeholder pairs with the id set passed to find. Copying the list into a
		// HashSet collapses duplicate ids.
		hql.append(" and orpr.idOrdemProducao in (<set>) ");
		// nmProduto and both unit ids are grouped so every selected non-aggregate column is a
		// grouping key. The order keys repeat these so rows come sorted by company, then order,
		// then product.
		hql.append("group by emop.cdEmpresa, orpr.idOrdemProducao, prod.cdProduto, prod.nmProduto, umop.idUnidadeMedida, unpr.idUnidadeMedida ");
		hql.append("order by emop.cdEmpresa, orpr.idOrdemProducao, prod.cdProduto, prod.nmProduto, umop.idUnidadeMedida, unpr.idUnidadeMedida ");

		List<ClassificacaoDiariaEncerramentoOpDetalheView> list = sessionQueryHelperService.find(ClassificacaoDiariaEncerramentoOpDetalheView.class, hql.toString(), params, new HashSet<Integer>(listIdsOrdensProducoes));
		return list;
	}

}

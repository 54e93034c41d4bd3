/*
 * Builds and runs HQL report queries over lots (LoteExpediente), their traceability batches,
 * classified skins, defects and production-order closings, and returns rows mapped onto report
 * beans or raw values. Each method builds its query text in a buffer and starts the where clause
 * with 1 = 1, so every optional filter can be appended as an and-condition while its value is
 * collected at the same time. One group of methods binds positional ? values from a list and takes
 * traceability ids as a list, which getIdsRastreabilidade can supply; createString and
 * HQLRangeParser turn that list into a condition. The other group binds named values from a map
 * and leaves an in (<set>) placeholder for SessionQueryHelperService.find, which also receives a
 * uuid. getQtSaldoOpProduto and getQtClassificadaPreVolume read an order id from an
 * InformacaoCompra that getInformacoesCompras3 does not select, so the caller has to set that id
 * before calling them.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.enums.TipoClassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.report.Classe;
import com.belrifen.antara.materiais.comprascouro.report.Defeito;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoCompra;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoCompraRepView;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoDefeitosRepView;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoGradeSelectionRepView;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoSizeSelectionRepView;
import com.belrifen.antara.materiais.comprascouro.report.ProdutoTamanho;
import com.belrifen.antara.materiais.comprascouro.report.ResultadoComprasFilter;
import com.belrifen.antara.materiais.comprascouro.report.Tamanho;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Keeps no state besides the two injected helpers, so each call builds its own query text and
 * parameter holder, and calls do not depend on each other.
 */
@AntaraService
public class ResultadoComprasDAO {

	/**
	 * Runs every query whose values are passed as a positional array or a named map, with or
	 * without a target bean class.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Runs the queries that contain the in (<set>) placeholder, and only these calls receive the
	 * uuid; this class is never given the ids behind that set.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Lists one row per lot with its product, supplier, contract, expediente date, both quantities
	 * with their unit entities, and a quantity ratio. A condition is added only for each filter
	 * field that is set.
	 */
	public List<InformacaoCompraRepView> getInformacoesCompras(ResultadoComprasFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		// distinct is needed because the batch and classification joins repeat each lot.
		// clax.peClasseTamanho is selected, so a lot with several different classification
		// percentages still appears once per percentage.
		hql.append("select  distinct  prod.cdProduto as cdProduto ");
		hql.append("\t\t, prod.nmProduto as nmProduto ");
		hql.append("\t\t, forn.cdPessoa as cdPessoa ");
		hql.append("\t\t, forn.nmRazaoSocial as nmRazaoSocial ");
		hql.append("\t\t, loex.nrContrato as nrContrato ");
		hql.append("\t\t, expe.dtExpediente as dtEntrada ");
		hql.append("\t\t, loex.qtPrincipal as qtPrincipal  ");
		hql.append("\t\t, unme as unidadePrincipal ");
		hql.append("\t\t, loex.qtGerencial as qtGerencial ");
		hql.append("\t\t, unge as unidadeGerencial ");
		// media divides the principal quantity by the managerial one, so 1000 over 250 gives 4;
		// getInformacoesCompras2 computes the inverse ratio under the same alias.
		hql.append("\t\t, (loex.qtPrincipal / loex.qtGerencial) as media ");
		hql.append("\t\t, clax.peClasseTamanho as peClassificacao ");
		hql.append("\t\t, loex.sqLoteExpediente as sqLoteExpediente  ");
		hql.append("\t\t, expe.nrExpediente as nrExpediente ");
		hql.append("\t\t, expe.nrAno as nrAno ");
		hql.append("\t\t, empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append(" from BatchRastreabilidade as loeb ");
		hql.append(" inner join loeb.loteExpediente as loex ");
		hql.append(" inner join loex.expediente as expe ");
		hql.append(" inner join loex.classificadosExpedientes as clax ");
		hql.append(" left join clax.produto as prodClax ");
		hql.append(" inner join loex.produto as prod ");
		hql.append(" inner join expe.pessoaFornecedor as forn ");
		hql.append(" inner join loex.unidadeMedidaEst as unme ");
		hql.append(" inner join loex.unidadeMedidaEstGer as unge ");
		hql.append(" inner join expe.empresa as empr ");
		// 1 = 1 lets every following condition start with and, whether or not any optional filter
		// was added.
		hql.append(" where 1 = 1 ");
		// The date range applies only when both ends are set, so a filter with just one date gets
		// no date condition at all; between includes both end dates.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append(" and expe.dtExpediente between ? and ? ");
			// Values go into params in the same order as their ? markers in the text, because
			// binding is by position.
			params.add(filter.getDtInicial());
			params.add(filter.getDtFinal());
		}
		if (filter.getFornecedor() != null) {
			hql.append(" and forn.cdPessoa = ? ");
			params.add(filter.getFornecedor().getCdPessoa());
		}
		// The product codes field is a range expression that HQLRangeParser turns into a
		// condition, which is inserted as text. Nothing is added to params for it, so the
		// positions of the other values stay the same.
		if(filter.getCdProdutos() != null && !"".equals(filter.getCdProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getNrContrato() != null && !"".equals(filter.getNrContrato())) {
			hql.append(" and loex.nrContrato = ? ");
			params.add(filter.getNrContrato());
		}
		if (filter.getExpediente() != null) {
			hql.append(" and expe.idExpediente = ? ");
			params.add(filter.getExpediente().getIdExpediente());
		}
		// peClassificado is a strict lower bound. Without it the query still keeps only
		// classification percentages above zero, so a lot appears only if at least one of its
		// classification rows passes.
		if(filter.getPeClassificado() != null) {
			hql.append(" and clax.peClasseTamanho > ? ");
			params.add(filter.getPeClassificado());
		} else {
			hql.append(" and clax.peClasseTamanho > 0 ");
		}
		
		return dao.query(InformacaoCompraRepView.class, hql.toString(), params.toArray());
	}
	
	/**
	 * Sums the classified area per origin product, characteristic detail and lot for the skins of
	 * the given traceability batches, keeping only details of the given characteristic.
	 */
	public List<InformacaoGradeSelectionRepView> getGradeSelection(List<Long> idsRastreabilidades, Caracteristica classe) {
		
		
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		
		hql.append("select \t prod2.cdProduto as cdProduto , ");
		hql.append("\t \t prod2.nmProduto as nmProduto , ");
		hql.append("\t\t deca.cdDetalheCaracteristica as cdDetalheCaracteristica , ");
		hql.append("\t\t deca.nmDetalheCaracteristica as nmDetalheCaracteristica , ");
		hql.append("\t\t deca.idDetalheCaracteristica as idDetalheCaracteristica , ");
		hql.append("\t\t sum(pprv.qtArea) as qtClassificacao, ");
		hql.append("\t\t loex.idLoteExpediente as idLoteExpediente ");
		hql.append("from PelePreVolume as pprv ");
		hql.append("inner join pprv.preVolume as prvo ");
		// prod is the product that the classification model gives the skin, and it supplies the
		// characteristic details. prod2, joined below, is the product of the origin batch and is
		// what the rows are labelled and grouped by.
		hql.append("inner join prvo.modeloClassificacaoProduto as mocp ");
		hql.append("inner join mocp.produtoClassificado as prod ");
		hql.append("inner join prod.produtosDetalhes as prde ");
		hql.append("inner join prde.caracteristica as carac ");
		hql.append("inner join prde.detalheCaracteristica as deca ");
		hql.append("inner join pprv.volumeBatchOrigem as batc ");
		hql.append("inner join batc.produto as prod2 ");
		hql.append("inner join pprv.sessaoClassificacaoVolume as secv ");
		hql.append("inner join secv.classificacaoVolume as clvo ");
		hql.append("inner join batc.rastreabilidade as rast ");
		hql.append("inner join rast.loteExpediente loex ");
		hql.append("where  1 = 1 ");
		
		HQLRangeParser parser = new HQLRangeParser();
		// The id list becomes a comma-separated string for the parser, so a null list fails inside
		// createString before any query runs.
		parser.parse("rast.idBatchRastreabilidade", createString(idsRastreabilidades), true);
		hql.append(" and ").append(parser.hql()).append(" ");
		
		// Skins flagged as temporary are left out, and a null flag counts as not temporary.
		hql.append(" and (pprv.temporaria is null or pprv.temporaria = false) ");
		hql.append(" and clvo.dmTipoClassificacao = ? ");
		params.add(TipoClassificacao.CLASSIFICACAO);
		
		// The ? for the characteristic id is written here, but its value is added only after the
		// subquery text. The order still matches because the subqueries contain no ? markers, so
		// adding one to them would require reordering the values.
		hql.append(" and carac.idCaracteristica = ? ");
		// A batch passes if any of its closing items belongs to an order whose type closes with
		// 'C', or if it has no closing item at all. A batch closed only under other types is
		// excluded.
		hql.append("and ( exists (select ieop from ItemEncerramentoOP ieop ");
		hql.append("\t   \tinner join ieop.batch batc2 ");
		hql.append("\t   \tinner join ieop.encerramentoOP enop ");
		hql.append("\t  \twhere batc.idBatch = batc2.idBatch ");
		hql.append("\t  \tand enop.ordemProducaoBatch.ordemProducao.tipoOrdemProducao.dmTipoEncerramentoOP = 'C' ) ");
		hql.append("    or not exists (select ieop from ItemEncerramentoOP ieop ");
		hql.append("\t     inner join ieop.batch batc2 ");
		hql.append("\t \t inner join ieop.encerramentoOP enop ");
		hql.append("\t \t where batc.idBatch = batc2.idBatch ) ");
		hql.append("   ) ");

		params.add(classe.getIdCaracteristica());
		
		
		// Every column outside sum appears here, so each row is one origin product, detail and
		// lot, with the area summed over its skins.
		hql.append("group by prod2.cdProduto, prod2.nmProduto, deca.cdDetalheCaracteristica, deca.nmDetalheCaracteristica, deca.idDetalheCaracteristica, loex.idLoteExpediente ");
		
		return dao.query(InformacaoGradeSelectionRepView.class, hql.toString(), params.toArray());
		
	}
	
	/**
	 * Totals the closed quantities per product, size detail and lot for the given traceability
	 * batches. It counts only closings whose order type closes with 'C' and scales each total by
	 * the batch's lot share.
	 */
	public List<InformacaoSizeSelectionRepView> getSizeSelection(List<Long> idsRastreabilidades, Caracteristica tamanho) {
		
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		
		hql.append("select \t prod.cdProduto as cdProduto  ");
		hql.append(", \t \t prod.nmProduto as nmProduto  ");
		hql.append(", \t\t deca.cdDetalheCaracteristica as cdDetalheCaracteristica  ");
		hql.append(", \t\t deca.nmDetalheCaracteristica as nmDetalheCaracteristica  ");
		hql.append(", \t\t deca.idDetalheCaracteristica as idDetalheCaracteristica  ");
		// The summed quantity is multiplied by the traceability share read as a percentage: a
		// summed 200 with a share of 25 gives 200 × 25 / 100 = 50.
		hql.append(", \t \t (sum(ieop.quantidade)  * (rast.peLoteExpediente / 100)) as qtPrincipal  ");
		hql.append(", \t \t (sum(ieop.quantidadeGerencial) * (rast.peLoteExpediente / 100)) as qtGerencial ");
		hql.append(", \t \t loex.idLoteExpediente as idLoteExpediente    ");
		// The whole unit entity is selected, which is why the group by must also list the unit's
		// properties.
		hql.append(", \t\t unme as unidadePrincipal ");
		hql.append("from EncerramentoOP as enop   ");
		hql.append("inner join enop.itensEncerramentosOps ieop ");
		hql.append("inner join ieop.batch batc ");
		hql.append("inner join batc.rastreabilidade as rast   ");
		hql.append("inner join rast.loteExpediente loex   ");
		hql.append("inner join batc.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.produtosDetalhes as prde   ");
		hql.append("inner join prde.caracteristica as cara   ");
		hql.append("inner join prde.detalheCaracteristica as deca ");
		hql.append("inner join enop.ordemProducaoBatch as orprbatc ");
		hql.append("inner join orprbatc.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("where 1 = 1   ");
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("rast.idBatchRastreabilidade", createString(idsRastreabilidades), true);
		hql.append(" and ").append(parser.hql()).append(" ");
		
		hql.append(" and cara.idCaracteristica = ? ");
		params.add(tamanho.getIdCaracteristica());
		hql.append("and tiop.dmTipoEncerramentoOP = 'C' ");
		// rast.peLoteExpediente is grouped because it is used outside the sums, so a lot whose
		// batches carry different shares yields one row per share. The trailing comma expects the
		// unit's property list that is appended next.
		hql.append("group by rast.peLoteExpediente, prod.cdProduto, prod.nmProduto, deca.cdDetalheCaracteristica, deca.nmDetalheCaracteristica,  deca.idDetalheCaracteristica, loex.idLoteExpediente, ");
		// createGroupByForBean supplies the grouping list for the unme alias and completes the
		// clause begun above.
		hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		
		return dao.query(InformacaoSizeSelectionRepView.class, hql.toString(), params.toArray());
	}

	/**
	 * Joins the ids with commas and no spaces, so [3, 7, 9] gives 3,7,9 and a one-element list
	 * gives just that id. An empty list yields a string with no ids, a null element is written as
	 * null, and a null list throws NullPointerException.
	 */
	public static String createString(List<Long> list) {
		String ids = "";
		for(Iterator<Long> listId = list.iterator() ; listId.hasNext() ;) {
			Long id = listId.next();
			ids += id;
			// The comma is written only when another id follows, so none trails the last one.
			if(listId.hasNext()) {
				ids += ",";
			}
		}
		return ids;
	}
	
	/**
	 * Counts skins per origin product, defect and lot for the given traceability batches, using
	 * the same temporary-flag, classification-type and closing rules as getGradeSelection.
	 */
	public List<InformacaoDefeitosRepView> getDefeitos(List<Long> idsRastreabilidades) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select \t prod.cdProduto as cdProduto , ");
		hql.append("\t \t prod.nmProduto as nmProduto , ");
		hql.append("\t\t deca.cdDetalheCaracteristica as cdDefeito , ");
		hql.append("\t\t deca.nmDetalheCaracteristica as nmDefeito , ");
		hql.append("\t\t count(pprv) as qtPeles, ");
		hql.append("\t \t loex.idLoteExpediente as idLoteExpediente  ");
		hql.append("from PelePreVolume as pprv ");
		// Because this is an inner join to the defects, skins with no defect are absent, and a
		// skin with several defects is counted once under each defect.
		hql.append("inner join pprv.defeitos as defe ");
		hql.append("inner join defe.defeito as deca ");
		hql.append("inner join pprv.preVolume as prvo ");
		hql.append("inner join pprv.volumeBatchOrigem as batc ");
		hql.append("inner join pprv.sessaoClassificacaoVolume as secv ");
		hql.append("inner join secv.classificacaoVolume as clvo ");
		hql.append("inner join batc.produto as prod ");
		hql.append("inner join batc.rastreabilidade as rast ");
		hql.append(" inner join rast.loteExpediente loex ");
		hql.append("where  1 = 1 ");
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("rast.idBatchRastreabilidade", createString(idsRastreabilidades), true);
		hql.append(" and ").append(parser.hql()).append(" ");
		
		hql.append(" and (pprv.temporaria is null or pprv.temporaria = false) ");
		hql.append(" and clvo.dmTipoClassificacao = ? ");
		params.add(TipoClassificacao.CLASSIFICACAO);
		
		hql.append("and ( exists (select ieop from ItemEncerramentoOP ieop ");
		hql.append("\t   \tinner join ieop.batch batc2 ");
		hql.append("\t   \tinner join ieop.encerramentoOP enop ");
		hql.append("\t  \twhere batc.idBatch = batc2.idBatch ");
		hql.append("\t  \tand enop.ordemProducaoBatch.ordemProducao.tipoOrdemProducao.dmTipoEncerramentoOP = 'C' ) ");
		hql.append("    or not exists (select ieop from ItemEncerramentoOP ieop ");
		hql.append("\t     inner join ieop.batch batc2 ");
		hql.append("\t \t inner join ieop.encerramentoOP enop ");
		hql.append("\t \t where batc.idBatch = batc2.idBatch ) ");
		hql.append("   ) ");
		
		hql.append("group by prod.cdProduto, prod.nmProduto, deca.cdDetalheCaracteristica, deca.nmDetalheCaracteristica, loex.idLoteExpediente ");
		
		return dao.query(InformacaoDefeitosRepView.class, hql.toString(), params.toArray());
	}
	
	/**
	 * Returns the traceability ids of lots that match the filter, as the List<Long> that
	 * getGradeSelection, getSizeSelection and getDefeitos take.
	 */
	public List<Long> getIdsRastreabilidade(ResultadoComprasFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// No distinct is applied, so an id repeats once for each classification row of its lot
		// whose percentage is above zero.
		hql.append("select  loeb.idBatchRastreabilidade ");
		hql.append(" from BatchRastreabilidade as loeb ");
		hql.append(" inner join loeb.loteExpediente as loex ");
		hql.append(" inner join loex.expediente as expe ");
		hql.append(" inner join expe.localizacaoEstoque as loes ");
		// The deposit is left-joined, so lots whose stock location has no deposit stay in the
		// result unless a deposit filter is given; the equality then rejects the null deposit.
		hql.append(" left  join loes.deposito as depo ");
		hql.append(" inner join loex.classificadosExpedientes as clax ");
		hql.append(" inner join loex.produto as prod ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" inner join expe.pessoaFornecedor as forn ");
		hql.append(" where 1 = 1 ");
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			// Unlike getInformacoesCompras, the dates here are matched against the lot's first
			// classification date, not the expediente date.
			hql.append(" and loex.dtPrimeiraClassificacao between ? and ? ");
			params.add(filter.getDtInicial());
			params.add(filter.getDtFinal());
		} 

		if (filter.getFornecedor() != null) {
			hql.append(" and forn.cdPessoa = ? ");
			params.add(filter.getFornecedor().getCdPessoa());
		}
		if(filter.getCdProdutos() != null && !"".equals(filter.getCdProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getNrContrato() != null && !"".equals(filter.getNrContrato())) {
			hql.append(" and loex.nrContrato = ? ");
			params.add(filter.getNrContrato());
		}
		if (filter.getExpediente() != null) {
			hql.append(" and expe.idExpediente = ? ");
			params.add(filter.getExpediente().getIdExpediente());
		}
		if(StringUtils.isNotEmpty(filter.getCdsGrupoProduto())) {
			HQLRangeParser parser = new HQLRangeParser();
			// Group codes go through the same range parser, with true as the third argument as for
			// the id lists; StringUtils.isNotEmpty skips both null and empty input.
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGrupoProduto(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(filter.getDeposito() != null) {
			hql.append(" and depo.idDeposito = ? ");
			params.add(filter.getDeposito().getIdDeposito());
		}
		hql.append(" and clax.peClasseTamanho > 0 ");
		
		// No bean class is passed, so the single selected column comes back as raw id values.
		return dao.query(hql.toString(), params.toArray());
	}
	
	/**
	 * Returns the same columns as getInformacoesCompras, plus the lot id and minus the
	 * classification percentage. It keeps only expedientes whose stock operation has movement type
	 * '1' and orders the rows by product name, then supplier name.
	 */
	public List<InformacaoCompraRepView> getInformacoesCompras2(ResultadoComprasFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		// clax.peClasseTamanho is not selected here, so distinct collapses the rows repeated by
		// the batch and classification joins into one row per lot.
		hql.append("select  distinct  prod.cdProduto as cdProduto ");
		hql.append("\t\t, prod.nmProduto as nmProduto ");
		hql.append("\t\t, forn.cdPessoa as cdPessoa ");
		hql.append("\t\t, forn.nmRazaoSocial as nmRazaoSocial ");
		hql.append("\t\t, loex.nrContrato as nrContrato ");
		hql.append("\t\t, expe.dtExpediente as dtEntrada ");
		hql.append("\t\t, loex.qtPrincipal as qtPrincipal  ");
		hql.append("\t\t, unme as unidadePrincipal ");
		hql.append("\t\t, loex.qtGerencial as qtGerencial ");
		hql.append("\t\t, unge as unidadeGerencial ");
		// Here media is managerial over principal, so 250 over 1000 gives 0.25, the inverse of the
		// ratio in getInformacoesCompras.
		hql.append("\t\t, (loex.qtGerencial / loex.qtPrincipal) as media ");
		hql.append("\t\t, loex.sqLoteExpediente as sqLoteExpediente  ");
		hql.append("\t\t, expe.nrExpediente as nrExpediente ");
		hql.append("\t\t, expe.nrAno as nrAno ");
		hql.append("\t\t, empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("\t\t, loex.idLoteExpediente as idLoteExpediente ");
		hql.append(" from BatchRastreabilidade as loeb ");
		hql.append(" inner join loeb.loteExpediente as loex ");
		hql.append(" inner join loex.expediente as expe ");
		hql.append(" inner join loex.classificadosExpedientes as clax ");
		hql.append(" left join clax.produto as prodClax ");
		hql.append(" inner join loex.produto as prod ");
		hql.append(" inner join expe.pessoaFornecedor as forn ");
		hql.append(" inner join loex.unidadeMedidaEst as unme ");
		hql.append(" inner join loex.unidadeMedidaEstGer as unge ");
		hql.append(" inner join expe.operacaoEstoque opes ");
		hql.append(" inner join expe.empresa as empr ");
		hql.append(" where 1 = 1 ");
		hql.append(" and opes.dmTipoMovimento = '1' ");
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append(" and expe.dtExpediente between ? and ? ");
			params.add(filter.getDtInicial());
			params.add(filter.getDtFinal());
		} 

		if (filter.getFornecedor() != null) {
			hql.append(" and forn.cdPessoa = ? ");
			params.add(filter.getFornecedor().getCdPessoa());
		}
		if(filter.getCdProdutos() != null && !"".equals(filter.getCdProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getNrContrato() != null && !"".equals(filter.getNrContrato())) {
			hql.append(" and loex.nrContrato = ? ");
			params.add(filter.getNrContrato());
		}
		if (filter.getExpediente() != null) {
			hql.append(" and expe.idExpediente = ? ");
			params.add(filter.getExpediente().getIdExpediente());
		}
		if(filter.getPeClassificado() != null) {
			hql.append(" and clax.peClasseTamanho > ? ");
			params.add(filter.getPeClassificado());
		} else {
			hql.append(" and clax.peClasseTamanho > 0 ");
		}
		
		hql.append("order by prod.nmProduto, forn.nmRazaoSocial");
		return dao.query(InformacaoCompraRepView.class, hql.toString(), params.toArray());
	}
	
	/**
	 * Returns a parenthesized correlated subquery that sums the principal quantity of the orders
	 * closed for batches of a lot, counting an order once per closing item. It refers to the outer
	 * alias loex, so it works only inside a query that defines loex.
	 */
	private String subSelectQtOp() {
		StringBuilder hql = new StringBuilder();
		hql.append(" ( select sum(orpr.qtPrincipal) from ItemEncerramentoOP as ieop ");
		hql.append(" 	inner join ieop.encerramentoOP enop                    ");
		hql.append(" 	inner join enop.ordemProducaoBatch orprBatch           ");
		hql.append(" 	inner join orprBatch.ordemProducao orpr  	           ");
		hql.append(" 	inner join ieop.batch as batc  	                       ");
		hql.append(" 	inner join batc.rastreabilidade as rast  	           ");
		hql.append(" 	inner join rast.loteExpediente ieopLoex  			   ");
		hql.append("	where ieopLoex.idLoteExpediente = loex.idLoteExpediente ) ");
		return hql.toString();
	}
	
	/**
	 * Returns a correlated subquery that sums closing-item quantities over every batch traced to
	 * the outer loex lot. Like subSelectQtOp it needs the enclosing query to define loex, and it
	 * yields null for a lot with no closing items.
	 */
	private String subSelectSumItemEncerramentoOpHql() {
		StringBuilder hql = new StringBuilder();
		hql.append(" ( select sum(ieop.quantidade) from ItemEncerramentoOP as ieop ");
		hql.append(" 	inner join ieop.batch as batc ");
		hql.append(" 	inner join batc.rastreabilidade as rast ");
		hql.append(" 	inner join rast.loteExpediente ieopLoex ");
		hql.append(" 	where ieopLoex.idLoteExpediente = loex.idLoteExpediente ) ");
		return hql.toString();
	}

	/**
	 * Returns the order number and situation of the order opened for the lot. A lot whose batches
	 * were opened under different orders yields more than one distinct row, and the first is used.
	 */
	public Object[] getInfoOrdemProducao(Integer idLoteExpediente) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		// distinct removes repeats when several batches of the lot were opened under the same
		// order, so more than one row remains only for different pairs of order number and
		// situation.
		hql.append("select distinct orpr.nrOrdemProducao, orpr.dmSituacao ");
		hql.append("from ItemAberturaOP iaop ");
		hql.append("left join iaop.aberturaOP abop ");
		hql.append("left join abop.ordemProducao orpr ");
		hql.append("left join iaop.batch batc ");
		// This condition on the left-joined batch drops opening items that have no batch, so only
		// items whose batch is in this lot count.
		hql.append("where batc.loteExpediente.idLoteExpediente = ? ");
		params.add(idLoteExpediente);
		// The two-column select returns an Object[] per row. The result can be null when nothing
		// matches.
		List<Object[]> rows = dao.query(hql.toString(), params.toArray());
		// There is no order by, so when several rows exist, which one is first depends on the
		// database.
		return rows.isEmpty() ? null : rows.get(0);
	}
	
	/**
	 * Lists one row per lot directly from LoteExpediente, selecting unit codes rather than unit
	 * entities, for expedientes with movement type '1' and situation 'N'. Rows carry
	 * idLoteExpediente, the key getInfoOrdemProducao3 takes, but no order id.
	 */
	public List<InformacaoCompra> getInformacoesCompras3(ResultadoComprasFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select  distinct prod.cdProduto as cdProduto ");
		hql.append("\t\t, prod.nmProduto as nmProduto ");
		hql.append("\t\t, forn.cdPessoa as cdFornecedor ");
		hql.append("\t\t, forn.nmRazaoSocial as nmFornecedor ");
		hql.append("\t\t, loex.nrContrato as nrContrato ");
		// dtEntrada here is the lot's first classification date, which is also the field the date
		// filter below uses.
		hql.append("\t\t, loex.dtPrimeiraClassificacao as dtEntrada ");
		hql.append("\t\t, loex.qtPrincipal as qtPrincipal  ");
		hql.append("\t\t, unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("\t\t, loex.qtGerencial as qtGerencial ");
		hql.append("\t\t, unge.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("\t\t, loex.sqLoteExpediente as sqLoteExpediente  ");
		hql.append("\t\t, expe.nrExpediente as nrExpediente ");
		hql.append("\t\t, expe.nrAno as nrAno ");
		hql.append("\t\t, empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("\t\t, loex.idLoteExpediente as idLoteExpediente ");
		hql.append(" from LoteExpediente as loex ");
		hql.append(" inner join loex.expediente as expe ");
		hql.append(" inner join expe.localizacaoEstoque as loes ");
		hql.append(" left  join loes.deposito as depo ");
		hql.append(" inner join loex.classificadosExpedientes as clax ");
		hql.append(" left  join clax.produto as prodClax ");
		hql.append(" inner join loex.produto as prod ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" inner join expe.pessoaFornecedor as forn ");
		hql.append(" inner join loex.unidadeMedidaEst as unme ");
		hql.append(" inner join loex.unidadeMedidaEstGer as unge ");
		hql.append(" inner join expe.operacaoEstoque opes ");
		hql.append(" inner join expe.empresa as empr ");
		hql.append(" where 1 = 1 ");
		hql.append(" and opes.dmTipoMovimento = '1' ");
		hql.append(" and expe.dmSituacao = 'N' ");
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append(" and loex.dtPrimeiraClassificacao between ? and ? ");
			params.add(filter.getDtInicial());
			params.add(filter.getDtFinal());
		}

		if (filter.getFornecedor() != null) {
			hql.append(" and forn.cdPessoa = ? ");
			params.add(filter.getFornecedor().getCdPessoa());
		}
		if(filter.getCdProdutos() != null && !"".equals(filter.getCdProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getNrContrato() != null && !"".equals(filter.getNrContrato())) {
			hql.append(" and loex.nrContrato = ? ");
			params.add(filter.getNrContrato());
		}
		if (filter.getExpediente() != null) {
			hql.append(" and expe.idExpediente = ? ");
			params.add(filter.getExpediente().getIdExpediente());
		}
		if(StringUtils.isNotEmpty(filter.getCdsGrupoProduto())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGrupoProduto(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(filter.getDeposito() != null) {
			hql.append(" and depo.idDeposito = ? ");
			params.add(filter.getDeposito().getIdDeposito());
		}
			// This condition is added on every call, because this variant has no percentage
			// filter.
			hql.append(" and clax.peClasseTamanho > 0 ");
		hql.append("order by prod.nmProduto, forn.nmRazaoSocial");
		return dao.query(InformacaoCompra.class, hql.toString(), params.toArray());
	}
	
	/**
	 * Returns the order entity itself for the lot. As in getInfoOrdemProducao, a lot opened under
	 * different orders yields more than one row, and the first is used.
	 */
	public OrdemProducao getInfoOrdemProducao3(Integer idLoteExpediente) {
		// No distinct is used, so the same order repeats once per opening item of the lot. When
		// the lot has a single order, the first row is still that order.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select orpr ");
		hql.append("from ItemAberturaOP iaop ");
		hql.append("left join iaop.aberturaOP abop ");
		hql.append("left join abop.ordemProducao orpr ");
		hql.append("left join iaop.batch batc ");
		hql.append("where batc.loteExpediente.idLoteExpediente = ? ");
		params.add(idLoteExpediente);
		List<OrdemProducao> rows = dao.query(hql.toString(), params.toArray());
		// There is no order by, so when the lot has several orders, which one comes first depends
		// on the database.
		return rows.isEmpty() ? null : rows.get(0);
	}
	
	
	/**
	 * Lists product, unit codes, lot and order for closed production of products that have a
	 * detail of the given characteristic, for the traceability ids behind the set placeholder.
	 */
	public List<ProdutoTamanho> getProdutosTamanho(String uuid, Integer idTamanho) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select \t prod.cdProduto as cdProduto  ");
		hql.append(", \t \t prod.nmProduto as nmProduto  ");
		hql.append(", \t \t unme.cdUnidadeMedida as cdUnidadeMedidaPrincipal ");
		hql.append(", \t \t unge.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
		hql.append(", \t \t loex.idLoteExpediente as idLoteExpediente ");
		hql.append(",\t\t orpr.id as idOrdemProducao ");
		hql.append("from EncerramentoOP as enop   ");
		hql.append("inner join enop.itensEncerramentosOps ieop ");
		hql.append("inner join ieop.batch batc ");
		hql.append("inner join batc.rastreabilidade as rast   ");
		hql.append("inner join rast.loteExpediente loex ");
		hql.append("inner join batc.produto prod ");
		hql.append("inner join prod.produtosDetalhes as prde ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unge ");
		hql.append("inner join prde.caracteristica as cara   ");
		hql.append("inner join enop.ordemProducaoBatch as orprbatc ");
		hql.append("inner join orprbatc.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("where 1 = 1   ");
		// Each named value is put into the map on the same line as its marker, so the order of
		// conditions in the text does not affect binding.
		hql.append(" and cara.idCaracteristica = :idTamanho "); params.put("idTamanho",idTamanho);
		hql.append("and tiop.dmTipoEncerramentoOP = 'C' ");
		hql.append("and enop.dmSituacao = 'N' ");
		// Batches with no positive share of their lot are skipped.
		hql.append("and rast.peLoteExpediente > 0 ");
		// <set> is not HQL; it is left in the text for sessionQueryHelperService.find, the only
		// call here that receives the uuid.
		hql.append("and rast.idBatchRastreabilidade in (<set>) ");
		// Nothing is aggregated, so the group by works as a distinct over product, units, lot and
		// order.
		hql.append("group by prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida, unge.cdUnidadeMedida, loex.idLoteExpediente, orpr.id ");
		return sessionQueryHelperService.find(ProdutoTamanho.class, hql.toString(), params, uuid); 
	}
	
	/**
	 * Named-parameter counterpart of the list-based getSizeSelection. It returns one row per size
	 * code, lot, product and share, and keeps only closings in situation 'N' whose order type
	 * closes with 'C'.
	 */
	public List<Tamanho> getSizeSelection(String uuid, Integer idTamanho) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		hql.append("select \t deca.cdDetalheCaracteristica as cdTamanho ");
		// Both sums are scaled by the share read as a percentage. If two batches of one lot carry
		// shares of 60 and 40, the same product and size appear in two rows, one per share.
		hql.append(", \t \t (sum(ieop.quantidade)  * (rast.peLoteExpediente / 100)) as qtPrincipal  ");
		hql.append(", \t \t (sum(ieop.quantidadeGerencial) * (rast.peLoteExpediente / 100)) as qtGerencial ");
		hql.append(",        loex.idLoteExpediente as idLoteExpediente ");
		hql.append(",        prod.cdProduto as cdProduto ");
		hql.append("from EncerramentoOP as enop   ");
		hql.append("inner join enop.itensEncerramentosOps ieop ");
		hql.append("inner join ieop.batch batc ");
		hql.append("inner join batc.rastreabilidade as rast   ");
		hql.append("inner join rast.loteExpediente loex ");
		hql.append("inner join batc.produto prod ");
		hql.append("inner join prod.produtosDetalhes as prde ");
		hql.append("inner join prde.detalheCaracteristica as deca ");
		hql.append("inner join prde.caracteristica as cara   ");
		hql.append("inner join enop.ordemProducaoBatch as orprbatc ");
		hql.append("inner join orprbatc.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("where 1 = 1   ");
		hql.append("and rast.idBatchRastreabilidade in (<set>) ");
		hql.append("and rast.peLoteExpediente > 0 ");
		hql.append(" and cara.idCaracteristica = :idTamanho "); params.put("idTamanho", idTamanho);
		hql.append("and tiop.dmTipoEncerramentoOP = 'C' ");
		hql.append("and enop.dmSituacao = 'N' ");
		hql.append("group by deca.cdDetalheCaracteristica, loex.idLoteExpediente, prod.cdProduto, rast.peLoteExpediente ");
		List<Tamanho> listTamanhos = sessionQueryHelperService.find(Tamanho.class, hql.toString(), params, uuid);
		return listTamanhos;
	}

	/**
	 * Named-parameter counterpart of the list-based getGradeSelection. For each class code, lot,
	 * origin product and detail order it returns a scaled skin count and a scaled area.
	 */
	public List<Classe> getGradeSelection(String uuid, Integer idClasse) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select deca.cdDetalheCaracteristica as cdClasse ");
		// qtGerencial carries the area and qtPrincipal the skin count, both scaled by the share:
		// 40 skins with an area of 80 at a share of 50 give qtPrincipal 20 and qtGerencial 40.
		hql.append(",\t   (sum(pprv.qtArea) * (rast.peLoteExpediente / 100)) as qtGerencial ");
		hql.append(",\t   (count(pprv) * (rast.peLoteExpediente / 100)) as qtPrincipal ");
		hql.append(",\t   loex.idLoteExpediente as idLoteExpediente ");
		hql.append(",\t   prod2.cdProduto as cdProduto ");
		hql.append(",      deca.nrOrdem as nrOrdem ");
		hql.append("from PelePreVolume as pprv ");
		hql.append("inner join pprv.preVolume as prvo ");
		hql.append("inner join prvo.modeloClassificacaoProduto as mocp ");
		hql.append("inner join mocp.produtoClassificado as prod ");
		hql.append("inner join prod.produtosDetalhes as prde ");
		hql.append("inner join prde.caracteristica as carac ");
		hql.append("inner join prde.detalheCaracteristica as deca ");
		hql.append("inner join pprv.volumeBatchOrigem as batc ");
		hql.append("inner join batc.produto as prod2 ");
		hql.append("inner join pprv.sessaoClassificacaoVolume as secv ");
		hql.append("inner join secv.classificacaoVolume as clvo ");
		hql.append("inner join batc.rastreabilidade as rast ");
		hql.append("inner join rast.loteExpediente loex ");
		hql.append("where  1 = 1 ");
		hql.append("and rast.peLoteExpediente > 0 ");
		hql.append("and rast.idBatchRastreabilidade in (<set>) ");
		
		hql.append(" and (pprv.temporaria is null or pprv.temporaria = false) ");
		hql.append(" and clvo.dmTipoClassificacao = :tipoClassificacao "); params.put("tipoClassificacao", TipoClassificacao.CLASSIFICACAO);
		
		hql.append(" and carac.idCaracteristica = :idClasse "); params.put("idClasse", idClasse);
		// Here the first branch also requires the closing to be in situation 'N', while the not
		// exists branch counts closing items of any situation. A batch whose only closing items
		// are in another situation is therefore excluded.
		hql.append("and ( exists (select ieop from ItemEncerramentoOP ieop ");
		hql.append("\t   \tinner join ieop.batch batc2 ");
		hql.append("\t   \tinner join ieop.encerramentoOP enop ");
		hql.append("\t  \twhere batc.idBatch = batc2.idBatch ");
		hql.append("\t  \tand enop.ordemProducaoBatch.ordemProducao.tipoOrdemProducao.dmTipoEncerramentoOP = 'C' ");
		hql.append("\t  \tand enop.dmSituacao = 'N'  ) ");
		hql.append("    or not exists (select ieop from ItemEncerramentoOP ieop ");
		hql.append("\t     inner join ieop.batch batc2 ");
		hql.append("\t \t inner join ieop.encerramentoOP enop ");
		hql.append("\t \t where batc.idBatch = batc2.idBatch ) ");
		hql.append("   ) ");
		// deca.nrOrdem and rast.peLoteExpediente are grouped because they are used outside the
		// aggregates.
		hql.append(" group by deca.cdDetalheCaracteristica, loex.idLoteExpediente, prod2.cdProduto, deca.nrOrdem, rast.peLoteExpediente ");
		
		
		List<Classe> listClasses = sessionQueryHelperService.find(Classe.class, hql.toString(), params, uuid);
		return listClasses;
	}
	
	/**
	 * Counts defective skins and sums their area per defect code, lot, product and detail order,
	 * scaled by the share, for the traceability ids behind the set placeholder.
	 */
	public List<Defeito> getDefeitos3(String uuid){
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select \t deca.cdDetalheCaracteristica as cdDefeito "); 
		// Scaled like getGradeSelection, so 10 defective skins at a share of 50 give qtPrincipal
		// 5. A skin with several defects counts under each of them.
		hql.append(",\t\t (count(pprv)* (rast.peLoteExpediente / 100)) as qtPrincipal ");
		hql.append(",\t     (sum(pprv.qtArea) * (rast.peLoteExpediente / 100)) as qtGerencial "); 
		hql.append(",\t     loex.idLoteExpediente as idLoteExpediente ");
		hql.append(",\t     prod.cdProduto as cdProduto ");
		hql.append(",\t     deca.nrOrdem as nrOrdem ");
		hql.append("from PelePreVolume as pprv ");
		hql.append("inner join pprv.defeitos as defe ");
		hql.append("inner join defe.defeito as deca ");
		hql.append("inner join pprv.preVolume as prvo ");
		hql.append("inner join pprv.volumeBatchOrigem as batc ");
		hql.append("inner join pprv.sessaoClassificacaoVolume as secv ");
		hql.append("inner join secv.classificacaoVolume as clvo ");
		hql.append("inner join batc.produto as prod ");
		hql.append("inner join batc.rastreabilidade as rast ");
		hql.append(" inner join rast.loteExpediente loex ");
		hql.append("where  1 = 1 ");
		
		hql.append("and rast.idBatchRastreabilidade in (<set>) ");
		hql.append("and rast.peLoteExpediente > 0 ");
		hql.append(" and (pprv.temporaria is null or pprv.temporaria = false) ");
		hql.append(" and clvo.dmTipoClassificacao = :tipoClassificacao "); params.put("tipoClassificacao", TipoClassificacao.CLASSIFICACAO);
		
		hql.append("and ( exists (select ieop from ItemEncerramentoOP ieop ");
		hql.append("\t   \tinner join ieop.batch batc2 ");
		hql.append("\t   \tinner join ieop.encerramentoOP enop ");
		hql.append("\t  \twhere batc.idBatch = batc2.idBatch ");
		hql.append("\t  \tand enop.ordemProducaoBatch.ordemProducao.tipoOrdemProducao.dmTipoEncerramentoOP = 'C' ");
		hql.append("\t  \tand enop.dmSituacao = 'N'  ) ");
		hql.append("    or not exists (select ieop from ItemEncerramentoOP ieop ");
		hql.append("\t     inner join ieop.batch batc2 ");
		hql.append("\t \t inner join ieop.encerramentoOP enop ");
		hql.append("\t \t where batc.idBatch = batc2.idBatch ) ");
		hql.append("   ) ");
		hql.append("group by deca.cdDetalheCaracteristica, loex.idLoteExpediente, prod.cdProduto, deca.nrOrdem, rast.peLoteExpediente ");
		
		return sessionQueryHelperService.find(Defeito.class, hql.toString(), params, uuid);
	}

	/**
	 * Returns the stock balance of movements tied to the order in informacaoCompra, optionally
	 * limited to one company and one product, counting only movements dated up to today.
	 */
	public Double getQtSaldoOpProduto(InformacaoCompra informacaoCompra, String cdProduto, ResultadoComprasFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		// Entries add and exits subtract only when dmAtualizaQtde is 'S', and other movements add
		// 0: entries of 100 and 40, an exit of 30 and a non-updating entry of 50 give 110. A
		// movement with any other dmMovimento gets no value from the inner CASE, and the sum skips
		// it.
		hql.append("select sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento 			END) 		ELSE 0 		END) as qtEstoque ");
		hql.append("from MovimentoEstoque as moes  ");
		hql.append("left join moes.batch as batc  ");
		hql.append("left join batc.ordemProducao as orpr  ");
		// The origin batch and its order are left-joined, so a movement counts when either its own
		// batch or that batch's origin belongs to the order.
		hql.append("left join batc.batchOrigem as batchOrigem  ");
		hql.append("left join batchOrigem.ordemProducao as opOrigem  ");
		hql.append("inner join moes.produto as prod  ");
		hql.append("inner join moes.localizacaoEstoque as loes  ");
		hql.append("left join loes.deposito as depo  ");
		hql.append("inner join loes.empresa as empr  ");
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and prod.dmControlaEstoque = 'S' ");
		if (filter.getCdEmpresa() != null) {
			hql.append("and empr = :cdEmpresa  ");
			params.put("cdEmpresa", filter.getCdEmpresa());
		}
		if (StringUtils.isNotEmpty(cdProduto)) {
			hql.append("and prod.cdProduto = :cdProduto ");
			params.put("cdProduto", cdProduto);
		}
		// The same :idOp name appears twice and is bound once from the map.
		hql.append("and (orpr.idOrdemProducao = :idOp or opOrigem.idOrdemProducao = :idOp) ");
		// informacaoCompra.getIdOrdemProducao() must already be set, since getInformacoesCompras3
		// does not fill it.
		params.put("idOp", informacaoCompra.getIdOrdemProducao());
		hql.append("and moes.dtMovimento <= :dtAtual ");
		// new LocalDate() is today in the JVM default time zone, so movements dated later are left
		// out.
		params.put("dtAtual", new LocalDate());

		hql.append("and prod.dmCategoriaProduto = 'C' ");
		
		
		// SUM over no matching movement is null, so the caller gets null rather than 0 when the
		// order has no counted movement.
		return (Double) dao.uniqueNamedQuery(hql.toString(), params);
	}

	/**
	 * Counts the open, non-temporary skins classified in pre-volumes whose origin batch belongs to
	 * the order in informacaoCompra, optionally for one product.
	 */
	public Long getQtClassificadaPreVolume(InformacaoCompra informacaoCompra, String cdProduto) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		hql.append("select count(pprv) from PelePreVolume pprv ");
		hql.append("inner join pprv.volumeBatchOrigem voba ");
		hql.append("inner join pprv.preVolume as prvo ");
		hql.append("inner join voba.produto prod ");
		// These inner joins drop skins whose origin volume has no origin batch or whose origin
		// batch has no order.
		hql.append("inner join voba.batchOrigem batc ");
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("inner join pprv.sessaoClassificacaoVolume as secv ");
		hql.append("inner join secv.classificacaoVolume as clvo ");
		hql.append("where orpr.idOrdemProducao = :idOp "); params.put("idOp", informacaoCompra.getIdOrdemProducao());
		hql.append(" and (pprv.temporaria is null or pprv.temporaria = false) ");
		if (StringUtils.isNotEmpty(cdProduto)) {
			hql.append("and prod.cdProduto = :cdProduto ");
			params.put("cdProduto", cdProduto);
		}
		hql.append("and clvo.dmTipoClassificacao = :tipoClassificacao "); params.put("tipoClassificacao", TipoClassificacao.CLASSIFICACAO);
		hql.append("and pprv.statusClassificacao = :status "); params.put("status", StatusClassificacao.ABERTO);
		// count returns a number even when nothing matches, so this gives 0 rather than null.
		return (Long) dao.uniqueNamedQuery(hql.toString(), params);
	}

}

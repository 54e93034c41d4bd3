/*
 * Runs the two HQL queries that gather consumption and preparation figures for mixture cost per
 * production order. buscaMovimentosDeConsumoValorMovimentoEstoque returns one row per consumed
 * stock movement in the filter's date range, with a unit value taken from the movement's value in
 * the chosen economic index. buscaMovimentosDePreparacaoValorProdutoValorMoeda takes the
 * mixture-formula ids and stores them in the session query helper table so that a subquery can
 * select them. It returns one row per formula, with the quantity priced at replacement,
 * last-purchase and average cost plus the stock-movement value.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.industrial.consumo.report.AnaliseCustoMisturaPorOPFilter;
import com.belrifen.antara.industrial.consumo.report.AnaliseCustoMisturaPorOPRepView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class AnaliseCustoMisturaPorOPDAO {
	@Resource private DaoManager dao;
	@Resource private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Builds the HQL as text and fills parameters side by side; each optional criterion appends
	 * its clause and, when it uses one, its named parameter together, so every placeholder in the
	 * string has a value in the map.
	 */
	public List<AnaliseCustoMisturaPorOPRepView>  buscaMovimentosDeConsumoValorMovimentoEstoque( AnaliseCustoMisturaPorOPFilter filter ) {
		HQLRangeParser parser = null;
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		// vlConsumoMovimentoEstoque is the movement's value divided by its quantity, so a movement
		// of 4 units valued at 10 yields 2.5 per unit.
		hql.append( "select orpr.idOrdemProducao as idOrdemProducao " )
			.append( "     , orpr.nrOrdemProducao as nrOrdemProducao " )
			.append( "     , tiop.cdTipoOrdemProducao as cdTipoOrdemProducao " )
			.append( "     , lean.txLetraAno as txLetraAno " )
			.append( "     , empr.cdLetraEmpresa as cdLetraEmpresa " )
			.append( "     , form.idFormula as idFormula " )
			.append( "     , form.cdFormula as cdFormula " )
			.append( "     , form.nmFormula as nmFormula " )
			.append( "     , orpr.qtGerencial as qtGerencialOP " )
			.append( "     , unmg.cdUnidadeMedida as cdUnidadeMedidaGerOP " )
			.append( "     , moes.qtMovimento as qtConsumo " )
			.append( "     , unme.cdUnidadeMedida as cdUnidadeMedidaConsumo " )
			.append( "     , (moem.vlMovimento/moes.qtMovimento) as vlConsumoMovimentoEstoque " )
			.append( "     , prod.cdProduto as cdProduto " )
			.append( "     , prod.nmProduto as nmProduto " )
			.append( "     , arti.cdDetalheCaracteristica as cdArtigo " )
			.append( "     , arti.nmDetalheCaracteristica as nmArtigo " )
			.append( "     , cor.cdDetalheCaracteristica as cdCor " )
			.append( "     , cor.nmDetalheCaracteristica as nmCor " )
			.append( "     , mist.nrMistura as nrMistura " )
			.append( "     , mifo.idMisturaFormula as idMisturaFormula " )
			.append( "from ConsumoMisturaItem cmit " )
			.append( "inner join cmit.consumoMistura comi " )
			.append( "inner join cmit.misturaFormula mifo " )
			.append( "inner join mifo.mistura mist " )
			.append( "inner join mist.composicaoVersao cove " )
			.append( "inner join cove.composicao comp " )
			.append( "inner join cmit.consMisturasItensMovtos moes " )
			.append( "inner join moes.produto prod " )
			.append( "inner join moes.movimentosEstoquesMoedas moem " )
			.append( "inner join moem.parametroIndexador pain " )
			.append( "inner join pain.indiceEconomico inec " )
			.append( "inner join cmit.ordemProducao orpr " )
			.append( "inner join orpr.cliente clie " )
			.append( "inner join orpr.unidadeMedidaGer unmg " )
			.append( "inner join orpr.tipoOrdemProducao tiop " )
			.append( "inner join orpr.letraAno lean " )
			.append( "inner join orpr.empresa empr " )
			.append( "inner join orpr.artigo arti " )
			.append( "inner join prod.unidadeMedida unme " )
			.append( "left join orpr.cor cor " )
			.append( "inner join mifo.formulaVersao fove " )
			.append( "inner join fove.formula form " )
			.append( "where moes.dmSituacao = 'N' " )
			.append( "and moes.dmMovimento = 'S' " )
			.append( "and comi.dtConsumoMistura between :dtInicial and :dtFinal " );
		// Both dates are bound unconditionally, and between includes both ends of the range.
		parameters.put( "dtInicial", filter.getDtInicial() );
		parameters.put( "dtFinal", filter.getDtFinal() );
		
		hql.append( "and inec.idIndiceEconomico = :idIndiceEconomico " );
		// The economic index is mandatory here: getIndiceEconomico() is dereferenced with no null
		// check, and the clause keeps only movement values expressed in that index.
		parameters.put( "idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico() );
		
		if( null != filter.getOrdemProducao() ) {
			hql.append( "and orpr.idOrdemProducao = :idOrdemProducao " );
			parameters.put( "idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao() );
		}
		
		// Each code-range filter is parsed by a fresh HQLRangeParser over one column, and its
		// generated condition is appended with a leading and; a null or empty text adds no
		// condition.
		if( StringUtils.isNotEmpty( filter.getCdsComposicoes() ) ) {
			parser = new HQLRangeParser();
			parser.parse( "comp.cdComposicao", filter.getCdsComposicoes(), false );
			hql.append( " and " ).append( parser.hql() );
		}
		
		if( StringUtils.isNotEmpty( filter.getCdsClientes() ) ) {
			parser = new HQLRangeParser();
			parser.parse( "clie.cdPessoa", filter.getCdsClientes(), true );
			hql.append( " and " ).append( parser.hql() );
		}
		if( StringUtils.isNotEmpty( filter.getCdsArtigos() ) ) {
			parser = new HQLRangeParser();
			parser.parse( "arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false );
			hql.append( " and " ).append( parser.hql() );
		}
		// cor is left-joined, so rows whose OP has no color are kept by the joins themselves.
		if( StringUtils.isNotEmpty( filter.getCdsCores() ) ) {
			parser = new HQLRangeParser();
			parser.parse( "cor.cdDetalheCaracteristica", filter.getCdsCores(), false );
			hql.append( " and " ).append( parser.hql() );
		}
		if( StringUtils.isNotEmpty( filter.getCdsTiposOrdensProducoes() ) ) {
			parser = new HQLRangeParser();
			parser.parse( "tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false );
			hql.append( " and " ).append( parser.hql() );
		}
		// TODAS, like null, means no restriction on the OP situation; any other value binds its
		// getValue().
		if( null != filter.getSituacaoOP() && filter.getSituacaoOP() != AnaliseCustoMisturaPorOPFilter.SituacaoOP.TODAS ) {
			hql.append( "and orpr.dmSituacao = :situacaoOP " );
			parameters.put("situacaoOP", filter.getSituacaoOP().getValue() );
		}
		
		hql.append( " order by orpr.idOrdemProducao, form.idFormula, prod.nmProduto ");

		// Rows are read into AnaliseCustoMisturaPorOPRepView through the column aliases of the
		// select.
		return dao.namedQuery(AnaliseCustoMisturaPorOPRepView.class, hql.toString(), parameters);
	}

	/**
	 * idsMisturasFormulas selects which mixture formulas are priced; the result has one entry per
	 * formula found, sorted by id.
	 */
	public List<AnaliseCustoMisturaPorOPRepView>  buscaMovimentosDePreparacaoValorProdutoValorMoeda( AnaliseCustoMisturaPorOPFilter filter, Set<Integer> idsMisturasFormulas ) {
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		// Prices must belong to the same company as the mixture; a product with no price counts as zero.
		String preco = "(select prvm.%s from ProdutoValorMoeda prvm where prvm.produto.cdProduto = prod.cdProduto "
			+ "and prvm.unidadeMedida.idUnidadeMedida = unme.idUnidadeMedida and prvm.empresa.cdEmpresa = mist.empresa.cdEmpresa "
			+ "and prvm.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico)";
		// Each price column multiplies the summed moved quantity by one field from the same price
		// subquery, e.g. 3 units at a vlReposicao of 2 give 6; vlConsumoMovimentoEstoque is
		// instead the plain sum of movement values.
		hql.append( "select mifo.idMisturaFormula as idMisturaFormula " )
			.append( "     , mifo.qtMistura as qtConsumo " )
			.append( "     , sum(moes.qtMovimento) * coalesce(" + String.format(preco, "vlReposicao") + ", 0.0) as vlReposicao " )
			.append( "     , sum(moes.qtMovimento) * coalesce(" + String.format(preco, "vlUltimaCompra") + ", 0.0) as vlUltimaCompra " )
			.append( "     , sum(moes.qtMovimento) * coalesce(" + String.format(preco, "vlCustoMedio") + ", 0.0) as vlCustoMedio " )
			.append( "     , sum(moem.vlMovimento) as vlConsumoMovimentoEstoque " )
			.append( "from MisturaItem miit  " )
			.append( "inner join miit.misturaFormula mifo " )
			.append( "inner join mifo.mistura mist " )
			.append( "inner join miit.misturasItensMovimentos moes  " )
			.append( "inner join moes.movimentosEstoquesMoedas moem " )
			.append( "inner join moem.parametroIndexador painMoes " )
			.append( "inner join painMoes.indiceEconomico inecMoes " )
			.append( "inner join moes.produto prod " )
			.append( "inner join prod.unidadeMedida unme " )
			.append( "where moes.dmSituacao = 'N' " )
			.append( "and moes.dmMovimento = 'S' " );
		// The same :idIndiceEconomico filters the movement values here and the prices inside each
		// subquery.
		hql.append( "and inecMoes.idIndiceEconomico = :idIndiceEconomico " );
		parameters.put( "idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico() );
		
		// The ids are written as SessionQueryHelper rows under this session's id and then matched
		// by subquery, so the size of the set does not change the HQL text.
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsMisturasFormulas);		
		hql.append(" and mifo.idMisturaFormula in ( select seqh.identifierNumeric " )
			.append("                         from SessionQueryHelper seqh  ") 
			.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");    
		parameters.put("sessionQueryHelperID", sessionQueryHelperID);

		// Grouping by qtMistura too gives one row per mixture formula, as long as each formula has
		// a single quantity. The product, unit and company keep the price subquery outside the sums
		// (SQL Server refuses a subquery inside an aggregate); their rows are merged below.
		hql.append( " group by mifo.idMisturaFormula, mifo.qtMistura, prod.cdProduto, unme.idUnidadeMedida, mist.empresa.cdEmpresa "  );
		// Ordering by idMisturaFormula puts all rows of one formula next to each other, which the
		// merge loop below depends on.
		hql.append( " order by mifo.idMisturaFormula "  );

		List<AnaliseCustoMisturaPorOPRepView> list = dao.namedQuery(AnaliseCustoMisturaPorOPRepView.class, hql.toString(), parameters);

		// The helper rows are removed once the query has returned; the merge does not need them.
		sessionQueryHelperService.delete(sessionQueryHelperID);

		List<AnaliseCustoMisturaPorOPRepView> result = new ArrayList<>();
		// Merges consecutive rows with the same idMisturaFormula into the first one: rows for
		// formula 7 with vlReposicao 6 and 4 become one row with 10. qtConsumo is kept from the
		// first row, since every row of one formula carries the same qtMistura.
		for( AnaliseCustoMisturaPorOPRepView view : list ) {
			AnaliseCustoMisturaPorOPRepView anterior = result.isEmpty() ? null : result.get( result.size() - 1 );
			if( null == anterior || !anterior.getIdMisturaFormula().equals( view.getIdMisturaFormula() ) ) {
				result.add( view );
				continue;
			}
			anterior.setVlReposicao( DecimalUtil.somar( anterior.getVlReposicao(), view.getVlReposicao() ) );
			anterior.setVlUltimaCompra( DecimalUtil.somar( anterior.getVlUltimaCompra(), view.getVlUltimaCompra() ) );
			anterior.setVlCustoMedio( DecimalUtil.somar( anterior.getVlCustoMedio(), view.getVlCustoMedio() ) );
			anterior.setVlConsumoMovimentoEstoque( DecimalUtil.somar( anterior.getVlConsumoMovimentoEstoque(), view.getVlConsumoMovimentoEstoque() ) );
		}
		return result;
	}
}

/*
 * Builds and runs HQL aggregations over stock movements, grouped by product group and its origin
 * group. These cover opening and closing balances up to a date, and entries and exits summed per
 * stock operation within a period. Each public method takes HQL text from one of two builders and
 * fills a positional parameter list in the order of the '?' placeholders. The product code is
 * appended last because both builders add the product clause after the fixed conditions. Location
 * and group filters are written into the HQL by HQLRangeParser and add no parameters. dao.query
 * maps the rows onto the view classes.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.dao;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.enquadramento.domain.SaldoGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.enquadramento.report.EntradaGrupoProdutoOperacaoEstoqueView;
import com.belrifen.antara.materiais.estoque.enquadramento.report.SaidaGrupoProdutoOperacaoEstoqueView;
import com.belrifen.antara.materiais.estoque.enquadramento.report.SaldoFinalGrupoProdutoView;
import com.belrifen.antara.materiais.estoque.enquadramento.report.SaldoInicialGrupoProdutoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GroupByGrupoProdutoOrigemDAOImpl implements SaldoGrupoProdutoRepDAO {
	
	@Resource
	private DaoManager dao;
	
	@Resource
	private GrupoProdutoBO grupoProdutoBO;
	
	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	@Override
	public List<SaldoInicialGrupoProdutoView> getSaldosGruposProdutosInicioDia(SaldoGrupoProdutoFilter filter) throws Exception {
		
		// Parameters must follow the where clause: company, date, index, then the optional
		// product.
		StringBuffer hql = getHqlSaldoGrupoProduto(filter);
		List<Object> params = new ArrayList<Object>();

		params.add(filter.getEmpresa().getCdEmpresa());
		// The opening balance is the balance at the end of the previous day; for a start on the
		// 10th, movements dated up to the 9th are summed.
		params.add(filter.getDtSaldoInicio().minusDays(1));
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		addFiltrosNaoObrigatorios(filter, params);

		return dao.query(SaldoInicialGrupoProdutoView.class, hql.toString(), params.toArray());
		
	}
	
	/**
	 * The product code is the only optional positional value. Its null check must match the one in
	 * both builders, or the '?' count and the parameter count differ.
	 */
	private void addFiltrosNaoObrigatorios(SaldoGrupoProdutoFilter filter, List<Object> params) {
		
		if (filter.getProduto() != null) {
			params.add(filter.getProduto().getCdProduto());
		}
		
	}

	@Override
	public List<SaldoFinalGrupoProdutoView> getSaldosGruposProdutosFimDia(SaldoGrupoProdutoFilter filter) throws Exception {
		
		StringBuffer hql = getHqlSaldoGrupoProduto(filter);
		List<Object> params = new ArrayList<Object>();

		params.add(filter.getEmpresa().getCdEmpresa());
		// The closing balance includes movements dated on dtSaldoFim itself.
		params.add(filter.getDtSaldoFim());
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		addFiltrosNaoObrigatorios(filter, params);

		return dao.query(SaldoFinalGrupoProdutoView.class, hql.toString(), params.toArray());
		
	}

	
	@Override
	public List<EntradaGrupoProdutoOperacaoEstoqueView> getEntradasGruposProdutosPeriodo( SaldoGrupoProdutoFilter filter) throws Exception {
		
		StringBuffer hql = getLotesGruposPeriodo(filter);
		List<Object> params = new ArrayList<Object>();
		
		// This order (index, start, end, direction, company) matches getLotesGruposPeriodo's where
		// clause, which differs from the balance query's order.
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		params.add(filter.getDtSaldoInicio());
		params.add(filter.getDtSaldoFim());
		// Compared with opes.dmMovimento, so only operations of the entry kind are summed.
		params.add(EntradaSaida.ENTRADA.getValue());
		params.add(filter.getEmpresa().getCdEmpresa());
		addFiltrosNaoObrigatorios(filter, params);

		return dao.query(EntradaGrupoProdutoOperacaoEstoqueView.class,hql.toString(), params.toArray());
		
	}

	
	@Override
	public List<SaidaGrupoProdutoOperacaoEstoqueView> getSaidasGruposProdutosPeriodo(SaldoGrupoProdutoFilter filter)throws Exception {
		
		StringBuffer hql = getLotesGruposPeriodo(filter);
		List<Object> params = new ArrayList<Object>();
		
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		params.add(filter.getDtSaldoInicio());
		params.add(filter.getDtSaldoFim());
		// Exit operations are summed with positive amounts, since the period query applies abs to
		// every amount.
		params.add(EntradaSaida.SAIDA.getValue());
		params.add(filter.getEmpresa().getCdEmpresa());
		addFiltrosNaoObrigatorios(filter, params);

		return dao.query(SaidaGrupoProdutoOperacaoEstoqueView.class,hql.toString(), params.toArray());
		
	}
	
	/**
	 * Returns null for no group; otherwise passes the group's code through grupoProdutoBO.geraIDs,
	 * and the result becomes the range text for HQLRangeParser.
	 */
	private String getCodigosGruposProdutos(GrupoProduto grupoProduto) {
		
		if (grupoProduto != null) {
			return grupoProdutoBO.geraIDs(grupoProduto.getCdGrupoProduto().toString());
		}
		
		return null;
		
	}
	
	/**
	 * An analytic location yields its own code. Otherwise each analytic location the BO returns is
	 * written followed by a comma; for codes A1 and A2 this gives "A1,A2,", and an empty list
	 * gives "".
	 */
	private String getCodigosLocalizacoesEstoques(LocalizacaoEstoque localizacaoEstoque) {
		
		if (localizacaoEstoque.isAnalitica()) {			
			return localizacaoEstoque.getCdLocalizacaoEstoque();
		}
		
		List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(localizacaoEstoque);
		StringBuilder codigos = new StringBuilder();
		
		for (LocalizacaoEstoque localizacao : localizacoesEstoquesAnaliticas) {
			codigos.append(localizacao.getCdLocalizacaoEstoque()).append(",");
		}
		
		return codigos.toString();
		
	}

	/**
	 * The balance query sums signed movements up to one date.
	 */
	private StringBuffer getHqlSaldoGrupoProduto(SaldoGrupoProdutoFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("	,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("    ,grprOrigem.cdGrupoProduto as cdQuebraInteger ");
		hql.append("	,grprOrigem.nmGrupoProduto as nmQuebra ");
		// Quantity counts only when dmAtualizaQtde is 'S': it is added for 'E' and subtracted for
		// 'S'. Entries of 10 and 4 and an exit of 3 give 11.
		hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' "); 
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento "); 
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtEstoque ");
		// The value takes its sign from the direction, not from vlMovimento; an entry stored as
		// -50 and an exit of 20 give 50 - 20 = 30.
		hql.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN abs(moem.vlMovimento) ");
		hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - abs(moem.vlMovimento) END) ");
		hql.append("				ELSE 0 ");
		hql.append("			END) as vlEstoque ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("	inner join moes.produto as prod ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join prod.grupoProduto as grpr ");
		// A left join keeps groups that have no origin group; their origin columns come back null.
		hql.append("	left join grpr.grupoProdutoOrigem as grprOrigem ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	inner join moes.movimentosEstoquesMoedas as moem ");
		// The currency rows are joined so that only amounts tied to the filtered economic index
		// are summed.
		hql.append("	inner join moem.parametroIndexador as pain ");
		hql.append("	inner join pain.indiceEconomico as inec ");
		hql.append("where empr.cdEmpresa = ? ");
		// Inclusive and with no lower bound, so the result is the running balance from the first
		// movement.
		hql.append("	and moes.dtMovimento <= ? ");
		hql.append("	and moes.dmSituacao = 'N' ");           
		hql.append("	and prod.dmControlaEstoque = 'S' ");
		hql.append("	and inec.idIndiceEconomico = ? ");
		hql.append("	and prod.dmCategoriaProduto <> 'C'");
		
		// This clause must stay ahead of the range clauses, since its '?' is filled by the last
		// parameter.
		if (filter.getProduto() != null) {
			hql.append("	and prod.cdProduto = ? ");
		}
		
		// The location codes are written into the HQL text, so this filter adds no parameter.
		if (filter.getLocalizacaoEstoque() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", getCodigosLocalizacoesEstoques(filter.getLocalizacaoEstoque()), false);

			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (filter.getGrupoProduto() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto ", getCodigosGruposProdutos(filter.getGrupoProduto()), false);

			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// One row per group and origin pair, ordered by group name.
		hql.append("group by grpr.cdGrupoProduto ");
		hql.append("      ,grpr.nmGrupoProduto ");
		hql.append("      ,grprOrigem.cdGrupoProduto ");
		hql.append("	  ,grprOrigem.nmGrupoProduto ");
		hql.append("order by grpr.nmGrupoProduto ");
		
		return hql;
	}
	
	/**
	 * The period query returns one row per group, origin group and stock operation, within dates
	 * that the caller's direction narrows.
	 */
	private StringBuffer getLotesGruposPeriodo(SaldoGrupoProdutoFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		hql.append("select grpr.cdGrupoProduto as cdGrupoProduto, ");
		hql.append("       grpr.nmGrupoProduto as nmGrupoProduto,   ");
		hql.append("       grprOrigem.cdGrupoProduto as cdQuebraInteger, ");
		hql.append("	   grprOrigem.nmGrupoProduto as nmQuebra, ");
		hql.append("       opes.nmOperacaoEstoque as nmOperacaoEstoque, ");
		hql.append("       opes.idOperacaoEstoque as idOperacaoEstoque, ");
		hql.append("       sum(case  ");
		// Quantities and values use abs because the direction is already fixed by the operation
		// filter. The value case checks dmAtualizaValor, as the balance query does.
		hql.append("             when moes.dmAtualizaQtde = 'S' then abs(moes.qtMovimento) ");
		hql.append("             when moes.dmAtualizaQtde = 'N' then 0 ");
		hql.append("           end) as qtEstoque ");
		hql.append("       ,sum(case  ");
		hql.append("             when moes.dmAtualizaValor = 'S' then abs(moem.vlMovimento) ");
		hql.append("             when moes.dmAtualizaValor = 'N' then 0 ");
		hql.append("           end) as vlEstoque     ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("	inner join moes.produto as prod ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join prod.grupoProduto as grpr ");
		hql.append("	left join grpr.grupoProdutoOrigem as grprOrigem ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	inner join moes.movimentosEstoquesMoedas as moem ");
		hql.append("	inner join moem.parametroIndexador as pain ");
		hql.append("	inner join pain.indiceEconomico as inec    ");
		hql.append(" ");
		hql.append("where inec.idIndiceEconomico = ? ");
		// Between is inclusive at both ends, so movements on the start and end dates are counted.
		hql.append("and moes.dtMovimento between ? and ? ");
		// The direction is taken from the operation, not from the movement's own dmMovimento.
		hql.append("and opes.dmMovimento = ? ");
		hql.append("and empr.cdEmpresa = ? ");
		hql.append("and moes.dmSituacao = 'N' ");               
		hql.append("and prod.dmControlaEstoque = 'S' ");
		hql.append("and prod.dmCategoriaProduto <> 'C' ");
			
		if (filter.getProduto() != null) {
			hql.append("	and prod.cdProduto = ? ");
		}
		
		if (filter.getLocalizacaoEstoque() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", getCodigosLocalizacoesEstoques(filter.getLocalizacaoEstoque()), false);

			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (filter.getGrupoProduto() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto ", getCodigosGruposProdutos(filter.getGrupoProduto()), false);

			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		hql.append("group by grpr.cdGrupoProduto ");
		hql.append("      ,grpr.nmGrupoProduto ");
		hql.append("      ,grprOrigem.cdGrupoProduto ");
		hql.append("	  ,grprOrigem.nmGrupoProduto ");
		// Adding the operation to the grouping splits a group's totals by operation.
		hql.append("      ,opes.nmOperacaoEstoque ");
		hql.append("      ,opes.idOperacaoEstoque   ");
		hql.append(" ");
		hql.append("order by grpr.nmGrupoProduto ");
		
		return hql;
	}
	
}

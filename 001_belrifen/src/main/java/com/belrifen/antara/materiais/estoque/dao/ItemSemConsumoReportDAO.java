/*
 * Builds two HQL stock reports from a MovimentoProdutoFilter and runs them through DaoManager as
 * SaldoProdutoVO lists. One lists products with no stock movement in a date range that still have
 * a positive balance at its end. The other finds each product's latest entry or exit date. Each
 * query string is assembled piece by piece, and every "?" appended is matched by a value added to
 * the parameter list in the same order, so moving a fragment without its parameter shifts every
 * later binding. Range conditions from HQLRangeParser are appended as text and add no parameters.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.SaldoProdutoVO;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ItemSemConsumoReportDAO {
	
	@Resource
	private DaoManager dao;
	
	public List<SaldoProdutoVO> reportItemSemConsumo(
			MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {

		HQLRangeParser parser = new HQLRangeParser();
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("from Produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		// The first subquery excludes any product that has a movement for the logged company,
		// inside the dtInicial..dtFinal window and in the selected locations.
		hql.append("where not exists (select prod1  ");
		hql.append("                  from MovimentoEstoque as moes ");
		hql.append("                  inner join moes.produto as prod1 ");
		hql.append("				  inner join moes.localizacaoEstoque as loes1 ");
		hql.append("				  inner join loes1.empresa as empr1 ");
		hql.append("                  where empr1.cdEmpresa = ? ");
		params.add(movimentoProdutoFilter.getCdEmpresaLogada());

		hql.append("                    and moes.dtMovimento between ? and ? ");
		params.add(movimentoProdutoFilter.getDtInicial());
		params.add(movimentoProdutoFilter.getDtFinal());

		parser.parse("loes1.cdLocalizacaoEstoque", movimentoProdutoFilter.getCdsLocalizacoesEstoques(), false);
		hql.append(" and "+parser.hql()+" ");

		hql.append("                    and prod1.cdProduto = prod.cdProduto) ");

		// The second subquery requires a positive balance up to dtFinal, counting only rows with
		// dmAtualizaQtde 'S': 'E' adds the quantity, 'S' subtracts it, and any other type gives
		// null, which sum ignores. Example: entries of 10 and 5 and an exit of 12 give 3, so the
		// product stays; with no rows the sum is null and the product drops out.
		hql.append("   and 0 < (select sum(CASE WHEN moes2.dmMovimento = 'E' THEN moes2.qtMovimento ");
		hql.append("			WHEN moes2.dmMovimento = 'S' THEN - moes2.qtMovimento ");
		hql.append("			END) ");
		hql.append("		  from MovimentoEstoque as moes2  ");
		hql.append("		  inner join moes2.produto as prod2 ");
		hql.append("		  inner join moes2.localizacaoEstoque as loes2 ");
		hql.append("		  inner join loes2.empresa as empr2 ");
		hql.append("		  where prod2.cdProduto = prod.cdProduto ");
		hql.append("		    and moes2.dmAtualizaQtde = 'S' ");
		hql.append("	  	    and empr2.cdEmpresa = ? ");
		params.add(movimentoProdutoFilter.getCdEmpresaLogada());

		// A fresh parser keeps the loes1 condition out of this subquery, since one parser gathers
		// conditions across parse calls, as the two calls below feeding one hql() show.
		parser = new HQLRangeParser();
		parser.parse("loes2.cdLocalizacaoEstoque", movimentoProdutoFilter.getCdsLocalizacoesEstoques(), false);
		hql.append(" and "+parser.hql()+" ");

		hql.append("	  	    and moes2.dtMovimento <= ? ) ");
		params.add(movimentoProdutoFilter.getDtFinal());
		
		
		parser = new HQLRangeParser();
		parser.parse("grpr.cdGrupoProduto", movimentoProdutoFilter.getFaixaGruposProdutos(), true);
		parser.parse("prod.cdProduto", movimentoProdutoFilter.getFaixaProdutos(), false);

		hql.append(" and "+parser.hql()+" ");

		hql.append(" and prod.dmCategoriaProduto <> 'C' ");

		hql.append(" order by prod.cdProduto ");

		// Parameters bind in this order: company, dtInicial, dtFinal, company, dtFinal.
		List<SaldoProdutoVO> resultSaldoProdutoVO = dao.query(SaldoProdutoVO.class, hql.toString(), params.toArray());
		
		return resultSaldoProdutoVO;
	}

	public List<SaldoProdutoVO> retornaMaiorDataMovimento(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
		
		HQLRangeParser parser = new HQLRangeParser();
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("      ,max(moes.dtMovimento) as dtMovimento ");
		hql.append("from MovimentoEstoque as moes ");

		hql.append("inner join moes.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("left join moes.movimentosComprasMoedas as mocm ");
		hql.append("where empr.cdEmpresa = ? ");
		parameters.add(movimentoProdutoFilter.getCdEmpresaLogada());

		hql.append("  and moes.dtMovimento <= ? ");
		parameters.add(movimentoProdutoFilter.getDtFinal());
		
		// Any type other than "S", including "C", selects entry movements.
		if ("S".equals(movimentoProdutoFilter.getDmTipoMovimento())){
			hql.append("  and moes.dmMovimento = 'S' ");
		}else{
			hql.append("  and moes.dmMovimento = 'E' ");
		}
		
		// Optional exact group filter; its parameter is added only when the code is present, which
		// keeps the binding order aligned.
		if (movimentoProdutoFilter.getCdGrupoProduto() != null){
			hql.append("  and grpr.cdGrupoProduto = ? ");
			parameters.add(movimentoProdutoFilter.getCdGrupoProduto());
		}
		
		parser.parse("grpr.cdGrupoProduto", movimentoProdutoFilter.getFaixaGruposProdutos(), true);
		parser.parse("prod.cdProduto", movimentoProdutoFilter.getFaixaProdutos(), false);
		parser.parse("loes.cdLocalizacaoEstoque", movimentoProdutoFilter.getCdsLocalizacoesEstoques(), false);
		
		hql.append(" and "+parser.hql()+" ");
		
		
		
		// For type "C" the movement must have a compra-moeda row for the requested economic index.
		// This comparison on mocm drops movements that the left join left without one, and the
		// subquery must yield a single id per movement.
		if ("C".equals(movimentoProdutoFilter.getDmTipoMovimento())){
			hql.append("  and mocm.idMovimentoCompraMoeda = (select mocm1.idMovimentoCompraMoeda ");
			hql.append("                                     from MovimentoCompraMoeda as mocm1 ");
			hql.append("                                     where mocm1.movimentoEstoque.idMovimentoEstoque = moes.idMovimentoEstoque ");
			hql.append("                                       and mocm1.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ) ");
			parameters.add(movimentoProdutoFilter.getIdIndiceEconomico());
		}	
		
		// Grouping by the product and group columns makes max(dtMovimento) the latest matching
		// date per product.
		hql.append("group by prod.cdProduto, prod.nmProduto, grpr.cdGrupoProduto, grpr.nmGrupoProduto ");
		hql.append("order by prod.cdProduto, prod.nmProduto, grpr.cdGrupoProduto, grpr.nmGrupoProduto ");
		
		List<SaldoProdutoVO> list = dao.query(SaldoProdutoVO.class, hql.toString(),parameters.toArray());
		return list;
	}
	
}

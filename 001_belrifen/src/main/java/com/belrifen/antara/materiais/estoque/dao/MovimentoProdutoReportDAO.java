/*
 * Builds and runs three HQL report queries over stock movements for the logged-in company, each
 * returning SaldoProdutoVO rows. Two queries sum signed stock value and quantity per product up to
 * a final date, and the third collects purchase prices per product. Each method appends HQL text
 * and its positional values in the same order, so every ? lines up with its entry in the
 * parameters list. Optional product or group filters follow one shared precedence in all three
 * methods.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.SaldoProdutoVO;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class MovimentoProdutoReportDAO {

	@Resource
	private DaoManager dao;

	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;

	/**
	 * Sums value and quantity per product and supplier, and can be narrowed by location codes and
	 * by a location range that LocalizacaoEstoqueBO resolves to ids. Results are ordered by the
	 * grouped columns.
	 */
	public List<SaldoProdutoVO> retornaSaldosProdutosLocais(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {

		List<Object> parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select prod.cdProduto as cdProduto ");
		// Entries ('E') add and exits ('S') subtract the currency amount, and only when
		// dmAtualizaValor is 'S'; e.g. an entry of 100 and an exit of 30 give vlEstoque 70.
		hql.append("\t  ,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("\t\t\t\tELSE 0 ");
		hql.append("\t\t\tEND) as vlEstoque ");

		// There is no dmAtualizaQtde guard here because the WHERE clause already keeps only
		// movements whose dmAtualizaQtde is 'S'.
		hql.append("      ,sum(CASE WHEN moes.dmMovimento = 'E' THEN   moes.qtMovimento  ");
		hql.append("\t \t\t    WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento  ");
		hql.append("\t\t\tEND) as qtEstoque ");

		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("      ,forn.cdPessoa as cdPessoa ");
		hql.append("      ,forn.nmFantasia as nmFantasia ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("left join moes.produto as prod ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		// Although these joins are outer, the later equality on inec.idIndiceEconomico drops rows
		// whose currency path is null. Only movements with an amount in the requested index are
		// counted.
		hql.append("left join moes.movimentosEstoquesMoedas as moem ");
		hql.append("left join moem.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("left join prod.grupoProduto grpr ");
		hql.append("left join prod.fornecedoresProduto as fopr ");
		hql.append("left join fopr.fornecedor as forn ");

		hql.append("where moes.dmAtualizaQtde = 'S' ");

		// Each ? appended to the text is followed at once by its parameters.add, which keeps the
		// positional binding in step.
		hql.append("  and  empr.cdEmpresa = ? ");
		parameters.add(movimentoProdutoFilter.getCdEmpresaLogada());

		hql.append("  and moes.dtMovimento <= ? ");
		parameters.add(movimentoProdutoFilter.getDtFinal());

		hql.append(" and inec.idIndiceEconomico = ?  ");
		parameters.add(movimentoProdutoFilter.getIdIndiceEconomico());

		// filtra pelos locais de estoques selecionados
		if (movimentoProdutoFilter.getCdsLocalizacoesEstoques() != null && !movimentoProdutoFilter.getCdsLocalizacoesEstoques().isEmpty()) {
			HQLRangeParser parser = new HQLRangeParser();
			// The range fragment is added as text with no entry in parameters, so the placeholders
			// that follow keep their positions.
			parser.parse("loes.cdLocalizacaoEstoque", movimentoProdutoFilter.getCdsLocalizacoesEstoques(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// filtro faixa de produtos
		if (movimentoProdutoFilter.getFaixaProdutos() != null && !movimentoProdutoFilter.getFaixaProdutos().isEmpty()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", movimentoProdutoFilter.getFaixaProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");

			// filtro faixa de grupos de produtos
		} else if (movimentoProdutoFilter.getFaixaGruposProdutos() != null && !movimentoProdutoFilter.getFaixaGruposProdutos().isEmpty()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", movimentoProdutoFilter.getFaixaGruposProdutos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");

			// filtro individual grupo produto
		} else if (movimentoProdutoFilter.getCdGrupoProduto() != null) {
			hql.append("  and grpr.cdGrupoProduto = ? ");
			parameters.add(movimentoProdutoFilter.getCdGrupoProduto());
		}

		// faixa localização de estoque
		if (StringUtils.isNotBlank(movimentoProdutoFilter.getFaixaLocalizacoesEstoques())) {
			// hugeInHQL appends the id restriction straight into hql, so this must run before the
			// GROUP BY text is added.
			List<Integer> idsLocalizacoesFaixa = this.localizacaoEstoqueBO.getIdsLocalizacoesFaixa(movimentoProdutoFilter.getFaixaLocalizacoesEstoques());
			HQLUtil.hugeInHQL(idsLocalizacoesFaixa, "loes.idLocalizacaoEstoque", hql);
		}

		// seleciona o fornecedor do produto (maior codigo)
		hql.append("  and (fopr is null or fopr.idFornecedorProduto = (select max(fopr1.idFornecedorProduto) ");
		hql.append("           from FornecedorProduto fopr1   ");
		hql.append("           inner join fopr1.produto as prod1  ");
		hql.append("           where prod1.cdProduto = prod.cdProduto)) ");

		// Every non-aggregated select column is listed here so that each product and supplier pair
		// yields one row.
		hql.append(" group by prod.cdProduto, prod.nmProduto, grpr.cdGrupoProduto, forn.cdPessoa, forn.nmFantasia ");
		hql.append(" order by prod.cdProduto, prod.nmProduto, grpr.cdGrupoProduto, forn.cdPessoa, forn.nmFantasia  ");

		// The select aliases name the columns that dao.query receives together with
		// SaldoProdutoVO.class.
		List<SaldoProdutoVO> list = dao.query(SaldoProdutoVO.class, hql.toString(), parameters.toArray());

		return list;

	}

	/**
	 * Same kind of balance as retornaSaldosProdutosLocais, with differences. Product and group are
	 * inner joins, only products with dmControlaEstoque 'S' are included, and there is no
	 * BO-resolved location range. Rows are not ordered.
	 */
	public List<SaldoProdutoVO> retornaSaldosProdutos(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {

		List<Object> parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("\t\t\t\tELSE 0 ");
		hql.append("\t\t\tEND) as vlEstoque ");

		// The quantity flag is tested inside the sum, not in WHERE, so a movement with
		// dmAtualizaQtde 'N' still adds its value. For example, an entry of 10 units worth 50 adds
		// 50 to vlEstoque and 0 to qtEstoque.
		hql.append("    ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoque ");

		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("      ,forn.cdPessoa as cdPessoa ");
		hql.append("      ,forn.nmFantasia as nmFantasia ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("left join moes.movimentosEstoquesMoedas as moem ");
		hql.append("left join moem.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("left join prod.fornecedoresProduto as fopr ");
		hql.append("left join fopr.fornecedor as forn ");

		hql.append("where empr.cdEmpresa = ? ");
		parameters.add(movimentoProdutoFilter.getCdEmpresaLogada());

		hql.append(" and prod.dmControlaEstoque = 'S' ");

		hql.append(" and moes.dtMovimento <= ? ");
		parameters.add(movimentoProdutoFilter.getDtFinal());

		hql.append(" and inec.idIndiceEconomico = ?  ");
		parameters.add(movimentoProdutoFilter.getIdIndiceEconomico());

		// seleciona o fornecedor do produto (maior codigo)
		hql.append("  and (fopr is null or fopr.idFornecedorProduto = (select max(fopr1.idFornecedorProduto) ");
		hql.append("           from FornecedorProduto fopr1   ");
		hql.append("           inner join fopr1.produto as prod1  ");
		hql.append("           where prod1.cdProduto = prod.cdProduto)) ");

		// filtra pelos locais de estoques selecionados
		if (movimentoProdutoFilter.getCdsLocalizacoesEstoques() != null && !movimentoProdutoFilter.getCdsLocalizacoesEstoques().isEmpty()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", movimentoProdutoFilter.getCdsLocalizacoesEstoques(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// filtro faixa de produtos
		if (movimentoProdutoFilter.getFaixaProdutos() != null && !movimentoProdutoFilter.getFaixaProdutos().isEmpty()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", movimentoProdutoFilter.getFaixaProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");

			// filtro faixa de grupos de produtos
		} else if (movimentoProdutoFilter.getFaixaGruposProdutos() != null && !movimentoProdutoFilter.getFaixaGruposProdutos().isEmpty()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", movimentoProdutoFilter.getFaixaGruposProdutos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");

			// filtro individual grupo produto
		} else if (movimentoProdutoFilter.getCdGrupoProduto() != null) {
			hql.append("  and grpr.cdGrupoProduto = ? ");
			parameters.add(movimentoProdutoFilter.getCdGrupoProduto());
		}

		// With no ORDER BY, callers get rows in whatever order the database returns.
		hql.append("group by prod.cdProduto ");
		hql.append("     \t,prod.nmProduto ");
		hql.append("        ,grpr.cdGrupoProduto ");
		hql.append("        ,forn.cdPessoa ");
		hql.append("        ,forn.nmFantasia ");

		List<SaldoProdutoVO> list = dao.query(SaldoProdutoVO.class, hql.toString(), parameters.toArray());

		return list;

	}

	/**
	 * Collects purchase prices per product from supplier invoice stock items, restricted to the
	 * company and economic index. dtFinal is not applied. Grouping by price and supplier name
	 * gives one row per distinct pair with its latest date; e.g. purchases at 5.00, 5.00 and 6.00
	 * from one supplier yield two rows.
	 */
	public List<SaldoProdutoVO> retornaDadosUltimaCompra(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {

		List<Object> parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,max(moes.dtMovimento) as dtMovimento ");
		hql.append("      ,mocm.vlCompra as vlCompra ");
		hql.append("      ,emit.nmFantasia as nmFantasia ");
		hql.append("from EstoqueItemNotaFornecedor einf ");
		hql.append("  inner join einf.movimentosEstoques moes ");
		hql.append("  inner join einf.itemNotaFornecedor.notaFornecedor.emitente emit ");
		hql.append("  inner join moes.movimentosComprasMoedas as mocm ");
		hql.append("  inner join moes.localizacaoEstoque as loes ");
		hql.append("  inner join loes.empresa as empr ");
		hql.append("  inner join moes.produto as prod ");
		hql.append("  inner join prod.grupoProduto as grpr ");
		hql.append("  where moes.dmTipoMovimento = '1' ");
		hql.append("  and moes.dmSituacao = 'N' ");
		// Purchases with a zero or negative amount are left out, so they never appear as a price.
		hql.append("  and mocm.vlCompra > 0 ");

		hql.append("  and empr.cdEmpresa = ? ");
		parameters.add(movimentoProdutoFilter.getCdEmpresaLogada());

		// This path navigation adds implicit joins through parametroIndexador, so a purchase
		// amount without an index never matches.
		hql.append("  and mocm.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
		parameters.add(movimentoProdutoFilter.getIdIndiceEconomico());

		// filtro faixa de produtos
		if (movimentoProdutoFilter.getFaixaProdutos() != null && !movimentoProdutoFilter.getFaixaProdutos().isEmpty()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", movimentoProdutoFilter.getFaixaProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");

			// filtro faixa de grupos de produtos
		} else if (movimentoProdutoFilter.getFaixaGruposProdutos() != null && !movimentoProdutoFilter.getFaixaGruposProdutos().isEmpty()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", movimentoProdutoFilter.getFaixaGruposProdutos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");

			// filtro individual grupo produto
		} else if (movimentoProdutoFilter.getCdGrupoProduto() != null) {
			hql.append("  and grpr.cdGrupoProduto = ? ");
			parameters.add(movimentoProdutoFilter.getCdGrupoProduto());
		}

		hql.append(" group by prod.cdProduto, mocm.vlCompra, emit.nmFantasia ");
		// Ordering by product first keeps each product's rows together, then sorts them by price,
		// supplier name and latest date.
		hql.append(" order by prod.cdProduto, mocm.vlCompra, emit.nmFantasia, max(moes.dtMovimento) ");

		return dao.query(SaldoProdutoVO.class, hql.toString(), parameters.toArray());

	}

}

/*
 * Builds and runs one aggregated HQL query for the stock closing report, returning SaldoProdutoVO
 * rows grouped by product, minimum quantity and supplier with summed movement value and quantity.
 * The query text and the positional parameter list grow side by side, so each "?" appended must be
 * matched by a params.add in the same order. Optional filter fields add extra conditions. The
 * product range, group range and single group code are mutually exclusive and are checked in that
 * order.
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

/**
 * Classe de DAO para a consulta de Estoque.
 */
@AntaraRepository
public class EstoqueEncerramentoReportDAO {

	/**
	 * Injected by the container and used to run the query, so it must be set before
	 * reportEstoqueEncerramento is called.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Efetua a consulta ao relatório de estoque. 
	 * 
	 * @param movimentoProdutoFilter - Filtro de produto.
	 * @return List<SaldoProdutoVO> - Lista de resultado.
	 * @throws AntaraException
	 */
	public List<SaldoProdutoVO> reportEstoqueEncerramento(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
		
		// Values for the "?" placeholders, kept in the same order as the placeholders appear in
		// the HQL text.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,prod.nrDiasRessuprimento as nrDiasRessuprimento ");
		hql.append("      ,grpr.cdEstruturaEditado as cdEstruturaEditadoGrupoProduto ");
		hql.append("      ,prqu.qtMinima as qtMinima ");
		
		// A movement's value counts only when dmAtualizaValor is 'S': an 'E' movement adds it, an
		// 'S' movement subtracts it, and anything else adds 0.
		hql.append("	  ,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("		        THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("				ELSE 0 END) as vlEstoque ");

		// The same sign rule applies to quantity, gated by dmAtualizaQtde instead.
		hql.append("      ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		        THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			    WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ");
		hql.append("		        ELSE 0 END) as qtEstoque ");
		
		hql.append("      ,forn.cdPessoa as cdPessoa ");
		hql.append("      ,forn.nmFantasia as nmFantasia ");
		hql.append("      ,prod.dmCategoriaProduto as dmCategoriaProduto ");
		hql.append("from MovimentoEstoqueMoeda as moem ");
		hql.append("inner join moem.movimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join moes.operacaoEstoque as opes ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("inner join moem.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		// Left joins keep products that have no minimum-quantity row or no supplier, and those
		// columns then come back null.
		hql.append(" left join prod.produtosQuantidades as prqu ");
		hql.append(" left join prod.fornecedoresProduto as fopr ");
		hql.append(" left join fopr.fornecedor as forn ");
		
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("  and prod.dmControlaEstoque = 'S' ");
		
		hql.append("  and moes.dmMovimento = 'S' "); 
		
		// The "2".equals form also handles a null filter value, and any value other than "2"
		// leaves every movement type in.
		if("2".equals(movimentoProdutoFilter.getDmTipoMovimento())) {
			hql.append("  and moes.dmTipoMovimento = '2' ");
		}
		
		// A minimum-quantity row is kept only when it belongs to this product and to the company
		// of the movement's location. Products with no such row still pass through the null check.
		hql.append("  and (prqu is null or (prqu.empresa.cdEmpresa = empr.cdEmpresa  and ");
		hql.append("  					    prqu.produto.cdProduto = prod.cdProduto)) ");
		// Considera apenas o fornecedor mais recente do produto
		hql.append("  and (fopr is null or fopr.idFornecedorProduto = (select max(fopr1.idFornecedorProduto)   ");
		hql.append("           from FornecedorProduto fopr1   ");
		hql.append("           inner join fopr1.produto as prod1  ");
		hql.append("           where prod1.cdProduto = prod.cdProduto)) ");
		
		// Both dates are inclusive bounds of between, and they are added as the first two
		// parameters.
		hql.append("  and moes.dtMovimento between ? and ? ");
		params.add(movimentoProdutoFilter.getDtInicial());
		params.add(movimentoProdutoFilter.getDtFinal());
		
		hql.append("  and empr.cdEmpresa = ? ");
		params.add(movimentoProdutoFilter.getCdEmpresaLogada());
		
		hql.append("  and inec.idIndiceEconomico = ? ");
		params.add(movimentoProdutoFilter.getIdIndiceEconomico());
		
		// A null or empty location list adds no condition. The parser's fragment is appended as
		// text and adds nothing to params.
		if(movimentoProdutoFilter.getCdsLocalizacoesEstoques() != null && 
			!movimentoProdutoFilter.getCdsLocalizacoesEstoques().isEmpty()) {
			HQLRangeParser parserLocalizacoesEstoques = new HQLRangeParser();
			parserLocalizacoesEstoques.parse("loes.cdLocalizacaoEstoque", movimentoProdutoFilter.getCdsLocalizacoesEstoques(), false);
			hql.append(" and " ).append(parserLocalizacoesEstoques.hql()).append(" ");
		}
		
		// For example, if both a product range and a group range are filled, only the product
		// range is applied.
		if (movimentoProdutoFilter.getFaixaProdutos() != null && 
			!movimentoProdutoFilter.getFaixaProdutos().isEmpty()) {
			
			HQLRangeParser parserProd = new HQLRangeParser();
			parserProd.parse("prod.cdProduto", movimentoProdutoFilter.getFaixaProdutos(), false);
			hql.append(" and " ).append(parserProd.hql()).append(" ");
			
		} else if(movimentoProdutoFilter.getFaixaGruposProdutos() != null && 
					!movimentoProdutoFilter.getFaixaGruposProdutos().isEmpty()) {
			
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", movimentoProdutoFilter.getFaixaGruposProdutos(), true);
			hql.append(" and " ).append(parser.hql()).append(" ");
			
		} else if (movimentoProdutoFilter.getCdGrupoProduto() != null) {
			
			hql.append("  and grpr.cdGrupoProduto = ? ");
			params.add(movimentoProdutoFilter.getCdGrupoProduto());
		}
		
		// Every non-aggregated select column is listed here, so one row comes out for each
		// distinct product, minimum-quantity and supplier combination.
		hql.append("group by prod.cdProduto, prod.nmProduto, prod.nrDiasRessuprimento, grpr.cdEstruturaEditado, prqu.qtMinima, forn.cdPessoa, forn.nmFantasia, prod.dmCategoriaProduto ");
		hql.append("order by prod.cdProduto, prod.nmProduto, prod.nrDiasRessuprimento, grpr.cdEstruturaEditado, prqu.qtMinima ");
		
		// The select aliases are what map the columns onto SaldoProdutoVO.
		List<SaldoProdutoVO> listQueryConsumo = dao.query(SaldoProdutoVO.class, hql.toString(), params.toArray());
		return listQueryConsumo;
	}
}

/*
 * Runs HQL queries about a valuation group's fiscal stock through HibernateDaoManager, passing
 * values as named parameters. existeValorEstoqueFiscal counts ValorEstoqueFiscal records for the
 * group's company in the month and year of the group's final date. buscaSaldoProdutoPorLocalizacao
 * sums signed movement quantities up to that final date, per product and stock location. It keeps
 * only products carrying one of the configured estados-pele and one of the configured
 * animais-base, and only pairs with a positive balance.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoConfiguracao;
import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class GrupoValorizaoEstadoPeleValorEstoqueFiscalDAO {
	
	@Resource
	HibernateDaoManager dao;

	public boolean existeValorEstoqueFiscal(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		
		Map<String, Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select count(vaef) ");
		hql.append("from ValorEstoqueFiscal vaef ");
		hql.append("inner join vaef.empresa empr ");
		hql.append("where vaef.nrAno = :nrAno ");
		LocalDate dtFinal = grupoValorizacaoEstadoPele.getDtFinal();
		// Only the year and month of dtFinal are used. A final date on the 15th or the 30th of the
		// same month finds the same records.
		parameters.put("nrAno", dtFinal.getYear());
		hql.append("and vaef.nrMes = :nrMes ");
		parameters.put("nrMes", dtFinal.getMonthOfYear());
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		Empresa empresa = grupoValorizacaoEstadoPele.getEmpresa();
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		
		Number count = dao.uniqueNamedQuery(hql.toString(), parameters);
		
		// Any count above zero means a record exists; how many exist is not reported.
		return count.longValue() > 0;
		
	}
	
	public List<SaldoProdutoLocalDTO> buscaSaldoProdutoPorLocalizacao(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		
		Map<String, Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		
		// Entries ('E') add their quantity and every other dmMovimento subtracts it, for both
		// qtMovimento and qtMovimentoGer, which gives a signed balance.
		hql.append("select sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end ) as qtEstoque ");
		hql.append(", sum(case when moes.dmMovimento = 'E' then moes.qtMovimentoGer else -moes.qtMovimentoGer end ) as qtEstoqueGer ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join loes.empresa empr ");
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		// There is no lower date bound, so the balance covers all movements up to the final date.
		hql.append("and moes.dtMovimento <= :dtFinalValorizacao ");
		parameters.put("dtFinalValorizacao", grupoValorizacaoEstadoPele.getDtFinal());
		// The two exists subqueries are independent, so a product can meet the estado-pele and the
		// animal-base conditions through different ProdutoDetalhe rows.
		hql.append("and exists (select 1 ");
		hql.append("\t\tfrom ProdutoDetalhe pd ");
		hql.append("\t\tinner join pd.detalheCaracteristica dc ");
		hql.append("\t\twhere dc in (:estadoPele )");
		hql.append("\t\tand pd.produto = prod) ");
		hql.append("and exists (select 1 ");
		hql.append("\t\tfrom ProdutoDetalhe pd ");
		hql.append("\t\tinner join pd.detalheCaracteristica dc ");
		hql.append("\t\twhere dc in (:animalBase ) ");
		hql.append("\t\tand pd.produto = prod) ");
		hql.append(" and empr = :empresa ");
		GrupoValorizacaoConfiguracao configuracao = grupoValorizacaoEstadoPele.getGrupoValorizacaoEstadoPeleConfiguracao();
		parameters.put("estadoPele", configuracao.getEstadosPeles());
		parameters.put("animalBase", configuracao.getAnimaisBase());
		// The company filter takes the configuration's company, while existeValorEstoqueFiscal
		// uses the group's own company.
		parameters.put("empresa", configuracao.getEmpresa());
		
		hql.append("group by prod.cdProduto, loes.idLocalizacaoEstoque ");
		// Only pairs with a positive primary quantity are returned. A pair with 50 in and 50 out
		// is dropped whatever its qtEstoqueGer.
		hql.append(" having sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end ) > 0.0 ");
		
		// The aliases qtEstoque, qtEstoqueGer, cdProduto and idLocalizacaoEstoque name the columns
		// handed to SaldoProdutoLocalDTO.
		return dao.namedQuery(SaldoProdutoLocalDTO.class, hql.toString(), parameters);
		 
	}
	
}

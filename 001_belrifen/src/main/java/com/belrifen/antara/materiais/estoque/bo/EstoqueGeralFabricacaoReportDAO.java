/*
 * Builds and runs HQL queries over stock movements for a general stock report. Each method builds
 * the query text and its named-parameter map together, then hands both to the inherited query
 * helpers. The three public methods share the same joins and base conditions: movements with
 * dmAtualizaQtde 'S' and dmSituacao 'N', belonging to the given company and to locations matching
 * the filter's internal/external and own/third-party flags. Optional product, operation-group and
 * location restrictions follow. buscaSaldoTotal returns one signed balance, selecionaSaldosCouros
 * splits that balance per location, and selecionaMovimentosEstoquesCouros lists unsigned sums
 * within a date window. Product restrictions go through the private helper, which first turns
 * characteristic-detail codes into product codes.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.EstoqueGeralFilter;
import com.belrifen.antara.materiais.estoque.domain.EstoqueGeralReportDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Each method uses its own local buffer and parameter map, so no query state carries over between
 * calls.
 */
@AntaraService
public class EstoqueGeralFabricacaoReportDAO extends HibernateDaoManager {

	/**
	 * Returns the net quantity up to dtSaldo, with entries ('E') added and exits ('S') subtracted;
	 * for example, entries of 100 and 30 and an exit of 45 give 85.
	 */
	public Number buscaSaldoTotal(Empresa empresa,LocalDate dtSaldo,EstoqueGeralFilter estoqueGeralFilter) throws AntaraException{
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		// The unit type chooses between the principal and the managerial quantity column; a null
		// unit type makes this switch throw NullPointerException before any query runs.
		switch (estoqueGeralFilter.getTipoUnidade()) {
		case PRINCIPAL:
			// A movement whose dmMovimento is neither 'E' nor 'S' gets a null from the CASE, and
			// sum skips nulls, so it adds nothing.
			hql.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN (moes.qtMovimento) ");
			hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moes.qtMovimento) END) ");
			break;

		case GERENCIAL:
			hql.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN (moes.qtMovimentoGer) ");
			hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moes.qtMovimentoGer) END) ");
			break;
		}

		hql.append(" from MovimentoEstoque as moes ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		// Left join, so movements whose operation has no group still count; once the group filter
		// below is active, a null group never matches its in list.
		hql.append("	left join opes.grupoOperacaoEstoque as groe ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	inner join moes.produto as prod ");

		hql.append(" where moes.dmAtualizaQtde = 'S' ");
		hql.append("	and moes.dmSituacao = 'N' ");
		// Every condition added to the text is paired with a put of the same name, so the
		// placeholder names and the map keys must stay in step.
		hql.append("	and empr = :empresa ");
		parameters.put("empresa", empresa);
		hql.append("	and loes.internoExterno = :internoExterno ");
		parameters.put("internoExterno", estoqueGeralFilter.getInternoExterno());
		hql.append("	and loes.proprioTerceiro = :proprioTerceiro ");
		parameters.put("proprioTerceiro", estoqueGeralFilter.getProprioTerceiro());

		// Only an upper bound, inclusive, so the balance takes in every movement up to and
		// including that date.
		hql.append("  and moes.dtMovimento <= :dtFinal ");
		parameters.put("dtFinal", dtSaldo);

		// Product codes are resolved from the characteristic details first. The resulting list is
		// then turned into a range condition on prod.cdProduto. When that list comes back empty,
		// a condition that matches no product is added.
		if(estoqueGeralFilter.possuiDetalhesCaracteristicas()){
			String cdsProdutos = getCdProdutosFromDetalhesCaracteristicas(estoqueGeralFilter.getCdsDetalhesCaracteristicas());
			if(StringUtils.isNotEmpty(cdsProdutos)){
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("prod.cdProduto", cdsProdutos, false);
				hql.append(" and ( ");
				hql.append(parser.hql());
				hql.append(" )");
			} else {
				// With 1 = 0 the query stays valid but matches no rows, so this method returns 0
				// and the list methods return empty lists.
				hql.append(" and 1 = 0 ");
			}
		}

		if(estoqueGeralFilter.possuiGruposOperacoesEstoques()){
			hql.append("	and groe.idGrupoOperacaoEstoque in ( :idsGruposOperacoesEstoques ) ");
			// The collection is bound as one parameter and fills the in list.
			parameters.put("idsGruposOperacoesEstoques", estoqueGeralFilter.getCdsGruposOperacoesEstoques());
		}

		if(estoqueGeralFilter.possuiLocalizacoes()){
			hql.append("	and loes.idLocalizacaoEstoque in ( :idsLocalizacoes ) ");
			parameters.put("idsLocalizacoes",estoqueGeralFilter.idsLocalizacoesToSet());
		}
		Number result = (Number) uniqueNamedQuery(hql.toString(), parameters);
		// A sum over zero rows comes back as null, which is reported as 0.
		return (result != null)? result:0;
	}

	/**
	 * Returns one signed balance row per location as of dtSaldoFinal. It uses the same conditions
	 * as buscaSaldoTotal, so for the same date and filter the per-location sums add up to that
	 * method's total.
	 */
	public List<EstoqueGeralReportDTO> selecionaSaldosCouros(Empresa empresa,LocalDate dtSaldoInicial,LocalDate dtSaldoFinal, EstoqueGeralFilter estoqueGeralFilter) throws AntaraException{

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		switch (estoqueGeralFilter.getTipoUnidade()) {
		case PRINCIPAL:
			hql.append("select sum(CASE WHEN moes.dmMovimento = 'E' THEN (moes.qtMovimento) ");
			// Uses the same alias as the movements query, so both lists carry their quantity in
			// the same field of EstoqueGeralReportDTO.
			hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moes.qtMovimento) END) as qtMovimento ");
			break;
		case GERENCIAL:
			hql.append("select sum(CASE WHEN moes.dmMovimento = 'E' THEN (moes.qtMovimentoGer) ");
			hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moes.qtMovimentoGer) END) as qtMovimento ");
			break;
		}

		hql.append("	,loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("	,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("	,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append("	,loes.cdEstruturado as cdEstruturado ");

		hql.append(" from MovimentoEstoque as moes ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	left join opes.grupoOperacaoEstoque as groe ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	inner join moes.produto as prod ");

		hql.append(" where moes.dmAtualizaQtde = 'S' ");
		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and empr = :empresa ");
		parameters.put("empresa", empresa);
		hql.append("	and loes.internoExterno = :internoExterno ");
		parameters.put("internoExterno", estoqueGeralFilter.getInternoExterno());
		hql.append("	and loes.proprioTerceiro = :proprioTerceiro ");
		parameters.put("proprioTerceiro", estoqueGeralFilter.getProprioTerceiro());

		hql.append("  and moes.dtMovimento <= :dtFinal ");
		parameters.put("dtFinal", dtSaldoFinal);

		if(estoqueGeralFilter.possuiDetalhesCaracteristicas()){
			String cdsProdutos = getCdProdutosFromDetalhesCaracteristicas(estoqueGeralFilter.getCdsDetalhesCaracteristicas());
			if(StringUtils.isNotEmpty(cdsProdutos)){
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("prod.cdProduto", cdsProdutos, false);
				hql.append(" and ( ");
				hql.append(parser.hql());
				hql.append(" )");
			} else {
				hql.append(" and 1 = 0 ");
			}
		}

		if(estoqueGeralFilter.possuiGruposOperacoesEstoques()){
			hql.append("	and groe.idGrupoOperacaoEstoque in ( :idsGruposOperacoesEstoques ) ");
			parameters.put("idsGruposOperacoesEstoques", estoqueGeralFilter.getCdsGruposOperacoesEstoques());
		}

		if(estoqueGeralFilter.possuiLocalizacoes()){
			hql.append("	and loes.idLocalizacaoEstoque in ( :idsLocalizacoes ) ");
			parameters.put("idsLocalizacoes",estoqueGeralFilter.idsLocalizacoesToSet());
		}

		// Every non-aggregated select column appears in the group by, which gives exactly one row
		// per location, ordered by structured code first.
		hql.append(" group by loes.cdEstruturado ");
		hql.append("	,loes.idLocalizacaoEstoque ");
		hql.append("	,loes.cdLocalizacaoEstoque ");
		hql.append("	,loes.nmLocalizacaoEstoque ");
		hql.append(" order by loes.cdEstruturado ");
		hql.append("	,loes.idLocalizacaoEstoque ");
		hql.append("	,loes.cdLocalizacaoEstoque ");
		hql.append("	,loes.nmLocalizacaoEstoque ");

		List<EstoqueGeralReportDTO> saldosCouros = namedQuery(EstoqueGeralReportDTO.class, hql.toString(), parameters);
		return saldosCouros;
	}


	/**
	 * Sums here are unsigned, and the direction is returned in dmMovimento for the caller to
	 * apply. For example, exits of 10 and 5 with the same operation, day, location and group
	 * become one row with qtMovimento 15 and dmMovimento 'S'.
	 */
	public List<EstoqueGeralReportDTO> selecionaMovimentosEstoquesCouros(Empresa empresa, LocalDate dtSaldoInicial, LocalDate dtSaldoFinal, EstoqueGeralFilter estoqueGeralFilter) throws AntaraException{

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		switch (estoqueGeralFilter.getTipoUnidade()) {
		case PRINCIPAL:
			hql.append(" select sum(moes.qtMovimento) as qtMovimento ");
			break;
		case GERENCIAL:
			hql.append(" select sum(moes.qtMovimentoGer) as qtMovimento ");
			break;
		}

		hql.append("	,moes.dmMovimento as dmMovimento ");
		hql.append("	,opes.idOperacaoEstoque as idOperacaoEstoque ");
		hql.append("	,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("	,moes.dtMovimento as dtMovimento  ");
		hql.append("	,loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("	,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("	,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append("	,loes.cdEstruturado as cdEstruturado ");
		hql.append("	,groe.idGrupoOperacaoEstoque as idGrupoOperacaoEstoque ");
		hql.append("	,groe.cdGrupoOperacaoEstoque as cdGrupoOperacaoEstoque ");
		hql.append("	,groe.nmGrupoOperacaoEstoque as nmGrupoOperacaoEstoque ");

		hql.append(" from MovimentoEstoque as moes ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	left join opes.grupoOperacaoEstoque as groe ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	inner join moes.produto as prod ");

		hql.append(" where moes.dmAtualizaQtde = 'S' ");
		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and empr = :empresa ");
		parameters.put("empresa", empresa);
		hql.append("	and loes.internoExterno = :internoExterno ");
		parameters.put("internoExterno", estoqueGeralFilter.getInternoExterno());
		hql.append("	and loes.proprioTerceiro = :proprioTerceiro ");
		parameters.put("proprioTerceiro", estoqueGeralFilter.getProprioTerceiro());

		// between includes both ends, so movements dated on dtSaldoInicial and on dtSaldoFinal are
		// both listed.
		hql.append("  and moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", dtSaldoInicial);
		parameters.put("dtFinal", dtSaldoFinal);

		if(estoqueGeralFilter.possuiDetalhesCaracteristicas()){
			String cdsProdutos = getCdProdutosFromDetalhesCaracteristicas(estoqueGeralFilter.getCdsDetalhesCaracteristicas());
			if(StringUtils.isNotEmpty(cdsProdutos)){
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("prod.cdProduto", cdsProdutos, false);
				hql.append(" and ( ");
				hql.append(parser.hql());
				hql.append(" )");
			} else {
				hql.append(" and 1 = 0 ");
			}
		}

		if(estoqueGeralFilter.possuiGruposOperacoesEstoques()){
			hql.append("	and groe.idGrupoOperacaoEstoque in ( :idsGruposOperacoesEstoques ) ");
			parameters.put("idsGruposOperacoesEstoques", estoqueGeralFilter.getCdsGruposOperacoesEstoques());
		}

		if(estoqueGeralFilter.possuiLocalizacoes()){
			hql.append("	and loes.idLocalizacaoEstoque in ( :idsLocalizacoes ) ");
			parameters.put("idsLocalizacoes",estoqueGeralFilter.idsLocalizacoesToSet());
		}

		// All eleven non-aggregated columns are grouped, so rows are split per day, operation,
		// location and group as well as per direction.
		hql.append(" group by moes.dmMovimento ");
		hql.append("	,opes.idOperacaoEstoque ");
		hql.append("	,opes.nmOperacaoEstoque ");
		hql.append("	,moes.dtMovimento ");
		hql.append("	,loes.idLocalizacaoEstoque ");
		hql.append("	,loes.cdLocalizacaoEstoque ");
		hql.append("	,loes.nmLocalizacaoEstoque ");
		hql.append("	,loes.cdEstruturado ");
		hql.append("	,groe.idGrupoOperacaoEstoque ");
		hql.append("	,groe.cdGrupoOperacaoEstoque ");
		hql.append("	,groe.nmGrupoOperacaoEstoque ");

		// Layout "2" orders by location first, then date, direction and operation; any other
		// value, null included, orders by direction, operation and date before location. Calling
		// equals on the literal avoids a NullPointerException on a null layout.
		if("2".equals(estoqueGeralFilter.getLayout())){
			// Both branches end with a trailing comma because the group columns appended after the
			// if/else close the order by clause for either layout.
			hql.append("order by loes.cdEstruturado,");
			hql.append("	loes.idLocalizacaoEstoque,");
			hql.append("	loes.cdLocalizacaoEstoque,");
			hql.append("	loes.nmLocalizacaoEstoque,");
			hql.append("	moes.dtMovimento,");
			hql.append("	moes.dmMovimento,");
			hql.append("	opes.idOperacaoEstoque,");
			hql.append("	opes.nmOperacaoEstoque,");
		}else{
			hql.append("order by moes.dmMovimento,");
			hql.append("	opes.idOperacaoEstoque,");
			hql.append("	opes.nmOperacaoEstoque,");
			hql.append("	moes.dtMovimento,");
			hql.append("	loes.cdEstruturado,");
			hql.append("	loes.idLocalizacaoEstoque,");
			hql.append("	loes.cdLocalizacaoEstoque,");
			hql.append("	loes.nmLocalizacaoEstoque,");
		}

		hql.append("	groe.idGrupoOperacaoEstoque,");
		hql.append("	groe.cdGrupoOperacaoEstoque,");
		hql.append("	groe.nmGrupoOperacaoEstoque ");


		List<EstoqueGeralReportDTO>movimentosEstoquesCouros = namedQuery(EstoqueGeralReportDTO.class, hql.toString(), parameters);
		return movimentosEstoquesCouros;
	}

	/**
	 * Runs its own query for the distinct codes of products linked to any characteristic detail
	 * whose code matches the given range expression, and returns those codes joined into one
	 * string.
	 */
	private String getCdProdutosFromDetalhesCaracteristicas(String cdsDetalhesCaracteristicas) {
		StringBuilder hql = new StringBuilder();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append(" select distinct prod.cdProduto from Produto as prod ");
		hql.append("	inner join prod.produtosDetalhes as prde ");
		hql.append("	inner join prde.detalheCaracteristica as deca ");

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("deca.cdDetalheCaracteristica", cdsDetalhesCaracteristicas, false);
		hql.append(" where ").append(parser.hql());

		List<String> cdsProdutos = namedQuery(hql.toString(), parameters);

		// lista separada por vírgulas, no formato aceito pelo HQLRangeParser
		StringBuilder result = new StringBuilder();
		// Each code is followed by a comma, so codes A1 and B2 give "A1,B2,". No matches give an
		// empty string, which callers turn into the 1 = 0 condition.
		for (String cdProduto : cdsProdutos)
			result.append(cdProduto).append(",");

		return result.toString();
	}

}

/*
 * Report queries for a credit-risk view, each mapping HQL rows onto result classes by alias.
 * queryZonasVendas lists sales zones with their clients and representatives. The value queries
 * take a list of zone ids as idsZonasVendas and return per-client sums keyed by cdCliente: credit
 * limit, receivables due before or from a limit date, and open orders. Optional company and
 * representative code strings are parsed by HQLRangeParser into extra conditions. In the value
 * queries, representatives are matched through a subquery so each client's sum is not repeated per
 * representative.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.geral.domain.ControleDeRiscoFilter;
import com.belrifen.antara.geral.domain.ControleDeRiscoValueDTO;
import com.belrifen.antara.geral.domain.ControleDeRiscoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ControleDeRiscoReportDAO 
{
	@Resource
	private DaoManager dao;
	
	public List<ControleDeRiscoView> queryZonasVendas(ControleDeRiscoFilter filter)
	{
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select distinct zove.idZonaVenda as idZonaVenda ");
		hql.append("\t\t\t\t,zove.nmZonaVenda as nmZonaVenda ");
		hql.append("\t\t\t\t,pess.cdPessoa as cdCliente ");
		hql.append("\t\t\t    ,pess.nmFantasia as nmCliente ");
		// Selects the whole representative entity. The left joins keep clients that have no
		// representative, and for them representante is null.
		hql.append("\t\t\t\t,repr as representante ");
		hql.append(" from Pessoa pess ");
		hql.append(" inner join pess.zonaVenda as zove ");
		hql.append(" left join pess.pessoasRepresentantes pere ");
		hql.append(" left join pere.representante repr ");
		// 1=1 lets every optional condition below start with and.
		hql.append(" where 1=1 ");
		
		// Here representatives are filtered on the joined repr alias, so a client appears once per
		// matching representative.
		if(StringUtils.isNotEmpty(filter.getCdsRepresentantes()))
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		if(StringUtils.isNotBlank(filter.getIdsZonasVendas()))
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("zove.idZonaVenda", filter.getIdsZonasVendas(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		hql.append(" order by pess.cdPessoa, repr.cdPessoa, zove.nmZonaVenda ");
		
		return dao.query(ControleDeRiscoView.class, hql.toString());
	}
	
	public List<ControleDeRiscoValueDTO> queryVlLimite(ControleDeRiscoFilter filter, List<Integer> idsZonasVendas )
	{
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select pess.cdPessoa as cdCliente ");
	    // Representatives are matched in a subquery, so each client's limit is counted once
	    // whatever the number of representatives.
	    hql.append("    \t,sum(inge.vlLimiteCredito) as value ");
		hql.append(" from InformacaoGerencial inge ");
 		hql.append(" inner join inge.pessoa pess ");
		hql.append(" inner join inge.empresa empr ");
 		hql.append(" inner join pess.zonaVenda zove ");
		hql.append(" where 1=1 ");
		
		// hugeInHQL appends the restriction on zove.idZonaVenda for the given zone ids to the
		// text.
		HQLUtil.hugeInHQL(idsZonasVendas, "zove.idZonaVenda", hql);
		
		if (StringUtils.isNotBlank(filter.getCdsEmpresas()))
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsRepresentantes()))
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
			hql.append(" and pess in (select rpes from Pessoa rpes inner join rpes.pessoasRepresentantes pere inner join pere.representante repr where ").append(parser.hql()).append(") ");
		}
		hql.append(" group by pess.cdPessoa ");
		// An empty parameter map is passed, so every value this query uses must already be in the
		// HQL text.
		return dao.namedQuery(ControleDeRiscoValueDTO.class, hql.toString(), new HashMap() );
	}
	
	public List<ControleDeRiscoValueDTO> queryVlAtrasados(ControleDeRiscoFilter filter, List<Integer> idsZonasVendas )
	{
		// Overdue: installments whose expected payment date is before dtLimite.
		return queryVlTitulos(filter, idsZonasVendas, "<");
	}

	public List<ControleDeRiscoValueDTO> queryVlDuplicatas(ControleDeRiscoFilter filter, List<Integer> idsZonasVendas)
	{
		// Duplicatas: installments whose expected payment date is on or after dtLimite.
		return queryVlTitulos(filter, idsZonasVendas, ">=");
	}
	
	/**
	 * dtLimiteOperator is written into the HQL as is, so it must be a valid comparison such as <
	 * or >=.
	 */
	public List<ControleDeRiscoValueDTO> queryVlTitulos(ControleDeRiscoFilter filter, List<Integer> idsZonasVendas, String dtLimiteOperator)
	{
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		
		hql.append(" select clie.cdPessoa as cdCliente ");
		// Debits add and credits subtract the indexed amount, so a debit of 500 and a credit of
		// 200 give 300. Any other flag yields null, which sum ignores.
		hql.append("\t    ,sum(CASE WHEN mocl.dmDebitoCredito = 'D' THEN mcIdx.vlLancamento WHEN mocl.dmDebitoCredito = 'C' THEN - mcIdx.vlLancamento END) as value ");
		hql.append(" from MovimentoCliente as mocl ");
		hql.append(" inner join mocl.movimentosClientesIdx as mcIdx ");
		hql.append(" inner join mcIdx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join mocl.tituloParcelaReceber as tipr ");
		hql.append(" inner join tipr.tituloReceber as tire ");
		hql.append(" inner join tire.empresa as empr ");
		hql.append(" inner join tire.cliente as clie ");
		hql.append(" inner join clie.zonaVenda as zove ");
		hql.append(" where tipr.dtPrevistaPagamento ").append(dtLimiteOperator).append(" :dtLimite ");
		// Installments in situation '2' count only when dtPagamento is after dtLimite.
		// Installments in any other situation always count.
		hql.append(" and ((tipr.dmSituacao = '2' and tipr.dtPagamento > :dtLimite) or (tipr.dmSituacao <> '2')) ");

		params.put("dtLimite", filter.getDtLimite());
		hql.append(" and tire.dmLancamentoEfetivado = 'S' ");
		hql.append(" and tipr.dmLancamentoEfetivado = 'S' ");
		hql.append(" and mocl.dmLancamentoEfetivado = 'S' ");
		hql.append(" and mocl.dmLancamentoEstornado = 'N' ");
		hql.append(" and inec.idIndiceEconomico = :indice ");
		// getIndiceEconomico() is dereferenced, so the filter must carry an index. Only indexed
		// amounts for that index are summed.
		params.put("indice", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		HQLUtil.hugeInHQL(idsZonasVendas, "zove.idZonaVenda", hql);
		
		if (StringUtils.isNotEmpty(filter.getCdsEmpresas()))
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
			hql.append("and " + parser.hql());
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsRepresentantes()))
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
			// Matching representatives in a subquery keeps each movement counted once per client,
			// whatever the number of representatives.
			hql.append(" and clie in (select rpes from Pessoa rpes inner join rpes.pessoasRepresentantes pere inner join pere.representante repr where ").append(parser.hql()).append(") ");
		}
		
		hql.append(" group by clie.cdPessoa ");
		
		return dao.namedQuery(ControleDeRiscoValueDTO.class, hql.toString(), params);
	}
	
	
	public List<ControleDeRiscoValueDTO> queryVlPedidosAbertos(ControleDeRiscoFilter filter, List<Integer> idsZonasVendas)
	{
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		
		hql.append(" select clie.cdPessoa as cdCliente ");
		// Item value is quantity times the indexed unit price. For example, 10 units at 2.50 give
		// 25.00 for that item.
		hql.append("\t\t,sum(item.qtPedido * idx.vlUnitario) as value ");
		hql.append(" from ItemPedido as item ");
		hql.append(" inner join item.itensPedidosIdx as idx ");
		hql.append(" inner join idx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join item.pedido as pedi ");
		hql.append(" inner join pedi.empresa as empr ");
		hql.append(" inner join pedi.cliente as clie ");
		hql.append(" inner join clie.zonaVenda as zove ");
		// Only items in situation '0' on orders whose dmLiberacaoFinanceira is 'S' are summed.
		hql.append(" where item.dmSituacao = '0' ");
		hql.append("and pedi.dmLiberacaoFinanceira = 'S' ");
		hql.append("and inec.idIndiceEconomico = :indice ");
		
		// getIndiceEconomico() is dereferenced here too, so the filter must carry an index.
		params.put("indice", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		HQLUtil.hugeInHQL(idsZonasVendas, "zove.idZonaVenda", hql);
		
		if (StringUtils.isNotEmpty(filter.getCdsEmpresas()))
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
			hql.append("and " + parser.hql());
		}
		
		if(StringUtils.isNotEmpty(filter.getCdsRepresentantes()))
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
			hql.append(" and clie in (select rpes from Pessoa rpes inner join rpes.pessoasRepresentantes pere inner join pere.representante repr where ").append(parser.hql()).append(") ");
		}
		
		hql.append(" group by clie.cdPessoa ");
		
		return dao.namedQuery(ControleDeRiscoValueDTO.class, hql.toString(), params);
	}

}

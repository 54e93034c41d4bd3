/*
 * Sums each customer's non-reversed movements on effective receivable titles up to a final date,
 * grouped by customer and customer group. Credits count as negative and debits as positive.
 * querySaldoAtual converts every indexed amount into the presentation index using both indices'
 * values on the current date; querySaldoFinal sums the amounts recorded in one index with no
 * conversion. Both apply the same group, customer and company ranges and the optional
 * financial-event subquery before grouping.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.financeiro.domain.SaldoClienteFilter;
import com.belrifen.antara.financeiro.domain.SaldoClienteRepView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class SaldoClienteDAO
{
    @Resource
    private DaoManager dao;

    /**
     * Worked example: a debit of 100 on a title whose index is worth 2.0 today, shown in an index
     * worth 4.0, adds 100 * 2.0 / 4.0 = 50; as a credit it adds -50.
     */
    @SuppressWarnings("unchecked")
	public  List<SaldoClienteRepView> querySaldoAtual(SaldoClienteFilter filter)
    {
        // HQLBuilder collects the text, and each two-argument append also records the value for
        // the named parameter in that fragment, which toNamedParameters later returns.
        HQLBuilder hql = new HQLBuilder();

		hql.append("select clie.cdPessoa as cdPessoa ");
		hql.append("\t,clie.nmRazaoSocial as nmRazaoSocial ");
		hql.append("\t,grpe.cdGrupoPessoa as cdGrupoPessoa ");
		hql.append("\t,grpe.nmGrupoPessoa as nmGrupoPessoa ");
		hql.append("\t,sum( CASE WHEN mocl.dmDebitoCredito = 'C' THEN  ");
		hql.append("\t       \t-(mIdx.vlLancamento * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) ");
		hql.append("\tELSE ");
		hql.append("\t\t\t(mIdx.vlLancamento * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) ");
		hql.append("\tEND ) as vlSaldoAtual ");
		hql.append("from MovimentoClienteIdx as mIdx ");
		hql.append("inner join mIdx.movimentoCliente as mocl ");
		hql.append("inner join mIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join mocl.tituloParcelaReceber as tipr ");
		hql.append("inner join tipr.tituloReceber as tire ");
		hql.append("inner join tire.cliente as clie ");
		hql.append("inner join tire.empresa as empr ");
		hql.append(" inner join mocl.eventoFinanceiro evfi ");
		hql.append("left  join clie.tiposPessoas as tipe ");
		// The trailing comma starts a cross join with two ValorIndiceEconomico aliases, one for
		// the title's index and one for the presentation index, narrowed by the where conditions.
		hql.append("inner join tipe.grupoPessoa as grpe, ");
		hql.append("ValorIndiceEconomico vaieTire, ");
		hql.append("ValorIndiceEconomico vaieAprese ");
		hql.append("where mocl.dmLancamentoEstornado = 'N' ");
		hql.append("and tire.dmLancamentoEfetivado = 'S' ");
		// Although tiposPessoas is a left join, this condition keeps only customers that have a
		// type row with 'C'.
		hql.append("and tipe.dmTipoPessoa = 'C' ");
		hql.append("and mocl.dtLancamento <= :dtFinal ", filter.getDtFinal());
		
        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
        if (indiceFiltro != null)
        {
            // When the filter index is the company's own index, titles with no index also match,
            // because lines below treat those titles as using the company's index.
            if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico()))
            {
                // indice da empresa: titulos sem indice tambem entram
                hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ", indiceFiltro.getIdIndiceEconomico());
            }
            else
            {
                hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ", indiceFiltro.getIdIndiceEconomico());
            }
        }
        
		// Picks one indexed row per movement: a title without an index uses the logged company's
		// index, and a title with one uses its own, so each amount is converted from the title's
		// currency.
		hql.append("and ((tire.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresaLogada) ", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		hql.append("  or (tire.indiceEconomico is not null and inec = tire.indiceEconomico)) ");
		hql.append("and vaieTire.indiceEconomico = inec ");
		// The same :dtAtual name is appended twice with the same value, so both index values come
		// from the current date.
		hql.append("and vaieTire.dtValorIndEconomico = :dtAtual ", filter.getDataAtual());
		hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ", filter.getDataAtual());

        // One parser gathers every optional range; its combined text is joined with " and " below.
        HQLRangeParser parser = new HQLRangeParser();
        if (filter.filtrarPorGrupoPessoa())
        {
            parser.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
        }
        if (filter.filtrarPorCdsClientes())
        {
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
        }
        if (CollectionsUtil.isNotEmpty(filter.getEmpresas()))
        {
            // This overload is given the extra "cdEmpresa" name along with the company list.
            parser.parse("empr.cdEmpresa", filter.getEmpresas(), "cdEmpresa", true);
        }
        hql.append(" and ").append(parser.hql()).append(" ");
        
        // Must run before group by, because it only adds where conditions.
        filtroPorEventoFinanceiroNoMovimentoDeAbertura(filter, hql);

		hql.append("group by clie.cdPessoa ");
		hql.append("    ,clie.nmRazaoSocial ");
		hql.append("\t,grpe.cdGrupoPessoa ");
		hql.append("\t,grpe.nmGrupoPessoa ");
		hql.append("order by grpe.cdGrupoPessoa, clie.nmRazaoSocial");
		
		// Rows come back as SaldoClienteRepView, one per customer and group.
		List<SaldoClienteRepView> queryResult = dao.namedQuery(SaldoClienteRepView.class, hql.toString(), hql.toNamedParameters());
		return queryResult;
    }
    
    @SuppressWarnings("unchecked")
	public List<SaldoClienteRepView> querySaldoFinal(SaldoClienteFilter filter)
    {
        HQLBuilder hql = new HQLBuilder();
        
        hql.append("select clie.cdPessoa as cdPessoa ");
        hql.append("\t,clie.nmRazaoSocial as nmRazaoSocial ");
        hql.append("\t,grpe.cdGrupoPessoa as cdGrupoPessoa ");
        hql.append("\t,grpe.nmGrupoPessoa as nmGrupoPessoa ");
        // No index conversion here: a credit of 100 adds -100, and amounts come only from rows in
        // the filter's index.
        hql.append("\t,sum( CASE WHEN mocl.dmDebitoCredito = 'C' THEN -mIdx.vlLancamento ELSE mIdx.vlLancamento END ) as vlSaldoFinal ");
        hql.append("from MovimentoClienteIdx as mIdx ");
        hql.append("inner join mIdx.movimentoCliente as mocl ");
        hql.append("inner join mIdx.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append("inner join mocl.tituloParcelaReceber as tipr ");
        hql.append("inner join tipr.tituloReceber as tire ");
        hql.append("inner join tire.cliente as clie ");
        hql.append("inner join tire.empresa as empr ");
        hql.append("left  join clie.tiposPessoas as tipe ");
        hql.append("inner join tipe.grupoPessoa as grpe ");
        hql.append("where mocl.dmLancamentoEstornado = 'N' ");
        hql.append("and tire.dmLancamentoEfetivado = 'S' ");
        hql.append("and tipe.dmTipoPessoa = 'C' ");
        hql.append("and mocl.dtLancamento <= :dtFinal ", filter.getDtFinal());
        // Only indexed rows in the requested index count, so the total is stated in that index
        // directly.
        hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());

        HQLRangeParser parser = new HQLRangeParser();
        if (filter.filtrarPorGrupoPessoa())
        {
            parser.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
        }
        if (filter.filtrarPorCdsClientes())
        {
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
        }
        if (CollectionsUtil.isNotEmpty(filter.getEmpresas()))
        {
            parser.parse("empr.cdEmpresa", filter.getEmpresas(), "cdEmpresa", true);
        }
        hql.append(" and ").append(parser.hql()).append(" ");

        filtroPorEventoFinanceiroNoMovimentoDeAbertura(filter, hql);

        hql.append("group by clie.cdPessoa ");
        hql.append("    ,clie.nmRazaoSocial ");
        hql.append("\t,grpe.cdGrupoPessoa ");
        hql.append("\t,grpe.nmGrupoPessoa ");
        hql.append("order by grpe.cdGrupoPessoa, clie.nmRazaoSocial");
        
        List<SaldoClienteRepView> queryResult = dao.namedQuery(SaldoClienteRepView.class, hql.toString(), hql.toNamedParameters());
		return queryResult;
	}
    
    /**
     * Keeps a movement only when its parcel has at least one non-reversed debit whose event code
     * is in the filter's range. The subquery refers to the outer alias tipr, so both callers must
     * have joined tituloParcelaReceber as tipr.
     */
    private void filtroPorEventoFinanceiroNoMovimentoDeAbertura(SaldoClienteFilter filter, HQLBuilder hql)
    {
    	if (filter.filtrarPorEventoFinanceiro())
    	{
    		hql.append(" and exists (select mocl2 from MovimentoCliente mocl2 ");
    		hql.append("\t\t\t inner join mocl2.eventoFinanceiro evfi2 ");
    		hql.append("\t\t\t inner join mocl2.tituloParcelaReceber tipr2 ");
    		hql.append("  \t\t\t where tipr2.idTituloParcelaReceber = tipr.idTituloParcelaReceber ");
    		hql.append("\t\t\t and mocl2.dmDebitoCredito = 'D' and mocl2.dmLancamentoEstornado = 'N' ");
    		
    		HQLRangeParser parserSub = new HQLRangeParser();
    		parserSub.parse("evfi2.cdEventoFinanceiro", filter.getCdsEventoFinanceiro(), false);
    		// The closing parenthesis ends the exists subquery opened above.
    		hql.append(" and ").append(parserSub.hql()).append(" ) ");
    	}
    }
}

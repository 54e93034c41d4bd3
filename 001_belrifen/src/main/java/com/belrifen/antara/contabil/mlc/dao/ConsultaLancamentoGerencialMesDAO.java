/*
 * Builds and runs HQL queries that total management entries (LancamentoGerencial) per calendar
 * month over a period, plus one query that totals qtMeios from MlcParametroGeral per month. The
 * two entry queries each write their own select and join list, then call addFilters, and only then
 * add group by/order by. That order matters: addFilters opens the where clause, so any text
 * appended after it must begin with "and" or "group by". Each public method builds its own params
 * map and StringBuffer, so calls share no state besides the injected DaoManager.
 */
package com.belrifen.antara.contabil.mlc.dao;

import com.belrifen.antara.contabil.mlc.domain.LancamentoGerencialMes;
import com.belrifen.antara.contabil.mlc.domain.LancamentoGerencialMesAgroLatina;
import com.belrifen.antara.contabil.mlc.report.ConsultaLancamentoGerencialMesFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ConsultaLancamentoGerencialMesDAO {

    /**
     * Injected by the container; its namedQuery call runs each assembled HQL string with the named
     * parameters collected alongside it, mapped onto the result class passed in.
     */
    @Resource
    private DaoManager dao;

    /**
     * Returns one row per company, management species and management structure, each with twelve
     * signed monthly sums. Debits ('D') add and every other tpDebitoCredito value subtracts. For
     * example, a debit of 100 and a credit of 30 in March in the same group give vlMar = 70.
     */
    public List<LancamentoGerencialMes> getConsultaLancamentoGerencialMes( ConsultaLancamentoGerencialMesFilter filter ) {

        final Map<String, Object> params = new HashMap<>();
        final StringBuffer hql = new StringBuffer();

        hql.append( "select empr.cdEmpresa as cdEmpresa " );
        hql.append( "      ,empr.nmFantasia as nmFantasia " );
        hql.append( "      ,espge.idEspecieGerencial as idEspecieGerencial " );
        hql.append( "      ,espge.cdEspGer as cdEspGer " );
        hql.append( "      ,espge.noEspGer as noEspGer " );
        hql.append( "      ,estge.idEstruturaGerencial as idEstruturaGerencial " );
        hql.append( "      ,estge.cdEstruturaGerencial as cdEstruturaGerencial " );
        hql.append( "      ,estge.dsEstruturaGerencial as dsEstruturaGerencial " );
        // An entry whose own dtLancamento is null gives a null month, so it matches no month test
        // and adds 0 to all twelve columns, even when it passed the date filter through laco.
        hql.append( "      ,sum( case when month(lage.dtLancamento) =  '1' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlJan " );
        hql.append( "      ,sum( case when month(lage.dtLancamento) =  '2' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlFev " );
        hql.append( "      ,sum( case when month(lage.dtLancamento) =  '3' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlMar " );
        hql.append( "      ,sum( case when month(lage.dtLancamento) =  '4' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlAbr " );
        hql.append( "      ,sum( case when month(lage.dtLancamento) =  '5' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlMai " );
        hql.append( "      ,sum( case when month(lage.dtLancamento) =  '6' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlJun " );
        hql.append( "      ,sum( case when month(lage.dtLancamento) =  '7' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlJul " );
        hql.append( "      ,sum( case when month(lage.dtLancamento) =  '8' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlAgo " );
        hql.append( "      ,sum( case when month(lage.dtLancamento) =  '9' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlSet " );
        hql.append( "      ,sum( case when month(lage.dtLancamento) = '10' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlOut " );
        hql.append( "      ,sum( case when month(lage.dtLancamento) = '11' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlNov " );
        hql.append( "      ,sum( case when month(lage.dtLancamento) = '12' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlDez " );
        hql.append( "from LancamentoGerencial as lage " );
        hql.append( "inner join lage.especieGerencial as espge " );
        // These inner joins drop any entry lacking a species type, structure or structure type,
        // whereas the AgroLatina query below left joins the structure.
        hql.append( "inner join espge.tipoEspecieGerencial as tieg " );
        hql.append( "inner join lage.estruturaGerencial as estge " );
        hql.append( "inner join estge.tipoEstrutura as tipg " );
        hql.append( "inner join lage.empresa as empr " );
        // The left join keeps entries with no accounting entry, leaving laco null; both the date
        // fallback in addFilters and the somenteGerenciais check rely on that.
        hql.append( "left join lage.lancamentoContabil as laco " );

        addFilters( filter, params, hql );
        
		// This is appended after addFilters because the where clause already exists by then. With
		// the flag set, only entries with no linked accounting entry remain.
		if ( filter.getSomenteGerenciais() ) {
			hql.append( " and laco is null ");
		}
        // Grouping and ordering use the same eight columns, so each output row is unique per
        // company/species/structure combination, and rows come sorted by company code first.
        hql.append( "group by empr.cdEmpresa, empr.nmFantasia, espge.idEspecieGerencial, espge.cdEspGer, espge.noEspGer, estge.idEstruturaGerencial, estge.cdEstruturaGerencial, estge.dsEstruturaGerencial " );
        hql.append( "order by empr.cdEmpresa, empr.nmFantasia, espge.idEspecieGerencial, espge.cdEspGer, espge.noEspGer, estge.idEstruturaGerencial, estge.cdEstruturaGerencial, estge.dsEstruturaGerencial " );

        final List<LancamentoGerencialMes> result = this.dao.namedQuery( LancamentoGerencialMes.class, hql.toString(), params );

        return result;
    }

    /**
     * Appends the shared where clause to hql and binds its parameters into params. Callers must
     * already have written a from/join part that defines the aliases lage, laco, empr, espge,
     * tieg, estge and tipg, since these restrictions refer to them.
     */
    private void addFilters( ConsultaLancamentoGerencialMesFilter filter, final Map<String, Object> params, final StringBuffer hql ) {

        // The period is tested on the entry's own date when present, otherwise on the linked
        // accounting entry's date. When both dates are null the row fails the test and is
        // excluded. Both bounds are inclusive.
        hql.append( "where ((lage.dtLancamento is null and laco.dtLancamento between :dtInicial and :dtFinal )" );
        hql.append( "    or (lage.dtLancamento is not null and lage.dtLancamento between :dtInicial and :dtFinal ))" );

        // Both bounds are always bound, even when null; a null bound makes between unknown, so no
        // row would pass the date test.
        params.put( "dtInicial", filter.getDtInicial() );
        params.put( "dtFinal", filter.getDtFinal() );

        // Each optional filter adds an and-clause and its parameter only when the filter object is
        // set. A filter left null leaves the query unrestricted in that dimension.
        if ( filter.getEmpresa() != null ) {
            hql.append( "  and empr.cdEmpresa = :cdEmpresa " );
            params.put( "cdEmpresa", filter.getEmpresa().getCdEmpresa() );
        }

        if ( filter.getEspecieGerencial() != null ) {
            hql.append( "  and espge.idEspecieGerencial = :idEspecieGerencial " );
            params.put( "idEspecieGerencial", filter.getEspecieGerencial().getIdEspecieGerencial() );
        }

        if ( filter.getEstruturaGerencial() != null ) {
            hql.append( "  and estge.idEstruturaGerencial = :idEstruturaGerencial " );
            params.put( "idEstruturaGerencial", filter.getEstruturaGerencial().getIdEstruturaGerencial() );
        }

        if ( filter.getTipoEstruturaGerencial() != null ) {
            hql.append( "  and tipg.cdTipoEstrutura = :cdTipoEstrutura " );
            params.put( "cdTipoEstrutura", filter.getTipoEstruturaGerencial().getCdTipoEstrutura() );
        }

        if ( filter.getTipoEspecieGerencial() != null ) {
            hql.append( "  and tieg.cdTipoEspGer = :cdTipoEspGer " );
            params.put( "cdTipoEspGer", filter.getTipoEspecieGerencial().getCdTipoEspGer() );
        }
        
        // The raw value is compared with tpDebitoCredito, so passing 'D' keeps only debits, and
        // every summed value then takes the positive branch of the sign case.
        if ( filter.getDebitoCredito() != null ) {
            hql.append( "  and lage.tpDebitoCredito = :debitoCredito " );
            params.put( "debitoCredito", filter.getDebitoCredito() );
        }

        // For the list filters, the collection, the alias and a parameter-name prefix go to
        // HQLUtil.hugeInHQL together with hql and params. The distinct prefixes pEmpr and pEsge
        // keep the two lists' parameter names apart. Lists for which CollectionsUtil.isNotEmpty is
        // false are skipped, and these restrictions combine with the single-company filter above.
        if ( CollectionsUtil.isNotEmpty( filter.getEmpresas() ) ) {
            HQLUtil.hugeInHQL( filter.getEmpresas(), "empr", hql, params, "pEmpr" );
        }

        if ( CollectionsUtil.isNotEmpty( filter.getEspeciesGerenciais() ) ) {
            HQLUtil.hugeInHQL( filter.getEspeciesGerenciais(), "espge", hql, params, "pEsge" );
        }
    }

    /**
     * Collapses entries into one row per management species, summing across every company and
     * structure the filter lets through, and adds vlTotal over the whole period. Unlike the first
     * query, it never applies getSomenteGerenciais.
     */
    public List<LancamentoGerencialMesAgroLatina> getConsultaLancamentoGerencialMesAgroLatina( ConsultaLancamentoGerencialMesFilter filter ) {

        final Map<String, Object> params = new HashMap<>();
        final StringBuffer hql = new StringBuffer();

        // The structure and its type are left joined here only so that the structure filters can
        // reference the aliases estge and tipg without dropping any entries.
        hql.append( "select espge.idEspecieGerencial as idEspecieGerencial " );
        hql.append( "      ,espge.cdEspGer as cdEspGer " );
        hql.append( "      ,espge.noEspGer as noEspGer " );
        hql.append( "       ,sum( case when month(lage.dtLancamento) =  '1' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlJan " );
        hql.append( "       ,sum( case when month(lage.dtLancamento) =  '2' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlFev " );
        hql.append( "       ,sum( case when month(lage.dtLancamento) =  '3' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlMar " );
        hql.append( "       ,sum( case when month(lage.dtLancamento) =  '4' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlAbr " );
        hql.append( "       ,sum( case when month(lage.dtLancamento) =  '5' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlMai " );
        hql.append( "       ,sum( case when month(lage.dtLancamento) =  '6' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlJun " );
        hql.append( "       ,sum( case when month(lage.dtLancamento) =  '7' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlJul " );
        hql.append( "       ,sum( case when month(lage.dtLancamento) =  '8' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlAgo " );
        hql.append( "       ,sum( case when month(lage.dtLancamento) =  '9' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlSet " );
        hql.append( "       ,sum( case when month(lage.dtLancamento) = '10' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlOut " );
        hql.append( "       ,sum( case when month(lage.dtLancamento) = '11' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlNov " );
        hql.append( "       ,sum( case when month(lage.dtLancamento) = '12' then (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) else 0 end ) as vlDez " );
        // vlTotal has no month test, so it also counts entries whose own dtLancamento is null but
        // whose accounting entry date fell in the period. For those entries vlTotal can differ
        // from the sum of the twelve month columns.
        hql.append( "       ,sum(                                                (case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) ) as vlTotal  " );
        hql.append( "from LancamentoGerencial as lage " );
        hql.append( "inner join lage.especieGerencial as espge " );
        hql.append( "inner join espge.tipoEspecieGerencial as tieg " );
        hql.append( "left join lage.estruturaGerencial as estge " );
        hql.append( "left join estge.tipoEstrutura as tipg " );
        hql.append( "inner join lage.empresa as empr " );
        hql.append( "left join lage.lancamentoContabil as laco " );

        addFilters( filter, params, hql );

        hql.append( "group by espge.idEspecieGerencial, espge.cdEspGer, espge.noEspGer " );
        hql.append( "order by espge.idEspecieGerencial, espge.cdEspGer, espge.noEspGer " );

        final List<LancamentoGerencialMesAgroLatina> result = this.dao.namedQuery( LancamentoGerencialMesAgroLatina.class, hql.toString(), params );

        return result;
    }
    
    
	/**
	 * Reads MlcParametroGeral rather than entries: it sums qtMeios per month of the year-month
	 * key, cast to double, and returns the sums in the same result class as the species totals.
	 * Only the date range and the company list from the filter apply.
	 */
	public List<LancamentoGerencialMesAgroLatina> getParametrosGeraisAgroLatina( ConsultaLancamentoGerencialMesFilter filter ) {

		final Map<String, Object> params = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		// HQL substring positions are 1-based, so characters 5-6 of nrAnoMes are compared with the
		// two-digit month here, while characters 1-4 are used as the year in the group by.
		hql.append("select cast(sum(( case when substring(mlpg.nrAnoMes, 5, 2) = '01' then mlpg.qtMeios else 0 end )) as double) as vlJan ");
		hql.append("      ,cast(sum(( case when substring(mlpg.nrAnoMes, 5, 2) = '02' then mlpg.qtMeios else 0 end )) as double) as vlFev ");
		hql.append("      ,cast(sum(( case when substring(mlpg.nrAnoMes, 5, 2) = '03' then mlpg.qtMeios else 0 end )) as double) as vlMar ");
		hql.append("      ,cast(sum(( case when substring(mlpg.nrAnoMes, 5, 2) = '04' then mlpg.qtMeios else 0 end )) as double) as vlAbr ");
		hql.append("      ,cast(sum(( case when substring(mlpg.nrAnoMes, 5, 2) = '05' then mlpg.qtMeios else 0 end )) as double) as vlMai ");
		hql.append("      ,cast(sum(( case when substring(mlpg.nrAnoMes, 5, 2) = '06' then mlpg.qtMeios else 0 end )) as double) as vlJun ");
		hql.append("      ,cast(sum(( case when substring(mlpg.nrAnoMes, 5, 2) = '07' then mlpg.qtMeios else 0 end )) as double) as vlJul ");
		hql.append("      ,cast(sum(( case when substring(mlpg.nrAnoMes, 5, 2) = '08' then mlpg.qtMeios else 0 end )) as double) as vlAgo ");
		hql.append("      ,cast(sum(( case when substring(mlpg.nrAnoMes, 5, 2) = '09' then mlpg.qtMeios else 0 end )) as double) as vlSet ");
		hql.append("      ,cast(sum(( case when substring(mlpg.nrAnoMes, 5, 2) = '10' then mlpg.qtMeios else 0 end )) as double) as vlOut ");
		hql.append("      ,cast(sum(( case when substring(mlpg.nrAnoMes, 5, 2) = '11' then mlpg.qtMeios else 0 end )) as double) as vlNov ");
		hql.append("      ,cast(sum(( case when substring(mlpg.nrAnoMes, 5, 2) = '12' then mlpg.qtMeios else 0 end )) as double) as vlDez ");
		hql.append("      ,cast(sum( mlpg.qtMeios ) as double) as vlTotal ");
		hql.append("from MlcParametroGeral as mlpg ");
		hql.append("inner join mlpg.empresa as empr ");
		// nrAnoMes is compared as a string, so the range follows calendar order only while the
		// stored keys and the bounds share the same fixed-width year-then-month layout.
		hql.append("where mlpg.nrAnoMes between :anoMesInicial and :anoMesFinal ");

		// The bounds come from DateUtils.retornaAnoMes applied to the filter dates and are turned
		// into strings with toString so they compare against the string column.
		params.put( "anoMesInicial", DateUtils.retornaAnoMes( filter.getDtInicial() ).toString() );
		params.put( "anoMesFinal", DateUtils.retornaAnoMes( filter.getDtFinal() ).toString() );
		
		if ( CollectionsUtil.isNotEmpty( filter.getEmpresas() ) ) {
			HQLUtil.hugeInHQL( filter.getEmpresas(), "empr", hql, params, "pEmpr" );
		}

		// Grouping by year gives one row per calendar year in the range, so a range within one
		// year yields a single row. With no order by, the order of rows across years is left to
		// the database.
		hql.append("group by substring(mlpg.nrAnoMes, 1, 4) ");

		final List<LancamentoGerencialMesAgroLatina> result = this.dao.namedQuery( LancamentoGerencialMesAgroLatina.class, hql.toString(), params );

		return result;
	}

}

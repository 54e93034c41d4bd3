/*
 * Builds HQL report queries for accounting statements and runs them through the injected
 * DaoManager. One query lists statement lines with their type and optional origin line, and maps
 * the rows into whatever view class the caller names. The value methods take one
 * DemonstrativoConta, first look up the structure codes of its ledger account, then sum indexed
 * entry values for those codes, a date window, one economic index and the filter's companies. In
 * each sum, rows whose tpDebitoCredito is 'C' add and all other rows subtract, and the method
 * returns 0.0 before building the sum query when no structure code is found. Two lookups fetch the
 * company's accounting signatory data and the DemonstrativoConta rows attached to a statement
 * line.
 */
package com.belrifen.antara.contabil.dao;

import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoConta;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoTotalAnosRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoTotalMesesRepView;
import com.belrifen.antara.contabil.domain.DadosClienteParametroContabilRepView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Holds no state besides the injected DaoManager; each method builds a new HQLBuilder, or a
 * StringBuffer plus parameter map, per call, so queries share nothing between calls.
 */
@AntaraRepository
public class DemonstrativoContabilReportDAO
{

	@Resource
	private DaoManager dao;
	
	/**
	 * Runs the query built by getHqlDemonstrativosToView and maps the rows into
	 * DemonstrativoTotalAnosRepView by the select aliases; filter must be non-null because the
	 * builder reads it directly.
	 */
	public List<DemonstrativoTotalAnosRepView> getDemonstrativosToView(DemonstrativoRepFilter filter)
	{
    	HQLBuilder hql = getHqlDemonstrativosToView(filter);
    	
        return dao.namedQuery(DemonstrativoTotalAnosRepView.class,hql.toString(),hql.toNamedParameters());
	}
	
	/**
	 * Same query as getDemonstrativosToView, mapped into DemonstrativoTotalMesesRepView instead,
	 * so both view classes need properties that match the same aliases.
	 */
	public List<DemonstrativoTotalMesesRepView> getDemonstrativosToTotalMesesView(DemonstrativoRepFilter filter)
	{
    	HQLBuilder hql = getHqlDemonstrativosToView(filter);
    	
        return dao.namedQuery(DemonstrativoTotalMesesRepView.class,hql.toString(),hql.toNamedParameters());
	}
	
	
	/**
	 * ATENÇÃO: Usar o <T> = dinamico dentro do classeRetorno=DemonstrativoTotalAnosRepView.class -> DemonstrativoTotalMesesRepView.class 
	 */
	public <T> List<T> getDemonstrativos(DemonstrativoRepFilter filter, Class<T> classeRetorno)
	{
    	// Nothing here checks that classeRetorno has properties for the aliases; matching them is
    	// left to DaoManager.namedQuery.
    	HQLBuilder hql = getHqlDemonstrativosToView(filter);
    	
        return dao.namedQuery(classeRetorno,hql.toString(),hql.toNamedParameters());
	}
	
	/**
	 * The builder is public so callers can reuse it. The inner join on tipoDemonstrativo drops
	 * lines with no type, while the left join on demonstrativoOrigem keeps lines with no origin
	 * and leaves the three origin columns null. Rows come back sorted by cdEstruturaEditado, which
	 * the select exposes as cdEstruturaDemonstrativo.
	 */
	public HQLBuilder getHqlDemonstrativosToView(DemonstrativoRepFilter filter)
	{
    	HQLBuilder hql = new HQLBuilder();
       
        hql.append("select     demo.idDemonstrativo     as idDemonstrativo ,               ");
        hql.append(" \t\t   demo.nmDemonstrativo     as nmDemonstrativo ,               ");
        hql.append(" \t\t   demo.cdEstruturaEditado  as cdEstruturaDemonstrativo,       ");
        hql.append(" \t\t   demo.cdDemonstrativo     as cdDemonstrativo,                ");
        hql.append(" \t\t   demo.txFormula           as txFormula,                      ");
        hql.append(" \t\t   demo.dmImprime           as dmImprime,                      ");
        hql.append("\t\t   deor.idDemonstrativo     as idDemonstrativoOrigem,          ");
        hql.append("\t\t   deor.nmDemonstrativo     as nmDemonstrativoOrigem,          ");
        hql.append("\t\t   deor.cdEstruturaEditado  as cdEstruturaDemonstrativoOrigem, ");
        // dmTipoDemonstrativo is exposed under the alias dmAnaliticoSintetico, so view classes
        // must use that name, not the entity's.
        hql.append("\t\t   demo.dmTipoDemonstrativo as dmAnaliticoSintetico,           ");
        hql.append("\t\t   demo.dmSubTotal          as dmSubTotal,                     ");
        hql.append("           demo.negrito             as negrito,                        ");
        hql.append("           demo.fundo               as fundo,                          ");
        hql.append("\t\t   demo.inverteSinal\t\tas inverteSinal,\t\t\t\t   ");
        hql.append("\t\t   tide.cdTipoDemonstrativo as cdTipoDemonstrativo   \t\t   ");
        hql.append(" from       Demonstrativo            as demo                           ");
        hql.append(" inner join demo.tipoDemonstrativo   as tide                           ");
        hql.append(" left join demo.demonstrativoOrigem as deor                            ");
        // 1=1 lets each optional filter below begin with 'and' whichever of them apply.
        hql.append(" where 1=1  ");
        
        // A null filter field means no restriction; with neither set, all statement lines are
        // listed. The two-argument append carries the value into toNamedParameters under the named
        // parameter it introduces.
        if(filter.getTipoDemonstrativo()!=null)
        	hql.append(" and tide.cdTipoDemonstrativo = :cdTipoDemonstrativo ",filter.getTipoDemonstrativo().getCdTipoDemonstrativo());
        
        if(filter.getDemonstrativo()!=null)
        	hql.append(" and demo.idDemonstrativo = :idDemonstrativo ",filter.getDemonstrativo().getIdDemonstrativo());
        
        // The preceding appends all end in a space, so this clause needs no leading one; keep that
        // spacing if filters are added.
        hql.append("order by demo.cdEstruturaEditado ");
        
        return hql;
	}	
	
	/**
	 * Returns the structure code of the ledger account linked to the given DemonstrativoConta with
	 * '%' concatenated inside the query, so a code 1.01 comes back as '1.01%'. The sum methods
	 * hand this list to HQLRangeParser for coco.cdEstruturaEditado. An id with no match gives an
	 * empty list, which those methods turn into 0.0.
	 */
	private List<String> getCDEstruturaEditadoList(DemonstrativoConta demonstrativoConta)
	{
    	HQLBuilder hql = new HQLBuilder();
    	 
    	hql.append(" select coco.cdEstruturaEditado||'%' from DemonstrativoConta as deco ");
        hql.append(" inner join deco.contaContabil as coco         ");
        hql.append(" where deco.idDemonstrativoConta = :idDemonstrativoConta ", demonstrativoConta.getIdDemonstrativoConta());
		
        List<String> listCdsEstruturaEditado = dao.namedQuery(hql.toString(),hql.toNamedParameters());

        return listCdsEstruturaEditado;
	}
	
	/**
	 * Sums indexed values of PreLancamentoContabil rows whose entry has dmLancamentoEfetivado 'S',
	 * whose account code matches the structure list, dated from dtInicial to dtFinal, for one
	 * economic index and the filter's companies.
	 */
	@Deprecated
	public Double getValorPreLancamentosEntrePeriodoPorEstruturas(DemonstrativoRepFilter filter, LocalDate dtInicial, LocalDate dtFinal, DemonstrativoConta demonstrativoConta, IndiceEconomico indiceEconomico)
	{
		List<String> listCdsEstruturaEditado = getCDEstruturaEditadoList(demonstrativoConta);

		// Returns 0.0 before any HQL is built, so an account without structure codes never reaches
		// the range parser.
		if(CollectionsUtil.isEmpty(listCdsEstruturaEditado))
			return 0.0;
		
		// A missing bound becomes today's date (Joda LocalDate with no arguments), so passing null
		// for both limits sums only entries dated today.
		dtInicial = (dtInicial==null ? new LocalDate() : dtInicial);
		dtFinal = (dtFinal==null ? new LocalDate() : dtFinal);
		
        StringBuffer hql = new StringBuffer();
        HashMap<String,Object> params = new HashMap<String,Object>();

        // Rows with 'C' add and all others subtract: 'C' values of 100 and 40 plus one 'D' value
        // of 30 give 110. When no row matches, SQL sum yields null, which is returned as a null
        // Double rather than 0.0.
        hql.append(" select sum(CASE WHEN laco.tpDebitoCredito = 'C' ");
        hql.append("                 THEN idx.vlLancamento                          ");
        hql.append("                 ELSE -idx.vlLancamento                         ");
        hql.append("            END) as valor                                       ");
        hql.append(" from       PreLancamentoContabil        as plco                ");
        hql.append(" inner join plco.lancamentoContabil      as laco                ");
        hql.append(" inner join laco.contaContabil           as coco                ");
        hql.append(" inner join laco.empresa                 as empr                ");
        hql.append(" inner join laco.lancamentosContabeisIdx as idx 				");
        hql.append(" inner join idx.parametroIndexador       as pain 				");
        hql.append(" inner join pain.indiceEconomico         as inec 				");
        hql.append(" where 1 = 1                                                    ");
        hql.append("   and laco.dmLancamentoEfetivado = 'S'                         ");
        
        
        // The structure-code list is turned into a condition on coco.cdEstruturaEditado; hql() is
        // appended right after 'and ', so its output must be a complete condition.
        HQLRangeParser parser = new HQLRangeParser(true, true, true);
        parser.parse("coco.cdEstruturaEditado", listCdsEstruturaEditado, false);
        hql.append("and ").append(parser.hql());
        
        
        hql.append("   and laco.dtLancamento between :dtLancamentoDe and :dtLancamentoAte ");
        params.put("dtLancamentoDe",dtInicial);
        params.put("dtLancamentoAte",dtFinal);
        hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");                    
        params.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
        
        // Company codes come from the filter, so the sum is limited to the companies chosen for
        // the report.
        parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(),true);
        hql.append(" and ").append(parser.hql());

        // uniqueNamedQuery returns the single aggregate value; the cast relies on the sum being
        // mapped to Double.
        return (Double)dao.uniqueNamedQuery(hql.toString(),params);
	}
	
	/**
	 * Builds the same query as getValorPreLancamentosEntrePeriodoPorEstruturas, with the same
	 * entity, joins, filters and null-date defaults and only different whitespace, so equal
	 * arguments give equal results.
	 */
	public Double getValorLancamentosEntrePeriodoPorEstruturas(DemonstrativoRepFilter filter, LocalDate dtInicial, LocalDate dtFinal, DemonstrativoConta demonstrativoConta, IndiceEconomico indiceEconomico)
	{
		List<String> listCdsEstruturaEditado = getCDEstruturaEditadoList(demonstrativoConta);

		if(CollectionsUtil.isEmpty(listCdsEstruturaEditado))
			return 0.0;
		
		dtInicial = (dtInicial==null ? new LocalDate() : dtInicial);
		dtFinal = (dtFinal==null ? new LocalDate() : dtFinal);
		
        StringBuffer hql = new StringBuffer();
        HashMap<String,Object> params = new HashMap<String,Object>();

        hql.append("select sum(CASE WHEN laco.tpDebitoCredito = 'C' THEN idx.vlLancamento ");
        hql.append("                 ELSE -idx.vlLancamento END) as valor ");
        hql.append("from PreLancamentoContabil as plco ");
        hql.append("inner join plco.lancamentoContabil as laco ");
        hql.append("inner join laco.contaContabil as coco ");
        hql.append("inner join laco.empresa as empr ");
        hql.append("inner join laco.lancamentosContabeisIdx as idx ");
        hql.append("inner join idx.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append("where 1 = 1 ");
        hql.append(" and laco.dmLancamentoEfetivado = 'S'          ");
        
        HQLRangeParser parser = new HQLRangeParser(true, true, true);
        parser.parse("coco.cdEstruturaEditado", listCdsEstruturaEditado, false);
        hql.append("and ").append(parser.hql());
        
        // between includes both ends, so an entry dated exactly dtFinal is counted.
        hql.append(" and laco.dtLancamento between :dtLancamentoDe and :dtLancamentoAte ");
        params.put("dtLancamentoDe",dtInicial);
        params.put("dtLancamentoAte",dtFinal);
        hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");                    
        params.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
        
        parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(),true);
        hql.append(" and ").append(parser.hql());

        return (Double)dao.uniqueNamedQuery(hql.toString(),params);
	}
	
	
	/**
	 * Sums PreLancamentoContabil values like the period version, but also restricts the account to
	 * the plan type reached through
	 * demonstrativoConta.getDemonstrativo().getTipoDemonstrativo().getTipoPlano(); a null anywhere
	 * in that chain throws NullPointerException. The date window depends on dmTipoSaldo and is
	 * anchored on dtLimiteAno.
	 */
	@Deprecated
	public Double getValorPreLancamentosPorEstruturas(DemonstrativoRepFilter filter, LocalDate dtLimiteAno, DemonstrativoConta demonstrativoConta, IndiceEconomico indiceEconomico)
	{
		List<String> listCdsEstruturaEditado = getCDEstruturaEditadoList(demonstrativoConta);
		
		if(CollectionsUtil.isEmpty(listCdsEstruturaEditado))
			return 0.0;
		
        StringBuffer hql = new StringBuffer();
        HashMap<String,Object> params = new HashMap<String,Object>();

        hql.append(" select sum(CASE WHEN laco.tpDebitoCredito = 'C' ");
        hql.append("                 THEN idx.vlLancamento                          ");
        hql.append("                 ELSE -idx.vlLancamento                         ");
        hql.append("            END) as valor                                       ");
        hql.append(" from       PreLancamentoContabil        as plco                ");
        hql.append(" inner join plco.lancamentoContabil      as laco                ");
        hql.append(" inner join laco.contaContabil           as coco                ");
        hql.append(" inner join coco.tipoPlano               as tipl 				");
        hql.append(" inner join laco.empresa                 as empr                ");
        hql.append(" inner join laco.lancamentosContabeisIdx as idx 				");
        hql.append(" inner join idx.parametroIndexador       as pain 				");
        hql.append(" inner join pain.indiceEconomico         as inec 				");
        hql.append(" where tipl.cdTipoPlano = :cdTipoPlano ");                      
        params.put("cdTipoPlano", demonstrativoConta.getDemonstrativo().getTipoDemonstrativo().getTipoPlano().getCdTipoPlano());                            
        hql.append("   and laco.dmLancamentoEfetivado = 'S' ");
        
        HQLRangeParser parser = new HQLRangeParser(true, true, true);
        parser.parse("coco.cdEstruturaEditado", listCdsEstruturaEditado, false);
        hql.append("and ").append(parser.hql());

        // dmTipoSaldo picks the window: 'I' keeps entries up to the date primeiroDiaAnoLocalDate
        // derives from dtLimiteAno, 'F' keeps entries up to dtLimiteAno itself, and any other
        // value, null included, uses the span between those two dates. The literal-first equals
        // calls keep a null dmTipoSaldo from throwing.
        if("I".equals(demonstrativoConta.getDmTipoSaldo()))
        {
            // The parameter is named dtEmissaoDe although it serves as an upper bound here; only
            // the name has to match the map key below.
            hql.append("   and laco.dtLancamento <= :dtEmissaoDe ");
        	params.put("dtEmissaoDe", DateUtils.primeiroDiaAnoLocalDate(dtLimiteAno));
        }
        else if("F".equals(demonstrativoConta.getDmTipoSaldo()))
        {
            hql.append("   and laco.dtLancamento <= :dtEmissaoAte ");
        	params.put("dtEmissaoAte", dtLimiteAno);
        }
        else
        {
            hql.append("   and laco.dtLancamento between :dtEmissaoDe and :dtEmissaoAte ");
        	params.put("dtEmissaoDe", DateUtils.primeiroDiaAnoLocalDate(dtLimiteAno));
        	params.put("dtEmissaoAte", dtLimiteAno);

        	// 'D' and 'C' also keep only entries of that tpDebitoCredito, so the CASE gives an
        	// all-negative or all-positive total: two 'D' entries of 50 and 20 sum to -70. Other
        	// values keep both kinds.
        	if("D".equals(demonstrativoConta.getDmTipoSaldo()))
                hql.append(" and laco.tpDebitoCredito = 'D' ");
        	else if("C".equals(demonstrativoConta.getDmTipoSaldo()))
                hql.append(" and laco.tpDebitoCredito = 'C' ");
        }
        hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");                    
        params.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
        
        parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(),true);
        hql.append(" and ").append(parser.hql());

        return (Double)dao.uniqueNamedQuery(hql.toString(),params);
	}
	
	/**
	 * Differs from getValorPreLancamentosPorEstruturas in two points: it reads LancamentoContabil
	 * directly instead of through PreLancamentoContabil, and it anchors the window with
	 * primeiroDiaMesLocalDate instead of primeiroDiaAnoLocalDate.
	 */
	public Double getValorLancamentosPorEstruturas(DemonstrativoRepFilter filter, LocalDate dtLimiteAno, DemonstrativoConta demonstrativoConta, IndiceEconomico indiceEconomico)
	{
		List<String> listCdsEstruturaEditado = getCDEstruturaEditadoList(demonstrativoConta);
		
		if(CollectionsUtil.isEmpty(listCdsEstruturaEditado))
			return 0.0;
		
        // Dates are not defaulted here, unlike the period versions; a null dtLimiteAno goes to
        // DateUtils or, for 'F', is bound as the parameter value.
        StringBuffer hql = new StringBuffer();
        HashMap<String,Object> params = new HashMap<String,Object>();

        hql.append("select sum(CASE WHEN laco.tpDebitoCredito = 'C' THEN idx.vlLancamento ");
        hql.append(" 			ELSE -idx.vlLancamento END) as valor ");
        hql.append("from LancamentoContabil as laco ");
        hql.append("inner join laco.contaContabil as coco ");
        hql.append("inner join coco.tipoPlano as tipl ");
        hql.append("inner join laco.empresa as empr ");
        hql.append("inner join laco.lancamentosContabeisIdx as idx ");
        hql.append("inner join idx.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append(" where tipl.cdTipoPlano = :cdTipoPlano ");                      
        params.put("cdTipoPlano", demonstrativoConta.getDemonstrativo().getTipoDemonstrativo().getTipoPlano().getCdTipoPlano());                            
        hql.append("   and laco.dmLancamentoEfetivado = 'S' ");
        
        HQLRangeParser parser = new HQLRangeParser(true, true, true);
        parser.parse("coco.cdEstruturaEditado", listCdsEstruturaEditado, false);
        hql.append("and ").append(parser.hql());

        // Same dmTipoSaldo rules as the pre-entry version: 'I' and the default branch use
        // primeiroDiaMesLocalDate(dtLimiteAno) as the start, 'F' uses dtLimiteAno alone, and 'D'
        // or 'C' add a tpDebitoCredito filter.
        if("I".equals(demonstrativoConta.getDmTipoSaldo()))
        {
            hql.append("   and laco.dtLancamento <= :dtEmissaoDe ");
        	params.put("dtEmissaoDe", DateUtils.primeiroDiaMesLocalDate(dtLimiteAno));
        }
        else if("F".equals(demonstrativoConta.getDmTipoSaldo()))
        {
            hql.append("   and laco.dtLancamento <= :dtEmissaoAte ");
        	params.put("dtEmissaoAte", dtLimiteAno);
        }
        else
        {
            hql.append("   and laco.dtLancamento between :dtEmissaoDe and :dtEmissaoAte ");
        	params.put("dtEmissaoDe", DateUtils.primeiroDiaMesLocalDate(dtLimiteAno));
        	params.put("dtEmissaoAte", dtLimiteAno);

        	if("D".equals(demonstrativoConta.getDmTipoSaldo()))
                hql.append(" and laco.tpDebitoCredito = 'D' ");
        	else if("C".equals(demonstrativoConta.getDmTipoSaldo()))
                hql.append(" and laco.tpDebitoCredito = 'C' ");
        }
        hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");                    
        params.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
        
        parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(),true);
        hql.append(" and ").append(parser.hql());

        return (Double)dao.uniqueNamedQuery(hql.toString(),params);
        
	}
	
	/**
	 * Same query as getValorLancamentosPorEstruturas, but the window runs between two caller
	 * dates: the start comes from dtInicio through primeiroDiaMesLocalDate and the end from dtFim
	 * through ultimoDiaMesLocalDate.
	 */
	public Double getValorLancamentosPorEstruturasPeriodoAgrupado(DemonstrativoRepFilter filter, LocalDate dtInicio, LocalDate dtFim, DemonstrativoConta demonstrativoConta, IndiceEconomico indiceEconomico)
	{

		List<String> listCdsEstruturaEditado = getCDEstruturaEditadoList(demonstrativoConta);
		
		if(CollectionsUtil.isEmpty(listCdsEstruturaEditado))
			return 0.0;
		
        StringBuffer hql = new StringBuffer();
        HashMap<String,Object> params = new HashMap<String,Object>();

        hql.append("select sum(CASE WHEN laco.tpDebitoCredito = 'C' THEN idx.vlLancamento ");
        hql.append(" 			ELSE -idx.vlLancamento END) as valor ");
        hql.append("from LancamentoContabil as laco ");
        hql.append("inner join laco.contaContabil as coco ");
        hql.append("inner join coco.tipoPlano as tipl ");
        hql.append("inner join laco.empresa as empr ");
        hql.append("inner join laco.lancamentosContabeisIdx as idx ");
        hql.append("inner join idx.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append(" where tipl.cdTipoPlano = :cdTipoPlano ");                      
        params.put("cdTipoPlano", demonstrativoConta.getDemonstrativo().getTipoDemonstrativo().getTipoPlano().getCdTipoPlano());                            
        hql.append("   and laco.dmLancamentoEfetivado = 'S' ");
        
        HQLRangeParser parser = new HQLRangeParser(true, true, true);
        parser.parse("coco.cdEstruturaEditado", listCdsEstruturaEditado, false);
        hql.append("and ").append(parser.hql());

        // 'I' binds only the start bound and 'F' only the end bound, so with 'I' the result
        // ignores dtFim and with 'F' it ignores dtInicio.
        if("I".equals(demonstrativoConta.getDmTipoSaldo()))
        {
            hql.append("   and laco.dtLancamento <= :dtEmissaoDe ");
        	params.put("dtEmissaoDe", DateUtils.primeiroDiaMesLocalDate(dtInicio));
        }
        else if("F".equals(demonstrativoConta.getDmTipoSaldo()))
        {
            hql.append("   and laco.dtLancamento <= :dtEmissaoAte ");
        	params.put("dtEmissaoAte", DateUtils.ultimoDiaMesLocalDate(dtFim));
        }
        else
        {
            hql.append("   and laco.dtLancamento between :dtEmissaoDe and :dtEmissaoAte ");
        	params.put("dtEmissaoDe", DateUtils.primeiroDiaMesLocalDate(dtInicio));
        	params.put("dtEmissaoAte", DateUtils.ultimoDiaMesLocalDate(dtFim));

        	if("D".equals(demonstrativoConta.getDmTipoSaldo()))
                hql.append(" and laco.tpDebitoCredito = 'D' ");
        	else if("C".equals(demonstrativoConta.getDmTipoSaldo()))
                hql.append(" and laco.tpDebitoCredito = 'C' ");
        }
        // Index and company conditions come last, after the date clause, so the map holds
        // idIndiceEconomico whichever branch ran; indiceEconomico must be non-null.
        hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");                    
        params.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
        
        parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(),true);
        hql.append(" and ").append(parser.hql());

        return (Double)dao.uniqueNamedQuery(hql.toString(),params);
        
	}
	
	/**
	 * Reads signatory names, roles and document fields from ParametroContabil for the logged-in
	 * company in the filter. uniqueNamedQuery is used, so one ParametroContabil row per company is
	 * assumed, and the aliases must match DadosClienteParametroContabilRepView properties.
	 */
	public DadosClienteParametroContabilRepView getDadosClienteParametroContabil(DemonstrativoRepFilter filter)
	{
    	HQLBuilder hql = new HQLBuilder();
        
        
        hql.append("select paco.noDiretor        as nmDiretor,   ");
        hql.append("       paco.noContador       as nmContador,  ");
        hql.append("       paco.nmAuditor        as nmAuditor,   ");
        hql.append("       paco.nmDiretorFinanceiro as nmDiretorFinanceiro, ");
        // Aliases differ from entity names, for example noDiretor becomes nmDiretor and
        // dsDocDiretor becomes cpfDiretor, so renaming a view property means changing the alias
        // here.
        hql.append("       paco.dsCargoDiretor   as nmCargoDiretor,  ");
        hql.append("       paco.dsCargoDiretorFinanceiro as nmCargoDirFinanceiro, ");
        hql.append("       paco.dsDocDiretor     as cpfDiretor,  ");
        hql.append("\t   paco.dsCpfContador    as cpfContador,  ");
        hql.append("       paco.dsDocContador    as crcContador, ");
        hql.append("       paco.dsCpfDiretorFinanceiro as cpfDiretorFinanceiro, ");
        hql.append("       paco.docAuditor       as doctoAuditor   ");
        hql.append("from       ParametroContabil as paco ");
        hql.append("inner join paco.empresa      as empr ");
        hql.append("where empr.cdEmpresa = :cdEmpresa", filter.getEmpresaLogada().getCdEmpresa());

        return (DadosClienteParametroContabilRepView)dao.uniqueNamedQuery(DadosClienteParametroContabilRepView.class, hql.toString(), hql.toNamedParameters());		
	}
	
	/**
	 * Returns the DemonstrativoConta entities joined to the statement line whose id the view
	 * carries; each result can be passed as the demonstrativoConta argument of the sum methods
	 * above.
	 */
	public List<DemonstrativoConta> getDemonstrativosContas(DemonstrativoRepView demonstrativoRepView)
	{
    	HQLBuilder hql = new HQLBuilder();
    	
    	hql.append("select deco from DemonstrativoConta as deco ");
    	hql.append("inner join deco.demonstrativo demo ");
    	hql.append("where demo.idDemonstrativo = :idDemonstrativo ", demonstrativoRepView.getIdDemonstrativo());
    	
    	return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
	
}

/*
 * Builds HQL report queries over management entries (LancamentoGerencial), their management
 * structures and the accounting entries they belong to. It runs them through the injected
 * DaoManager and returns entities or view rows. The filtered report methods share one pattern. A
 * fixed select and join block comes first. Range clauses from ContabilidadeReportFilter are added
 * through HQLRangeParser, and only for non-empty filter fields. Then come a mandatory date window,
 * an optional company restriction, and the group by and order by clauses. Named parameters are
 * collected in a map that namedQuery receives with the view class, and no state is kept between
 * calls besides the dao field.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.contabil.mlc.report.ContaContabilView;
import com.belrifen.antara.contabil.mlc.report.LancamentoGerencialView;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LancamentoGerencialBO {

    @Resource
    private DaoManager dao;

    /**
     * Returns the management entries whose parent accounting entry has the given id. The id binds
     * to the single positional ? placeholder, so arguments to dao.query must follow the order of
     * the placeholders.
     */
    public List<LancamentoGerencial> queryByIdLancamentoContabil( Integer idLancamentoContabil ){

        StringBuilder hql = new StringBuilder();

        hql.append("select lage from LancamentoGerencial as lage ");
        hql.append("where lage.lancamentoContabil.idLancamentoContabil = ?");

        List<LancamentoGerencial> lancamentosGerenciais = dao.query(hql.toString(),idLancamentoContabil);

        return lancamentosGerenciais;

    }

    /**
     * Loads the code, description, level and analytic/synthetic flag of every management structure
     * as a projection and copies each row into a new EstruturaGerencial. It never returns null: a
     * null or empty query result gives an empty list.
     */
    public List<EstruturaGerencial> getEstruturasGerenciais() {

        StringBuilder hql = new StringBuilder();
        List<Object> parameters = new ArrayList<>();

        hql.append(" select    estr.cdEstruturaEditado       as cdEstruturaEditado,   ");
        hql.append("           estr.dsEstruturaGerencial     as dsEstruturaGerencial, ");
        hql.append("           estr.nrNivel                  as nrNivel,              ");
        hql.append("           estr.tpAnaliticoSintetico     as dmAnaliticoSintetico  ");
        hql.append(" from      EstruturaGerencial            as estr                  ");
        // The always-true condition lets and-clauses be appended. None are added here, so the
        // parameter array passed below is empty.
        hql.append(" where 1=1 ");

        List<Object[]> lista = dao.query(hql.toString(),parameters.toArray());
        List<EstruturaGerencial> listaFinal = new ArrayList<>();
        if (lista!=null && lista.size()>0) {
            for (Object[] obj : lista) {
                EstruturaGerencial estruturaGerencial = new EstruturaGerencial();

                // Array positions follow the select list order (0 code, 1 description, 2 level, 3
                // analytic/synthetic), so reordering the select means changing these indices. A
                // null row yields an object with all four fields null.
                estruturaGerencial.setCdEstruturaEditado((obj!=null)?(String)obj[0]:null);
                estruturaGerencial.setDsEstruturaGerencial((obj!=null)?(String)obj[1]:null);
                estruturaGerencial.setNrNivel((obj!=null)?(String)obj[2]:null);
                estruturaGerencial.setTpAnaliticoSintetico((obj!=null)?(String)obj[3]:null);
                listaFinal.add(estruturaGerencial);
            }
        }

        return listaFinal;
    }


    /**
     * Monthly totals of management entries per structure and per debit/credit type, with the
     * parent structure's code and description, for entries inside the filter's date window.
     */
    public List<LancamentoGerencialView> getLancamentosGerenciais(ContabilidadeReportFilter filter) {

        StringBuilder hql = new StringBuilder();
        HashMap<String, Object> param = new HashMap<>();

        hql.append("     select esge.cdEstruturaEditado       as cdEstruturaEditado,   ");
        hql.append(" 	        esge.dsEstruturaGerencial     as dsEstruturaGerencial, ");
        hql.append(" 	        esgo.cdEstruturaEditado       as cdEstruturaEditPai,   ");
        hql.append(" 	        esgo.dsEstruturaGerencial     as dsEstruturaGerPai,    ");
        hql.append(" 	        esge.nrNivel                  as nrNivel,              ");
        hql.append(" 	        esge.idEstruturaGerencial     as idEstruturaGerencial, ");
        hql.append(" 	        laGe.tpDebitoCredito          as tpDebitoCredito,      ");
        hql.append(" 	        esge.tpAnaliticoSintetico     as dmAnaliticoSintetico, ");
        hql.append(" 	        year(laGe.dtLancamento)       as yearDtLancamento,     ");
        hql.append(" 	        month(laGe.dtLancamento)      as monthDtLancamento,    ");
        hql.append(" 	        sum(laGe.vlLancamento)        as vlLancamento          ");
        hql.append("       from LancamentoGerencial           as laGe ");
        // Left joins keep entries with no structure, no parent structure or no type; those entries
        // group under null structure columns. The inner joins to the accounting entry and the
        // company drop management entries that lack either one.
        hql.append("  left join laGe.estruturaGerencial       as esge ");
        hql.append("  left join esge.estruturaGerencialOrigem as esgo ");
        hql.append("  left join esge.tipoEstrutura            as tipo ");
        hql.append(" inner join laGe.lancamentoContabil       as laco ");
        hql.append("  left join laco.contaContabil            as coco ");
        hql.append(" inner join laco.empresa                  as empr ");
        hql.append(" where 1=1 ");

        // Each optional filter is added only when its string is non-null and non-empty. The parser
        // turns the range text into an HQL fragment on the given path, and that fragment is
        // attached with and.
        if (filter.getCdEstruturaGerencial()!=null && !"".equals(filter.getCdEstruturaGerencial())) {
            HQLRangeParser parser = new HQLRangeParser();
            // This call and the type filter below pass Operator.AND explicitly, while the account
            // filter uses the three-argument form. The same filters in the other methods all use
            // the three-argument form.
            parser.parse(" esge.idEstruturaGerencial ", filter.getCdEstruturaGerencial(), true, HQLRangeParser.Operator.AND);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getCdContas()!=null && !"".equals(filter.getCdContas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" coco.cdConta ", filter.getCdContas(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getTipoEstruturaGerencial()!=null && !"".equals(filter.getTipoEstruturaGerencial())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" tipo.tpEstruturaGerencial ", filter.getTipoEstruturaGerencial(), false, HQLRangeParser.Operator.AND);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // The date window is always applied, with both bounds inclusive as HQL between is. There
        // is no branch for missing dates, so the filter values are bound as they are.
        hql.append(" and laGe.dtLancamento between :dtInicial and :dtFinal ");
        param.put("dtInicial", filter.getDtInicialPesquisa());
        param.put("dtFinal",   filter.getDtFinalPesquisa());


        // The company restriction applies only when the list is non-null. Entries are then matched
        // by company entity against the collection bound to :empresas.
        if (filter.getListaEmpresas()!=null) {
            hql.append(" and empr in (:empresas) ");
            param.put("empresas", filter.getListaEmpresas());
        }

        // Every non-aggregated select column is repeated here, as grouping with sum requires, so a
        // column added to the select must also be added here. Debit and credit are grouped apart
        // and summed unsigned: a structure with a 100 debit and a 40 credit in March yields two
        // March rows, 100 and 40, not a net 60.
        hql.append(" group by esge.cdEstruturaEditado,   ");
        hql.append("	      esge.dsEstruturaGerencial, ");
        hql.append(" 	      esgo.cdEstruturaEditado,   ");
        hql.append(" 	      esgo.dsEstruturaGerencial, ");
        hql.append("	      esge.nrNivel,              ");
        hql.append(" 	      esge.idEstruturaGerencial, ");
        hql.append(" 	      laGe.tpDebitoCredito,      ");
        hql.append("	      esge.tpAnaliticoSintetico, ");
        hql.append("	      year(laGe.dtLancamento),   ");
        hql.append("	      month(laGe.dtLancamento)   ");

        // Rows come ordered by structure code, then by year and month.
        hql.append(" order by esge.cdEstruturaEditado,   ");
        hql.append("          year(laGe.dtLancamento),   ");
        hql.append("          month(laGe.dtLancamento)   ");

        // The map must hold every :name used in the HQL above. dtInicial and dtFinal are always
        // present; empresas is present only when a company list was given.
        List<LancamentoGerencialView> see = dao.namedQuery(LancamentoGerencialView.class, hql.toString(), param);

        return see;
    }

    /**
     * Monthly totals per account, management structure and accounting debit/credit type. The query
     * starts from accounting entries and sums the values of their management entries.
     */
    public List<ContaContabilView> getLancamentosContabeis(ContabilidadeReportFilter contabilidadeReportFilter) {

        HashMap<String,Object>  params = new HashMap<>();

        StringBuffer hql = new StringBuffer();
        hql.append("select   ");
        hql.append("	 sum(lage.vlLancamento) as vlLancamento  ");
        hql.append("	,coco.cdConta as cdConta  ");
        hql.append("	,coco.dsConta as dsConta  ");
        hql.append("	,laco.tpDebitoCredito as tpDebitoCredito  ");
        hql.append("	,esge.cdEstruturaEditado as cdEstruturaEditado  ");
        hql.append(" 	,year(laco.dtLancamento) as yearDtLancamento ");
        hql.append(" 	,month(laco.dtLancamento) as monthDtLancamento ");
        hql.append(" ");
        hql.append("from LancamentoContabil laco   ");
        hql.append(" inner join laco.empresa as empr  ");
        hql.append(" left join laco.contaContabil as coco   ");
        // The inner join excludes accounting entries without management entries. An accounting
        // entry with several management entries contributes each of their values. The sum is taken
        // over lage.vlLancamento, while the date, the debit/credit type and the grouping come from
        // the accounting entry.
        hql.append(" inner join laco.lancamentosGerenciais as lage   ");
        hql.append(" left join lage.estruturaGerencial as esge  ");
        hql.append(" left join esge.tipoEstrutura as tipo ");
        hql.append(" where 1 = 1   ");
        // These filters use the same non-null, non-empty check and the same paths as
        // getLancamentosGerenciais, but with the three-argument parse.
        if (contabilidadeReportFilter.getCdEstruturaGerencial()!=null && !"".equals(contabilidadeReportFilter.getCdEstruturaGerencial())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" esge.idEstruturaGerencial ", contabilidadeReportFilter.getCdEstruturaGerencial(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (contabilidadeReportFilter.getCdContas()!=null && !"".equals(contabilidadeReportFilter.getCdContas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" coco.cdConta ", contabilidadeReportFilter.getCdContas(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (contabilidadeReportFilter.getTipoEstruturaGerencial()!=null && !"".equals(contabilidadeReportFilter.getTipoEstruturaGerencial())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" tipo.tpEstruturaGerencial ", contabilidadeReportFilter.getTipoEstruturaGerencial(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Here the window is checked against the accounting entry date, not the management entry
        // date.
        hql.append("  and laco.dtLancamento between :dtEmissaoDe and :dtEmissaoAte ");
        params.put("dtEmissaoDe", contabilidadeReportFilter.getDtInicialPesquisa());
        params.put("dtEmissaoAte", contabilidadeReportFilter.getDtFinalPesquisa());

        if (contabilidadeReportFilter.getListaEmpresas()!=null) {
            hql.append(" and empr in (:empresas) ");
            params.put("empresas", contabilidadeReportFilter.getListaEmpresas());
        }

        // The group by lists each plain select column, so debit and credit of the same account and
        // month stay in separate rows with unsigned sums. The order by leaves out the debit/credit
        // type, so the query does not fix the order of those two rows within a month.
        hql.append("group by	  ");
        hql.append("	 esge.cdEstruturaEditado ");
        hql.append("	,coco.cdConta        ");
        hql.append("	,coco.dsConta ");
        hql.append("	,laco.tpDebitoCredito ");
        hql.append(" 	,year(laco.dtLancamento) ");
        hql.append(" 	,month(laco.dtLancamento) ");
        hql.append("order by ");
        hql.append(" 	 esge.cdEstruturaEditado	 ");
        hql.append("	,coco.cdConta        ");
        hql.append("	,coco.dsConta ");
        hql.append(" 	,year(laco.dtLancamento) ");
        hql.append(" 	,month(laco.dtLancamento) ");

        return dao.namedQuery(ContaContabilView.class, hql.toString(), params);
    }


    /**
     * Uses the same joins, filters and date window as getLancamentosGerenciais, but selects no
     * values and no debit/credit type. Grouping by structure plus year and month gives one row per
     * structure and month with movement. Because year and month are not selected, a structure
     * active in three months appears three times with identical columns.
     */
    public List<LancamentoGerencialView> getLancamentosGerenciaisAgro(ContabilidadeReportFilter filter) {

        StringBuilder hql = new StringBuilder();
        HashMap<String, Object> param = new HashMap<>();

        hql.append("    select esge.cdEstruturaEditado       as cdEstruturaEditado,   ");
        hql.append("   	       esge.dsEstruturaGerencial     as dsEstruturaGerencial, ");
        hql.append(" 	       esgo.cdEstruturaEditado       as cdEstruturaEditPai,   ");
        hql.append("   	       esgo.dsEstruturaGerencial     as dsEstruturaGerPai,    ");
        hql.append("    	   esge.nrNivel                  as nrNivel,              ");
        hql.append("           esge.idEstruturaGerencial     as idEstruturaGerencial, ");
        hql.append("      	   esge.tpAnaliticoSintetico     as dmAnaliticoSintetico  ");
        hql.append(" from      LancamentoGerencial           as laGe ");
        hql.append(" left join laGe.estruturaGerencial       as esge ");
        hql.append(" left join esge.estruturaGerencialOrigem as esgo ");
        hql.append(" left join esge.tipoEstrutura            as tipo ");
        hql.append("inner join laGe.lancamentoContabil       as laco ");
        hql.append(" left join laco.contaContabil            as coco ");
        hql.append("inner join laco.empresa                  as empr ");
        hql.append("where 1=1   ");

        if (filter.getCdEstruturaGerencial()!=null && !"".equals(filter.getCdEstruturaGerencial())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" esge.idEstruturaGerencial ", filter.getCdEstruturaGerencial(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getCdContas()!=null && !"".equals(filter.getCdContas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" coco.cdConta ", filter.getCdContas(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getTipoEstruturaGerencial()!=null && !"".equals(filter.getTipoEstruturaGerencial())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" tipo.tpEstruturaGerencial ", filter.getTipoEstruturaGerencial(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        hql.append(" and laGe.dtLancamento between :dtInicial and :dtFinal ");
        param.put("dtInicial", filter.getDtInicialPesquisa());
        param.put("dtFinal",   filter.getDtFinalPesquisa());

        if (filter.getListaEmpresas()!=null) {
            hql.append(" and empr in (:empresas) ");
            param.put("empresas", filter.getListaEmpresas());
        }

        hql.append("group by esge.cdEstruturaEditado,   ");
        hql.append("  	     esge.dsEstruturaGerencial, ");
        hql.append(" 	     esgo.cdEstruturaEditado,   ");
        hql.append("       	 esgo.dsEstruturaGerencial, ");
        hql.append("    	 esge.nrNivel,              ");
        hql.append("         esge.idEstruturaGerencial, ");
        hql.append("         esge.tpAnaliticoSintetico, ");
        hql.append("	     year(laGe.dtLancamento),   ");
        hql.append("  	     month(laGe.dtLancamento)   ");
        hql.append("order by esge.cdEstruturaEditado,   ");
        hql.append("         year(laGe.dtLancamento),   ");
        hql.append("         month(laGe.dtLancamento)   ");

        List<LancamentoGerencialView> see = dao.namedQuery(LancamentoGerencialView.class, hql.toString(), param);

        return see;
    }

    /**
     * Lists every management structure with its parent's code and description, ordered by
     * structure code. The left join keeps top-level structures, whose parent columns come back
     * null. No parameters are used, so the map stays empty.
     */
    public List<LancamentoGerencialView> getEstruturasGerenciaisAgro() {

        StringBuilder hql = new StringBuilder();
        HashMap<String, Object> param = new HashMap<>();

        hql.append(" select    estr.cdEstruturaEditado       as cdEstruturaEditado,   ");
        hql.append("           estr.dsEstruturaGerencial     as dsEstruturaGerencial, ");
        hql.append("           estr.nrNivel                  as nrNivel,              ");
        hql.append("           estr.tpAnaliticoSintetico     as dmAnaliticoSintetico, ");
        hql.append(" 	       esgo.cdEstruturaEditado       as cdEstruturaEditPai,   ");
        hql.append(" 	       esgo.dsEstruturaGerencial     as dsEstruturaGerPai     ");
        hql.append(" from      EstruturaGerencial            as estr                  ");
        hql.append(" left join estr.estruturaGerencialOrigem as esgo                  ");
        hql.append(" where 1=1                                                        ");
        hql.append(" order by  estr.cdEstruturaEditado                                ");

        return dao.namedQuery(LancamentoGerencialView.class, hql.toString(), param);
    }


    /**
     * Returns distinct combinations of origin account and management structure, reached through
     * accounting entries that have management entries. There is no where clause, so every such
     * entry is read across all dates and companies.
     */
    public List<LancamentoGerencialView> getEstruturaContabil() {

        StringBuilder hql = new StringBuilder();
        HashMap<String, Object> param = new HashMap<>();

        // The account columns come from coor, the origin of the entry's account, and carry the
        // account aliases; when the account has no origin, the left join leaves them null. The
        // structure code is selected twice, as cdEstruturaEditPai and as cdEstruturaEditado.
        hql.append("select distinct coor.cdConta               as cdConta,              ");
        hql.append("                coor.dsConta               as dsEstruturaGerencial, ");
        hql.append("                coor.nrNivel               as nrNivelConta,         ");
        hql.append("                coor.tpAnaliticaSintetica  as dmAnaliticoSintetico, ");
        hql.append("                esge.cdEstruturaEditado    as cdEstruturaEditPai,   ");
        hql.append("                esge.cdEstruturaEditado    as cdEstruturaEditado,   ");
        hql.append("                esge.dsEstruturaGerencial  as dsEstruturaGerPai,    ");
        hql.append("                esge.nrNivel               as nrNivelPai            ");
        hql.append(" from           LancamentoContabil         as laco ");
        hql.append("  left join     laco.contaContabil         as coco ");
        hql.append("  left join     coco.contaContabilOrigem   as coor ");
        hql.append(" inner join     laco.lancamentosGerenciais as lage ");
        hql.append("  left join     lage.estruturaGerencial    as esge ");

        return dao.namedQuery(LancamentoGerencialView.class, hql.toString(), param);
    }

    /**
     * Monthly signed totals per account and management structure, together with the account's
     * origin account and the structure's code and level.
     */
    public List<LancamentoGerencialView> getLancamentosContabeisAgro(ContabilidadeReportFilter contabilidadeReportFilter) {

        HashMap<String,Object>  params = new HashMap<>();

        StringBuffer hql = new StringBuffer();
        hql.append("select     coco.cdConta                  as cdConta,              ");
        hql.append("           coco.dsConta                  as dsEstruturaGerencial, ");
        hql.append("           coco.cdEstruturaEditado       as nrDigito,             ");
        hql.append("           coco.nrNivel                  as nrNivelConta,         ");
        hql.append("           coco.tpAnaliticaSintetica     as dmAnaliticoSintetico, ");
        hql.append("           coor.cdConta                  as cdContaPai,           ");
        hql.append("           coor.dsConta                  as dsEstruturaGerPai,    ");
        hql.append("           coor.nrNivel                  as nrNivelContaPai,      ");
        hql.append("           esge.cdEstruturaEditado       as cdEstruturaEditado,   ");
        hql.append("           esge.cdEstruturaEditado       as cdEstruturaEditPai,   ");
        hql.append("           esge.nrNivel                  as nrNivelPai,           ");
        hql.append("           year(lage.dtLancamento)       as yearDtLancamento,     ");
        hql.append("           month(lage.dtLancamento)      as monthDtLancamento,    ");
        // Credits add and debits subtract, so C 100 and D 30 in the same group give 70. A type
        // other than C or D makes the CASE null, which sum skips, and a group made only of such
        // rows sums to null.
        hql.append("           sum(CASE WHEN lage.tpDebitoCredito = 'C'               ");
        hql.append("                    THEN lage.vlLancamento                        ");
        hql.append("                    WHEN lage.tpDebitoCredito = 'D'               ");
        hql.append("                    THEN - lage.vlLancamento                      ");
        hql.append("               END)                      as vlLancamento          ");
        hql.append("from       LancamentoGerencial           as lage ");
        hql.append("inner join lage.lancamentoContabil       as laco ");
        hql.append("inner join laco.empresa                  as empr ");
        // Unlike the other reports, these joins are inner, so entries are dropped when their
        // account has no origin account or their structure has no origin structure. esgo is never
        // selected; its join acts only as that restriction.
        hql.append("inner join laco.contaContabil            as coco ");
        hql.append("inner join coco.contaContabilOrigem      as coor ");
        hql.append("inner join lage.estruturaGerencial       as esge ");
        hql.append("inner join esge.estruturaGerencialOrigem as esgo ");
        hql.append(" left join esge.tipoEstrutura            as tipo ");
        hql.append(" where 1 = 1   ");

        if (contabilidadeReportFilter.getCdEstruturaGerencial()!=null && !"".equals(contabilidadeReportFilter.getCdEstruturaGerencial())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" esge.idEstruturaGerencial ", contabilidadeReportFilter.getCdEstruturaGerencial(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (contabilidadeReportFilter.getCdContas()!=null && !"".equals(contabilidadeReportFilter.getCdContas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" coco.cdConta ", contabilidadeReportFilter.getCdContas(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // The type filter here is checked through StrUtil.validateString and applied to
        // tipo.cdTipoEstrutura instead of tpEstruturaGerencial.
        if (StrUtil.validateString(contabilidadeReportFilter.getTipoEstruturaGerencial())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" tipo.cdTipoEstrutura ", contabilidadeReportFilter.getTipoEstruturaGerencial(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // The window applies to the management entry date.
        hql.append("  and lage.dtLancamento between :dtEmissaoDe and :dtEmissaoAte ");
        params.put("dtEmissaoDe", contabilidadeReportFilter.getDtInicialPesquisa());
        params.put("dtEmissaoAte", contabilidadeReportFilter.getDtFinalPesquisa());

        // Companies are restricted through a range on empr.cdEmpresa built from getCdEmpresas, not
        // through the entity list used elsewhere. The restriction applies only when that value is
        // non-null.
        if (contabilidadeReportFilter.getCdEmpresas()!=null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" empr.cdEmpresa ", contabilidadeReportFilter.getCdEmpresas(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // The grouping also includes esge.dsEstruturaGerencial, which is not selected; the other
        // columns mirror the plain select columns.
        hql.append("group by coco.cdConta, ");
        hql.append("         coco.dsConta, ");
        hql.append("         coco.cdEstruturaEditado,   ");
        hql.append("         coco.nrNivel, ");
        hql.append("         coco.tpAnaliticaSintetica, ");
        hql.append("         coor.cdConta, ");
        hql.append("         coor.dsConta, ");
        hql.append("         coor.nrNivel, ");
        hql.append("         esge.cdEstruturaEditado, ");
        hql.append("         esge.dsEstruturaGerencial, ");
        hql.append("         esge.nrNivel, ");
        hql.append("         year(lage.dtLancamento), ");
        hql.append("         month(lage.dtLancamento)  ");
        hql.append("order by esge.cdEstruturaEditado, ");
        hql.append("         coco.cdConta, ");
        hql.append("       	 coco.dsConta, ");
        hql.append(" 	     year(lage.dtLancamento), ");
        hql.append(" 	     month(lage.dtLancamento)  ");

        return dao.namedQuery(LancamentoGerencialView.class, hql.toString(), params);
    }
}

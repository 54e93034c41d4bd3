package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.AberturaLiberacaoCurtimento;
import com.belrifen.antara.enums.FaseLivroFabricacao;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoReportView;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Report queries for the fabrication book. Each method builds HQL with positional "?" markers, and
 * params must be added in the same order the markers are appended.
 */
@AntaraRepository
public class LivroFabricacaoDAO extends GenericDAOHibernate<LivroFabricacaoReportView, Integer> {

    public LivroFabricacaoDAO() {
        super(LivroFabricacaoReportView.class);
    }

    /**
     * Lists production orders of phases 1 and 4 unless another phase is requested, with the latest
     * closing date of their batches as dtClassificado.
     */
    public List<LivroFabricacaoReportView> reportQueryLivroFabricacaoHaas(ReportContext cnt) throws AntaraException {
        HQLRangeParser rangeParser = new HQLRangeParser();

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();
        hql.append("select orpr as ordemProducao,  ");
        hql.append("\t\t(SELECT MAX(enop.dtEncerramento) ");
        hql.append(" \t\t\tFROM EncerramentoOP enop ");
        hql.append(" \t\t\tINNER JOIN enop.ordemProducaoBatch opba ");
        // The correlated subquery yields null for an order with no closing in situation 'N', so
        // dtClassificado can be null.
        hql.append(" \t\t\tWHERE opba.ordemProducao = orpr ");
        hql.append(" \t\t\tAND enop.dmSituacao = 'N' ) as dtClassificado ");
        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join fetch orpr.empresa as empr ");
        hql.append("inner join fetch orpr.letraAno as lean ");
        hql.append("inner join fetch orpr.tipoOrdemProducao  as tpop ");
        hql.append("inner join fetch orpr.animalBase as anba ");
        hql.append("inner join fetch orpr.pais as pais ");
        hql.append("inner join fetch orpr.unidadeMedida as unme ");
        hql.append("inner join fetch orpr.cliente as clie ");
        hql.append("left join fetch orpr.estadoPeleInicial as espi ");
        hql.append("left join fetch orpr.caracteristicaPele as cape ");
        hql.append("left join fetch orpr.tipoPelo as tipe ");
        hql.append("left join fetch orpr.itemGrupoTamPrima  as itgp ");
        hql.append(" where 1 = 1 ");
        
        /**
         * Verifica se o suario solicitou uma fazes para listar
         * e carrega somente as ops das fazes
         */
        if(cnt.getParameterValue("dmTipoFaseOp") != null) {
        	// The whole dmTipoFaseOp parameter value is bound to this single marker.
        	hql.append(" and orpr.dmTipoFaseOp in (?) ");
        	params.add(cnt.getParameterValue("dmTipoFaseOp"));
        } else {
        	hql.append(" and orpr.dmTipoFaseOp in ('1','4') ");
        }
        
        // Company is always bound, so a null empresaHql becomes "empr = null", which matches no
        // rows rather than dropping the filter.
        hql.append(" and empr = ? ");
        params.add(cnt.getParameterValue("empresaHql"));
        
        /**
         * Se o usuário preencheu um período para filtro
         * o sistema deve considerar ele no critério pesquisa
         */
        if (cnt.getParameterValue("dtInicialHql") != null) {
            appendPeriodoPorTipoData(cnt, hql, params);
        }
        
        /**
         * Se o usuário preencheu uma OP para filtro o HQL
         * deve considerar o cmapo inicial e final da composicao da OP
         */
        rangeParser.parse("orpr.nrOrdemProducao", (String) cnt.getParameterValue("ordemProducaoHql"), true);
        
        if (cnt.getParameterValue("tipoOrdemProducaoHql") != null) {
        	// There is no leading space here. This relies on the previous fragment ending in a
        	// space.
        	hql.append("and tpop.idTipoOrdemProducao = ? ");
            params.add(cnt.getParameterValue("tipoOrdemProducaoHql"));
        }
        
        if (cnt.getParameterValue("clienteHql") != null){
            hql.append("and clie.cdPessoa = ? ");
            params.add(cnt.getParameterValue("clienteHql"));
        }
        
        SituacaoOrdemProducao situacaoOp = (SituacaoOrdemProducao) cnt.getParameterValue("dmSituacaoHql");
        if (situacaoOp != null) {
            hql.append(" and orpr.dmSituacao = ? ");
            params.add(situacaoOp.getValue());
        } else {
        	// With no situation chosen, only situations '0' and '1' are listed.
        	hql.append(" and orpr.dmSituacao in ('0','1') ");
        }

        // The range clause is appended after every "?" filter, so any markers it contains sit
        // after all the params above.
        hql.append(" and ").append(rangeParser.hql()).append(" ");
        // Rows are grouped by unit of measure first, then by order number.
        hql.append(" order by unme.nmUnidadeMedida, orpr.nrOrdemProducao, empr.cdEmpresa, lean.txLetraAno, tpop.cdTipoOrdemProducao, orpr.dtEntrada ");
       
        
        return findTransforming(LivroFabricacaoReportView.class, hql.toString(), params.toArray());
    }

    /**
     * Variant for phases II and III. Company is bound first, in the where clause itself, so it is
     * always params[0].
     */
    public List<LivroFabricacaoReportView> reportQueryLivroFabricacaoFase3Haas(ReportContext cnt)
    		throws AntaraException {
        HQLRangeParser rangeParser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();
        hql.append("select ");
        hql.append("       orpr as ordemProducao  ");
        hql.append(" from OrdemProducao as orpr ");
        // Unlike the other query, most associations are left joins, so orders lacking them are
        // still listed. Only cliente is an inner join.
        hql.append(" left join fetch orpr.empresa "); 
        hql.append(" left join fetch orpr.letraAno ");
        hql.append(" left join fetch orpr.tipoOrdemProducao ");
        hql.append(" left join fetch orpr.estadoPeleInicial ");
        hql.append(" left join fetch orpr.animalBase ");
        hql.append(" left join fetch orpr.pais ");
        hql.append(" left join fetch orpr.caracteristicaPele ");
        hql.append(" left join fetch orpr.tipoPelo ");
        hql.append("inner join fetch orpr.cliente as clie "); 
        hql.append(" left join fetch orpr.unidadeMedida ");
        hql.append(" left join fetch orpr.itemGrupoTamPrima ");
        hql.append(" where orpr.empresa = ? ");
        params.add(cnt.getParameterValue("empresaHql"));
        
        /**
         * Se o usuário preencheu um período para filtro
         * o sistema deve considerar ele no critério pesquisa
         */
        if (cnt.getParameterValue("dtInicialHql") != null) {
            // Same date filter as the other query.
            appendPeriodoPorTipoData(cnt, hql, params);
        }
        
        /**
         * Se o usuário preencheu um período de traspasse para filtro
         * o sistema deve considerar ele no critério pesquisa
         */
        if (cnt.getParameterValue("dtInicialTraspassoHql") != null){
            // The transfer period is filtered independently of the date filter above, and the two
            // can combine.
            hql.append("  and orpr.dtUltimaPassagem between ? and ? ");
            params.add(cnt.getParameterValue("dtInicialTraspassoHql"));
            params.add(cnt.getParameterValue("dtFinalTraspassoHql"));
        }
        
        /**
         * Se o usuário preencheu uma OP para filtro o HQL
         * deve considerar o cmapo inicial e final da composicao da OP
         */
        rangeParser.parse("orpr.nrOrdemProducao", (String) cnt.getParameterValue("ordemProducaoHql"), true);

        if (cnt.getParameterValue("tipoOrdemProducaoHql") != null) {
            hql.append("and orpr.tipoOrdemProducao.idTipoOrdemProducao = ? ");
            params.add(cnt.getParameterValue("tipoOrdemProducaoHql"));
        }

        if (cnt.getParameterValue("clienteHql") != null) {
            hql.append("and clie.cdPessoa = ? ");
            params.add(cnt.getParameterValue("clienteHql"));
        }

        /**
         * filtra as OPs pela fase informada
         * (fase II, fase III ou ambas)
         */
        FaseLivroFabricacao fase = (FaseLivroFabricacao) cnt.getParameterValue("fase");
        // A null "fase" throws a NullPointerException at this switch. Any value other than FASE_II
        // or FASE_III lists both phases.
        switch (fase) {
            case FASE_II:
                hql.append(" and orpr.dmTipoFaseOp = '2' ");
                break;
            case FASE_III:
                hql.append(" and orpr.dmTipoFaseOp = '3' ");
                break;
            default:
                hql.append(" and orpr.dmTipoFaseOp in ('2','3') ");
        }

        SituacaoOrdemProducao situacaoOp = (SituacaoOrdemProducao) cnt.getParameterValue("dmSituacaoHql");
        if (situacaoOp != null) {
            hql.append(" and orpr.dmSituacao = ? ");
            params.add(situacaoOp.getValue());
        } else {
        	// With no situation chosen, situations '0' through '5' are accepted here.
        	hql.append(" and orpr.dmSituacao in ('0','1','2','3','4','5') ");
        }

        hql.append(" and ").append(rangeParser.hql()).append(" ");
        hql.append(" order by orpr.nrOrdemProducao, orpr.letraAno.txLetraAno, orpr.tipoOrdemProducao.cdTipoOrdemProducao, orpr.dtEntrada ");

        return findTransforming(LivroFabricacaoReportView.class, hql.toString(), params.toArray());
    }

    /**
     * Appends the "between" on the date column chosen by tipoData and binds the initial and final
     * dates to its two markers, in that order. tipoData is compared by reference, so it must be
     * the enum constant itself; if it is null or none of the three, neither the clause nor the two
     * dates are added.
     */
    private static void appendPeriodoPorTipoData(ReportContext cnt, StringBuffer hql, List<Object> params) {
        Object tipoData = cnt.getParameterValue("tipoData");
        String campoData = null;
        if (tipoData == AberturaLiberacaoCurtimento.LIBERACAO) {
            campoData = "orpr.dtEstoque";
        } else if (tipoData == AberturaLiberacaoCurtimento.ABERTURA) {
            campoData = "orpr.dtEntrada";
        } else if (tipoData == AberturaLiberacaoCurtimento.CURTIMENTO) {
            campoData = "orpr.dtCurtimento";
        }
        if (campoData != null) {
            hql.append(" and " + campoData + " between ? and ? ");
            params.add(cnt.getParameterValue("dtInicialHql"));
            params.add(cnt.getParameterValue("dtFinalHql"));
        }
    }

}

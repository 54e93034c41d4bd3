/*
 * Builds and runs HQL queries for a daily classification report. One query sums closed
 * production-order quantities per product, closing date, hour and order, then drops rows outside
 * the requested shifts. The other sums defect scores per defect, order and article. Both take the
 * same filter object and a flag that narrows the period to the single final date. Optional filters
 * become extra "and" clauses only when their codes are non-empty, and code lists are turned into
 * HQL by HQLRangeParser. Shift filtering happens in memory after the query, on the returned list
 * itself.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.report.ClassificacaoDiariaArleiDTO;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaArleiDefeitoRepView;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaArleiFilter;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.ProducaoProvaEnum;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

@AntaraService
public class ClassificacaoDiariaArleiDAOImpl extends HibernateDaoManager implements ClassificacaoDiariaArleiDAO {

    /**
     * Sums principal and management quantities of closing items whose closing has dmSituacao 'N'.
     * Rows are grouped per product, adjusted and real closing date, both units, order and closing
     * hour, and ordered chronologically. With isUltimoPeriodo true, only rows whose adjusted date
     * equals dtFinal are read; otherwise the inclusive range dtInicio..dtFinal is used. The
     * filter's empresa is dereferenced without a null check, so it must be set.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<ClassificacaoDiariaArleiDTO> pesquisaClassificacoesAcumuladas(ClassificacaoDiariaArleiFilter filter, boolean isUltimoPeriodo) {
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append( "select prod as produto "                   ); //PRODUTO
        // Casts quantity to double before summing, so qtPrincipal is summed as a double.
        hql.append( ", sum( cast(ieop.quantidade as double) ) as qtPrincipal " ); //QUANTIDADE
        hql.append( ", sum( ieop.quantidadeGerencial ) as qtGerencial ");
        hql.append( ", ence.dtAjustada as dtEncerramento "      );
        hql.append( ", ence.dtEncerramento as dtEncerramentoReal "      );

        hql.append( ", unme.idUnidadeMedida as idUnidadeMedida "        );
        hql.append( ", unme.cdUnidadeMedida as cdUnidadeMedida "        );
        hql.append( ", umge.idUnidadeMedida as idUnidadeMedidaGer "     );
        hql.append( ", umge.cdUnidadeMedida as cdUnidadeMedidaGer "     );
        hql.append( ", orpr.idOrdemProducao as idOrdemProducao "        );
        hql.append( ", ence.hrEncerramentoOP as hrEncerramentoOP "      );
        hql.append( "from ItemEncerramentoOP ieop "             );
        hql.append( "inner join ieop.encerramentoOP ence "      );
        hql.append( "inner join ence.empresa empr "             );
        hql.append( "inner join ieop.produto prod "             );

        hql.append( "inner join prod.unidadeMedida as unme " );
        hql.append( "inner join prod.unidadeMedidaGerencial as umge " );

        hql.append( "inner join ence.ordemProducaoBatch orba "  );
        hql.append( "inner join orba.ordemProducao orpr "       );
        hql.append( "inner join orpr.tipoOrdemProducao tiop "   );
        // The always-true "1=1" lets every following condition start with "and", whichever
        // optional filters are appended.
        hql.append( "where 1=1 "    );
        hql.append( " and ence.dmSituacao = 'N' " );

        /** Período */
        if (isUltimoPeriodo) {
            hql.append( "and ence.dtAjustada = :dtFinal "   );
            parameters.put("dtFinal", filter.getDtFinal());
        } else {
            hql.append("and ence.dtAjustada between :dtInicio and :dtFinal ");
            parameters.put("dtInicio", filter.getDtInicio());
            parameters.put("dtFinal", filter.getDtFinal());
        }

        //--- EMPRESA
        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        //--- FILTROS DE ORDEM DE PRODUÇÃO

        if (filter.getOrdemProducao() != null) {
            hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
            parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        }

        //--- Busca tipo de OP
        if(StringUtils.isNotEmpty(filter.getCdsTipoOP())) {
            HQLRangeParser parser = new HQLRangeParser();
            // Spaces are removed from the codes before parsing, as is done for the characteristic
            // codes below.
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOP().replace(" ", ""), false);
            hql.append( " and " + parser.hql() );
        }

        //--- FILTROS DE CARACRERISTICAS

        //---- ARTIGO
        if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
            appendDetalheSearch(hql, filter.getCdsArtigos().replace(" ", ""), CaracteristicaEnum.ARTIGO );
        }

        //---- CLASSE
        if (StringUtils.isNotEmpty(filter.getCdsClasses())) {
            appendDetalheSearch(hql, filter.getCdsClasses().replace(" ", ""), CaracteristicaEnum.CLASSE );
        }

        //---- TAMANHO
        if (StringUtils.isNotEmpty(filter.getCdsTamanhos())) {
            appendDetalheSearch(hql, filter.getCdsTamanhos().replace(" ", ""), CaracteristicaEnum.TAMANHO );
        }

        // Because the whole Produto entity is selected, its columns must be grouped too;
        // createGroupByForBean supplies that part of the clause for alias prod. Every other
        // non-aggregated select column follows it.
        hql.append( "group by " + createGroupByForBean(Produto.class, "prod") );
        hql.append( " , ence.dtAjustada, ence.dtEncerramento " );
        hql.append( " , unme.idUnidadeMedida, unme.cdUnidadeMedida, umge.idUnidadeMedida, umge.cdUnidadeMedida ");
        hql.append( " , orpr.idOrdemProducao, ence.hrEncerramentoOP ");
        hql.append( "order by ence.dtAjustada, ence.dtEncerramento, ence.hrEncerramentoOP " );


        List<ClassificacaoDiariaArleiDTO> list = namedQuery(ClassificacaoDiariaArleiDTO.class, hql.toString(), parameters);
        // Turn filtering runs after the query and removes rows from this same list, so the method
        // returns the trimmed list.
        filterByTurnos(filter, list);
        return list;
    }

    /** Filtra as lista com base no turno */
    private void filterByTurnos(ClassificacaoDiariaArleiFilter filter, List<ClassificacaoDiariaArleiDTO> list) {
        if (CollectionsUtil.isNotEmpty(list) && StringUtils.isNotEmpty(filter.getCdsTurnos())) {
            List<TurnoItem> turnosItens = buscaTurnosItens(filter.getCdsTurnos());

            Iterator<ClassificacaoDiariaArleiDTO> iterator = list.iterator();
            ClassificacaoDiariaArleiDTO dto;
            while(iterator.hasNext()) {
                dto = iterator.next();
                Iterator<TurnoItem> turnoItemIterator = turnosItens.iterator();
                while(turnoItemIterator.hasNext()) {
                    TurnoItem turnoItem = turnoItemIterator.next();

                    // A null closing hour is replaced with midnight on the DTO itself, and the
                    // change stays in the returned row.
                    if (dto.getHrEncerramentoOP() == null) {
                        dto.setHrEncerramentoOP(new LocalTime(0,0,0));
                    }

                    // The window is built on the row's closing date. It starts at the item's start
                    // hour, moved back one day when the start and end day numbers differ. Example:
                    // an item from 22:00 to 06:00 with different day numbers, on closing date the
                    // 10th, gives a window from the 9th 22:00 to the 10th 06:00. A closing at the
                    // 10th 03:00 is kept, while one at exactly 06:00 is not, since both bounds are
                    // exclusive.
                    LocalDateTime ldtInicial = dto.getDtEncerramento().toLocalDateTime(LocalTime.fromDateFields(turnoItem.getHrInicio()));
                    if (!turnoItem.getNrDiaInicio().equals(turnoItem.getNrDiaFim())) {
                        ldtInicial = ldtInicial.minusDays(1);
                    }

                    LocalDateTime ldtFinal = dto.getDtEncerramento().toLocalDateTime(LocalTime.fromDateFields(turnoItem.getHrFim()));

                    if (dto.getDtHrEncerramentoOP().isAfter(ldtInicial) && dto.getDtHrEncerramentoOP().isBefore(ldtFinal)) {
                        // A match keeps the row and skips the remaining items.
                        break;
                    } else {
                        // Only after the final item has failed is the row removed, and it goes
                        // through the outer iterator so the list can change during iteration.
                        if (!turnoItemIterator.hasNext()) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the items of the shifts whose codes match parameterValue, limited to items whose
     * nrDiaInicio equals 2.
     */
    @SuppressWarnings("unchecked")
    private List<TurnoItem> buscaTurnosItens(String parameterValue) {
        HQLRangeParser parser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer();
        hql.append(" select ti ");
        hql.append(" from TurnoItem ti ");
        hql.append(" inner join ti.turno as t ");
        hql.append(" where ti.nrDiaInicio = 2 ");

        parser.parse("t.cdTurno", parameterValue, false);
        hql.append(" and ").append(parser.hql()).append(" ");

        return find(hql.toString());
    }

    /**
     * Adds a subquery limiting prod to products that have a detail of the given characteristic
     * whose detail code matches cdCaracteristica. Each call adds its own clause, so article, class
     * and size filters must all match at once. The characteristic id is written into the text,
     * while the codes go through HQLRangeParser.
     */
    private void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
        HQLRangeParser parser;
        parser = new HQLRangeParser();
        hql.append( " and prod.cdProduto in " );
        hql.append( " (select prod2.cdProduto from ProdutoDetalhe as prde2 " );
        hql.append( " inner join prde2.produto as prod2 " );
        hql.append( " inner join prde2.detalheCaracteristica as deca2 " );
        hql.append( " inner join prde2.caracteristica as cara2 " );
        hql.append( " where cara2.idCaracteristica = " +caracteristica.getIdCaracteristica() + " " );
        parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
        hql.append(" and " + parser.hql() + " ) ");
    }

    /**
     * Sums defects per defect code and name, order and article over records in the period. It uses
     * the same date rule as the closing query, but on dtOpDefeito. The summed column follows
     * dmTipoFiltro: PRODUCAO sums nrPontuacao, PROVA sums qtDefeitosTestes, and any other value,
     * null included, sums both.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<ClassificacaoDiariaArleiDefeitoRepView> consultaOpDefeitosAcumulados(ClassificacaoDiariaArleiFilter filter, boolean isUltimoPeriodo) {
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select defe.cdDetalheCaracteristica as cdDefeito ");
        hql.append(", defe.nmDetalheCaracteristica as nmDefeito ");

        /** Produção */
        if (ProducaoProvaEnum.PRODUCAO.equals(filter.getDmTipoFiltro())) {
            hql.append(", sum( opde.nrPontuacao ) as qtDefeitoAcumulado ");
        /** Prova */
        } else if (ProducaoProvaEnum.PROVA.equals(filter.getDmTipoFiltro())) {
            hql.append(", sum( opde.qtDefeitosTestes ) as qtDefeitoAcumulado ");
        /** Produção + Prova */
        } else {
            hql.append(", sum( opde.nrPontuacao + opde.qtDefeitosTestes ) as qtDefeitoAcumulado ");
        }

        hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(", arti.idDetalheCaracteristica as idArtigo ");
        hql.append("from OpDefeito opde ");
        hql.append("inner join opde.ordemProducao orpr ");
        hql.append("inner join orpr.artigo arti ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");
        hql.append("inner join opde.defeitoFase defa ");
        hql.append("inner join defa.defeito defe ");

        hql.append(" where 1=1 ");
        // Skips records with no score and no test defects, so zero rows never enter the sums.
        hql.append(" and (opde.nrPontuacao > 0 or opde.qtDefeitosTestes > 0) ");

        /** Período */
        if (isUltimoPeriodo) {
            hql.append(" and opde.dtOpDefeito = :dtFinal ");
            parameters.put("dtFinal", filter.getDtFinal());
        } else {
            hql.append( " and opde.dtOpDefeito between :dtInicio and :dtFinal ");
            parameters.put( "dtInicio", filter.getDtInicio());
            parameters.put( "dtFinal", filter.getDtFinal());
        }

        //------ TIPOS DE OP
        if(StringUtils.isNotEmpty(filter.getCdsTipoOP())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOP(), false);
            hql.append(" and " + parser.hql());
        }

        //------ ARTIGO
        if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
            HQLRangeParser parser = new HQLRangeParser();
            // Article codes filter the order's own article directly, rather than through a
            // product-detail subquery.
            parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
            hql.append(" and " + parser.hql() + " ");
        }

        //------ ORDEM PRODUÇÃO
        if (filter.getOrdemProducao() != null) {
            hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
            parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        }

        // Every non-aggregated select column is grouped, giving one row per defect, order and
        // article.
        hql.append( " group by defe.cdDetalheCaracteristica ");
        hql.append( ", defe.nmDetalheCaracteristica ");
        hql.append( ", orpr.idOrdemProducao ");
        hql.append( ", arti.idDetalheCaracteristica ");

        return namedQuery(ClassificacaoDiariaArleiDefeitoRepView.class, hql.toString(), parameters);
    }

}

/*
 * Sums the managerial quantity of production-order downgrade items per downgrade date and unit of
 * measure, for one company and period, and writes the totals to a management report column.
 * fillColumn reads six optional filters from the column via getData, builds HQL with each
 * non-empty filter turned into an HQLRangeParser condition, and runs it through DaoManager.
 * verificaUnidadeMedida then checks for a display unit in the column data. When one is set, each
 * row is converted to it via FatorConversaoBO in converteUnidadeMedida and rows sharing a date are
 * merged. Otherwise rows are passed on as returned.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class QtdeDesclassificacaoUnGerencialComumnQuery extends ColumnQueryUtil implements ColumnQuery {

    private final DaoManager dao;
    private final FatorConversaoBO fatorConversaoBO;

    public QtdeDesclassificacaoUnGerencialComumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO) {
        this.dao = dao;
        this.fatorConversaoBO = fatorConversaoBO;
    }


    @Override
    public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

        // Each named parameter is added next to the clause that uses it.
        Map<String, Object> parameters = new HashMap<>();

        String cdsArtigos = getData(column, "Parameter-DC-Artigo");
        String cdsPessoasClientes = getData(column, "Parameter-Cliente-OP");
        String cdsMotivosDesclassificacoes = getData(column, "Parameter-Motivo-Descarte");
        String cdsFasesDesclassificacoes = getData(column, "Parameter-Fase-Descarte");
        String cdsGruposDesclassificacoes = getData(column, "Parameter-Grupo-Desclassificacao");
        String cdsTiposordensProducao = getData(column, "Parameter-Tipo-Ordem-Producao");

        StringBuffer hql = new StringBuffer();

        hql.append(" select deop.dtDesclassificacao as dtDesclassificacao ");
        hql.append("       ,sum(itde.quantidadeGerencial) as qtde ");
        hql.append("       ,unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append(" from ItemDesclassificacaoOP as itde ");
        hql.append(" inner join  itde.desclassificacaoOP as deop ");
        hql.append(" inner join deop.ordemProducaoBatch as orpb ");
        hql.append(" inner join  orpb.ordemProducao as orpr ");
        hql.append(" inner join orpr.unidadeMedidaGer as unme ");
        hql.append("left join  itde.motivoDesclassificacaoOP as mode ");
        hql.append("left join mode.grupoDesclassificacao as grde ");
        hql.append(" left join  deop.faseDesclassificacao as fade ");
        hql.append(" inner join  orpr.tipoOrdemProducao as tiop ");
        hql.append(" inner join  orpr.empresa as empr ");
        hql.append(" left join  orpr.cliente as clie ");
        hql.append(" left join  orpr.artigo as arti ");
        // The always-true condition lets every later clause begin with "and".
        hql.append(" where 1=1 " );
        hql.append("and empr.cdEmpresa = :cdEmpresa " );
        parameters.put("cdEmpresa", empresa.getCdEmpresa());

        hql.append("and ( deop.dtDesclassificacao between :dtPeriodoInicial and :dtPeriodoFinal ) ");
        // Bound as LocalDate because dtDesclassificacao is compared by day; both endpoints are
        // inclusive.
        parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
        parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());

        HQLRangeParser parser;

        // isNotEmpty lets whitespace-only text through, unlike the isNotBlank check in the
        // load-plan queries.
        if ((cdsMotivosDesclassificacoes != null) && StringUtils.isNotEmpty(cdsMotivosDesclassificacoes)) {
            parser = new HQLRangeParser();
                parser.parse("mode.idMotivoDesclassificacao", cdsMotivosDesclassificacoes, true);
                hql.append(" and " + parser.hql());
        }

        if ((cdsFasesDesclassificacoes != null) && StringUtils.isNotEmpty(cdsFasesDesclassificacoes)) {
            parser = new HQLRangeParser();
            parser.parse("fade.idFaseDesclassificacao", cdsFasesDesclassificacoes, true);
            hql.append(" and " + parser.hql());
        }

        if ((cdsGruposDesclassificacoes != null) && StringUtils.isNotEmpty(cdsGruposDesclassificacoes)) {
            parser = new HQLRangeParser();
                parser.parse("grde.cdGrupoDesclassificacao", cdsGruposDesclassificacoes, false);
                hql.append(" and " + parser.hql());
        }

        if ((cdsTiposordensProducao != null) && StringUtils.isNotEmpty(cdsTiposordensProducao)) {
                parser = new HQLRangeParser();
                parser.parse("tiop.cdTipoOrdemProducao", cdsTiposordensProducao, false);
                hql.append(" and " + parser.hql());
        }

//    DC artigo
        if ((cdsArtigos != null) && StringUtils.isNotEmpty(cdsArtigos)) {
                parser = new HQLRangeParser();
                parser.parse("arti.cdDetalheCaracteristica", cdsArtigos, false);
                hql.append(" and " + parser.hql());
        }

//    Cliente
        if ((cdsPessoasClientes != null) && StringUtils.isNotEmpty(cdsPessoasClientes)) {
                parser = new HQLRangeParser();
                parser.parse("clie.cdPessoa", cdsPessoasClientes, true);
                hql.append(" and " + parser.hql());
            }

            // Grouping by unit keeps each row's quantity in a single unit, which the later
            // conversion relies on.
            hql.append(" group by deop.dtDesclassificacao, unme.idUnidadeMedida ");

            List<Object[]> result = dao.namedQuery(hql.toString(), parameters);

            // Must run before writing to the column so rows of different units on the same date
            // become one value.
            result = verificaUnidadeMedida(result, column);

            for (Object[] values : result) {
                // Without a display unit, rows for one date in different units are each set in
                // turn rather than added.
                column.setValue((LocalDate) values[0], new DoubleValue((Double) values[1]));
            }

    }


    /**
     * Merges rows by date after converting each quantity to the display unit. Example: on one
     * date, 10.0 in the display unit plus 2.0 in a unit with no conversion factor gives 10.0,
     * because the unconvertible row counts as 0.
     */
    private List<Object[]> verificaUnidadeMedida(List<Object[]> result, ManagementColumn column) {

        final String cdUnidadeMedida = getData(column, "Unidade-Medida-Apresentacao");
        if (StringUtils.isNotEmpty(cdUnidadeMedida)) {
            // The data is parsed as an integer id, so non-numeric text throws
            // NumberFormatException.
            Integer idUnidadeMedidaApresentacao = new Integer(getData(column, "Unidade-Medida-Apresentacao"));

            if (idUnidadeMedidaApresentacao != null) {

                HashMap<LocalDate, Object[]> hash = new HashMap<>();
                Object[] row = null;
                for (Object[] old : result) {
                    // The first row for a date is reused and changed in place; later rows for that
                    // date only add to its quantity.
                    if ((row = hash.get((LocalDate) old[0])) == null) {
                        row = old;
                        row[0] = old[0];
                        row[1] = converteUnidadeMedida(idUnidadeMedidaApresentacao, old);
                    } else {
                        // row[2] keeps the first row's unit id even though the summed value is now
                        // in the display unit.
                        row[1] = DecimalUtil.somar((Number) row[1], converteUnidadeMedida(idUnidadeMedidaApresentacao, old), 8).doubleValue();
                    }
                    hash.put((LocalDate) row[0], row);
                }
                // Leaves one row per date, in arbitrary HashMap order.
                result = new ArrayList<>(hash.values());
            }
        }
        return result;

    }



    /**
     * Returns the quantity unchanged when the row is already in the display unit, the converted
     * value when a factor exists, and 0 otherwise.
     */
    private Number converteUnidadeMedida(Integer idUnidadeMedidaApresentacao , Object[] old) {

        Number qtGerencial = (Number) old[1];
        // old[2] must be an Integer for equals to match and for the cast below.
        if (!idUnidadeMedidaApresentacao.equals(old[2])) {
            Integer idUnidadeMedidaEntrada = (Integer) old[2];
            if (fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao)) {
                qtGerencial = fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao, (Number) old[1]);
            }
            else {
                // Quantities without a conversion factor add nothing rather than being summed in
                // their original unit.
                qtGerencial = new Double(0);
            }
        }
        return qtGerencial;

    }



}

/*
 * Defines the lookup for production order types. It declares eight query parameters, builds an HQL
 * select over TipoOrdemProducao with its two left-joined skin states, and describes how each
 * result row appears in an eleven-column grid. getParameters creates the parameter array once, and
 * getQuery reads values from that same array, so getParameters must run before getQuery. Query
 * rows come back as Object arrays, and the view's getValue relies on their order. The initializer
 * loads the lazy associations of a single chosen bean.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.Collection;

import org.hibernate.Hibernate;

public class TipoOrdemProducaoLookup extends AbstractLookupDefinition<TipoOrdemProducao> {

    /**
     * Built lazily by getParameters and kept for the life of this instance, so the values set on
     * its entries are the ones getQuery later reads.
     */
    private LookupParameter[] parameters;

    public static final String PARAMETER_DM_FASE_OP = "dmTipoFaseOp";
    public static final String PARAMETER_USUARIO_TIPO_OP = "usuarioTipoOp";
    public static final String PARAMETER_ATIVO_INATIVO = "ativoInativo";
    public static final String PARAMETER_ESTADO_PELE_INICIAL = "estadoPeleInicial";
    public static final String PARAMETER_ESTADO_PELE_FINAL = "estadoPeleFinal";
    public static final String PARAMETER_ORIGEM_OP = "origemOP";

    @Override
    public TipoOrdemProducao getBean() {
        return new TipoOrdemProducao();
    }

    @Override
    public String getName() {
        return "tipoOrdemProducao";
    }

    @Override
    public LookupParameter[] getParameters() {
        // Indexes 0 to 7 are fixed because getQuery reads each entry by position; reordering or
        // inserting entries here changes which filter each value drives.
        if (parameters == null) {
            parameters = new LookupParameter[8];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_DM_FASE_OP);
            parameters[3] = new LookupParameter(PARAMETER_USUARIO_TIPO_OP);
            parameters[4] = new LookupParameter(PARAMETER_ATIVO_INATIVO);
            parameters[5] = new LookupParameter(PARAMETER_ESTADO_PELE_INICIAL);
            parameters[6] = new LookupParameter(PARAMETER_ESTADO_PELE_FINAL);
            parameters[7] = new LookupParameter(PARAMETER_ORIGEM_OP);
        }
        return parameters;
    }

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder();

        // The select order fixes the row layout: index 0 id, 1 code, 2 name, 3 to 6 the flags and
        // numbering, 7 and 8 the two units, 9 situation, and 10 and 11 the skin-state entities,
        // which are null when the left join finds none. The where 1=1 lets every optional clause
        // below start with "and".
        hql.append(" select tipo.idTipoOrdemProducao ")
                .append("        ,tipo.cdTipoOrdemProducao ")
                .append("        ,tipo.nmTipoOrdemProducao ")
                .append("        ,tipo.dmUtilizaPedido ")
                .append("        ,tipo.dmConverteP2 ")
                .append("        ,tipo.nrInicialOp ")
                .append("        ,tipo.nrFinalOp ")
                .append("        ,tipo.unidadeMedida ")
                .append("        ,tipo.unidadeMedidaGer ")
                .append("        ,tipo.dmSituacao ")
                .append("        ,epi ")
                .append("        ,epf ")

                .append(" from TipoOrdemProducao as tipo ")
                .append(" left join tipo.estadoPeleInicial epi ")
                .append(" left join tipo.estadoPeleFinal epf ")
                .append(" where 1=1 ");

        // The code match takes precedence over the name filter: when both values are set, only
        // identifier is applied and filter is ignored.
        if (parameters[0].getValue() != null) {
            hql.append(" and tipo.cdTipoOrdemProducao = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and tipo.nmTipoOrdemProducao like :filter ");
        }

        if (parameters[2].getValue() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            // The brackets are stripped from the value's text form, so a list that prints as [1,
            // 2] reaches the range parser as 1, 2.
            parser.parse("tipo.dmTipoFaseOp", parameters[2].getValue().toString().replace("[", "").replace("]", ""), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // The value must be a Collection. An empty one adds no clause, so every type passes
        // instead of none.
        if (parameters[3].getValue() != null && ((Collection<?>) parameters[3].getValue()).size() > 0) {
            hql.append(" and exists(select tipo1.idTipoOrdemProducao from UsuarioTipoOrdemProducao utop ");
            hql.append("  inner join utop.tipoOrdemProducao as tipo1 ");
            hql.append("  where 1 = 1 ");
            hql.append("  and tipo.idTipoOrdemProducao = tipo1.idTipoOrdemProducao ");

            HQLRangeParser parser = new HQLRangeParser();
            // Unlike the phase filter, spaces are also removed here, so [3, 7] becomes 3,7 before
            // parsing. The parsed clause and the closing parenthesis end the exists subquery
            // opened above.
            parser.parse("utop.idUsuarioTipoOp", parameters[3].getValue().toString().replaceAll(" ", "").replace("[", "").replace("]", ""), true);
            hql.append(" and ").append(parser.hql()).append(" ) ");
        }

        if (parameters[4].getValue() != null) {
            // The named parameters in this clause and the next three match the names declared in
            // getParameters: ativoInativo, estadoPeleInicial, estadoPeleFinal and origemOP.
            hql.append(" and tipo.dmSituacao = :ativoInativo ");
        }

        if (parameters[5].getValue() != null) {
            hql.append(" and epi.idDetalheCaracteristica = :estadoPeleInicial ");
        }

        if (parameters[6].getValue() != null) {
            hql.append(" and epf.idDetalheCaracteristica = :estadoPeleFinal ");
        }

        if (parameters[7].getValue() != null) {
            hql.append(" and tipo.origemCriacaoOP = :origemOP ");
        }

        // Results are always sorted by type code, whichever filters apply.
        hql.append(" order by tipo.cdTipoOrdemProducao ");

        return hql.toString();
    }

    @Override
    public LookupInitializer<TipoOrdemProducao> getInitializer() {
        return new TipoOrdemProducaoInitializer();
    }

    @Override
    public LookupView getView() {
        return new TipoOrdemProducaoView();
    }

    class TipoOrdemProducaoView extends AbstractLookupView {

        @Override
        public int getColumnWidth(int column) {
            // Holds one width per column, eleven entries to match getColumnCount, so an index of
            // 11 or more throws ArrayIndexOutOfBoundsException.
            int[] columnWidth = {20, 100, 20, 20, 20, 20, 20, 20, 20, 20, 20};
            return columnWidth[column];
        }

        @Override
        public String getColumnName(int column) {
            String message = null;
            // Column order here must follow getValue. Any column outside 0 to 10 falls through and
            // yields null.
            switch (column) {
                case 0:
                    message = DefaultMessages.get("CODIGO");
                    break;

                case 1:
                    message = DefaultMessages.get("DESCRICAO");
                    break;

                case 2:
                    message = DefaultMessages.get("UTILIZA_PEDIDO");
                    break;

                case 3:
                    message = DefaultMessages.get("CONVERTE_P2");
                    break;

                case 4:
                    message = DefaultMessages.get("NUMERACAO_INICIAL_OP");
                    break;

                case 5:
                    message = DefaultMessages.get("NUMERACAO_FINAL_OP");
                    break;

                case 6:
                    message = DefaultMessages.get("UNIDADE_MEDIDA");
                    break;

                case 7:
                    message = DefaultMessages.get("UNIDADE_MEDIDA_GER");
                    break;

                case 8:
                    message = DefaultMessages.get("SITUACAO");
                    break;

                case 9:
                    message = DefaultMessages.get("ESTADO_PELE_INICIAL");
                    break;

                case 10:
                    message = DefaultMessages.get("ESTADO_PELE_FINAL");
                    break;
            }
            return message;
        }

        @Override
        public Object getValue(Object bean, int col) {
            Object[] tipoOrdemProducao = (Object[]) bean;

            // index 0 of the row holds the id, which is not shown as a column
            switch (col) {

                case 0:
                    // Each column reads row index col + 1. For example, column 0 reads index 1,
                    // the code, and column 6 reads index 7, the UnidadeMedida entity.
                    return tipoOrdemProducao[col + 1];
                case 1:
                    return tipoOrdemProducao[col + 1];
                case 2:
                    return tipoOrdemProducao[col + 1];
                case 3:
                    return tipoOrdemProducao[col + 1];
                case 4:
                    return tipoOrdemProducao[col + 1];
                case 5:
                    return tipoOrdemProducao[col + 1];
                case 6:
                    // Unit columns show only the unit's code rather than the entity.
                    return ((UnidadeMedida) tipoOrdemProducao[col + 1]).getCdUnidadeMedida();
                case 7:
                    return ((UnidadeMedida) tipoOrdemProducao[col + 1]).getCdUnidadeMedida();
                case 8:
                    return tipoOrdemProducao[col + 1];
                case 9:
                    // Skin states come from left joins and may be null, so the name is read only
                    // when the entity is present.
                    return tipoOrdemProducao[col + 1] != null ? ((DetalheCaracteristica) tipoOrdemProducao[col + 1]).getNmDetalheCaracteristica() : null;
                case 10:
                    return tipoOrdemProducao[col + 1] != null ? ((DetalheCaracteristica) tipoOrdemProducao[col + 1]).getNmDetalheCaracteristica() : null;
                default:
                    return null;
            }
        }

        @Override
        public int getWidth() {
            return 600;
        }

        @Override
        public int getColumnCount() {
            // Must stay equal to the length of the width array and to the number of cases in
            // getValue.
            return 11;
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            // The identifier is given as a fully qualified class name string.
            return "com.belrifen.antara.industrial.ordemproducao.cliente.TipoOrdemProducaoFrm";
        }

    }

    class TipoOrdemProducaoInitializer implements LookupInitializer<TipoOrdemProducao> {

        @Override
        public TipoOrdemProducao initialize(TipoOrdemProducao tipoOrdemProducao) {
            // Forces Hibernate to load these six associations of the chosen bean, so the returned
            // bean carries them already fetched rather than as uninitialized proxies.
            Hibernate.initialize(tipoOrdemProducao.getEstadoPeleFinal());
            Hibernate.initialize(tipoOrdemProducao.getEstadoPeleInicial());
            Hibernate.initialize(tipoOrdemProducao.getUnidadeMedida());
            Hibernate.initialize(tipoOrdemProducao.getUnidadeMedidaGer());
            Hibernate.initialize(tipoOrdemProducao.getProdutoElaboracao());
            Hibernate.initialize(tipoOrdemProducao.getLinhaNumeracaoVolume());
            return tipoOrdemProducao;
        }

    }

}

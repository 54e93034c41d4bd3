/*
 * Lists test groups for a lookup as rows of id, code, description and three blocking flags,
 * restricted to groups that have a company. getParameters caches four parameters (code,
 * description pattern, company code and production order type). getQuery turns each one that has a
 * value into its own AND condition, which is why getParameters has to run before getQuery. The
 * view hides the id and shows the next four values, and a lazily created initializer loads the
 * company and physical tests of the selected bean.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTeste;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GrupoTesteLookup extends AbstractLookupDefinition<GrupoTeste> {

    /**
     * Filtra o grupoTeste pertencente a essa empresa.
     */
    public static final String PARAMETER_EMPRESA = "empresa";
    /**
     * Filtra o grupoTeste atachado ao tipoOP.
     */
    public static final String PARAMETER_TIPO_OP = "tipoOrdemProducao";
    /**
     * Filled on the first getParameters call; getQuery reads slots 0 to 3 by position.
     */
    private LookupParameter[] parameters;
    /**
     * Created on demand by getInitializer and kept for later calls.
     */
    private LookupInitializer<GrupoTeste> grupoTesteInitializer;

    /** {@inheritDoc } */
    @Override
    public String getQuery() {

        StringBuilder hql;

        hql = new StringBuilder();

        hql.append(" select grte.idGrupoTeste ");
        hql.append("\t   ,grte.codigo ");
        hql.append(" \t   ,grte.descricao ");
        hql.append("\t   ,grte.bloqueiaApontamento ");
        hql.append("       ,grte.bloqueiaEncerramento ");
        hql.append("\t   ,grte.bloqueiaLiberacaoMatPrima ");
        hql.append(" from GrupoTeste grte ");
        // The inner join drops groups with no company, whether or not the company filter is used.
        hql.append(" inner join grte.empresa empr ");
        hql.append(" where 1=1 ");

        // Each set parameter appends its own condition. For example, identifier "A1" together with
        // filter "%X%" requires code A1 and a description containing X.
        if (parameters[0].getValue() != null) // Filtra o bean pelo código
        {
            hql.append(" and grte.codigo = :identifier ");
        }

        if (parameters[1].getValue() != null) // somente filtra por descrição
        {
            hql.append(" and grte.descricao like :filter ");
        }
        if (parameters[2].getValue() != null) {
            // Matches the company's code field cdEmpresa.
            hql.append(" and empr.cdEmpresa = :empresa ");
        }
        if (parameters[3].getValue() != null) {
            // Correlated subquery that keeps a group only when a TipoOrdemProducaoGrupoTeste row
            // links it to the bound production order type.
            hql.append(" and exists ( select topg from TipoOrdemProducaoGrupoTeste topg ");
            hql.append("\t\t\t  inner join topg.grupoTeste grte2 ");
            hql.append("\t\t\t  where grte = grte2 ");
            hql.append("\t\t\t  and topg.tipoOrdemProducao = :tipoOrdemProducao )");
        }

        return hql.toString();
    }

    /** {@inheritDoc } */
    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[4];

            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_EMPRESA);
            parameters[3] = new LookupParameter(PARAMETER_TIPO_OP);
        }

        return parameters;
    }

    /** {@inheritDoc } */
    @Override
    public LookupView getView() {
        return new GrupoTesteView();
    }

    class GrupoTesteView extends AbstractLookupView {

        /** {@inheritDoc } */
        @Override
        public int getColumnCount() {
            // Four visible columns: code, description and the apontamento and encerramento
            // blocking flags.
            return 4;
        }

        /** {@inheritDoc } */
        @Override
        public String getColumnName(int columnIndex) {

            switch (columnIndex) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("DESCRICAO");
                case 2:
                    return DefaultMessages.get("BLOQUEAR_APONTAMENTO");
                case 3:
                    return DefaultMessages.get("BLOQUEAR_ENCERRAMENTO");
                case 4:
                    return DefaultMessages.get("BLOQUEAR_LIBERACAO_MATERIA_PRIMA");
            }

            return "";
        }

        /** {@inheritDoc } */
        @Override
        public Object getValue(Object element, int col) {
            Object[] row;

            row = ((Object[]) element);

            // The offset skips the id; for example, col 3 returns row[4], bloqueiaEncerramento.
            return row[col + 1];
        }

        /** {@inheritDoc } */
        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        /** {@inheritDoc } */
        @Override
        public Object getNewRecordIdentifier() {
            // Fully-qualified name of the form used to create a new test group.
            return "com.belrifen.antara.industrial.qualidade.cliente.GrupoTesteFisicoFrm";
        }
    }

    /** {@inheritDoc } */
    @Override
    public String getName() {
        return "grupoTeste";
    }

    /** {@inheritDoc } */
    @Override
    public GrupoTeste getBean() {
        return new GrupoTeste();
    }

    /** {@inheritDoc } */
    @Override
    public LookupInitializer<GrupoTeste> getInitializer() {

        // Built once and reused by every later getInitializer call on this instance.
        if (grupoTesteInitializer == null) {
            grupoTesteInitializer = new GrupoTesteInitializer();
        }

        return grupoTesteInitializer;

    }

    /**
     * {@link LookupInitializer} para o bean {@link GrupoTeste}.
     * <p>
     * Inicializa as coleções LAZY de um bean.
     * </p>
     * 
     */
    class GrupoTesteInitializer implements LookupInitializer<GrupoTeste> {

        /** {@inheritDoc } */
        @Override
        public GrupoTeste initialize(GrupoTeste bean) {

            // Loads the company association and the physical-test collection so the bean is usable
            // after the session closes.
            Hibernate.initialize(bean.getEmpresa());
            Hibernate.initialize(bean.getTestesFisicos());

            return bean;
        }
    }
}

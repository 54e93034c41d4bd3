/*
 * Defines a lookup over ZonaCouroDetalhe records. getParameters creates the three parameters once
 * and caches them, and getQuery reads their values to build an HQL query that returns four columns
 * per row. The nested view shows those columns by position. The parameters must exist before
 * getQuery runs, because it indexes the cached array directly. When a record is picked, the
 * initializer loads its company and its nested regions, quadrants and defects through Hibernate,
 * so callers get a fully loaded entity.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.industrial.qualidade.domain.RegiaoCouroDetalhe;
import com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouroDefeito;
import com.belrifen.antara.industrial.qualidade.domain.ZonaCouroDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ZonaCouroDetalheLookup extends AbstractLookupDefinition<ZonaCouroDetalhe> {

    /**
     * Cached on the first getParameters call. Slots 0, 1 and 2 hold identifier, filter and
     * cdEmpresa, and getQuery relies on that order.
     */
    private LookupParameter[] parameters;

    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

    @Override
    public ZonaCouroDetalhe getBean() {
        return new ZonaCouroDetalhe();
    }

    @Override
    public String getName() {
        return "zonaCouroDetalhe";
    }

    @Override
    public LookupParameter[] getParameters() {
        // Built only once, so values set on these objects carry over from getParameters to
        // getQuery on the same lookup instance.
        if (parameters == null){
            parameters = new LookupParameter[3];

            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
        }
        return parameters;
    }

    @Override
    public String getQuery() {
        StringBuffer hql = new StringBuffer();
        hql.append(" select zoco.idZonaCouro ");
        hql.append("       ,zoco.nmZonaCouro ");
        hql.append("       ,anba.nmDetalheCaracteristica ");
        hql.append("       ,espe.nmDetalheCaracteristica ");
        hql.append(" from ZonaCouroDetalhe as zoco ");
        hql.append(" inner join zoco.animalBase as anba ");
        hql.append(" inner join zoco.animalBase as espe ");
        // The always-true condition lets every optional clause below start with "and".
        hql.append(" where 1 = 1 ");
        // Identifier wins over filter: when both are set, only the identifier clause is added.
        if (parameters[0].getValue() != null){
            hql.append(" and zoco.idZonaCouro = :identifier ");
        } else if (parameters[1].getValue() != null){
            hql.append(" and zoco.nmZonaCouro like :filter ");
        }
        // The company restriction is independent and can combine with either clause above.
        if (parameters[2].getValue() != null){
            hql.append(" and zoco.empresa.cdEmpresa = :cdEmpresa ");
        }
        hql.append(" order by zoco.idZonaCouro ");
        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new ZonaCouroDetalheView();
    }

    class ZonaCouroDetalheView extends AbstractLookupView {

        @Override
        public int getWidth() {
            return 500;
        }

        @Override
        public int getColumnWidth(int column) {
            // Indexed by column, so the widths must stay aligned with the four select columns; a
            // column outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            int columnWidth[] = new int[]{10, 100, 100, 100};
            return columnWidth[column];
        }

        @Override
        public String getColumnName(int index) {
            switch (index) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("DESCRICAO");
                case 2:
                    return DefaultMessages.get("ANIMAL_BASE");
                case 3:
                    return DefaultMessages.get("ESTADO_PELE");
            }
            // Any index outside 0 to 3 yields no header.
            return null;
        }

        @Override
        public int getColumnCount() {
            return 4;
        }

        @Override
        public Object getValue(Object bean, int col) {
            // Each row is the Object[] from the select, so col 0 is idZonaCouro, col 1 is
            // nmZonaCouro, and cols 2 and 3 are the two nmDetalheCaracteristica values.
            Object[] obj = (Object[]) bean;
            return obj[col];
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.industrial.qualidade.cliente.ZonaCouroFrm";
        }
    }

    @Override
    public LookupInitializer<ZonaCouroDetalhe> getInitializer() {
        return new ZonaCouroDetalheInitializer();
    }

    class ZonaCouroDetalheInitializer implements LookupInitializer<ZonaCouroDetalhe> {

        @Override
        public ZonaCouroDetalhe initialize(ZonaCouroDetalhe zonaCouro) {
            Hibernate.initialize(zonaCouro.getEmpresa());

            // For each region, its quadrants and its regiaoZonaCouro are loaded, then each defect
            // linked to that regiaoZonaCouro; the isNotEmpty checks skip the loops for empty
            // collections.
            if (CollectionsUtil.isNotEmpty(zonaCouro.getRegioesCourosDetalhes())) {
                for (RegiaoCouroDetalhe regiao : zonaCouro.getRegioesCourosDetalhes()) {
                    Hibernate.initialize(regiao.getQuadrantesZonasCouros());

                    Hibernate.initialize(regiao.getRegiaoZonaCouro());

                    if (CollectionsUtil.isNotEmpty(regiao.getRegiaoZonaCouro().getRegioesZonasCourosDefeitos())) {
                        for (RegiaoZonaCouroDefeito defeito : regiao.getRegiaoZonaCouro().getRegioesZonasCourosDefeitos()) {
                            Hibernate.initialize(defeito.getDefeito());
                        }
                    }
                }
            }
            return zonaCouro;
        }
    }

}

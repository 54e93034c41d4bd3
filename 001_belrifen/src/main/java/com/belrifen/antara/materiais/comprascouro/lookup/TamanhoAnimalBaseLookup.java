/*
 * Defines a lookup over active base-animal sizes, listing each with its description, size, base
 * animal and product. getParameters caches four parameters, and getQuery turns their values into
 * optional conditions; getParameters must run before getQuery. The view shows the five selected
 * values in order. The initializer loads a chosen record together with its product, unit and two
 * characteristic details.
 */
package com.belrifen.antara.materiais.comprascouro.lookup;

import com.belrifen.antara.materiais.comprascouro.domain.TamanhoAnimalBase;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

@SuppressWarnings("serial")
public class TamanhoAnimalBaseLookup extends AbstractLookupDefinition<TamanhoAnimalBase> {

    /**
     * These must stay equal to the :animalBase and :tamanho placeholders, which are written as
     * literals in getQuery.
     */
    public static final String PARAMETER_ANIMAL_BASE = "animalBase";
    public static final String PARAMETER_TAMANHO = "tamanho";

    private LookupParameter[] parameters;

    public TamanhoAnimalBaseLookup() {
        this.setInitializer(new TamanhoAnimalBaseInitializer());
        
    }

    @Override
    public TamanhoAnimalBase getBean() {
        return new TamanhoAnimalBase();

    }

    @Override
    public String getName() {
        return "tamanhoAnimalBase";
    }

    @Override
    public LookupParameter[] getParameters() {
        if (this.parameters == null) {
            this.parameters = new LookupParameter[4];
            this.parameters[0] = new LookupParameter("identifier");
            this.parameters[1] = new LookupParameter("filter");
            this.parameters[2] = new LookupParameter(PARAMETER_ANIMAL_BASE);
            this.parameters[3] = new LookupParameter(PARAMETER_TAMANHO);
        }
        return this.parameters;
    }

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder("");
        hql.append("select taab.idTamanhoAnimalBase ");
        hql.append("     , taab.nmTamanhoAnimalBase ");
        // Code and name are joined with a dash; for example, code 10 and name Grande give
        // 10-Grande.
        hql.append("     , (tama.cdDetalheCaracteristica || '-' ||  tama.nmDetalheCaracteristica) ");
        hql.append("     , (anba.cdDetalheCaracteristica || '-' ||  anba.nmDetalheCaracteristica) ");
        hql.append("     , (prod.cdProduto || '-' ||  prod.nmProduto) ");
        hql.append(" from TamanhoAnimalBase as taab ");
        // The inner joins drop any record that lacks a base animal or a size, while the left join
        // on product keeps records that have no product.
        hql.append(" inner join taab.animalBase as anba ");
        hql.append(" inner join taab.tamanho as tama ");
        hql.append(" left  join taab.produto as prod ");
        // Only records in situation A are listed, whatever filters are added below.
        hql.append(" where taab.dmSituacao = 'A' ");
        // obter todos os filtros
        if (this.parameters[0].getValue() != null) {
            // An identifier matches the id exactly, and the name filter is then ignored.
            hql.append(" and taab.idTamanhoAnimalBase = :identifier ");
        } else if (this.parameters[1].getValue() != null) {
            hql.append(" and taab.nmTamanhoAnimalBase like :filter ");
        }
        // These two filters compare the associations themselves, and they combine with each other
        // and with the id or name condition.
        if (this.parameters[2].getValue() != null) {
            hql.append(" and taab.animalBase = :animalBase ");
        }
        if (this.parameters[3].getValue() != null) {
            hql.append(" and taab.tamanho = :tamanho ");
        }
        hql.append(" order by taab.idTamanhoAnimalBase ");

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new TamanhoAnimalBaseView();
    }

    class TamanhoAnimalBaseInitializer implements LookupInitializer<TamanhoAnimalBase> {

        public TamanhoAnimalBaseInitializer() {
        }

        @Override
        public TamanhoAnimalBase initialize(TamanhoAnimalBase bean) {
            // The record, its product and its unit are initialized through Hibernate, while the
            // base animal and size are passed to DetalheInitializer.initializeDetalhe.
            Hibernate.initialize(bean);
            Hibernate.initialize(bean.getProduto());
            Hibernate.initialize(bean.getUnidadeMedida());
            DetalheInitializer.initializeDetalhe(bean.getAnimalBase());
            DetalheInitializer.initializeDetalhe(bean.getTamanho());

            return bean;
        }

    }

    class TamanhoAnimalBaseView extends AbstractLookupView {

        @Override
        public int getWidth() {
            return 600;
        }

        @Override
        public int getColumnWidth(int column) {
            // There is one width per column, in select order; an index outside 0 to 4 throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = { 25, 150, 100, 100, 100 };
            return columnWidth[column];
        }

        @Override
        public int getColumnCount() {
            return 5;
        }

        @Override
        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            // There is no offset here, so column 0 shows the id under the CODIGO heading.
            return row[column];
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return DefaultMessages.get("CODIGO");
            case 1:
                return DefaultMessages.get("DESCRICAO");
            case 2:
                return DefaultMessages.get("TAMANHO");
            case 3:
                return DefaultMessages.get("ANIMAL_BASE");
            case 4:
                return DefaultMessages.get("PRODUTO");
            default:
                return null;
            }
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            // Returns the fully qualified name of the form offered for adding a new record.
            return "com.belrifen.antara.materiais.comprascouro.cliente.TamanhoAnimalBaseFrm";
        }
    }
}

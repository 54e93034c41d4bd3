/*
 * Defines the lookup for import script data: two optional parameters, an HQL query that returns id
 * and metadata name pairs, a two-column view over those pairs, and an initializer that loads a
 * chosen bean's columns. The parameters and the initializer are created lazily and then reused by
 * the same lookup instance. getQuery reads the parameter array directly, so getParameters must
 * have been called on this instance first.
 */
package com.belrifen.antara.system.script.importer.lookup;

import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ImporterScriptDataLookup extends AbstractLookupDefinition<ImporterScriptData> {
    private LookupParameter[] parameters;
    private ImporterScriptDataInitializer importerScriptDataInitializer;

    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            // Slot 0 is the identifier and slot 1 is the filter; getQuery relies on this order.
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }
        return parameters;
    }

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append(" select imsd.id ");
        hql.append("\t\t,imsd.metadataName ");
        hql.append(" from ImporterScriptData imsd ");
        // The constant condition lets each optional clause start with "and".
        hql.append(" where 1=1 ");
        // The identifier wins: when it is set, the filter is ignored even if present. With neither
        // set, every script data row is returned.
        if (parameters[0].getValue() != null) {
            hql.append(" and imsd.id = :identifier ");

        } else if (parameters[1].getValue() != null) {
            hql.append(" and imsd.metadataName like :filter ");
        }
        return hql.toString();

    }

    @Override
    public LookupView getView() {
        return new ImporterScriptDataView();
    }
    
    class ImporterScriptDataView extends AbstractLookupView {
        @Override
        public String getColumnName(int index) {
            // Index 0 titles the id column and index 1 the metadata name column, matching the
            // select order; any other index has no title.
            switch (index) {
            case 0:
                return DefaultMessages.get("CODIGO");
            case 1:
                return DefaultMessages.get("DESCRICAO");
            default:
                return null;
            }
        }

        public int getColumnCount() {
            return 2;
        }

        public Object getValue(Object element, int col) {
            // Each result element is the Object[] row of the select, so col picks either the id or
            // the metadata name.
            return ((Object[])element)[col];
        }
    }

    @Override
    public String getName() {
        return "importerScriptData";
    }

    @Override
    public ImporterScriptData getBean() {
        return new ImporterScriptData();
    }

    @Override
    public LookupInitializer<ImporterScriptData> getInitializer() {
        if (importerScriptDataInitializer == null) {
            importerScriptDataInitializer = new ImporterScriptDataInitializer();
        }
        return importerScriptDataInitializer;
    }
    
    class ImporterScriptDataInitializer implements LookupInitializer<ImporterScriptData> {

        @Override
        public ImporterScriptData initialize(ImporterScriptData value) {
            // Loads the lazy columns collection of the chosen bean before it is returned.
            Hibernate.initialize(value.getColumns());
            return value;
        }
        
    }
}

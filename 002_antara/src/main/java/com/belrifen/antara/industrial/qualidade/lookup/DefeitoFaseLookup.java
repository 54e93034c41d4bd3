/*
 * Defines the lookup for active defects per production phase. It declares three parameters, builds
 * the HQL from whichever of them hold a value, shows four name columns of each result row, and
 * loads the lazy relations of the entity that is picked. getQuery reads the array that
 * getParameters creates, so getParameters must be called first. Each result row is an array: its
 * first element is the defect id, and the other four are the names that the view shows.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.materiais.comprascouro.domain.DefeitoFase;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class DefeitoFaseLookup extends AbstractLookupDefinition<DefeitoFase> {

    /*
     * PARAMETROS
     */
    
    private LookupParameter[] parameters;

    public static final String PARAMETER_ID_FASE_PRODUCAO = "idFaseProducao";
    
    @Override
    public DefeitoFase getBean() {
        return new DefeitoFase();
    }

    @Override
    public String getName() {
        return "defeitoFase";
    }

    private LookupInitializer<DefeitoFase> defeitoFaseInitializer;

    @Override
    public LookupInitializer<DefeitoFase> getInitializer() {
        // Created on the first call and reused on every later call.
        if (this.defeitoFaseInitializer == null) {
            this.defeitoFaseInitializer = new DefeitoFaseInitializer();
        }
        return this.defeitoFaseInitializer;
    }

    @Override
    public LookupParameter[] getParameters() {
        if (this.parameters == null) {
            this.parameters = new LookupParameter[3];
            this.parameters[0] = new LookupParameter("identifier");
            this.parameters[1] = new LookupParameter("filter");
            this.parameters[2] = new LookupParameter(PARAMETER_ID_FASE_PRODUCAO);
        }
        return this.parameters;
    }

    @Override
    public String getQuery() {
        StringBuffer hql = new StringBuffer();

        hql.append(" select defa.idDefeito ");
        hql.append("       ,fase.nmFaseProducao ");
        hql.append("       ,agru.nmDetalheCaracteristica ");
        hql.append("       ,suag.nmDetalheCaracteristica ");
        hql.append("       ,defe.nmDetalheCaracteristica ");
        hql.append(" from DefeitoFase as defa ");
        hql.append(" inner join defa.fase as fase ");
        hql.append(" inner join defa.agrupacao as agru ");
        hql.append(" inner join defa.subAgrupacao as suag ");
        hql.append(" inner join defa.defeito as defe ");
        // Only rows with situation 'A' are ever listed, whatever the parameters are.
        hql.append(" where defa.dmSituacao = 'A' ");
        
        // The identifier wins over the filter: when both are set, only the exact id condition is
        // added.
        if (this.parameters[0].getValue() != null) {
            hql.append(" and defa.idDefeito = :identifier ");
        } else if (this.parameters[1].getValue() != null) {
            // The one filter value is tested against all four names, so a row matches when any of
            // phase, grouping, subgrouping or defect matches.
            hql.append(" and (fase.nmFaseProducao like :filter or agru.nmDetalheCaracteristica like :filter or " + 
            		"suag.nmDetalheCaracteristica like :filter or defe.nmDetalheCaracteristica like :filter)");
        }
        
        // The phase restriction is added on its own, so it combines with the identifier, with the
        // filter or with neither.
        if(this.parameters[2].getValue() != null){
            hql.append(" and fase.idFaseProducao = :idFaseProducao ");
        }

        hql.append(" order by fase.nmFaseProducao, agru.nmDetalheCaracteristica, suag.nmDetalheCaracteristica, defe.nmDetalheCaracteristica ");
        return hql.toString();
    }

    class DefeitoFaseView extends AbstractLookupView {
        @Override
        public int getWidth() {
            return 400;
        }

        @Override
        public int getColumnWidth(int column) {
            // Four widths, one for each column that getColumnCount reports.
            int[] columnWidth = { 100, 100, 100, 100 };
            return columnWidth[column];
        }

        @Override
        public String getColumnName(int index) {
            switch (index) {
                case 0:
                    return DefaultMessages.get("FASE");
                case 1:
                    return DefaultMessages.get("AGRUPACAO");
                case 2:
                    return DefaultMessages.get("SUB_AGRUPACAO");
                case 3:
                    return DefaultMessages.get("DEFEITO");
                default:
                    return null;
            }
        }

        @Override
        public int getColumnCount() {
            return 4;
        }

        /**
         * Valor na posicao "col+1" pois o indice 0 e referente ao
         * identificador
         */
        @Override
        public Object getValue(Object element, int col) {
            Object[] indice = (Object[]) element;
            return indice[col + 1];
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            // Fully qualified class name returned as the new-record identifier, since
            // canAddNewRecords returns true.
            return "com.belrifen.antara.materiais.comprascouro.cliente.DefeitoFaseFrm";
        }

    }

    @Override
    public LookupView getView() {
        return new DefeitoFaseView();
    }
    
    class DefeitoFaseInitializer implements LookupInitializer<DefeitoFase> {

        @Override
        public DefeitoFase initialize(DefeitoFase defeitoFase) {
            // Hibernate.initialize loads the phase proxy so it can be read outside the session,
            // and the three detail relations go to DetalheInitializer. The entity is dereferenced
            // directly, so it must not be null.
            Hibernate.initialize(defeitoFase.getFase());
            DetalheInitializer.initializeDetalhe(defeitoFase.getAgrupacao());
            DetalheInitializer.initializeDetalhe(defeitoFase.getSubAgrupacao());
            DetalheInitializer.initializeDetalhe(defeitoFase.getDefeito());
            return defeitoFase;
        }

    }

}

/*
 * Configures the lookup for CodigoProducao. Lazily cached parameters (identifier, filter,
 * situation and company code) drive an HQL query assembled in getQuery. A nested view formats the
 * rows for a 500-wide table, and an initializer registered in the constructor loads the empresa
 * and faseProducao associations of a bean. getQuery indexes the parameters array directly, so
 * getParameters has to be called first. Result rows are id, code, name and dmSituacao; the view
 * hides the id and translates the situation code into its meaning.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.engenharia.domain.CodigoProducao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class CodigoProducaoLookup extends AbstractLookupDefinition<CodigoProducao> {
    
    private LookupParameter[] parameters;
    
    /**
     * Names callers use to set the optional situation and company restrictions; each must equal
     * its named placeholder in the query.
     */
    public static final String PARAMETER_DM_SITUACAO = "dmSituacao";
    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    
    @Override
    public CodigoProducao getBean(){
        
        return new CodigoProducao();
    }
    
    public CodigoProducaoLookup(){
        
        // Registers the nested initializer with the base definition; it loads the empresa and
        // faseProducao associations of a bean.
        setInitializer(new CodigoProducaoInitializer());
    }

    @Override
    public String getName() {

        return "codigoProducao";
    }

    @Override
    public LookupParameter[] getParameters() {
        
        if(parameters==null){
            parameters = new LookupParameter[4];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_DM_SITUACAO);
            parameters[3] = new LookupParameter(PARAMETER_CD_EMPRESA);
        }
        
        return parameters;
    }

    @Override
    public String getQuery() {
        
        StringBuilder hql = new StringBuilder();
        
        hql.append(" select copr.idCodigoProducao ");
        hql.append("       ,copr.cdCodigoProducao ");
        hql.append("       ,copr.nmCodigoProducao ");
        hql.append("       ,copr.dmSituacao ");
        hql.append(" from CodigoProducao as copr ");
        hql.append(" where 1=1 ");

        // identifier is matched against cdCodigoProducao, not the id, and takes precedence over
        // the filter.
        if (parameters[0].getValue() != null) {
            hql.append(" and copr.cdCodigoProducao = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and copr.nmCodigoProducao like :filter ");
        }

        // The situation and company conditions are independent of the identifier/filter choice and
        // stack with it. For example, a filter plus a cdEmpresa value gives two and clauses after
        // where 1=1.
        if (parameters[2].getValue() != null) {
            hql.append(" and copr.dmSituacao = :dmSituacao ");
        }
        
        if (parameters[3].getValue() != null) {
            // Reaches cdEmpresa through the empresa association, which HQL resolves with an
            // implicit join.
            hql.append(" and copr.empresa.cdEmpresa = :cdEmpresa ");
        }

        hql.append(" order by copr.cdCodigoProducao ");

        return hql.toString();
    }

    @Override
    public LookupView getView() {

        return new CodigoProducaoView();
    }

    class CodigoProducaoView extends AbstractLookupView {

        @Override
        public int getWidth() {

           return 500;
        }

        @Override
        public int getColumnWidth(int column) {

            // One width per visible column: code, description and situation. An index outside 0..2
            // throws ArrayIndexOutOfBoundsException.
            int[] columnWidth = {20, 200, 50};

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
                    return DefaultMessages.get("SITUACAO");
            }

            return null;
        }

        @Override
        public int getColumnCount() {

            return 3;
        }

        @Override
        public Object getValue(Object bean, int col) {

            Object[] obj = (Object[]) bean;

            // Visible column 2 reads obj[3], the dmSituacao code, and shows the meaning registered
            // for it in the AtivoInativo domain instead of the raw code.
            if (col == 2) {

                return AtivoInativo.ativoInativoDomain().getDomainOption((String) obj[col + 1]).getMeaning();
            }

            // Other columns are shifted by one to skip the id, so column 0 is the code and column
            // 1 the name.
            return obj[col + 1];
        }

        @Override
        public boolean canAddNewRecords() {
            
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {

            return "com.belrifen.antara.industrial.engenharia.cliente.CodigoProducaoFrm";
        }

    }
    
    class CodigoProducaoInitializer implements LookupInitializer<CodigoProducao>{

        @Override
        public CodigoProducao initialize(CodigoProducao bean) {
            
            // Forces loading of these lazy references while the Hibernate session is open, so they
            // can be read after the bean leaves it.
            Hibernate.initialize(bean.getEmpresa());
            Hibernate.initialize(bean.getFaseProducao());
            
            return bean;
        }
        
    }
    
}

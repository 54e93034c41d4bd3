/*
 * Defines a lookup over supplier brands, returning code, name, supplier trade name and skin state
 * detail, ordered by code. getParameters caches five parameters, and getQuery turns the ones that
 * are set into HQL conditions. MarcaFornecedorView shows four columns after the id, and
 * MarcaFornecedorInitializer loads the brand's related entities after selection. getQuery indexes
 * the cached array, so getParameters must run first.
 */
package com.belrifen.antara.industrial.classificacao.lookup;

import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MarcaFornecedorLookup extends AbstractLookupDefinition<MarcaFornecedor> {
    
    public static final String PARAMETER_CD_FORNECEDOR = "cdFornecedor";
    public static final String PARAMETER_ID_ESTADO_PELE = "idEstadoPele";
    public static final String PARAMETER_CDS_FORNECEDORES = "cdsFornecedores";
    
    private LookupParameter[] parameters;
    private LookupInitializer<MarcaFornecedor> marcaFornecedorInitializer;
    
    @Override
    public MarcaFornecedor getBean() {
        return new MarcaFornecedor();
    }

    public String getName() {
        return "marcaFornecedor";
    }
    
    @Override
    public LookupInitializer<MarcaFornecedor> getInitializer() {
        if(marcaFornecedorInitializer == null) {
            marcaFornecedorInitializer = new MarcaFornecedorInitializer();
        }
        return marcaFornecedorInitializer;
    }
    
    public LookupParameter[] getParameters() {
        if(parameters == null) {
            // getQuery relies on this index order: 0 identifier, 1 filter, 2 single supplier, 3
            // skin state, 4 supplier range.
            parameters = new LookupParameter[5];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_FORNECEDOR);
            parameters[3] = new LookupParameter(PARAMETER_ID_ESTADO_PELE);
            parameters[4] = new LookupParameter(PARAMETER_CDS_FORNECEDORES);
        }
        
        return parameters; 
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        
        hql.append("select mafo.idMarcaFornecedor ");
        hql.append("      ,mafo.cdMarcaFornecedor ");
        hql.append("\t  ,mafo.nmMarcaFornecedor ");
        hql.append("\t  ,forn.nmFantasia ");
        hql.append("\t  ,espe.nmDetalheCaracteristica ");
        hql.append("from MarcaFornecedor as mafo ");
        // The inner join drops brands with no supplier. The left join keeps brands with no skin
        // state until idEstadoPele is given, because the equality on espe then excludes the null
        // rows.
        hql.append("inner join mafo.fornecedor as forn ");
        hql.append("left join mafo.estadoPele as espe ");
        hql.append("where 1 = 1 ");
        
        if(parameters[0].getValue() != null) {
            hql.append(" and mafo.cdMarcaFornecedor = :identifier ");
        } else if(parameters[1].getValue() != null) {
            hql.append(" and mafo.nmMarcaFornecedor like :filter ");
        } 
                
        if(parameters[2].getValue() != null) {
            // This clause and the range clause below both constrain forn.cdPessoa. When both are
            // set they are joined with and, so a row must satisfy both.
            hql.append(" and forn.cdPessoa = :cdFornecedor ");
        }
        
        if(parameters[3].getValue() != null) {
            hql.append(" and espe.idDetalheCaracteristica = :idEstadoPele ");
        }
        
        // supplier codes given as a range expression
        if (parameters[4].getValue() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            // The value is cast to String, so anything else in this parameter throws
            // ClassCastException. The text returned by hql is appended right after the and.
            parser.parse("forn.cdPessoa", (String) parameters[4].getValue(), true);
            hql.append(" and ").append(parser.hql());
        }
        
        // Appended last so that every where condition above comes before the order by clause.
        hql.append(" order by mafo.cdMarcaFornecedor ");
        
        return hql.toString();
    }
    
    public LookupView getView() {
        return new MarcaFornecedorView();
    }
    
    class MarcaFornecedorView extends AbstractLookupView {
        
        public String getColumnName(int column) {
            switch (column) {
            case 0: return DefaultMessages.get("CODIGO");
            case 1: return DefaultMessages.get("DESCRICAO");
            case 2: return DefaultMessages.get("FORNECEDOR");
            case 3: return DefaultMessages.get("ESTADO_PELE");
            default: return null;
            }
        }
        
        public int getWidth() {
            return 600;
        }
        
        @Override
        public int getColumnWidth(int column) {
            // Four widths for four columns; the array must grow with getColumnCount.
            int[] columnWidth = {10,100,100,100};
            return columnWidth[column];
        }
        
        public int getColumnCount() {
            return 4;
        }
        
        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            // Offset by one to skip the id: column 0 is code, 1 name, 2 supplier and 3 skin state,
            // which is null for brands without one.
            return row[column + 1];
        }
        
        public boolean canAddNewRecords() {
            return true;
        }
        
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.industrial.classificacao.cliente.MarcaFornecedorFrm";
        }
    }
    
    class MarcaFornecedorInitializer implements LookupInitializer<MarcaFornecedor> {

        @Override
        public MarcaFornecedor initialize(MarcaFornecedor bean) {
            // Forces each of the five associations to load now, before the bean is handed back,
            // rather than on first access.
            Hibernate.initialize(bean.getFornecedor());
            Hibernate.initialize(bean.getEstadoPele());
            Hibernate.initialize(bean.getGrupoArtigo());
            Hibernate.initialize(bean.getProcedencia());
            Hibernate.initialize(bean.getFuncionario());
            return bean;
        }
    }
}

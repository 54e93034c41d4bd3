/*
 * Defines a lookup over AgrupamentoOperacaoInstrucao records. getParameters lazily creates the
 * identifier and filter parameters, and getQuery builds an HQL select from whichever of them holds
 * a value. The nested view turns each result row into two displayed columns. getParameters must
 * run before getQuery, because getQuery reads the cached array directly. Each result row is an
 * Object array of id, code and name, and the view skips the id at index 0.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.engenharia.domain.AgrupamentoOperacaoInstrucao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class AgrupamentoOperacaoInstrucaoLookup extends  AbstractLookupDefinition<AgrupamentoOperacaoInstrucao> {
    
     /**
      * Created on the first getParameters call and reused afterwards, so values set on these
      * objects are the ones getQuery later reads.
      */
     private LookupParameter[] parameters;
     
     @Override
    public AgrupamentoOperacaoInstrucao getBean() {
        return new AgrupamentoOperacaoInstrucao();
    }

    @Override
    public String getName() {
        return "agrupamentoOperacaoInstrucao";
    }

    @Override
    public LookupParameter[] getParameters() {
        
        if(parameters==null){
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }
        
        return parameters;
    }
    
    @Override
    public String getQuery() {
        
        StringBuilder hql = new StringBuilder();
        
        hql.append(" select aoin.id ");
        hql.append("        ,aoin.cdAgrupamento ");
        hql.append("        ,aoin.nmAgrupamento ");
        hql.append(" from AgrupamentoOperacaoInstrucao as aoin  ");
        // The always-true condition lets every optional condition below start with and.
        hql.append(" where 1 = 1 ");
        
        // The identifier takes precedence over the filter. When both have values, only the exact
        // code match is added and the name pattern is ignored.
        if(parameters[0].getValue()!=null){
            hql.append(" and aoin.cdAgrupamento = :identifier ");
        }else if(parameters[1].getValue()!=null){
            // like is applied to the value as bound, so any wildcard characters must already be
            // part of the filter value.
            hql.append(" and aoin.nmAgrupamento like :filter ");
        }
        
        hql.append(" order by aoin.cdAgrupamento asc ");
        
        return hql.toString();
    }
    
    @Override
    public LookupView getView() {
        return new AgrupamentoOperacaoInstrucaoView();
    }
    
    class AgrupamentoOperacaoInstrucaoView extends AbstractLookupView{

        @Override
        public String getColumnName(int column) {
            
            switch(column){
                case 0: return DefaultMessages.get("CODIGO");
                case 1: return DefaultMessages.get("DESCRICAO");
            }
            
            return null;
        }
        
        @Override
        public int getColumnCount() {
            
            return 2;
        }
        
        @Override
        public Object getValue(Object bean, int col) {

            Object[] operacao = (Object[]) bean;

            // Shifts by one to skip the id: column 0 shows cdAgrupamento from row index 1, and
            // column 1 shows nmAgrupamento from index 2.
            return operacao[col + 1];
        }

        @Override
        public boolean canAddNewRecords() {

            return true;
        }
        
        @Override
        public Object getNewRecordIdentifier(){
            
            // The identifier returned for adding a new record is this class name string.
            return "com.belrifen.antara.industrial.engenharia.cliente.AgrupamentoOperacaoInstrucaoFrm";
        }
    }

}

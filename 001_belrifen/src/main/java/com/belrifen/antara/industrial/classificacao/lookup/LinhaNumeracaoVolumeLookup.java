/*
 * Defines a lookup over volume numbering lines, returning code, name and the company's trade name.
 * getParameters caches five named parameters, and getQuery checks their values to add conditions
 * to an HQL select. getView maps each row array to three labelled columns, skipping the leading
 * id. getInitializer creates one initializer on first use, and it loads a selected line's company.
 * getQuery reads the array that getParameters builds, so getParameters must be called first.
 */
package com.belrifen.antara.industrial.classificacao.lookup;

import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class LinhaNumeracaoVolumeLookup extends AbstractLookupDefinition<LinhaNumeracaoVolume> {
    
    private LookupParameter[] parameters;
    /**
     * Created on the first getInitializer call and reused afterwards.
     */
    private LookupInitializer<LinhaNumeracaoVolume> linhaNumeracaoVolumeInitializer;
    
    public static final String PARAMETER_UTILIZA_EXPEDIENTE = "dmUtilizaExpediente";
    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    public static final String PARAMETER_SOMENTE_LINHA_SEM_MESA = "somenteLinhaSemMesa";
    
    @Override
    public LinhaNumeracaoVolume getBean() {
        return new LinhaNumeracaoVolume();
    }

    public String getName() {
        return "linhaNumeracaoVolume";
    }
    
    @Override
    public LookupInitializer<LinhaNumeracaoVolume> getInitializer() {
        if (linhaNumeracaoVolumeInitializer == null) {
            linhaNumeracaoVolumeInitializer = new LinhaNumeracaoVolumeInitializer();
        }
        return linhaNumeracaoVolumeInitializer;
    }
    
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            // Positions matter: getQuery reads index 0 as identifier, 1 as filter, 2 as the
            // expedient flag, 3 as company and 4 as the no-table restriction.
            parameters = new LookupParameter[5];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_UTILIZA_EXPEDIENTE);
            parameters[3] = new LookupParameter(PARAMETER_CD_EMPRESA);
            parameters[4] = new LookupParameter(PARAMETER_SOMENTE_LINHA_SEM_MESA);
        }
        return parameters;
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append(" select linv.idLinhaNumeracaoVolume ");
        hql.append("       ,linv.cdLinhaNumeracaoVolume ");
        hql.append("       ,linv.nmLinhaNumeracaoVolume ");
        hql.append("       ,empr.nmFantasia ");
        hql.append(" from LinhaNumeracaoVolume as linv ");
        hql.append(" left join linv.empresa as empr ");
        hql.append(" where 1=1 ");
        
        // Identifier wins over filter: with both set, only the code equality is added and the like
        // on the name is skipped.
        if (parameters[0].getValue() != null) {
            hql.append(" and linv.cdLinhaNumeracaoVolume = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and linv.nmLinhaNumeracaoVolume like :filter ");
        }
        
        if (parameters[2].getValue() != null) {
            hql.append(" and linv.dmUtilizaExpediente = :dmUtilizaExpediente ");
        }
        
        if(parameters[3].getValue() != null) { 
            // The left join keeps lines with no company, and this clause keeps them too. With
            // cdEmpresa 1, a line without a company and a line of company 1 both match; a line of
            // company 2 does not.
            hql.append(" and (empr is null or empr.cdEmpresa = :cdEmpresa) ");
        }
        
        // only lines not yet linked to a classification table
        if (parameters[4].getValue() != null) {
            // Only whether a value is present matters; the parameter's value itself is not
            // referenced in the clause.
            hql.append(" and not exists(select mecl.id from MesaClassificacao mecl inner join mecl.linhaNumeracaoVolume lnv where lnv = linv) "); 
        }
        
        return hql.toString();
    }

    public LookupView getView() {
        return new AbstractLookupView() {
            
            public int getWidth() {
                return 500;
            }
            
            @Override
            public int getColumnWidth(int column) {
                // There is one width per column, so the array length must track getColumnCount;
                // asking for column 3 would throw ArrayIndexOutOfBoundsException.
                int[] columnWidth = {10,100,60};
                return columnWidth[column];
            }
            
            public int getColumnCount() {
                return 3;
            }
            
            public Object getValue(Object bean, int col) {
                Object[] linha = (Object[]) bean;
                // The offset skips the id at index 0: column 0 shows the code, 1 the name and 2
                // the trade name.
                return linha[col + 1];
            }
            
            public String getColumnName(int column) {
                switch (column) {
                case 0: return DefaultMessages.get("CODIGO");
                case 1: return DefaultMessages.get("DESCRICAO");
                case 2: return DefaultMessages.get("EMPRESA");
                default: return null;
                }
            }
            
            public boolean canAddNewRecords() {
                return true;
            }
            
            public Object getNewRecordIdentifier() {
                return "com.belrifen.antara.industrial.classificacao.cliente.LinhaNumeracaoVolumeFrm";
            }
        };
    }
        
    class LinhaNumeracaoVolumeInitializer implements LookupInitializer<LinhaNumeracaoVolume> {
        
        @Override
        public LinhaNumeracaoVolume initialize(LinhaNumeracaoVolume bean) {
            // Forces Hibernate to load the company association now rather than on first access.
            Hibernate.initialize(bean.getEmpresa());
            return bean;        
        }
    }
}

/*
 * Defines a lookup over valuation group configurations that lets a user search them by code, name
 * and origin. `getParameters` creates three parameters once: identifier, filter, and
 * somenteOrigem, which defaults to false. `getQuery` reads their current values and adds a
 * condition only for each parameter whose value is set. The query selects five columns, and the
 * view shows the last four of them. `getQuery` dereferences the `parameters` field, so
 * `getParameters` must have been called on the same instance first, or the call fails with a
 * NullPointerException. The nested initializer forces loading of the associations a selected
 * configuration needs.
 */
package com.belrifen.antara.custo.lookup;

import com.belrifen.antara.custo.domain.GrupoValorizacaoConfiguracao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import org.hibernate.Hibernate;

public class GrupoValorizacaoConfiguracaoLookup extends AbstractLookupDefinition<GrupoValorizacaoConfiguracao> {

    public static final String PARAMETER_SOMENTE_ORIGEM = "somenteOrigem";
    private LookupParameter[] parameters;

    public String getQuery() {
        StringBuffer hql = new StringBuffer();
        hql.append("select gvc.idGrupoValorizacaoConfiguracao ");
        hql.append(", gvc.cdGrupoValorizacaoConfiguracao ");
        hql.append(", gvc.nmGrupoValorizacaoConfiguracao ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", gvca.nmGrupoValorizacaoConfiguracao ");
        hql.append("from GrupoValorizacaoConfiguracao gvc ");
        hql.append("inner join gvc.unidadeMedida unme ");
        hql.append("left join gvc.grupoValorizacaoConfiguracaoAnterior gvca ");
        // The always-true "1=1" lets each optional condition below begin with "and", whichever of
        // them are present.
        hql.append("where 1=1 ");
        if (parameters[0].getValue() != null) {
            hql.append("and gvc.cdGrupoValorizacaoConfiguracao = :identifier ");
        }
        if (parameters[1].getValue() != null) {
            hql.append("and gvc.nmGrupoValorizacaoConfiguracao like :filter ");
        }
        // Only an explicit true restricts the list to configurations with no previous
        // configuration, the rows where the left join found nothing; the default FALSE and null
        // add no condition.
        if(parameters[2].getValue() != null && (Boolean) parameters[2].getValue()) {
        		hql.append("and gvca is null ");
        }
        return hql.toString();
    }

    public LookupParameter[] getParameters() {
        // The array is built once and then reused, so values set on these objects are the ones
        // `getQuery` later reads by index 0, 1 and 2.
        if (parameters == null) {
            parameters = new LookupParameter[3];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_SOMENTE_ORIGEM, Boolean.FALSE);
        }
        return parameters;
    }

    public LookupView getView() {
        return new GrupoValorizacaoConfiguracaoLookupView();
    }

    public String getName() {
        return "grupoValorizacaoConfiguracao";
    }
    
    @Override
    public GrupoValorizacaoConfiguracao getBean() {
        return new GrupoValorizacaoConfiguracao();
    }

    class GrupoValorizacaoConfiguracaoLookupView extends AbstractLookupView {

        public String getColumnName(int index) {
            switch (index) {
                case 0: return DefaultMessages.get("CODIGO");
                case 1: return DefaultMessages.get("DESCRICAO");
                case 2: return DefaultMessages.get("UNIDADE_MEDIDA");
                case 3: return DefaultMessages.get("ANTERIOR");
                default: return null;
            }
        }
        
        public int getColumnCount() {
            return 4;
        }

        /**
         * Display column n reads select column n+1; for example, col 0 gives the code and col 3
         * gives the previous configuration's name, which is null when the left join matched
         * nothing.
         */
        public Object getValue(Object element, int col) {
            Object[] row = (Object[]) element;
            // the first selected column is the id, which is not shown
            return row[col + 1];
        }
    }
    
    class GrupoValorizacaoConfiguracaoLookupInitializer implements LookupInitializer<GrupoValorizacaoConfiguracao> {
        @Override
        public GrupoValorizacaoConfiguracao initialize(GrupoValorizacaoConfiguracao value) {
            Hibernate.initialize(value);
            Hibernate.initialize(value.getGruposContasContabeis());
            Hibernate.initialize(value.getEstruturasGerencias());
            List<DetalheCaracteristica> detalhesCaracteristicas = value.getDetalhesCaracteristicas();
            // The list itself is loaded before the loop so that iterating it works, and then each
            // detail and its characteristic are loaded in turn.
            Hibernate.initialize(detalhesCaracteristicas);
            for (DetalheCaracteristica detalheCaracteristica : detalhesCaracteristicas) {
                Hibernate.initialize(detalheCaracteristica);
                Hibernate.initialize(detalheCaracteristica.getCaracteristica());
            }
            
            GrupoValorizacaoConfiguracao grupoValorizacaoConfiguracaoAnterior = value.getGrupoValorizacaoConfiguracaoAnterior();
            Hibernate.initialize(grupoValorizacaoConfiguracaoAnterior);
            // A configuration may have no previous configuration, so its details are read only
            // when one exists.
            if(grupoValorizacaoConfiguracaoAnterior  != null) {
            		Hibernate.initialize(grupoValorizacaoConfiguracaoAnterior.getDetalhesCaracteristicas());
            }
            
            Hibernate.initialize(value.getEmpresa());
            Hibernate.initialize(value.getUnidadeMedida());
            return value;
        }
    }
    
}

/*
 * Defines a lookup over active measuring machines, returning id, code and name, optionally
 * narrowed by id, name or company. The constructor registers MedidoraInitializer through
 * setInitializer. getParameters caches three parameters that getQuery reads by index, and
 * MedidoraView shows two columns after the id. getQuery relies on getParameters having built the
 * array first.
 */
package com.belrifen.antara.industrial.classificacao.lookup;

import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MedidoraClassificacaoModuloLookup extends AbstractLookupDefinition<Medidora> {

    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

    private LookupParameter[] parameters;

    @Override
    public Medidora getBean() {
        return new Medidora();
    }

    public MedidoraClassificacaoModuloLookup() {
    	// Registering here, rather than overriding getInitializer, sets the initializer once when
    	// the lookup is constructed.
    	setInitializer(new MedidoraInitializer());
    }

    /**
     * Loads the installment collection and, when it is not null after loading, sets qtParcelas to
     * its size; with three installments, qtParcelas becomes 3.
     */
    class CondicaoPagamentoInitializer implements LookupInitializer<CondicaoPagamento> {
        @Override
        public CondicaoPagamento initialize(CondicaoPagamento condicaoPagamento) {
            Hibernate.initialize(condicaoPagamento.getParcelasCondicoesPagtos());
            if (condicaoPagamento.getParcelasCondicoesPagtos() != null) {
                condicaoPagamento.setQtParcelas(condicaoPagamento.getParcelasCondicoesPagtos().size());
            }
            return condicaoPagamento;
        }
    }

    /**
     * Returns the name
     */
    public String getName() {
        return "medidora";
    }

    /**
     * Returns the parameters
     */
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[3];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
        }
        return parameters;
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append("select medi.idMaquina, medi.cdMedidora, medi.nmMaquina ");
        hql.append("from Medidora as medi ");
        hql.append("where 1=1 ");
        // Applied unconditionally, so machines in any other situation never appear, whatever
        // parameters are set.
        hql.append(" and medi.dmSituacao = 'A' ");

        if (parameters[0].getValue() != null) {
            // Unlike the filter, the identifier is compared with the id, not with the code; when
            // it is set, the name filter is skipped.
            hql.append(" and medi.idMaquina = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and medi.nmMaquina like :filter ");
        }

        if(parameters[2].getValue() != null) {
            hql.append(" and medi.empresa.cdEmpresa = :cdEmpresa ");
        }

        return hql.toString();
    }

    /**
     * {@inheritDoc}
     */
    public LookupView getView() {
        return new MedidoraView();
    }

    class MedidoraView extends AbstractLookupView {
        public String getColumnName(int column) {
            switch (column) {
                case 0: return DefaultMessages.get("CODIGO");
                case 1: return DefaultMessages.get("DESCRICAO");
                default: return null;
            }
        }

        public int getColumnCount() {
            return 2;
        }

        public Object getValue(Object bean, int col) {
            Object[] medidora = (Object[]) bean;
            // Skips the id: column 0 is cdMedidora and column 1 is nmMaquina.
            return medidora[col + 1];
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.industrial.formulacao.cliente.MedidoraFrm";
        }
    }

    class MedidoraInitializer implements LookupInitializer<Medidora> {
    	@Override
    	public Medidora initialize(Medidora bean) {
    		// Loads the unit of measure association now instead of on first access.
    		Hibernate.initialize(bean.getUnidadeMedida());
    		return bean;
    	}
    }
}

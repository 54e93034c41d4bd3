/*
 * Lookup definition for active Agenciador records. getParameters creates four parameters in a
 * fixed order, and getQuery reads them by index to build the HQL. getParameters must therefore
 * have run before getQuery. AgenciadorView turns each selected row into five columns and
 * translates the type code. The initializer loads the agent's country.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class AgenciadorLookup extends AbstractLookupDefinition<Agenciador> {
	public static final String PARAMETER_ID_PAIS = "idPais";
	public static final String PARAMETER_DM_TIPO_AGENCIADOR = "dmTipoAgenciador";
	
	/**
	 * Created lazily by getParameters; getQuery reads it without a null check.
	 */
	private LookupParameter[] parameters;
	
	public AgenciadorLookup() {
		setInitializer(new AgenciadorInitializer());
	}
	
	@Override
	public Agenciador getBean() {
		return new Agenciador();
	}
	
	@Override
	public String getName() {
		return "agenciador";
	}
	
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			// Index order is relied on by getQuery: 0 identifier, 1 name filter, 2 country id, 3
			// agent type.
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_ID_PAIS);
			parameters[3] = new LookupParameter(PARAMETER_DM_TIPO_AGENCIADOR);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select agen.idAgenciador ");
		hql.append("      ,agen.nmAgenciador ");
		hql.append("      ,agen.dmTipoAgenciador ");
		hql.append("      ,pais.nmPais ");
		hql.append("      ,agen.dmSituacao ");
		hql.append("from Agenciador as agen ");
		// The left join keeps agents that have no country, unless a country id is given below.
		hql.append("left join agen.pais as pais ");
		hql.append("where agen.dmSituacao = 'A' ");
		// The identifier takes precedence; the name filter applies only when no identifier is set.
		if (parameters[0].getValue() != null) {
			hql.append(" and agen.idAgenciador = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and agen.nmAgenciador like :filter ");
		}
		
		// The country and type conditions are added independently and combine with either of the
		// above.
		if (parameters[2].getValue() != null) {
			// Named parameters reuse the constants, so the names bound by callers match the HQL.
			hql.append(" and pais.idPais = :"+PARAMETER_ID_PAIS+" ");
		}
		
		if (parameters[3].getValue() != null) {
			hql.append(" and agen.dmTipoAgenciador = :"+PARAMETER_DM_TIPO_AGENCIADOR+" ");
		}
 		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new AgenciadorView();
	}
	
	class AgenciadorView extends AbstractLookupView {
		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("TIPO_AGENCIADOR");
			case 3:
				return DefaultMessages.get("PAIS");
			case 4:
				return DefaultMessages.get("SITUACAO");
			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 5;
		}
		
		@Override
		public Object getValue(Object bean, int col) {
			//AGEN.ID_AGENCIADOR, AGEN.NM_AGENCIADOR, AGEN.DM_TIPO_AGENCIADOR, PAIS.NM_PAIS, AGEN.DM_SITUACAO
			Object[] row = (Object[]) bean;
			// Column 2 holds the raw type code, which is replaced by its meaning from the
			// tipoAgenciador domain.
			if (col == 2) {
				return DomainFactory.tipoAgenciador().getDomainOption(row[col]).getMeaning();
			}
			
			// The other view columns map one-to-one onto the select order given in the comment
			// above.
			return row[col];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.AgenciadorFrm";
		}
	}
	
	class AgenciadorInitializer implements LookupInitializer<Agenciador> {
		@Override
		public Agenciador initialize(Agenciador bean) {
			// Loads the country, which may be lazy, before the bean is handed back.
			Hibernate.initialize(bean.getPais());
			return bean;
		}
	}

}

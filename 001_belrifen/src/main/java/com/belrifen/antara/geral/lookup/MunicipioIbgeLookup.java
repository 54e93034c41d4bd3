/*
 * Builds an HQL query that lists IBGE municipalities with their state name, and describes how a
 * lookup screen shows the result rows. getParameters creates the three parameters once, and
 * getQuery reads their values by position, so getParameters must run before getQuery. Until then
 * parameters is null. The view reads each row as an Object array in select order. The initializer
 * is created on first request and then reused.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

/**
 * Lookup de {@link MunicipioIbge}.
 */
public class MunicipioIbgeLookup extends AbstractLookupDefinition<MunicipioIbge> {

	/**
	 * Name of the third parameter. Its value is bound to :estado and compared with like against
	 * the state code.
	 */
	public static final String PARAMETER_ESTADO = "estado"; 
	
	private LookupParameter[] parameters;
	
	private LookupInitializer<MunicipioIbge> municipioIbgeInitializer;
	
	/**
	 * @see com.belrifen.lookup.AbstractLookupDefinition#getBean()
	 */
	@Override
	public MunicipioIbge getBean() {
		return new MunicipioIbge();
	}
	
	/**
	 * @see com.belrifen.lookup.AbstractLookupDefinition#getInitializer()
	 */
	@Override
	public LookupInitializer<MunicipioIbge> getInitializer() {
		if (municipioIbgeInitializer == null)
			municipioIbgeInitializer = new MunicipioIbgeInitializer();
		return municipioIbgeInitializer;
	}
	
	public String getName() {
		return "municipioIbge";
	}
	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// getQuery depends on these positions: index 0 is the identifier, 1 is the filter and
			// 2 is the state.
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_ESTADO);
		}
		return parameters;
	}	
	
	public String getQuery() {
		StringBuilder hql = new StringBuilder(" select muib.idMunicipioIbge, muib.cdMunicipioIbge, muib.nmMunicipioIbge, esta.nmEstadoIbge ");
		hql.append(" from MunicipioIbge as muib ");
		hql.append(" inner join muib.estadoIbge as esta ");
		// The always-true condition lets every optional clause below start with "and".
		hql.append(" where 1 = 1 ");
		
		// An identifier takes priority over the filter, so when both are set only the id
		// comparison is added. The state condition is added whether or not either of them is set.
		if (parameters[0].getValue() != null) {
			hql.append(" and muib.idMunicipioIbge = :identifier ");
		} else if (parameters[1].getValue() != null) {
			// Only the stored name is upper-cased, so the filter value is compared in whatever
			// case it is given.
			hql.append(" and upper(muib.nmMunicipioIbge) like :filter ");
		}
		
		if (parameters[2].getValue() != null) {
			hql.append(" and esta.cdEstadoIbge like :estado ");
		}
		
		
		return hql.toString();
	}
	
	public LookupView getView() {
		return new MunicipioIbgeView();
	}
	
	/**
	 * @see com.belrifen.lookup.AbstractLookupView
	 */
	class MunicipioIbgeView extends AbstractLookupView {		
		public String getColumnName(int column) {
			switch (column) {
				case 0: return DefaultMessages.get("CODIGO");
				case 1: return DefaultMessages.get("CODIGO_MUNICIPIO");
				case 2: return DefaultMessages.get("DESCRICAO");
				case 3: return DefaultMessages.get("ESTADO");
			}
			return null;
		}
		
		public int getColumnCount() {
			return 4;
		}
		
		/**
		 * Column indexes match the select order directly. For example, column 3 returns
		 * esta.nmEstadoIbge.
		 */
		public Object getValue(Object element, int col) {
			Object[] row = (Object[])element;
			return row[col];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.MunicipioIbgeFrm";
		}
	}
	
	/**
	 * Inicializador do lookup {@link MunicipioIbgeLookup}.
	 */
	class MunicipioIbgeInitializer implements LookupInitializer<MunicipioIbge> {
		@Override
		public MunicipioIbge initialize(MunicipioIbge bean) {
			Hibernate.initialize(bean);
			return bean;
		}
	}
	
}

/*
 * Defines a lookup over Enquadramento records that shows each record's code and name.
 * getParameters builds its three named parameters once and keeps them in a field. getQuery reads
 * their values by index to assemble an HQL select, so getParameters must already have run on the
 * same instance. The inner view maps each result row to the two displayed columns, and the
 * constructor installs an initializer that forces Hibernate to load the entity.
 */
package com.belrifen.antara.venda.exportacao.lookup;

import com.belrifen.antara.venda.exportacao.domain.Enquadramento;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class EnquadramentoLookup extends AbstractLookupDefinition<Enquadramento> {

	/**
	 * Serves as both the parameter name and the HQL placeholder; when this parameter has a value,
	 * it replaces the default dmSituacao value 'A' in getQuery.
	 */
	public static final String PARAMETER_ATIVO_INATIVO = "ativoInativo";
	
	private LookupParameter[] parameters;
	
	public EnquadramentoLookup() {
		setInitializer(new EnquadramentoInitializer());
	}

	@Override
	public Enquadramento getBean() {
		return new Enquadramento();
	}

	public String getName() {		
		return "enquadramento";
	}
	
	public LookupParameter[] getParameters() {
		// The array is built on the first call and reused afterwards, so values set on these
		// parameter objects are still there for later getQuery calls.
		if(parameters == null){
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");			
			parameters[2] = new LookupParameter(PARAMETER_ATIVO_INATIVO);
		}
		
		return parameters;
	}
	
	public String getQuery() {
		StringBuilder hql = new StringBuilder(" select obj.idEnquadramento, obj.cdEnquadramento, obj.nmEnquadramento ");
		hql.append(" from Enquadramento as obj ");
		// The always-true condition lets every optional clause below start with "and".
		hql.append(" where 1 = 1 ");
		
		// identifier is compared with the code, not the id, and it takes precedence: when both
		// identifier and filter are set, only the code condition is added.
		if(parameters[0].getValue() != null){
			hql.append("and obj.cdEnquadramento = :identifier ");
		} else if(parameters[1].getValue() != null) {
			hql.append("and obj.nmEnquadramento like :filter ");
		}
		
		// For example, with identifier set and ativoInativo null, the query ends "where 1 = 1 and
		// obj.cdEnquadramento = :identifier  and obj.dmSituacao = 'A'".
		if (parameters[2].getValue() != null) {
			hql.append(" and obj.dmSituacao = :ativoInativo ");
		} else {
			hql.append(" and obj.dmSituacao = 'A' ");
		}
		
		return hql.toString();
	}

	public LookupView getView() {
		 return new EnquadramentoView();
	}
	
	class EnquadramentoView extends AbstractLookupView {

		public String getColumnName(int column) {
			switch (column) {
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

		public Object getValue(Object bean, int column) {
			Object obj[] = (Object[])bean;
			// Row index 0 holds the id, so shifting by one puts the code in column 0 and the name
			// in column 1.
			return obj[column + 1];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.venda.exportacao.cliente.EnquadramentoFrm";
		}
	}
	

	class EnquadramentoInitializer implements LookupInitializer<Enquadramento> {

		public Enquadramento initialize(Enquadramento bean) {
			// Forces Hibernate to load the bean, if it is still an uninitialized proxy, before it
			// is handed back.
			Hibernate.initialize(bean);
			return bean;
		}
	}
		
}

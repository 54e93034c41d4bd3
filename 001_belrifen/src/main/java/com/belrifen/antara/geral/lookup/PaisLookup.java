/*
 * Builds an HQL query listing countries with their currency and economic bloc names, and describes
 * how the lookup view shows them. The constructor installs the initializer, which loads both
 * associations of a bean through Hibernate. getQuery reads the array that getParameters creates on
 * its first call, so getParameters has to be called before it.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

/**
 * Lookup de {@link Pais}.
 */
public class PaisLookup extends AbstractLookupDefinition<Pais> {
	private LookupParameter[] parameters;
	
	public PaisLookup() {
		setInitializer(new PaisInitializer());
	}
	
	@Override
	public Pais getBean() {
		return new Pais();
	}
	
	public String getName() {
		return "pais";
	}
	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");			
		}
		return parameters;
	}	
	  
	public String getQuery() {
		StringBuilder hql = new StringBuilder(" select pais.idPais, pais.cdPais, pais.nmPais, moeda.nmMoeda, blec.nmBlocoEconomico ");
		hql.append(" from Pais as pais ");
		// Left joins keep countries that have no currency or no bloc. For those countries the
		// matching name column comes back null.
		hql.append(" left join pais.moeda as moeda ");
		hql.append(" left join pais.blocoEconomico as blec ");
		hql.append(" where 1=1 ");
		
		// A set identifier matches cdPais exactly and takes precedence over the filter.
		if (parameters[0].getValue() != null) {
			hql.append("and pais.cdPais = :identifier ");
		} else if (parameters[1].getValue() != null) {
			// No upper() is applied here, so the filter pattern is compared as given against the
			// stored name.
			hql.append("and pais.nmPais like :filter ");
		}
		return hql.toString();
	}
	
	public LookupView getView() {
		return new PaisView();
	}
	
	/**
	 * @see AbstractLookupView
	 */
	class PaisView extends AbstractLookupView {
		public String getColumnName(int column) {
			switch (column) {
				case 0: return DefaultMessages.get("CODIGO");
				case 1: return DefaultMessages.get("DESCRICAO");
				case 2: return DefaultMessages.get("MOEDA");
				case 3: return DefaultMessages.get("BLOCO_ECONOMICO");
			}
			return null;
		}
		
		public int getColumnCount() {
			return 4;
		}
		
		/**
		 * Four view columns map onto five selected values by shifting the index by one. For
		 * example, column 3 reads index 4, which is nmBlocoEconomico.
		 */
		public Object getValue(Object bean, int column) {
			Object[] pais = (Object[]) bean;
			// a primeira coluna da consulta (idPais) não é exibida
			return pais[column + 1];            
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.PaisFrm";
		}
	}
	
	class PaisInitializer implements LookupInitializer<Pais> {
		@Override
		public Pais initialize(Pais bean) {
			// Forces Hibernate to load the currency and bloc associations of the bean.
			Hibernate.initialize(bean.getMoeda());
			Hibernate.initialize(bean.getBlocoEconomico());
			return bean;
		}
	}
}

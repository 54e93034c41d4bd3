/*
 * Defines a lookup over TipoContratoCambio records that shows each record's code, name and
 * nmSiglaTipoContrato. getParameters builds three parameters once and caches them in a field, and
 * getQuery reads them by index, so getParameters must be called first. The view drops the selected
 * id and shows the remaining three values. The constructor installs an initializer that makes
 * Hibernate load each returned entity.
 */
package com.belrifen.antara.venda.exportacao.lookup;

import com.belrifen.antara.venda.exportacao.domain.TipoContratoCambio;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoContratoCambioLookup extends AbstractLookupDefinition<TipoContratoCambio> {

	/**
	 * Parameter name and HQL placeholder for the dmSituacao value; when it has no value, getQuery
	 * falls back to 'A'.
	 */
	public static final String PARAMETER_ATIVO_INATIVO = "ativoInativo";
	
	private LookupParameter[] parameters;
	
	public TipoContratoCambioLookup() {
		setInitializer(new TipoContratoCambioInitializer());
	}

	@Override
	public TipoContratoCambio getBean() {
		return new TipoContratoCambio();
	}

	public String getName() {
		return "tipoContratoCambio";
	}
	
	public LookupParameter[] getParameters() {
		// The array is created on the first call only, and the same parameter objects are reused
		// by getQuery.
		if(parameters == null){
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");			
			parameters[2] = new LookupParameter(PARAMETER_ATIVO_INATIVO);
		}
		
		return parameters;
	}
	
	public String getQuery() {
		StringBuilder hql = new StringBuilder(" select obj.idTipoContratoCambio, obj.cdTipoContratoCambio, obj.nmTipoContratoCambio, obj.nmSiglaTipoContrato ");
		hql.append(" from TipoContratoCambio as obj ");
		hql.append(" where 1 = 1 ");
		
		// identifier is compared with cdTipoContratoCambio, and filter is applied only when
		// identifier has no value.
		if(parameters[0].getValue() != null){
			hql.append("and obj.cdTipoContratoCambio = :identifier ");
		} else if(parameters[1].getValue() != null) {
			hql.append("and obj.nmTipoContratoCambio like :filter ");
		}
		
		// For example, with only filter set, the query ends "where 1 = 1 and
		// obj.nmTipoContratoCambio like :filter  and obj.dmSituacao = 'A'".
		if (parameters[2].getValue() != null) {
			hql.append(" and obj.dmSituacao = :ativoInativo ");
		} else {
			hql.append(" and obj.dmSituacao = 'A' ");
		}
		
		return hql.toString();
	}

	public LookupView getView() {
		 return new TipoContratoCambioView();
	}
	
	class TipoContratoCambioView extends AbstractLookupView {

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("SIGLA");
			default:
				return null;
			}
		}

		public int getColumnCount() {			
			return 3;
		}

		public Object getValue(Object bean, int column) {
			Object obj[] = (Object[])bean;
			// Skipping the id at index 0 maps columns 0, 1 and 2 to code, name and
			// nmSiglaTipoContrato.
			return obj[column + 1];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.venda.exportacao.cliente.TipoContratoCambioFrm";
		}
		
	}

	class TipoContratoCambioInitializer implements LookupInitializer<TipoContratoCambio> {

		public TipoContratoCambio initialize(TipoContratoCambio bean) {
			// Loads the bean through Hibernate if it is an uninitialized proxy, then returns that
			// same object.
			Hibernate.initialize(bean);
			return bean;
		}
	}
		
}

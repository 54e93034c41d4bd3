/*
 * Defines a lookup over TipoMovContratoCambio records that shows code, name and the
 * dmDebitoCredito value. getParameters caches four parameters in a field, and getQuery reads them
 * by index to build the HQL, so getParameters must have run first. The dmSituacao condition is
 * always present and falls back to 'A', while the debit/credit condition appears only when its
 * parameter has a value. The constructor installs an initializer that makes Hibernate load each
 * returned entity.
 */
package com.belrifen.antara.venda.exportacao.lookup;

import com.belrifen.antara.venda.exportacao.domain.TipoMovContratoCambio;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoMovContratoCambioLookup extends AbstractLookupDefinition<TipoMovContratoCambio> {

	public static final String PARAMETER_ATIVO_INATIVO = "ativoInativo";
	/**
	 * Optional parameter compared with dmDebitoCredito. When it is unset, no debit/credit
	 * condition is added at all, unlike ativoInativo, which falls back to 'A'.
	 */
	public static final String PARAMETER_DEBITO_CREDITO = "debitoCredito";
	
	private LookupParameter[] parameters;
	
	public TipoMovContratoCambioLookup() {
		setInitializer(new TipoMovContratoCambioInitializer());
	}

	@Override
	public TipoMovContratoCambio getBean() {
		return new TipoMovContratoCambio();
	}

	public String getName() {
		return "tipoMovContratoCambio";
	}
	
	public LookupParameter[] getParameters() {
		if(parameters == null){
			// getQuery depends on this order: 0 identifier, 1 filter, 2 ativoInativo, 3
			// debitoCredito.
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");			
			parameters[2] = new LookupParameter(PARAMETER_ATIVO_INATIVO);
			parameters[3] = new LookupParameter(PARAMETER_DEBITO_CREDITO);
		}
		
		return parameters;
	}
	
	public String getQuery() {
		StringBuilder hql = new StringBuilder(" select obj.idTipoMovContratoCambio, obj.cdTipoMovContratoCambio, obj.nmTipoMovContratoCambio, obj.dmDebitoCredito ");
		hql.append(" from TipoMovContratoCambio as obj ");
		hql.append(" where 1 = 1 ");
		
		// identifier matches the code, not the id, and filter is used only when identifier is
		// null.
		if(parameters[0].getValue() != null){
			hql.append("and obj.cdTipoMovContratoCambio = :identifier ");
		} else if(parameters[1].getValue() != null) {
			hql.append("and obj.nmTipoMovContratoCambio like :filter ");
		}
		
		// Exactly one dmSituacao condition is always appended, either with the bound value or with
		// the literal 'A'.
		if (parameters[2].getValue() != null) {
			hql.append(" and obj.dmSituacao = :ativoInativo ");
		} else {
			hql.append(" and obj.dmSituacao = 'A' ");
		}
		
		// For example, with only debitoCredito set, the query ends "and obj.dmSituacao = 'A'  and
		// obj.dmDebitoCredito = :debitoCredito".
		if (parameters[3].getValue() != null) {
			hql.append(" and obj.dmDebitoCredito = :debitoCredito ");
		}
		
		return hql.toString();
	}

	public LookupView getView() {
		 return new TipoMovContratoCambioView();
	}
	
	class TipoMovContratoCambioView extends AbstractLookupView {

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("DEBITO_CREDITO");
			default:
				return null;
			}
		}

		public int getColumnCount() {			
			return 3;
		}

		public Object getValue(Object bean, int column) {
			Object obj[] = (Object[])bean;
			// The shift by one skips the id, so columns 0, 1 and 2 show code, name and
			// dmDebitoCredito, the last under the DEBITO_CREDITO header.
			return obj[column + 1];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.venda.exportacao.cliente.TipoMovContratoCambioFrm";
		}
		
	}

	class TipoMovContratoCambioInitializer implements LookupInitializer<TipoMovContratoCambio> {

		public TipoMovContratoCambio initialize(TipoMovContratoCambio bean) {
			// Forces Hibernate to load the bean if it is a proxy, then returns that same object.
			Hibernate.initialize(bean);
			return bean;
		}
	}
		
}

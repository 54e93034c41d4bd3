/*
 * Defines the lookup named mlcCriterioRateio over active MlcCriterioRateio records. getParameters
 * lazily creates the identifier and filter parameters once and reuses them. getQuery reads their
 * values to build an HQL select of id, code, name and type. The inner view shows the last three as
 * columns, turning the type into its domain meaning, and the initializer loads the chosen bean
 * through Hibernate.
 */
package com.belrifen.antara.contabil.mlc.lookup;

import com.belrifen.antara.contabil.mlc.domain.MlcCriterioRateio;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MlcCriterioRateioLookup extends AbstractLookupDefinition<MlcCriterioRateio> {
	
	private LookupParameter[] parameters;
	
	public MlcCriterioRateioLookup() {
		setInitializer(new MlcCriterioRateioInitializer());
	}
	
	@Override
	public MlcCriterioRateio getBean() {
		return new MlcCriterioRateio();
	}

	public String getName() {
		return "mlcCriterioRateio";
	}

	/**
	 * getQuery indexes this array, so getParameters must run before getQuery. The same instances
	 * carry the parameter values between calls.
	 */
	public LookupParameter[] getParameters() {
		if ( parameters == null ) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder(" select obj.idMlcCriterioRateio, obj.cdMlcCriterioRateio, obj.nmMlcCriterioRateio, obj.dmMlcTipoCriterioRateio ");
		hql.append(" from MlcCriterioRateio as obj ");
		hql.append(" where obj.dmSituacao = 'A' ");
		// An identifier value takes precedence: when both are set, only the exact code match
		// applies and the filter is ignored.
		if (parameters[0].getValue() != null) {
			hql.append("and obj.cdMlcCriterioRateio = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append("and obj.nmMlcCriterioRateio like :filter ");
		}
		
		return hql.toString();
	}

	public LookupView getView() {
		return new MlcCriterioRateioView();
	}
	
	class MlcCriterioRateioView extends AbstractLookupView {
		
		/* (non-Javadoc)
		 * @see com.belrifen.lookup.AbstractLookupView#getColumnName(int)
		 */
		public String getColumnName(int column) {
			switch (column) {
				case 0 :
					return DefaultMessages.get("CODIGO");
				case 1 :
					return DefaultMessages.get("DESCRICAO");
				case 2 :
					return DefaultMessages.get("TIPO_CRITERIO");
				default:
					return null;
			}
		}
		
		/* (non-Javadoc)
		 * @see com.belrifen.lookup.AbstractLookupView#getColumnCount()
		 */
		public int getColumnCount() {
			return 3;
		}
		
		/* (non-Javadoc)
		 * @see com.belrifen.lookup.AbstractLookupView#getValue(java.lang.Object, int)
		 */
		public Object getValue(Object bean, int column) {
			// Row layout follows the select: index 0 is the hidden id, so view column n reads
			// obj[n+1]. The exception is column 2, which maps the raw type in obj[3] through
			// DomainFactory.tipoCriterioRateio to its displayed meaning.
			Object[] obj = (Object[]) bean;
			if ( column == 2 ) {
				return DomainFactory.tipoCriterioRateio().getDomainOption(obj[3]).getMeaning();
			} else {
				return obj[column+1];
			}
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.mlc.cliente.MlcCriterioRateioFrm";
		}
	}
	
	class MlcCriterioRateioInitializer implements LookupInitializer<MlcCriterioRateio> {

		@Override
		public MlcCriterioRateio initialize(
				MlcCriterioRateio bean) {
			Hibernate.initialize(bean);
			return bean;
		}
	}
}

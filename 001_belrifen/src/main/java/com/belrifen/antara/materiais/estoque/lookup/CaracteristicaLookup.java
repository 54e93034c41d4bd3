/*
 * Looks up characteristics by code and name. getParameters lazily creates three named parameters,
 * and getQuery builds HQL whose where clause grows with whichever of them carry a value. The inner
 * view shows the two selected fields of each Object[] row as code and description. getParameters
 * has to be called before getQuery, which indexes the array directly. The initializer set in the
 * constructor loads each result's parent characteristic.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class CaracteristicaLookup extends AbstractLookupDefinition<Caracteristica> {

	public Caracteristica getBean() {
		return new Caracteristica();
	}
	
	public CaracteristicaLookup() {
		setInitializer(new CaracteristicaLookupInitializer());
	}
	
	public static final String PARAMETER_IDS = "idsCaracteristicas";
	
	public String getName() {
		return "caracteristica";
	}

	private LookupParameter[] parameters;
	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_IDS);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select cara.idCaracteristica ");
		hql.append("       ,cara.nmCaracteristica ");
		hql.append(" from Caracteristica as cara ");
		hql.append(" left join cara.caracteristicaPai as capa ");
		// The 1 = 1 term lets every later condition start with "and", whatever combination of
		// parameters is present.
		hql.append(" where 1 = 1 ");
		// An exact identifier takes precedence: the like filter is added only when no identifier
		// is set. The filter pattern is used as given, so any wildcards must already be in its
		// value.
		if (parameters[0].getValue() != null) {
			hql.append(" and cara.idCaracteristica = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and cara.nmCaracteristica like :filter ");
		} 
		// The id list narrows either of the above. With only the list set, every characteristic
		// whose id is in it is returned, ordered by name.
		if (parameters[2].getValue() != null){
			hql.append(" and cara.idCaracteristica in (:idsCaracteristicas) ");
		}
		hql.append("order by cara.nmCaracteristica ");
		return hql.toString();
	}
	
	class CaracteristicaLookupInitializer implements LookupInitializer<Caracteristica> {

		public Caracteristica initialize(Caracteristica p) {
			// Forces the lazy parent to load so it can be read from the returned bean.
			Hibernate.initialize(p.getCaracteristicaPai());
			return p;
		}

	}

	public LookupView getView() {
		return new CaracteristicaView();
	}
	
	class CaracteristicaView extends AbstractLookupView {

		public int getWidth() {
			return 400;
		}

		public int getColumnWidth(int i) {
			// Index 0 gets 100 and index 1 gets 300, together matching the 400 from getWidth. Any
			// other index throws.
			int[] columnWidth = { 100, 300};
			return columnWidth[i];
		}

		public String getColumnName(int i) {
			switch (i) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			}
			return null;
		}

		public int getColumnCount() {
			return 2;
		}

		public Object getValue(Object bean, int col) {
			// The select returns exactly id and name, so col indexes the row directly.
			Object[] row = (Object[]) bean;
			return row[col];
		}

		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.estoque.cliente.CaracteristicaFrm";
		}
	}	

}

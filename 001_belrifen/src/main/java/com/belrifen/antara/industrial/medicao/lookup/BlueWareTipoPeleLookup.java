/*
 * Defines a lookup over BlueWareTipoPele records, shown as code and name. Callers fill identifier
 * or filter in the array that getParameters creates once and keeps. getQuery reads those entries
 * and adds at most one condition. Each row is an Object[] of id, code and name, of which the view
 * shows the last two.
 */
package com.belrifen.antara.industrial.medicao.lookup;

import com.belrifen.antara.materiais.estoque.domain.BlueWareTipoPele;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class BlueWareTipoPeleLookup extends AbstractLookupDefinition<BlueWareTipoPele> {

	private LookupInitializer<BlueWareTipoPele> blueWareTipoPeleInitializer;	 
	
	private LookupParameter[] parameters;

	public BlueWareTipoPeleLookup() {
		// Each search returns no more than 100 rows.
		this.setMaxResults(100);
	}

	@Override
	public BlueWareTipoPele getBean() {
		return new BlueWareTipoPele();
	}

	@Override
	public LookupInitializer<BlueWareTipoPele> getInitializer() {
		// First call creates the initializer; every later call reuses it.
		if (blueWareTipoPeleInitializer == null) {
			blueWareTipoPeleInitializer = new BlueWareTipoPeleLookUpInitializer();
		}
		return blueWareTipoPeleInitializer;
	}

	public String getName() {
		return "blueWareTipoPele";
	}

	public LookupParameter[] getParameters() {
		if (this.parameters == null) {
			// Stored after the first call, so one set of entries is shared by callers and
			// getQuery.
			this.parameters = new LookupParameter[2];
			this.parameters[0] = new LookupParameter("identifier", false);
			this.parameters[1] = new LookupParameter("filter", false);
		}
		return this.parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select bean.idBlueWareTipoPele ");
		hql.append("      ,bean.cdBlueWareTipoPele ");
		hql.append("      ,bean.nmBlueWareTipoPele ");
		hql.append("from BlueWareTipoPele as bean ");
		hql.append("where 1=1 ");

		// Precondition: getParameters has been called, or the array is null here. An exact code
		// match takes priority; the name filter applies only when no identifier is set, and with
		// neither set all rows come back in code order.
		if (this.parameters[0].getValue() != null) {
			hql.append("and bean.cdBlueWareTipoPele = :identifier ");
		} else if (this.parameters[1].getValue() != null) {
			// No wildcards are added, so the like pattern is exactly the filter value.
			hql.append("and bean.nmBlueWareTipoPele like :filter ");
		}

		hql.append("order by bean.cdBlueWareTipoPele ");
		return hql.toString();
	}

	public LookupView getView() {
		return new BlueWareTipoPeleView();
	}

	class BlueWareTipoPeleView extends AbstractLookupView {

		public int getWidth() {
			return 400;
		}

		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = {50, 250};
			// Two widths, 50 for code and 250 for name, indexed by view column 0 or 1.
			return columnWidth[column];
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			switch (column) {			
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
			}
			// Unknown column indexes get no header.
			return null;
		}

		public Object getValue(Object bean, int column) {
			// Each row is the Object[] of the select; the id selected first is skipped, so
			// column indexes refer to the code and name fields.
			Object[] result = (Object[]) bean;
			return result[column + 1];
		}

		public boolean isFilterRequired() {
			return false;
		}

		public boolean canAddNewRecords() {
			return false;
		}
	}

	class BlueWareTipoPeleLookUpInitializer implements LookupInitializer<BlueWareTipoPele> {
		@Override
		public BlueWareTipoPele initialize(BlueWareTipoPele value) {
			// Loads the entity through Hibernate if it is still a lazy proxy, then returns it
			// unchanged.
			Hibernate.initialize(value);
			return value;
		}
	}
}

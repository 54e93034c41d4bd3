/*
 * Defines a lookup over BlueWarePainel records, shown as code and name. getParameters creates and
 * keeps the identifier and filter entries that callers fill in. getQuery reads those entries to
 * add at most one where condition. Rows come back as Object[] of id, code and name, and the nested
 * view shows code and name.
 */
package com.belrifen.antara.industrial.medicao.lookup;

import com.belrifen.antara.materiais.estoque.domain.BlueWarePainel;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class BlueWarePainelLookup extends AbstractLookupDefinition<BlueWarePainel> {

	private LookupInitializer<BlueWarePainel> blueWarePainelInitializer;	 
	
	private LookupParameter[] parameters;

	public BlueWarePainelLookup() {
		// Searches stop at 100 rows.
		this.setMaxResults(100);
	}

	@Override
	public BlueWarePainel getBean() {
		return new BlueWarePainel();
	}

	@Override
	public LookupInitializer<BlueWarePainel> getInitializer() {
		// Created lazily once, then shared by every later call.
		if (blueWarePainelInitializer == null) {
			blueWarePainelInitializer = new BlueWarePainelLookUpInitializer();
		}
		return blueWarePainelInitializer;
	}

	public String getName() {
		return "blueWarePainel";
	}

	public LookupParameter[] getParameters() {
		if (this.parameters == null) {
			// Kept after the first build, so values set here reach getQuery unchanged.
			this.parameters = new LookupParameter[2];
			this.parameters[0] = new LookupParameter("identifier", false);
			this.parameters[1] = new LookupParameter("filter", false);
		}
		return this.parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select bean.idBlueWarePainel ");
		hql.append("      ,bean.cdBlueWarePainel ");
		hql.append("      ,bean.nmBlueWarePainel ");
		hql.append("from BlueWarePainel as bean ");
		hql.append("where 1=1 ");

		// Needs getParameters to have run, since the array is read directly. With an identifier
		// only the exact code is matched and the filter is ignored; with only a filter the name is
		// matched; with neither, every row is returned.
		if (this.parameters[0].getValue() != null) {
			hql.append("and bean.cdBlueWarePainel = :identifier ");
		} else if (this.parameters[1].getValue() != null) {
			// The filter is bound as is, so wildcards must be part of the value.
			hql.append("and bean.nmBlueWarePainel like :filter ");
		}

		hql.append("order by bean.cdBlueWarePainel ");
		return hql.toString();
	}

	public LookupView getView() {
		return new BlueWarePainelView();
	}

	class BlueWarePainelView extends AbstractLookupView {

		public int getWidth() {
			return 400;
		}

		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = {50, 250};
			// Valid for column 0 or 1 only: 50 for code, 250 for name, inside the 400 total.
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
			// Any other column index gets a null header.
			return null;
		}

		public Object getValue(Object bean, int column) {
			// Each row is the Object[] of the select; view columns skip the id selected first.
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

	class BlueWarePainelLookUpInitializer implements LookupInitializer<BlueWarePainel> {
		@Override
		public BlueWarePainel initialize(BlueWarePainel value) {
			// Ensures a possibly proxied entity is loaded by Hibernate before it is handed back.
			Hibernate.initialize(value);
			return value;
		}
	}
}

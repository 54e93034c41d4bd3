/*
 * Defines a lookup over BlueWareAmaciamento records, listed as code and name in two columns.
 * Callers take the array from getParameters, set identifier or filter on its entries, then call
 * getQuery, which reads those same entries to build the HQL. Each result row is an Object[] of id,
 * code and name, which the nested view reads.
 */
package com.belrifen.antara.industrial.medicao.lookup;

import com.belrifen.antara.materiais.estoque.domain.BlueWareAmaciamento;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class BlueWareAmaciamentoLookup extends AbstractLookupDefinition<BlueWareAmaciamento> {

	private LookupInitializer<BlueWareAmaciamento> blueWareAmaciamentoInitializer;	 
	
	private LookupParameter[] parameters;

	public BlueWareAmaciamentoLookup() {
		// Caps each search at 100 rows through the inherited setting.
		this.setMaxResults(100);
	}

	@Override
	public BlueWareAmaciamento getBean() {
		return new BlueWareAmaciamento();
	}

	@Override
	public LookupInitializer<BlueWareAmaciamento> getInitializer() {
		// Created on the first request and reused for every later call.
		if (blueWareAmaciamentoInitializer == null) {
			blueWareAmaciamentoInitializer = new BlueWareAmaciamentoLookUpInitializer();
		}
		return blueWareAmaciamentoInitializer;
	}

	public String getName() {
		return "blueWareAmaciamento";
	}

	public LookupParameter[] getParameters() {
		// Built once and kept, so values set on these entries persist and getQuery later sees the
		// same objects.
		if (this.parameters == null) {
			this.parameters = new LookupParameter[2];
			this.parameters[0] = new LookupParameter("identifier", false);
			this.parameters[1] = new LookupParameter("filter", false);
		}
		return this.parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select bean.idBlueWareAmaciamento ");
		hql.append("      ,bean.cdBlueWareAmaciamento ");
		hql.append("      ,bean.nmBlueWareAmaciamento ");
		hql.append("from BlueWareAmaciamento as bean ");
		hql.append("where 1=1 ");

		// Reads the stored array directly, so getParameters must have run first. An identifier
		// beats a filter: with both set only the exact code match is added, and with neither every
		// row is listed in code order.
		if (this.parameters[0].getValue() != null) {
			hql.append("and bean.cdBlueWareAmaciamento = :identifier ");
		} else if (this.parameters[1].getValue() != null) {
			// The filter is bound as given, so any wildcards for the like match must already be in
			// its value.
			hql.append("and bean.nmBlueWareAmaciamento like :filter ");
		}

		hql.append("order by bean.cdBlueWareAmaciamento ");
		return hql.toString();
	}

	public LookupView getView() {
		return new BlueWareAmaciamentoView();
	}

	class BlueWareAmaciamentoView extends AbstractLookupView {

		public int getWidth() {
			return 400;
		}

		@Override
		public int getColumnWidth(int column) {
			// Indexed by view column, so only 0 and 1 are valid; 50 plus 250 fills 300 of the 400
			// from getWidth.
			int[] columnWidth = {50, 250};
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
			// Any column other than 0 or 1 gets no header.
			return null;
		}

		public Object getValue(Object bean, int column) {
			// Each row is the Object[] of the select; view columns skip the id selected first, so
			// they refer to the selected fields offset by one.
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

	class BlueWareAmaciamentoLookUpInitializer implements LookupInitializer<BlueWareAmaciamento> {
		@Override
		public BlueWareAmaciamento initialize(BlueWareAmaciamento value) {
			// Forces Hibernate to load the entity if it is still a lazy proxy, so its fields can
			// be read outside the session.
			Hibernate.initialize(value);
			return value;
		}
	}
}

/*
 * Defines a lookup over BlueWareClassificacao records, shown as a code column and a name column.
 * The parameter array from getParameters is the shared state: callers fill identifier or filter
 * there, and getQuery reads the same entries to choose its where clause. Query rows are Object[]
 * of id, code and name, and the nested view shows the last two.
 */
package com.belrifen.antara.industrial.medicao.lookup;

import com.belrifen.antara.materiais.estoque.domain.BlueWareClassificacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class BlueWareClassificacaoLookup extends AbstractLookupDefinition<BlueWareClassificacao> {

	private LookupInitializer<BlueWareClassificacao> blueWareClassificacaoInitializer;	 
	
	private LookupParameter[] parameters;

	public BlueWareClassificacaoLookup() {
		// Limits any search to 100 rows via the inherited setter.
		this.setMaxResults(100);
	}

	@Override
	public BlueWareClassificacao getBean() {
		return new BlueWareClassificacao();
	}

	@Override
	public LookupInitializer<BlueWareClassificacao> getInitializer() {
		// Lazy creation: the first call builds the initializer, later calls return that same
		// instance.
		if (blueWareClassificacaoInitializer == null) {
			blueWareClassificacaoInitializer = new BlueWareClassificacaoLookUpInitializer();
		}
		return blueWareClassificacaoInitializer;
	}

	public String getName() {
		return "blueWareClassificacao";
	}

	public LookupParameter[] getParameters() {
		if (this.parameters == null) {
			// Entries are created once and kept, so a value set by a caller is still there when
			// getQuery runs.
			this.parameters = new LookupParameter[2];
			this.parameters[0] = new LookupParameter("identifier", false);
			this.parameters[1] = new LookupParameter("filter", false);
		}
		return this.parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select bean.idBlueWareClassificacao ");
		hql.append("      ,bean.cdBlueWareClassificacao ");
		hql.append("      ,bean.nmBlueWareClassificacao ");
		hql.append("from BlueWareClassificacao as bean ");
		hql.append("where 1=1 ");

		// getQuery uses the stored array without a null check, so getParameters must be called
		// first. Only one condition is ever added: an exact code match when identifier is set,
		// otherwise a name match when filter is set, otherwise none.
		if (this.parameters[0].getValue() != null) {
			hql.append("and bean.cdBlueWareClassificacao = :identifier ");
		} else if (this.parameters[1].getValue() != null) {
			// The like pattern is whatever the filter holds; no wildcards are added here.
			hql.append("and bean.nmBlueWareClassificacao like :filter ");
		}

		// Rows always come back sorted by code, whichever condition was added.
		hql.append("order by bean.cdBlueWareClassificacao ");
		return hql.toString();
	}

	public LookupView getView() {
		return new BlueWareClassificacaoView();
	}

	class BlueWareClassificacaoView extends AbstractLookupView {

		public int getWidth() {
			return 400;
		}

		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = {50, 250};
			// Two widths for the two columns; 50 and 250 sum to 300, within the width of 400.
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
			// Column indexes beyond 0 and 1 have no name.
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

	class BlueWareClassificacaoLookUpInitializer implements LookupInitializer<BlueWareClassificacao> {
		@Override
		public BlueWareClassificacao initialize(BlueWareClassificacao value) {
			// Loads the entity behind a possible Hibernate proxy so it can be used after the
			// session closes, then returns the same object.
			Hibernate.initialize(value);
			return value;
		}
	}
}

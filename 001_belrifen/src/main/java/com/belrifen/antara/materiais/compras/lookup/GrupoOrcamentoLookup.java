/*
 * Defines a lookup over GrupoOrcamento records, searched by id or by name, with no company
 * parameter. getQuery builds HQL from the two lazily created parameters, so getParameters must be
 * called first. The query returns id, code, name and year ordered by id, and GrupoProdutoView
 * shows those four fields as four columns in the same order.
 */
package com.belrifen.antara.materiais.compras.lookup;

import com.belrifen.antara.materiais.compras.domain.GrupoOrcamento;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class GrupoOrcamentoLookup extends AbstractLookupDefinition<GrupoOrcamento>{

	private LookupParameter[] parameters;

	@Override
	public GrupoOrcamento getBean() {
		
		return new GrupoOrcamento();
	}

	@Override
	public String getName() {
		
		return "grupoOrcamento";
	}

	@Override
	public LookupParameter[] getParameters() {
		
		if (parameters == null) {
			
			parameters = new LookupParameter[2];
			
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		
		return parameters;
	}

	@Override
	public String getQuery() {

		StringBuffer hql = new StringBuffer();
		
		hql.append(" select  gror.idGrupoOrcamento ");
		hql.append("        ,gror.cdGrupoOrcamento ");
		hql.append("        ,gror.nmGrupoOrcamento ");
		hql.append("        ,gror.nrAno ");
		hql.append(" from GrupoOrcamento as gror");
		hql.append(" where 1 = 1");
		
		// At most one of the two conditions is added; identifier takes precedence when both have
		// values.
		if (parameters[0].getValue() != null) {
			hql.append(" and gror.idGrupoOrcamento = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and gror.nmGrupoOrcamento like :filter ");
		}
		
		hql.append(" order by gror.idGrupoOrcamento ");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		
		return new GrupoProdutoView();
	}

	public class GrupoProdutoView extends AbstractLookupView {
		
		@Override
		public int getWidth() {
			
			return 600;
		}
		
		@Override
		public int getColumnWidth(int column) {
			
			// Widths 5, 50, 250 and 20 sum to 325, inside the 600 width; each index matches a
			// selected field.
			int[] columnWidth = new int[] {5,50,250,20};
			
			return columnWidth[column];
		}

		@Override
		public String getColumnName(int index) {
			
			switch (index) {
				case 0: return DefaultMessages.get("CODIGO");
				// Headers for columns 1 and 2 join two message texts with a space.
				case 1: return DefaultMessages.get("CODIGO") + " " + DefaultMessages.get("GRUPO");
				case 2: return DefaultMessages.get("DESCRICAO") + " " + DefaultMessages.get("GRUPO");
				case 3: return DefaultMessages.get("ANO");
				default: return null;
			}
		}

		@Override
		public Object getValue(Object element, int col) {
			Object[] bean = (Object[]) element;
			
			// Column index equals query field index, so column 0 shows idGrupoOrcamento and column
			// 3 nrAno.
			return bean[col];
		}

		@Override
		public int getColumnCount() {
			return 4;
		}		
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.compras.cliente.PressupostoGrupoProdutoFrm";
		}
	}	
}

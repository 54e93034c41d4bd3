/*
 * Looks up active physical tests. getQuery filters by code or name and optionally by test type and
 * group, and the view shows five of the six selected values. The anonymous initializer loads the
 * chosen test's formula and its variables. The view also allows creating a record through the form
 * named by getNewRecordIdentifier.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.TesteFisico;
import com.belrifen.antara.industrial.qualidade.domain.TesteFisicoFormulaVariavel;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TesteFisicoLookup extends AbstractLookupDefinition<TesteFisico> {
	
	public static final String PARAMETER_DM_TIPO_TESTE = "dmTipoTeste";
	public static final String PARAMETER_GRUPO_TESTE = "grupoTeste";
	private LookupParameter[] parameters;

	@Override
	public TesteFisico getBean() {
		 
		return new TesteFisico();
		
	}
	
	@Override
	public String getName() {
		
		return "testeFisico";
		
	}
	
	@Override
	public LookupParameter[] getParameters() {
		
		if(parameters == null) {
			
			parameters = new LookupParameter[4];
			parameters[0] = new IntegerLookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_DM_TIPO_TESTE);
			parameters[3] = new LookupParameter(PARAMETER_GRUPO_TESTE);
			
		}
		
		return parameters;
		
	}

	@Override
	public String getQuery() {
		
		StringBuilder hql = new StringBuilder("");
		hql.append("select tefi.idTesteFisico ");
		hql.append("      ,tefi.cdTesteFisico ");
		hql.append("      ,tefi.dmTipoTeste ");
		hql.append("      ,tefi.nmTesteFisico ");
		hql.append("      ,tefi.vlBase ");
		hql.append("      ,tefi.dmTipoBaseTeste ");
		hql.append("from TesteFisico as tefi ");
		// The left join keeps tests without a group. They drop out only when the grupoTeste
		// parameter is set, since grte.idGrupoTeste is then null for them.
		hql.append("left join tefi.grupoTeste grte ");
		// Only tests whose situation is 'A' are ever listed.
		hql.append("where tefi.dmSituacao = 'A' ");
		// A code match takes precedence, and the name filter is used only when no identifier is
		// set. The type and group filters add to either one.
		if (parameters[0].getValue() != null) {
			hql.append(" and tefi.cdTesteFisico = :identifier ");
		} else if (parameters[1].getValue() !=  null) {
			hql.append(" and tefi.nmTesteFisico like :filter ");
		}
		if (parameters[2].getValue() !=  null) {
			hql.append(" and tefi.dmTipoTeste = :dmTipoTeste ");
		}
		if (parameters[3].getValue() !=  null) {
			hql.append(" and grte.idGrupoTeste = :grupoTeste ");
		}
		hql.append(" order by tefi.cdTesteFisico ");
		return hql.toString();
	}

	public LookupView getView() {
		return new TesteFisicoView();
	}

	class TesteFisicoView extends AbstractLookupView{
		
		public String getColumnName(int column) {
			switch(column) {
				case 0: 
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("TIPO");
				case 2:
					return DefaultMessages.get("DESCRICAO");
				case 3:
					return DefaultMessages.get("VALOR_BASE");
				case 4: 
					return DefaultMessages.get("TIPO") + " " + DefaultMessages.get("BASE");
			}
			
			return null;
		}
		
		public int getColumnCount() {
			return 5;
		}
		
		public Object getValue(Object bean, int col) {
			// Skips the id at row[0]. Column 0 is cdTesteFisico, 1 is dmTipoTeste, 2 is
			// nmTesteFisico, 3 is vlBase and 4 is dmTipoBaseTeste, in the order of getColumnName.
			Object row[] = (Object[])bean;
			return row[col + 1];
		}
		
		public int getColumnWidth(int column) {
			// Five widths, one per column, and a larger index throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[] {50, 100, 150, 50,50};
			return columnWidth[column];
		}
		
		public int getWidth() {
			return 500;
		}
		
		public boolean canAddNewRecords() {
			return true; 
		} 
		
		public Object getNewRecordIdentifier() {
			// Fully qualified class name of the form opened to add a record.
			return "com.belrifen.antara.industrial.qualidade.cliente.GrupoTesteFisicoFrm";
		} 
		
	}
	
	public LookupInitializer getInitializer() {
		
		return new LookupInitializer<TesteFisico>() {
			
			@Override
			public TesteFisico initialize(TesteFisico testeFisico) {
				
				// The formula is loaded first. Its variables are loaded only when a formula
				// exists, and a test without one is returned as is.
				Hibernate.initialize(testeFisico.getTesteFisicoFormula());
				
				if (testeFisico.getTesteFisicoFormula() != null) {
					
					for (TesteFisicoFormulaVariavel variavel : testeFisico.getTesteFisicoFormula().getVariaveis()) {
						
						Hibernate.initialize(variavel);
						
					}
					
				}
					
				return testeFisico;
				
			}
			
		};
		
	}
	
}

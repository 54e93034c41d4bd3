/*
 * Builds the HQL and grid layout for picking a sales tariff (TarifaVenda), narrowed by year or
 * observation text and optionally by economic index and company. getParameters lazily creates the
 * four-slot parameter array that getQuery reads by position, so getParameters must run before
 * getQuery. The query returns id, year and observation, and the view hides the id and shows the
 * other two. When an entity is picked, the initializer loads its lazy associations.
 */
package com.belrifen.antara.venda.pedido.lookup;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.pedido.domain.TarifaVenda;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;

/**
 * The parameter slot order (0 identifier, 1 filter, 2 economic index, 3 company) is fixed by
 * getParameters and relied on by index in getQuery.
 */
public class TarifaVendaLookup extends AbstractLookupDefinition<TarifaVenda>  {

	/**
	 * Name of the parameter in slot 2, which holds an IndiceEconomico instance, not an id.
	 */
	public static final String INDICE_ECONOMICO = "indiceEconomico";

	/**
	 * Name of the parameter in slot 3, which holds an Empresa instance.
	 */
	public static final String EMPRESA = "empresa";

	private LookupParameter[] parameters;
	
	public TarifaVendaLookup() {
		this.setInitializer(new TarifaVendaInitializer());
	}
	
	public String getQuery() {
		StringBuilder hql = new StringBuilder("");		
		hql.append("SELECT tave.id ");
		hql.append("     , tave.nrAno ");		
		hql.append("     , tave.txObservacao1 ");
		hql.append("FROM TarifaVenda as tave ");
		hql.append("left join tave.empresa as empr ");
		hql.append("left join tave.indiceEconomico as inec ");
		// "1 = 1" lets every optional condition below start with AND, whichever ones are present.
		hql.append("WHERE 1 = 1 ");
		
		// The identifier is matched against the year, not the id, and it overrides the text
		// filter: with identifier 2020 only "tave.nrAno = :identifier" is added and the filter is
		// ignored.
		if (parameters[0].getValue() != null) {
			hql.append(" AND tave.nrAno = :identifier ");
		} else if(StringUtils.isNotBlank((String) parameters[1].getValue())
				&& !( "%%".equals((String) parameters[1].getValue()))) {
			// Reached only with a non-blank filter other than "%%", which would match everything
			// anyway.
			hql.append(" AND (tave.txObservacao1 like :filter) ");
		}
		
		if (parameters[2].getValue() != null) {
			IndiceEconomico indiceEconomico = (IndiceEconomico)parameters[2].getValue();
			// The index id is written into the HQL as a literal, not bound as a named parameter.
			hql.append(" AND inec.idIndiceEconomico = " + indiceEconomico.getIdIndiceEconomico());
		}
		
		if (parameters[3].getValue() != null) {//parameters[3] -> Instancia do object Empresa.
			Empresa empresa = (Empresa) parameters[3].getValue();
			hql.append(" AND empr.cdEmpresa = " + empresa.getCdEmpresa());
		}
		
		// Newest year first.
		hql.append(" order by tave.nrAno DESC ");		
		
		return hql.toString();
	}

	public String getName() {
		return TarifaVenda.class.getSimpleName();
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			this.parameters = new LookupParameter[4];
			parameters[0] = new IntegerLookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(INDICE_ECONOMICO);
			parameters[3] = new LookupParameter(EMPRESA);//Instancia do object Empresa.
		}
		return parameters;
	}


	public LookupView getView() {
		return new TarifaVendaView();
	}

	/**
	 * Columns map to query positions shifted by one: column 0 shows nrAno (row[1]) and column 1
	 * shows txObservacao1 (row[2]), keeping the id out of the grid.
	 */
	class TarifaVendaView extends AbstractLookupView {

		public int getColumnCount() {
			return 2;
		}

		public Object getValue(Object element, int col) {
			Object[] row = (Object[])element;
			return row[col+1];
		}

		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
			case 0: 
				return DefaultMessages.get("ANO");
				
			case 1: 
				return DefaultMessages.get("TARIFA_VENDA");
			default:
				return null;
			}
		}

		@Override
		public boolean canAddNewRecords() {			
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.venda.pedido.cliente.TarifaVendaFrm";
		}

		@Override
		public int getColumnWidth(int column) {
			// Only columns 0 and 1 have widths; any other index throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[]{15,150};
			return columnWidth[column];
		}

	}

	public TarifaVenda getBean() {
		return new TarifaVenda();
	}
	
	public static class TarifaVendaInitializer implements LookupInitializer<TarifaVenda> {

		/**
		 * Forces loading of company, economic index, unit of measure and the estadoPele detail, so
		 * callers can read them after the session closes.
		 */
		public TarifaVenda initialize(TarifaVenda tarifaVenda) {
			Hibernate.initialize(tarifaVenda.getEmpresa());
			Hibernate.initialize(tarifaVenda.getIndiceEconomico());
			Hibernate.initialize(tarifaVenda.getUnidadeMedida());
			DetalheInitializer.initializeDetalhe(tarifaVenda.getEstadoPele());	
			return tarifaVenda;
		}
	}

}

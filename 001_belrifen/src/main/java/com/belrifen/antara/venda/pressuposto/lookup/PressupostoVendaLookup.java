/*
 * Defines a lookup over sales budgets (PressupostoVenda) for the lookup framework. getParameters
 * builds the three named parameters once. getQuery turns whichever of them hold values into an HQL
 * projection of six fields, and the inner view maps five of those fields onto display columns.
 * When a chosen row becomes a full entity, the inner initializer walks its associations down to
 * client entries and their items so they are loaded. getQuery reads the parameters array by index,
 * so getParameters must have built it first.
 */
package com.belrifen.antara.venda.pressuposto.lookup;

import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.venda.pressuposto.domain.ClientePresVenda;
import com.belrifen.antara.venda.pressuposto.domain.ItemPresVenda;
import com.belrifen.antara.venda.pressuposto.domain.PressupostoVenda;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class PressupostoVendaLookup extends AbstractLookupDefinition<PressupostoVenda> {

	/**
	 * Built lazily by getParameters; getQuery reads positions 0, 1 and 2 by index, so their order
	 * must not change.
	 */
	private LookupParameter[] parameters;
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	private LookupInitializer<PressupostoVenda> pressupostoVendaInitializer;
	
	@Override
	public PressupostoVenda getBean() {
		return new PressupostoVenda();
	}

	@Override
	public LookupInitializer<PressupostoVenda> getInitializer() {
		// One initializer is created on the first call and reused for every later call.
		if (pressupostoVendaInitializer == null) {
			pressupostoVendaInitializer = new PressupostoVendaInitializer();
		}
		return pressupostoVendaInitializer;
	}

	@Override
	public String getName() {
		return "pressupostoVenda";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[] {new LookupParameter("identifier"),
						        new LookupParameter("filter"),
			                    new LookupParameter(PARAMETER_CD_EMPRESA)};
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		
		hql.append("select prve.idPressupostoVenda ");
		hql.append("     , prve.nrAno ");
		hql.append("     , zove.nmZonaVenda ");
		hql.append("     , comp.nmCompanhia ");
		hql.append("     , espe.nmDetalheCaracteristica ");
		hql.append("     , inec.nmIndiceEconomico ");
		hql.append("from PressupostoVenda as prve ");
		hql.append("inner join prve.empresa as empr ");
		hql.append("left join prve.zonaVenda as zove ");
		hql.append("left join prve.estadoPele as espe ");
		hql.append("left join prve.companhia as comp ");
		hql.append("left join prve.indiceEconomico as inec ");
		// The always-true condition lets each optional clause below begin with "and", whatever
		// combination of values is present.
		hql.append("where 1 = 1 ");
		// The year match and the zone-name filter exclude each other: when identifier holds a
		// value, the filter is ignored even if it is set. No wildcard is added around :filter
		// here, so a partial match depends on the bound value carrying its own pattern characters.
		if (parameters[0].getValue() != null) {
			hql.append(" and prve.nrAno = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and zove.nmZonaVenda like :filter ");
		}
		// The company restriction is independent and combines with either branch above; with no
		// company value, rows from every company are returned.
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}

		// Newest year first.
		hql.append(" order by prve.nrAno DESC ");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new PressupostoVendaView();
	}

	class PressupostoVendaView extends AbstractLookupView {

		@Override
		public int getWidth() {
			return 400;
		}

		@Override
		public int getColumnWidth(int column) {
			// Widths for columns 0 to 4; any other index throws ArrayIndexOutOfBoundsException.
			final int[] columnWidth = {50, 100, 100, 100, 100};
			return columnWidth[column];
		}

		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0: return DefaultMessages.get("ANO");
			case 1: return DefaultMessages.get("ZONA_VENDA");
			case 2: return DefaultMessages.get("COMPANHIA");
			case 3: return DefaultMessages.get("ESTADO_PELE");
			case 4: return DefaultMessages.get("INDICE_ECONOMICO");
			default:
				return null;
			}
		}

		@Override
		public Object getValue(Object bean, int col) {
			// Each row is the Object[] from getQuery, whose index 0 is the id. Shifting by one
			// skips it, so column 0 shows nrAno (row[1]) and column 4 shows the economic index
			// name (row[5]).
			Object[] row = (Object[]) bean;
			return row[col + 1];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			// Names the form for new records by its fully qualified class name as a plain string,
			// so renaming or moving that class needs this value updated too.
			return "com.belrifen.antara.venda.pressuposto.cliente.PressupostoVendaFrm";
		}
		
	}
	
	class PressupostoVendaInitializer implements LookupInitializer<PressupostoVenda>{

		@Override
		public PressupostoVenda initialize(PressupostoVenda bean) {
			// Forces the to-one associations and the nested collections to load, so the returned
			// bean can be read without further lazy loading. Detail-type associations go through
			// DetalheInitializer and products through ProdutoInitializer rather than a plain
			// Hibernate.initialize.
			Hibernate.initialize(bean.getEmpresa());
			Hibernate.initialize(bean.getCompanhia());
			Hibernate.initialize(bean.getIndiceEconomico());
			Hibernate.initialize(bean.getZonaVenda());
			DetalheInitializer.initializeDetalhe(bean.getEstadoPele());
			
			// The client list is loaded before iterating. Then each client entry gets its own
			// references and item list loaded, and each item its product, module, size and monthly
			// entries, three levels in all.
			Hibernate.initialize(bean.getClientesPresVendas());
			for (ClientePresVenda clie: bean.getClientesPresVendas()) {
				DetalheInitializer.initializeDetalhe(clie.getAnimalBase());
				DetalheInitializer.initializeDetalhe(clie.getArtigo());
				Hibernate.initialize(clie.getPessoa());
				Hibernate.initialize(clie.getUnidadeMedida());
				Hibernate.initialize(clie.getItensPresVendas());
				for (ItemPresVenda item: clie.getItensPresVendas()) {
					ProdutoInitializer.initialize(item.getProduto());
					DetalheInitializer.initializeDetalhe(item.getModulo());
					DetalheInitializer.initializeDetalhe(item.getTamanho());
					Hibernate.initialize(item.getMesesItensPresVendas());
				}
			}
			return bean;
		}
		
	}
	
}

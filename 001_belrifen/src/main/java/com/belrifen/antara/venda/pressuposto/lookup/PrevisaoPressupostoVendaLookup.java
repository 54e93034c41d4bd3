/*
 * Supplies the lookup framework with sales forecast records (PrevisaoPresVenda). getParameters
 * creates the identifier, filter and company parameters once, and getQuery assembles HQL from the
 * ones that carry values. The inner view shows five of the six selected fields. The inner
 * initializer loads a picked forecast together with its items and each item's classifications.
 * getQuery indexes into the array from getParameters, so that method has to have run before a
 * query is built.
 */
package com.belrifen.antara.venda.pressuposto.lookup;

import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.venda.pressuposto.domain.ClassifPrevPresVenda;
import com.belrifen.antara.venda.pressuposto.domain.ItemPrevisaoPresVenda;
import com.belrifen.antara.venda.pressuposto.domain.PrevisaoPresVenda;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class PrevisaoPressupostoVendaLookup extends AbstractLookupDefinition<PrevisaoPresVenda> {

	/**
	 * Index 0 is the year, 1 the zone-name filter and 2 the company code, matching the checks in
	 * getQuery.
	 */
	private LookupParameter[] parameters;
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	private LookupInitializer<PrevisaoPresVenda> previsaoPresVendaInitializer;
	
	@Override
	public PrevisaoPresVenda getBean() {
		return new PrevisaoPresVenda();
	}

	@Override
	public LookupInitializer<PrevisaoPresVenda> getInitializer() {
		// A single initializer instance, created on demand and kept for the life of this lookup.
		if (previsaoPresVendaInitializer == null) {
			previsaoPresVendaInitializer = new PrevisaoPresVendaInitializer();
		}
		return previsaoPresVendaInitializer;
	}

	@Override
	public String getName() {
		return "previsaoPresVenda";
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
		
		hql.append("select prpv.idPrevisaoPresVenda ");
		hql.append("     , prpv.nrAno ");
		hql.append("     , zove.nmZonaVenda ");
		hql.append("     , comp.nmCompanhia ");
		hql.append("     , espe.nmDetalheCaracteristica ");
		hql.append("     , inec.nmIndiceEconomico ");
		hql.append("from PrevisaoPresVenda as prpv ");
		hql.append("inner join prpv.empresa as empr ");
		hql.append("left join prpv.zonaVenda as zove ");
		hql.append("left join prpv.estadoPele as espe ");
		hql.append("left join prpv.companhia as comp ");
		hql.append("left join prpv.indiceEconomico as inec ");
		// "1 = 1" gives the optional conditions a fixed anchor, so each one can be appended as
		// "and ...".
		hql.append("where 1 = 1 ");
		// Only one of year or zone filter applies, and a year value wins over a filter value. For
		// example, identifier 2023 with filter "SUL%" yields only "prpv.nrAno = :identifier".
		if (parameters[0].getValue() != null) {
			hql.append(" and prpv.nrAno = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and zove.nmZonaVenda like :filter ");
		}
		// Applied in addition to either branch above; left out when no company value is set.
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}

		// Descending year puts the latest forecasts at the top.
		hql.append(" order by prpv.nrAno DESC ");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new PrevisaoPresVendaView();
	}

	class PrevisaoPresVendaView extends AbstractLookupView {

		@Override
		public int getWidth() {
			return 400;
		}

		@Override
		public int getColumnWidth(int column) {
			// One width per column 0 to 4; an index outside that range throws.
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
				// Columns beyond 4 get no header.
				return null;
			}
		}

		@Override
		public Object getValue(Object bean, int col) {
			// Rows arrive as the Object[] projection of getQuery; col + 1 skips the leading id, so
			// col 1 reads row[2], the zone name.
			Object[] row = (Object[]) bean;
			return row[col + 1];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			// The class name that handles new records is held as a string the compiler does not
			// check, so moving or renaming that class means updating it here.
			return "com.belrifen.antara.venda.pressuposto.cliente.PrevisaoPresVendaFrm";
		}
		
	}
	
	class PrevisaoPresVendaInitializer implements LookupInitializer<PrevisaoPresVenda>{

		@Override
		public PrevisaoPresVenda initialize(PrevisaoPresVenda bean) {
			// Loads the forecast's to-one references first, then its item collection. For each
			// item it loads the product, base animal, article, unit and person, then each
			// classification's module and size, so the bean can be read without lazy loading
			// later.
			Hibernate.initialize(bean.getEmpresa());
			Hibernate.initialize(bean.getCompanhia());
			Hibernate.initialize(bean.getIndiceEconomico());
			Hibernate.initialize(bean.getZonaVenda());
			DetalheInitializer.initializeDetalhe(bean.getEstadoPele());
			
			// Initialized before the loop so iteration walks an already loaded collection; an
			// empty list simply skips the item step.
			Hibernate.initialize(bean.getItensPrevisoesPresVendas());
			for (ItemPrevisaoPresVenda item: bean.getItensPrevisoesPresVendas()) {
				ProdutoInitializer.initialize(item.getProduto());
				DetalheInitializer.initializeDetalhe(item.getAnimalBase());
				DetalheInitializer.initializeDetalhe(item.getArtigo());
				Hibernate.initialize(item.getUnidadeMedida());
				Hibernate.initialize(item.getPessoa());
				Hibernate.initialize(item.getClassifPrevPresVendas());
				for (ClassifPrevPresVenda clsf: item.getClassifPrevPresVendas()) {
					DetalheInitializer.initializeDetalhe(clsf.getModulo());
					DetalheInitializer.initializeDetalhe(clsf.getTamanho());
				}
			}
			return bean;
		}
		
	}
}

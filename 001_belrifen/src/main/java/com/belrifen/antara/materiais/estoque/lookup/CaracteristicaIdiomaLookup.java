/*
 * Looks up characteristics paired with their translation in one language, chosen by the language
 * abbreviation. getParameters lazily builds four named parameters, and getQuery reads their values
 * to assemble an HQL select of id, language name, base name and translated name. The inner view
 * turns each returned Object[] row into four display columns. getParameters must run before
 * getQuery, because getQuery reads the parameters array without a null check. The initializer set
 * in the constructor forces loading of each translation's characteristic and that characteristic's
 * parent.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class CaracteristicaIdiomaLookup extends
		AbstractLookupDefinition<Caracteristica> {

	public Caracteristica getBean() {
		return new Caracteristica();
	}
	
	public CaracteristicaIdiomaLookup() {
		setInitializer(new CaracteristicaIdiomaLookupInitializer());
	}
	
	public static final String PARAMETER_IDIOMA = "idioma";
	public static final String PARAMETER_IDS = "idsCaracteristicas";
	
	public String getName() {
		return "caracteristicaIdioma";
	}

	private LookupParameter[] parameters;
	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// getQuery relies on these positions: index 0 is the identifier, 1 the filter and 3
			// the id list. Index 2 is never tested because :idioma appears in every query, so its
			// value must always be bound.
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_IDIOMA);
			parameters[3] = new LookupParameter(PARAMETER_IDS);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select cara.idCaracteristica ");
		hql.append("       ,idio.nmIdioma ");
		hql.append("       ,cara.nmCaracteristica ");
		hql.append("       ,caid.nmCaracteristica ");
		hql.append("from CaracteristicaIdioma as caid ");
		hql.append("inner join caid.caracteristica as cara ");
		hql.append("inner join caid.idioma as idio ");
		hql.append("where idio.nmAbreviacao = :idioma ");
		// The identifier wins over the filter. When both are set, only the exact id condition is
		// added and the like filter is ignored.
		if (parameters[0].getValue() != null) {
			hql.append(" and cara.idCaracteristica = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and cara.nmCaracteristica like :filter ");
		}
		// This condition is independent of the two above and narrows whichever of them applies.
		// Its value is bound as a list inside in (...).
		if(parameters[3].getValue() != null){
			hql.append(" and cara.idCaracteristica in (:idsCaracteristicas) ");
		}
		hql.append("order by cara.nmCaracteristica ");
		return hql.toString();
	}

	public LookupView getView() {
		return new CaracteristicaIdiomaView();
	}
	
	class CaracteristicaIdiomaLookupInitializer implements LookupInitializer<Caracteristica> {

		public Caracteristica initialize(Caracteristica p) {
			// Iterating loads the translations collection. For each entry, the characteristic and
			// its parent are then forced to load from their lazy proxies.
			for (CaracteristicaIdioma bean : p.getCaracteristicasIdiomas()) {
				Hibernate.initialize(bean.getCaracteristica());
				Hibernate.initialize(bean.getCaracteristica().getCaracteristicaPai());
			}
			return p;
		}

	}	
	
	class CaracteristicaIdiomaView extends AbstractLookupView {

		public int getWidth() {
			return 510;
		}

		public int getColumnWidth(int i) {
			// Widths follow the getColumnName order. An index outside 0..3 throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = { 50, 130, 160,	160 };
			return columnWidth[i];
		}

		public String getColumnName(int i) {
			switch (i) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("IDIOMA");
			case 2:
				return DefaultMessages.get("CARACTERISTICA");
			case 3:
				return DefaultMessages.get("TRADUCAO");
			}
			return null;
		}

		public int getColumnCount() {
			return 4;
		}

		public Object getValue(Object bean, int col) {
			// The row is the Object[] of the select, so col maps straight to a select item: 0 id,
			// 1 language name, 2 base name, 3 translation.
			Object[] row = (Object[]) bean;
			return row[col];
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.estoque.cliente.CaracteristicaFrm";
		}		
	}	

}

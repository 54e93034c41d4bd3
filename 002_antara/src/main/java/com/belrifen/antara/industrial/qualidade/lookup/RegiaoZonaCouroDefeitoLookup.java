/*
 * Defines a lookup of defects (DetalheCaracteristica rows) linked to leather zone regions through
 * RegiaoZonaCouroDefeito. getParameters builds three parameters once, and getQuery reads them to
 * select each defect's id, code and name. The results can be narrowed to one region and are
 * ordered by code. The view shows the code and the name, and the initializer passes a chosen
 * defect's parent detail on for initialization.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class RegiaoZonaCouroDefeitoLookup extends AbstractLookupDefinition<DetalheCaracteristica> {
	/**
	 * Slots are identifier, filter and region id. getQuery reads these slots directly, so
	 * getParameters must run first.
	 */
	private LookupParameter[] parameters;
	
	public static final String PARAMETER_ID_REGIAO_ZONA_COURO = "idRegiaoZonaCouro";	
	
	@Override
	public DetalheCaracteristica getBean() {
		return new DetalheCaracteristica();
	}

	@Override
	public String getName() {		
		return "regiaoZonaCouroDetalhe";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_ID_REGIAO_ZONA_COURO);
		}
		
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select defe.idDetalheCaracteristica ");
		hql.append("       ,defe.cdDetalheCaracteristica ");
		hql.append("       ,defe.nmDetalheCaracteristica ");
		hql.append("from RegiaoZonaCouroDefeito as rzcd ");
		hql.append("inner join rzcd.defeito as defe ");
		hql.append("inner join rzcd.regiaoZonaCouro as rezc ");
		
		hql.append("where 1 = 1 ");
		
		// The identifier wins over the filter: when both are set, only the exact code match is
		// applied and the name filter is ignored.
		if (parameters[0].getValue() != null) {
			hql.append(" and defe.cdDetalheCaracteristica = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and defe.nmDetalheCaracteristica like :filter ");
		}
		
		// The region restriction combines with either condition above. Without it, defects of all
		// regions are listed, and a defect linked to two regions yields two rows because nothing
		// removes duplicates.
		if (parameters[2].getValue() != null) {
			hql.append(" and rezc.idRegiaoZonaCouro = :idRegiaoZonaCouro ");	
		}
		 
		// Ordering is by code, the first visible column.
		hql.append(" order by defe.cdDetalheCaracteristica ");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new RegiaoZonaCouroDetalheView();
	}

	class RegiaoZonaCouroDetalheView extends AbstractLookupView {
		
		public int getWidth() {
			return 400;
		}

		public int getColumnWidth(int column) {
			int[] columnWidth = {10, 100};
			return columnWidth[column];
		}

		public int getColumnCount() {
			return 2;
		}
		
		public String getColumnName(int index) {
			switch (index) {
				case 0:		// código
					return DefaultMessages.get("CODIGO");
				case 1:		// defeito
					return DefaultMessages.get("DEFEITO");					
				default:
					return null;
			}
		}
		
		public Object getValue(Object bean, int col) {
			Object[] obj = (Object[])bean;
			// Skips the id at index 0, so column 0 reads the code and column 1 the defect name.
			return obj[col + 1];
		}		
	}

	@Override
	public LookupInitializer<DetalheCaracteristica> getInitializer() {
		// A new initializer is created on each call; it keeps no state between calls.
		return new DetalheCaracteristicaLookupInitializer();
	}


	class DetalheCaracteristicaLookupInitializer implements LookupInitializer<DetalheCaracteristica> {
		
		public DetalheCaracteristica initialize(DetalheCaracteristica detalheCaracteristica) {
			// Only the parent detail is passed to DetalheInitializer, and the same bean is
			// returned.
			DetalheInitializer.initializeDetalhe(detalheCaracteristica.getDetalheCaracteristicaPai());
			return detalheCaracteristica;
		}
	}
	
	
}

/*
 * Defines the lookup for leather zone types (TipoZonaCouro). getParameters builds three parameters
 * once, and getQuery reads them to select id, name and situation, narrowed by company when one is
 * given. The view shows all three selected values and translates the situation through the
 * AtivoInativo domain. The initializer loads only the company of a chosen type.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.qualidade.domain.TipoZonaCouro;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoZonaCouroLookup extends AbstractLookupDefinition<TipoZonaCouro> {
	/**
	 * Slots are identifier, filter and company code. getQuery reads them by index after
	 * getParameters has filled them.
	 */
	private LookupParameter[] parameters;
	
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	
	
	@Override
	public TipoZonaCouro getBean() {
		return new TipoZonaCouro();
	}

	@Override
	public String getName() {
		return "TipoZonaCouro";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter("cdEmpresa");
		}
		
		return parameters;
	}

	
	
	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select tizc.idTipoZonaCouro ");
		hql.append("       ,tizc.nmTipoZonaCouro ");
		hql.append("       ,tizc.dmSituacao ");
		hql.append(" from TipoZonaCouro as tizc ");
		
		hql.append(" where 1 = 1 ");
		
		if (parameters[0].getValue() != null) {
			// Here the identifier is matched against the id itself rather than a code, and it
			// takes precedence over the name filter.
			hql.append(" and tizc.idTipoZonaCouro = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and tizc.nmTipoZonaCouro like :filter ");
		}
		
		if (parameters[2].getValue() != null) {
			hql.append(" and tizc.empresa.cdEmpresa = :cdEmpresa ");
		}
		
		// Ordered by id, which is also the value shown in the first column.
		hql.append(" order by tizc.idTipoZonaCouro ");
		
		return hql.toString();
	}

	
	
	@Override
	public LookupView getView() {
		
		return new TipoZonaCouroView();
	}

	class TipoZonaCouroView extends AbstractLookupView {
		
		public int getWidth() {
			return 400;
		}

		public int getColumnWidth(int column) {
			// Widths for id, name and situation; column must be 0 to 2.
			int[] columnWidth = {10, 100, 10};
			return columnWidth[column];
		}

		public int getColumnCount() {
			return 3;
		}
		
		public String getColumnName(int index) {
			switch (index) {
				case 0:		// código
					return DefaultMessages.get("CODIGO");
				case 1:		// descrição
					return DefaultMessages.get("DESCRICAO");
				case 2:		// situação
					return DefaultMessages.get("SITUACAO");
				default:
					return null;
			}
		}
		
		public Object getValue(Object bean, int col) {
			Object[] obj = (Object[])bean;			
			if (col == 2) {
				// Each row is {id, nmTipoZonaCouro, dmSituacao}, and col indexes it directly
				// because the id is shown as column 0. Column 2 shows the AtivoInativo meaning of
				// the stored situation code.
				return AtivoInativo.ativoInativoDomain().getDomainOption((String) obj[col]).getMeaning();
			} else {
				return obj[col];
			}			
		}
		
		public boolean canAddNewRecords() {			
			return true;
		}
		
		public Object getNewRecordIdentifier() {			
			return "com.belrifen.antara.industrial.qualidade.cliente.TipoZonaCouroFrm";
		}
		
	}

	@Override
	public LookupInitializer<TipoZonaCouro> getInitializer() {
		// A new initializer is created on each call; it keeps no state.
		return new TipoZonaCouroInitializer();
	}
	
	 class TipoZonaCouroInitializer implements LookupInitializer<TipoZonaCouro> {
		public TipoZonaCouro initialize(TipoZonaCouro tipoZonaCouro) {
			// Forces the lazy company reference to load; nothing else on the type is initialized.
			Hibernate.initialize(tipoZonaCouro.getEmpresa());			
			return tipoZonaCouro;
		}
	}
	
}

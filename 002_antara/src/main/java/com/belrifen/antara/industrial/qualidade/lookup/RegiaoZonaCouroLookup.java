/*
 * Defines the lookup for leather zone regions (RegiaoZonaCouro). getParameters builds three
 * parameters once, and getQuery turns their values into an HQL select of id, code, name and
 * situation. The results can be narrowed by company and are ordered by code. The view shows code,
 * name and the meaning of the situation. The initializer loads the defect behind each of a
 * region's defect links.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouro;
import com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouroDefeito;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class RegiaoZonaCouroLookup extends AbstractLookupDefinition<RegiaoZonaCouro> {
	/**
	 * Slots are identifier, filter and company code. getQuery reads them by index and needs
	 * getParameters to have run.
	 */
	private LookupParameter[] parameters;
	
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	
	
	@Override
	public RegiaoZonaCouro getBean() {
		return new RegiaoZonaCouro();
	}

	@Override
	public String getName() {
		return "regiaoZonaCouro";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			// Same literal as PARAMETER_CD_EMPRESA, so callers can set the company through that
			// constant.
			parameters[2] = new LookupParameter("cdEmpresa");
		}
		
		return parameters;
	}

	
	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select rezc.idRegiaoZonaCouro ");
		hql.append("       ,rezc.cdRegiaoZonaCouro ");
		hql.append("       ,rezc.nmRegiaoZonaCouro ");
		hql.append("       ,rezc.dmSituacao ");
		hql.append(" from RegiaoZonaCouro as rezc ");
		
		hql.append(" where 1 = 1 ");
		
		// An exact code match takes precedence; the name filter applies only when no identifier is
		// given.
		if (parameters[0].getValue() != null) {
			hql.append(" and rezc.cdRegiaoZonaCouro = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and rezc.nmRegiaoZonaCouro like :filter ");
		}
		
		if (parameters[2].getValue() != null) {
			// No situation condition is added, so regions of any situation are listed, each
			// showing its situation in the third column.
			hql.append(" and rezc.empresa.cdEmpresa = :cdEmpresa ");
		}
		
		hql.append(" order by rezc.cdRegiaoZonaCouro ");
		
		return hql.toString();
	}

	
	@Override
	public LookupView getView() {
		
		return new RegiaoZonaCouroView();
	}

	class RegiaoZonaCouroView extends AbstractLookupView {
		
		public int getWidth() {
			return 400;
		}

		public int getColumnWidth(int column) {
			// Widths for code, name and situation; column must be 0 to 2.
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
			// Each row holds id, code, name and dmSituacao, and col + 1 skips the id. For the
			// situation column (col 2 reads obj[3]), the stored code is looked up in the
			// AtivoInativo domain and its meaning is shown instead of the raw value.
			if (col == 2) {
				return AtivoInativo.ativoInativoDomain().getDomainOption((String) obj[col + 1]).getMeaning();
			} else {
				return obj[col + 1];
			}			
		}
		
		public boolean canAddNewRecords() {			
			return true;
		}
		
		public Object getNewRecordIdentifier() {			
			return "com.belrifen.antara.industrial.qualidade.cliente.RegiaoZonaCouroFrm";
		}
		
	}

	@Override
	public LookupInitializer<RegiaoZonaCouro> getInitializer() {
		return new RegiaoZonaCouroInitializer();
	}
	
	 class RegiaoZonaCouroInitializer implements LookupInitializer<RegiaoZonaCouro> {
		public RegiaoZonaCouro initialize(RegiaoZonaCouro regiaoZonaCouro) {
			// A null defect collection is skipped. Otherwise, iterating it loads the collection,
			// and each link's defect is then forced to load.
			if (regiaoZonaCouro.getRegioesZonasCourosDefeitos() != null) {
				for (RegiaoZonaCouroDefeito defeito : regiaoZonaCouro.getRegioesZonasCourosDefeitos()) {
					Hibernate.initialize(defeito.getDefeito());
				}
			}		
			return regiaoZonaCouro;
		}
	}
	
}

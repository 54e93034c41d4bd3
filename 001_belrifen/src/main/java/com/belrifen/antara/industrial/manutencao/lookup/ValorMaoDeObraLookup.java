/*
 * Defines the lookup for labour value records. Three lazily created parameters drive an HQL select
 * of id, year, month and note, optionally limited to one company and sorted newest year and month
 * first. The inner view shows year, month and note, skipping the id. getParameters must run before
 * getQuery, which reads the array it fills.
 */
package com.belrifen.antara.industrial.manutencao.lookup;

import com.belrifen.antara.industrial.manutencao.domain.ValorMaoDeObra;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ValorMaoDeObraLookup extends AbstractLookupDefinition<ValorMaoDeObra> {

	/**
	 * Parameter name, also used as the named HQL parameter :cdEmpresa in getQuery.
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	private LookupParameter[] parameters;

	@Override
	public ValorMaoDeObra getBean() {
		return new ValorMaoDeObra();
	}

	@Override
	public String getName() {
		return "valorMaoDeObra";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier", false);
			parameters[1] = new LookupParameter("filter", false);
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA, false);
		}

		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select vamo.idValorMaoDeObra ");
		hql.append("      ,vamo.nrAno ");
		hql.append("      ,vamo.nrMes ");
		hql.append("      ,vamo.txObservacao ");
		hql.append("from ValorMaoDeObra as vamo ");
		hql.append("where 1=1 ");
		// The identifier beats the filter. The filter is matched against month and year turned to
		// text, so one pattern is tried against both: a value matching "3" finds month 3 as well
		// as any year containing a 3.
		if (parameters[0].getValue() != null) {
			hql.append("and vamo.idValorMaoDeObra = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append("and (str(vamo.nrMes) like :filter or str(vamo.nrAno) like :filter) ");
		}
		
		// The company limit is independent of the identifier or filter and combines with either
		// one.
		if (parameters[2].getValue() != null) {
			hql.append("and vamo.empresa.cdEmpresa = :cdEmpresa ");
		}
		
		// Both sorts are descending, so the latest month of the latest year is listed first.
		hql.append("order by vamo.nrAno desc, vamo.nrMes desc ");
		return hql.toString();
	}
	
	@Override
	public LookupView getView() {
		return new ValorMaoDeObraView();
	}
	
	class ValorMaoDeObraView extends AbstractLookupView {

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("ANO");
			case 1:
				return DefaultMessages.get("MES");
			case 2:
				return DefaultMessages.get("OBSERVACAO");
			default:
				return null;
			}
		}

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			// View column n reads row index n+1: column 0 gives nrAno, 1 gives nrMes and 2 gives
			// txObservacao.
			return row[column+1];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.manutencao.cliente.ValorMaoDeObraFrm";
		}
		
		
	}
	
}

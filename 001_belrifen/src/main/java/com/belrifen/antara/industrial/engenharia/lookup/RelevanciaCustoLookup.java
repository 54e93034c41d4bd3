/*
 * Defines the "relevanciaCusto" lookup: two parameters built once by getParameters, a query over
 * RelevanciaCusto narrowed by code or name, and a two-column view of code and name. getQuery reads
 * the parameters field directly, so getParameters must have been called first. Each row is an
 * Object[] of id, code and name, and the view skips the id.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.engenharia.domain.RelevanciaCusto;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class RelevanciaCustoLookup extends AbstractLookupDefinition<RelevanciaCusto> {

	/**
	 * Lazily built; slot 0 is the identifier and slot 1 the filter, matching the indexes getQuery
	 * reads.
	 */
	private LookupParameter[] parameters;
	@Override
	public RelevanciaCusto getBean() {
		return new RelevanciaCusto();
	}

	@Override
	public String getName() {
		return "relevanciaCusto";
	}

	@Override
	public LookupParameter[] getParameters() {
		if(parameters == null){
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select recu.idRelevanciaCusto ");
		hql.append("        , recu.cdRelevanciaCusto ");
		hql.append("        , recu.nmRelevanciaCusto ");
		hql.append(" from RelevanciaCusto as recu ");
		hql.append(" where 1=1 ");
		
		// The identifier matches cdRelevanciaCusto, not the id; when it is set, the filter is
		// ignored.
		if(parameters[0].getValue() != null){
			hql.append(" and recu.cdRelevanciaCusto = :identifier ");
		}else if(parameters[1].getValue() != null){
			hql.append(" and recu.nmRelevanciaCusto like :filter ");
		}
		
		return hql.toString();
	}

	public LookupView getView() {
		return new RelevanciaCustoView();
	}
	
	class RelevanciaCustoView extends AbstractLookupView {

		public String getColumnName(int index) {
			switch (index) {
			case 0:
				return DefaultMessages.get("CODIGO");

			case 1:
				return DefaultMessages.get("DESCRICAO");
			}
			return null;
		}

		public int getColumnCount() {
			return 2;
		}

		public Object getValue(Object bean, int col) {
			Object[] relevanciaCusto = (Object[]) bean;
			// The + 1 skips the id: column 0 shows row[1], cdRelevanciaCusto, and column 1 shows
			// row[2], nmRelevanciaCusto.
			return relevanciaCusto[col +1];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.engenharia.cliente.RelevanciaCustoFrm";
		}

	}
}

/*
 * Defines the "linha" lookup. getParameters lazily builds the identifier and filter parameters.
 * getQuery reads them to build HQL that selects id, number and name of Linha. LinhaView turns each
 * result row into two display columns, and LinhaInitializer forces Hibernate to load a chosen
 * bean. getQuery indexes the parameters array directly, so getParameters must have run first or it
 * throws NullPointerException.
 */
package com.belrifen.antara.industrial.programacaoproducao.lookup;

import com.belrifen.antara.industrial.programacaoproducao.domain.Linha;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class LinhaLookup extends AbstractLookupDefinition<Linha>{

	private LookupParameter[] parameters;
	private LookupInitializer<Linha> linhaInitializer;

	public Linha getBean() {
		return new Linha();
	}
	
	public LookupInitializer<Linha> getInitializer() {
		// Created on first use and then reused by every later call on this lookup.
		if(linhaInitializer == null){
			linhaInitializer = new LinhaInitializer();
		}
		return linhaInitializer;
	}

	class LinhaInitializer implements LookupInitializer<Linha> {
		public Linha initialize(Linha bean) {
			Hibernate.initialize(bean);
			return bean;
		}
	}

	public String getName() {
		return "linha";
	}
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// The order matters: getQuery reads index 0 as the identifier and index 1 as the
			// filter.
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}
    
	class LinhaView extends AbstractLookupView {
		public String getColumnName(int index) {
			switch (index) {
				case 0:
					return DefaultMessages.get("NR_LINHA");
				case 1:
					return DefaultMessages.get("NM_LINHA");
				default:
					return null;
			}
		}
        
		public int getColumnCount() {
			return 2;
		}
		public Object getValue(Object element, int col) {
			// Rows come from getQuery as [idLinha, nrLinha, nmLinha]. The +1 skips the id, so
			// column 0 shows nrLinha and column 1 shows nmLinha.
			Object[] linha = (Object[]) element;
			return linha[col + 1];
		}
        
		public boolean canAddNewRecords() {
			return true;
		}
        
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.programacaoproducao.cliente.LinhaFrm";
		}
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();


		hql.append(" select linha.idLinha ");
		hql.append(" 		,linha.nrLinha ");
		hql.append("        , linha.nmLinha ");
		hql.append(" from Linha as linha ");

		// The constant-true condition lets every optional condition below start with "and".
		hql.append(" where 1=1 ");
		// The identifier wins: when both values are set, the filter is ignored.
		if (parameters[0].getValue() != null) {
			hql.append(" and linha.nrLinha = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and linha.nmLinha like :filter ");
		}

		return hql.toString();
	}
	public LookupView getView() {
		return new LinhaView();
	}
}

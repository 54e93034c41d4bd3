/*
 * Defines the lookup for quality releases (LiberacaoQualidade). getParameters creates four named
 * parameters once, and getQuery reads their values to build an HQL select of id, code and
 * description. The inner view shows the two columns after the id. getQuery indexes the cached
 * array directly, so getParameters must have run before it. For a chosen bean, the cached
 * initializer loads its company, its types and each type's items before handing it back.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidade;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeTipo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class LiberacaoQualidadeLookup extends AbstractLookupDefinition<LiberacaoQualidade> {
		
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	public static final String PARAMETER_SITUACAO = "situacao";	
	
	/**
	 * Filled once by getParameters. Slots 0 to 3 are identifier, filter, company code and
	 * situation, and getQuery relies on exactly that order.
	 */
	private LookupParameter[] parameters;
	
	/**
	 * Created on the first call to getInitializer and reused on every later call.
	 */
	private LookupInitializer<LiberacaoQualidade> liberacaoQualidadeInitializer; 
		
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select liqu.idLiberacaoQualidade ");		
		hql.append("	   ,liqu.codigo ");
		hql.append(" 	   ,liqu.descricao ");
		hql.append(" from LiberacaoQualidade liqu ");
		hql.append(" inner join liqu.empresa empr ");
		// The always-true condition lets each optional filter below start with 'and', whichever
		// filters are present.
		hql.append(" where 1=1 ");
		
		//código
		if (parameters[0].getValue() != null) {
			// Code and description filters are independent here: when both values are set, a row
			// must match both.
			hql.append(" and liqu.codigo = :identifier ");
		} 
		
		//Descrição
		if (parameters[1].getValue() != null) {
			hql.append(" and liqu.descricao like :filter ");
		}
		
		//Empresa
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}

		//Situação
		if (parameters[3].getValue() != null) {
			hql.append(" and liqu.situacao = :situacao ");
		} else {
			// With no situation value, only rows with situacao 'A' are listed, so other situations
			// appear only when the caller sets the situation parameter.
			hql.append(" and liqu.situacao = 'A' ");
		}
		
		return hql.toString();
	}

	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_SITUACAO);
		}
		
		return parameters;
	}

	
	public LookupView getView() {
		return new LiberacaoQualidadeView();
	}

	class LiberacaoQualidadeView extends AbstractLookupView {

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
				case 0:	//código
					return DefaultMessages.get("CODIGO");
				case 1:	//Descrição
					return DefaultMessages.get("DESCRICAO");
				default:
					return "";
			}
		}

		public int getWidth() {
			return 400;
		}

		public int getColumnWidth(int column) {
			// Widths for the code and description columns; column must be 0 or 1.
			int[] columnWidth = {10, 100};
			return columnWidth[column];
		}

		public Object getValue(Object element, int col) {
			Object[] row = (Object[]) element;

			// Index 0 of each row is the id, which is not shown. View column 0 therefore reads the
			// code at row[1], and column 1 reads the description at row[2].
			return row[col + 1];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			// Class name returned as the identifier used when a new record is added from the
			// lookup.
			return "com.belrifen.antara.industrial.qualidade.cliente.LiberacaoQualidadeFrm";
		}

	}


	public String getName() {		
		return "liberacaoQualidade";
	}

	
	public LookupInitializer<LiberacaoQualidade> getInitializer() {
		if (liberacaoQualidadeInitializer == null) {
			liberacaoQualidadeInitializer = new LiberacaoQualidadeInitializer();;
		}
		
		return liberacaoQualidadeInitializer;
	}


	public LiberacaoQualidade getBean() {
		return new LiberacaoQualidade();
	}
	
	class LiberacaoQualidadeInitializer implements LookupInitializer<LiberacaoQualidade> {
		
		public LiberacaoQualidade initialize(LiberacaoQualidade bean) {
			// Forces the lazy company reference and the types collection to load, so both can be
			// read after the loading session is gone.
			Hibernate.initialize(bean.getEmpresa());

			Hibernate.initialize(bean.getLiberacoesQualidadesTipos());
			
			// Items are loaded type by type. The loop runs only when CollectionsUtil reports the
			// types collection as not empty.
			if (CollectionsUtil.isNotEmpty(bean.getLiberacoesQualidadesTipos())) {
				for (LiberacaoQualidadeTipo tipo : bean.getLiberacoesQualidadesTipos()) {
					Hibernate.initialize(tipo.getLiberacoesQualidadesItens());
				}				
			}
			
			return bean;
		}
	}
	
}

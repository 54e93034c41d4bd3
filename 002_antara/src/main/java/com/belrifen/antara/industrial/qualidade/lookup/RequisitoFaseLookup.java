/*
 * Defines the lookup for phase requirements (RequisitoFase). getParameters builds three parameters
 * once, and getQuery reads them to select id, code, description and the production phase name; the
 * view shows the last three. getQuery needs getParameters to have filled the cached array. For a
 * chosen record, the cached initializer loads the company, the phase and the evaluation
 * requirement. It then loads the note and other-requirement collections, together with each
 * entry's evaluation requirement.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.industrial.qualidade.domain.RequisitoFase;
import com.belrifen.antara.industrial.qualidade.domain.RequisitoNota;
import com.belrifen.antara.industrial.qualidade.domain.RequisitoOutro;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class RequisitoFaseLookup extends AbstractLookupDefinition<RequisitoFase> {
		
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	
	/**
	 * Slots are identifier, filter and company code, read by index in getQuery.
	 */
	private LookupParameter[] parameters;
	
	/**
	 * Built on the first getInitializer call and shared by later calls.
	 */
	private LookupInitializer<RequisitoFase> requisitoFaseInitializer; 
		
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select refa.idRequisitoFase ");		
		hql.append("	   ,refa.codigo ");
		hql.append(" 	   ,refa.descricao ");		
		hql.append("	   ,fapr.nmFaseProducao ");
		hql.append(" from RequisitoFase refa ");
		hql.append(" inner join refa.empresa empr ");
		// Both joins are inner, so a requirement without a company or without a production phase
		// never appears in the results.
		hql.append(" inner join refa.faseProducao fapr ");
		hql.append(" where 1=1 ");
		
		//código
		if (parameters[0].getValue() != null) {
			hql.append(" and refa.codigo = :identifier ");
		} 
		
		//Descrição
		if (parameters[1].getValue() != null) {
			// Code and description conditions are independent, and both apply when both values are
			// set.
			hql.append(" and refa.descricao like :filter ");
		}
		
		//Empresa
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}

		// No situation condition and no ordering are added, so every matching requirement is
		// returned in whatever order the query yields.
		return hql.toString();
	}

	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		
		return parameters;
	}

	
	public LookupView getView() {
		return new RequisitoFaseView();
	}

	class RequisitoFaseView extends AbstractLookupView {

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
				case 0:	//código
					return DefaultMessages.get("CODIGO");
				case 1:	//Descrição
					return DefaultMessages.get("DESCRICAO");
				case 2:	//fase de produção
					return DefaultMessages.get("FASE_PRODUCAO");
				default:
					return "";
			}
		}

		public int getWidth() {
			return 400;
		}

		public int getColumnWidth(int column) {
			// Widths for code, description and phase name; column must be 0 to 2.
			int[] columnWidth = {10, 100, 100};
			return columnWidth[column];
		}

		public Object getValue(Object element, int col) {
			Object[] row = (Object[]) element;

			// Each row is {id, codigo, descricao, nmFaseProducao}, and col + 1 skips the id.
			// Column 2 therefore shows the phase name.
			return row[col + 1];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.qualidade.cliente.RequisitoFaseFrm";
		}

	}


	public String getName() {		
		return "requisitoFase";
	}

	
	public LookupInitializer<RequisitoFase> getInitializer() {
		if (requisitoFaseInitializer == null) {
			requisitoFaseInitializer = new RequisitoFaseInitializer();;
		}
		
		return requisitoFaseInitializer;
	}
	
	
	@Override
	public RequisitoFase getBean() {		
		return new RequisitoFase();
	}
	
	class RequisitoFaseInitializer implements LookupInitializer<RequisitoFase> {
		
		public RequisitoFase initialize(RequisitoFase bean) {
			Hibernate.initialize(bean.getEmpresa());
			Hibernate.initialize(bean.getFaseProducao());
			Hibernate.initialize(bean.getRequisitoAvaliacao());
			
			// The collection is initialized first, and then each note's evaluation requirement is
			// loaded. The loop is skipped when CollectionsUtil reports the collection as empty.
			Hibernate.initialize(bean.getRequisitosNotas());
			if (CollectionsUtil.isNotEmpty(bean.getRequisitosNotas())) {
				for (RequisitoNota nota : bean.getRequisitosNotas()) {
					Hibernate.initialize(nota.getRequisitoAvaliacao());
				}
			}
			
			// Same pattern for the other requirements: load the collection, then each entry's
			// evaluation requirement.
			Hibernate.initialize(bean.getRequisitosOutros());
			if (CollectionsUtil.isNotEmpty(bean.getRequisitosOutros())) {
				for (RequisitoOutro outro : bean.getRequisitosOutros()) {
					Hibernate.initialize(outro.getRequisitoAvaliacao());
				}
			}
			
			return bean;
		}
	}
	
}

/*
 * Defines the lookup for TemplateObject records. The parameter array drives the query text, the
 * view turns each result row into three columns, and the initializer loads a chosen record's
 * empresa. getParameters must run before getQuery, because getQuery reads the array it creates.
 */
package com.belrifen.antara.system.template;

import com.belrifen.antara.system.template.text.TemplateObject;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TemplateObjectLookup extends AbstractLookupDefinition<TemplateObject>{
	
	/**
	 * Slots in order: identifier, filter, company code and template type. getQuery reads them by
	 * these positions.
	 */
	private LookupParameter[] parameters;
	
	public final static String PARAMETER_TEMPLATE_TYPE = "templateType";
	public final static String PARAMETER_CD_EMPRESA = "cdEmpresa";
		
	private LookupInitializer<TemplateObject> templateObjectInitializer;
	
	public String getQuery() {
		StringBuilder builder = new StringBuilder();
		builder.append("select teob.idTemplateObject ");
		builder.append("\t   ,teob.cdTemplateObject ");
		builder.append("       ,teob.descricao ");
		builder.append("       ,teob.templateType ");
		builder.append("from TemplateObject teob ");
		builder.append("where 1=1 ");
		// identifier wins over filter: when both are set, only the exact code condition is added.
		// Company and type filters are added independently of these.
		if (parameters[0].getValue() != null) {
			builder.append("and teob.cdTemplateObject = :identifier ");
		} else if (parameters[1].getValue() != null) {
			builder.append("and teob.descricao like :filter ");
		}
		if(parameters[2].getValue() != null) {
			builder.append(" and teob.empresa.cdEmpresa = :cdEmpresa ");
		}
		if(parameters[3].getValue() != null) {
			builder.append(" and teob.templateType = :templateType ");
		}
		return builder.toString();
	}
	
	public LookupInitializer<TemplateObject> getInitializer(){
		// Built once on first request and reused afterwards.
		if (templateObjectInitializer == null) {
			templateObjectInitializer = new TemplateObjectInitializer();
		}
		return templateObjectInitializer;
	}
	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_TEMPLATE_TYPE);
			
		}
		return parameters;
	}
	
	public LookupView getView() {
		return new TemplateObjectView();
	}
	
	public String getName() {
		return "templateObject";
	}	
	
	@Override
	public TemplateObject getBean() {
		return new TemplateObject();
	}
	
	class TemplateObjectView extends AbstractLookupView {
		
		
		public int getColumnCount() {
			return  3;
		}
		@Override
		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
				case 2:
					return DefaultMessages.get("TIPO");
				default:
					return null;
			}
		}

		/**
		 * Each row is id, code, description, templateType. Skipping the id means column 0 reads
		 * the code and column 2 reads the type.
		 */
		public Object getValue(Object element, int col) {
			Object[] row = (Object[]) element;
			return row[col + 1];
		}
		
		public int getColumnWidth(int column)
		{
			// The widths follow the column order, and a column index above 2 throws
			// ArrayIndexOutOfBoundsException.
			int [] columnWidth = { 60, 60, 150};
			return columnWidth[column];
		}
		
		public int getWidth()
		{
			return 400;
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		/**
		 * A fully qualified class name is returned as the identifier for adding a new record.
		 */
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.system.template.TemplateTextFrm";
		}
	}
	
	class TemplateObjectInitializer implements LookupInitializer<TemplateObject> {
		@Override
		public TemplateObject initialize(TemplateObject value) {
			if (value != null) {
				// Hibernate.initialize loads the company association so it can be read after the
				// lookup's session ends.
				Hibernate.initialize(value.getEmpresa());
			}
			return value;
		}
	}
}

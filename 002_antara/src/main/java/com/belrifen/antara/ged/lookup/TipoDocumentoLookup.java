/*
 * Defines the document-type lookup. getParameters exposes four parameters. getQuery builds HQL
 * selecting id, code, name and edited structure code of types joined to their company, adding a
 * clause for each parameter that has a value. The nested view shows the last three selected
 * columns. getParameters must run before getQuery, which reads the cached array by index.
 */
package com.belrifen.antara.ged.lookup;

import com.belrifen.antara.ged.domain.TipoDocumento;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class TipoDocumentoLookup extends AbstractLookupDefinition<TipoDocumento>{


	public static final String PARAMETER_EMPRESA = "empresa";
	
	public static final String PARAMETER_ANALITICO_SINTETICO = "analiticoSintetico";

	
	private LookupParameter[] parameters;
	
	@Override
		public LookupParameter[] getParameters() {
			
			
			// The array is built once and reused, so values set on the returned parameters are the
			// ones getQuery later reads at indexes 0 to 3.
			if(parameters==null){
				parameters = new LookupParameter[4];
				parameters[0] = new LookupParameter("identifier");
				parameters[1] = new LookupParameter("filter");
				parameters[2] = new LookupParameter(PARAMETER_EMPRESA);
				parameters[3] = new LookupParameter(PARAMETER_ANALITICO_SINTETICO);
			}
			
			return parameters;			
		}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();

		hql.append(" select tido.idTipoDocumento ");
		hql.append("\t\t,tido.cdTipoDocumento ");
		hql.append("\t\t,tido.nmTipoDocumento ");
		hql.append("\t\t,tido.cdEstruturaEditado ");
		hql.append(" from TipoDocumento tido ");
		
		hql.append(" inner join tido.empresa empr ");
		
		// "1=1" lets every optional filter below start with "and", whichever combination is
		// present.
		hql.append(" where 1=1 ");
		
		
		// An identifier is matched exactly on the code and takes precedence: the name filter is
		// added only when no identifier is set, so when both are given, filtering is by code
		// alone.
		if(parameters[0].getValue()!=null){
			hql.append(" and tido.cdTipoDocumento = :identifier ");
		}else{
			if(parameters[1].getValue()!=null){
				hql.append(" and tido.nmTipoDocumento like :filter ");
			}
		}	
		
		// Each of the last two filters is independent and may be combined with the code or name
		// filter.
		if(parameters[2].getValue()!=null){
			hql.append(" and empr.cdEmpresa = :empresa ");
		}
		
		
		if(parameters[3].getValue()!=null){
			hql.append(" and tido.analiticoSintetico = :analiticoSintetico ");
		}
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new TipoDocumentoLookupView();
	}
	
	
	class TipoDocumentoLookupView extends AbstractLookupView {
		@Override
		public int getColumnCount() {
			return 3;
		}
		@Override
		public String getColumnName(int index) {
			
			switch (index) {
			case 0:
				return DefaultMessages.get("CODIGO"); 
			case 1:
				return DefaultMessages.get("DESCRICAO"); 
			case 2:
				return DefaultMessages.get("CODIGO_EDITADO"); 
			default:
				return super.getColumnName(index);
			}
		}
		@Override
		public Object getValue(Object bean, int col) {
			
			// Each row is the Object[] from getQuery, e.g. [id, code, name, editedCode]. View
			// column 0 reads result[1], the code, and column 2 reads result[3].
			Object[] result = (Object[]) bean;
			
			// the first selected column is the id, which is not displayed
			return result[col+1];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.ged.TipoDocumentoFrm";
		}
		
		
	}

	@Override
	public String getName() {
		return "TIPO_DOCUMENTO_LOOKUP";
	}

	@Override
	public TipoDocumento getBean() {
		return new TipoDocumento();
	}


}

/*
 * Defines the lookup named "tipoPermissao". It builds an HQL query that selects the id,
 * cdTipoPermissao and nmTipoPermissao of each TipoPermissao joined to its empresa, narrowed by
 * whichever of four parameters carry a value. It also describes a two-column view over the rows
 * that query returns. getParameters creates the array lazily and getQuery reads it by position, so
 * getParameters must run first; otherwise parameters is still null when the query is built.
 */
package com.belrifen.antara.transporte.portaria.lookup;

import com.belrifen.antara.transporte.portaria.domain.TipoPermissao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoPermissaoLookup extends AbstractLookupDefinition<TipoPermissao> {
	
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";
	
	/**
	 * Positions matter: getQuery reads identifier at 0, filter at 1, cdEmpresa at 2 and dmSituacao
	 * at 3.
	 */
	private LookupParameter[] parameters;
	
	public TipoPermissao getBean() {
		return new  TipoPermissao();
	}
	
	public TipoPermissaoLookup(){
		setInitializer(new TipoPermissaoLookupInitializer());
	}
	
	class TipoPermissaoLookupInitializer implements LookupInitializer<TipoPermissao>{

		/**
		 * Hibernate.initialize loads the empresa association, so getEmpresa can still be read
		 * after the session closes.
		 */
		public TipoPermissao initialize(TipoPermissao obj) {
			Hibernate.initialize(obj.getEmpresa());
			return obj;
		}
		
	}
	
	public String getName(){
		return "tipoPermissao";
	} 
	
	public LookupParameter[] getParameters(){
		if(parameters == null){
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_DM_SITUACAO);
		}
		return parameters;
	} 

	public String getQuery(){
		StringBuffer hql = new StringBuffer();
		hql.append("select tipe.idTipoPermissao ");
		hql.append("\t,tipe.cdTipoPermissao ");
		hql.append("\t,tipe.nmTipoPermissao ");
		hql.append("from TipoPermissao as tipe ");
		hql.append("inner join tipe.empresa as empr ");
		hql.append("where 1 = 1 ");	
		// identifier wins over filter, so when both are set the filter is ignored.
		if (this.parameters[0].getValue() != null){
			hql.append(" and tipe.cdTipoPermissao = :identifier ");
		}  else if (this.parameters[1].getValue() != null){
			// The filter value is bound as given, so any like wildcards must already be in it.
			hql.append(" and tipe.nmTipoPermissao like :filter ");
		}
		if(this.parameters[2].getValue() != null){
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}
		// With no dmSituacao parameter only rows stored as 'A' are returned, never all rows.
		if(this.parameters[3].getValue() != null) {
			hql.append(" and tipe.dmSituacao = :dmSituacao ");
		}else{
			hql.append(" and tipe.dmSituacao = 'A' ");
		}
		hql.append("order by tipe.cdTipoPermissao ");
		return hql.toString();
	} 

	public LookupView getView(){
		return new TipoPermissaoView();
	} 

	class TipoPermissaoView extends AbstractLookupView{
	
		/**
		 * Returns null for any column other than 0 and 1.
		 */
		public String getColumnName(int column){
			switch(column){
				case 0:
					return DefaultMessages.get("CODIGO");					
				case 1:
					return DefaultMessages.get("DESCRICAO");					
			}
			return null;
		}
	
		public int getColumnCount(){
			return 2;
		}
	
		public int getWidth(){
			return 300;
		}
	
		public int getColumnWidth(int column){
			// These widths match getColumnCount of 2. A column index above 1 throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth  = new int[] {10, 80};
			return columnWidth[column];
		}
	
		public Object getValue(Object bean, int col) {
			// Each row is the Object[] from the select, with the id at index 0. Column 0 therefore
			// shows row[1] (cdTipoPermissao) and column 1 shows row[2] (nmTipoPermissao).
			Object[] row = ((Object[])bean);
			return row[col + 1];
		}
	
		public boolean canAddNewRecords(){
			return true;
		}
		
		public Object getNewRecordIdentifier(){
			return "com.belrifen.antara.transporte.portaria.cliente.TipoPermissaoFrm";
		} 
	}

}

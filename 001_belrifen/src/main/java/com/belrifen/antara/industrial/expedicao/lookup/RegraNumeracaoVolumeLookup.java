/*
 * Defines the lookup for RegraNumeracaoVolume records, showing identifier and description in two
 * columns. getParameters creates the two query parameters once. getQuery reads their values to
 * pick the where clause, so getParameters must run before getQuery. The inner view maps each
 * Object[] row of the query result to the columns and widths it declares. The view also allows new
 * records, returning a form identifier for them.
 */
package com.belrifen.antara.industrial.expedicao.lookup;

import com.belrifen.antara.industrial.expedicao.domain.RegraNumeracaoVolume;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class RegraNumeracaoVolumeLookup extends AbstractLookupDefinition<RegraNumeracaoVolume> {

	public static final String PARAMETER_CD_EMPRESA  = "cdEmpresa";
	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";

	/**
	 * Created lazily by getParameters. Index 0 is "identifier" and index 1 is "filter", and
	 * getQuery depends on that order.
	 */
	private LookupParameter [] parameters;
	/**
	 * @see com.belrifen.lookup.LookupDefinition#getBean()
	 *
	 */
	@Override
	public RegraNumeracaoVolume getBean() {
		return new RegraNumeracaoVolume();
	}

	/**
	 * @see com.belrifen.lookup.LookupDefinition#getName()
	 *
	 */
	@Override
	public String getName() {
		return "regraNumeracaoVolume";
	}

	/**
	 * @see com.belrifen.lookup.LookupDefinition#getParameters()
	 *
	 */
	@Override
	public LookupParameter[] getParameters() {
		// The array is built only on the first call, so later calls return the same parameter
		// objects and any values set on them stay in place.
		if( this.parameters == null ){
			this.parameters = new LookupParameter[2];
			this.parameters[0] = new LookupParameter( "identifier" );
			this.parameters[1] = new LookupParameter( "filter" );
		}
		return this.parameters;
	}

	/**
	 * @see com.belrifen.lookup.LookupDefinition#getQuery()
	 *
	 */
	@Override
	public String getQuery() {
		final StringBuffer hql = new StringBuffer();
		hql.append( "select renv.idRegraNumeracaoVolume " );
		hql.append( "	,renv.descricao " );
		hql.append( "from RegraNumeracaoVolume as renv " );
		// The constant true condition lets each optional criterion below start with "and" whether
		// or not another one came before it.
		hql.append( "where 1 = 1 " );
		// The identifier takes precedence. When both values are set, only the id match is applied
		// and the filter value is ignored. When neither is set, every rule is returned.
		if( this.parameters[0].getValue() != null ){
			hql.append( " and renv.idRegraNumeracaoVolume = :identifier " );
		}else if( this.parameters[1].getValue() != null ){
			// "like" uses the filter value as given, so any wildcards must already be part of that
			// value.
			hql.append( " and renv.descricao like :filter " );
		}
		return hql.toString();
	}
	
	/**
	 * @see com.belrifen.lookup.LookupDefinition#getView()
	 *
	 */
	@Override
	public LookupView getView() {
		return new RegraNumeracaoVolumeView();
	}
	
	/**
	 * Column 0 shows the id and column 1 the description, matching the order of the two fields in
	 * the select.
	 */
	class RegraNumeracaoVolumeView extends AbstractLookupView {
		
		/**
		 * @see com.belrifen.lookup.LookupView#getColumnName(int)
		 *
		 */
		@Override
		public String getColumnName( final int column ) {
			switch( column ){
				case 0 : return DefaultMessages.get( "IDENTIFICADOR" );
				case 1 : return DefaultMessages.get( "DESCRICAO" );
			}
			return null;
		}

		/**
		 * @see com.belrifen.lookup.LookupView#getColumnCount()
		 *
		 */
		@Override
		public int getColumnCount() {
			return 2;
		}
		
		/**
		 * @see com.belrifen.lookup.LookupView#getWidth()
		 *
		 */
		@Override
		public int getWidth(){
			return 370;
		}
		
		@Override
		public int getColumnWidth( final int column ) {
			// The two widths add up to 120 + 250 = 370, the value getWidth returns.
			final int [] columnWidth = { 120, 250 };
			// Any column outside 0 and 1 throws ArrayIndexOutOfBoundsException here, whereas
			// getColumnName returns null for it.
			return columnWidth[column];
		}
		
		/**
		 * @see com.belrifen.lookup.LookupView#getValue(java.lang.Object, int)
		 *
		 */
		@Override
		public Object getValue( final Object bean, final int col ) {
			// Each bean is one result row of the two-field select, so col 0 gives the id and col 1
			// the description.
			final Object[] row = ( (Object[]) bean );
			 return row[ col ];
		}
		
		/**
		 * @see com.belrifen.lookup.LookupView#canAddNewRecords()
		 *
		 */
		@Override
		public boolean canAddNewRecords(){
			return true;
		}
		
		/**
		 * @see com.belrifen.lookup.LookupView#getNewRecordIdentifier()
		 *
		 */
		@Override
		public Object getNewRecordIdentifier(){
			return "com.belrifen.antara.industrial.expedicao.cliente.RegraNumeracaoVolumeFrm";
		}
	}

}

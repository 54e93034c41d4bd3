/*
 * Defines a lookup over GrupoPrima that builds an HQL query for id, code, name and status, ordered
 * by code. A three-column view shows the code, name and status. getParameters creates and caches
 * three parameters, and getQuery reads that cached array, so getParameters must be called first.
 * The constructor installs an initializer that forces Hibernate initialization of each bean it
 * receives.
 */
package com.belrifen.antara.industrial.controleproducao.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.controleproducao.domain.GrupoPrima;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GrupoPrimaLookup extends AbstractLookupDefinition<GrupoPrima> {

	private LookupParameter[] parameters;

	/**
	 * Public name of the third parameter; it matches the :dmSituacao placeholder in getQuery.
	 */
	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";

	@Override
	public GrupoPrima getBean() {
		return new GrupoPrima();
	}

	public GrupoPrimaLookup() {
		this.setInitializer( new GrupoPrimaInitializer() );
	}

	public String getName() {
		return "grupoPrima";
	}

	public LookupParameter[] getParameters() {
		if ( parameters == null ) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter( "identifier" );
			parameters[1] = new LookupParameter( "filter" );
			parameters[2] = new LookupParameter( PARAMETER_DM_SITUACAO );
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append( " select grtp.idGrupoPrima " );
		hql.append( "       ,grtp.cdGrupoPrima " );
		hql.append( "       ,grtp.nmGrupoPrima " );
		hql.append( "       ,grtp.dmSituacao " );
		hql.append( " from GrupoPrima as grtp " );
		hql.append( " where 1=1 " );
		// The identifier matches the code, not the id, and wins over the name filter. The status
		// condition below is independent and combines with either one.
		if ( this.parameters[0].getValue() != null ) {
			hql.append( " and grtp.cdGrupoPrima = :identifier " );
		} else if ( this.parameters[1].getValue() != null ) {
			hql.append( " and grtp.nmGrupoPrima like :filter " );
		}
		if ( this.parameters[2].getValue() != null ) {
			hql.append( " and grtp.dmSituacao = :dmSituacao " );
		}
		hql.append( " order by grtp.cdGrupoPrima " );
		return hql.toString();
	}

	public LookupView getView() {
		return new GrupoPrimaView();
	}

	class GrupoPrimaView extends AbstractLookupView {

		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth( int column ) {
			// One width each for code, name and status; an index beyond 2 throws.
			int[] columnWidth = { 20, 200, 50 };
			return columnWidth[column];
		}

		public String getColumnName( int index ) {
			switch ( index ) {
			case 0:
				return DefaultMessages.get( "CODIGO" );
			case 1:
				return DefaultMessages.get( "DESCRICAO" );
			case 2:
				return DefaultMessages.get( "SITUACAO" );
			default:
				return null;
			}
		}

		public int getColumnCount() {
			return 3;
		}

		public Object getValue( Object bean, int col ) {
			Object[] obj = (Object[])bean;
			// Rows carry the id at position 0, so view column n reads position n+1; for example,
			// column 0 returns obj[1], the code. Column 2 turns the stored status code in obj[3]
			// into its display meaning through the AtivoInativo domain.
			if ( col == 2 ) {
				return AtivoInativo.ativoInativoDomain().getDomainOption( (String)obj[col + 1] ).getMeaning();
			}
			return obj[col + 1];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.controleproducao.cliente.GrupoPrimaFrm";
		}
	}

	class GrupoPrimaInitializer implements LookupInitializer<GrupoPrima> {

		@Override
		public GrupoPrima initialize( GrupoPrima bean ) {
			// Forces a lazy proxy to load its state now; a bean that is already loaded is left as
			// it is.
			Hibernate.initialize( bean );
			return bean;
		}

	}
}

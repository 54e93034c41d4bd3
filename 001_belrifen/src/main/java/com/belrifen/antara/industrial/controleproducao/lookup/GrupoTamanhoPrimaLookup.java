/*
 * Defines a lookup over GrupoTamanhoPrima that builds an HQL query for id, code, name, start
 * value, end value and status, ordered by code. A five-column view shows every selected field
 * except the id. getParameters creates and caches three parameters that getQuery reads directly,
 * so it must be called first. The constructor installs an initializer that loads the group's item
 * collection and each item's reference back to its group.
 */
package com.belrifen.antara.industrial.controleproducao.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.controleproducao.domain.GrupoTamanhoPrima;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GrupoTamanhoPrimaLookup extends AbstractLookupDefinition<GrupoTamanhoPrima> {

	private LookupParameter[] parameters;

	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";

	@Override
	public GrupoTamanhoPrima getBean() {
		return new GrupoTamanhoPrima();
	}

	public GrupoTamanhoPrimaLookup() {
		this.setInitializer( new GrupoTamanhoPrimaInitializer() );
	}

	public String getName() {
		return "grupoTamanhoPrima";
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
		hql.append( " select grtp.idGrupoTamanhoPrima " );
		hql.append( "       ,grtp.cdGrupoTamanhoPrima " );
		hql.append( "       ,grtp.nmGrupoTamanhoPrima " );
		hql.append( "       ,grtp.vlInicial " );
		hql.append( "       ,grtp.vlFinal " );
		hql.append( "       ,grtp.dmSituacao " );
		hql.append( " from GrupoTamanhoPrima as grtp " );
		hql.append( " where 1=1 " );
		// The identifier compares with the code and excludes the name filter. The status condition
		// that follows is added on its own, so an identifier together with a status narrows by
		// both.
		if ( this.parameters[0].getValue() != null ) {
			hql.append( " and grtp.cdGrupoTamanhoPrima = :identifier " );
		} else if ( this.parameters[1].getValue() != null ) {
			hql.append( " and grtp.nmGrupoTamanhoPrima like :filter " );
		}
		if ( this.parameters[2].getValue() != null ) {
			hql.append( " and grtp.dmSituacao = :dmSituacao " );
		}
		hql.append( " order by grtp.cdGrupoTamanhoPrima " );
		return hql.toString();
	}

	public LookupView getView() {
		return new GrupoTamanhoPrimaView();
	}

	class GrupoTamanhoPrimaView extends AbstractLookupView {

		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth( int column ) {
			// One width per view column: code, name, start, end and status; any other index
			// throws.
			int[] columnWidth = { 20, 150, 50, 50, 50 };
			return columnWidth[column];
		}

		public String getColumnName( int index ) {
			switch ( index ) {
			case 0:
				return DefaultMessages.get( "CODIGO" );
			case 1:
				return DefaultMessages.get( "DESCRICAO" );
			case 2:
				return DefaultMessages.get( "VALOR_INICIAL" );
			case 3:
				return DefaultMessages.get( "VALOR_FINAL" );
			case 4:
				return DefaultMessages.get( "SITUACAO" );
			default:
				return null;
			}
		}

		public int getColumnCount() {
			return 5;
		}

		public Object getValue( Object bean, int col ) {
			Object[] obj = (Object[])bean;
			// Position 0 of each row holds the id, which the view skips by reading col + 1. For
			// column 4, obj[5] is the status code, which is replaced by its AtivoInativo meaning.
			if ( col == 4 ) {
				return AtivoInativo.ativoInativoDomain().getDomainOption( (String)obj[col + 1] ).getMeaning();
			}
			return obj[col + 1];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.controleproducao.cliente.GrupoTamanhoPrimaFrm";
		}
	}

	class GrupoTamanhoPrimaInitializer implements LookupInitializer<GrupoTamanhoPrima> {

		@Override
		public GrupoTamanhoPrima initialize( GrupoTamanhoPrima bean ) {
			// Loads the lazy item collection first, so that the size check and the loop below read
			// its real contents.
			Hibernate.initialize( bean.getItensGruposTamPrimas() );
			if ( bean.getItensGruposTamPrimas() != null && bean.getItensGruposTamPrimas().size()>0 ) {
				for ( ItemGrupoTamPrima item : bean.getItensGruposTamPrimas() ) {
					// Each item's group reference is initialized too, so code holding the bean can
					// follow every item back to its group.
					Hibernate.initialize( item.getGrupoTamanhoPrima() );
					
				}
			}
			return bean;
		}

	}
}

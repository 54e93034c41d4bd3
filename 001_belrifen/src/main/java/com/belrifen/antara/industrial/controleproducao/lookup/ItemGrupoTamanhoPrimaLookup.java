/*
 * Defines a lookup over ItemGrupoTamPrima joined to its GrupoTamanhoPrima, selecting item and
 * group fields ordered by the item's start value. The six-column view shows group code, group
 * name, item code, start and end values, plus a factor computed from the row instead of read from
 * it. getParameters creates and caches three parameters that getQuery reads directly, so it must
 * run first. The constructor installs an initializer that loads each item's group.
 */
package com.belrifen.antara.industrial.controleproducao.lookup;

import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ItemGrupoTamanhoPrimaLookup extends AbstractLookupDefinition<ItemGrupoTamPrima> {

	private LookupParameter[] parameters;

	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";

	@Override
	public ItemGrupoTamPrima getBean() {
		return new ItemGrupoTamPrima();
	}

	public ItemGrupoTamanhoPrimaLookup() {
		this.setInitializer( new ItemGrupoTamanhoPrimaInitializer() );
	}

	public String getName() {
		return "itemGrupoTamanhoPrima";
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
		hql.append( " select igtp.idItemGrupoTamPrima " );
		hql.append( "       ,grtp.cdGrupoTamanhoPrima " );
		hql.append( "       ,grtp.nmGrupoTamanhoPrima " );
		hql.append( "       ,igtp.cdItemGrupoTamPrima " );
		hql.append( "       ,igtp.vlInicial " );
		hql.append( "       ,igtp.vlFinal " );
		hql.append( "       ,grtp.vlFator " );
		hql.append( " from ItemGrupoTamPrima as igtp " );
		// The inner join leaves out items with no group and makes the group's name, factor and
		// status usable in the select and where clauses.
		hql.append( " inner join igtp.grupoTamanhoPrima as grtp " );
		hql.append( " where 1=1 " );
		if ( this.parameters[0].getValue() != null ) {
			hql.append( " and igtp.cdItemGrupoTamPrima = :identifier " );
		} else if ( this.parameters[1].getValue() != null ) {
			// The filter is tried against the item code, turned into text by str(), and against
			// the group name, so one filter value can match either.
			hql.append( " and (str(igtp.cdItemGrupoTamPrima) like :filter " );
			hql.append( " or grtp.nmGrupoTamanhoPrima like :filter) " );
		}
		// Status is checked on the group, not on the item.
		if ( this.parameters[2].getValue() != null ) {
			hql.append( " and grtp.dmSituacao = :dmSituacao " );
		}
		// Rows come back by ascending item start value, not by code.
		hql.append( " order by igtp.vlInicial " );
		return hql.toString();
	}

	public LookupView getView() {
		return new ItemGrupoTamPrimaView();
	}

	class ItemGrupoTamPrimaView extends AbstractLookupView {

		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth( int column ) {
			// Widths for group code, name, item code, start, end and factor; any other index
			// throws.
			int[] columnWidth = { 20, 150, 50, 50, 50, 50 };
			return columnWidth[column];
		}

		public String getColumnName( int index ) {
			switch ( index ) {
			case 0:
				return DefaultMessages.get( "GRUPO" );
			case 1:
				return DefaultMessages.get( "DESCRICAO" );
			case 2:
				return DefaultMessages.get( "ITEM" );
			case 3:
				return DefaultMessages.get( "VALOR_INICIAL" );
			case 4:
				return DefaultMessages.get( "VALOR_FINAL" );
			case 5:
				return DefaultMessages.get( "FATOR" );
			default:
				return null;
			}
		}

		public int getColumnCount() {
			return 6;
		}

		public Object getValue( Object bean, int col ) {
			Object[] obj = (Object[])bean;
			// Columns 0 to 4 read obj[col + 1]. Column 5 is computed from obj[4] as start, obj[5]
			// as end and obj[6], the group's vlFator, cast to Integer.
			if ( col == 5 ) {
				return getVlFator( (Double)obj[4], (Double)obj[5], (Integer)obj[6] );
			}
			return obj[col + 1];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.controleproducao.cliente.GrupoTamanhoPrimaFrm";
		}

		private Double getVlFator( Double vlInicial, Double vlFinal, Integer vlFator ) {

			// If any of the three inputs is null, the result is 0 and DecimalUtil is never called.
			// Otherwise the result comes from DecimalUtil applied to start and end, the factor and
			// the constant 2, each call with scale argument 2.
			return vlInicial != null && vlFinal != null && vlFator != null ? DecimalUtil.dividir(
					DecimalUtil.somar( vlInicial, vlFinal, 2 ), DecimalUtil.multiplicar( vlFator, 2D, 2 ), 2 )
					.doubleValue() : 0D;
		}
	}

	class ItemGrupoTamanhoPrimaInitializer implements LookupInitializer<ItemGrupoTamPrima> {

		@Override
		public ItemGrupoTamPrima initialize( ItemGrupoTamPrima bean ) {
			// Loads the item's lazy group reference so that it can be read from the returned bean.
			Hibernate.initialize( bean.getGrupoTamanhoPrima() );
			return bean;
		}

	}
}

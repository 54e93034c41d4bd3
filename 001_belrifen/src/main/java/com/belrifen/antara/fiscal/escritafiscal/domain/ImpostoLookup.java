/*
 * Defines the tax lookup. It gives the lookup a name, declares three optional parameters and
 * builds an HQL query from whichever of them hold values. It also supplies the table view that
 * shows the three selected columns. getParameters creates the parameter array once and getQuery
 * reads its values from that same array, so getParameters must run before getQuery.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.Iterator;
import java.util.List;

public class ImpostoLookup extends AbstractLookupDefinition<Imposto>{

	
	public final static String PARAMETER_NAO_PESQUISAR_IMPOSTO = "cdImpostosNaoPesquisar";
	
	private LookupParameter[] parameters;
	
	@Override
	public Imposto getBean(){
		return new Imposto();
	}
		
	
	public String getName(){
		return "imposto";
	}
	
		
	public LookupParameter[] getParameters(){
		
		if ( this.parameters == null ) {
			this.parameters = 
					new LookupParameter[]{
					new LookupParameter( "identifier", false ),
					new LookupParameter( "filter", false ),
					new LookupParameter( PARAMETER_NAO_PESQUISAR_IMPOSTO, false ),
			};
		}
		
		return this.parameters;
		
	}
	
	public String getQuery(){
		StringBuffer hql = new StringBuffer( "select impo.cdImposto, impo.nmImposto, impo.tipoImposto from Imposto as impo " );

		// The always-true condition lets each optional clause below start with "and".
		hql.append(" where 1 = 1");

		// The identifier takes priority over the filter: when both are set, only the exact-code
		// clause is added and the name filter is ignored.
		if (parameters[0].getValue() != null  ) {
			hql.append(" and impo.cdImposto = :identifier ");

		} else if (parameters[1].getValue() != null ) {
			hql.append(" and impo.nmImposto like :filter ");
		}

		// Example: a list holding 3 and 7 adds "and impo.cdImposto not in (3,7)", with a comma
		// only between codes.
		if ( this.parameters[2].getValue() != null && !((List) this.parameters[2].getValue()).isEmpty() ) {
			hql.append(" and impo.cdImposto not in (");
			// Codes are written straight into the HQL text, and the list must contain Integer
			// values or the cast fails. An empty list adds no clause.
			for( Iterator iterator = ((List) this.parameters[2].getValue()).iterator() ; iterator.hasNext(); ) {
				Integer cdImposto = (Integer) iterator.next();
				hql.append(cdImposto);
				if (  iterator.hasNext()){
					hql.append(",");
				}
			}
			hql.append(") ");
		}

		hql.append(" order by impo.cdImposto ASC ");		
		return hql.toString();
	}
	
	public LookupView getView() {
		return new ImpostoView();
	}

	class ImpostoView extends AbstractLookupView {

		public int getWidth() {
			return 400;
		}

		@Override
		public int getColumnWidth(int column) {
			// The widths follow the select order: code, name, tax type. A column index above 2
			// throws ArrayIndexOutOfBoundsException, unlike getColumnName, which returns null.
			int[] columnWidth = new int[] {20,100,100};  
			return columnWidth[column];
		}

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int column) {

			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("TIPO_IMPOSTO");
			default:
				return null;
			}

		}

		public Object getValue(Object bean, int column) {
			// Each row is the Object[] returned by the select, so column indexes 0, 1 and 2 map to
			// cdImposto, nmImposto and tipoImposto.
			return ((Object[]) bean)[column];
		}

		public boolean isFilterRequired() {
			return false;
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.fiscal.escritafiscal.cliente.ImpostoFrm";
		}

	}

}

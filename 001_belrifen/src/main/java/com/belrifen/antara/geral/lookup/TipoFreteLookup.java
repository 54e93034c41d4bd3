/*
 * Defines the "tipoFrete" lookup over TipoFrete rows whose dmSituacao is 'A', searchable by code
 * or by name. The view hides the id column and turns the stored dmTipoFrete value into its meaning
 * text through DomainFactory. getQuery uses the array that getParameters builds lazily, so
 * getParameters must be called first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoFreteLookup extends AbstractLookupDefinition<TipoFrete> {
	
	public TipoFreteLookup(){
		super();
		this.setInitializer(new TipoFreteInitializer());
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.belrifen.lookup.AbstractLookupDefinition#getBean()
	 */
	@Override
	public TipoFrete getBean() {
		return new TipoFrete();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.belrifen.lookup.LookupDefinition#getName()
	 */
	public String getName() {
		return "tipoFrete";
	}
	
	private LookupParameter[] parameters;

	public LookupParameter[] getParameters(){
		if (parameters == null){
			this.parameters = new LookupParameter[2];
			this.parameters[0] = new LookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
		}
		return this.parameters;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.belrifen.lookup.LookupDefinition#getQuery()
	 */
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
	    hql.append("select tifr.idTipoFrete ");
	    hql.append("      ,tifr.cdTipoFrete ");
	    hql.append("      ,tifr.nmTipoFrete ");
	    hql.append("      ,tifr.dmTipoFrete ");
	    hql.append("from TipoFrete as tifr ");
	    // Only rows with dmSituacao equal to 'A' are ever listed, whatever parameters are set.
	    hql.append("where tifr.dmSituacao = 'A' ");
	    // The identifier matches cdTipoFrete, not idTipoFrete; when it is set, the name filter is
	    // ignored. A non-null filter is used even if it is empty.
	    if (this.parameters[0].getValue() != null) {
	        hql.append(" and tifr.cdTipoFrete = :identifier ");
	    }
	    else if (this.parameters[1].getValue() != null) {
	        hql.append(" and tifr.nmTipoFrete like :filter ");
	    }
	    return hql.toString();
	}
       
	/*
	 * (non-Javadoc)
	 * @see com.belrifen.lookup.LookupDefinition#getView()
	 */
	public LookupView getView() {
		return new TipoFreteView();
	}	
	
	class TipoFreteView extends AbstractLookupView {
	    
	    @Override
	    public int getColumnWidth(int column) {
			// An index above 2 throws ArrayIndexOutOfBoundsException.
			final int[] columnWidth = {50, 200, 100};
			return columnWidth[column];
		}

		public int getWidth() {
			return 400;
		}
		
		public String getColumnName(int column) {
			switch (column) {
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
				case 2:
					return DefaultMessages.get("TIPO_FRETE");
			}
			return null;
		}
		
		public int getColumnCount() {
			return 3;
		}
		
		/**
		 * Columns are shifted by one to skip idTipoFrete: column 0 shows row[1] cdTipoFrete,
		 * column 1 shows row[2] nmTipoFrete, and column 2 reads row[3] dmTipoFrete and returns
		 * that domain option's meaning instead of the raw value.
		 */
		public Object getValue(Object bean, int col) {
			Object[] row = (Object[]) bean;
			if (col == 2) {
				return DomainFactory.tipoFrete().getDomainOption(row[col+1]).getMeaning();
			}
			return row[col+1];
		}
		
        public boolean canAddNewRecords() {
		    return true;
		}

        public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.TipoFreteFrm";
		}
	};


    class TipoFreteInitializer implements LookupInitializer<TipoFrete> {
        @Override
        public TipoFrete initialize(TipoFrete bean) {
        	// Only the bean itself is initialized, not its associations.
        	Hibernate.initialize(bean);
            return bean;
        }
    };

}

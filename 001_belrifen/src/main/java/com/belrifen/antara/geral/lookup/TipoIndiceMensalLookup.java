/*
 * Defines the "tipoIndiceMensal" lookup over TipoIndiceMensal rows, searchable by code or
 * description, optionally narrowed by dmIdentificacao, and sorted by descricao. No constructor
 * registers an initializer; getInitializer is overridden instead and returns a new
 * TipoIndiceMensalInitializer on each call. getQuery reads the array created by getParameters, so
 * that method must run first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.TipoIndiceMensal;
import com.belrifen.antara.geral.domain.ValorMensalIndice;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoIndiceMensalLookup extends AbstractLookupDefinition<TipoIndiceMensal> {
	public static final String PARAMETER_DM_IDENTIFICACAO = "dmIdentificacao";
	
	@Override
	public TipoIndiceMensal getBean() {
		return new TipoIndiceMensal();
	}
	
	public String getName() {
		return "tipoIndiceMensal";
	}
	
	private LookupParameter[] parameters;

	public LookupParameter[] getParameters() {
		if (this.parameters == null){
			this.parameters = new LookupParameter[3];
			this.parameters[0] = new LookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
			this.parameters[2] = new LookupParameter(PARAMETER_DM_IDENTIFICACAO);
		}
		return parameters;
	}
	
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select tiim.idTipoIndiceMensal ");
		hql.append("        ,tiim.cdTipoIndiceMensal ");
		hql.append("        ,tiim.descricao ");
		hql.append("        ,tiim.dmIdentificacao ");
		hql.append(" from TipoIndiceMensal as tiim ");
		hql.append(" where 1 = 1 ");
		// The identifier matches cdTipoIndiceMensal and excludes the description filter. The
		// dmIdentificacao condition is independent and can combine with either.
		if (this.parameters[0].getValue()!=null) {
			hql.append(" and tiim.cdTipoIndiceMensal = :identifier ");
		} else if (this.parameters[1].getValue()!=null){
			hql.append(" and tiim.descricao like :filter ");
		}
		if (this.parameters[2].getValue()!=null) {
			hql.append(" and tiim.dmIdentificacao = :dmIdentificacao ");
		}

		hql.append(" order by tiim.descricao ");
		return hql.toString();
	}
	
	public LookupView getView() {
		return new TipoIndiceMensalView();
	}

	class TipoIndiceMensalInitializer implements LookupInitializer<TipoIndiceMensal> {

		@Override
		public TipoIndiceMensal initialize(TipoIndiceMensal tipoIndiceMensal) {
			// Iterating valoresMensaisIndice makes Hibernate fetch that collection, and then each
			// ValorMensalIndice is initialized. A null collection is skipped, and the bean's other
			// associations are not touched.
			if (tipoIndiceMensal.getValoresMensaisIndice() != null){
				for(ValorMensalIndice vami : tipoIndiceMensal.getValoresMensaisIndice()){
					Hibernate.initialize(vami);
				}
			}
			return tipoIndiceMensal;
		}
	}
	
	class TipoIndiceMensalView extends AbstractLookupView {
		public String getColumnName(int index) {
			switch (index) {
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
				case 2:
					return DefaultMessages.get("IDENTIFICACAO");
			}
			return null;
		}

		public int getColumnCount() {
			return 3;
		}

		/**
		 * Column 0 shows row[1] cdTipoIndiceMensal and column 1 shows row[2] descricao; column 2
		 * takes row[3] dmIdentificacao and returns its meaning from
		 * DomainFactory.tipoIndiceMensal().
		 */
		public Object getValue(Object element, int col) {
			Object[] indice = (Object[]) element;
			if (col == 2) {
				return DomainFactory.tipoIndiceMensal().getDomainOption(indice[3]).getMeaning();
			}
			return indice[col + 1];
		}

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.geral.cliente.TipoIndiceMensalFrm";
        }
		
	};

	/**
	 * A fresh initializer is returned each time rather than a stored one; it has no fields, so
	 * separate instances behave the same.
	 */
	@Override
    public LookupInitializer<TipoIndiceMensal> getInitializer(){
		return new TipoIndiceMensalInitializer();
	}
}

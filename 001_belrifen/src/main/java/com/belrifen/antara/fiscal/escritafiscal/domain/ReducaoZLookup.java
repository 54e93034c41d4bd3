/*
 * Defines a lookup over ReducaoZ. getParameters lazily builds an identifier parameter and a text
 * filter, and getQuery turns whichever is set into an HQL projection of six columns joined to the
 * equipment. ReducaoZView displays each result row, and ReducaoZInititalizer loads a chosen
 * entity's associations. getQuery indexes the parameters array, so getParameters must have run
 * first; until then the array is null.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

@SuppressWarnings("all")
public class ReducaoZLookup extends AbstractLookupDefinition<ReducaoZ> {

	private LookupInitializer<ReducaoZ> reducaoZInitializer;

	public LookupInitializer<ReducaoZ> getInitializer() {
		if ( reducaoZInitializer == null ) {
			reducaoZInitializer = new ReducaoZInititalizer();
		}
		return reducaoZInitializer;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select redz.idReducaoZ, 					        ");
		hql.append(" 		redz.dtMovimentacao,                    ");		
        hql.append("        equi.nmModeloEquipamento,               ");         		
        hql.append(" 		redz.posContadorReinicioOperacao,       ");
		hql.append(" 		redz.posContadorReducaoZ,               ");
		hql.append(" 		redz.nrContadorOrdem                    ");		
		hql.append(" from ReducaoZ as  redz                         ");
		hql.append(" inner join redz.equipamentoCupomFiscal as equi ");		
		// The always-true condition lets each optional clause begin with "and". The identifier
		// takes precedence: with identifier 7 and a filter both set, only the idReducaoZ clause is
		// added, and with neither set no restriction is added.
		hql.append(" where 1=1                                      ");
		if ( parameters[0].getValue() != null ) {
			hql.append(" and redz.idReducaoZ = :identifier ");
		} else if ( parameters[1].getValue() != null ) {
			hql.append(" and (equi.nmModeloEquipamento like :filter) ");
		}
		return hql.toString();
	}

	private LookupParameter[] parameters;

	@Override
	public LookupParameter[] getParameters() {
		if ( parameters == null ) {
			parameters = new LookupParameter[2];
			parameters[0] = new IntegerLookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	@Override
	public  LookupView getView() {
		return new ReducaoZView();
	}

	class ReducaoZView extends AbstractLookupView {
		@Override
		public int getColumnCount() {
			return 6;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
				case 0: return DefaultMessages.get("CODIGO");
				case 1: return DefaultMessages.get("DATA_MOVIMENTO");
				case 2: return DefaultMessages.get("MODELO_EQUIPAMENTO");
				case 3: return DefaultMessages.get("POSICAO_REINICIO");
				case 4: return DefaultMessages.get("POSICAO_CONTADOR_Z");
				case 5: return DefaultMessages.get("NUMERO_ORDEM_ULTIMO_DOC");
			}
			// Columns outside 0 to 5 get no heading.
			return null;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// The query projects scalars, so each result is an Object[] whose indexes follow the
			// select order: 0 is the id, 2 the model name and 5 nrContadorOrdem.
			Object[] row = (Object[]) bean;
			return row[column];
		}

		@Override
		public int getWidth() {
			return 725;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.fiscal.escritafiscal.cliente.ReducaoZFrm";
		}
	}

	class ReducaoZInititalizer implements LookupInitializer<ReducaoZ> {

		@Override
		public ReducaoZ initialize(ReducaoZ value) {
			// This makes Hibernate load the entity and its two associations so they can be read
			// after the session closes; it has to run while the session is still open.
			Hibernate.initialize(value);
			Hibernate.initialize(value.getEmpresa());
			Hibernate.initialize(value.getEquipamentoCupomFiscal());
			return value;
		}

	}

	@Override
	public String getName() {
		return "reducaoZ";
	}
	
    @Override
    public ReducaoZ getBean() {
        return new ReducaoZ();
    }  

}

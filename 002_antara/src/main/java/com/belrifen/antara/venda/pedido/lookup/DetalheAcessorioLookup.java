/*
 * Builds a lookup over accessory details joined to their accessory characteristic, returning per
 * row the detail id and name and the characteristic code and name. getQuery reads the four
 * parameters by array position, so getParameters must run first to create them. getQuery then adds
 * a WHERE condition only for each parameter that carries a value. The inner view returns each
 * result row's columns by index. The initializer loads a chosen bean and its characteristic
 * through Hibernate.
 */
package com.belrifen.antara.venda.pedido.lookup;

import com.belrifen.antara.venda.pedido.analise.domain.DetalheAcessorio;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class DetalheAcessorioLookup extends AbstractLookupDefinition<DetalheAcessorio> {

	/**
	 * Names under which getParameters creates the situation and characteristic-id parameters,
	 * matching the named placeholders added in getQuery.
	 */
	public static final String PARAMETER_SITUACAO_DETALHE_ACESSORIO = "situacaoDetalheAcessorio";
	public static final String PARAMETER_ID_CARACTERISTICA_ACESSORIO = "idCaracteristicaAcessorio";
	
	/**
	 * Created on first call to getParameters; getQuery reads it by index 0 to 3, so the order set
	 * there must stay in step with the checks in getQuery.
	 */
	private LookupParameter[] parameters;
	public DetalheAcessorioLookup() {
		super();
		setInitializer(new DetalheAcessorioInitializer());
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" SELECT detac.id,  ");
		hql.append(" \t    detac.nmDetalheAcessorio,  ");
		hql.append("        carac.cdCaracteristicaAcessorio,  ");
		hql.append("        carac.nmCaracteristicaAcessorio  ");
		hql.append(" FROM DetalheAcessorio detac  ");
		hql.append("\tINNER JOIN detac.caracteristicaAcessorio carac ");
		// An always-true clause lets every optional condition below begin with AND, whichever of
		// them are present.
		hql.append(" WHERE 1 = 1 ");
		
		// an identifier takes precedence over the text filter
		if (parameters[0].getValue() != null) {
			hql.append(" AND detac.idDetalheAcessorio = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" AND detac.nmDetalheAcessorio LIKE :filter ");
		}
		
		// Situation and characteristic filters are added independently of the identifier/text
		// choice, so with identifier 7 and characteristic 3 both set, both conditions appear.
		if (parameters[2].getValue() != null) {
			hql.append(" AND detac.dmAtivoInativo = :situacaoDetalheAcessorio ");
		}
		if (parameters[3].getValue() != null) {
			hql.append(" AND carac.id = :idCaracteristicaAcessorio ");
		}
		return hql.toString();
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// Fixed order: identifier, text filter, situation, characteristic id, which are the
			// indexes getQuery relies on.
			parameters = new LookupParameter[4];
			parameters[0] = new IntegerLookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_SITUACAO_DETALHE_ACESSORIO);
			parameters[3] = new LookupParameter(PARAMETER_ID_CARACTERISTICA_ACESSORIO);
		}
		return parameters;
	}

	@Override
	public LookupView getView() {
		return new DetalheAcessorioView();
	}

	@Override
	public String getName() {
		return "detalheAcessorio";
	}

	@Override
	public DetalheAcessorio getBean() {
		return new DetalheAcessorio();
	}

	class DetalheAcessorioView extends AbstractLookupView {
		@Override
		public int getColumnCount() {
			// Equals the four columns selected in getQuery.
			return 4;
		}

		@Override
		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return DefaultMessages.get("CONTROLE");
			case 1:
				return DefaultMessages.get("ACESSORIO");
			case 2:
				return DefaultMessages.get("CARACTERISTICA");
			case 3:
				return DefaultMessages.get("DESCRICAO");
			default:
				// Indexes outside 0 to 3 have no header.
				return null;
			}
		}

		@Override
		public Object getValue(Object element, int column) {
			// Each element is one query row whose values follow the SELECT order, so column 0 is
			// the detail id and column 3 the characteristic name.
			Object[] row = (Object[]) element;
			return row[column];
		}
		
	}
	

	class DetalheAcessorioInitializer implements LookupInitializer<DetalheAcessorio> {

		@Override
		public DetalheAcessorio initialize(DetalheAcessorio bean) {
			// Forces loading of the bean and then of its characteristic, so both are loaded when
			// the bean is returned.
			Hibernate.initialize(bean);
			Hibernate.initialize(bean.getCaracteristicaAcessorio());
			return bean;
		}
	}
}

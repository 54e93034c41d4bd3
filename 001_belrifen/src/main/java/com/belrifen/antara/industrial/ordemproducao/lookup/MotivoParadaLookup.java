/*
 * Defines a lookup over MotivoParada that searches either by exact id or by name pattern. The
 * results come back as two-column rows of id and name with no ordering clause. getQuery reads the
 * cached parameter array directly, so getParameters must already have run. The view maps grid
 * columns one-to-one onto the projected row.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.MotivoParada;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class MotivoParadaLookup extends AbstractLookupDefinition<MotivoParada> {

	private LookupParameter[] parameters;

	/** {@inheritDoc} */
	@Override
	public MotivoParada getBean() {
		return new MotivoParada();
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return "motivoParada";
	}

	/** {@inheritDoc} */
	@Override
	public LookupParameter[] getParameters() {
		// Built once; positions 0 identifier and 1 filter are what getQuery reads.
		if (this.parameters == null) {
			this.parameters = new LookupParameter[2];
			this.parameters[0] = new LookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
		}

		return this.parameters;
	}

	/** {@inheritDoc} */
	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();

		hql.append("select mopa.idMotivoParada, mopa.nmMotivoParada ");
		hql.append("from MotivoParada as mopa ");
		// Lets each optional condition start with "and".
		hql.append(" where 1 = 1 ");

		// Identifier wins over filter; with both set, the name pattern is ignored.
		if (this.parameters[0].getValue() != null) {
			hql.append("and mopa.idMotivoParada = :identifier ");

		} else if (this.parameters[1].getValue() != null) {
			hql.append("and mopa.nmMotivoParada like :filter ");
		}

		return hql.toString();
	}

	/** {@inheritDoc} */
	@Override
	public LookupView getView() {
		return new MotivoParadaView();
	}

	class MotivoParadaView extends AbstractLookupView {

		@Override
		public String getColumnName(int index) {
			switch (index) {
			case 0: {
				return DefaultMessages.get("CODIGO");
			}

			case 1: {
				return DefaultMessages.get("DESCRICAO");
			}

			default: {
				return null;
			}
			}
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValue(Object bean, int col) {
			Object[] motivoParada = (Object[]) bean;
			// Column index equals projection position: 0 id, 1 name.
			return motivoParada[col];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.ordemproducao.cliente.MotivoParadaFrm";
		}

	}

}

/*
 * Defines the lookup for ficha técnica groups. getParameters builds a three-slot parameter array
 * once, getQuery turns the slots that hold values into HQL conditions, and the inner view maps
 * each returned row onto three labelled columns. getQuery reads the array that getParameters
 * creates, so getParameters must run first. The situation slot starts as ATIVO, so inactive groups
 * stay out of the results until a caller clears it.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.GrupoFichaTecnica;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class GrupoFichaTecnicaLookup extends
		AbstractLookupDefinition<GrupoFichaTecnica> {
	public static final String PARAMETER_SITUACAO = "dmSituacao";
	private LookupParameter[] parameters;

	public GrupoFichaTecnica getBean() {
		return new GrupoFichaTecnica();
	}

	public String getName() {
		return "grupoFichaTecnica";
	}

	public LookupParameter[] getParameters() {
		// The array is built once and then reused, so the values callers set on these objects are
		// the ones getQuery later reads.
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_SITUACAO);
			parameters[2].setValue(AtivoInativo.ATIVO);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select gfte.id ");
		hql.append("        ,gfte.nmGrupoFichaTecnica ");
		hql.append("		,gfte.dmSituacao ");
		hql.append(" from GrupoFichaTecnica as gfte ");
		// The constant true condition lets every optional clause below begin with and. With only
		// filter set and the default situation, the query ends in where 1=1 and
		// gfte.nmGrupoFichaTecnica like :filter and gfte.dmSituacao = :dmSituacao.
		hql.append(" where 1=1 ");
		// Identifier and filter are tested separately, so both conditions can apply at once.
		if (parameters[0].getValue() != null)
			hql.append(" and gfte.id = :identifier ");
		if (parameters[1].getValue() != null)
			hql.append(" and gfte.nmGrupoFichaTecnica like :filter ");
		if (parameters[2].getValue() != null)
			hql.append(" and gfte.dmSituacao = :" + PARAMETER_SITUACAO + " ");
		return hql.toString();
	}

	public LookupView getView() {
		return new GrupoFichaTecnicaView();
	}

	class GrupoFichaTecnicaView extends AbstractLookupView {

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("SITUACAO");
			}
			return null;
		}

		public int getColumnCount() {
			return 3;
		}

		public Object getValue(Object bean, int col) {
			// Each row is the Object array from the select, so columns 0 to 2 line up with id,
			// name and situation in that order.
			Object[] grupo = (Object[]) bean;
			return grupo[col];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.engenharia.fichatecnica.cliente.GrupoFichaTecnicaFrm";
		}

	}

}

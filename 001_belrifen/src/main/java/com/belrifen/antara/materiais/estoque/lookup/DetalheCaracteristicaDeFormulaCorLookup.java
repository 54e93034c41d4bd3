/*
 * Looks up characteristic details reached from a ComposicaoVersao through composicoesItens,
 * formulasCores and cor. Results are filtered by code or name and optionally by version id, using
 * parameters that getParameters lazily builds and that must exist before getQuery runs. The inner
 * view drops the leading id of each Object[] row and shows order, code and name. The initializer
 * set in the constructor hands each result's parent detail to DetalheInitializer.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class DetalheCaracteristicaDeFormulaCorLookup extends
		AbstractLookupDefinition<DetalheCaracteristica> {

	public static final String PARAMETER_ID_COMPOSICAO_VERSAO = "idComposicaoVersao";
	public DetalheCaracteristica getBean() {
		return new DetalheCaracteristica();
	}

	public DetalheCaracteristicaDeFormulaCorLookup() {
		setInitializer(new DetalheCaracteristicaLookupInitializer());
	}
	
	public String getName() {
		return "detalheCaracteristicaFormulaCor";
	}

	private LookupParameter[] parameters;
	
	public LookupParameter[] getParameters() {
		if(parameters == null){
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_ID_COMPOSICAO_VERSAO);
		}
		return parameters;
	}
	
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select deca.idDetalheCaracteristica ");
		hql.append("       , deca.nrOrdem ");
		hql.append("       , deca.cdDetalheCaracteristica ");
		hql.append("       , deca.nmDetalheCaracteristica ");
		// The same detail can be reached through several items or formulas, and the select has no
		// distinct, so a row may repeat.
		hql.append("from ComposicaoVersao cove ");
		hql.append("inner join cove.composicoesItens coit ");
		hql.append("inner join coit.formulasCores foco ");
		hql.append("inner join foco.cor deca ");
		hql.append("where 1 = 1 ");
		// The identifier matches cdDetalheCaracteristica, the code, not the id column. When set,
		// it excludes the name filter.
		if (parameters[0].getValue() != null) {
			hql.append(" and deca.cdDetalheCaracteristica = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and deca.nmDetalheCaracteristica like :filter ");
		}
		// Without this value, details from every composition version are returned.
		if(parameters[2].getValue() != null){
			hql.append(" and cove.idComposicaoVersao = :idComposicaoVersao ");
		}
		// Rows are ordered by name first, then by code, which orders details that share a name.
		hql.append(" order by deca.nmDetalheCaracteristica, deca.cdDetalheCaracteristica ");
		return hql.toString();
	}
	
	class DetalheCaracteristicaLookupInitializer implements LookupInitializer<DetalheCaracteristica> {

		public DetalheCaracteristica initialize(DetalheCaracteristica detalheCaracteristica) {
			// The parent detail, not the bean itself, is what gets passed to DetalheInitializer.
			DetalheInitializer.initializeDetalhe(detalheCaracteristica.getDetalheCaracteristicaPai());
			return detalheCaracteristica;
		}

	}
	
	public LookupView getView() {
		return new DetalheCaracteristicaView();
	}
	
	class DetalheCaracteristicaView extends AbstractLookupView {

		public int getWidth() {
			return 500;
		}

		public int getColumnWidth(int i) {
			// Widths for order, code and name are 5, 50 and 200. Any other index throws.
			int[] columnWidth = { 5, 50, 200};
			return columnWidth[i];
		}

		public String getColumnName(int i) {
			switch (i) {
			case 0:
				return DefaultMessages.get("ORDEM");
			case 1:
				return DefaultMessages.get("CODIGO");
			case 2:
				return DefaultMessages.get("DESCRICAO");
			}
			return null;
		}

		public int getColumnCount() {
			return 3;
		}

		public Object getValue(Object bean, int col) {
			Object[] row = (Object[]) bean;
			// The index is offset by one to skip the id: col 0 gives nrOrdem, 1 gives
			// cdDetalheCaracteristica and 2 gives nmDetalheCaracteristica.
			return row[col + 1];
		}

		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.estoque.cliente.DetalheCaracteristicaFrm";
		}
	}	
	
}

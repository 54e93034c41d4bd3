/*
 * Defines the lookup for GrupoNumeracaoLoteLancamento records. getParameters creates an exact-code
 * parameter and a description filter, and getQuery builds an HQL select of id, year, code and
 * description that applies whichever is set. The inner view shows year, code and description. The
 * inner initializer loads each item's origin system for a chosen group. getParameters must run
 * before getQuery, which reads the array it creates, and both the parameters and the initializer
 * are built once and reused.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamentoItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GrupoNumeracaoLoteLancamentoLookup extends AbstractLookupDefinition<GrupoNumeracaoLoteLancamento> {

	private LookupParameter[] parameters;
	private LookupInitializer<GrupoNumeracaoLoteLancamento> grupoNumeracaoLoteInitializer;

	public String getQuery() {
		StringBuilder builder = new StringBuilder();
		builder.append("select gnll.idGrupoNumeracaoLoteLancamento ");
		// The tab and spaces only pad the query text. The select order is id, ano, codigo,
		// descricao, which getValue relies on.
		builder.append("\t   ,gnll.ano ");
		builder.append("       ,gnll.codigo ");
		builder.append("       ,gnll.descricao ");
		builder.append("from GrupoNumeracaoLoteLancamento gnll ");
		builder.append("where 1=1 ");

		// An exact code takes precedence over the description filter; with neither set, all groups
		// are returned.
		if (parameters[0].getValue() != null) {
			builder.append("and gnll.codigo = :identifier ");
		} else if (parameters[1].getValue() != null) {
			builder.append("and gnll.descricao like :filter ");
		}
		return builder.toString();
	}

	public LookupInitializer<GrupoNumeracaoLoteLancamento> getInitializer() {
		if (grupoNumeracaoLoteInitializer == null) {
			grupoNumeracaoLoteInitializer = new GrupoNumeracaoLoteLancamentoInitializer();
		}
		return grupoNumeracaoLoteInitializer;
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	public LookupView getView() {
		return new GrupoNumeracaoLoteLancamentoView();
	}

	public String getName() {
		return "grupoNroLoteLancamento";
	}

	class GrupoNumeracaoLoteLancamentoView extends AbstractLookupView {

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return DefaultMessages.get("ANO");
			case 1:
				return DefaultMessages.get("CODIGO");
			case 2:
				return DefaultMessages.get("DESCRICAO");
			}
			return null;
		}

		@Override
		public Object getValue(Object element, int col) {
			Object row[] = (Object[]) element;
			// Skips the id at index 0, so column 0 gives row[1], the ano, column 1 gives codigo
			// and column 2 gives descricao.
			return row[col + 1];

		}

		@Override
		public int getColumnWidth(int column) {
			// Indexed by display column, so only 0 to 2 are valid.
			int[] columnWidth = { 60, 60, 150 };
			return columnWidth[column];
		}

		@Override
		public int getWidth() {
			return 400;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.contabilidade.cliente.GrupoNumeracaoLoteLancamentoFrm";
		}
	}

	@Override
	public GrupoNumeracaoLoteLancamento getBean() {
		return new GrupoNumeracaoLoteLancamento();
	}
	
	class GrupoNumeracaoLoteLancamentoInitializer implements LookupInitializer<GrupoNumeracaoLoteLancamento>{

		@Override
		public GrupoNumeracaoLoteLancamento initialize(GrupoNumeracaoLoteLancamento value) {
			// A null group, or one without items, is returned unchanged. Otherwise only each
			// item's getOrigemSistema is forced to load, and no other association.
			if (value != null && CollectionsUtil.isNotEmpty(value.getGrupoNumeracaoLoteItens())) {
				for (GrupoNumeracaoLoteLancamentoItem item : value.getGrupoNumeracaoLoteItens()) {
					Hibernate.initialize(item.getOrigemSistema());
				}
			}
			return value;
		}
		
	}
}

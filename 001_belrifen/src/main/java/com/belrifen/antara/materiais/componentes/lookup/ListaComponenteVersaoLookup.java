/*
 * Lookup definition for picking a component list version, restricted to versions flagged as
 * current. getParameters lazily builds seven parameters at the fixed IDX_ positions. getQuery
 * reads their values to append HQL conditions, so the parameters must be built and filled first.
 * Query rows are Object arrays, which the inner view displays without the leading id. The
 * initializer loads the lazy associations of a chosen version.
 */
package com.belrifen.antara.materiais.componentes.lookup;

import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ListaComponenteVersaoLookup extends AbstractLookupDefinition<ListaComponenteVersao> {

	/**
	 * Built once by getParameters and read by getQuery through the IDX_ constants below.
	 */
	private LookupParameter[] parameters;

	private ListaComponenteVersaoInitializer initializer;

	/**
	 * These positions must match the order used in getParameters, or getQuery will test the wrong
	 * parameter.
	 */
	private static final int IDX_IDENTIFIER = 0;

	private static final int IDX_FILTER = 1;

	private static final int IDX_CD_EMPRESA = 2;
	
	private static final int IDX_SITUACAO = 3;
	
	private static final int IDX_LIBERADA = 4;
	
	private static final int IDX_CATEGORIA = 5;
	
	private static final int IDX_CATEGORIAS = 6;
	
	/**
	 * Public names let callers set values for the optional filters defined here.
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	public static final String PARAMETER_SITUACAO = "situacao";
	
	public static final String PARAMETER_LIBERADA = "liberada";
	
	public static final String PARAMETER_CATEGORIA = "categoriaListaComponente";
	
	public static final String PARAMETER_CATEGORIAS = "categorias";
	
	@Override
	public ListaComponenteVersao getBean() {
		return new ListaComponenteVersao();
	}

	public String getName() {
		return "listaComponenteVersao";
	}

	/**
	 * cdEmpresa is the only parameter built with the flag true. The array is cached, so values set
	 * on it persist for later getQuery calls.
	 */
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[7];
			parameters[IDX_IDENTIFIER] = new LookupParameter("identifier", false);
			parameters[IDX_FILTER] = new LookupParameter("filter", false);
			parameters[IDX_CD_EMPRESA] = new LookupParameter(PARAMETER_CD_EMPRESA, true);
			parameters[IDX_SITUACAO] = new LookupParameter(PARAMETER_SITUACAO, false);
			parameters[IDX_LIBERADA] = new LookupParameter(PARAMETER_LIBERADA, false);
			parameters[IDX_CATEGORIA] = new LookupParameter(PARAMETER_CATEGORIA, false);
			parameters[IDX_CATEGORIAS] = new LookupParameter(PARAMETER_CATEGORIAS, false);
		}
		return parameters;
	}

	public String getQuery() {
		// Column order matters: index 0 is the version id, 1 the code, 2 the name and 3 nrVersao.
		// getValue relies on this.
		StringBuilder hql = new StringBuilder("select lcve.id, lico.cdListaComponente, lico.nmListaComponente, lcve.nrVersao ");
		hql.append(" from ListaComponenteVersao as lcve ");
		hql.append(" inner join lcve.listaComponente lico ");
		// The always-true condition lets every following clause begin with "and".
		hql.append(" where 1=1 ");
		hql.append(" and lcve.versaoAtual = true ");
		// An exact code match takes precedence: when both identifier and filter are set, filter is
		// ignored. No wildcards are added to filter, so the value itself must carry them.
		if (parameters[IDX_IDENTIFIER].getValue() != null) {
			hql.append("and lico.cdListaComponente = :identifier ");
		} else if (parameters[IDX_FILTER].getValue() != null) {
			hql.append("and lico.nmListaComponente like :filter ");
		}
		if (parameters[IDX_CD_EMPRESA].getValue() != null) {
			hql.append("and lico.empresa.id = :cdEmpresa ");
		}
		if (parameters[IDX_SITUACAO].getValue() != null) {
			hql.append("and lcve.situacao = :situacao ");
		}

		if (parameters[IDX_LIBERADA].getValue() != null) {
			hql.append("and lcve.liberada = :liberada ");
		}
		
		// Categoria and categorias are independent, so setting both ANDs an equality with an IN
		// list.
		if (parameters[IDX_CATEGORIA].getValue() != null) {
			hql.append("and lico.categoriaListaComponente = :categoriaListaComponente ");
		}
		
		if (parameters[IDX_CATEGORIAS].getValue() != null) {
			hql.append("and lico.categoriaListaComponente in (:categorias) ");
		}
		return hql.toString();
	}

	public LookupView getView() {
		return new ListaComponenteVersaoView();
	}

	private class ListaComponenteVersaoView extends AbstractLookupView {


		public int getWidth() {
			return 400;
		}
		
		@Override
		public int getColumnWidth(int column) {
			// Three widths for the three visible columns. A column index of 3 or more throws
			// ArrayIndexOutOfBoundsException.
			int columnWidth[] = { 50, 200, 50};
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
				return DefaultMessages.get("VERSAO");
			default:
				return null;
			}
		}

		/**
		 * The offset skips the id. Column 0 reads row[1] (code) and column 2 reads row[3]
		 * (nrVersao).
		 */
		public Object getValue(Object bean, int column) { 
			Object[] row = (Object[]) bean;
			return row[column + 1];
		}

		// Habilita o botao de novo registro
		public boolean canAddNewRecords() {
			return true;
		}

		/**
		 * The new-record identifier is a class name given as a string.
		 */
		public Object getNewRecordIdentifier() {

			return (Object) "com.belrifen.antara.materiais.componentes.cliente.ListaComponenteFrm";
		}
	}

	@Override
	public LookupInitializer<ListaComponenteVersao> getInitializer() { 
		if (initializer == null) {
			initializer = new ListaComponenteVersaoInitializer();
		}
		return initializer;
	}

	private class ListaComponenteVersaoInitializer implements
			LookupInitializer<ListaComponenteVersao> { 
		@Override
		public ListaComponenteVersao initialize(ListaComponenteVersao lista) {
			Hibernate.initialize(lista.getListaComponente());
			Hibernate.initialize(lista.getListaComponente().getUnidadeMedida());
			for (ComponenteItem item : lista.getItens()) {
				Hibernate.initialize(item);
				Hibernate.initialize(item.getProduto());
				Hibernate.initialize(item.getProduto().getUnidadeMedida());
				Hibernate.initialize(item.getProduto().getUnidadeMedidaGerencial());
			}
			return lista;
		}

	}
}

/*
 * Defines a lookup that searches production-order opening parameter configurations. getParameters
 * creates three named parameters once, and getQuery reads their values by position to build an HQL
 * query with optional filters. getParameters must therefore run before getQuery, because the array
 * is null until then. The inner view lays out each result row as ten display columns and offers a
 * form for adding new records. The initializer forces the chosen entity's associations to load.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.ConfiguracaoParametrosAberturaOP;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ConfiguracaoParametrosAberturaOPLookup
extends
	AbstractLookupDefinition<ConfiguracaoParametrosAberturaOP> {

	/**
	 * Matches the name of the third lookup parameter and of the named HQL parameter it binds.
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	/**
	 * Positions are fixed: 0 is the code, 1 the name filter and 2 the company codes, and getQuery
	 * depends on that order.
	 */
	private LookupParameter[] parameters;

	private LookupInitializer<ConfiguracaoParametrosAberturaOP> lookupInitializer;

	@Override
	public String getName() {
		// Returns the entity's simple class name, so the lookup name follows that class if it is
		// renamed.
		return ConfiguracaoParametrosAberturaOP.class.getSimpleName();
	}

	@Override
	public String getQuery() {
		// Selects the id first and then ten display values; the view skips index 0 and shows the
		// rest in this order.
		StringBuffer hql = new StringBuffer();
		hql.append("select conf.idConfiguracaoParametrosAberturaOP ");
		hql.append(", conf.cdConfiguracaoParametrosAberturaOP ");
		hql.append(", conf.nmConfiguracaoParametrosAberturaOP ");
		hql.append(", tiop.nmTipoOrdemProducao ");
		hql.append(", fite.nrFichaTecnica ");
		hql.append(", fite.nrVersao ");
		hql.append(", cor.nmDetalheCaracteristica ");
		hql.append(", oesa.nmOperacaoEstoque ");
		hql.append(", leor.nmLocalizacaoEstoque ");
		hql.append(", oeen.nmOperacaoEstoque ");
		hql.append(", lede.nmLocalizacaoEstoque ");
		hql.append("from ConfiguracaoParametrosAberturaOP conf ");
		hql.append("inner join conf.empresa empr ");
		hql.append("inner join conf.ftEspessuraItem ftei ");
		hql.append("inner join ftei.ftEspessura espe ");
		hql.append("inner join espe.ftCor fcor ");
		// Only the color uses a left join, so a configuration without a color still appears, with
		// a null color column. Any other missing link drops the row.
		hql.append("left join fcor.cor cor ");
		hql.append("inner join fcor.ftTonalidade tona ");
		hql.append("inner join tona.ftProcedencia proc ");
		hql.append("inner join proc.ftFase fase ");
		hql.append("inner join fase.fichaTecnica fite ");
		hql.append("inner join conf.tipoOrdemProducao tiop ");
		hql.append("inner join conf.operacaoEstoqueSaida oesa ");
		hql.append("inner join conf.localizacaoEstoqueOrigem leor ");
		hql.append("inner join conf.operacaoEstoqueEntrada oeen ");
		hql.append("inner join conf.localizacaoEstoqueDestino lede ");
		// The always-true clause lets each optional filter below begin with "and".
		hql.append("where 1=1 ");
		// An exact code takes precedence: when both code and filter are set, only the code is
		// applied. The filter uses like, so any wildcards must already be in its value.
		if (this.parameters[0].getValue() != null) {
			hql.append("and conf.cdConfiguracaoParametrosAberturaOP = :identifier ");
		} else if (this.parameters[1].getValue() != null) {
			hql.append("and conf.nmConfiguracaoParametrosAberturaOP like :filter ");
		}
		// The company filter is independent and combines with either of the filters above.
		if (this.parameters[2].getValue() != null) {
			hql.append("and empr.cdEmpresa in (:cdEmpresa) ");
		}
		return hql.toString();
	}

	@Override
	public ConfiguracaoParametrosAberturaOP getBean() {
		return new ConfiguracaoParametrosAberturaOP();
	}

	@Override
	public LookupParameter[] getParameters() {
		// Creates the array once and returns the same array after that, so values the caller sets
		// on it are the ones getQuery later sees.
		if (this.parameters == null) {
			this.parameters = new LookupParameter[3];
			this.parameters[0] = new LookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
			this.parameters[2] = new LookupParameter("cdEmpresa");
		}
		return this.parameters;
	}

	@Override
	public LookupView getView() {
		return new ConfiguracaoParametrosAberturaOPLookupView();
	}

	class ConfiguracaoParametrosAberturaOPLookupView
	extends
		AbstractLookupView {

		@Override
		public int getWidth() {
			return 700;
		}

		@Override
		public int getColumnWidth(int column) {
			// Holds one width per column, ten in all. A column outside 0..9 throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = { 40, 100, 50, 40, 50, 100, 100, 100, 100, 100 };
			return columnWidth[column];
		}

		@Override
		public int getColumnCount() {
			return 10;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// Each bean is a query row of eleven values, so column + 1 skips the id. For example,
			// column 0 reads row[1] (the code) and column 9 reads row[10] (the destination
			// location name).
			Object[] row = (Object[]) bean;
			return row[column + 1];
		}

		@Override
		public String getColumnName(int column) {
			// Header order follows the select list after the id; any column outside 0..9 returns
			// null.
			switch (column) {
				case 0 :
					return DefaultMessages.get("CODIGO");
				case 1 :
					return DefaultMessages.get("DESCRICAO");
				case 2 :
					return DefaultMessages.get("TIPO_OP");
				case 3 :
					return DefaultMessages.get("FICHA_TECNICA");
				case 4 :
					return DefaultMessages.get("VERSAO");
				case 5 :
					return DefaultMessages.get("COR");
				case 6 :
					return DefaultMessages.get("SAIDA");
				case 7 :
					return DefaultMessages.get("ORIGEM");
				case 8 :
					return DefaultMessages.get("ENTRADA");
				case 9 :
					return DefaultMessages.get("DESTINO");
			}
			return null;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			// Gives the fully qualified class name of the form opened to create a new
			// configuration.
			return "com.belrifen.antara.industrial.ordemproducao.cliente.ConfiguracaoParametrosAberturaOPFrm";
		}

	}

	@Override
	public LookupInitializer<ConfiguracaoParametrosAberturaOP> getInitializer() {
		// Creates one initializer on first use and reuses it afterwards.
		if (this.lookupInitializer == null) {
			this.lookupInitializer = new ConfiguracaoParametrosAberturaOPInitializer();
		}
		return this.lookupInitializer;
	}

	class ConfiguracaoParametrosAberturaOPInitializer
	implements
		LookupInitializer<ConfiguracaoParametrosAberturaOP> {

		@Override
		public ConfiguracaoParametrosAberturaOP initialize(
				ConfiguracaoParametrosAberturaOP value) {
			// Loads the entity and each listed association while a session is open, so their
			// fields can be read later without lazy loading.
			Hibernate.initialize(value);
			Hibernate.initialize(value.getTipoOrdemProducao());
			Hibernate.initialize(value.getFtEspessuraItem());
			Hibernate.initialize(value.getOperacaoEstoqueSaida());
			Hibernate.initialize(value.getLocalizacaoEstoqueOrigem());
			Hibernate.initialize(value.getOperacaoEstoqueEntrada());
			Hibernate.initialize(value.getLocalizacaoEstoqueDestino());
			return value;
		}

	}

}

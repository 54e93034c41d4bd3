/*
 * Describes a searchable list of active programs for the lookup framework. getParameters builds
 * six named parameters, getQuery turns the ones that hold values into HQL conditions over programs
 * joined to their language titles and optional parent, and ProgramaView maps each returned row
 * array to ten display columns. The initializer loads a chosen program's language list and every
 * ancestor in its parent chain. getParameters must run before getQuery, because getQuery reads the
 * same cached array by position, so indexes 0 to 5 must stay in step with the WHERE clauses.
 */
package com.belrifen.antara.usuario.lookup;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ProgramaLookup extends AbstractLookupDefinition<Programa> {

	public static final String PARAMETER_ANALITICO_SINTETICO = "analiticoSintetico";
	public static final String PARAMETER_VISIVEL = "visivel";
	public static final String PARAMETER_SUGESTAO_OPERACAO = "sugestaoOperacao";
	public static final String PARAMETER_LOCALE = "locale";
	/**
	 * Built lazily by getParameters and then reused, so values set on its entries persist across
	 * later getQuery calls on the same instance.
	 */
	private LookupParameter[] parameters;
	private LookupInitializer<Programa> programaInitializer;

	public ProgramaLookup() { super();	}

	public LookupInitializer<Programa> getInitializer() {

		if (programaInitializer == null) {
			programaInitializer = new ProgramaInitializer();
		}
		return programaInitializer;
	}

	public Programa getBean() {

		return new Programa();
	}

	public String getName() {

		return "programa";
	}

	public LookupParameter[] getParameters() {

		if (parameters == null) {
			parameters = new LookupParameter[6];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_ANALITICO_SINTETICO);
			parameters[3] = new LookupParameter(PARAMETER_SUGESTAO_OPERACAO);
			parameters[4] = new LookupParameter(PARAMETER_LOCALE);
			parameters[5] = new LookupParameter(PARAMETER_VISIVEL);
		}
		return parameters;
	}

	public String getQuery() {

		StringBuffer hql = new StringBuffer();
		// The twelve selected values form the row array that ProgramaView.getValue reads by index;
		// the last two are never displayed because the view exposes only ten columns.
		hql.append(" select prog.idPrograma ");
		hql.append("\t,prog.cdPrograma ");
		hql.append("\t,prog.nmPrograma ");
		hql.append("\t,prid.nmTituloPrograma ");
		hql.append("\t,prog.nrOrdem ");
		hql.append("\t,prog.dmSugestaoOperacaoEstoque ");
		hql.append("\t,prog.dmAnaliticoSintetico ");
		hql.append("\t,prog.dmSituacao ");
		hql.append("\t,prsu.idPrograma ");
		hql.append("\t,prsu.cdPrograma ");
		hql.append("\t,prsu.nmPrograma ");
		hql.append("\t,prid.nmIdiomaPais ");
		
		hql.append(" from Programa as prog ");
		// Inner join: a program with no language row is left out, and a program with several
		// language rows yields one row per language unless locale narrows the result.
		hql.append(" inner join prog.programasIdiomas as prid ");
		hql.append(" left join prog.programaSuperior as prsu ");
		// 'where 1 = 1' lets every optional condition below be appended as ' and ...' whichever
		// ones are present.
		hql.append(" where 1 = 1 ");

		// Identifier takes precedence over filter: with identifier 'X' and filter '%A%' both set,
		// only the cdPrograma condition is added.
		if (parameters[0].getValue() != null) {
			hql.append(" and prog.cdPrograma = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and upper(prid.nmTituloPrograma) like :filter ");
		}

		if (parameters[2].getValue() != null) {
			hql.append(" and prog.dmAnaliticoSintetico = :analiticoSintetico ");
		}

		if (parameters[3].getValue() != null) {
			hql.append(" and prog.dmSugestaoOperacaoEstoque = :sugestaoOperacao ");
		}

		if (parameters[4].getValue() != null) {
			hql.append(" and prid.nmIdiomaPais = :locale ");
		}

		if (parameters[5].getValue() != null) {
			hql.append(" and prog.dmVisivel = :visivel ");
		}

		hql.append(" and prog.dmSituacao = 'A' ");
		return hql.toString();
	}

	public LookupView getView() {

		return new ProgramaView();
	}

	class ProgramaView extends AbstractLookupView {

		public String getColumnName(int column) {

			switch (column) {
				case 0:
					return DefaultMessages.get("CONTROLE");
				case 1:
					return DefaultMessages.get("CODIGO");
				case 2:
					return DefaultMessages.get("DESCRICAO");
				case 3:
					return DefaultMessages.get("TITULO");
				case 4:
					return DefaultMessages.get("ORDEM");
				case 5:
					return DefaultMessages.get("SUGESTAO_OPERACAO_ESTOQUE");
				case 6:
					return DefaultMessages.get("ANALITICO_SINTETICO");
				case 7:
					return DefaultMessages.get("SITUACAO");
				case 8:
					return DefaultMessages.get("SUPERIOR");
				case 9:
					return DefaultMessages.get("CODIGO");
				default:
					return null;
			}
		}

		public int getColumnCount() {

			return 10;
		}

		public Object getValue(Object bean, int column) {

			// The bean is one query row, and its indexes follow the select order, so column 3 is
			// the title and column 8 is the parent's idPrograma.
			Object[] programa = (Object[]) bean;
			// Columns 5 to 7 hold raw codes, which are turned into domain options for display;
			// every other column is returned unchanged.
			if (column == 5) {
				return SimNao.simNaoDomain().getDomainOption(programa[column]);
			} else if (column == 6) {
				return AnaliticoSintetico.analiticoSinteticoDomain().getDomainOption(programa[column]);
			} else if (column == 7) {
				return AtivoInativo.ativoInativoDomain().getDomainOption(programa[column]);
			} else {
				return programa[column];
			}
		}

		@Override
		public int getColumnWidth(int column) {
			// Ten widths, one per column counted by getColumnCount; an index outside 0 to 9 throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = {20,
								 20,
								100,
								150,
								 10,
								 40,
								 40,
								 20,
								 20,
								 20};
			return columnWidth[column];
		}

		public int getWidth() {

			return 800;
		}

		public boolean canAddNewRecords() {

			return true;
		}

		public Object getNewRecordIdentifier() {

			return "com.belrifen.antara.usuario.cliente.ProgramaFrm";
		}		
	}

	class ProgramaInitializer implements LookupInitializer<Programa> {

		public Programa initialize(Programa bean) {

			Hibernate.initialize(bean);
			Hibernate.initialize(bean.getProgramasIdiomas());
			Programa programaSuperior = bean.getProgramaSuperior();
			// Walks up the parent chain until it reaches a program with no parent, initializing
			// each ancestor and its language list so the whole chain is loaded now rather than on
			// later access.
			while (programaSuperior != null) {
				Hibernate.initialize(programaSuperior);
				Hibernate.initialize(programaSuperior.getProgramasIdiomas());
				programaSuperior = programaSuperior.getProgramaSuperior();
			}
			return bean;
		}
	}
}

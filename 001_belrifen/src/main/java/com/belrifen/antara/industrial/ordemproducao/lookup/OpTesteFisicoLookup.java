/*
 * Lists the physical tests of one production order for a table. getParameters builds the four
 * parameters once, and getQuery turns their current values into an HQL select. The inner view maps
 * each result row onto eleven columns, and the inner initializer loads a chosen OpTesteFisico's
 * associations. The first selected value is the test id, which the view never shows, so each view
 * column reads one row position to the right. getQuery calls getParameters before it reads the
 * cached field, so the array exists whenever the query is built.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.enums.ResultadoTesteFisicoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;

import javax.swing.ImageIcon;

import org.hibernate.Hibernate;

/**
 * @usage Lookup que popula a table de testes físicos
 */
public class OpTesteFisicoLookup extends AbstractLookupDefinition<OpTesteFisico> {
	/**
	 * Built lazily by getParameters. Positions 0 to 3 are fixed and getQuery reads them by index,
	 * so reordering them changes which filter each value drives.
	 */
	private LookupParameter[] parameters;
	public final static String ORDEM_PRODUCAO = "ordemProducao";
	public final static String PARAMETER_SITUACAO = "situacao";

	public OpTesteFisicoLookup() {
		this.setInitializer(new OpTesteFisicoInitializer());
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(ORDEM_PRODUCAO, true);
			parameters[3] = new LookupParameter(PARAMETER_SITUACAO);
			
		}
		return parameters;
	}

	public LookupView getView() {
		return new OpTesteFisicoLookupView();
	}

	public String getName() {
		return "opOperacional";
	}

	public OpTesteFisico getBean() {
		return new OpTesteFisico();
	}

	class OpTesteFisicoLookupView extends AbstractLookupView {
		/**
		 * Titles for the eleven columns, and any index outside 0 to 10 yields null. Column 7 has
		 * an empty title because it shows the status icon.
		 */
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("OPERACAO");
			case 1:
				return DefaultMessages.get("GRUPO_TESTE");
			case 2:
				return DefaultMessages.get("TESTE_FISICO");
			case 3:
				return DefaultMessages.get("VALIDACAO");
			case 4:
				return DefaultMessages.get("MINIMO");
			case 5:
				return DefaultMessages.get("MAXIMO");
			case 6:
				return DefaultMessages.get("VALOR");
			case 7:
				return "";
			case 8:
				return DefaultMessages.get("RESPONSAVEL");
			case 9:
				return DefaultMessages.get("DIA_INICIO");
			case 10:
				return DefaultMessages.get("HORA_INICIO");
			}

			return null;
		}

		public int getColumnCount() {
			return 11;
		}

		public int getWidth() {
			return 800;
		}

		@Override
		public int getColumnWidth(int column) {
			// One width per column, in the same order as getColumnName. An index outside 0 to 10
			// throws ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[] { 200, 200, 200, 50, 50, 50, 50, 50, 100, 80, 80 };
			return columnWidth[column];
		}

		public Object getValue(Object element, int col) {

			Object row[] = (Object[]) element;
			// Column 7 reads row[8], optf.situacao. APROVADO or NAO_APLICAVEL gives the confirm
			// icon, any other non-null result gives the stop icon, and null gives an empty string.
			// For example, a test with no result yet shows a blank cell.
			if (col == 7) { // substitui o campo "Situacao" pelo idicador de situacao
				boolean isAcceptable = (ResultadoTesteFisicoEnum.APROVADO == row[col + 1] || ResultadoTesteFisicoEnum.NAO_APLICAVEL == row[col + 1]);
				return row[col + 1] == null ? "" : new ImageIcon(isAcceptable ? Resources.CONFIRM_16x16_PNG : Resources.STOP_16x16_PNG);
			}
			// Shifts past the id at row[0]. Column 0 gives row[1], the operation label, column 3
			// gives row[4], tipoValorTesteFisico, and column 10 gives row[11], hrTeste.
			return row[col + 1];
		}
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select optf.idOpTesteFisico ");
		// Sequence and name are joined into one label, so sequence 3 and name X give "3-X".
		hql.append("       ,cast(opop.sqOpOperacional as string) || '-' || opop.nmOperacionalItem ");
		hql.append("       ,grte.descricao ");
		hql.append("       ,cast(tefi.cdTesteFisico as string) || '-' || tefi.nmTesteFisico ");
		hql.append("       ,tefi.tipoValorTesteFisico ");
		hql.append("       ,tefi.vlMinimo ");
		hql.append("       ,tefi.vlMaximo ");
		hql.append("       ,optf.vlTesteFisico ");
		hql.append("       ,optf.situacao ");  
		hql.append("       ,func.nmRazaoSocial ");
		hql.append("       ,optf.dtTeste ");
		hql.append("       ,optf.hrTeste ");
		hql.append(" from OpTesteFisico as optf ");
		hql.append(" inner join optf.grupoOpTesteFisico as gotf ");
		hql.append(" inner join gotf.opOperacional as opop ");
		hql.append(" inner join gotf.grupoTeste as grte ");
		hql.append(" inner join optf.testeFisico as tefi ");
		hql.append(" inner join optf.ordemProducao as orpr ");
		// The left join keeps tests with no responsible employee, and their name column comes back
		// null.
		hql.append("  left join optf.funcionario as func "); //ATENÇÃO: este é um outer funcionário pode ser nulo
		hql.append(" where orpr = :ordemProducao ");
		// Identifier wins over filter: when both have values, only the code equality is added.
		if (this.getParameters()[0].getValue() != null) {
			hql.append(" and tefi.cdTesteFisico = :identifier ");
		} else if (this.getParameters()[1].getValue() != null) {
			hql.append(" and tefi.nmTesteFisico like :filter ");
		}
		// The field is filled here because getParameters ran in the identifier check above. This
		// filters on the test group's situation, not on the test's own situacao.
		if (parameters[3].getValue() != null) { //filtro opcional pela situação do grupo de testes
			hql.append(" AND gotf.situacao = :situacao ");
		}
		// Rows come grouped by operational sequence, then by group, then by test, which is the
		// table's reading order.
		hql.append("order by opop.sqOpOperacional, gotf.idGrupoOpTesteFisico, optf.idOpTesteFisico ");
		return hql.toString();
	}

	class OpTesteFisicoInitializer implements LookupInitializer<OpTesteFisico> {

		public OpTesteFisico initialize(OpTesteFisico opTesteFisico) {

			// The order, the group, the group's OpOperacional and its operation are dereferenced
			// without checks. A test must therefore belong to an order and to a group that has an
			// operational.
			Hibernate.initialize(opTesteFisico.getOrdemProducao().toFormatedString());
			Hibernate.initialize(opTesteFisico.getOrdemProducao().getCliente());
			Hibernate.initialize(opTesteFisico.getOrdemProducao().getArtigo());
			Hibernate.initialize(opTesteFisico.getOrdemProducao().getCor());
			Hibernate.initialize(opTesteFisico.getOrdemProducao().getAnimalBase());
			Hibernate.initialize(opTesteFisico.getOrdemProducao().getEspessuraSemi());
			Hibernate.initialize(opTesteFisico.getOrdemProducao().getEspessuraFinal());
			Hibernate.initialize(opTesteFisico.getGrupoOpTesteFisico().getGrupoTeste());
			Hibernate.initialize(opTesteFisico.getTesteFisico());
			Hibernate.initialize(opTesteFisico.getFuncionario());
			Hibernate.initialize(opTesteFisico.getGrupoOpTesteFisico().getOpOperacional().getOperacao());
			// The measurement list is loaded first, then each measurement's variables when the
			// list is not empty.
			Hibernate.initialize(opTesteFisico.getAfericoes());

			if (CollectionsUtil.isNotEmpty(opTesteFisico.getAfericoes())) {
				opTesteFisico.getAfericoes().forEach(afericao -> {
					Hibernate.initialize(afericao.getVariaveis());
				});
			}

			return opTesteFisico;
		}

	}

}

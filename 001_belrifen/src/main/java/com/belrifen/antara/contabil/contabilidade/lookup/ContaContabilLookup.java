/*
 * Defines a lookup over ContaContabil records. getParameters lazily builds eleven named
 * parameters. getQuery turns whichever of them hold values into an HQL query that returns seven
 * columns per row, and the view shows five of those columns in a table. Only accounts that are not
 * blocked are returned, ordered by structure code. The analiticaSintetica parameter never enters
 * the query; the view and its renderer use it to decide which rows can be picked and how they are
 * shaded, while the initializer forces Hibernate to load a chosen entity's lazy associations.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ContaEmpresa;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.TipoEstruturaGerencialEnum;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.hibernate.Hibernate;

public class ContaContabilLookup extends AbstractLookupDefinition<ContaContabil> {

	public static final String PARAMETER_CD_TIPO_PLANO = "cdTipoPlano";

	public static final String PARAMETER_TP_ANALITICA_SINTETICA = "analiticaSintetica";

	public static final String PARAMETER_NR_NIVEL = "nrNivel";

	public static final String PARAMETER_TP_GRUPO_CONTA = "tpGrupoConta";

	public static final String PARAMETER_TP_CONTA = "tpConta";

	public static final String PARAMETER_TP_DEVEDOR_CREDOR = "tpDevedorCredor";

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	public static final String PARAMETER_CD_EDITADO = "cdEditado";

	public static final String PARAMETER_TP_ESTRUTURA_GERENCIAL = "tpEstruturaGerencial";

	/**
	 * Created on the first getInitializer call and reused after that.
	 */
	private LookupInitializer<ContaContabil> contaContabilInitializer;

	/**
	 * Filled once by getParameters; getQuery and getView index into it by position, so they rely
	 * on the slot order set there.
	 */
	private LookupParameter parameters[];

	@Override
	public ContaContabil getBean() {
		return new ContaContabil();
	}

	@Override
	public LookupInitializer<ContaContabil> getInitializer() {
		if (contaContabilInitializer == null)
			contaContabilInitializer = new ContaContabilInitializer();
		return contaContabilInitializer;
	}

	public String getName() {
		return "contaContabil";
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// Slots 0 and 1 use the single-argument constructor and the other nine pass false.
			// getQuery reads slots by index, for example slot 2 for the company and slot 9 for
			// cdEditado, so reordering them changes the query.
			parameters = new LookupParameter[11];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA, false);
			parameters[3] = new LookupParameter(PARAMETER_CD_TIPO_PLANO, false);
			parameters[4] = new LookupParameter(PARAMETER_TP_ANALITICA_SINTETICA, false);
			parameters[5] = new LookupParameter(PARAMETER_NR_NIVEL, false);
			parameters[6] = new LookupParameter(PARAMETER_TP_GRUPO_CONTA, false);
			parameters[7] = new LookupParameter(PARAMETER_TP_CONTA, false);
			parameters[8] = new LookupParameter(PARAMETER_TP_DEVEDOR_CREDOR, false);
			parameters[9] = new LookupParameter(PARAMETER_CD_EDITADO, false);
			parameters[10] = new LookupParameter(PARAMETER_TP_ESTRUTURA_GERENCIAL, false);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		// Reads the parameters array directly, so getParameters must have been called first or
		// this throws NullPointerException. The selected positions are id, cdConta, dsConta,
		// cdEstruturaEditado, tpAnaliticaSintetica, tpEstruturaGerencial and nrNivel, and the view
		// indexes rows by these positions.
		StringBuilder hql = new StringBuilder();
		hql.append("select coco.idContaContabil ");
		hql.append("     , coco.cdConta ");
		hql.append("     , coco.dsConta ");
		hql.append("     , coco.cdEstruturaEditado ");
		hql.append("     , coco.tpAnaliticaSintetica ");
		hql.append("     , coco.tpEstruturaGerencial ");
		hql.append("     , coco.nrNivel ");
		hql.append("from ContaContabil as coco ");
		hql.append("inner join coco.tipoPlano as tipl ");
		// The company joins are added only when cdEmpresa has a value, which matches the empr
		// condition appended later. The alias and its condition must stay under the same test.
		if (parameters[2].getValue() != null) {
			hql.append("inner join coco.contasEmpresas as coem ");
			hql.append("inner join coem.empresa as empr ");
		}
		// This fixed condition lets every later clause begin with and.
		hql.append("where coco.aoBloqueada = 'N' ");
		// identifier takes precedence over filter, and when both are set only identifier is
		// applied. With cdEditado also set, identifier is matched against structure codes through
		// an in list; otherwise it must equal cdConta.
		if (parameters[0].getValue() != null) {
			if (parameters[9].getValue() != null)
				hql.append("and coco.cdEstruturaConta in (:identifier) ");
			else
				hql.append("and coco.cdConta = :identifier ");
		} else if (parameters[1].getValue() != null)
			hql.append("and (coco.dsConta like :filter or coco.cdEstruturaConta like :filter) ");
		// Slot 4 (analiticaSintetica) gets no clause here and is only read by the view.
		if (parameters[3].getValue() != null)
			hql.append(" and tipl.cdTipoPlano in (:cdTipoPlano) ");
		if (parameters[2].getValue() != null)
			hql.append("and empr.cdEmpresa in (:cdEmpresa) ");

		if (parameters[5].getValue() != null)
			hql.append(" and coco.nrNivel = :nrNivel ");

		if (parameters[6].getValue() != null)
			hql.append(" and coco.tpGrupoConta = :tpGrupoConta ");

		if (parameters[7].getValue() != null)
			hql.append(" and coco.tpConta = :tpConta ");

		if (parameters[8].getValue() != null)
			hql.append(" and coco.tpDevedorCredor = :tpDevedorCredor ");

		if (parameters[10].getValue() != null)
			hql.append(" and coco.tpEstruturaGerencial = :tpEstruturaGerencial ");

		hql.append(" order by coco.cdEstruturaConta");
		return hql.toString();
	}

	/**
	 * Forces loading of the equivalence, the plan type, the referencial account and its plan type,
	 * the management species' type, every ancestor in the origin chain and the company of each
	 * linked ContaEmpresa.
	 */
	class ContaContabilInitializer implements LookupInitializer<ContaContabil> {
		public ContaContabil initialize(ContaContabil bean) {
			Hibernate.initialize(bean.getContaContabilEquivalencia());
			Hibernate.initialize(bean.getTipoPlano());
			if (bean.getContaContabilReferencial() != null) {
				Hibernate.initialize(bean.getContaContabilReferencial());
				Hibernate.initialize(bean.getContaContabilReferencial().getTipoPlano());
			}
			if (bean.getEspecieGerencial() != null)
				Hibernate.initialize(bean.getEspecieGerencial().getTipoEspecieGerencial());
			Hibernate.initialize(bean.getContaContabilOrigem());
			// Walks up the origin chain and initializes each parent's own origin. For an account
			// whose origin is A, where A's origin is B, A is loaded above; the loop then loads B
			// and stops after B's origin turns out null.
			for (ContaContabil contaContabilOrigem = bean.getContaContabilOrigem(); contaContabilOrigem != null; contaContabilOrigem = contaContabilOrigem
					.getContaContabilOrigem())
				Hibernate.initialize(contaContabilOrigem.getContaContabilOrigem());
			for (ContaEmpresa contaEmpresa : bean.getContasEmpresas())
				Hibernate.initialize(contaEmpresa.getEmpresa());
			return bean;
		}
	}

	@Override
	public LookupView getView() {
		// Hands over slot 4 so the view reads the current analiticaSintetica value each time it
		// checks or paints a row.
		return new ContaContabilView(getParameters()[4]);
	}

	class ContaContabilView extends AbstractLookupView {

		private LookupParameter analiticoSintetico;

		public ContaContabilView(LookupParameter analiticoSintetico) {
			this.analiticoSintetico = analiticoSintetico;
		}

		public int getWidth() {
			return 670;
		}

		public int getColumnWidth(int column) {
			// One width for each of the five visible columns; an index of 5 or more throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = { 50, 230, 140, 120, 100 };
			return columnWidth[column];
		}

		public int getColumnCount() {
			return 5;
		}

		@Override
		public TableCellRenderer getColumnRenderer(int column) {
			return new columnRenderer();
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("CODIGO_EDITADO");
			case 3:
				return DefaultMessages.get("ANALITICA_SINTETICA");
			case 4:
				return DefaultMessages.get("GERENCIAL");
			}
			return null;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// bean is one query row, and result[0], the id, is never shown.
			Object result[] = (Object[]) bean;
			switch (column) {
			case 0:
				return result[1];
			case 1:
				return result[2];
			case 2:
				// Pads the edited code to 26 characters with trailing spaces.
				return StrUtil.rpad((String) result[3], 26, " ");
			case 3:
				return AnaliticoSintetico.analiticoSinteticoDomain().getDomainOption(result[4]).getMeaning();
			case 4:
				return TipoEstruturaGerencialEnum.tipoEstruturaGerencial().getDomainOption(result[5]).getMeaning();
			// Cases 5 and 6 return the raw analytic/synthetic code and the level. They lie beyond
			// getColumnCount, and the renderer asks the table model for columns 5 and 6 and
			// expects these values.
			case 5:
				return result[4];
			case 6:
				return result[6];
			}
			return null;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.contabilidade.cliente.ContaContabilFrm";
		}

		@Override
		public boolean canBeSelected(Object element) {
			// A row can be picked when no analiticaSintetica restriction is set, or when the
			// restriction equals the row's raw code at position 4.
			return (analiticoSintetico.getValue() == null || analiticoSintetico.getValue()
					.equals(((Object[]) element)[4]));
		}

		private class columnRenderer implements TableCellRenderer {

			private DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				// White stays for rows that can be picked and whose code is not S.
				Color color = Color.WHITE;
				JComponent c = (JComponent) table.prepareRenderer(defaultRenderer, row, column);
				int rowIndexModel = table.convertRowIndexToModel(row);
				// Compares view indexes, so only the first selected row gets the selection shading
				// here.
				boolean isRowSelected = table.getSelectedRow() == row;
				Object fieldAnaliticoSintetico = table.getModel().getValueAt(rowIndexModel, 5);
				Object fieldNrNivel = table.getModel().getValueAt(rowIndexModel, 6);
				boolean canBeSelected = (analiticoSintetico.getValue() == null || fieldAnaliticoSintetico
						.equals(analiticoSintetico.getValue()));

				// The level times ten shifts the shade per level. Level 2 gives 20, so a row that
				// cannot be picked is gray (185,185,185) and a pickable S row is (80,150,235).
				int nrNivel = ((Integer) fieldNrNivel).intValue() * 10;

				if (!canBeSelected)
					color = new Color(205 - nrNivel, 205 - nrNivel, 205 - nrNivel);

				else if ("S".equals(fieldAnaliticoSintetico)) {
					color = new Color(60 + nrNivel, 170 - nrNivel, 255 - nrNivel);
				}
				// A selected row that cannot be picked is darkened to 83 percent of its shade, so
				// 185 becomes 153. A selectable row takes the look-and-feel selection color.
				if (isRowSelected) {
					if (!canBeSelected)
						color = new Color(Math.max((int) (color.getRed() * 0.83), 0), Math.max(
								(int) (color.getGreen() * 0.83), 0), Math.max((int) (color.getBlue() * 0.83), 0));
					else
						color = UIManager.getColor("Table.selectionBackground");
				}
				c.setBackground(color);
				return c;
			}
		}
	}
}

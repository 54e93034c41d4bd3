/*
 * Defines a lookup over EspecieGerencial records. getParameters lazily creates four parameters,
 * and getQuery builds HQL from the first three. The view shows six columns and uses the fourth
 * parameter to decide which rows can be chosen and how they are colored. The constructor installs
 * an initializer that loads the chosen entity's type and origin. Only records with no situation or
 * with situation A are returned, ordered by code.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.EspecieGerencial;
import com.belrifen.antara.enums.AnaliticoSintetico;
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

public class EspecieGerencialLookup extends AbstractLookupDefinition<EspecieGerencial> {
	public static final String PARAMETER_CD_TIPO_ESPECIE = "cdTipoEspecieGerencial";

	public static final String PARAMETER_DM_ANALITICA_SINTETICA = "dmAnaliticaSintetica";

	/**
	 * Filled by getParameters, and getQuery reads it by position, so getParameters must run before
	 * getQuery.
	 */
	protected LookupParameter parameters[];

	@Override
	public EspecieGerencial getBean() {
		return new EspecieGerencial();
	}

	public EspecieGerencialLookup() {
		// The initializer is set once per lookup instance, at construction.
		setInitializer(new EspecieGerencialInitializer());
	}

	class EspecieGerencialInitializer implements LookupInitializer<EspecieGerencial> {
		public EspecieGerencial initialize(EspecieGerencial bean) {
			Hibernate.initialize(bean.getTipoEspecieGerencial());
			Hibernate.initialize(bean.getEspecieGerencialOrigem());
			return bean;
		}
	}

	public String getName() {
		return "estruturaGerencial";
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_TIPO_ESPECIE);
			parameters[3] = new LookupParameter(PARAMETER_DM_ANALITICA_SINTETICA);
		}
		return parameters;
	}

	public String getQuery() {
		// The selected positions are id, type name, edited structure code, code, name, level and
		// analytic/synthetic code. getValue shifts them by one so the id is not shown.
		StringBuffer hql = new StringBuffer();
		hql.append("select esge.idEspecieGerencial ");
		hql.append("      ,tieg.noTipoEspGer ");
		hql.append("      ,esge.cdEstruturaEditado ");
		hql.append("      ,esge.cdEspGer ");
		hql.append("      ,esge.noEspGer ");
		hql.append("      ,esge.nrNivel ");
		hql.append("      ,esge.tpAnaliticaSintetica ");
		hql.append("from EspecieGerencial as esge ");
		hql.append("inner join esge.tipoEspecieGerencial as tieg ");
		// 1=1 gives a where clause that every optional condition can join with and.
		hql.append(" where 1=1");

		// identifier takes precedence over filter; filter is applied only when identifier is
		// empty, and it matches the name alone.
		if (parameters[0].getValue() != null)
			hql.append(" and esge.cdEspGer = :identifier ");
		else if (parameters[1].getValue() != null) {
			hql.append(" and esge.noEspGer like :filter ");
		}
		if (parameters[2].getValue() != null)
			hql.append(" and tieg.cdTipoEspGer = :cdTipoEspecieGerencial");
		// The situation condition is always applied, after the optional filters.
		hql.append(" and (esge.dmSituacao is null or esge.dmSituacao = 'A' ) ");


		hql.append(" order by esge.cdEspGer ");

		return hql.toString();
	}

	public LookupView getView() {
		// Slot 3 never enters the query; it only restricts selection and coloring in the view.
		return new EspecieGerencialView(getParameters()[3]);
	}

	class EspecieGerencialView extends AbstractLookupView {

		private LookupParameter analiticoSintetico;

		public EspecieGerencialView(LookupParameter analiticoSintetico) {
			this.analiticoSintetico = analiticoSintetico;
		}

		public TableCellRenderer getColumnRenderer(int column) {
			return new columnRenderer();
		}

		public int getColumnWidth(int column) {
			// Six widths, one per column; an index of 6 or more throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = { 50, 25, 25, 150, 10, 50 };
			return columnWidth[column];
		}

		public int getWidth() {
			return 500;
		}

		public int getColumnCount() {
			return 6;
		}

		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			switch (column) {
			case 0:
				return row[1];
			case 1:
				return row[2];
			case 2:
				return row[3];
			case 3:
				return row[4];
			case 4:
				return row[5];
			case 5:
				// Shows the meaning text rather than the raw code. canBeSelected still compares
				// against row[6], the raw code.
				return AnaliticoSintetico.analiticoSinteticoDomain().getDomainOption(row[6]).getMeaning();
			}
			return null;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("TIPO_ESPECIE");
			case 1:
				return DefaultMessages.get("ESTRUTURA_EDITADO");
			case 2:
				return DefaultMessages.get("CODIGO_REDUZIDO");
			case 3:
				return DefaultMessages.get("DESCRICAO");
			case 4:
				return DefaultMessages.get("NR_NIVEL");
			case 5:
				return DefaultMessages.get("ANALITICO_SINTETICO");
			}
			return null;
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.contabilidade.cliente.EspecieGerencialFrm";
		}

		/**
		 * A row can be chosen when no restriction is set, or when the restriction equals the raw
		 * code at position 6.
		 */
		public boolean canBeSelected(Object element) {
			return (analiticoSintetico.getValue() == null || analiticoSintetico.getValue()
					.equals(((Object[]) element)[6]));
		}

		private class columnRenderer implements TableCellRenderer {

			private DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();

			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Color color = Color.WHITE;
				JComponent c = (JComponent) table.prepareRenderer(defaultRenderer, row, column);
				int rowIndexModel = table.convertRowIndexToModel(row);
				boolean isRowSelected = table.getSelectedRow() == row;
				// Model column 5 holds the translated meaning, not the raw code, so it is compared
				// with the meanings of the parameter value and of "S".
				Object fieldAnaliticoSintetico = table.getModel().getValueAt(rowIndexModel, 5);
				// The level comes from model column 4, which getValue maps to row[5].
				Object fieldNrNivel = table.getModel().getValueAt(rowIndexModel, 4);
				boolean canBeSelected = (analiticoSintetico.getValue() == null || fieldAnaliticoSintetico
						.equals(AnaliticoSintetico.analiticoSinteticoDomain()
								.getDomainOption(analiticoSintetico.getValue()).getMeaning()));

				// The level times ten shifts the shade. Level 3 gives 30, so a row that cannot be
				// chosen is gray (175,175,175) and a choosable synthetic row is (90,140,225).
				int nrNivel = ((Integer) fieldNrNivel).intValue() * 10;

				if (!canBeSelected) {
					color = new Color(205 - nrNivel, 205 - nrNivel, 205 - nrNivel);
				} else if (AnaliticoSintetico.analiticoSinteticoDomain().getDomainOption("S").getMeaning()
						.equals(fieldAnaliticoSintetico)) {
					color = new Color(60 + nrNivel, 170 - nrNivel, 255 - nrNivel);
				}
				if (isRowSelected) {
					// A selected row that cannot be chosen is darkened to 83 percent, so 175
					// becomes 145. A choosable row takes the look-and-feel selection color
					// instead.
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

/*
 * Defines the lookup for management structures. getParameters builds a shared parameter array
 * once, and getQuery turns each parameter that holds a value into an HQL condition. Result rows
 * come back as Object[] in the order id, edited code, code, description, level, analytic/synthetic
 * flag, cost centre. The view and its renderer index into that order to show six columns, to
 * decide which rows may be picked and to colour them. The initializer loads lazy associations of a
 * bean passed to it.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaEmpresa;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.hibernate.Hibernate;

public class EstruturaGerencialLookup extends AbstractLookupDefinition<EstruturaGerencial>
{
	public final static String PARAMETER_TIPO_ESTRUTURA = "tipoEstrutura";
	public final static String PARAMETER_ANALITICO_SINTETICO = "analiticoSintetico";
	public final static String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public final static String PARAMETER_TIPO_ESTRUTURA_GER = "tipoEstruturaGerencial";
	public final static String PARAMETER_IGNORE_TIPO_ESTRUTURA = "ignoreTipoEstruturaGerencial";
	public final static String PARAMETER_CD_ESTRUTURA_CONTA = "cdEstruturaConta";
	public final static String IDS_ESTRUTURAS_GERENCIAIS_VALIDAS_PARA_O_USUARIO = "idsEstruturasGerenciais";

	/**
	 * Built once by getParameters. Positions 0 to 8 are hard-coded in getQuery and the view, so
	 * reordering entries changes which filter each index applies.
	 */
	protected LookupParameter[] parameters;

	@Override
	public EstruturaGerencial getBean()
	{
		return new EstruturaGerencial();
	}

	public EstruturaGerencialLookup()
	{
		this.setInitializer(new EstruturaGerencialInitializer());
	}

	public String getName()
	{
		return "estruturaGerencial";
	}

	/**
	 * Creates the nine parameters on the first call and returns the same array afterwards, so
	 * values set on them persist between queries. The analytic/synthetic and permitted-id entries
	 * never reach the HQL; only the view reads them.
	 */
	public LookupParameter[] getParameters()
	{
		if (parameters == null)
		{
			parameters = new LookupParameter[9];

			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_ANALITICO_SINTETICO);
			parameters[4] = new LookupParameter(PARAMETER_TIPO_ESTRUTURA);
			parameters[5] = new LookupParameter(PARAMETER_TIPO_ESTRUTURA_GER);
			parameters[6] = new LookupParameter(PARAMETER_IGNORE_TIPO_ESTRUTURA);
			parameters[7] = new LookupParameter(PARAMETER_CD_ESTRUTURA_CONTA);
			parameters[8] = new LookupParameter(IDS_ESTRUTURAS_GERENCIAIS_VALIDAS_PARA_O_USUARIO);
		}
		return parameters;
	}

	/**
	 * Reads the parameters field directly, so getParameters must have run first. The 'where 1=1'
	 * lets every later condition start with 'and'.
	 */
	public String getQuery()
	{
		StringBuffer hql = new StringBuffer();
		hql.append("select esge.idEstruturaGerencial ");
		hql.append("     , esge.cdEstruturaEditado   ");
		hql.append("     , esge.cdEstruturaGerencial ");
		hql.append("     , esge.dsEstruturaGerencial ");
		hql.append("     , esge.nrNivel              ");
		hql.append("     , esge.tpAnaliticoSintetico ");
		hql.append("     , esge.cdCentroCusto        ");
		hql.append("from EstruturaGerencial as esge  ");
		hql.append("where 1=1 ");

		// An identifier takes precedence over the free-text filter; when both are set, only the
		// exact code match is applied.
		if (parameters[0].getValue() != null)
		{
			hql.append(" and esge.cdEstruturaGerencial = :identifier ");
		}
		else if (parameters[1].getValue() != null)
		{
			hql.append(" and esge.dsEstruturaGerencial like :filter ");
		}

		// Keeps structures linked to at least one of the given companies. The 'in' form accepts a
		// single code or a collection.
		if (parameters[2].getValue() != null)
		{
			hql.append(" and exists (select estruturasEmpresas from EstruturaEmpresa as estruturasEmpresas ");
			hql.append("where estruturasEmpresas.estruturaGerencial = esge ");
			hql.append("and estruturasEmpresas.empresa.cdEmpresa in (:cdEmpresa)) ");
		}
		// The structure type condition applies only when the ignore flag is null or FALSE; a TRUE
		// flag drops it even if a type is given.
		if ((parameters[6].getValue() == null || Boolean.FALSE.equals(parameters[6].getValue())) && parameters[4].getValue() != null)
		{
			hql.append(" and esge.tipoEstrutura = :tipoEstrutura ");
		}
		if (parameters[5].getValue() != null)
		{
			hql.append(" and esge.tipoEstrutura.tpEstruturaGerencial = :tipoEstruturaGerencial ");
		}

		// Keeps structures with no account code, or whose code is a prefix of the given one. For
		// example, parameter '1.2.03' and stored '1.2' compare substring('1.2.03', 1, 3) = '1.2',
		// so the row passes.
		if (parameters[7].getValue() != null)
		{
			hql.append(" and (esge.cdEstruturaConta is null or esge.cdEstruturaConta = substring(:cdEstruturaConta, 1, length(esge.cdEstruturaConta))) ");
		}
		hql.append(" and (esge.dmSituacao is null or esge.dmSituacao = 'A' ) ");
		// With an account code filter, rows are ordered by account code first and then by edited
		// code.
		if (parameters[7].getValue() != null)
		{
			hql.append(" order by esge.cdEstruturaConta, esge.cdEstruturaEditado ");
		}
		else
		{
			hql.append(" order by esge.cdEstruturaEditado ");
		}

		return hql.toString();
	}

	public LookupView getView()
	{
		return new EstruturaGerencialView(this.getParameters()[3]);
	}

	/**
	 * Holds the analytic/synthetic parameter object from getView, so a later change to its value
	 * affects both the selection check and the row colours.
	 */
	class EstruturaGerencialView extends AbstractLookupView
	{
		private LookupParameter analiticoSintetico;

		public EstruturaGerencialView(LookupParameter analiticoSintetico)
		{
			this.analiticoSintetico = analiticoSintetico;
		}

		public TableCellRenderer getColumnRenderer(int column)
		{
			return new columnRenderer();
		}

		@Override
		public int getColumnWidth(int column)
		{
			int[] columnWidth = {50, 25, 150,  5, 50, 50 };
			return columnWidth[column];
		}
		
		public int getWidth()
		{
			return 500;
		}

		public int getColumnCount()
		{
			return 6;
		}

		/**
		 * Columns 0 to 5 skip the id and show edited code through cost centre, with column 4
		 * translated to its display meaning. Columns 6, 7 and 8 return the raw flag, level and id
		 * that the renderer reads back from model columns 6, 7 and 8.
		 */
		public Object getValue(Object bean, int column)
		{
			Object[] result = (Object[]) bean;
			switch (column)
			{
				case 0:
					return result[1];
				case 1:
					return result[2];
				case 2:
					return result[3];
				case 3:
					return result[4];
				case 4:
					return AnaliticoSintetico.analiticoSinteticoDomain().getDomainOption(result[5]).getMeaning();
				case 5:
					return result[6];
				case 6:
					return result[5];
				case 7:
					return result[4];
				case 8:
					return result[0];
			}
			return null;
		}

		public String getColumnName(int column)
		{
			switch (column)
			{
				case 0:
					return DefaultMessages.get("ESTRUTURA_EDITADO");
				case 1:
					return DefaultMessages.get("CODIGO_REDUZIDO");
				case 2:
					return DefaultMessages.get("DESCRICAO");
				case 3:
					return DefaultMessages.get("NR_NIVEL");
				case 4:
					return DefaultMessages.get("ANALITICO_SINTETICO");
				case 5:
					return DefaultMessages.get("CENTRO_CUSTO");
			}
			return null;
		}

		public boolean canAddNewRecords()
		{
			return true;
		}

		public Object getNewRecordIdentifier()
		{
			return "com.belrifen.antara.contabil.contabilidade.cliente.EstruturaGerencialFrm";
		}

		/**
		 * A row is selectable only when no flag is required or its flag at position 5 equals the
		 * required one, and the user may access its id at position 0.
		 */
		public boolean canBeSelected(Object element)
		{
			boolean condicao1 = analiticoSintetico.getValue() == null || analiticoSintetico.getValue().equals(((Object[]) element)[5]);
			List<Integer> idsValidos = (List<Integer>) EstruturaGerencialLookup.this.getParameters()[8].getValue();
			Integer idEstruturaAtual = (Integer) ((Object[]) element)[0];
			boolean usuarioTemPermissaoNaEstrutura = usuarioTemPermissaoNaEstrutura(idsValidos, idEstruturaAtual);
			return condicao1 && usuarioTemPermissaoNaEstrutura;
		}

		/**
		 * A null or empty id list means no restriction; otherwise the id must be in the list.
		 */
		private boolean usuarioTemPermissaoNaEstrutura(List<Integer> idsValidos, Integer idEstruturaAtual)
		{
			boolean usuarioTemPermissaoNaEstrutura = true;

			if (null != idsValidos && !idsValidos.isEmpty())
			{
				usuarioTemPermissaoNaEstrutura = false;

				if (!idsValidos.isEmpty() && idsValidos.contains(idEstruturaAtual))
				{
					usuarioTemPermissaoNaEstrutura = true;
				}
			}
			return usuarioTemPermissaoNaEstrutura;
		}

		private class columnRenderer implements TableCellRenderer
		{
			private DefaultTableCellRenderer defaultRenderer;

			public columnRenderer()
			{
				defaultRenderer = new DefaultTableCellRenderer();
			}

			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
			{
				Color color = Color.WHITE;

				// Lets the table prepare the default renderer first, so the text and font follow
				// the table before the background is replaced.
				JComponent c = (JComponent) table.prepareRenderer(defaultRenderer, row, column);

				// Converts to the model index, so that sorting the view does not read another
				// row's hidden values.
				int rowIndexModel = table.convertRowIndexToModel(row);

				Object fieldAnaliticoSintetico = table.getModel().getValueAt(rowIndexModel, 6);

				Object fieldNrNivel = table.getModel().getValueAt(rowIndexModel, 7);

				// Repeats the canBeSelected rule from the hidden model columns, so the colours
				// match the selection check.
				boolean condicao1 = analiticoSintetico.getValue() == null || fieldAnaliticoSintetico.equals(analiticoSintetico.getValue());
				List<Integer> idsValidos = (List<Integer>) EstruturaGerencialLookup.this.getParameters()[8].getValue();
				Integer idEstruturaAtual = (Integer) table.getModel().getValueAt(rowIndexModel, 8);
				boolean usuarioHasPermission = usuarioTemPermissaoNaEstrutura(idsValidos, idEstruturaAtual);

				boolean canBeSelected = condicao1 && usuarioHasPermission;
				// The level arrives as a numeric String, and each level shifts the colour channels
				// by 10. For example, level '2' gives 20.
				int nrNivel = (new Integer((String) fieldNrNivel)).intValue() * 10;

				// At level 2, a row that cannot be picked is grey (185, 185, 185) and a selectable
				// synthetic row is (80, 150, 235). Selectable analytic rows stay white.
				if (!canBeSelected)
				{
					color = new Color(205 - nrNivel, 205 - nrNivel, 205 - nrNivel);
				}
				else if ("S".equals(fieldAnaliticoSintetico))
				{
					color = new Color(60 + nrNivel, 170 - nrNivel, 255 - nrNivel);
				}

				// A selected row that cannot be picked is darkened to 83 per cent (185 becomes
				// 153) instead of taking the normal selection colour.
				if (isSelected)
				{
					if (!canBeSelected)
					{
						color = new Color(Math.max((int) (color.getRed() * 0.83), 0), Math.max((int) (color.getGreen() * 0.83), 0), Math.max((int) (color.getBlue() * 0.83), 0));
					}
					else
					{
						color = UIManager.getColor("Table.selectionBackground");
					}
				}
				c.setBackground(color);

				return c;
			}
		}
	}

	/**
	 * Forces Hibernate to load the type, the origin structure and, for each company link, the
	 * company and the linked structure's type, so these can be read on the returned bean.
	 */
	class EstruturaGerencialInitializer implements LookupInitializer<EstruturaGerencial>
	{
		public EstruturaGerencial initialize(EstruturaGerencial bean)
		{
			Hibernate.initialize(bean.getTipoEstrutura());
			Hibernate.initialize(bean.getEstruturaGerencialOrigem());

			if (bean.getEstruturasEmpresas() != null)
			{
				for (EstruturaEmpresa estruturaEmpresa : bean.getEstruturasEmpresas())
				{
					Hibernate.initialize(estruturaEmpresa.getEmpresa());
					Hibernate.initialize(estruturaEmpresa.getEstruturaGerencial().getTipoEstrutura());
				}
			}
			return bean;
		}
	}
}

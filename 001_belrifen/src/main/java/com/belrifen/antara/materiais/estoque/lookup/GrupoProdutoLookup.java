/*
 * Defines a searchable product-group lookup. getParameters builds the filter parameters once,
 * getQuery turns the non-null ones into an HQL query over GrupoProduto, and GrupoProdutoView
 * displays the resulting five-element rows. The view colours rows and limits which ones can be
 * picked according to the analytic/synthetic parameter. The parameter array is shared state:
 * getQuery and the view read values held by the same LookupParameter objects that getParameters
 * created. The nested initializer forces Hibernate to load the associations of a group passed to
 * it, then returns that group.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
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

public class GrupoProdutoLookup extends AbstractLookupDefinition<GrupoProduto>
{
    public static final String ANALITICA_SINTETICA = "dmAnaliticoSintetico";
    /**
     * Unlike the other constants, this value never reaches the query as a bound value; getQuery
     * only tests whether it equals "N".
     */
    public static final String OUTRO_GRUPO_ORCAMENTO = "outroGrupo";
    /**
     * This constant and the five after it also appear as HQL named parameters in getQuery
     * (":nrNivel" and so on), so renaming one means changing the query text to match.
     */
    public static final String NR_NIVEL = "nrNivel";
    public static final String DM_SITUACAO = "dmSituacao";
    public static final String TIPO_GRUPO_DIFERENTE_DE = "dmTipoGrupo";
    public static final String DM_NUMERACAO_AUTOMATICA = "dmNumeracaoAutomatica";
    public static final String PARAMETER_TIPOS_PRODUTOS_APRESENTAR = "tiposProdutosApresentar";
    public static final String PARAMETER_TIPOS_PRODUTOS_ELIMINAR = "tiposProdutosEliminar";

    /**
     * Stays null until getParameters first runs, and is then reused, so values set on these
     * objects carry over into getQuery and the view.
     */
    private LookupParameter[] parameters;

    public GrupoProdutoLookup()
    {
        super();
        // Registers the nested initializer, which loads the characteristics with their languages,
        // the origin group and the valuation method.
        this.setInitializer(new GrupoProdutoInitializer());
    }

    @Override
    public GrupoProduto getBean()
    {
        return new GrupoProduto();
    }

    public String getName()
    {
        return "grupoProduto";
    }

    public LookupParameter[] getParameters()
    {
        // Built only once, and the index of each entry is fixed, because getQuery and getView
        // address parameters by position (2 for analytic/synthetic, 3 for level, and so on).
        if (this.parameters == null)
        {
            this.parameters = new LookupParameter[10];
            this.parameters[0] = new LookupParameter("identifier");
            this.parameters[1] = new LookupParameter("filter");
            this.parameters[2] = new LookupParameter(ANALITICA_SINTETICA);
            this.parameters[3] = new LookupParameter(NR_NIVEL);
            this.parameters[4] = new LookupParameter(DM_SITUACAO);
            this.parameters[5] = new LookupParameter(OUTRO_GRUPO_ORCAMENTO);
            this.parameters[6] = new LookupParameter(TIPO_GRUPO_DIFERENTE_DE);
            this.parameters[7] = new LookupParameter(DM_NUMERACAO_AUTOMATICA);
            // Entries 8 and 9 feed the in (...) lists in getQuery.
            this.parameters[8] = new LookupParameter(PARAMETER_TIPOS_PRODUTOS_APRESENTAR, false);
            this.parameters[9] = new LookupParameter(PARAMETER_TIPOS_PRODUTOS_ELIMINAR, false);
        }

        return this.parameters;
    }

    public String getQuery()
    {
        StringBuffer hql;
        hql = new StringBuffer();

        // GrupoProdutoView.getValue and canBeSelected rely on this row layout: 0 code, 1 name, 2
        // analytic/synthetic flag, 3 edited structure code, 4 level.
        hql.append(" select grpr.cdGrupoProduto ");
        hql.append("      , grpr.nmGrupoProduto ");
        hql.append("      , grpr.dmAnaliticoSintetico ");
        hql.append("      , grpr.cdEstruturaEditado ");
        hql.append("      , grpr.nrNivel ");

        hql.append(" from GrupoProduto as grpr");

        // An always-true first condition lets every optional filter below be appended the same
        // way, with a leading "and".
        hql.append(" where 1 = 1");

        // This reads the field directly, so getParameters must already have run or the array is
        // null. When both identifier and filter are set, only the exact code match applies and the
        // name filter is ignored.
        if (this.parameters[0].getValue() != null)
        {
            hql.append(" and grpr.cdGrupoProduto = :identifier ");
        }
        else if ((this.parameters[1].getValue() != null))
        {
            // The value goes to like as given, so any wildcards must already be in it.
            hql.append(" and grpr.nmGrupoProduto like :filter ");
        }

        if (this.parameters[3].getValue() != null)
        {
            hql.append(" and grpr.nrNivel = :nrNivel ");
        }

        if (this.parameters[4].getValue() != null)
        {
            hql.append(" and grpr.dmSituacao = :dmSituacao ");
        }

        // Only the value "N" adds the exclusion; any other non-null value leaves the query
        // unchanged. The subquery drops every group that is referenced through the list of any
        // GrupoOrcamento.
        if ((this.parameters[5].getValue() != null) && ("N".equals(this.parameters[5]
                .getValue())))
        {
            hql.append(" ").append(
                "and grpr.cdGrupoProduto not in (").append(" ")
                .append(" \t\tselect grpr1.cdGrupoProduto ")
                .append(" \t\tfrom GrupoOrcamento gror ")
                .append(" \t\tinner join gror.lista as lista ")
                .append(" \t\tinner join lista.grupoProduto as grpr1 ")
                .append(" \t\twhere 1=1 ) ");    
        }
        if (this.parameters[6].getValue() != null)
        {
            // This is an inequality: the value names a group type to exclude, not one to require.
            hql.append(" and grpr.dmTipoGrupo <> :dmTipoGrupo ");
        }
        if (this.parameters[7].getValue() != null)
        {
            hql.append(" and grpr.dmNumeracaoAutomatica = :dmNumeracaoAutomatica ");
        }
        if (this.parameters[8].getValue() != null)
        {
            // Groups with no tipoProduto pass both this filter and the next one. When both are
            // set, any other group must be in the first list and outside the second.
            hql.append("and (grpr.tipoProduto is null or grpr.tipoProduto in (:tiposProdutosApresentar)) ");
        }
        if (this.parameters[9].getValue() != null)
        {
            hql.append("and (grpr.tipoProduto is null or grpr.tipoProduto not in (:tiposProdutosEliminar)) ");
        }
        hql.append(" order by grpr.cdEstruturaEditado ");

        return hql.toString();
    }

    public LookupView getView()
    {
        // Passes entry 2, the analytic/synthetic value. getQuery never reads it, so it affects
        // only which rows can be picked and how they are coloured.
        return new GrupoProdutoView(this.getParameters()[2]);
    }

    /**
     * Classe que efetua as renderizações da tabela de exibição
     */
    public class GrupoProdutoView extends AbstractLookupView
    {
        private LookupParameter analiticoSintetico;

        /**
         * Construtor que recebe o parâmetro de analítico/sintético usado para
         * controlar quais registros podem ser selecionados
         *
         * @param analiticoSintetico
         */
        public GrupoProdutoView(LookupParameter analiticoSintetico)
        {
            this.analiticoSintetico = analiticoSintetico;
        }

        /* Tamanho da janela */
        public int getWidth()
        {
            return 600;
        }

        /* Tamanho das colunas */
        @Override
        public int getColumnWidth(int column)
        {
            // column must be 0–3. Any other index throws ArrayIndexOutOfBoundsException, whereas
            // getColumnName returns null for it.
            int[] columnWidth = new int[4];
            columnWidth[0] = 20;
            columnWidth[1] = 250;
            columnWidth[2] = 50;
            columnWidth[3] = 50;
            return columnWidth[column];
        }

        /* Colocar o renderer */
        public TableCellRenderer getColumnRenderer(int column)
        {
            // A new renderer is made on each call, and the same class serves every column, so all
            // cells in a row get the same background.
            return new columnRenderer();
        }

        /* Renderização propriamente */
        private class columnRenderer implements TableCellRenderer
        {
            private DefaultTableCellRenderer defaultRenderer =
                    new DefaultTableCellRenderer();

            @Override
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row,
                    int column)
            {
                // White stays for rows that can be selected and whose flag is not "S".
                Color color = Color.WHITE;
                // prepareRenderer lets the default renderer fill in the text and look of this
                // cell; only its background is replaced below.
                JComponent c =
                        (JComponent) table.prepareRenderer(this.defaultRenderer, row, column);
                // Sorting can reorder view rows, so the index is converted before the hidden
                // values are read from the model.
                int rowIndexModel = table.convertRowIndexToModel(row);
                // Model columns 4 and 5 hold the raw flag and the level. getValue supplies them
                // beyond the four visible columns.
                Object fieldAnaliticoSintetico =
                        table.getModel().getValueAt(rowIndexModel, 4);
                Object fieldNrNivel = table.getModel().getValueAt(rowIndexModel, 5);

                boolean canBeSelected =
                        (GrupoProdutoView.this.analiticoSintetico.getValue() == null)
                        || fieldAnaliticoSintetico
                        .equals(GrupoProdutoView.this.analiticoSintetico.getValue());

                // Each level step shifts the colour by 10. Example: level 2 gives 20, so an
                // unselectable row is grey (185,185,185) and a selectable "S" row is (80,150,235).
                // The level must stay at or below 17, since Color throws IllegalArgumentException
                // once 170 - nrNivel drops below 0.
                int nrNivel = ((Integer) fieldNrNivel).intValue() * 10;

                if (!canBeSelected)
                {
                    color = new Color(205 - nrNivel, 205 - nrNivel, 205 - nrNivel);

                }
                else if ("S".equals(fieldAnaliticoSintetico))
                {
                    color = new Color(60 + nrNivel, 170 - nrNivel, 255 - nrNivel);
                }
                if (isSelected)
                {
                    if (!canBeSelected)
                    {
                        // An unselectable row keeps its grey when selected, only darkened to 83%,
                        // so (185,185,185) becomes (153,153,153).
                        color = new Color(Math.max((int) (color.getRed() * 0.83), 0),
                                Math.max((int) (color.getGreen() * 0.83), 0), Math.max(
                                (int) (color.getBlue() * 0.83), 0));
                    }
                    else
                    {
                        // A selectable row takes the look-and-feel selection colour, which
                        // replaces the level shading.
                        color = UIManager.getColor("Table.selectionBackground");
                    }
                }
                c.setBackground(color);
                return c;
            }
        }

        /* Contagem de colunas */
        public int getColumnCount()
        {
            return 4;
        }

        /* Permissão para adicionar novos registros */
        public boolean canAddNewRecords()
        {
            return true;
        }

        /* Identificador do formulário de inclusão */
        public Object getNewRecordIdentifier()
        {
            return "com.belrifen.antara.materiais.estoque.cliente.GrupoProdutoFrm";
        }

        /* Nomes das colunas */
        public String getColumnName(int index)
        {
            switch (index)
            {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("DESCRICAO");
                case 2:
                    return DefaultMessages.get("ANALITICO_SINTETICO");
                case 3:
                    return DefaultMessages.get("EDITADO");
                default:
                    return null;
            }
        }

        /* Mapeamento entre banco e a exibição */
        public Object getValue(Object bean, int column)
        {
            // bean is one Object[] row from getQuery. getColumnCount is 4, so columns 4 and 5 are
            // not displayed; they exist only to give the renderer the raw flag and the level.
            Object[] result = (Object[]) bean;

            switch (column)
            {
                case 0:
                    return result[0];
                case 1:
                    return result[1];
                case 2:
                    // Shows the domain meaning instead of the stored code, which is why the
                    // renderer compares against column 4 rather than this one.
                    return AnaliticoSintetico.analiticoSinteticoDomain()
                            .getDomainOption(result[2]).getMeaning();
                case 3:
                    return result[3];
                case 4:
                    return result[2];
                case 5:
                    return result[4];
                default:
                    return null;
            }
        }

        /* Só permite selecionar registros do tipo analítico/sintético informado */
        public boolean canBeSelected(Object element)
        {
            // A null parameter allows every row. Otherwise the row's raw flag at index 2 must
            // equal the parameter value.
            return ((this.analiticoSintetico.getValue() == null)
                    || this.analiticoSintetico.getValue()
                    .equals(((Object[]) element)[2]));
        }
    }

    /**
     * Inicializa características, idiomas, grupo de origem e método de valorização
     *
     */
    class GrupoProdutoInitializer implements LookupInitializer<GrupoProduto>
    {
        @Override
        public GrupoProduto initialize(final GrupoProduto grupoProduto)
        {
            // Walking the characteristics loads each one. For each characteristic, its language
            // entries are walked so that every entry's idioma is loaded too.
            if (grupoProduto.getCaracteristicas() != null)
            {
                for (Caracteristica caracteristica : grupoProduto.getCaracteristicas())
                {
                    Hibernate.initialize(caracteristica);
                    if (caracteristica.getCaracteristicasIdiomas() != null)
                    {
                        for (CaracteristicaIdioma caracteristicaIdioma : caracteristica
                                .getCaracteristicasIdiomas())
                        {
                            Hibernate.initialize(caracteristicaIdioma.getIdioma());
                        }
                    }
                }
            }
            // These two are loaded without the null check used for the characteristics.
            Hibernate.initialize(grupoProduto.getGrupoProdutoOrigem());
            Hibernate.initialize(grupoProduto.getMetodoValorizacao());
            return grupoProduto;
        }
    }
}

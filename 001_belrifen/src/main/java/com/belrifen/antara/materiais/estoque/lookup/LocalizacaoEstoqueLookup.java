/*
 * Defines a stock-location lookup. getParameters builds seven parameters once, getQuery turns the
 * non-null ones into HQL over locations inner-joined to their company, and LocalizacaoEstoqueView
 * shows the seven-element rows. The view colours rows by level and limits selection by the
 * analytic/synthetic parameter. The parent-location parameter turns a location value into a like
 * pattern over the edited structure code, so the query returns that location's descendants.
 * getInitializer supplies the nested initializer, which loads a location's company, origin,
 * valuation phase and default chemical batch.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.materiais.estoque.batch.ChemicalBatchInitializer;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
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

public class LocalizacaoEstoqueLookup extends AbstractLookupDefinition<LocalizacaoEstoque>
{
    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    public static final String PARAMETER_ANALITICA_SINTETICA = "dmAnaliticoSintetico";
    public static final String PARAMETER_LOCALIZACAO_PAI = "localizacaoPai";
    public static final String PARAMETER_ATIVO_INATIVO = "ativoInativo";
    public static final String PARAMETER_DEPOSITO = "deposito";

    
    private LookupParameter[] parameters;
    /**
     * Created on the first getInitializer call and reused after that.
     */
    private LookupInitializer<LocalizacaoEstoque> localizacaoEstoqueInitializer;

    @Override
    public LocalizacaoEstoque getBean()
    {
        return new LocalizacaoEstoque();
    }

    public String getName()
    {
        return "localizacaoEstoque";
    }

    @Override
    public LookupInitializer<LocalizacaoEstoque> getInitializer()
    {
        if ( localizacaoEstoqueInitializer == null )
        {
            // Inside this class the name refers to the nested LocalizacaoEstoqueInitializer below,
            // which shadows the top-level class of the same name in this package. As a result four
            // associations are loaded, not only the company.
            localizacaoEstoqueInitializer = new LocalizacaoEstoqueInitializer();
        }
        return localizacaoEstoqueInitializer;
    }

    public LookupParameter[] getParameters()
    {
        if (parameters == null)
        {
            // Positions are fixed: getQuery reads entries 0, 1, 2, 4, 5 and 6 by index, and
            // getView passes entry 3.
            parameters = new LookupParameter[7];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
            parameters[3] = new LookupParameter(PARAMETER_ANALITICA_SINTETICA);
            // Entry 4 is the subclass whose getValue yields a like pattern instead of the stored
            // location.
            parameters[4] = new LocalizacaoPaiParameter(PARAMETER_LOCALIZACAO_PAI);
            parameters[5] = new LookupParameter(PARAMETER_ATIVO_INATIVO);
            parameters[6] = new LookupParameter(PARAMETER_DEPOSITO);
        }
      
        return this.parameters;
    }

    public String getQuery()
    {
        StringBuilder hql;
        hql = new StringBuilder();

        // The view relies on this row layout: 0 id, 1 code, 2 name, 3 edited structure code, 4
        // analytic/synthetic flag, 5 company trade name, 6 level.
        hql.append(" select loes.idLocalizacaoEstoque ");
        hql.append("       ,loes.cdLocalizacaoEstoque ");
        hql.append("       ,loes.nmLocalizacaoEstoque ");
        hql.append("       ,loes.cdEstruturaEditado ");
        hql.append("       ,loes.dmAnaliticoSintetico ");
        hql.append("       ,empr.nmFantasia ");
        hql.append("      , loes.nrNivel ");
        hql.append(" from LocalizacaoEstoque as loes ");
        // Because this is an inner join, locations without a company never appear.
        hql.append(" inner join loes.empresa as empr ");
        hql.append(" where 1=1 ");

        // This reads the field directly, so getParameters must already have run. When both
        // identifier and filter are set, the identifier wins.
        if (this.parameters[0].getValue() != null)
        {
            hql.append(" and loes.cdLocalizacaoEstoque = :identifier ");
        }
        else if ((this.parameters[1].getValue() != null))
        {
            hql.append(" and loes.nmLocalizacaoEstoque like :filter ");
        }

        if (this.parameters[2].getValue() != null)
        {
            hql.append(" and loes.empresa.cdEmpresa = :cdEmpresa ");
        }
        
        // Example: a parent with edited code "01.02" binds "01.02.%". That matches "01.02.03" and
        // deeper codes, but neither "01.02" itself nor "01.020".
        if (parameters[4].getValue() != null)
        {
            hql.append(" and loes.cdEstruturaEditado like :localizacaoPai ");
        }
        
        if(parameters[5].getValue() != null)
        {
            hql.append(" and loes.dmSituacao = :ativoInativo ");
        }
        else
        { //retorna apenas ativas se cliente não informar nada
            // 'A' is written as a literal, so this branch needs no bound value.
            hql.append(" and loes.dmSituacao = 'A' ");
        }
        
        if(parameters[6].getValue() != null)
        {
            hql.append(" and loes.deposito = :deposito ");
        }

        // Sorting by company first keeps each company's locations together; within a company, rows
        // follow structure and then code.
        hql.append(" order by empr.cdEmpresa, loes.cdEstruturaEditado,  loes.cdLocalizacaoEstoque ");

        return hql.toString();
    }

    public LookupView getView()
    {
        // Entry 3 only controls selection and colour in the view; getQuery never reads it.
        return new LocalizacaoEstoqueView(getParameters()[3]);
    }

    /**
     * Tabela de visualização das localizações de estoque
     *
     */
    class LocalizacaoEstoqueView extends AbstractLookupView
    {
        private LookupParameter analiticoSintetico;

        /**
         * Construtor que recebe o parâmetro de analítico/sintético usado para
         * controlar quais registros podem ser selecionados
         *
         * @param analiticoSintetico
         */
        public LocalizacaoEstoqueView(LookupParameter analiticoSintetico)
        {
            this.analiticoSintetico = analiticoSintetico;
        }

        public TableCellRenderer getColumnRenderer(int column)
        {
            return new columnRenderer();
        }

        public int getWidth()
        {
            return 600;
        }

        @Override
        public int getColumnWidth(int column)
        {
            // column must be 0–4; any other index throws ArrayIndexOutOfBoundsException.
            int[] columnWidth = new int[5];
            columnWidth[0] = 10;
            columnWidth[1] = 100;
            columnWidth[2] = 20;
            columnWidth[3] = 30;
            columnWidth[4] = 60;
            return columnWidth[column];
        }

        public String getColumnName(int index)
        {
            switch (index)
            {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("DESCRICAO");
                case 2:
                    return DefaultMessages.get("EDITADO");
                case 3:
                    return DefaultMessages.get("ANALITICO_SINTETICO");
                case 4:
                    return DefaultMessages.get("EMPRESA");

                default:
                    return null;
            }
        }

        public int getColumnCount()
        {
            return 5;
        }

        public Object getValue(Object bean, int column)
        {
            // The visible columns skip the id at index 0. getColumnCount is 5, so columns 5 and 6
            // stay hidden; they give the renderer the raw flag and the level.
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
                    return AnaliticoSintetico.analiticoSinteticoDomain()
                            .getDomainOption(result[4]).getMeaning();
                case 4:
                    return result[5];
                case 5:
                    return result[4];
                case 6:
                    return result[6];
                default:
                    return null;
            }
        }

        public boolean canAddNewRecords()
        {
            return true;
        }

        public Object getNewRecordIdentifier()
        {
            return "com.belrifen.antara.materiais.estoque.cliente.LocalizacaoEstoqueFrm";
        }

        public boolean canBeSelected(Object element)
        {
            // Compares against index 4, the raw flag, not the translated text shown in column 3.
            return ((this.analiticoSintetico.getValue() == null)
                    || this.analiticoSintetico.getValue().equals(
                    ((Object[]) element)[4]));
        }

        private class columnRenderer implements TableCellRenderer
        {
            private DefaultTableCellRenderer defaultRenderer =
                    new DefaultTableCellRenderer();

            @Override
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row,
                    int column)
            {
                Color color = Color.WHITE;
                JComponent c =
                        (JComponent) table.prepareRenderer(this.defaultRenderer, row, column);
               // Converting to the model row keeps a sorted view from pairing a cell with another
               // row's hidden values. Model columns 5 and 6 hold the flag and the level.
               int rowIndexModel = table.convertRowIndexToModel(row);
                Object fieldAnaliticoSintetico =
                        table.getModel().getValueAt(rowIndexModel, 5);
                Object fieldNrNivel = table.getModel().getValueAt(rowIndexModel, 6);

                boolean canBeSelected =
                        (LocalizacaoEstoqueView.this.analiticoSintetico.getValue() == null)
                        || fieldAnaliticoSintetico
                        .equals(LocalizacaoEstoqueView.this.analiticoSintetico.getValue());

                // Here the level must arrive as a String of decimal digits, or the cast or the
                // parse throws. Example: "3" gives 30, so a row is grey (175,175,175) or blue
                // (90,140,225). Levels above 17 push a component below 0, and Color rejects that.
                int nrNivel = new Integer((String) fieldNrNivel).intValue() * 10;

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
                        // An unselectable row stays grey when selected, darkened to 83%, so
                        // (175,175,175) becomes (145,145,145).
                        color = new Color(Math.max((int) (color.getRed() * 0.83), 0),
                                Math.max((int) (color.getGreen() * 0.83), 0), Math.max(
                                (int) (color.getBlue() * 0.83), 0));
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

    /* converte a localização pai em padrão "like" sobre a estrutura editada */
    class LocalizacaoPaiParameter extends LookupParameter
    {
        public LocalizacaoPaiParameter(String parameterName)
        {
            super(parameterName);
        }

        public LocalizacaoPaiParameter(String parameterName, boolean mandatory)
        {
            super(parameterName, mandatory);
        }

        @Override
        public Object getValue()
        {
            // A non-null stored value must be a LocalizacaoEstoque. Callers set an entity, but the
            // query receives its edited structure code plus ".%". A null value passes through, and
            // getQuery then leaves the filter out.
            if (super.getValue() != null)
            {
                return ((LocalizacaoEstoque) super.getValue())
                        .getCdEstruturaEditado() + ".%";
            }
            else
            {
                return super.getValue();
            }
        }
    }

       /**
     * Inicializa empresa, localização de origem, fase de valorização e lote padrão
     *
     */
    class LocalizacaoEstoqueInitializer implements LookupInitializer<LocalizacaoEstoque>
    {
        @Override
        public LocalizacaoEstoque initialize(final LocalizacaoEstoque bean)
        {
            // The company, origin location and valuation phase are loaded through Hibernate; the
            // default chemical batch is handed to ChemicalBatchInitializer.
            Hibernate.initialize(bean.getEmpresa());
            Hibernate.initialize(bean.getLocalizacaoOrigem());
            Hibernate.initialize(bean.getFaseValorizacao());
            ChemicalBatchInitializer.initialize(bean.getDefaultChemicalBatch());
            return bean;
        }
    }
}

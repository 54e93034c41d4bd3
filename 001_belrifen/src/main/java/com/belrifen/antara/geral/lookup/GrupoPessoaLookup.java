/*
 * Queries GrupoPessoa rows, each with its origin group, level and dmAnaliticoSintetico value,
 * filtered by code or name and by situacao, and ordered by cdEstruturaEditado. The
 * analiticoSintetico parameter is not used in the query. getView hands it to GrupoPessoaView,
 * which uses it to decide which rows can be picked and to grey the others in its renderer.
 * Parameters are created once and reused, so getQuery and the view read the same objects' current
 * values. The initializer set in the constructor loads the origin group of a chosen bean.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.GrupoPessoa;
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

public class GrupoPessoaLookup extends AbstractLookupDefinition<GrupoPessoa> {

    public static final String ANALITICO_SINTETICO = "analiticoSintetico";
    public static final String SITUACAO = "situacao";

    @Override
    public GrupoPessoa getBean() {
        return new GrupoPessoa();
    }

    /**
     * Built once by getParameters; getQuery reads indexes 0, 1 and 3, and the view holds index 2.
     */
    private LookupParameter[] parameters;

    public GrupoPessoaLookup() {
        setInitializer(new GrupoPessoaInitializer());
    }

    @Override
    public String getName() {
        return "grupoPessoa";
    }

    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[4];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(ANALITICO_SINTETICO);
            parameters[3] = new LookupParameter(SITUACAO);
        }
        return parameters;
    }

    @Override
    public String getQuery() {
        StringBuffer hql = new StringBuffer();
        hql.append(" select grpe.cdGrupoPessoa ");
        hql.append("       ,grpe.cdEstruturaEditado ");
        hql.append("       ,grpe.nmGrupoPessoa ");
        hql.append("       ,grpo.cdGrupoPessoa ");
        hql.append("       ,grpo.nmGrupoPessoa ");
        hql.append("       ,grpe.dmAnaliticoSintetico ");
        hql.append("       ,grpe.nrNivel ");
        hql.append(" from GrupoPessoa as grpe ");
        // The left join keeps groups that have no origin, and their origin columns come back null.
        hql.append(" left join grpe.grupoPessoaOrigem as grpo ");
        hql.append(" where 1 = 1");

        // identifier matches cdGrupoPessoa and overrides filter when both are set.
        if (parameters[0].getValue() != null) {
            hql.append(" and grpe.cdGrupoPessoa = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and grpe.nmGrupoPessoa like :filter ");
        }

        // Without situacao, groups of every situacao are listed.
        if (parameters[3].getValue() != null) {
            hql.append(" and grpe.dmSituacao = :situacao ");
        }

        hql.append(" order by grpe.cdEstruturaEditado ");

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        // Calling getParameters here makes sure the array exists and passes the same
        // analiticoSintetico object, so later changes to its value affect this view.
        return new GrupoPessoaView(getParameters()[2]);
    }

    public class GrupoPessoaView extends AbstractLookupView {

        private LookupParameter analiticoSintetico;

        public GrupoPessoaView(LookupParameter analiticoSintetico) {
            this.analiticoSintetico = analiticoSintetico;
        }

        /**
         * A new renderer is made on each call, and the column argument does not change which
         * renderer is returned.
         */
        public TableCellRenderer getColumnRenderer(int column) {
            return new columnRenderer();
        }

        @Override
        public int getWidth() {
            return 600;
        }

        @Override
        public int getColumnWidth(int column) {
            // Seven widths in query column order, since getValue does not shift indexes.
            final int[] columnWidth = { 20, 40, 100, 20, 100, 20, 20 };
            return columnWidth[column];
        }

        @Override
        public String getColumnName(int index) {
            switch (index) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("CODIGO_EDITADO");
                case 2:
                    return DefaultMessages.get("GRUPO_PESSOA");
                case 3:
                    return DefaultMessages.get("ORIGEM");
                case 4:
                    return DefaultMessages.get("DESCRICAO");
                case 5:
                    return DefaultMessages.get("ANALITICO_SINTETICO");
                case 6:
                    return DefaultMessages.get("NIVEL");
                default:
                    return null;
            }
        }

        @Override
        public Object getValue(Object element, int col) {
            Object[] bean = (Object[]) element;

            if(col == 5){
                // Column 5 shows the meaning of the domain option for the raw dmAnaliticoSintetico
                // code, not the code itself.
                return AnaliticoSintetico.analiticoSinteticoDomain().getDomainOption(bean[col]).getMeaning();
            }else{
                return bean[col];
            }
        }

        @Override
        public int getColumnCount() {
            return 7;
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.geral.cliente.GrupoPessoaFrm";
        }

        @Override
        public boolean canBeSelected(Object element) {
            // element is the raw query row, so the parameter value is compared with the raw code;
            // a null parameter makes every row selectable.
            return this.analiticoSintetico.getValue() == null || this.analiticoSintetico.getValue().equals(((Object[]) element)[5]);
        }

        private class columnRenderer implements TableCellRenderer {

            private DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column) {
                // White stays the background for selectable rows whose option is not 'S'.
                Color color = Color.WHITE;

                JComponent c = (JComponent) table.prepareRenderer(defaultRenderer, row, column);
                int rowIndexModel = table.convertRowIndexToModel(row);
                // Model column 5 holds the mapped meaning from getValue, not the raw code, so it is
                // compared with the meanings of the parameter value and of "S".
                Object fieldAnaliticoSintetico = table.getModel().getValueAt(rowIndexModel, 5);
                Object fieldNrNivel = table.getModel().getValueAt(rowIndexModel, 6);

                // Applies the same rule as canBeSelected, but to meanings, because the model holds
                // the mapped text.
                boolean canBeSelected = analiticoSintetico.getValue() == null || fieldAnaliticoSintetico.equals(AnaliticoSintetico.analiticoSinteticoDomain().getDomainOption(analiticoSintetico.getValue()).getMeaning());

                // Each level shifts the colour by 10; for example, level 2 gives 20.
                int nrNivel = new Integer((int) fieldNrNivel).intValue() * 10;

                if(canBeSelected == false){
                    // Greyed rows: level 2 gives (185, 185, 185). Color throws
                    // IllegalArgumentException for components outside 0–255, so this stays valid
                    // only for levels up to 20.
                    color = new Color(205 - nrNivel, 205 - nrNivel, 205 - nrNivel);
                } else if(AnaliticoSintetico.analiticoSinteticoDomain().getDomainOption("S").getMeaning().equals(fieldAnaliticoSintetico)){
                    // Rows of option 'S': level 2 gives (80, 150, 235), and every component stays
                    // within 0–255 only for levels up to 17.
                    color = new Color(60 + nrNivel, 170 - nrNivel, 255 - nrNivel);
                }

                if(isSelected) {
                    if (canBeSelected == false) {
                        // A selected unselectable row keeps its grey, darkened to 83%; for
                        // example, 185 becomes 153.
                        color = new Color(Math.max((int)(color.getRed() * 0.83), 0), Math.max((int)(color.getGreen() * 0.83), 0), Math.max((int)(color.getBlue() * 0.83), 0));
                    } else {
                        // Selectable rows use the look-and-feel selection colour, which replaces
                        // any level colour.
                        color = UIManager.getColor("Table.selectionBackground");
                    }
                }

                c.setBackground(color);

                return c;
            }

        }

    }

    class GrupoPessoaInitializer implements LookupInitializer<GrupoPessoa> {

        @Override
        public GrupoPessoa initialize(GrupoPessoa grupoPessoa) {
            // Only the origin group is initialized here.
            Hibernate.initialize(grupoPessoa.getGrupoPessoaOrigem());
            return  grupoPessoa;
        }

    }

}

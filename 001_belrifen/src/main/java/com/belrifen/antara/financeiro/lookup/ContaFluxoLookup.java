/*
 * Defines the lookup for cash-flow accounts, ordered by their edited structure code. The query
 * honours the identifier or the filter, plus situation and system identification. The
 * analytic/synthetic parameter never reaches the query. Instead, the view receives that same
 * parameter object and uses it to decide which rows can be picked and how each row is coloured.
 * Each result row carries seven values. The view shows six columns, translating three code columns
 * into their domain meanings, and exposes the raw type and level as extra columns 6 and 7 for the
 * renderer.
 */
package com.belrifen.antara.financeiro.lookup;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.util.compartilhado.DomainFactory;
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

public class ContaFluxoLookup extends AbstractLookupDefinition<ContaFluxo> {

    public static final String PARAMETER_ANALITICO_SINTETICO    = "analiticoSintetico";
    public static final String PARAMETER_DM_SITUACAO            = "dmSituacao";
    public static final String PARAMETER_DM_IDENTIFICACAO_SISTEMA = "dmIdentificacaoSistema";

    private LookupParameter[] parameters;

    /**
     * The initializer is set once here rather than created lazily in an overridden getter.
     */
    public ContaFluxoLookup() {
        setInitializer(new ContaFluxoInitializer());
    }

    @Override
    public ContaFluxo getBean() {
        return new ContaFluxo();
    }

    @Override
    public String getName() {
        return "contaFluxo";
    }

    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            // getQuery and getView rely on this slot order. Index 2 is the analytic/synthetic
            // value that the view checks, and it is not used in the query.
            parameters = new LookupParameter[5];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_ANALITICO_SINTETICO);
            parameters[3] = new LookupParameter(PARAMETER_DM_SITUACAO);
            parameters[4] = new LookupParameter(PARAMETER_DM_IDENTIFICACAO_SISTEMA);
        }

        return parameters;
    }

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append("select cofl.idContaFluxo ");
        hql.append("     , cofl.nmContaFluxo ");
        hql.append("     , cofl.cdEstruturaEditado ");
        hql.append("     , cofl.dmIdentificacaoSistema ");
        hql.append("     , cofl.dmIdentificacaoFluxo ");
        hql.append("     , cofl.dmAnaliticaSintetica ");
        hql.append("     , cofl.nrNivel ");
        hql.append("from ContaFluxo as cofl ");
        hql.append("where 1=1 ");

        if (parameters[0].getValue() != null) // identifier
        {
            // The identifier is compared with the id, while the filter matches the name. The
            // identifier takes precedence when both are set.
            hql.append(" and cofl.idContaFluxo = :identifier ");
        } else if (parameters[1].getValue() != null) // like
        {
            hql.append(" and cofl.nmContaFluxo like :filter ");
        }


        if (parameters[3].getValue() != null) // dmSituacao
        {
            hql.append(" and cofl.dmSituacao = :dmSituacao ");
        }

        if (parameters[4].getValue() != null) // dmIdentificacaoSistema
        {
            hql.append(" and cofl.dmIdentificacaoSistema = :dmIdentificacaoSistema ");
        }

        // Sorting by cdEstruturaEditado lists accounts by their edited structure code.
        hql.append(" order by cofl.cdEstruturaEditado ");


        return hql.toString();
    }

    @Override
    public LookupView getView() {
        // Going through getParameters() makes sure the array exists. It hands the view the same
        // parameter object, so a value set on it later is seen at selection and render time.
        return new ContaFluxoView(getParameters()[2]);
    }

    class ContaFluxoView extends AbstractLookupView {
        private LookupParameter analiticoSintetico;

        public ContaFluxoView(LookupParameter analiticoSintetico) {
            this.analiticoSintetico = analiticoSintetico;
        }

        @Override
        public TableCellRenderer getColumnRenderer(int column) {
            return new columnRenderer();
        }

        @Override
        public int getWidth() {
            return 600;
        }

        @Override
        public int getColumnWidth(int column) {
            // Six widths cover the six visible columns. Any higher index throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = {10, 100, 20, 50, 50, 50};
            return columnWidth[column];
        }

        @Override
        public int getColumnCount() {
            return 6;
        }

        @Override
        public Object getValue(Object bean, int column) {
            Object[] result = (Object[]) bean;
            switch (column) {
                case 0: // idContaFluxo
                    return result[0];
                case 1: // nmContaFluxo
                    return result[1];
                case 2: // cdEstruturaEditado
                    return result[2];
                case 3: // dmIdentificacaoSistema
                    // Columns 3 to 5 turn stored codes into their display meaning through domain
                    // definitions. getDomainOption must find an option for the code, since
                    // getMeaning is called on its result.
                    return DomainFactory.identificacaoSistema().getDomainOption(result[3]).getMeaning();
                case 4: // dmIdentificacaoFluxo
                    return DomainFactory.identificacaoFluxo().getDomainOption(result[4]).getMeaning();
                case 5: // analiticoSintetico
                    return AnaliticoSintetico.analiticoSinteticoDomain().getDomainOption(result[5]).getMeaning();
                // Columns 6 and 7 lie beyond getColumnCount and return the raw type code and
                // level, which the renderer reads from the table model.
                case 6: // dmAnaliticaSintetica --------------> hidden for column renderer
                    return result[5];
                case 7: // nrNivel          --------------> hidden for column renderer
                    return result[6];
                default:
                    return null;
            }
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("DESCRICAO");
                case 2:
                    return DefaultMessages.get("ESTRUTURA_EDITADO");
                case 3:
                    return DefaultMessages.get("IDENTIFICACAO_SISTEMA");
                case 4:
                    return DefaultMessages.get("IDENTIFICACAO_FLUXO");
                case 5:
                    return DefaultMessages.get("ANALITICO_SINTETICO");
                default:
                    return null;
            }
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.financeiro.fluxocaixa.cliente.ContaFluxoFrm";
        }

        @Override
        public boolean canBeSelected(Object element) {

            // A row is selectable when no type is required, or when its dmAnaliticaSintetica at
            // row index 5 equals the required code.
            return analiticoSintetico.getValue() == null || analiticoSintetico.getValue().equals(((Object[]) element)[5]);
        }

        private class columnRenderer implements TableCellRenderer {
            private DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                Color       color = Color.WHITE;
                // prepareRenderer applies the table's usual formatting, so only the background is
                // changed afterwards.
                JComponent  c     = (JComponent) table.prepareRenderer(defaultRenderer, row, column);

                int     rowIndexModel   = table.convertRowIndexToModel(row);
                boolean isRowSelected   = (table.getSelectedRow() == row);


                //Conditional makeup for the row
                Object fieldAnaliticoSintetico  = table.getModel().getValueAt(rowIndexModel, 6);
                // Uses the model row index, since the view row may be sorted or filtered
                // differently from the model.
                Object fieldNrNivel             = table.getModel().getValueAt(rowIndexModel, 7);

                boolean canBeSelected = (analiticoSintetico.getValue() == null || fieldAnaliticoSintetico.equals(analiticoSintetico.getValue()));

                // The level must be a String that parses as an integer. Each level shifts colour
                // components by 10, so level 2 gives 20.
                int nrNivel = (new Integer((String) fieldNrNivel) * 10);

                // Non-selectable rows turn grey; level 2 gives (185,185,185). Selectable synthetic
                // rows ('S') turn blue; level 2 gives (80,150,235). Other rows stay white. Color
                // accepts only 0 to 255, so the blue works for levels 0 to 17 and the grey for
                // levels up to 20.
                if (!canBeSelected) {
                    color = new Color(205 - nrNivel, 205 - nrNivel, 205 - nrNivel);
                } else if ("S".equals(fieldAnaliticoSintetico)) { // => synthetic
                    color = new Color(60 + nrNivel, 170 - nrNivel, 255 - nrNivel); // light blue
                }


                // Change the color if is the selected row
                if (isRowSelected) {
                    // A selected non-selectable row is darkened to 83% instead of taking the
                    // selection colour, so it still looks unavailable. For example, 185 becomes
                    // 153.
                    if (!canBeSelected) {
                        color = new Color(
                                Math.max((int) (color.getRed() * 0.83), 0),
                                Math.max((int) (color.getGreen() * 0.83), 0),
                                Math.max((int) (color.getBlue() * 0.83), 0));
                    } else {
                        // Selectable rows that are selected take the look-and-feel selection
                        // background.
                        color = UIManager.getColor("Table.selectionBackground");
                    }
                }

                c.setBackground(color);

                return c;
            }
        }
    }

    class ContaFluxoInitializer implements LookupInitializer<ContaFluxo> {

        @Override
        public ContaFluxo initialize(ContaFluxo bean) {
            // Loads the bean if it is an uninitialized proxy before the lookup hands it back.
            Hibernate.initialize(bean);
            return bean;
        }

    }

}

/*
 * Defines the lookup for LoteLancamentoContabil joined to its grupoNumeracaoLoteLancamento.
 * getParameters lazily builds three named parameters. getQuery reads them to assemble HQL
 * selecting id, entry number, date, description and group description, adding an exact number
 * match or a description pattern, plus an optional range on the group code. The view shows four
 * columns that start after the id, and the initializer hands each selected bean back unchanged.
 */
package com.belrifen.antara.contabil.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

/**
 * 会計伝票ヘッダ Lookup
 */
public class LoteLancamentoContabilLookup extends
        AbstractLookupDefinition<LoteLancamentoContabil> {

    /**
     * Names the third parameter. Its value must be a Collection, whose values HQLRangeParser turns
     * into a condition on gnll.codigo.
     */
    public static final String PARAMETER_GRUPO_NRO_LOTE = "grupoNroLote";

    private LookupParameter[] parameters;

    /**
     * Created on the first getInitializer call and reused afterwards.
     */
    private LookupInitializer<LoteLancamentoContabil> loteLancamentoContabilInitializer;

    @Override
    public String getQuery() {

        StringBuilder builder = new StringBuilder();
        builder.append("select lolc.idLoteLancamentoContabil ");
        builder.append("\t   ,lolc.nroLancamento ");
        builder.append(" \t   ,lolc.dtLancamento ");
        builder.append("       ,lolc.descricao ");
        builder.append("\t   ,gnll.descricao ");
        builder.append("from LoteLancamentoContabil lolc ");
        builder.append("inner join lolc.grupoNumeracaoLoteLancamento gnll ");
        builder.append("where 1=1 ");

        // Requires getParameters to have run, since parameters is only created there. A non-null
        // identifier suppresses the description filter.
        if (parameters[0].getValue() != null) {
            builder.append("and lolc.nroLancamento = :identifier ");

        } else if (parameters[1].getValue() != null && StringUtils.isNotEmpty(((String) parameters[1].getValue()).replace("%",""))) {
            // Reached only when there is no identifier and the filter still has text once every %
            // is removed. A filter of "%%" therefore adds no condition, and all rows match.
            builder.append("and lolc.descricao like :filter ");
        }

        // The group condition applies independently of the identifier and the filter, and only
        // when the value is a non-empty Collection.
        if (parameters[2].getValue() != null && CollectionsUtil.isNotEmpty((Collection) parameters[2].getValue())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("gnll.codigo", (Collection) parameters[2].getValue(), true);
            // parser.hql() supplies the condition text built from the collection for gnll.codigo,
            // appended after and.
            builder.append("and ").append(parser.hql());
        }		
        
        return builder.toString();
    }

    @Override
    public LookupInitializer<LoteLancamentoContabil> getInitializer() {
        if (loteLancamentoContabilInitializer == null) {
            loteLancamentoContabilInitializer = new LoteLancamentoContabilInitializer();
        }
        return loteLancamentoContabilInitializer;
    }

    @Override
    public LookupParameter[] getParameters() {

        // Lazily created once; the order of the entries fixes the indexes getQuery reads.
        if (parameters == null) {
            parameters = new LookupParameter[3];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_GRUPO_NRO_LOTE);
        }

        return parameters;
    }

    @Override
    public LookupView getView() {
        return new LoteLancamentoContabilView();
    }

    class LoteLancamentoContabilView extends AbstractLookupView {

        @Override
        public int getColumnCount() {
            return 4;
        }

        @Override
        public String getColumnName(int index) {

            // column order follows getValue: nroLancamento, dtLancamento, descricao, grupo
            switch (index) {
            case 0:
                return DefaultMessages.get("NUMERO_LANCAMENTO");

            case 1:
                return DefaultMessages.get("DATA");

            case 2:
                return DefaultMessages.get("DESCRICAO");

            case 3:
                return DefaultMessages.get("GRUPO");

            default:
                // Headers exist only for the four columns reported by getColumnCount.
                return null;
            }
        }

        @Override
        public Object getValue(Object element, int col) {
        	
            // Display column 0 reads row[1], nroLancamento, and column 3 reads row[4], the group
            // description; the row must come from the five-item select in getQuery.
            Object[] row = (Object[]) element;
            // skip the id column
            return row[col + 1];
        }

        @Override
        public int getColumnWidth(int column) {
            // Widths for display columns 0 to 3; any other index throws
            // ArrayIndexOutOfBoundsException.
            int columnWidth[] = {80, 80, 160, 130};
            return columnWidth[column];
        }

        @Override
        public int getWidth() {
            return 450;
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.contabil.contabilidade.cliente.LoteLancamentoContabilFrm";
        }
    }

    @Override
    public String getName() {
        return "loteLancamentoContabil";
    }

    @Override
    public LoteLancamentoContabil getBean() {
        return new LoteLancamentoContabil();
    }

    class LoteLancamentoContabilInitializer implements
            LookupInitializer<LoteLancamentoContabil> {

        @Override
        public LoteLancamentoContabil initialize(LoteLancamentoContabil value) {
            // Returns the bean unchanged, with nothing loaded or altered.
            return value;
        }

    }

}

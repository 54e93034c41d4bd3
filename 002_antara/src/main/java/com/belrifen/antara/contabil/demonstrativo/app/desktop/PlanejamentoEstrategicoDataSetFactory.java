/*
 * Turns planning rows into a FormulaDataSet keyed by each row's demonstrativo code as text, using
 * a single not-applicable index. Rows with non-blank formula text become FormulaValues bound to
 * this same data set, so a formula can refer to other codes. All other rows store their fixed
 * value.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.contabilidade.valor.DataSetFactory;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.FormulaValue;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PlanejamentoEstrategicoDataSetFactory extends DataSetFactory<List<? extends PlanejamentoEstrategicoRowView>> {

    @Override
    public FormulaDataSet createDataSet(List<? extends PlanejamentoEstrategicoRowView> rows) {
        // The same index array is shared by the data set and by every fixed IndexedValue, so the
        // two agree on dimensions.
        Index[] indexes = new Index[]{Index.naoAplicavel()};
        FormulaDataSet dataSet = new FormulaDataSet(indexes);

        rows.stream().forEach(row -> {
            if (StringUtils.isNotBlank(row.getTxFormula())) {
                // The key is the code's toString, which is the name a formula has to use to refer
                // to this row.
                dataSet.assign(row.getDemonstrativo().getCdDemonstrativo().toString(), new FormulaValue(row.getTxFormula(), dataSet));
            } else {
                IndexedValue value = IndexedValue.create(indexes);
                value.setPlainValue(row.getValorFixo());
                dataSet.assign(row.getDemonstrativo().getCdDemonstrativo().toString(), value);
            }
        });
        return dataSet;
    }
}

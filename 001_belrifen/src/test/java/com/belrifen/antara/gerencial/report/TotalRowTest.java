package com.belrifen.antara.gerencial.report;

import static org.junit.Assert.assertEquals;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The MEDIA total of a column averages only the days with a value, the last day included.
 */
public class TotalRowTest {

	@Test
	public void mediaNaoContaUltimoDiaZerado() {
		ManagementColumn column = new ManagementColumn();
		column.setType(ColumnType.PEDIDOS_CADASTRADOS);
		column.setSummarizable(Boolean.TRUE);
		column.setTotalPolicy(ManagementColumnTotalPolicy.MEDIA);
		column.setValue(new LocalDate(2024, 3, 1), new DoubleValue(2D));
		column.setValue(new LocalDate(2024, 3, 2), new DoubleValue(4D));

		// The period runs to the 3rd, which has no value. The mean is (2 + 4) / 2 = 3, not (2 + 4)
		// / 3 = 2.
		TotalRow row = new TotalRow(3, new LocalDate(2024, 3, 1), new LocalDate(2024, 3, 3), null);

		assertEquals(3D, (Double) row.getValue(column).getValue(), 0.001);
	}
}

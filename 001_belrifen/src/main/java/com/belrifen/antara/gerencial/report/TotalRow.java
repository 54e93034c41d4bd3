/*
 * Totals one report column over a date range for a summary row. getValue adds the column's daily
 * values from initialDate through finalDate, and divides by the number of days with a positive
 * value when the column's total policy is MEDIA. Formula columns instead get a
 * FormulaExpressionByRow bound to currentRow. Each result is stored per column in a lazily built
 * map, so later calls for that column return the stored value even if the daily values change
 * afterward.
 */
package com.belrifen.antara.gerencial.report;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class TotalRow implements Row {

   private ManagementReport managementReport;

   private final LocalDate initialDate;
   private final LocalDate finalDate;

   private final int currentRow;

   private final PredefinedRow predefinedRow;

   /**
    * Transient, so it comes back null after deserialization, and getCached then rebuilds it empty.
    */
   private transient Map<ManagementColumn, Value<?>> cached;

   public TotalRow(int currentRow, LocalDate initialDate, LocalDate finalDate, PredefinedRow predefinedRow) {
      super();
      this.currentRow = currentRow;
      this.initialDate = initialDate;
      this.finalDate = finalDate;
      this.predefinedRow = predefinedRow;
   }

   private Map<ManagementColumn, Value<?>> getCached() {
      if (cached == null) {
         cached = new HashMap<ManagementColumn, Value<?>>();
      }
      return cached;
   }

   @Override
   public Value<?> getValue(ManagementColumn column) {
      // Non-summarizable columns get an empty text cell, and this result is never stored in the
      // cache.
      if (!column.getSummarizable()) {
         return new StringValue("");
      }

      if (getCached().containsKey(column)) {
         return getCached().get(column);
      }

      Value<?> value = null;
      if (column.getType() != ColumnType.FORMULA) {
         
         LocalDate currentDate = initialDate;
         BigDecimal total = new BigDecimal(0.0);
         
         // Only counts days with a positive value, the final day included. Example: values 2 and
         // 4 on two days give total 6 and count 2, so MEDIA yields 3.
         int count = 0;
         // The loop reads initialDate up to but excluding finalDate, and the final day is added
         // below, so both ends count. For the 1st to the 3rd, the loop reads the 1st and 2nd and
         // the 3rd is read after it. If initialDate is after finalDate, only finalDate's value
         // counts.
         while (currentDate.isBefore(finalDate)) {
            Double extractedValue = extractValue(column, currentDate);
            total = total.add(new BigDecimal(extractedValue));
            currentDate = currentDate.plusDays(1);
            if(extractedValue > 0){
            	count ++;
            }
         }
         Double finalValue = extractValue(column, currentDate);
         total = total.add(new BigDecimal(finalValue));
         if(finalValue > 0){
         	count ++;
         }
         
         System.out.println(total.doubleValue());
         System.out.println(count);
         
         // The count>0 guard avoids dividing by zero, so a MEDIA column with no positive day
         // returns the plain total.
         if(column.getTotalPolicy() == ManagementColumnTotalPolicy.MEDIA && count>0){
        	 value = new DoubleValue(total.doubleValue()/count);
         }
         else{
        	 value = new DoubleValue(total.doubleValue());
         }
         
      }else{
    	  
    	  // Formula columns are not summed; the expression is built for this row's index from the
    	  // column's pre-parsed formula.
    	  value  = new FormulaExpressionByRow(currentRow, column, column.getPreParsedFormula());
      }

      getCached().put(column, value);

      return value;

   }

   @Override
   public Value<?> getNullAbleValue(ManagementColumn column) {
      return null;
   }

   /**
    * NaN turns into 0, so a day without data adds nothing to the total and is not counted toward
    * MEDIA.
    */
   private Double extractValue(ManagementColumn column, LocalDate currentDate) {
      double value = column.getValue(currentDate).getValue();
      return Double.isNaN(value) ? 0d : value;
   }

   @Override
   public String getDescription() {
      return predefinedRow.getDescription();
   }

   @Override
   public void setManagementReport(ManagementReport managementReport) {
      this.managementReport = managementReport;
   }

}

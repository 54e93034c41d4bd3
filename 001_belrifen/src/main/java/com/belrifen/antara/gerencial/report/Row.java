/*
 * Contract for a management report row: its value per column, a nullable variant, its description
 * and a link to its report.
 */
package com.belrifen.antara.gerencial.report;

import java.io.Serializable;

/**
 * Row from management report.
 *
 */
public interface Row extends Serializable {

  Value<?> getValue(ManagementColumn column);
  Value<?> getNullAbleValue(ManagementColumn column);
  String getDescription();
  void setManagementReport(ManagementReport managementReport);
}

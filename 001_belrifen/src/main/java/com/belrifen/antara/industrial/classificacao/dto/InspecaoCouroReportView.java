/*
 * Empty marker type implemented by the inspection item and header views.
 */
package com.belrifen.antara.industrial.classificacao.dto;

public interface InspecaoCouroReportView {
    
}

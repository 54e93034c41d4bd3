/*
 * Serializable marker for report rows; it declares no methods.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.io.Serializable;

public interface ProdutividadeMaquinaReportView extends Serializable {
	
}

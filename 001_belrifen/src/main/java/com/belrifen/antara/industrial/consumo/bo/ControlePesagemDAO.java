/*
 * Declares reportManager, which turns a weighing control filter into the report's view rows.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.industrial.consumo.report.ControlePesagemFilter;
import com.belrifen.antara.industrial.consumo.report.ControlePesagemView;

import java.util.List;

public interface ControlePesagemDAO {

	public List<ControlePesagemView> reportManager(ControlePesagemFilter filtro);

}

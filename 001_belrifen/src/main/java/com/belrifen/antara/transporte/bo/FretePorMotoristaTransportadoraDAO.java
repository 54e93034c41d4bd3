/*
 * Declares one report query: given a freight filter by driver or carrier, it returns the matching
 * report view rows.
 */
package com.belrifen.antara.transporte.bo;

import com.belrifen.antara.transporte.domain.FretePorMotoristaTransportadoraFilter;
import com.belrifen.antara.transporte.domain.FretePorMotoristaTransportadoraRepView;

import java.util.List;

public interface FretePorMotoristaTransportadoraDAO {
	
	List<FretePorMotoristaTransportadoraRepView> reportQuery(FretePorMotoristaTransportadoraFilter filter);

}

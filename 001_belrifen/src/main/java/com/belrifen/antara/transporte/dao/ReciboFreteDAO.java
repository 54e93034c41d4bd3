/*
 * Declares the freight receipt persistence contract: save, load, delete and example search, a
 * filtered report query, lookup by accounting pre-posting origin, the next receipt number and a
 * check that a number is still unused.
 */
package com.belrifen.antara.transporte.dao;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.transporte.domain.ReciboFrete;
import com.belrifen.antara.transporte.domain.ReciboFreteReport;

import java.io.Serializable;
import java.util.List;

public interface ReciboFreteDAO {

	void saveReciboFrete(ReciboFrete reciboFrete);

	ReciboFrete loadReciboFrete(Serializable id);

	void deleteReciboFrete(ReciboFrete reciboFrete);

	List<ReciboFrete> queryByExampleReciboFrete(ReciboFrete example);
	
	List<ReciboFrete> reportQuery(ReciboFreteReport filter);
	
	ReciboFrete findByOrigemPreLancamento(OrigemPreLancamento origemPreLancamento);
	
	Integer next();
	
	boolean isValidaNumber(Integer idReciboFrete);

}

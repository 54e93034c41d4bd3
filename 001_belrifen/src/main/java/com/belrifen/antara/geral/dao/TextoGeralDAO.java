/*
 * Contract for storing TextoGeral records, finding them by id or example, and handing out ids.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.TextoGeral;

import java.util.List;

public interface TextoGeralDAO {

	TextoGeral save(TextoGeral textoGeral);

	TextoGeral get(Integer idTextoGeral);

	List<TextoGeral> queryByExample(TextoGeral example);
	
	Integer getNextId();
	
	boolean isIdValid(Integer idTextoGeral);
}

/*
 * Declares two operations on ParametroQuebraPeso: fetching the one for a given Empresa, and saving
 * or updating one.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroQuebraPeso;

public interface ParametroQuebraPesoDAO {

	public ParametroQuebraPeso getParametroQuebraPeso(Empresa empresa);	
	
	public void saveOrUpdate(ParametroQuebraPeso parametro);
	
}

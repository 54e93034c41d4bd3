/*
 * Contract for reading and saving a company's purchase parameters; the boolean overload makes a
 * missing record an error.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.domain.ParametroCompra;

public interface ParametroCompraDAO {

	public ParametroCompra get(Empresa empresa);
	public ParametroCompra get(Empresa empresa, boolean verificaExistencia);	
	
	public void save(ParametroCompra bean);
	
}

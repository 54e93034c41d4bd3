/*
 * Contract for reading by id, searching by example, saving and deleting customer occurrence
 * records (OcorrenciaCliente).
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.OcorrenciaCliente;

import java.util.List;

public interface OcorrenciaClienteFacade {

	public OcorrenciaCliente get(Integer id) throws AntaraException;

	public void save(OcorrenciaCliente ocorrenciaCliente);

	public List<OcorrenciaCliente> queryByExample(OcorrenciaCliente example) throws AntaraException;

	public void delete(OcorrenciaCliente ocorrenciaCliente);

}

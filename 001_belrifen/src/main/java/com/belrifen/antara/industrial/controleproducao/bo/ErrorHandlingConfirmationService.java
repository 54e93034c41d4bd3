/*
 * Contract for confirming error handling: filter returns the confirmation rows for a production
 * order, and send submits one row and reports its outcome as a boolean.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.util.List;

public interface ErrorHandlingConfirmationService {
	boolean send(ErrorHandlingConfirmationDTO confirmation) throws AntaraException;

	List<ErrorHandlingConfirmationDTO> filter(OrdemProducao ordemProducao) throws AntaraException;
}

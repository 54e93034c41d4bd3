/*
 * Lets the production reports of an order be re-sent for confirmation. filter groups the order's
 * reports into DTOs. Each DTO is re-sent by reloading its Informe by id and passing it to
 * IntegracaoConfirmacaoOP.confirmaOP. A rejected confirmation is logged as a warning and reported
 * as false rather than thrown.
 */
package com.belrifen.antara.industrial.ordemproducao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.bo.ErrorHandlingConfirmationDTO;
import com.belrifen.antara.industrial.controleproducao.bo.ErrorHandlingConfirmationService;
import com.belrifen.antara.industrial.controleproducao.bo.InformeBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.inbound.ordemconfirmacao.Result;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

@AntaraService("ErrorHandlingConfirmationService")
public class ErrorHandlingConfirmationServiceImpl implements ErrorHandlingConfirmationService{

	@Resource
	private IntegracaoConfirmacaoOP integracao;
	
	@Resource
	private InformeBO informeBO;
	
	private final static Logger logger = Logger.getLogger(ErrorHandlingConfirmationServiceImpl.class);
	
	/**
	 * Every element is sent; true only if all of them succeed. An empty list, or any
	 * Throwable (logged), gives false.
	 */
	@SuppressWarnings("unused")
	public boolean send(List<ErrorHandlingConfirmationDTO> confirmations) throws AntaraException {
		try{
			// Starting from the emptiness test makes an empty list return false even though
			// nothing failed.
			boolean allSent = !confirmations.isEmpty();
			for(ErrorHandlingConfirmationDTO confirmation: confirmations){
				// &= always evaluates send before combining, so one false result does not skip
				// later elements.
				allSent &= send(confirmation);
			}	
			return allSent;
		}catch(Throwable t){
			// An exception from one element ends the loop, so later elements are not sent.
			logger.error(t,t);
		}
		return false;
	}

	@Override
	public List<ErrorHandlingConfirmationDTO> filter(OrdemProducao ordemProducao) throws AntaraException {
		return ErrorHandlingConfirmationDTO.createDTOGroup(informeBO.findInformes(ordemProducao));
	}

	@Override
	public boolean send(ErrorHandlingConfirmationDTO confirmation) throws AntaraException {
		Result result = integracao.confirmaOP(informeBO.get(confirmation.id()));
		if(!result.isSucceeded()){
			logger.warn(result.getErrorMessage());
			return false;
		}
		return true;
	}
}

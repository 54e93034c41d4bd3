/*
 * Lists romaneios for release and cancels their commercial or financial release. cancelaLiberacoes
 * calls cancelaLiberacao for each romaneio in a list. cancelaLiberacao reloads the romaneio by id,
 * checks it with validaCancelamento, clears the chosen release, resets the situation and saves,
 * with or without integration. saveLiberacoes saves a list as given through RomaneioBO.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.recebimento.domain.LiberacaoRomaneioFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.dao.LiberacaoRomaneioDAO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LiberacaoRomaneioService {

	@Resource
	private LiberacaoRomaneioDAO liberacaoRomaneioDAO;
	
	@Resource(name="RomaneioBO")
	private RomaneioBO romaneioBO;
	
	public List<Romaneio> getRomaneioLiberacao(LiberacaoRomaneioFilter filter){
		return liberacaoRomaneioDAO.queryRomaneioLiberacao(filter);
	}
	
	@AntaraTransactional
	public void cancelaLiberacoes(List<Romaneio> listaRomaneios, String dmTipoLiberacao, String usuarioStamp){
		// An empty list returns before any romaneio is loaded.
		if(CollectionsUtil.isEmpty(listaRomaneios)){
			return;			
		}
		// Each romaneio is cancelled with integration. The first one that fails validation throws
		// and stops the loop, so the romaneios after it are not processed in this call.
		for(Romaneio romaneio : listaRomaneios){
			cancelaLiberacao(romaneio, dmTipoLiberacao, usuarioStamp, true);
		}
	}
	
	public void cancelaLiberacao(Romaneio romaneioPar, String dmTipoLiberacao, String usuarioStamp, boolean withIntegration){
		
		// Only the id of the argument is used; changes go to the instance loaded by romaneioBO,
		// not to romaneioPar.
		Romaneio romaneio = romaneioBO.get(romaneioPar.getIdRomaneio());
		if(validaCancelamento(romaneio)){
			// "C" clears the commercial release and "F" the financial one, each recording
			// usuarioStamp and clearing dtEnvioPeles. Any other value changes no release field but
			// still resets the situation and saves below.
			if("C".equals(dmTipoLiberacao)){
				romaneio.setUsuarioLiberacaoComercial(usuarioStamp);
				romaneio.setDtLiberacaoComercial(null);
				romaneio.setDtEnvioPeles(null);
			}else if("F".equals(dmTipoLiberacao)){
				romaneio.setUsuarioLiberacaoFinanceira(usuarioStamp);
				romaneio.setDtLiberacaoFinanceira(null);
				romaneio.setDtEnvioPeles(null);
			}	
			
			// Situation "2" is set for every type, and it is one of the two situations
			// validaCancelamento accepts.
			romaneio.setDmSituacao("2");				
			if(withIntegration){
				romaneioBO.save(romaneio);	
			}else{
				romaneioBO.saveWithoutIntegration(romaneio);
			}			
		}
	}
	
	/**
	 * Returns true or throws. The romaneio must be in situation "2" or "7" and must have no
	 * delivery sheet links, and each failure builds its own internationalized message.
	 */
	protected boolean validaCancelamento(Romaneio romaneio){
		 
		if(!"2".equals(romaneio.getDmSituacao()) && !"7".equals(romaneio.getDmSituacao())){
			//Romaneio " + romaneio.getNrRomaneio() + " não foi possível salvar o registro. A situação do romaneio deve ser Aprovado / Em Delivery Sheet.			
			I18nMessage i18nMessage = I18nMessage.create()
					.concatI18n("ROMANEIO")
					.concat(" " + romaneio.getNrRomaneio() + " ")
					.concatI18n("NAO_FOI_POSSIVEL_SALVAR_O_REGISTRO")
					.concat(" ")
					.concatI18n("SITUACAO_DEVE_SER_APROVADO")
					.concat(" / ")
					.concatI18n("APROVADO")
					.concat(" / ")
					.concatI18n("DELIVERY_SHEET")
					.end();
			
			throw new BusinessRuntimeInternationalizedException(i18nMessage);
		}
		// Only the first linked delivery sheet's number goes into the message.
		if(CollectionsUtil.isNotEmpty(romaneio.getDeliveriesSheetsRomaneios())){
			//Romaneio " + romaneio.getNrRomaneio() + " não foi possível salvar o registro. O Romaneio está associado ao Delivery Sheet - {0} ."			
			I18nMessage i18nMessage = I18nMessage.create()
					.concatI18n("ROMANEIO")
					.concat(" " + romaneio.getNrRomaneio() + " ")
					.concatI18n("NAO_FOI_POSSIVEL_SALVAR_O_REGISTRO")
					.concat(" ")
					.concatI18n("DELIVERY_SHEET").concat(": ")
					.concat(romaneio.getDeliveriesSheetsRomaneios().get(0).getDeliverySheet().getNrDeliverySheet().toString())
					.end();
			
			throw new BusinessRuntimeInternationalizedException(i18nMessage);
		}
		return true;
	}

	public void saveLiberacoes(List<Romaneio> romaneios) {
		romaneioBO.save(romaneios);		
	}

}

/*
 * Marks a NotaFiscal as cancelled when an event response reports cStat "5999". processar checks
 * that code, finds the EventoNotaFiscal by the batch id taken from the response, and confirms it
 * is a cancellation event. It then saves the related note with the response's reason text and
 * SituacaoNFe.CANCELADA. It returns true only after the save; a mismatch, a missing event or any
 * thrown error gives false.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.dao.EventoNotaFiscalDAO;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeInfEventoInterface;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class ProcessadorCancelamentoNfe {


	protected static final String CSTAT_CANCELAMENTO = "5999";

	@Resource(name="eventoNotaFiscalDAOImp")
	protected EventoNotaFiscalDAO eventoNotaFiscalDAO;

	@Resource
	protected DaoManager dao;


	public boolean processar(RetEnvEventoInterface retEnvEvento, NFeInfEventoInterface infEvento){
		try{
			// Any other cStat leaves the note untouched. A null cStat throws here and ends in the
			// catch, which also gives false.
			if(!infEvento.getcStat().equals(CSTAT_CANCELAMENTO)){
				return false;
			}

			Long idLote = getIdLote(retEnvEvento);
			EventoNotaFiscal eventoNotaFiscal = eventoNotaFiscalDAO.queryByEventoNotaFiscalByIdLote(idLote);
			if(eventoNotaFiscal == null){
				return false;
			}
			if(!eventoNotaFiscal.isEventoCancelamento()){
				return false;
			}
			NotaFiscal notaFiscal = eventoNotaFiscal.getNotaFiscal();
			// The event's reason text is stored in the rejection-justification field, and the note
			// is marked with SituacaoNFe.CANCELADA.
			notaFiscal.setTxJustificativaRejeicao(infEvento.getXMotivo());
			notaFiscal.setSituacaoNFe(SituacaoNFe.CANCELADA);
			dao.save(notaFiscal);

		}catch(Throwable e){
			return false;
		}
		return true;
	}

	// The event batch id carries a one-digit prefix that is stripped here
	private Long getIdLote(RetEnvEventoInterface retEnvEvento){
		Long idLote = retEnvEvento.getIdLote();
		// An id of 51234 becomes "1234" and then 1234 for the event lookup.
		String idLoteString = idLote.toString().substring(1);
		idLote = new Long(idLoteString);
		return idLote;
	}

}

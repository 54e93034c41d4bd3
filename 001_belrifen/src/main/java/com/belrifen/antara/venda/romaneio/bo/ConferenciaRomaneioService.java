/*
 * Records and undoes the partial checking of romaneio volumes, each in a transaction. save stores
 * the romaneio's current situation and drops unchecked items. It then creates and saves one stock
 * movement per checked item through VolumeBO, persists the checking record, and, once every volume
 * of the romaneio is checked, sets the romaneio's situation to "7" and fills a missing embarque
 * date. delete reloads the record, reverses every movement saved on its items, restores the stored
 * situation, clears the embarque date and deletes the record.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.enums.SituacaoConferenciaVolumeRomaneioEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.venda.romaneio.dao.ConferenciaRomaneioDAO;
import com.belrifen.antara.venda.romaneio.domain.ConferenciaParcialRomaneio;
import com.belrifen.antara.venda.romaneio.domain.ConferenciaParcialRomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ConferenciaRomaneioService {

	@Resource
	private ConferenciaRomaneioDAO conferenciaRomaneioDAO;

	@Resource
	private RomaneioService romaneioService;

	@Resource
	private DaoManager dao;

	@Resource(name = "VolumeBO")
	private VolumeBO volumeBO;

	@AntaraTransactional
	public void save(ConferenciaParcialRomaneio conferenciaRomaneio) {
	    
		// This is captured before anything else changes the romaneio, because delete restores
		// exactly this value.
		conferenciaRomaneio.setSituacaoRomaneioAntesConferencia(conferenciaRomaneio.getRomaneio().getDmSituacao());

		// This runs before the movements are created, so only items in the CONFERIDO state get a
		// stock movement and are persisted.
		removeItensNaoConferidos(conferenciaRomaneio);
        
        efetivaConferencia(conferenciaRomaneio);
        
		// The record is saved after the movements have been attached to its items. The situation
		// check comes last because its DAO query must see this record.
		conferenciaRomaneioDAO.save(conferenciaRomaneio);
        
        alteraRomaneioParaDeliverySheet(conferenciaRomaneio);
	}

    /**
     * Each item becomes one volume movement: area from qtGerencial and pieces from qtPrincipal.
     * The origin location is looked up for the volume as of today, and the exit operation comes
     * from the suggested stock operation.
     */
    private void efetivaConferencia(ConferenciaParcialRomaneio conferenciaRomaneio) {
        SugestaoOperacaoEstoque sugestaoOperacaoEstoque = conferenciaRomaneio.getSugestaoOperacaoEstoque();
        Empresa empresa = conferenciaRomaneio.getEmpresa();
        
        for (ConferenciaParcialRomaneioItem item : conferenciaRomaneio.getItens()) {
            MovimentoVolume movimentoVolume = new MovimentoVolume();
            movimentoVolume.setQtArea(item.getQtGerencial());
            movimentoVolume.setQtPeles(item.getQtPrincipal());
            movimentoVolume.setVolume(item.getVolume());
            movimentoVolume.setOperacaoEstoqueSaida(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida());
            
            //A localização de origem é obtida a partir do volume.
            movimentoVolume.setLocalizacaoEstoqueOrigem(romaneioService.getLocalizacaoFromVolume(item.getVolume(), empresa, new LocalDate()));

            //Dados da entrada
            OperacaoEstoque operacaoEstoqueEntrada = sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada();
            
            // Without an entry operation, the movement has only an exit side and no destination
            // location.
            if (operacaoEstoqueEntrada != null) {
                movimentoVolume.setOperacaoEstoqueEntrada(operacaoEstoqueEntrada);
                movimentoVolume.setLocalizacaoEstoqueDestino(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino());
            }
            
            movimentoVolume.setDtMovimento(new LocalDate());
            movimentoVolume.setUsuarioStamp(conferenciaRomaneio.getUsuarioStamp());
            movimentoVolume.setDmOrigemMovimento(OrigemMovimentoEstoque.CONFERENCIA_VOLUME.getValue());
            
            volumeBO.save(movimentoVolume, empresa);
            
            // Keeping the movement on the item is what lets delete find and reverse it later.
            item.addMovimentoVolume(movimentoVolume);
        }
    }

	private void alteraRomaneioParaDeliverySheet(ConferenciaParcialRomaneio conferenciaRomaneio) {
	    // The flush writes the pending record and movements before the DAO query, so the count of
	    // checked volumes includes this check.
	    dao.flush();
	    
		Romaneio romaneio = conferenciaRomaneio.getRomaneio();
		
		boolean possuiTodosVolumesConferidos = conferenciaRomaneioDAO.romaneioPossuiTodosVolumesConferidos(romaneio);
		
		if (possuiTodosVolumesConferidos) {
			romaneio.setDmSituacao("7");
			romaneio.setUsuarioStamp(conferenciaRomaneio.getUsuarioStamp());

			// caso o romaneio não possua data de embarque, então eu setto ela
			// com a data da conferencia.
			if (romaneio.getDtEmbarque() == null) {
				romaneio.setDtEmbarque(conferenciaRomaneio.getDataConferencia());
			}

			dao.save(romaneio);
		}
	}

	private void removeItensNaoConferidos(ConferenciaParcialRomaneio conferenciaRomaneio) {
		Iterator<ConferenciaParcialRomaneioItem> iterator = conferenciaRomaneio.getItens().iterator();

		while (iterator.hasNext()) {
			ConferenciaParcialRomaneioItem item = iterator.next();

			// Identity comparison is correct for enum constants. Items whose situation is null are
			// also removed.
			if (item.getDmSituacaoVolumeRomaneio() != SituacaoConferenciaVolumeRomaneioEnum.CONFERIDO) {
				iterator.remove();
			}
		}
	}

	@AntaraTransactional
	public void delete(ConferenciaParcialRomaneio conferenciaRomaneio) {
		// Recarrega a conferencia pelo id.
		conferenciaRomaneio = dao.load(ConferenciaParcialRomaneio.class,
				conferenciaRomaneio.getIdConferenciaVolumeRomaneio());

        // Movements are reversed before the record is deleted, while its items and their movements
        // can still be read.
        estornaMovimentosVolumes(conferenciaRomaneio);
        
		alteraRomaneioSituacaoAnteriorConferencia(conferenciaRomaneio);
		
		conferenciaRomaneioDAO.delete(conferenciaRomaneio);
	}

	private void alteraRomaneioSituacaoAnteriorConferencia(ConferenciaParcialRomaneio conferenciaRomaneio) {
		Romaneio romaneio = conferenciaRomaneio.getRomaneio();
		// The situation saved at checking time is restored, and the embarque date is cleared even
		// if it was set before the check.
		romaneio.setDmSituacao(conferenciaRomaneio.getSituacaoRomaneioAntesConferencia());

		// Tiro a data de embarque do romaneio.
		romaneio.setDtEmbarque(null);
		
		dao.save(romaneio);
	}
	
    private void estornaMovimentosVolumes(ConferenciaParcialRomaneio bean) {
        for (ConferenciaParcialRomaneioItem item : bean.getItens()) {
            for (MovimentoVolume movimentoVolume : item.getMovimentosVolumes()) {
                volumeBO.estorna(movimentoVolume);
            }
        }
    }
    
	public List<ConferenciaParcialRomaneio> query(ConferenciaParcialRomaneio bean, LocalDate dtInicial,
			LocalDate dtFinal) {
		return conferenciaRomaneioDAO.query(bean, dtInicial, dtFinal);
	}

	public ConferenciaParcialRomaneio load(ConferenciaParcialRomaneio selection) {
		return conferenciaRomaneioDAO.load(selection);
	}

	public List<Integer> pesquisaIdsVolumesConferidos(Romaneio romaneio) {
		return conferenciaRomaneioDAO.pesquisaIdsVolumesConferidos(romaneio);
	}

}

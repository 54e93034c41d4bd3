/*
 * Entry point for pallet transfer and receipt operations on romaneios. Receiving and reversing a
 * receipt are handed to the two facades injected by bean name, each running
 * RecebimentoPaleteFacadeAbstract.execute in a required transaction. delete removes the transfer
 * records of the given romaneios only when the company's romaneio parameter allows pallet
 * transport. Volume receipts are saved or cancelled through recebimentoPaleteDAO, and two helpers
 * build a VolumeDTO and a VolumeBatch from a volume.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.venda.romaneio.bo.ParametroRomaneioBO;
import com.belrifen.antara.venda.romaneio.dao.RecebimentoPaleteDAO;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPalete;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteVolume;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.TransferenciaPalete;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class RecebimentoPaletesService{
	
	@Resource(name="numeracaoGeralVolumeService")
	protected NumeracaoVolumeService numeracaoVolumeService;
	
	@Resource(name="VolumeBO")
	protected VolumeBO volumeBO;
	
	@Resource(name="batchDAOImpl")
	protected BatchDAO batchDAO;

	@Resource
	private ParametroRomaneioBO parametroRomaneioBO;
	
	@Resource
	protected LocalizacaoEstoqueBO localizacaoEstoqueBO;

	@Resource(name="recebimentoPaleteDAOImpl")
	private RecebimentoPaleteDAO recebimentoPaleteDAO;

	@Resource
	private ValidadorRecebimentoPaleteVolume validadorRecebimentoPaleteVolume;

	/**
	 * Both facade fields share the abstract type, so the bean name alone picks the receiving or
	 * the reversal implementation.
	 */
	@Resource(name="recebimentoPaleteFacade")
	private RecebimentoPaleteFacadeAbstract recebimentoPaleteFacade;

	@Resource(name="recebimentoPaleteEstornoFacade")
	private RecebimentoPaleteFacadeAbstract recebimentoPaleteEstornoFacade;


	/**
	 * Returns true only for a non-null company code whose ParametroRomaneio exists and has the
	 * transport flag "S". A missing parameter or any other flag value gives false.
	 */
	private boolean permiteTransportePalete(Integer cdEmpresa){
		if (cdEmpresa != null) {
			ParametroRomaneio parametroRomaneio = parametroRomaneioBO.get(cdEmpresa, true);
			
			if (parametroRomaneio != null && "S".equals(parametroRomaneio.getDmPermiteTransportePalete())){
				return true;
			}
		}
		return false;
	}
	
	@IntegrationPoint(value = "TransferenciaPalete", methodAlias = "delete")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void delete(List<Romaneio> romaneios, Empresa empresa){
		// A null company, a null or empty list, or a company without the transport flag leaves
		// everything untouched. Otherwise every TransferenciaPalete found for each romaneio id is
		// deleted one by one.
		if (permiteTransportePalete((empresa!=null?empresa.getCdEmpresa():null)) && (romaneios != null) && (romaneios.size() > 0)){
			for(Romaneio romaneio : romaneios){
				List<TransferenciaPalete> list = recebimentoPaleteDAO.getListaTransferenciaPalete(romaneio.getIdRomaneio());
				if(list != null && list.size() > 0){
					for(TransferenciaPalete bean : list){
						recebimentoPaleteDAO.delete(bean);
					}
				}
			}
		}
	}

	@AntaraTransactional
	public void saveRecebimentoVolumes(RecebimentoPaleteVolume bean, Empresa empresa){
		recebimentoPaleteDAO.saveRecebimentoPaleteVolume(bean);
	}

	@IntegrationPoint(value = "RecebimentoPaleteTransferido", methodAlias = "saveRecebimento")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveRecebimento(RecebimentoPalete bean) {
		// Runs validation, loading, status, save and stock movement in the receiving facade,
		// inside the caller's transaction or a new one.
		recebimentoPaleteFacade.execute(bean);
	}

	/**
	 * Copies only number, year, packaging, company, prefix, numbering line and user; the other DTO
	 * fields keep their defaults.
	 */
	public VolumeDTO retornaVolumeDto(Volume volume){
			VolumeDTO volumeDTO = new VolumeDTO();
			volumeDTO.setNrVolume(volume.getNrVolume());
			volumeDTO.setNrAno(volume.getNrAno());
			volumeDTO.setEmbalagem(volume.getEmbalagem());
			volumeDTO.setEmpresa(volume.getEmpresa());
			volumeDTO.setCdPrefixo(volume.getCdPrefixo());
			volumeDTO.setLinhaNumeracaoVolume(volume.getLinhaNumeracaoVolume());
			volumeDTO.setUsuarioStamp(volume.getUsuarioStamp());
			return volumeDTO;
	}

	/**
	 * The company comes from the lot's expediente and the origin batch from the lot, while the
	 * creation date and user come from the volume. The batch is built here but not stored.
	 */
	protected VolumeBatch createVolumeBatch(LoteExpediente loteExpediente, Volume volume){
		VolumeBatch volumeBatch = new VolumeBatch();
		volumeBatch.setDtCriacao(volume.getDtVolume());
		volumeBatch.setUsuarioStamp(volume.getUsuarioStamp());
		volumeBatch.setEmpresa(loteExpediente.getExpediente().getEmpresa());
		volumeBatch.setProduto(loteExpediente.getProduto());
		volumeBatch.setVolume(volume);
		volumeBatch.setBatchOrigem(loteExpediente.getBatch());
		return volumeBatch;
	}

	@AntaraTransactional
	public void deleteRecebimentoTransferenciaPalete(RecebimentoPaleteVolume recebimentoPaleteVolume){
		// Reloads the volume through the DAO. If nothing is found or the validator rejects the
		// cancellation, the call returns without changes.
		recebimentoPaleteVolume = recebimentoPaleteDAO.carregaRecebimentoPaleteVolumeParaCancelar(recebimentoPaleteVolume);
		if (recebimentoPaleteVolume != null && validadorRecebimentoPaleteVolume.validaCancelamento(recebimentoPaleteVolume)){
			recebimentoPaleteDAO.cancelaRecebimentoPaleteVolume(recebimentoPaleteVolume);
		}

	}

	@IntegrationPoint(value = "RecebimentoPaleteTransferido", methodAlias = "estornaRecebimento")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void estornarRecebimentoPalete(RecebimentoPalete bean) {
		// Same steps as saveRecebimento but through the reversal facade, which cancels the receipt
		// and reverses its stock movement.
		recebimentoPaleteEstornoFacade.execute(bean);
	}



	
}

/*
 * Closes or reverses a group of production orders as one unit. executeEncerramento saves the group
 * and marks its measuring pallet as effected. It then copies the group's header onto each order
 * and closes that order through EncerramentoOPFacade. executeEstorno inactivates the group, copies
 * the header again, cancels each closure, resets the pallet flag and unlinks the by-product
 * classification. updateEncerramentosConformeEncerramentoMultiplasOps is the shared step that runs
 * before each order is closed or cancelled.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoMultiplasOpsDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ClassificacaoSubprodutoItemService;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.PalletMedidoraDAO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoquecouro.domain.EncerramentoMultiplasOps;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EncerramentoMultiplasOPsService {

	@Resource
	protected EncerramentoMultiplasOpsDAO encerramentoMultiplasOpsDAO;

	@Resource
	protected EncerramentoOPFacade encerramentoOPFacade;

	@Resource
	protected PalletMedidoraDAO palletMedidoraDAO;

	@Resource(name = "classificacaoSubprodutoItemServiceImpl")
	protected ClassificacaoSubprodutoItemService classificacaoSubprodutoItemService;

	@IntegrationPoint(value = "EncerramentoMultiplasOps", methodAlias = "execute")
	@AntaraTransactional
	public void executeEncerramento(EncerramentoMultiplasOps encerramentoMultiplasOps, LogProgramacaoProducao parameters){

		encerramentoMultiplasOpsDAO.save(encerramentoMultiplasOps);

		if(encerramentoMultiplasOps.getPalletMedidora() != null){
			encerramentoMultiplasOps.getPalletMedidora().setDmEfetivado(SimNao.SIM);
			palletMedidoraDAO.save(encerramentoMultiplasOps.getPalletMedidora());
		}

		// The volume taken after one order is closed is passed to the next order's closure. The
		// first order gets null.
		Volume volume = null;
		for(EncerramentoOP encerramentoOP : encerramentoMultiplasOps.getEncerramentosOps()){
			updateEncerramentosConformeEncerramentoMultiplasOps(encerramentoMultiplasOps, encerramentoOP);
			encerramentoOPFacade.encerrarOP(encerramentoOP, volume, parameters);
			if(SimNao.SIM == encerramentoMultiplasOps.getDeveGerarVolume()){
				// When a volume is to be generated, the first item's batch is read as a
				// VolumeBatch and its volume is carried forward.
				VolumeBatch volumeBatch = (VolumeBatch) encerramentoOP.getItensEncerramentosOps().get(0).getBatch();
				volume = volumeBatch.getVolume();
			}
		}

		// The last volume found is stored on the group, which needs this second save. When no
		// volume was generated, the group is saved only once.
		if (volume != null) {
			encerramentoMultiplasOps.setVolume(volume);
			encerramentoMultiplasOpsDAO.save(encerramentoMultiplasOps);
		}
	}

	@AntaraTransactional
	public void executeEstorno(EncerramentoMultiplasOps encerramentoMultiplasOps, LogProgramacaoProducao parameters) {

		// The group is marked INATIVO and saved before any order's closure is cancelled.
		encerramentoMultiplasOps.setDmSituacao(AtivoInativo.INATIVO);
		encerramentoMultiplasOpsDAO.save(encerramentoMultiplasOps);
		for(EncerramentoOP encerramentoOP : encerramentoMultiplasOps.getEncerramentosOps()){
			updateEncerramentosConformeEncerramentoMultiplasOps(encerramentoMultiplasOps, encerramentoOP);
			encerramentoOPFacade.cancelarEncerramentoOP(encerramentoOP,parameters);
		}

		if(encerramentoMultiplasOps.getPalletMedidora() != null){
			encerramentoMultiplasOps.getPalletMedidora().setDmEfetivado(SimNao.NAO);
			palletMedidoraDAO.save(encerramentoMultiplasOps.getPalletMedidora());
		}
		// Unlinking runs last, after every cancellation and the pallet update.
		classificacaoSubprodutoItemService.unlink(encerramentoMultiplasOps);
	}

	/**
	 * Copies the classifier, closing date, company and volume flag from the group onto one order,
	 * and points each item at the group's shared volume DTO.
	 */
	protected void updateEncerramentosConformeEncerramentoMultiplasOps(EncerramentoMultiplasOps encerramentoMultiplasOps, EncerramentoOP encerramentoOP){

		encerramentoOP.setClassificador(encerramentoMultiplasOps.getClassificador());
		encerramentoOP.setDtEncerramento(encerramentoMultiplasOps.getDtEncerramento());
		encerramentoOP.setEmpresa(encerramentoMultiplasOps.getEmpresa());
		encerramentoOP.setGerarVolume(encerramentoMultiplasOps.getDeveGerarVolume());

		if(CollectionsUtil.isNotEmpty(encerramentoOP.getItensEncerramentosOps())) {
			for (ItemEncerramentoOP itemEncerramento : encerramentoOP.getItensEncerramentosOps()) {

				// Each item's VolumeBatch gets the order's production batch as its origin. Other
				// batch types are left alone.
				if((itemEncerramento.getBatch() != null) && (itemEncerramento.getBatch() instanceof VolumeBatch)) {
					((VolumeBatch) itemEncerramento.getBatch()).setBatchOrigem(encerramentoOP.getOrdemProducaoBatch());
				}

				if(itemEncerramento.getVolumeDTO() != null){
					// The item's skin volumes are moved onto the group DTO before the item's DTO
					// is replaced by it, or they would be lost. When several items carry a DTO,
					// the last one's list wins.
					List<VolumePele> volumesPeles = itemEncerramento.getVolumeDTO().getVolumesPeles();
					encerramentoMultiplasOps.getVolumeDTO().setVolumesPeles(volumesPeles);
				}
				itemEncerramento.setVolumeDTO(encerramentoMultiplasOps.getVolumeDTO());
			}
		}
	}
}

/*
 * Manages pre-volumes during production order classification: attaching a classified pele to a
 * pre-volume with a running sequence number, closing a pre-volume together with its peles, and
 * passing lookups and saves through to ClassificacaoOPPreVolumeDAO. Attaching always saves the
 * pre-volume. Only when the pre-volume was new before that save does it then ask the DAO whether a
 * conflicting open pre-volume exists, and it raises a BusinessRuntimeException if one does.
 * Closing sets ENCERRADO on the pre-volume and on every pele it holds before saving.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOPPreVolumeDAO;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeCalssificadoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoOPPreVolumeService {

	@Resource
	protected ClassificacaoOPPreVolumeDAO classificacaoOPPreVolumeDAO;

	/**
	 * sqPele is read from the list size after the add. If the pre-volume held two peles and the
	 * add grows the list to three, the new pele gets sqPele 3. Any failure in the uniqueness check
	 * surfaces to the caller after the save has already run.
	 */
	public void vincularPeleToPreVolume(ClassificacaoOPPelePreVolume pelePreVolume, ClassificacaoOPPreVolume preVolume) {
		preVolume.addPeleClassificada(pelePreVolume);
		pelePreVolume.setSqPele(preVolume.getPelesClassificadas().size());
		this.salvarEValidarUnicidadePreVOlumeEmAberto(preVolume);
	}

	private void salvarEValidarUnicidadePreVOlumeEmAberto(ClassificacaoOPPreVolume preVolume) {
		// New-ness is captured before the save so that only a pre-volume created for this call
		// triggers the open-duplicate query. The query itself runs after the save.
		boolean needValidation = preVolume.isNew();
		classificacaoOPPreVolumeDAO.save(preVolume);
		if(needValidation) {
			this.validaUnicidadePreVolumeAberto(preVolume);
		}
	}

	private void validaUnicidadePreVolumeAberto(ClassificacaoOPPreVolume preVolume) {
		if(classificacaoOPPreVolumeDAO.existsPreVolumesEmAberto(preVolume)) {
			throw new BusinessRuntimeException("JA_EXISTE_PRE_VOLUME_ABERTO_COM_MESMO_PRODUTO_TENTE_NOVAMENTE",true);
		}
	}

	public List<VolumeCalssificadoView> getVolumesViewByPreVolumeIds(List<Long> idsPreVolumes) {
		return classificacaoOPPreVolumeDAO.getVolumesViewByPreVolumeIds(idsPreVolumes);
	}

	public List<Volume> getVolumesByPreVolumeIds(List<Long> idsPreVolumes) {
		return classificacaoOPPreVolumeDAO.getVolumesByPreVolumeIds(idsPreVolumes);
	}

	public ClassificacaoOPPreVolume getPreVolumeById(Long idPreVolume) {
		return classificacaoOPPreVolumeDAO.getPreVolumeById(idPreVolume);
	}

	public List<ClassificacaoOPPreVolume> getPresVolumesByIds(Set<Long> idsClassificacoesOPPresVolumes) {
		return classificacaoOPPreVolumeDAO.getPresVolumesByIds(idsClassificacoesOPPresVolumes);
	}

	/**
	 * The status change is saved inside both helpers and once more here. Callers need only pass
	 * the pre-volume.
	 */
	public void encerrarVolume(ClassificacaoOPPreVolume classificacaoOPPreVolume) {
		this.encerraStatusPreVolume(classificacaoOPPreVolume);
		classificacaoOPPreVolumeDAO.save(classificacaoOPPreVolume);
	}

	private void encerraStatusPreVolume(ClassificacaoOPPreVolume classificacaoOPPreVolume) {
		classificacaoOPPreVolume.setDmStatusClassificacao(StatusClassificacao.ENCERRADO);
		this.encerraStatusPelesPreVolumes(classificacaoOPPreVolume);
		classificacaoOPPreVolumeDAO.save(classificacaoOPPreVolume);
	}

	/**
	 * This method is public, so it can close only the pele statuses and leave the pre-volume
	 * status unchanged. With an empty pele list it just saves.
	 */
	public void encerraStatusPelesPreVolumes(ClassificacaoOPPreVolume classificacaoOPPreVolume) {
		List<ClassificacaoOPPelePreVolume> pelesClassificadas = classificacaoOPPreVolume.getPelesClassificadas();
		for (ClassificacaoOPPelePreVolume classificacaoOPPelePreVolume : pelesClassificadas) {
			classificacaoOPPelePreVolume.setDmStatusClassificacao(StatusClassificacao.ENCERRADO);
		}
		classificacaoOPPreVolumeDAO.save(classificacaoOPPreVolume);
	}

	public List<ClassificacaoOPPreVolume> getPresVolumesEmClassificacaoBySessao(SessaoClassificacaoOrdemProducao sessao) {
		return classificacaoOPPreVolumeDAO.getPresVolumesEmClassificacaoBySessao(sessao);
	}

	public Integer getQtdePelesClassificadasNaSessao(SessaoClassificacaoOrdemProducao sessao) {
		return classificacaoOPPreVolumeDAO.getQtdePelesClassificadasNaSessao(sessao);
	}

	public List<ClassificacaoOPPreVolume> getPresVolumesEmClassificacaoByMesa(MesaClassificacao mesaClassificacao) {
		return classificacaoOPPreVolumeDAO.getPresVolumesEmClassificacaoByMesa(mesaClassificacao);
	}

	/**
	 * This plain save skips the open-duplicate check that vincularPeleToPreVolume performs on new
	 * pre-volumes.
	 */
	public void save(ClassificacaoOPPreVolume classificacaoOPPreVolume){
		classificacaoOPPreVolumeDAO.save(classificacaoOPPreVolume);
	}
}

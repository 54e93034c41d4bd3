/*
 * Saves an expediente in maintenance mode after preparing its lots. saveExpediente sets the
 * situation on new records and runs manutencaoQuantidadeEscalaAbate. It then runs
 * preparaItensParaSessao, which fills missing lot products and, for volume batches, calls
 * vincularVolumeAoLote and, when needed, numerarNovoVolume. Only after that does the DAO save.
 * getValidadorExpediente and processarDocumento override hooks of AbstractExpedienteService,
 * supplying the opening validator and the maintenance document processing.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.bo.ManutencaoQuantidadeEscalaAbate;
import com.belrifen.antara.materiais.comprascouro.dao.ExpedienteDAO;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.services.validator.ValidadorExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService("manutencaoExpedienteService")
public class ManutencaoExpedienteService extends AbstractExpedienteService {

	@Resource(name = "expedienteDAOImpl")
	private ExpedienteDAO expedienteDAO;

	@Resource(name = "validadorAberturaExpedienteImpl")
	private ValidadorExpediente validadorExpediente;

	@Resource
	private ManutencaoQuantidadeEscalaAbate manutencaoQuantidadeEscalaAbate;

	@Resource
	private VolumeTransformer volumeTransformer;

	@Resource(name = "numeracaoGeralVolumeService")
	protected NumeracaoVolumeService numeracaoVolumeService;

	public void setExpedienteDAO(final ExpedienteDAO expedienteDAO) {
		this.expedienteDAO = expedienteDAO;
	}

	@Override
	protected void saveExpediente(final Expediente expediente) {
		// A null id marks an expediente not yet persisted, so only new records are forced to
		// NORMAL and an existing record keeps whatever situation it already has.
		if (expediente.getIdExpediente() == null) {
			expediente.setDmSituacao(NormalCancelado.NORMAL.getValue());
		}
		// Runs before item preparation and the DAO save, so whatever it changes on the expediente
		// is part of what gets saved.
		manutencaoQuantidadeEscalaAbate.executarManutencao(expediente);
		// Lots must be completed (product, volume, origin link) before saveExpediente persists the
		// graph.
		preparaItensParaSessao(expediente);
		expedienteDAO.saveExpediente(expediente);
	}

	@Override
	protected ValidadorExpediente getValidadorExpediente() {
		return this.validadorExpediente;
	}

	private void preparaItensParaSessao(final Expediente expediente) {
		for (final LoteExpediente loteExpediente : expediente.getLotesExpedientes()) {
			final Batch batch = loteExpediente.getBatch();
			// An explicitly chosen product is kept; only a missing one falls back to the batch's
			// product, so every lot's batch must be non-null here.
			if (loteExpediente.getProduto() == null) {
				loteExpediente.setProduto(batch.getProduto());
			}
			// Only VOLUME batches reach vincularVolumeAoLote, which relies on this check when it
			// casts the batch to VolumeBatch.
			if (batch.getType().equals(BatchType.VOLUME)) {
				vincularVolumeAoLote(loteExpediente, batch);
			}
		}

	}

	private void vincularVolumeAoLote(final LoteExpediente loteExpediente, final Batch batch) {
		// A lot without a VolumeDTO is left as is, even when its batch is a volume batch.
		if(loteExpediente.getVolumeDTO() != null) {
			// A number is drawn only when the DTO has none, so saving again keeps the volume's
			// existing number instead of consuming a new one.
			if (loteExpediente.getVolumeDTO().getNrVolume() == null) {
	            numerarNovoVolume(loteExpediente);
			}
	        final Volume volume = volumeTransformer.transformToSavedVolume(loteExpediente.getVolumeDTO());
			((VolumeBatch) batch).setVolume(volume);
			// The origin link is set only once: the first lot linked to a batch stays its origin
			// on later saves.
			if (!((VolumeBatch) batch).possuiBatchOrigem()) {
				((VolumeBatch) batch).vincularLoteExpedienteBatchOrigem(loteExpediente);
			}
		}
	}
	
	/**
	 * Draws the next volume number for the expediente's year and company, using the DTO's
	 * embalagem and numbering line. It writes year, number, product and user onto the DTO and
	 * flags it as not saved, before transformToSavedVolume consumes it.
	 */
	private void numerarNovoVolume(LoteExpediente loteExpediente) {
        int nrAno = loteExpediente.getExpediente().getNrAno();
        Empresa empresa = loteExpediente.getExpediente().getEmpresa();
        Embalagem embalagem = loteExpediente.getVolumeDTO().getEmbalagem();
        Produto produto     = loteExpediente.getVolumeDTO().getProduto();
        Long nrVolume = numeracaoVolumeService.getProximoNr(nrAno,embalagem,empresa,loteExpediente.getVolumeDTO().getLinhaNumeracaoVolume());
        VolumeDTO volumeDTO = loteExpediente.getVolumeDTO();
        volumeDTO.setNrAno(nrAno);
        volumeDTO.setNrVolume(nrVolume);
        volumeDTO.setProduto(produto);
        volumeDTO.setIsSavedVolume(false);
        volumeDTO.setUsuarioStamp(loteExpediente.getUsuarioStamp());
    }

	@Override
	protected void processarDocumento(final Expediente expediente) {
		// processadorDocumento comes from the superclass; this override routes it to
		// processarManutencao.
		this.processadorDocumento.processarManutencao(expediente);
	}
}

/*
 * Batch tied to a volume that keeps two links to earlier batches. batchOrigem is the batch it came
 * from directly; batchOriginal is meant to be the first non-volume batch of that chain.
 * vincularLoteExpedienteBatchOrigem builds a lote expediente origin from this batch's data.
 * configuraBatchOriginal must run after the origin is set.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.util.List;

public class VolumeBatch extends Batch {
	
	private Volume volume;
	
	private Batch batchOrigem;
	
	private Batch batchOriginal;
	
	@Override
	public String toFormattedString() {
		// With nrBatch 15 and nrAno 7 this gives "15(7)-Vol:" plus the volume text, or just
		// "15(7)" with no volume.
		StringBuilder result = new StringBuilder();
		result.append(getNrBatch())
			.append("(")
			.append(getNrAno());
		
		if(volume != null) {
			result.append(")-Vol:").append(volume.toFormatedString());
		}else {
			result.append(")");
		}
		
		return result.toString();
		
	}
	
	@Override
	public BatchType getType() {
		return BatchType.VOLUME;
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Volume oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public void setBatchOrigem(Batch batchOrigem) {
		Object oldValue = this.batchOrigem;
		this.batchOrigem = batchOrigem;
		changeSupport.firePropertyChange("batchOrigem", oldValue, batchOrigem);
	}

	public Batch getBatchOrigem() {
		return batchOrigem;
	}

	public Batch getBatchOriginal() {
		return batchOriginal;
	}

	public void setBatchOriginal(Batch batchOriginal) {
		Object oldValue = this.batchOriginal;
		this.batchOriginal = batchOriginal;
		changeSupport.firePropertyChange("batchOriginal", oldValue, batchOriginal);
	}
	
	@Override
	public List<BatchRastreabilidade> getRastreabilidade() {
		return super.getRastreabilidade();
	}

	public boolean possuiBatchOrigem() {
		return getBatchOrigem() != null;
	}

	/**
	 * The new origin copies this batch's dates, company, product and user stamp, but no number or
	 * year. It replaces any prior origin and leaves batchOriginal unchanged.
	 */
	public void vincularLoteExpedienteBatchOrigem(LoteExpediente loteExpediente) {
		
		LoteExpedienteBatch batchOrigem = new LoteExpedienteBatch();
		batchOrigem.setDtCriacao(getDtCriacao());
		batchOrigem.setDtEntradaEstoque(getDtEntradaEstoque());
		batchOrigem.setDtValidade(getDtValidade());
		batchOrigem.setEmpresa(getEmpresa());
		batchOrigem.setLoteExpediente(loteExpediente);
		batchOrigem.setProduto(getProduto());
		batchOrigem.setUsuarioStamp(getUsuarioStamp());
		setBatchOrigem(batchOrigem);
		
	}
	
	/**
	 * Requires a set volume. Its fields come from the volume, except the company, which comes from
	 * this batch.
	 */
	public VolumeDTO toVolumeDTO() {
		VolumeDTO volumeDTO = new VolumeDTO();
		volumeDTO.setNrVolume(getVolume().getNrVolume());
		volumeDTO.setNrAno(getVolume().getNrAno());
		volumeDTO.setEmbalagem(getVolume().getEmbalagem());
		volumeDTO.setEmpresa(getEmpresa());
		volumeDTO.setCdPrefixo(getVolume().getCdPrefixo());
		volumeDTO.setLinhaNumeracaoVolume(getVolume().getLinhaNumeracaoVolume());
		volumeDTO.setPosicaoDeposito(getVolume().getPosicaoDeposito());
		return volumeDTO;
	}
	
	/**
	 * A volume origin passes on its own batchOriginal; any other origin becomes the original.
	 * Example: lot L, then volume A, then volume B gives A→L and B→L, provided A was configured
	 * first.
	 */
	public void configuraBatchOriginal() {
		if(possuiBatchOrigem()) {
			if(getBatchOrigem().isVolumeBatch()) {
				VolumeBatch volumeBatch = (VolumeBatch) getBatchOrigem();
				setBatchOriginal(volumeBatch.getBatchOriginal());
			}else {
				setBatchOriginal(getBatchOrigem());
			}
		}
	}

}

/*
 * Runs a volume grouping (AgrupadorVolume) through a fixed sequence of steps that subclasses
 * supply. execute takes the bean from the DTO and calls seven abstract hooks in order: load order
 * links, validate, analyze batches, save, move stock, analyze order links again and process the
 * document. Stock movement and document processing receive the whole DTO and the other hooks only
 * the bean. The injected document services are shared with the subclasses.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeDTO;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;

import javax.annotation.Resource;

public abstract class AbstractAgrupadorVolumesService {

	
	@Resource protected DocumentoService documentoService;
	@Resource protected ProcessadorDocumento processadorDocumento;

	
	
	/**
	 * The order is load-bearing in AgrupamentoVolumeService. The first hook stores the
	 * order-volume links that analizaVinculoPedido later reads. The grouping method set by the
	 * caller drives how movimentaEstoque links exit movements to target batches. The bean is
	 * returned after the document step.
	 */
	public AgrupadorVolume execute(AgrupadorVolumeDTO agrupadorVolumeDTO) {
		AgrupadorVolume bean = agrupadorVolumeDTO.getAgrupadorVolume();
		
		
		carregaVinculoPedidosVolumes(bean);
		
		validaVolumesAgrupados(bean);
		
		analizaBatches(bean);
		
		salvaAgrupamentoVolume(bean);

		movimentaEstoque(agrupadorVolumeDTO);
		
		analizaVinculoPedido(bean);

		processarDocumento(agrupadorVolumeDTO);
		
		return bean;
	}

	protected abstract void carregaVinculoPedidosVolumes(AgrupadorVolume bean);
	protected abstract void analizaVinculoPedido(AgrupadorVolume bean);
	protected abstract void validaVolumesAgrupados(AgrupadorVolume agrupadorVolume);
	protected abstract void analizaBatches(AgrupadorVolume agrupadorVolume);
	protected abstract void salvaAgrupamentoVolume(AgrupadorVolume agrupadorVolume);
	protected abstract void movimentaEstoque(AgrupadorVolumeDTO bean);
	protected abstract void processarDocumento(AgrupadorVolumeDTO agrupadorVolumeDTO);
	

}

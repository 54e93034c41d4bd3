/*
 * Produces cost movements for ROMANEIO documents. gerarMovimentos loads the Romaneio by the
 * document's source id and collects batches from the volumes of its exit items through
 * extractBatchesFromRomaneio and VolumeDAO. It hands each batch to
 * GeradorMovimentosCustoIntegradoFiscal.gerarMovimentosSaida and concatenates the results. An
 * unhandled document, a missing Romaneio or an empty batch list each yield an empty list.
 */
package com.belrifen.antara.custo.service.movimentadores;

import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentadorCustoFiscalRomaneio implements MovimentadorCustoFiscal {

	@Resource
	protected DaoManager dao;
	
	@Resource
	protected VolumeDAO volumeDAO;
	
	@Resource
	protected GeradorMovimentosCustoIntegradoFiscal geradorMovimentos;

	@Override
	public boolean movimentaDocumento(Documento documento) {
		return documento != null && TipoDocumentoEnum.ROMANEIO == documento.getDmTipoDocumento();
	}

	@Override
	public List<MovimentoCustoFiscal> gerarMovimentos(Documento documento) {
		List<MovimentoCustoFiscal> result = new ArrayList<>();

		if (!movimentaDocumento(documento)) {
			return result;
		}

		Romaneio romaneio = dao.get(Romaneio.class, documento.getIdSource().intValue());

		if (romaneio == null) {
			return result;
		}

		List<Batch> batchesRomaneio = this.extractBatchesFromRomaneio(romaneio);
		
		if(CollectionsUtil.isEmpty(batchesRomaneio)) {
			return result;
		}
		
		for(Batch batch : batchesRomaneio) {
			// Each batch is passed with the factor 1D, and nothing here removes repeats, so every
			// entry gathered from every volume is processed once per occurrence.
			List<MovimentoCustoFiscal> movimentos = geradorMovimentos.gerarMovimentosSaida(batch, 1D);
			result.addAll(movimentos);
		}
		
		return result;
	}

	private List<Batch> extractBatchesFromRomaneio(Romaneio romaneio) {
		List<Batch> batchesRomaneio = new ArrayList<>();
		
		if(CollectionsUtil.isEmpty(romaneio.getRomaneiosItens())) {
			return batchesRomaneio;
		}
		
		for(RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
			// Only items whose stock operation is an exit contribute batches; the rest are
			// ignored.
			if(!romaneioItem.getOperacaoEstoque().isSaida()) {
				continue;
			}
			
			List<RomaneioVolume> romaneiosVolumes = romaneioItem.getRomaneiosVolumes();
			if(CollectionsUtil.isEmpty(romaneiosVolumes)) {
				continue;
			}
			
			for(RomaneioVolume romaneioVolume : romaneiosVolumes) {
				Volume volume = romaneioVolume.getVolume();
				// Each volume's VolumeBatch records, which the list accepts as Batch values, are
				// gathered across all exit items in item order.
				List<VolumeBatch> volumesBatchesFromVolume = volumeDAO.getVolumesBatchesFromVolume(volume);
				if(CollectionsUtil.isNotEmpty(volumesBatchesFromVolume)) {
					batchesRomaneio.addAll(volumesBatchesFromVolume);
				}
			}
			
		}
		

		return batchesRomaneio;
	}

}

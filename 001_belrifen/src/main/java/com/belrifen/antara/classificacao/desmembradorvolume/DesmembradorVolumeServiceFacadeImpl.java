/*
 * Splits one original volume into new destination volumes inside a transaction, changing the given
 * DesmembradorVolume in place and returning it. The shared core runs in a fixed order: it
 * validates, builds and numbers each item's new volume, and saves the split record. It then
 * creates destination batches, traceability, stock movements and the generated document.
 * desmembrarVolumes wraps that core with more steps. It detaches and later rebuilds the order
 * routing, resolves the origin batch from stock balances, clears the original volume's pele links
 * and can generate pele records. desmembrarVolumesComBatchOrigem runs only the location check and
 * the core.
 */
package com.belrifen.antara.classificacao.desmembradorvolume;

import com.belrifen.antara.classificacao.dao.DesmembradorVolumeDAO;
import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeItem;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeOrigem;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.TratamentoObservacoesVolumes;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.industrial.expedicao.bo.PeleVolumeGenerator;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeService;
import com.belrifen.antara.materiais.estoque.batch.bo.VolumeBatchMergeService;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.PalletMedidoraDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAOImpl;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.validation.ValidationHelper;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DesmembradorVolumeServiceFacadeImpl implements DesmembradorVolumeServiceFacade {
	
	@Resource
	protected DesmembradorVolumeDAO desmembradorVolumeDAO;
	
	@Resource
	private DaoManager dao;
	
	@Resource
	private DesmembradorVolumePedidoManager desmembradorVolumePedidoManager;

	@Resource
	private DesmembradorVolumeValidator validadorDesmembradorVolume;
	
	@Resource
	private DesmembradorVolumeVolumeBuilder desmembradorVolumeVolumeBuilder;
	
	@Resource
	private DesmembradorVolumeBatchBuilder desmembradorVolumeBatchBuilder;
	
	@Resource
	private DesmembradorVolumeNumerador desmembradorVolumeNumerador;
	
	@Resource(name="rastreabilidadeServiceFromDesmembradorVolume")
	private RastreabilidadeService<DesmembradorVolume> rastreabilidadeService;
	
	@Resource
	private DesmembradorVolumeMovimentoEstoqueBuilder desmembradorVolumeMovimentoEstoqueBuilder;
	
	@Resource
	private VolumeBatchMergeService volumeBatchMergeService;
	
	@Resource
	private SaldoProdutoDAOImpl saldoProdutoDAOImpl;
	
	@Resource
	private PalletMedidoraDAO palletMedidoraDAO;
	
	@Resource
	protected DocumentoService documentoService;
	
	@Resource
	protected ProcessadorDocumento processadorDocumento;
	
	@Resource(name="volumeBatchDataDAOImpl")
	private VolumeBatchDataDAO volumeBatchDataDAO;
	
	@Resource
	private VolumeBO volumeBO;
	
	/**
	 * A null volume or a volume without an id is rejected first, then a null location, before the
	 * query is delegated to the DAO.
	 */
	@Override
	public List<DesmembradorVolumeOrigem> queryByVolume(Volume volume, LocalizacaoEstoque localizacaoEstoque) {
		if(volume==null||volume.getIdVolume()==null) {
			throw new IllegalArgumentException(DefaultMessages.get("NUMERO_DO_VOLUME_DEVE_ESTAR_PREENCHIDO"));
		}else if(localizacaoEstoque == null) {
			throw new IllegalArgumentException(ValidationHelper.requiredMessage(DefaultMessages.get("LOCALIZACAO_ESTOQUE")));
		}else {
			List<DesmembradorVolumeOrigem> result = desmembradorVolumeDAO.queryByVolume(volume, localizacaoEstoque);
			return result;
		}
	}
	
	/**
	 * The caller must already have set volumeBatchOrigem on every item, because validation rejects
	 * items without it. The pallet-origin flag is fixed to false here.
	 */
	@Override
	@AntaraTransactional
	public DesmembradorVolume desmembrarVolumesComBatchOrigem(DesmembradorVolume desmembradorVolume) {
		validaLocalizacaoVolumeDestino(desmembradorVolume);
		processaDesmembradorVolume(desmembradorVolume, false);
		return desmembradorVolume;
	}
	
	@Override
	@AntaraTransactional
	@IntegrationPoint(value = "DesmembradoVolume",  methodAlias = "desmembrarVolume")
	public DesmembradorVolume desmembrarVolumes(DesmembradorVolume desmembradorVolume, Boolean gerarPelePele, Boolean manterOrigemPalletOrigem) {
		// The returned RoteiroItemPedido is kept so that the routing can be rebuilt once the
		// volumes have changed.
		RoteiroItemPedido roit = desmembradorVolumePedidoManager.disbandFromPedidosVolumes(desmembradorVolume);
		validaLocalizacaoVolumeDestino(desmembradorVolume);
		// This must run before processaDesmembradorVolume, because validar throws for any item
		// whose origin batch is still null.
		setVolumeBatchOrigem(desmembradorVolume);
		processaDesmembradorVolume(desmembradorVolume, manterOrigemPalletOrigem);
		// Reloads the original volume after the split and removes its pele links.
		clearPeleAPele(desmembradorVolume);
		// gerarPelePele is unboxed here, so a null value throws NullPointerException.
		if(gerarPelePele) {
			gerarPelePeleNovosVolumes(desmembradorVolume);
		}
		desmembradorVolumePedidoManager.rebuildPedidosVolumes(desmembradorVolume, roit);
		
		return desmembradorVolume;
	}

	/**
	 * The record is saved only after every item is built and the destination volumes are checked.
	 * Batches, traceability, stock movements and the document are produced after that save, in
	 * that order.
	 */
	private void processaDesmembradorVolume(DesmembradorVolume desmembradorVolume, Boolean manterOrigemPalletOrigem) {
		validar(desmembradorVolume);
		
		for(DesmembradorVolumeItem desmembradorVolumeItem : desmembradorVolume.getDesmembradoresVolumesItens()) {
			setupValoresToItemFromDesmembrador(desmembradorVolumeItem);
			buildNovoVolumeDTO(desmembradorVolumeItem);
			buildNovoVolumeDeVolumeDTO(desmembradorVolumeItem);
			TratamentoObservacoesVolumes dmTratamentoObservacoes = desmembradorVolume.getDmTratamentoObservacoes();
			// COPIAR copies the original volume's observation into each new volume, and LIMPAR
			// sets it to null. Any other value, including null, keeps what the builders produced.
			if(TratamentoObservacoesVolumes.COPIAR == dmTratamentoObservacoes) {
				desmembradorVolumeItem.getVolume().setTxObservacao(desmembradorVolume.getVolumeOriginal().getTxObservacao());
			}else if(TratamentoObservacoesVolumes.LIMPAR == dmTratamentoObservacoes) {
				desmembradorVolumeItem.getVolume().setTxObservacao(null);
			}
		}
		
		// Runs after the builders because it checks only items whose built volume already has an
		// id.
		validarVolumesDestino(desmembradorVolume);
		
		desmembradorVolumeDAO.save(desmembradorVolume);
		
		buildNovosVolumesBatches(desmembradorVolume, manterOrigemPalletOrigem);
		gerarRastreabilidade(desmembradorVolume);
		
		buildMovimentosEstoques(desmembradorVolume);			
		
		processarDocumento(desmembradorVolume);
	}

	private void clearPeleAPele(DesmembradorVolume desmembradorVolume) {
		// Loads the original volume by id through the DAO manager instead of using the in-memory
		// reference.
		Volume volume = dao.load(Volume.class, desmembradorVolume.getVolumeOriginal().getIdVolume());
		if(CollectionsUtil.isNotEmpty(volume.getPeles())){
			// Pallet items pointing at any of the volume's peles are unlinked and flushed before
			// the pele collection is cleared. The null references are therefore written ahead of
			// the volume save.
			List<PalletMedidoraItem> itens = palletMedidoraDAO.getPalletMedidoraItemByVolumePele(volume.getPeles());
			if(CollectionsUtil.isNotEmpty(itens)) {
				for(PalletMedidoraItem palletMedidoraItem : itens) {
					palletMedidoraItem.setVolumePele(null);
					dao.save(palletMedidoraItem);
				}
				dao.flush();
			}
			volume.getPeles().clear();
			dao.save(volume);
		}
	}

	/**
	 * Skips items whose DTO has no volume number. Otherwise it looks up an existing volume by
	 * number, year, company and packaging, and if that volume has batch data, the first entry's
	 * location must equal the final location. Example: an existing volume whose batch sits at
	 * location A, with final location B, throws BusinessRuntimeException.
	 */
	private void validaLocalizacaoVolumeDestino(DesmembradorVolume desmembradorVolume) {
		for(DesmembradorVolumeItem item : desmembradorVolume.getDesmembradoresVolumesItens()) {
			if(item.getVolumeDTO().getNrVolume() != null ) {
				Volume volume = volumeBO.getVolumeByUK(item.getVolumeDTO().getNrVolume(), item.getVolumeDTO().getNrAno(), 
						item.getVolumeDTO().getEmpresa(), item.getVolumeDTO().getEmbalagem(), null);
				
				if(volume != null) {
					List<VolumeBatchData> datas = volumeBatchDataDAO.getBatchesVolume(volume);
					// Only the first batch data entry is compared.
					if(CollectionsUtil.isNotEmpty(datas) && 
							!desmembradorVolume.getLocalizacaoEstoqueFinal().equals(datas.get(0).getLocalizacaoEstoque())) {
						throw new BusinessRuntimeException(DefaultMessages.get("LOCALIZACAO_ESTOQUE_DEVE_SER_A_MESMA_DO_VOLUME_ATUAL"));
					}
				}
			}
		}
	}

	/**
	 * Picks the origin batch for all items from the balance query. A null or empty result throws,
	 * and exactly one row gives every item that row's batch. More rows need both regularization
	 * operations, and the volume's batches are then merged into one batch shared by all items.
	 * Example: three balance rows produce one merged batch.
	 */
	private void setVolumeBatchOrigem(DesmembradorVolume desmembradorVolume) {
		List<SaldoVolumeBatchDTO> saldosVolumes = consultaSaldoBatchOrigemVolume(desmembradorVolume);
		
		VolumeBatch volumeBatchOrigem = null;
		if(CollectionsUtil.isEmpty(saldosVolumes)) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("VOLUME_NAO_POSSUI_SALDO_OU_NAO_EXISTE")));
		}else if(saldosVolumes!=null && saldosVolumes.size() > 1) {
			if(desmembradorVolume.getOperacaoEstoqueRegularizacaoEntrada()==null) {
				throw new AntaraException(DefaultMessages.get("OPERACAO_ESTOQUE_REGULARIZACAO_ENTRADA_DEVE_SER_PREENCHIDA"));
			}
			if(desmembradorVolume.getOperacaoEstoqueRegularizacaoSaida()==null) {
				throw new AntaraException(DefaultMessages.get("OPERACAO_ESTOQUE_REGULARIZACAO_SAIDA_DEVE_SER_PREENCHIDA"));
			}
			// The record is saved before the document is obtained from it and passed to the merge.
			desmembradorVolumeDAO.save(desmembradorVolume);
			
			Documento documento = documentoService.getDocumentoFrom(desmembradorVolume);
			
			volumeBatchOrigem = volumeBatchMergeService.mergeBatches(desmembradorVolume.getVolumeOriginal(), desmembradorVolume.getDtDesmembramento(), 
					desmembradorVolume.getOperacaoEstoqueRegularizacaoEntrada(), 
					desmembradorVolume.getOperacaoEstoqueRegularizacaoSaida(), 
					documento, desmembradorVolume.getUsuarioStamp());
			
			for(DesmembradorVolumeItem desmembradorVolumeItem : desmembradorVolume.getDesmembradoresVolumesItens()) {
				desmembradorVolumeItem.setVolumeBatchOrigem(volumeBatchOrigem);
			}
		}else {
			for(DesmembradorVolumeItem desmembradorVolumeItem : desmembradorVolume.getDesmembradoresVolumesItens()) {
				desmembradorVolumeItem.setVolumeBatchOrigem(saldosVolumes.get(0).getVolumeBatch());
			}
		}
	}

	/**
	 * Filters balances by the original volume, the initial stock location and the company.
	 */
	private List<SaldoVolumeBatchDTO> consultaSaldoBatchOrigemVolume(DesmembradorVolume desmembradorVolume) {
		ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter = new ConsultaSaldoVolumeFilter();
		consultaSaldoVolumeFilter.setVolume(desmembradorVolume.getVolumeOriginal());
		consultaSaldoVolumeFilter.setLocalizacaoEstoqueOrigem(desmembradorVolume.getLocalizacaoEstoqueInicial());
		consultaSaldoVolumeFilter.setEmpresa(desmembradorVolume.getEmpresa());
		List<SaldoVolumeBatchDTO> saldosVolumes = saldoProdutoDAOImpl.getSaldosVolumes(consultaSaldoVolumeFilter);
		return saldosVolumes;
	}

	/**
	 * For each item, generates pele records for its destination batch from the item's principal
	 * and gerencial quantities, then saves that batch's volume. It reads the destination batch
	 * that the earlier processing set on the item.
	 */
	private void gerarPelePeleNovosVolumes(DesmembradorVolume desmembradorVolume) {
		List<DesmembradorVolumeItem> itens = desmembradorVolume.getDesmembradoresVolumesItens();
		for (DesmembradorVolumeItem desmembradorVolumeItem : itens) {
			VolumeBatch batch = desmembradorVolumeItem.getVolumeBatchDestino();
			
			new PeleVolumeGenerator(batch, desmembradorVolumeItem.getQtPrincipal(), desmembradorVolumeItem.getQtGerencial()).generate();
			dao.save(batch.getVolume());
		}
	}

	@Override
	public DesmembradorVolume get(Long idDesmembradorVolume) {
		return desmembradorVolumeDAO.load(idDesmembradorVolume); 
	}

	private void validar(DesmembradorVolume desmembradorVolume) {
		validadorDesmembradorVolume.validar(desmembradorVolume);
	}
	
	private void validarVolumesDestino(DesmembradorVolume desmembradorVolume) {
		validadorDesmembradorVolume.validarVolumesDestino(desmembradorVolume);
	}

	/**
	 * Copies the parent's user and timestamp onto the item, so items carry the same audit stamp as
	 * the record.
	 */
	private void setupValoresToItemFromDesmembrador(DesmembradorVolumeItem item) {
		DesmembradorVolume desmembradorVolume = item.getDesmembradorVolume();
		item.setUsuarioStamp(desmembradorVolume.getUsuarioStamp());
		item.setDataStamp(desmembradorVolume.getDataStamp());
	}
	
	private void buildNovoVolumeDTO(DesmembradorVolumeItem desmembradorVolumeItem) {
		desmembradorVolumeNumerador.buildNovoVolumeDTO(desmembradorVolumeItem);
	}
	
	/**
	 * The company is set on the DTO before the builder runs so the builder sees it.
	 * validaLocalizacaoVolumeDestino runs earlier and sees only the company supplied by the
	 * caller.
	 */
	private void buildNovoVolumeDeVolumeDTO(DesmembradorVolumeItem desmembradorVolumeItem) {
		desmembradorVolumeItem.getVolumeDTO().setEmpresa(desmembradorVolumeItem.getDesmembradorVolume().getEmpresa());
		desmembradorVolumeVolumeBuilder.buildNovoVolumeDeVolumeDTO(desmembradorVolumeItem);
	}
	
	private void gerarRastreabilidade(DesmembradorVolume desmembradorVolume) {		
		rastreabilidadeService.createRastreabilidadeTo(desmembradorVolume);
	}

	private void buildNovosVolumesBatches(DesmembradorVolume desmembradorVolume, Boolean manterOrigemPalletOrigem) {
		desmembradorVolumeBatchBuilder.createNovosVolumesBatches(desmembradorVolume, manterOrigemPalletOrigem);
	}
	
	private void buildMovimentosEstoques(DesmembradorVolume desmembradorVolume) {
		desmembradorVolumeMovimentoEstoqueBuilder.buildMovimentosEstoques(desmembradorVolume);
	}
	
	private void processarDocumento(DesmembradorVolume desmembradorVolume) {
		processadorDocumento.processarGeracao(desmembradorVolume);
	}
}

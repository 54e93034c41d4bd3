/*
 * Records a cut of a production-order batch by preparing a batch for every cut item, saving the
 * cut, posting stock movements, creating traceability and adding the cut quantities to the
 * production order. criaCorte runs these steps in order. beforeCorteEntrada has to finish first,
 * because setDtEntradaEstoqueNosBatches reads the batch that each item was given there. Items
 * flagged to generate a volume get a VolumeBatch tied to a numbered and validated volume; the
 * other items get or keep an OrdemProducaoBatch. All stock movements of one cut are attached to a
 * single Documento, which is processed once after every item has moved.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.ValidadorVolume;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.dao.CorteDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.CorteDAOImpl;
import com.belrifen.antara.industrial.ordemproducao.domain.Corte;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.CalculadoraDtEntradaEstoqueBatch;
import com.belrifen.antara.materiais.estoque.batch.RetornaBatchMateriaPrimaOP;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeService;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEntradaBuilderItemCorte;
import com.belrifen.antara.materiais.estoque.builder.MovimentoSaidaBuilderItemCorte;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class CriaCorteService {

	@Resource(name = "corteDAOImpl")
	protected CorteDAO dao;

	@Resource
	private MovimentoBuilderFactory movimentoBuilderFactory;

	@Resource
	private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;

	@Resource(name = "rastreabilidadeServiceFromItemCorte")
	private RastreabilidadeService<ItemCorte> rastreabilidadeService;

	@Resource(name = "numeracaoGeralVolumeService")
	protected NumeracaoVolumeService numeracaoVolumeService;

	@Resource
	protected VolumeTransformer volumeTransformer;

	@Resource
	protected ValidadorVolume validadorVolume;

	@Resource(name = "batchDAOImpl")
	protected BatchDAO batchDAO;

	@Resource
	protected CalculadoraDtEntradaEstoqueBatch calculadoraDtEntradaEstoqueBatch;

	@Resource
	protected DocumentoService documentoService;

	@Resource
	protected ProcessadorDocumento processadorDocumento;
	
	@Resource
	private ParametroVolumeDAO parametroVolumeDAO;

	
	
	/**
	 * The batches and volumes are saved before the cut itself. Stock movements run only after the
	 * cut is saved, and the order quantity is updated last.
	 */
	public void criaCorte(Corte corte) {
		beforeCorteEntrada(corte);

		this.dao.save(corte);

		movimentarEstoques(corte);

		// Traceability is created only for items whose possuiBatch returns true, after their
		// movements already exist.
		for (ItemCorte itemCorte : corte.getItensCortes()) {
			if (itemCorte.possuiBatch()) {
				rastreabilidadeService.createRastreabilidadeTo(itemCorte);
			}
		}

		afterCorte(corte);
	}


	/**
	 * For each item, assigns a batch and fills in a missing year and a missing batch number. It
	 * throws AntaraException when a batch with the same number and year is found for the item's
	 * company.
	 */
	public void beforeCorteEntrada(Corte corte) {
		// The volume parameters are read once per cut, from the company of the cut's order batch,
		// and are used only for volume numbering.
		ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(corte.getOrdemProducaoBatch().getEmpresa());
		
		for (ItemCorte itemCorte : corte.getItensCortes()) {

			if (itemCorte.getGeraVolume()) {
				setarVolumeBatch(itemCorte, parametroVolume);

			} else {
				// An item without a batch gets a new one bound to the cut's order and company. An
				// existing batch is reused, but its product and user stamp are always overwritten
				// with the item's values.
				if (itemCorte.getBatch() == null) {
					OrdemProducaoBatch batch = new OrdemProducaoBatch();
					batch.setOrdemProducao(corte.getOrdemProducaoBatch().getOrdemProducao());
					batch.setEmpresa(corte.getOrdemProducaoBatch().getEmpresa());

					itemCorte.setBatch(batch);
				}

				itemCorte.getBatch().setProduto(itemCorte.getProdutoCorte());
				itemCorte.getBatch().setUsuarioStamp(itemCorte.getUsuarioStamp());
			}

			// A missing year is taken from the current system date, not from the cut date that
			// volume numbering uses.
			if (itemCorte.getBatch().getNrAno() == null) {
				itemCorte.getBatch().setNrAno(new LocalDate().getYear());
			}

			// A missing number is drawn from the batch sequence of the batch's year.
			if (itemCorte.getBatch().getNrBatch() == null) {
				itemCorte.getBatch().setNrBatch(batchDAO.getNextBatchNumber(itemCorte.getBatch().getNrAno()));
			}

			if (itemCorte.getBatch().getNrBatch() != null) {
				BatchFilter batchFilter = new BatchFilter(itemCorte.getEmpresa(), null);
				batchFilter.setNrAno(itemCorte.getBatch().getNrAno());
				batchFilter.setNrBatch(itemCorte.getBatch().getNrBatch());

				if (batchDAO.getBatch(batchFilter) != null) {
					// The message argument joins the number and the year with a space, for example
					// batch 15 of year 7 becomes "15 7".
					String error = DefaultMessages.formatMessage(DefaultMessages.get("JA_EXISTE_BATCH_COM_O_NUMERO_X"),
							new String[] { batchFilter.getNrBatch().toString() + " " + batchFilter.getNrAno().toString() });
					throw new AntaraException(error);
				}
			}

			// Each batch is saved inside the loop, so when a later item fails, the earlier items'
			// batches have already been passed to save.
			this.dao.save(itemCorte.getBatch());
		}

	}

	/**
	 * Fills the volume numbering, obtains a persisted volume, validates it and then wraps it in a
	 * VolumeBatch. That VolumeBatch replaces any batch the item had before.
	 */
	private void setarVolumeBatch(ItemCorte itemCorte, ParametroVolume parametroVolume) {
		setarCortesNoVolumeDTO(itemCorte, parametroVolume);

		Volume volume = extractVolume(itemCorte);

		validadorVolume.validarVolume(volume);

		VolumeBatch volumeBatch = createVolumeBatch(itemCorte, volume);

		itemCorte.setBatch(volumeBatch);

		itemCorte.setVolume(volume);

	}

	/**
	 * A volume that already has an id is reused as is. Otherwise the item's DTO is turned into a
	 * saved volume.
	 */
	private Volume extractVolume(ItemCorte itemCorte) {
		if (itemCorte.getVolume() != null && itemCorte.getVolume().getIdVolume() != null) {
			return itemCorte.getVolume();
		}

		return transformarVolumeDTOEmVolume(itemCorte.getVolumeDTO());
	}

	private Volume transformarVolumeDTOEmVolume(VolumeDTO volumeDTO) {
		Volume volume = volumeTransformer.transformToSavedVolume(volumeDTO);

		// The DAO is flushed right after the transformer runs, before the volume is validated and
		// attached to a batch.
		dao.flush();

		return volume;
	}

	private VolumeBatch createVolumeBatch(ItemCorte itemCorte, Volume volume) {
		VolumeBatch volumeBatch = new VolumeBatch();
		volumeBatch.setDtCriacao(new LocalDate());
		volumeBatch.setUsuarioStamp(itemCorte.getUsuarioStamp());
		volumeBatch.setEmpresa(itemCorte.getEmpresa());
		volumeBatch.setProduto(itemCorte.getProdutoCorte());
		volumeBatch.setVolume(volume);
		// selecionarBatchOrigem is called twice, and the validity date is copied from the origin
		// batch. The item therefore needs a non-null origin batch here.
		volumeBatch.setBatchOrigem(itemCorte.selecionarBatchOrigem());
		volumeBatch.setDtValidade(itemCorte.selecionarBatchOrigem().getDtValidade());
		
		return volumeBatch;
	}

	/**
	 * Reuses the item's DTO or creates one, and always overwrites its company and user stamp. A
	 * number is drawn only when nrVolume is null, so a number supplied by the caller is kept.
	 */
	private void setarCortesNoVolumeDTO(ItemCorte itemCorte, ParametroVolume parametroVolume) {
		VolumeDTO volumeDTO = null;

		if (itemCorte.getVolumeDTO() != null) {
			volumeDTO = itemCorte.getVolumeDTO();
		} else {
			volumeDTO = new VolumeDTO();
		}

		Empresa empresa = itemCorte.getEmpresa();
		volumeDTO.setEmpresa(empresa);

		volumeDTO.setUsuarioStamp(itemCorte.getUsuarioStamp());

		if (volumeDTO.getNrVolume() == null) {
			// The numbering sequence is chosen by the cut year, the packaging, the company and the
			// numbering line.
			int nrAno = itemCorte.getDtCorte().getYear();
			Embalagem embalagem = volumeDTO.getEmbalagem();

			Long nrVolume = numeracaoVolumeService.getProximoNr(nrAno, embalagem, empresa,
					volumeDTO.getLinhaNumeracaoVolume());

			// The number is drawn from the cut year's sequence either way. The stored year,
			// however, is that year only when the parameter uses a sequential year; otherwise it
			// is 0.
			if (parametroVolume.utilizaAnoSequencial()) {
				volumeDTO.setNrAno(nrAno);
			} else {
				volumeDTO.setNrAno(0);
			}
			volumeDTO.setNrVolume(nrVolume);

			volumeDTO.setIsSavedVolume(false);
		}

		itemCorte.setVolumeDTO(volumeDTO);
	}

	/**
	 * The origin batch is computed once per cut. Each item then gets its entry date, an entry
	 * movement and an exit movement, in that order, all tied to the same document.
	 */
	private void movimentarEstoques(Corte corte) {
		Documento documento = documentoService.getDocumentoFrom(corte);
		Batch batchOrigem = getBatchOrigem(corte);

		for (ItemCorte itemCorte : corte.getItensCortes()) {
			setDtEntradaEstoqueNosBatches(batchOrigem, itemCorte);

			movimentarEstoqueEntrada(itemCorte, documento);
			movimentarEstoqueSaida(itemCorte, documento);
		}

		processadorDocumento.processarGeracao(documento);
	}

	/**
	 * Returns null when the cut's batch has no order. It throws when the order has no aberturaOP.
	 * Otherwise it loads the order through a cast to CorteDAOImpl, so dao must be that class, and
	 * returns what getBatchComMenorEntradaEstoqueOP gives for it.
	 */
	private Batch getBatchOrigem(Corte corte) {
		if (corte.getOrdemProducaoBatch().getOrdemProducao() != null) {
			if (corte.getOrdemProducaoBatch().getOrdemProducao().getAberturaOP() == null) {
				String error = DefaultMessages.formatMessage(
						DefaultMessages.get("ORDEM_PRODUCAO_X_NAO_POSSUI_ABERTURA_OP"),
						new String[] { corte.getOrdemProducaoBatch().getOrdemProducao().toFormatedString() });
				throw new AntaraException(error);
			}

			OrdemProducao ordemProducao = ((CorteDAOImpl) dao).load(OrdemProducao.class,
					corte.getOrdemProducaoBatch().getOrdemProducao().getIdOrdemProducao());
			RetornaBatchMateriaPrimaOP retornaBatchMateriaPrimaOP = new RetornaBatchMateriaPrimaOP();

			return retornaBatchMateriaPrimaOP.getBatchComMenorEntradaEstoqueOP(ordemProducao);
		}

		return null;
	}

	/**
	 * Package-private. It skips items without a batch, and batchOrigem may be null here when the
	 * cut has no order.
	 */
	void setDtEntradaEstoqueNosBatches(Batch batchOrigem, ItemCorte itemCorte) {
		if (itemCorte.possuiBatch()) {
			Batch novoBatch = itemCorte.getBatch();
			LocalDateTime dtEntradaEstoque = calculadoraDtEntradaEstoqueBatch.getDtEntradaEstoqueCheckBatchOrigem(novoBatch, batchOrigem);
			novoBatch.setDtEntradaEstoque(dtEntradaEstoque);
		}
	}

	/**
	 * The entry movement is executed at once and kept in movimentoEstoqueEntrada.
	 */
	protected void movimentarEstoqueEntrada(ItemCorte itemCorte, Documento documento) {
		MovimentoEntradaBuilderItemCorte builder = this.movimentoBuilderFactory.createItemCorteEntradaBuilder(itemCorte);

		MovimentoEstoque movimentoEstoque = this.movimentoEstoqueBuilderCommand.execute(builder);
		movimentoEstoque.setDocumento(documento);

		this.movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);

		itemCorte.setMovimentoEstoqueEntrada(movimentoEstoque);
	}

	/**
	 * The exit movement is executed at once and kept in movimentoEstoque, not in a field named for
	 * exits.
	 */
	protected void movimentarEstoqueSaida(ItemCorte itemCorte, Documento documento) {
		MovimentoSaidaBuilderItemCorte builder = this.movimentoBuilderFactory.createItemCorteSaidaBuilder(itemCorte);

		MovimentoEstoque movimentoEstoque = this.movimentoEstoqueBuilderCommand.execute(builder);
		movimentoEstoque.setDocumento(documento);

		this.movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);

		itemCorte.setMovimentoEstoque(movimentoEstoque);
	}

	/**
	 * Public hook that runs after the movements; it currently only updates the order quantity.
	 */
	public void afterCorte(Corte corte) {
		atualizaQuantidadeOP(corte);
	}

	/**
	 * Does nothing when there is no order. Otherwise it loads the order again and adds each item's
	 * qtGerencialCorte at 4 decimals, for example 10.5 plus 2.25 plus 1.125 gives 13.875.
	 */
	protected void atualizaQuantidadeOP(Corte corte) {
		if (corte.getOrdemProducaoBatch().getOrdemProducao() == null) {
			return;
		}
		OrdemProducao ordemProducao = ((CorteDAOImpl) dao).load(OrdemProducao.class,
				corte.getOrdemProducaoBatch().getOrdemProducao().getIdOrdemProducao());

		for (ItemCorte itemCorte : corte.getItensCortes()) {
			ordemProducao
					.setQtCorteGer(DecimalUtil.somar(ordemProducao.getQtCorteGer(), itemCorte.getQtGerencialCorte(), 4));

		}
	}

}

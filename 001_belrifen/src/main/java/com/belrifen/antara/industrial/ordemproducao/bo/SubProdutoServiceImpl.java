/*
 * Records a by-product of production and the stock, traceability and weight data that follow from
 * it, through three hooks of the parent service. beforeUpdate gives the by-product its batch. When
 * a volume must be generated, the volume DTO is numbered, turned into a saved Volume, validated
 * and wrapped in a new VolumeBatch. Otherwise a typed batch number is checked for duplicates.
 * atualizarSubProduto saves the batch, the by-product and the traceability, and afterUpdate moves
 * stock, updates scrap and breakage weights, processes the stock document and may save a volume
 * weight.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeService;
import com.belrifen.antara.industrial.custo.domain.PesoVolumeView;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.ValidadorVolume;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.batch.CalculadoraDtEntradaEstoqueBatch;
import com.belrifen.antara.materiais.estoque.batch.RetornaBatchMateriaPrimaOP;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeService;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderSubProduto;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.DecimalFunctions;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService("subProdutoService")
public class SubProdutoServiceImpl extends AbstractSubProdutoService {

	@Resource
	protected MovimentoBuilderFactory				movimentoBuilderFactory;

	@Resource
	protected MovimentoEstoqueBuilderCommand		movimentoEstoqueBuilderCommand;

	@Resource
	protected MovimentoEstoqueService				movimentoEstoqueService;

	@Resource(name = "rastreabilidadeServiceFromSubProduto")
	protected RastreabilidadeService<SubProduto>	rastreabilidadeService;

	@Resource(name = "CalculadorAparasQuebraPesoService")
	protected CalculadorAparasQuebraPesoService		calculadorAparasQuebraPesoService;

	@Resource(name = "numeracaoGeralVolumeService")
	protected NumeracaoVolumeService				numeracaoVolumeService;

	@Resource
	protected VolumeTransformer						volumeTransformer;

	@Resource
	protected ValidadorVolume						validadorVolume;

	@Resource(name = "batchDAOImpl")
	protected BatchDAO								batchDAO;
	
	@Resource(name = "ParametroIndustrialBO")
	private ParametroIndustrialBO 					parametroIndustrialBO;
	
	@Resource(name = "parametroEncerramentoOPImpl")
	protected ParametroEncerramentoOPDAO			parametroEncerramentoOPDAO;
	
	@Resource
	protected CalculadoraDtEntradaEstoqueBatch calculadoraDtEntradaEstoqueBatch;
	
	@Resource(name = "pesoVolumeServiceImpl")
	private PesoVolumeService pesoVolumeService;
	 @Resource(name = "saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;

	/**
	 * Throws AntaraException when a typed batch number already exists for the company; the message
	 * holds the number and the year separated by a space. The stock entry date is set afterwards
	 * on whichever batch the by-product ends up holding, whether generated or typed.
	 */
	@Override
	protected void beforeUpdate(SubProduto subProduto) {

		if (subProduto.getDeveGerarVolume()) {
			setarVolumeBatch(subProduto);
		} else if (subProduto.getBatch() != null && subProduto.getBatch().getNrBatch() != null) {
			BatchFilter batchFilter = new BatchFilter(subProduto.getEmpresa(), null);
			batchFilter.setNrAno(subProduto.getBatch().getNrAno());
			batchFilter.setNrBatch(subProduto.getBatch().getNrBatch());
			
			if (batchDAO.getBatch(batchFilter) != null) {
				String error = DefaultMessages.formatMessage(DefaultMessages.get("JA_EXISTE_BATCH_COM_O_NUMERO_X"), new String[]{batchFilter.getNrBatch().toString() + " " + batchFilter.getNrAno().toString()});
				throw new AntaraException(error);
			}
		}
		
		setDtEntradaEstoqueNosBatches(subProduto);
	}

	/**
	 * The DTO is numbered before anything else so a newly transformed volume carries its number
	 * and year. An already attached Volume is reused as is, and the DTO is then not transformed.
	 */
	private void setarVolumeBatch(SubProduto subProduto) {

		setarValoresNoVolumeDTO(subProduto);

		Volume volume = subProduto.getVolume() != null ? subProduto.getVolume() : transformarVolumeDTOEmVolume(subProduto.getVolumeDTO());

		validarVolume(volume);

		VolumeBatch volumeBatch = createVolumeBatch(subProduto, volume);

		subProduto.setBatch(volumeBatch);
	}

	private void setarValoresNoVolumeDTO(SubProduto subProduto) {
		VolumeDTO volumeDTO = subProduto.getVolumeDTO();

		Empresa empresa = subProduto.getEmpresa();

		volumeDTO.setEmpresa(empresa);
		volumeDTO.setUsuarioStamp(subProduto.getUsuarioStamp());

		// Only a DTO without a number is numbered. The next number is requested for the year of
		// the registration date, the packaging, the company and the numbering line, and the DTO is
		// flagged as not yet saved.
		if (volumeDTO.getNrVolume() == null) {

			int nrAno = subProduto.getDtRegistro().getYear();
			Embalagem embalagem = volumeDTO.getEmbalagem();

			Long nrVolume = numeracaoVolumeService.getProximoNr(nrAno, embalagem, empresa, volumeDTO.getLinhaNumeracaoVolume());

			volumeDTO.setNrAno(nrAno);
			volumeDTO.setNrVolume(nrVolume);

			volumeDTO.setIsSavedVolume(false);
		}
	}

	private Volume transformarVolumeDTOEmVolume(VolumeDTO volumeDTO) {
		Volume volume = volumeTransformer.transformToSavedVolume(volumeDTO);
		// Flushing writes the new volume out before it is validated and referenced by the batch.
		dao.flush();
		return volume;
	}

	private void validarVolume(Volume volume) {
		validadorVolume.validarVolume(volume);
	}

	/**
	 * The creation date is today's date, not the registration date, while the validity date is
	 * copied from the origin batch that selecionarBatchOrigem picks.
	 */
	private VolumeBatch createVolumeBatch(SubProduto subProduto, Volume volume) {
		VolumeBatch volumeBatch = new VolumeBatch();
		volumeBatch.setDtCriacao(new LocalDate());
		volumeBatch.setUsuarioStamp(subProduto.getUsuarioStamp());
		volumeBatch.setEmpresa(subProduto.getEmpresa());
		volumeBatch.setProduto(subProduto.getProduto());
		volumeBatch.setVolume(volume);
		
		volumeBatch.setBatchOrigem(subProduto.selecionarBatchOrigem());
		volumeBatch.setDtValidade(subProduto.selecionarBatchOrigem().getDtValidade());

		return volumeBatch;
	}
	
	/**
	 * Package-private. It does nothing when possuiBatch is false; otherwise the calculator derives
	 * the stock entry date from the new batch and the origin batch.
	 */
	void setDtEntradaEstoqueNosBatches(SubProduto subProduto) {
		if (subProduto.possuiBatch()) {
			Batch novoBatch = subProduto.getBatch();
			Batch batchOrigem = getBatchOrigemSubProduto(subProduto);
			
			LocalDateTime dtEntradaEstoque = calculadoraDtEntradaEstoqueBatch.getDtEntradaEstoqueCheckBatchOrigem(novoBatch, batchOrigem);
			
			novoBatch.setDtEntradaEstoque(dtEntradaEstoque);
		}
	}
	
	/**
	 * With a production order, the order must have an opening record, or an AntaraException naming
	 * the order is thrown. The order is then reloaded by id, and the origin is the batch that
	 * RetornaBatchMateriaPrimaOP picks from it. Without an order, the by-product's own choice from
	 * selecionarBatchOrigem is used.
	 */
	private Batch getBatchOrigemSubProduto(SubProduto subProduto) {
		if (subProduto.getOrdemProducao() != null) {
			if (subProduto.getOrdemProducao().getAberturaOP() == null) {
				String error = DefaultMessages.formatMessage(DefaultMessages.get("ORDEM_PRODUCAO_X_NAO_POSSUI_ABERTURA_OP"), new String[]{subProduto.getOrdemProducao().toFormatedString()});
				throw new AntaraException(error);
			}
			
			OrdemProducao ordemProducao = dao.load(OrdemProducao.class, subProduto.getOrdemProducao().getIdOrdemProducao());
			RetornaBatchMateriaPrimaOP retornaBatchMateriaPrimaOP = new RetornaBatchMateriaPrimaOP();
			return retornaBatchMateriaPrimaOP.getBatchComMenorEntradaEstoqueOP(ordemProducao);		
		}
		
		return subProduto.selecionarBatchOrigem();
	}

	@Override
	protected void atualizarSubProduto(SubProduto subProduto) {
		// The batch is saved before the by-product that points to it. Traceability is built only
		// after both are saved, and only when possuiBatch holds.
		if (subProduto.getBatch() != null) {
			batchDAO.saveBatch(subProduto.getBatch());
		}

		dao.save(subProduto);

		if (subProduto.possuiBatch()) {
			rastreabilidadeService.createRastreabilidadeTo(subProduto);
		}
	}

	@Override
	protected void afterUpdate(SubProduto subProduto) {
		// movimentarEstoque must come first, because it attaches the MovimentoEstoque whose
		// document is processed below.
		movimentarEstoque(subProduto);

		calculadorAparasQuebraPesoService.atualizaVlAparasQuebrasPesos(new SubProdutoAparasInfo(subProduto));

		Documento documento = subProduto.getMovimentoEstoque().getDocumento();
		processadorDocumento.processarGeracao(documento);
		criaPesoVolume(subProduto);
	}
	
	/**
	 * True only when the batch is a volume batch and the managerial unit equals the company's kg
	 * unit. A by-product without a batch gives false, as does a volume batch measured in any other
	 * unit.
	 */
	protected Boolean deveGerarPesoVolume(SubProduto subProduto) {
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(subProduto.getEmpresa());
		boolean isVolumeBatch =  subProduto.getBatch() == null ? false : subProduto.getBatch().isVolumeBatch();
		boolean medicaoEhEmKg =   parametroIndustrial.getUnidadeMedidaKg().equals(subProduto.getUnidadeMedidaGer());
		
		if (isVolumeBatch && medicaoEhEmKg) {
			return true;
		}
		
		return false;
	}
	
	protected void criaPesoVolume(SubProduto subProduto) {
		// The closing parameters are read even when no weight is generated. Their scale is the
		// default, replaced by the scale in the measurement data when one is present; with no
		// scale at all, nothing is saved.
		ParametroEncerramentoOP parametroEncerramentoOP = parametroEncerramentoOPDAO.getParametroEncerramentoOP(subProduto.getEmpresa());
		if (deveGerarPesoVolume(subProduto)) {

			// The cast relies on deveGerarPesoVolume having confirmed a volume batch.
			Volume volume = ((VolumeBatch) subProduto.getBatch()).getVolume();

			PesoVolumeView pesoVolume = new PesoVolumeView();
			pesoVolume.setVolume(volume);
			pesoVolume.setDtPesagem(subProduto.getDtRegistro());
			pesoVolume.setEmpresa(subProduto.getEmpresa());
			pesoVolume.setProduto(subProduto.getProduto());
			Balanca balanca = parametroEncerramentoOP.getBalanca();
			
			if (null != subProduto.getDadosMedicaoBalanca() && null != subProduto.getDadosMedicaoBalanca().getBalanca()) {
				balanca = subProduto.getDadosMedicaoBalanca().getBalanca();
			}
			
			if (balanca == null) {
				return;
			}
			pesoVolume.setBalanca(balanca);
			pesoVolume.setUsuarioStamp(subProduto.getUsuarioStamp());
			
			
			// The packaging's own weight wins as tare; the scale reading's tare is used only when
			// the packaging has no weight. With neither, no weight record is saved.
			if (null == volume.getEmbalagem().getVlPeso() && null == subProduto.getDadosMedicaoBalanca()) {
				return;
			}
			Double pesoTara = null != volume.getEmbalagem().getVlPeso() ?
					volume.getEmbalagem().getVlPeso() : subProduto.getDadosMedicaoBalanca().getPesoTara();
			
			pesoVolume.setPesoTara(pesoTara);
			
			ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter = new ConsultaSaldoVolumeFilter();
			consultaSaldoVolumeFilter.setEmpresa(subProduto.getEmpresa());
			consultaSaldoVolumeFilter.setVolume(volume);
			// Net weight comes from the stock balances saldoProdutoDAO returns for this volume,
			// not from the scale reading.
			List<SaldoVolumeBatchDTO> saldos = saldoProdutoDAO.getSaldosVolumes(consultaSaldoVolumeFilter);
			
			// peso líquido é a soma dos saldos gerenciais do volume, com 3 casas decimais
			pesoVolume.setPesoLiquido(saldos.stream().map(SaldoVolumeBatchDTO::getQtGerencial).reduce(0.0, DecimalFunctions.somar(3)));
			// Example: balances 10.5 and 4.25 give a net of 14.75 and, with a tare of 1.25, a
			// gross of 16.0. No balances give a net of 0.0 and a gross equal to the tare.
			pesoVolume.setPesoBruto(pesoVolume.getPesoLiquido() + pesoVolume.getPesoTara());
			
			pesoVolumeService.save(pesoVolume);
		}

	}

	/**
	 * The factory picks the builder for this by-product, the command builds the movement, the
	 * document from documentoService is attached and the movement is executed. The by-product is
	 * then saved and flushed with its movement so afterUpdate can read the document from it.
	 */
	protected void movimentarEstoque(SubProduto subProduto) {
		MovimentoBuilderSubProduto builder = movimentoBuilderFactory.createSubProdutoBuilder(subProduto);

		MovimentoEstoque movimentoEstoque = movimentoEstoqueBuilderCommand.execute(builder);
		movimentoEstoque.setDocumento(documentoService.getDocumentoFrom(subProduto));
		movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
		subProduto.setMovimentoEstoque(movimentoEstoque);
		dao.save(subProduto);
		dao.flush();
	}

}

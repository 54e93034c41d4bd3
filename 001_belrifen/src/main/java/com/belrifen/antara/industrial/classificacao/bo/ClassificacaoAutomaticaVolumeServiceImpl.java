/*
 * Classifies a whole stock volume automatically in a single transaction. It validates the volume,
 * moves it into the classification table's stock location and checks its products against the
 * chosen classification model. It then obtains the destination pre-volume for that classification
 * and model, creates one closed, temporary pre-volume skin per unit of the volume's stock balance,
 * and hands the pre-volume to the closing step. Skin areas are either copied from the volume's own
 * skins, in sequence order and with their defects, or set to an average area derived from the
 * balance. The private helpers keep no state of their own; they only use the injected DAOs and
 * services.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.classificacao.dao.PreVolumeDAO;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolumeDefeito;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.dto.EncerramentoVolumeDTO;
import com.belrifen.antara.industrial.classificacao.dto.TransformerVolumeToPeleAPeleDTO;
import com.belrifen.antara.industrial.expedicao.bo.ValidadorVolume;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.expedicao.domain.VolumePeleDefeito;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ClassificacaoAutomaticaVolumeServiceImpl implements ClassificacaoAutomaticaVolumeService {

	@Resource
	protected VolumeDAO volumeDAO;

	@Resource
	protected PreVolumeDAO preVolumeDAO;

	@Resource
	protected ClassificacaoAutomaticaValidation classificacaoAutomaticaValidation;

	@Resource
	protected ClassificacaoVolumeEstoqueService classificacaoVolumeEstoqueService;

	@Resource
	protected ClassificacaoVolumeServiceImpl classificacaoVolumeServiceImpl;

	@Resource
	protected EncerramentoPreVolume encerramentoPreVolume;

	@Resource
	private ValidadorVolume validadorVolume;

	@Override
	@AntaraTransactional
	@IntegrationPoint(value = "ClassificacaoVolume", methodAlias = "classificaVolumeAutomaticamente")
	public void classificaVolumeAutomaticamente(TransformerVolumeToPeleAPeleDTO dto) {
		SessaoClassificacaoVolume sessao = dto.getSessaoClassificacaoVolume();
		Integer idVolume = dto.getVolume().getIdVolume();
		// The volume is reloaded by id for validation and saving, while the stock movement below
		// still receives the DTO's own volume instance.
		Volume volume = this.preVolumeDAO.load(Volume.class, idVolume);

		ClassificacaoVolumeLog.appendInfoInicial(sessao, "classificar volume id: " + idVolume + " automaticamente");
		this.validadorVolume.validarVolume(volume);

		ModeloClassificacaoProduto modeloClassificacaoProduto = this.preVolumeDAO.load(ModeloClassificacaoProduto.class,
				dto.getModeloClassificacaoProduto().getIdModeloClassificacaoProduto());

		// The stock movement runs before the deposit position is cleared and the volume is saved,
		// so the saved volume already reflects its move to the table location.
		movimentaVolumeParaClassificacao(dto);
		volume.setPosicaoDeposito(null);
		this.volumeDAO.saveVolume(volume);

		this.classificacaoAutomaticaValidation.validaProdutosDoVolume(volume, modeloClassificacaoProduto);
		this.classificacaoAutomaticaValidation.validaUtilizacaoDoVolumeEmOutraClassificacao(volume);

		ClassificacaoVolume classificacaoVolume = sessao.getClassificacaoVolume();
		// The classification is reloaded by id from the session's reference, and the loaded
		// instance supplies the table, company and destination lookup below.
		classificacaoVolume = this.preVolumeDAO.load(ClassificacaoVolume.class, classificacaoVolume.getIdClassificacaoVolume());

		PreVolume preVolume = preVolume(volume, classificacaoVolume, modeloClassificacaoProduto, dto.getUsuarioStamp());
		// The pre-volume, whether found or newly built, is saved before any skins are created that
		// point to it.
		this.preVolumeDAO.save(preVolume);
		// The per-batch balance decides both how many skins are created and the area used for each
		// one.
		List<SaldoVolumeBatchDTO> saldosVolume = classificacaoVolumeEstoqueService.getSaldoVolume(volume);
		createPelesPreVolumes(saldosVolume, volume, modeloClassificacaoProduto, preVolume, dto.getUsuarioStamp(), sessao);
		EncerramentoVolumeDTO encerramentoVolumeDTO = classificacaoVolumeServiceImpl.createEncerramentoVolumeDTO(sessao, preVolume,
				classificacaoVolume.getEmpresa(), null);
		this.encerramentoPreVolume.movimentarPreVolume(encerramentoVolumeDTO);

		ClassificacaoVolumeLog.appendInfoFinal(sessao, "classificar volume id: " + idVolume + " automaticamente");
	}

	/**
	 * Returns the destination pre-volume the DAO finds for this classification and model, or else
	 * a new unsaved one; the caller saves it in both cases.
	 */
	private PreVolume preVolume(Volume volume, ClassificacaoVolume classificacaoVolume,
			ModeloClassificacaoProduto modeloClassificacaoProduto, String usuarioStamp) {
		PreVolume preVolumeDestino = this.preVolumeDAO.getPreVolumeDestino(classificacaoVolume, modeloClassificacaoProduto);
		if(preVolumeDestino == null){
			preVolumeDestino = criaPreVolumeDestino(volume, classificacaoVolume, modeloClassificacaoProduto, usuarioStamp);
		}
		return preVolumeDestino;
	}

	/**
	 * Builds an ABERTO pre-volume bound to the volume, the classification's table and the model,
	 * without persisting it.
	 */
	private PreVolume criaPreVolumeDestino(Volume volume, ClassificacaoVolume classificacaoVolume,
			ModeloClassificacaoProduto modeloClassificacaoProduto, String usuarioStamp) {
		PreVolume preVolume = new PreVolume();
		preVolume.setVolume(volume);
		preVolume.setStatusClassificacao(StatusClassificacao.ABERTO);
		preVolume.setMesaClassificacao(classificacaoVolume.getMesaClassificacao());
		preVolume.setModeloClassificacaoProduto(modeloClassificacaoProduto);
		preVolume.setUsuarioStamp(usuarioStamp);
		return preVolume;
	}

	/**
	 * Example: two batches with qtPrincipal 3 and 2 and qtGerencial 10.50 and 7.30 give 5 skins
	 * and a total area of 17.80. The average is 3.56, which is then rounded by the product's
	 * managerial unit. Each skin is saved as it is created and is also returned in the list.
	 */
	private List<PelePreVolume> createPelesPreVolumes(List<SaldoVolumeBatchDTO> saldosVolume, Volume volume,
			ModeloClassificacaoProduto modeloClassificacaoProduto, PreVolume preVolume, String usuarioStamp,
			SessaoClassificacaoVolume sessaoClassificacaoVolume) {
		List<PelePreVolume> peles = new ArrayList<>();
		Double saldoArea = getSaldoAreaVolume(saldosVolume);
		Integer qtPeles = getSaldoPelesVolume(saldosVolume);
		List<VolumePele> pelesASugerir = volume.getPelesNaoReclassificadas();
		// Copying skin by skin is used only when the number of non-reclassified skins equals the
		// balance count, so each created skin has one source skin to consume.
		boolean deveSugerirPeleAPele =  volume.foiClassificadoPorPeles() && volume.getPelesNaoReclassificadas().size() == qtPeles;
		if(deveSugerirPeleAPele){
			// Sorts the list returned by the volume in place, so source skins are consumed in
			// ascending sequence.
			sortPelesVolume(pelesASugerir);
		}
		Double areaMediaPele = DecimalUtil.dividir(saldoArea, qtPeles, 2);
		Double areaMediaCalculada = modeloClassificacaoProduto.getProdutoClassificado().getUnidadeMedidaGerencial().roundedValue(areaMediaPele);
		int peleAtual = 0;
		for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldosVolume) {
			// intValue truncates a fractional balance, so a qtPrincipal of 2.9 creates 2 skins.
			Integer quantidadePeles = saldoVolumeBatchDTO.getQtPrincipal().intValue();
			for (int i = 0; i < quantidadePeles; i++) {
				PelePreVolume pelePreVolume = new PelePreVolume();
				pelePreVolume.setDtClassificacao(new LocalDate());
				pelePreVolume.setPreVolume(preVolume);
				pelePreVolume.setStatusClassificacao(StatusClassificacao.ENCERRADO);
				pelePreVolume.setVolumeBatchOrigem(saldoVolumeBatchDTO.getVolumeBatch());
				pelePreVolume.setRegularizacao(false);
				pelePreVolume.setTemporaria(true);
				if(deveSugerirPeleAPele){
					// peleAtual runs across all batches, so source skins are handed out in
					// sequence. Each source skin is reassigned to the batch being processed and
					// saved again.
					VolumePele volumePele = pelesASugerir.get(peleAtual++);
					volumePele.setVolumeBatch(saldoVolumeBatchDTO.getVolumeBatch());
					this.preVolumeDAO.save(volumePele);
					pelePreVolume.setQtArea(volumePele.getQtArea());
					updateDefeitosToPelePreVolume(usuarioStamp, pelePreVolume, volumePele);
				}else{
					// When skins are not copied, every skin gets the same rounded average area,
					// whatever its batch.
					pelePreVolume.setQtArea(areaMediaCalculada);
				}
				pelePreVolume.setUsuarioStamp(usuarioStamp);
				pelePreVolume.setSessaoClassificacaoVolume(sessaoClassificacaoVolume);
				preVolume.addPeleClassificada(pelePreVolume);
				// sqPele counts all skins already on the pre-volume, so on a reused pre-volume
				// that holds 4 skins the numbering continues at 5.
				pelePreVolume.setSqPele(preVolume.getPelesClassificadas().size());
				peles.add(pelePreVolume);
				this.preVolumeDAO.save(pelePreVolume);
			}
		}
		return peles;
	}

	/**
	 * Gives the pre-volume skin a new defect list with one entry per defect on the source skin. A
	 * null or empty source list results in an empty list, which replaces any list the skin held
	 * before.
	 */
	protected void updateDefeitosToPelePreVolume(String usuarioStamp, PelePreVolume pelePreVolume, VolumePele volumePele) {
		List<PelePreVolumeDefeito> defeitos = new ArrayList<>();
		if(CollectionsUtil.isNotEmpty(volumePele.getDefeitos())){
			for (VolumePeleDefeito volumePeleDefeito : volumePele.getDefeitos()) {
				PelePreVolumeDefeito pelePreVolumeDefeito = new PelePreVolumeDefeito();
				pelePreVolumeDefeito.setDefeito(volumePeleDefeito.getDefeito());
				pelePreVolumeDefeito.setPelePreVolume(pelePreVolume);
				pelePreVolumeDefeito.setUsuarioStamp(usuarioStamp);
				defeitos.add(pelePreVolumeDefeito);
			}
		}
		pelePreVolume.setDefeitos(defeitos);
	}

	/**
	 * Ascending order by sequencia; a skin with a null sequence would make compareTo throw.
	 */
	private void sortPelesVolume(List<VolumePele> pelesASugerir) {
		Collections.sort(pelesASugerir, new Comparator<VolumePele>() {
			@Override
			public int compare(VolumePele o1, VolumePele o2) {
				return o1.getSequencia().compareTo(o2.getSequencia());
			}
		});
	}

	/**
	 * Sums the truncated qtPrincipal of every batch and returns 0 for an empty list.
	 */
	private Integer getSaldoPelesVolume(List<SaldoVolumeBatchDTO> saldosVolume) {
		Integer totalPeles = 0;
		for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldosVolume) {
			totalPeles += saldoVolumeBatchDTO.getQtPrincipal().intValue();
		}
		return totalPeles;
	}

	/**
	 * Accumulates qtGerencial at 2 decimal places and returns 0 for an empty list.
	 */
	private Double getSaldoAreaVolume(List<SaldoVolumeBatchDTO> saldosVolume) {
		Double totalArea = 0D;
		for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldosVolume) {
			totalArea = DecimalUtil.somar(2, saldoVolumeBatchDTO.getQtGerencial(), totalArea);
		}
		return totalArea;
	}

	/**
	 * Moves the volume using the classification's exit operation and the table's entry operation
	 * into the table's stock location, on the DTO's movement date.
	 */
	private void movimentaVolumeParaClassificacao(TransformerVolumeToPeleAPeleDTO dto) {
		ClassificacaoVolume classificacaoVolume = dto.getSessaoClassificacaoVolume().getClassificacaoVolume();
		MesaClassificacao mesaClassificacao = classificacaoVolume.getMesaClassificacao();
		LocalizacaoEstoque localizacaoClassificacao = mesaClassificacao.getLocalizacaoEstoque();
		OperacaoEstoque operacaoEstoqueEntrada = mesaClassificacao.getOperacaoEstoqueEntrada();
		OperacaoEstoque operacaoEstoqueSaida = classificacaoVolume.getOperacaoEstoqueSaida();

		this.classificacaoVolumeEstoqueService.movimentaVolume(dto.getVolume(), localizacaoClassificacao, operacaoEstoqueSaida, operacaoEstoqueEntrada,
				classificacaoVolume.getEmpresa(), dto.getSessaoClassificacaoVolume(), dto.getDtMovimento());
	}
}

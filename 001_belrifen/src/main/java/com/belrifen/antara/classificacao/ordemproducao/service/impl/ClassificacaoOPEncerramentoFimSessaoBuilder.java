/*
 * Builds an end-of-session production order closing (EncerramentoOP) from a classification session
 * DTO, with buildEncerramentoOP as the only public entry. It looks up the order's stock balance at
 * the session's output location and returns null when there is none. Otherwise it builds one
 * closing item per pre-volume that still has a non-closed skin, then fills the header data and
 * then decides on regularization. Each item carries a new VolumeBatch and a VolumeDTO holding one
 * VolumePele per open skin together with its defects. Product, company, packaging, numbering line
 * and prefix lookups go through ClassificacaoOPEncerramentoService.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolumeDefeito;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoSessaoClassificacaoOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.NumeroVolumeProvider;
import com.belrifen.antara.classificacao.ordemproducao.dto.SaldoEstoqueOpData;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.expedicao.domain.VolumePeleDefeito;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ClassificacaoOPEncerramentoFimSessaoBuilder {

    /**
     * Source of the balance, product, company, packaging, numbering-line, prefix and
     * regularization-operation lookups used throughout the builder.
     */
    @Resource
    private ClassificacaoOPEncerramentoService service;

    /**
     * Used only when a pre-volume has no existing volume, to obtain the company's volume
     * parameters for year numbering.
     */
    @Resource
    private ParametroVolumeDAO parametroVolumeDAO;
    
    /**
     * Converts each item quantity into the order product's unit when the closing quantity is
     * summed.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO; 

    /**
     * The service throws when the balance is empty but pre-volumes are pending, so a null result
     * here means the balance was empty and nothing had to be closed.
     */
    public EncerramentoOP buildEncerramentoOP (EncerramentoSessaoClassificacaoOPDTO dto) {
        // The balance is read at the location of the session's output stock operation; the flag
        // decides whether an empty balance is an error.
        SaldoEstoqueOpData saldoOP = this.service.getSaldoParaEncerramentoOP(dto.getSessao().getOrdemProducaoEmClassificacao(), dto.getSessao().getClassificacaoOrdemProducao().getOperacaoEstoqueSaida().getlocalizacaoEntradaOuSaida(), possuiPreVolumesEncerrar(dto));
        if(saldoOP != null) {
            EncerramentoOP encerramentoOP = new EncerramentoOP();
            // Must be set before the items are built, because setObservacaoVolumeDto reads it as
            // the prefix of every volume observation.
            encerramentoOP.setTxObservacaoEncerramentoOP(dto.getSessao().getTxOrdemProducaoOrigem());
            // Items come before the header data because calculaQtEncerramento sums over the item
            // list filled here.
            buildItensEncerramentos(saldoOP, dto, encerramentoOP);
            setDadosEncerramento(saldoOP, encerramentoOP, dto);
            verificaNecessidadeRegularizacao(encerramentoOP, saldoOP, dto);
            return encerramentoOP;
        }
        return null;
    }

    /**
     * Returns true at the first pre-volume with a non-closed skin, and false when the DTO reports
     * no pre-volumes or every pre-volume is fully closed.
     */
    private boolean possuiPreVolumesEncerrar(EncerramentoSessaoClassificacaoOPDTO dto) {
        if(dto.hasPreVolumes()) {
            for (ClassificacaoOPPreVolume preVolume : dto.getPreVolumes()) {
                if(preVolume.possuiPeleNaoEncerrada()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void verificaNecessidadeRegularizacao(EncerramentoOP encerramentoOP, SaldoEstoqueOpData saldoOP,
            EncerramentoSessaoClassificacaoOPDTO dto) {
        // The partial/total state is recomputed first; an explicit regularization request then
        // overrides it with TOTAL.
        encerramentoOP.atualizarParcialTotal();
        if(dto.regularizarOp()) {
            encerramentoOP.setParcialTotal(ParcialTotal.TOTAL);
            // Computed before the operation lookup, which chooses entry or exit through
            // deveGerarMovimentoRegularizacaoSaida on this same object; it is recomputed once the
            // operation and location are attached.
            encerramentoOP.calcularQtRegularizacao();
            OperacaoEstoque operacaoEstoque = this.service.getOperacaoEstoqueRegularizacao(dto.getSessao(), encerramentoOP);
            encerramentoOP.setOperacaoEstoqueRegularizacao(operacaoEstoque);
            encerramentoOP.setLocalizacaoEstoqueRegularizacao(operacaoEstoque.getlocalizacaoEntradaOuSaida());
            encerramentoOP.calcularQtRegularizacao();
        }
        else if(encerramentoOP.deveGerarMovimentoRegularizacao()) {
            encerramentoOP.calcularQtRegularizacao();
            OperacaoEstoque operacaoEstoque = this.service.getOperacaoEstoqueRegularizacao(dto.getSessao(), encerramentoOP);
            encerramentoOP.setOperacaoEstoqueRegularizacao(operacaoEstoque);
            encerramentoOP.setLocalizacaoEstoqueRegularizacao(operacaoEstoque.getlocalizacaoEntradaOuSaida());
        }
    }

    /**
     * Copies header data from the session and the balance; date and time are split from the single
     * closing timestamp.
     */
    private void setDadosEncerramento(SaldoEstoqueOpData saldoOP, EncerramentoOP encerramentoOP, EncerramentoSessaoClassificacaoOPDTO dto) {

        OperacaoEstoque operacaoEstoqueSaida = dto.getSessao().getClassificacaoOrdemProducao().getOperacaoEstoqueSaida();
        LocalizacaoEstoque localizacaoEstoqueSaida = operacaoEstoqueSaida.getlocalizacaoEntradaOuSaida();

        encerramentoOP.setDtEncerramento(dto.getDtEncerramento().toLocalDate());
        encerramentoOP.setHrEncerramentoOP(dto.getDtEncerramento().toLocalTime());
        encerramentoOP.setDmSituacao(NormalCancelado.NORMAL);
        encerramentoOP.setClassificador(dto.getSessao().getClassificador());
        // Must precede the quantity calculation, which reads the unit of this batch's product.
        encerramentoOP.setOrdemProducaoBatch((OrdemProducaoBatch)saldoOP.getBatch());
        encerramentoOP.setOperacaoEstoque(operacaoEstoqueSaida);
        encerramentoOP.setLocalizacaoEstoque(localizacaoEstoqueSaida);
        encerramentoOP.setQtSaldoOp(saldoOP.getQuantidade());
        // Starts at zero; verificaNecessidadeRegularizacao, called afterwards, is where it gets
        // recalculated.
        encerramentoOP.setQtRegularizacao(0.0);
        encerramentoOP.setGerarVolume(SimNao.SIM);
        encerramentoOP.setEmpresa(this.service.getEmpresaClassificacao(dto.getSessao()));
        encerramentoOP.setQtEncerramento(calculaQtEncerramento(encerramentoOP));
        encerramentoOP.setUsuarioStamp(dto.getUsuarioStamp());
        encerramentoOP.setUsuarioProgramaDTO(dto.getUsuarioProgramaDTO());
    }

	/**
	 * Sums the item quantities after converting each into the order product's unit, adding with
	 * precision argument 3. For example, converted values 1.5 and 2.25 give 3.75. An empty item
	 * list gives 0.0.
	 */
	private Double calculaQtEncerramento(EncerramentoOP encerramentoOP) {
    	UnidadeMedida unidadeEncerramento = encerramentoOP.getOrdemProducaoBatch().getProduto().getUnidadeMedida();
    	Double qtEncerramento = 0.0;
    	for (ItemEncerramentoOP item : encerramentoOP.getItensEncerramentosOps()) {
			Double qtItem = fatorConversaoBO.converteValor(item.getProduto().getUnidadeMedida(), unidadeEncerramento, item.getQuantidade());
			qtEncerramento = DecimalUtil.somar(3, qtEncerramento, qtItem);
		}
    	return qtEncerramento;
	}

	/**
	 * The list is replaced with a new empty one, so the items reflect only this call. Pre-volumes
	 * whose skins are all closed get no item.
	 */
	private void buildItensEncerramentos(SaldoEstoqueOpData saldoOP,
            EncerramentoSessaoClassificacaoOPDTO dto, EncerramentoOP encerramentoOP) {
        encerramentoOP.setItensEncerramentosOps(new ArrayList<ItemEncerramentoOP>());

        for (ClassificacaoOPPreVolume preVolume : dto.getPreVolumes()) {
            if(preVolume.possuiPeleNaoEncerrada()) {

                ItemEncerramentoOP itemEncerramentoOP = new ItemEncerramentoOP();
                setQuantidadesItemEncerramento(itemEncerramentoOP, preVolume);

                // The entry operation comes from the classification table, and its location
                // becomes the item's destination.
                OperacaoEstoque operacaoEstoqueEntrada = dto.getSessao().getClassificacaoOrdemProducao().getMesaClassificacao().getOperacaoEstoqueEntrada();
                Produto produtoPreVolume = this.service.getProdutoPreVolume(preVolume);

                itemEncerramentoOP.setOperacaoEstoque(operacaoEstoqueEntrada);
                itemEncerramentoOP.setLocalizacaoEstoqueDestino(operacaoEstoqueEntrada.getlocalizacaoEntradaOuSaida());
                itemEncerramentoOP.setUsuarioStamp(dto.getUsuarioStamp());
                itemEncerramentoOP.setProduto(produtoPreVolume);

                VolumeBatch volumeBatch = createItemEncerramentoBatch(saldoOP, preVolume, dto);
                itemEncerramentoOP.setBatch(volumeBatch);

                VolumeDTO volumeDTO = createVolumeDto(preVolume, dto, volumeBatch, encerramentoOP);
                // Numbering runs after the DTO is built, so a number copied from an existing
                // volume is kept.
                updateNumeracaoVolume(volumeDTO, preVolume, dto.getNumeroVolumeProvider());

                itemEncerramentoOP.setVolumeDTO(volumeDTO);

                // Links the pre-volume back to its item, so callers can reach the item from the
                // pre-volume.
                preVolume.setItemEncerramentoOP(itemEncerramentoOP);
                encerramentoOP.addItemEncerramentoOP(itemEncerramentoOP);
            }
        }
    }

    /**
     * A number is filled in only when the DTO has none and the provider returns a non-null value;
     * otherwise the DTO keeps its null number.
     */
    private void updateNumeracaoVolume(VolumeDTO volumeDTO, ClassificacaoOPPreVolume preVolume, NumeroVolumeProvider numeroVolumeProvider) {
        if(volumeDTO.getNrVolume() == null) {
            Long nrVolume = numeroVolumeProvider.getNrVolume(preVolume);
            if(nrVolume != null) {
                volumeDTO.setNrVolume(nrVolume);
            }
        }
    }

    /**
     * An existing volume is copied through preencheVolumeDTO. Otherwise a new volume is assembled
     * from the session's company, packaging, product, numbering line, prefix, and a year taken
     * from the closing date and the volume parameters. Both branches add the open skins, and the
     * observation is set last.
     */
    private VolumeDTO createVolumeDto(ClassificacaoOPPreVolume preVolume, EncerramentoSessaoClassificacaoOPDTO dto, VolumeBatch volumeBatch
            , EncerramentoOP encerramentoOP) {
        VolumeDTO volumeDto = new VolumeDTO();
        if(preVolume.getVolume() != null) {
            volumeDto.preencheVolumeDTO(preVolume.getVolume());
            volumeDto.setUsuarioStamp(dto.getUsuarioStamp());
            buildVolumesPeles(preVolume, volumeDto, dto, volumeBatch);
        }
        else {
            Empresa empresaClassificacao = this.service.getEmpresaClassificacao(dto.getSessao());
            ParametroVolume parametroVolume = this.parametroVolumeDAO.getParametroVolume(empresaClassificacao);
            volumeDto.setEmpresa(empresaClassificacao);
            volumeDto.setEmbalagem(this.service.getEmbalagem(dto.getSessao()));
            volumeDto.setProduto(this.service.getProdutoPreVolume(preVolume));
            volumeDto.setLinhaNumeracaoVolume(this.service.getLinhaNumeracaoVolume(dto.getSessao()));
            // The product is loaded again here; each getProdutoPreVolume call goes through
            // ProdutoBO.load.
            volumeDto.setCdPrefixo(this.service.createCdPrefixoVolume(dto.getSessao().getOrdemProducaoEmClassificacao(), this.service.getProdutoPreVolume(preVolume)));
            volumeDto.preencheNrAno(dto.getDtEncerramento().toLocalDate(), parametroVolume);
            volumeDto.setUsuarioStamp(dto.getUsuarioStamp());
            buildVolumesPeles(preVolume, volumeDto, dto, volumeBatch);
        }
        setObservacaoVolumeDto(volumeDto,  preVolume,  encerramentoOP);
        return volumeDto;
    }

    /**
     *  {Observação regularização OP} - {Observação Modelo Classificação} 
     */
	private void setObservacaoVolumeDto(VolumeDTO volumeDto, ClassificacaoOPPreVolume preVolume,
			EncerramentoOP encerramentoOP) {
		
		// For example, closing observation "A" and model observation "B" give "A - B". A blank
		// closing observation gives "B", and a blank model observation gives "A - " with the
		// separator kept.
		StringBuilder txObservacao = new StringBuilder();
		txObservacao.append(StringUtils.isBlank(encerramentoOP.getTxObservacaoEncerramentoOP()) ? "" : encerramentoOP.getTxObservacaoEncerramentoOP() + " - ");
		
		//Usa a observação do primeiro modelo do pré-volume
		String txObservacaoModeloClassificacao = preVolume.getMesasModelosClassificacoes().get(0).getModeloClassificacaoProduto().getTxObservacao();
		txObservacao.append(StringUtils.isBlank(txObservacaoModeloClassificacao) ? "" : txObservacaoModeloClassificacao);
		
		volumeDto.setTxObservacao(txObservacao.toString());
	}

	/**
	 * Only skins with status ABERTO become volume skins, the same filter
	 * setQuantidadesItemEncerramento uses for counting. This keeps the item quantity equal to the
	 * number of skins in the volume.
	 */
	private void buildVolumesPeles(ClassificacaoOPPreVolume preVolume, VolumeDTO volumeDto,
            EncerramentoSessaoClassificacaoOPDTO dto, VolumeBatch volumeBatch) {
        for (ClassificacaoOPPelePreVolume peleClassificada : preVolume.getPelesClassificadas()) {
            if(StatusClassificacao.ABERTO.equals(peleClassificada.getDmStatusClassificacao())) {
                VolumePele volumePele = new VolumePele();
                volumePele.setVolumeBatch(volumeBatch);
                volumePele.setUsuarioStamp(dto.getUsuarioStamp());
                volumePele.setTxOrdemProducaoOrigem(dto.getSessao().getTxOrdemProducaoOrigem());
                volumePele.setSequencia(peleClassificada.getSqPele());
                volumePele.setQtArea(peleClassificada.getQtArea());
                volumePele.setVlEspessura(peleClassificada.getVlEspessura());
                volumePele.setSituacao(AtivoInativo.ATIVO);

                // Defects copy the skin's user stamp, so the stamp must already be set on the skin
                // at this point.
                buildVolumesPelesDefeitos(volumePele, peleClassificada);
                volumeDto.addVolumePele(volumePele);
            }
        }
    }

    /**
     * Every defect of the classified skin is copied without filtering, and each is linked back to
     * its volume skin.
     */
    private void buildVolumesPelesDefeitos(VolumePele volumePele, ClassificacaoOPPelePreVolume peleClassificada) {
        for (ClassificacaoOPPelePreVolumeDefeito classificacaoOPPelePreVolumeDefeito : peleClassificada.getDefeitos()) {
            VolumePeleDefeito defeito = new VolumePeleDefeito();
            defeito.setVolumePele(volumePele);
            defeito.setDefeito(classificacaoOPPelePreVolumeDefeito.getDefeito());
            defeito.setUsuarioStamp(volumePele.getUsuarioStamp());

            volumePele.addDefeito(defeito);
        }
    }

    /**
     * Both the year and the creation date come from the closing timestamp, and the origin is the
     * batch of the order's balance.
     */
    private VolumeBatch createItemEncerramentoBatch(SaldoEstoqueOpData saldoOP, ClassificacaoOPPreVolume preVolume
            , EncerramentoSessaoClassificacaoOPDTO dto) {
        VolumeBatch volumeBatch = new VolumeBatch();
        volumeBatch.setBatchOrigem(saldoOP.getBatch());
        volumeBatch.setNrAno(dto.getDtEncerramento().getYear());
        volumeBatch.setDtCriacao(dto.getDtEncerramento().toLocalDate());
        volumeBatch.setProduto(this.service.getProdutoPreVolume(preVolume));
        volumeBatch.setEmpresa(this.service.getEmpresaClassificacao(dto.getSessao()));
        volumeBatch.setUsuarioStamp(dto.getUsuarioStamp());
        return volumeBatch;
    }

    /**
     * The quantity is the count of open skins, and the management quantity is the sum of their
     * areas. For example, three ABERTO skins with areas 1.2, 0.8 and 1.0 plus one closed skin give
     * 3.0 and 3.0.
     */
    private void setQuantidadesItemEncerramento(ItemEncerramentoOP itemEncerramentoOP, ClassificacaoOPPreVolume preVolume) {
        Double qtPrincipal = 0.0;
        Double qtGerencial = 0.0;
        for (ClassificacaoOPPelePreVolume pele : preVolume.getPelesClassificadas()) {
            if(StatusClassificacao.ABERTO.equals(pele.getDmStatusClassificacao())) {
                qtPrincipal++;
                qtGerencial = DecimalUtil.somar(qtGerencial, pele.getQtArea(), 3);
            }
        }
        itemEncerramentoOP.setQuantidade(qtPrincipal);
        itemEncerramentoOP.setQuantidadeGerencial(qtGerencial);
    }
}

/*
 * Assembles an EncerramentoOP that closes part of a production order's stock balance into one
 * pre-volume of classified skins. buildEncerramentoOP reads the OP balance through the injected
 * service. buildItensEncerramentos then creates the single item, its VolumeBatch and its
 * VolumeDTO. setDadosEncerramentoOP fills the header and converts the item quantity. Last,
 * verificaNecessidadeRegularizacao settles partial versus total and attaches a regularization
 * operation when needed. Only skins with status ABERTO are counted, summed for area or turned into
 * VolumePele rows. The same balance object feeds both the item batch and the header.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPMesaModeloPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolumeDefeito;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoPreVolumeClassificacaoOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.SaldoEstoqueOpData;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.expedicao.domain.VolumePeleDefeito;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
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

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class ClassificacaoOPEncerramentoBuilder {

    /**
     * The service supplies the balance, product, company, packaging, numbering line and prefix.
     * The DAO gives per-company volume parameters, and fatorConversaoBO converts quantities
     * between units of measure.
     */
    @Resource
    private ClassificacaoOPEncerramentoService service;
    @Resource
    private ParametroVolumeDAO parametroVolumeDAO;
    @Resource
    private FatorConversaoBO fatorConversaoBO;

    public EncerramentoOP buildEncerramentoOP(final EncerramentoPreVolumeClassificacaoOPDTO dto) {
        EncerramentoOP encerramentoOP = null;
        // When every skin in the pre-volume is already closed, no balance is read and the method
        // returns null, so callers must handle a null result.
        if (dto.getPreVolume().possuiPeleNaoEncerrada()) {

            OrdemProducao ordemProducaoEmClassificacao = dto.getSessaoClassificacaoOrdemProducao().getOrdemProducaoEmClassificacao();
            LocalizacaoEstoque localizacaoEstoque = dto.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao().getOperacaoEstoqueSaida().getlocalizacaoEntradaOuSaida();
            SaldoEstoqueOpData saldoOpEmClassificacao = service.getSaldoParaEncerramentoOP(ordemProducaoEmClassificacao, localizacaoEstoque, true);

            encerramentoOP = new EncerramentoOP();
            // This must be set before the item is built, because setObservacaoVolumeDto reads this
            // observation while the VolumeDTO is being created.
            encerramentoOP.setTxObservacaoEncerramentoOP(dto.getSessaoClassificacaoOrdemProducao().getTxOrdemProducaoOrigem());
            // The item is built first because setDadosEncerramentoOP adds it to the header and
            // converts its quantity. Regularization is checked last, after the header quantities
            // exist.
            ItemEncerramentoOP itemEncerramentoOP = buildItensEncerramentos(encerramentoOP, dto, saldoOpEmClassificacao);
            setDadosEncerramentoOP(encerramentoOP, itemEncerramentoOP, dto, saldoOpEmClassificacao);

            verificaNecessidadeRegularizacao(encerramentoOP, saldoOpEmClassificacao, dto);

        }
        return encerramentoOP;
    }


    /**
     * The header's total or partial state depends on quantities set in setDadosEncerramentoOP, so
     * this method must run after it.
     */
    private void verificaNecessidadeRegularizacao(EncerramentoOP encerramentoOP, SaldoEstoqueOpData saldoOP, EncerramentoPreVolumeClassificacaoOPDTO dto) {
        //Verifica se a quantidade encerrada é total ou parcial, e se a  quantidade encerrada é total se é necessario fazer a regularização
        encerramentoOP.atualizarParcialTotal();
        // The branch is skipped when no regularization movement is required. In that case the
        // earlier atualizarParcialTotal result and the zero regularization quantity set in
        // setDadosEncerramentoOP stay in place.
        if (encerramentoOP.deveGerarMovimentoRegularizacao()) {
            encerramentoOP.setParcialTotal(ParcialTotal.TOTAL);
            // The quantity is computed before the lookup because encerramentoOP itself is passed
            // to getOperacaoEstoqueRegularizacao.
            encerramentoOP.calcularQtRegularizacao();

            OperacaoEstoque operacaoEstoque = service.getOperacaoEstoqueRegularizacao(dto.getSessaoClassificacaoOrdemProducao(), encerramentoOP);
            encerramentoOP.setOperacaoEstoqueRegularizacao(operacaoEstoque);
            // The returned operation is dereferenced directly, so the service must return a
            // non-null operation whenever regularization is required.
            encerramentoOP.setLocalizacaoEstoqueRegularizacao(operacaoEstoque.getlocalizacaoEntradaOuSaida());

            //Remonta o campo de quantidade a regularizar
            encerramentoOP.calcularQtRegularizacao();
        }

    }

    private void setDadosEncerramentoOP(EncerramentoOP encerramentoOP, ItemEncerramentoOP item, EncerramentoPreVolumeClassificacaoOPDTO dto,
                                        SaldoEstoqueOpData saldoOpEmClassificacao) {
        // The stock-out operation and its location come from the classification's exit operation.
        // They are the same location the balance was read from in buildEncerramentoOP.
        OperacaoEstoque operacaoEstoqueSaida = dto.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao().getOperacaoEstoqueSaida();
        LocalizacaoEstoque localizacaoEstoqueSaida = operacaoEstoqueSaida.getlocalizacaoEntradaOuSaida();

        encerramentoOP.addItemEncerramentoOP(item);
        encerramentoOP.setDtEncerramento(dto.getDtEncerramento().toLocalDate());
        encerramentoOP.setHrEncerramentoOP(dto.getDtEncerramento().toLocalTime());
        encerramentoOP.setDmSituacao(NormalCancelado.NORMAL);
        encerramentoOP.setClassificador(dto.getSessaoClassificacaoOrdemProducao().getClassificador());

        // The balance's batch must be an OrdemProducaoBatch, otherwise the cast throws
        // ClassCastException. It has to be set before the unit lookup below reads it.
        encerramentoOP.setOrdemProducaoBatch((OrdemProducaoBatch) saldoOpEmClassificacao.getBatch());

        encerramentoOP.setOperacaoEstoque(operacaoEstoqueSaida);
        encerramentoOP.setLocalizacaoEstoque(localizacaoEstoqueSaida);
        encerramentoOP.setQtSaldoOp(saldoOpEmClassificacao.getQuantidade());
        // The quantity starts at zero here, and verificaNecessidadeRegularizacao recalculates it
        // only when regularization applies.
        encerramentoOP.setQtRegularizacao(0d);

        UnidadeMedida unidadeEncerramento = encerramentoOP.getOrdemProducaoBatch().getProduto().getUnidadeMedida();
        // The item quantity is a skin count in the pre-volume product's unit. It is converted into
        // the unit of the OP batch product so it can be compared with qtSaldoOp.
        Double qtItem = fatorConversaoBO.converteValor(item.getProduto().getUnidadeMedida(), unidadeEncerramento, item.getQuantidade());
        encerramentoOP.setQtEncerramento(qtItem);

        encerramentoOP.setGerarVolume(SimNao.SIM);
        // This runs after qtSaldoOp and qtEncerramento are set, since the partial or total
        // decision is derived from them.
        encerramentoOP.atualizarParcialTotal();
        encerramentoOP.setEmpresa(service.getEmpresaClassificacao(dto.getSessaoClassificacaoOrdemProducao()));
        encerramentoOP.setUsuarioStamp(dto.getUsuarioStamp());
        encerramentoOP.setUsuarioProgramaDTO(dto.getUsuarioProgramaDTO());
    }

    /**
     * Cria o item do encerramento
     * @param encerramentoOP- Encerramento de OP
     * @param dto- Encapsula os dados da tela
     */
    private ItemEncerramentoOP buildItensEncerramentos(EncerramentoOP encerramentoOP, EncerramentoPreVolumeClassificacaoOPDTO dto, SaldoEstoqueOpData saldoOpEmClassificacao) {
        ItemEncerramentoOP itemEncerramentoOP = new ItemEncerramentoOP();
        ClassificacaoOPPreVolume preVolume = dto.getPreVolume();
        Double qtArea = 0d;
        Integer qtPeles = 0;

        // For example, open skins of area 1.2 and 0.85 plus one closed skin give qtPeles 2 and
        // qtArea 2.05. DecimalUtil.somar receives 3 as its decimal argument.
        for (ClassificacaoOPPelePreVolume pelePreVolume : preVolume.getPelesClassificadas()) {
            if (StatusClassificacao.ABERTO.equals(pelePreVolume.getDmStatusClassificacao())) {
                qtArea = DecimalUtil.somar(qtArea, pelePreVolume.getQtArea(), 3);
                qtPeles++;
            }
        }
        // The product is fetched from the service again in createItemEncerramentoBatch and
        // createVolumeDto rather than being passed along.
        Produto produtoPreVolume = service.getProdutoPreVolume(preVolume);

        itemEncerramentoOP.setEncerramentoOP(encerramentoOP);
        itemEncerramentoOP.setProduto(produtoPreVolume);
        // The main quantity is the number of open skins. The summed area is kept as the managerial
        // quantity.
        itemEncerramentoOP.setQuantidade(qtPeles.doubleValue());
        itemEncerramentoOP.setQuantidadeGerencial(qtArea);
        itemEncerramentoOP.setUsuarioStamp(dto.getUsuarioStamp());

        // The destination is the classification table's entry operation and location, while the
        // header uses the classification's exit operation.
        OperacaoEstoque operacaoEstoqueEntrada = dto.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao().getMesaClassificacao().getOperacaoEstoqueEntrada();
        itemEncerramentoOP.setOperacaoEstoque(operacaoEstoqueEntrada);
        itemEncerramentoOP.setLocalizacaoEstoqueDestino(operacaoEstoqueEntrada.getlocalizacaoEntradaOuSaida());

        // The batch is created here and shared: every VolumePele built for the VolumeDTO points to
        // this same VolumeBatch.
        VolumeBatch volumeBatch = createItemEncerramentoBatch (saldoOpEmClassificacao, dto);
        itemEncerramentoOP.setBatch(volumeBatch);

        VolumeDTO volumeDTO = createVolumeDto(preVolume, dto, volumeBatch, encerramentoOP);
        itemEncerramentoOP.setVolumeDTO(volumeDTO);

        // With this back-reference set, the pre-volume, the item and the EncerramentoOP all
        // reference one another.
        preVolume.setItemEncerramentoOP(itemEncerramentoOP);
        return itemEncerramentoOP;
    }

    private VolumeBatch createItemEncerramentoBatch(SaldoEstoqueOpData saldoOpEmClassificacao, EncerramentoPreVolumeClassificacaoOPDTO dto) {
        VolumeBatch volumeBatch = new VolumeBatch();
        volumeBatch.setBatchOrigem(saldoOpEmClassificacao.getBatch());
        // The year comes from the closing date, while the creation date is the current date when
        // this runs, so the two can differ.
        volumeBatch.setNrAno(dto.getDtEncerramento().getYear());
        volumeBatch.setDtCriacao(new LocalDate());
        volumeBatch.setProduto(service.getProdutoPreVolume(dto.getPreVolume()));
        volumeBatch.setEmpresa(service.getEmpresaClassificacao(dto.getSessaoClassificacaoOrdemProducao()));
        volumeBatch.setUsuarioStamp(dto.getUsuarioStamp());
        return volumeBatch;
    }

    private VolumeDTO createVolumeDto(ClassificacaoOPPreVolume preVolume, EncerramentoPreVolumeClassificacaoOPDTO dto, VolumeBatch volumeBatch, EncerramentoOP encerramentoOP) {
        VolumeDTO volumeDto = new VolumeDTO();
        // An existing volume is copied into the DTO. Otherwise a new volume is described: number
        // from the screen, year from the company's ParametroVolume, and company, packaging,
        // product, numbering line and prefix from the service.
        if (preVolume.getVolume() != null) {
            volumeDto.preencheVolumeDTO(preVolume.getVolume());
            volumeDto.setUsuarioStamp(dto.getUsuarioStamp());

            // Skin rows are built in both branches so that either kind of volume holds exactly the
            // open skins.
            buildVolumesPeles(volumeDto, dto, volumeBatch);
        } else {
            volumeDto.setNrVolume(dto.getNrVolume());
            ParametroVolume parametroVolume = this.parametroVolumeDAO.getParametroVolume(dto.getClassificacaoOrdemProducao().getEmpresa());
            volumeDto.preencheNrAno(dto.getDtEncerramento().toLocalDate(), parametroVolume);
            volumeDto.setEmpresa(service.getEmpresaClassificacao(dto.getSessaoClassificacaoOrdemProducao()));
            volumeDto.setEmbalagem(service.getEmbalagem(dto.getSessaoClassificacaoOrdemProducao()));
            volumeDto.setProduto(service.getProdutoPreVolume(preVolume));
            volumeDto.setLinhaNumeracaoVolume(service.getLinhaNumeracaoVolume(dto.getSessaoClassificacaoOrdemProducao()));
            volumeDto.setUsuarioStamp(dto.getUsuarioStamp());
            volumeDto.setCdPrefixo(service.createCdPrefixoVolume(dto.getSessaoClassificacaoOrdemProducao().getOrdemProducaoEmClassificacao(), service.getProdutoPreVolume(preVolume)));

            buildVolumesPeles(volumeDto, dto, volumeBatch);
        }
        // This runs after both branches, so every VolumeDTO gets the combined observation.
        setObservacaoVolumeDto(volumeDto, preVolume, encerramentoOP);


        return volumeDto;
    }

    private void setObservacaoVolumeDto(VolumeDTO volumeDto, ClassificacaoOPPreVolume preVolume, EncerramentoOP encerramentoOP) {
        StringBuilder txObservacao = new StringBuilder();
        // The OP observation is followed by " - " only when it is not blank. For example, "OP 12"
        // and "Lote A" give "OP 12 - Lote A", while a blank OP observation gives "Lote A".
        txObservacao.append(StringUtils.isBlank(encerramentoOP.getTxObservacaoEncerramentoOP()) ? "" : encerramentoOP.getTxObservacaoEncerramentoOP() + " - ");

        // The observation is taken from the first table model only. The pre-volume needs at least
        // one, or get(0) throws IndexOutOfBoundsException.
        String txObservacaoModeloClassificacao = preVolume.getMesasModelosClassificacoes().get(0).getModeloClassificacaoProduto().getTxObservacao();
        txObservacao.append(StringUtils.isBlank(txObservacaoModeloClassificacao) ? "" : txObservacaoModeloClassificacao);

        volumeDto.setTxObservacao(txObservacao.toString());
    }

    private void buildVolumesPeles(VolumeDTO volumeDto, EncerramentoPreVolumeClassificacaoOPDTO dto, VolumeBatch volumeBatch) {
        for (ClassificacaoOPPelePreVolume peleClassificada : dto.getPreVolume().getPelesClassificadas()) {
            // The filter matches the one in buildItensEncerramentos, so the number of VolumePele
            // rows equals the item quantity.
            if (peleClassificada.getDmStatusClassificacao() == StatusClassificacao.ABERTO) {
                VolumePele volumePele = new VolumePele();
                volumePele.setVolumeBatch(volumeBatch);
                volumePele.setUsuarioStamp(dto.getUsuarioStamp());
                volumePele.setTxOrdemProducaoOrigem(dto.getSessaoClassificacaoOrdemProducao().getTxOrdemProducaoOrigem());
                volumePele.setSequencia(peleClassificada.getSqPele());
                volumePele.setQtArea(peleClassificada.getQtArea());
                volumePele.setVlEspessura(peleClassificada.getVlEspessura());
                volumePele.setSituacao(AtivoInativo.ATIVO);
                volumePele.setClassificador(dto.getSessaoClassificacaoOrdemProducao().getClassificador());

                // The user stamp is set first because the defect copies take their stamp from the
                // VolumePele.
                buildVolumesPelesDefeitos(volumePele, peleClassificada);

                volumeDto.addVolumePele(volumePele);
            }
        }
    }

    /**
     * Each defect of the classified skin is copied one-to-one into a VolumePeleDefeito linked back
     * to its VolumePele. A skin without defects adds none.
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
}

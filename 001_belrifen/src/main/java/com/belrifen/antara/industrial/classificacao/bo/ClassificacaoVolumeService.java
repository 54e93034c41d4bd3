/*
 * Declares the volume classification service, covering classifications and their sessions,
 * pre-volumes and their closing, returning pallets to stock, and lookups over volumes, sessions,
 * sizes and order links. The implementation is chosen elsewhere, so these comments describe only
 * what the signatures fix.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.dto.ClassificacaoPreVolumeDTO;
import com.belrifen.antara.industrial.classificacao.dto.DevolucaoPalletParaEstoqueDTO;
import com.belrifen.antara.industrial.classificacao.dto.EncerramentoVolumeDTO;
import com.belrifen.antara.industrial.classificacao.dto.InformacaoAdicionalVolumeDTO;
import com.belrifen.antara.industrial.classificacao.dto.NotaBeneficiamentoDTO;
import com.belrifen.antara.industrial.classificacao.dto.PelePreVolumeView;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.util.List;
import java.util.Set;

public interface ClassificacaoVolumeService {

    public ClassificacaoVolume atualizarClassificacaoVolume(ClassificacaoVolume classificacaoVolume);

    public boolean mesaEstaEmUso(MesaClassificacao mesaClassificacao);

    public List<ClassificacaoPreVolumeDTO> getResumoClassificacoesPreVolumes(ClassificacaoVolume classificacaoVolume);

    /**
     * Receives every closing for the classification as one list, plus a Boolean flag which, being
     * an object type, may also be null.
     */
    public void encerraClassificacaoVolume(ClassificacaoVolume classificacaoVolume,
                                           List<EncerramentoVolumeDTO> encerramentos,
                                           Boolean encerrarSessao);

    /**
     * Takes the same DTO type that createEncerramentoVolumeDTO builds.
     */
    public void encerraPreVolume(EncerramentoVolumeDTO encerramentoVolumeDTO);

    public void encerraSessao(SessaoClassificacaoVolume sessao, Boolean encerrarClassificacao);

    /**
     * Takes the session along with separate entry and exit stock operations and returns a session.
     */
    public SessaoClassificacaoVolume abrirSessao(SessaoClassificacaoVolume sessao,
                                                 OperacaoEstoque operacaoEntrada,
                                                 OperacaoEstoque operacaoSaida);

    public ClassificacaoVolume getClassificacaoAbertaNaMesa(MesaClassificacao mesaClassificacaoId);

    public SessaoClassificacaoVolume getSessaoAbertaFromClassificacao(ClassificacaoVolume classificacaoVolume);

    public List<PelePreVolumeView> getPelesPreVolumeFromPreVolume(Integer idPreVolume);

    public List<PreVolume> getPreVolumes(ClassificacaoVolume classificacao);

    public PreVolume getPreVolumeById(Integer idPreVolume);

    public void devolvePalletParaEstoque(DevolucaoPalletParaEstoqueDTO devolucaoPalletParaEstoqueDTO);

    public List<InformacaoAdicionalVolumeDTO> getInformacaoAdicionalVolume(Volume volume);

    /**
     * Returns a Set of Long, so each size id appears at most once.
     */
    Set<Long> buscaIdsTamanhosDisponiveis(ClassificacaoVolume classificacao, ModeloClassificacaoItem modeloClassificacaoitem);

    List<NotaBeneficiamentoDTO> getOPFromVolume(Volume volume);

    public List<SessaoClassificacaoVolume> getSessoesAbertas();
    public List<ClassificacaoVolume> getClassificacoesVolumesAberta();

    /**
     * Works from plain integer ids, so no volume or list entity is needed to call it.
     */
    public boolean volumeExisteEmListaSeparacao(Integer idVolume, Integer idListaSeparacao);

    public void salvarPreVolume(PreVolume preVolume);

    /**
     * Builds the DTO type that encerraPreVolume takes and that
     * ClassificacaoVolumePedidoService.vinculaVolumeAoPedido reads for its route item, its
     * pre-volume's volume and its user stamp.
     */
    public EncerramentoVolumeDTO createEncerramentoVolumeDTO(SessaoClassificacaoVolume sessao,
                                                             PreVolume preVolume,
                                                             Empresa empresa,
                                                             VolumeDTO volumeDTO);

}

package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.domain.ConfirmacaoPelePreClassificadaOPResult;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.PelePreClassificadaOP;
import com.belrifen.antara.classificacao.domain.PreEncerramentoPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.AlteracaoQuantidadeMaxPelesPreVolumeRequest;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoSessaoClassificacaoOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.OldPelePreClassificadaOPView;
import com.belrifen.antara.classificacao.ordemproducao.dto.PelePreClassificadaOPView;
import com.belrifen.antara.classificacao.ordemproducao.dto.ResumoClassificacaoOPPreVolumeDTO;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.ConfiguracaoParametrosAberturaOP;

import java.util.List;

/**
* Serviço para operações da Classificação Medidora da Ordem de Produção.
*/
public interface ClassificacaoMedidoraOPService {

    /**
        * @param classificacaoOP Classificacão medidora da Ordem de produção
    */
    ClassificacaoOrdemProducao iniciarClassificacao(ClassificacaoOrdemProducao classificacaoOP);

    /**
        * @param acOp Sessao de classificacao referente à Ordem de produção
        * @param configuracaoParametrosAberturaOP configuração de parâmetros de abertura da OP
    */
    SessaoClassificacaoOrdemProducao abrirSessao(SessaoClassificacaoOrdemProducao acOp, ConfiguracaoParametrosAberturaOP configuracaoParametrosAberturaOP);

    /**
        * @param pelePreClassificadaOP A pele classificada na OP a ser confirmada
        *
        * @return ConfirmacaoPelePreClassificadaOPResult
    */
    ConfirmacaoPelePreClassificadaOPResult confirmarPele(PelePreClassificadaOP pelePreClassificadaOP);

    /**
     * Removes the most recently classified pele on the given table.
     */
    void descartarUltimaPele(MesaClassificacao mesaClassificacao);

    /**
     * Closes a single pre-volume described by preEncerramento.
     */
    void encerraPreVolume(PreEncerramentoPreVolume preEncerramento);

    /**
     * Takes the same PreEncerramentoPreVolume as encerraPreVolume, but ends the whole
     * classification instead of one pre-volume.
     */
    void encerraClassificacao(PreEncerramentoPreVolume preEncerramento);

    /**
     * Closes a classification session using the data in the DTO.
     */
    void encerraSessao(EncerramentoSessaoClassificacaoOPDTO encerramentoSessaoDto);

    /**
        * @return PelePreClassificadaOPView da próxima pele a ser classificada
    */
    PelePreClassificadaOPView getProximaPelePreClassificadaOPView(ClassificacaoOrdemProducao classificacaoOP, SessaoClassificacaoOrdemProducao acOP);
    
    /**
        * Busca pre volume destino para uma classificacao OP, separado pelo ModeloClassificacaoProduto
        *
        * @return ClassificacaoOPPreVolume
    */
    ClassificacaoOPPreVolume getPreVolumeDestino(ClassificacaoOrdemProducao classificacaoOP, ModeloClassificacaoProduto modeloClassificacaoProduto);

    /**
        * Obtém as últimas peles classificadas da sessão
    */
    List<OldPelePreClassificadaOPView> getUltimasPelesClassificadas(SessaoClassificacaoOrdemProducao sessaoClassificacaoOP);
    
    /**
        * Encerra todos os ClassificacaoOPPreVolume ativos de uma Ordem de Produção
    */
    void encerraTodosPreVolumes(PreEncerramentoPreVolume preEncerramentoPreVolume);

    /**
     * Records the measured quantity qtMedida for the pele with id idPele on the given table.
     */
    void saveMedicao(Integer idPele, Double qtMedida, MesaClassificacao mesaClassificacao);

    /**
     * Returns one summary entry per pre-volume of the given active classification.
     */
    List<ResumoClassificacaoOPPreVolumeDTO> getResumoClassificacoesPreVolumes(ClassificacaoOrdemProducao classificacaoAtiva);

    /**
     * True while the given table is in the middle of closing its classification.
     */
    boolean mesaEmProcessoDeEncerramentoClassificacao(MesaClassificacao mesaClassificacao);

    /**
     * Tells whether the production order still has balance left for the given product.
     */
    boolean opAindaPossuiSaldo(Integer idOrdemProducao, Integer idProduto);

    /**
     * Returns how much of the production order's balance for the product is still unclassified.
     */
    Integer getSaldoNaoClassificadoOrdemProducao(Integer idOrdemProducao, Integer idProduto);

    /**
     * Changes the maximum number of peles a pre-volume may hold, as given in the request.
     */
    void alteraCapacidadePreVolume(AlteracaoQuantidadeMaxPelesPreVolumeRequest preVolumeRequest);
}

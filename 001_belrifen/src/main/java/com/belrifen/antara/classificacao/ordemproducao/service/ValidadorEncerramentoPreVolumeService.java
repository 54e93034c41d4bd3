package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;

/**
 * Serviço de validação do encerramento dos préVolumes da classificação OP
 */
public interface ValidadorEncerramentoPreVolumeService {

    /**
     * Valida se o préVolume pode ser encerrado.
     * @param sessaoClassificacaoOrdemProducao - Sessão da OP de Destino
     * @param idPreVolume  - Id do volume de encerramento
     */
    void validate(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao, Long idPreVolume);



}

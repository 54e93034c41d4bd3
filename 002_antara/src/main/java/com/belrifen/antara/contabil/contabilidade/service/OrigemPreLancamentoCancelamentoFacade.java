/*
 * Single entry point for undoing pre-posting origins. It rejects a request that has no DTO or no
 * origin ids, then asks the factory for the service that matches the DTO's cancel type, and that
 * service processes every id.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemPreLancamentoCancelamentoFactory;
import com.belrifen.antara.enums.CancelarEstornarDeletarAnular;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoCancelamentoFacade {

    @Resource
    private OrigemPreLancamentoCancelamentoFactory origemPreLancamentoCancelamentoFactory;

    public void executaCancelamento(OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        // Past this check the DTO is non-null and CollectionsUtil reports its id list as
        // non-empty. The message key tells the user to contact support.
        if (definitionDTO == null || !CollectionsUtil.isNotEmpty(definitionDTO.getIdsOrigensPreLancamentos())) {
            throw new SystemException(DefaultMessages.get("ORIGEM_PRE_LANCAMENTO_NAO_POSSUI_CONFIGURACAO_PARA_CANCELAMENTO_CONTATE_SUPORTE"));
        }

        CancelarEstornarDeletarAnular cancelType = definitionDTO.getTipoCancelamento();
        origemPreLancamentoCancelamentoFactory.createCancelService(cancelType).perform(definitionDTO);
    }

}

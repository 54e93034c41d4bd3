/*
 * Guards against generating chemical consumption pre-accounting twice for the same stock
 * movements. It gathers the movement ids of every view into a set and asks
 * PreContabilizacaoValidatorDAO whether any consumption record already exists for them, throwing
 * BusinessRuntimeException if one does.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.GeracaoPreContabilizacaoConsumoQuimicoView;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class PreContabilizacaoValidator
{
    @Resource
    private PreContabilizacaoValidatorDAO preContabilizacaoValidatorDAO;

    public void validate(List<GeracaoPreContabilizacaoConsumoQuimicoView> list)
    {
        //Gera um Set de id de MovimentoEstoque
        Set<Integer> idMovimentosEstoques = list.stream()
                .flatMap(view -> view.getMovimentosEstoques().stream())
                .map(moes -> moes.getIdMovimentoEstoque())
                .collect(Collectors.toSet());

        //Valida se já existe Pre Contabilizacao para estes Movimentos de Estoque
        boolean existePreContabilizacaoNesteMovimento = this.preContabilizacaoValidatorDAO.jaExistePreContabilizacao(idMovimentosEstoques);

        // A single existing record among all the ids rejects the whole list, and the message does
        // not identify which movement matched.
        if (existePreContabilizacaoNesteMovimento)
        {
            throw new BusinessRuntimeException(
                    I18nMessage.create()
                    .concatI18n("PRE_CONTABILIZACAO_JA_GERADA_PARA_MOVIMENTOS_NESTE_PERIODO").end()
            );
        }
    }
}

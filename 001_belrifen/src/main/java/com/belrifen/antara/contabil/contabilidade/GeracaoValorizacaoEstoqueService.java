/*
 * Service bean with one execute operation on a GeracaoValorizacaoEstoque, run under REQUIRED
 * propagation, so it joins a caller's transaction or starts one.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.domain.GeracaoValorizacaoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class GeracaoValorizacaoEstoqueService {

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void execute(GeracaoValorizacaoEstoque geracaoValorizacaoEstoque){
    }
}

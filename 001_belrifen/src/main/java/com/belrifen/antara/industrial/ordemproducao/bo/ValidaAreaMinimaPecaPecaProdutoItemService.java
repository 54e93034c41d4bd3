/*
 * Declares a service bean that holds an injected ParametroEncerramentoOPDAO. It has no methods, so
 * it performs no checks of its own.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ValidaAreaMinimaPecaPecaProdutoItemService {

    @Resource
    private ParametroEncerramentoOPDAO parametroEncerramentoOPDAO;
}

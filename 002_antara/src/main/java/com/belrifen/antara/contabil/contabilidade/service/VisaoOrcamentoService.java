/*
 * Exposes a transactional `save` entry point taking an `OrcamentoFilterDTO`, registered as an
 * AntaraService so it can be injected.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.app.desktop.OrcamentoFilterDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

@AntaraService
public class VisaoOrcamentoService {
    @AntaraTransactional
    public void save(OrcamentoFilterDTO dto) {
        
    }
}

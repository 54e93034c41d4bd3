/*
 * Saves an edited planning view as new versions. The builder turns the view and the filter DTO
 * into PlanejamentoEstrategico entities. Each entity is then stored through the DAO, which assigns
 * the next version number for its month. Everything runs inside one transaction.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.demonstrativo.dao.PlanejamentoEstrategicoDAO;
import com.belrifen.antara.contabil.demonstrativo.domain.PlanejamentoEstrategico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanejamentoEstrategicoSaveService {

    @Resource
    private PlanejamentoEstrategicoDAO planejamentoEstrategicoDAO;

    @AntaraTransactional
    public void save(PlanejamentoEstrategicoFilterDTO dto, PlanejamentoEstrategicoView view) {
        List<PlanejamentoEstrategico> orcamentos = new PlanejamentoEstrategicoFromVisaoBuilder().gerandoVisao(view).build(dto);
        // Saves run in list order; each save reads the current highest version before inserting.
        orcamentos.forEach(planejamentoEstrategicoDAO::saveNovaVersao);
    }
}

/*
 * Service in which query, delete, save and load each forward their argument to the injected DAO
 * and return its result unchanged, with no logic of their own.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.ordemproducao.dao.RendimentoWetBlueEsperadoDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RendimentoWetBlueEsperadoService {

    @Resource
    private RendimentoWetBlueEsperadoDAO rendimentoWetBlueEsperadoDAO;

    public List<RendimentoWetBlueEsperado> query(RendimentoWetBlueEsperado bean) {
        return rendimentoWetBlueEsperadoDAO.query(bean);
    }

    public void delete(RendimentoWetBlueEsperado bean) {
        rendimentoWetBlueEsperadoDAO.delete(bean);
    }

    public void save(RendimentoWetBlueEsperado bean) {
        rendimentoWetBlueEsperadoDAO.save(bean);
    }

    public RendimentoWetBlueEsperado load(RendimentoWetBlueEsperado selection) {
        return rendimentoWetBlueEsperadoDAO.load(selection);
    }
}

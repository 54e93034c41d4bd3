/*
 * Runs a given AtualizadorQuebraPesoEncerramento by calling its execute method, so the actual work
 * lives in that object.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.dao.QuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso.AtualizadorQuebraPesoEncerramento;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class AtualizadorQuebraPesoEncerramentoServiceImpl implements AtualizadorQuebraPesoEncerramentoService {

    @Resource(name = "quebraPesoDAOImpl")
    private QuebraPesoDAO quebraPesoDAO;

    /**
     * A null argument throws NullPointerException, and whatever execute throws reaches the caller
     * unchanged.
     */
    public void apply(AtualizadorQuebraPesoEncerramento atualizadorQuebraPesoEncerramento) {
        atualizadorQuebraPesoEncerramento.execute();
    }

}

/*
 * Runs a phase transition for a production order. It first replaces the order in the DTO with the
 * instance the DAO loads for the same id, then hands the DTO to PassagemFaseService.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dto.PassagemFaseDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class PassagemFaseFacade {

    @Resource
    private DaoManager dao;
    
    @Resource
    private PassagemFaseService passagemFaseService;

    /**
     * @param passagemFaseDTO passagemFaseDTO
     */
    public void execute(PassagemFaseDTO passagemFaseDTO) {
        // Must run before the service so that the service works on the loaded order, not the one
        // sent in.
        inicializaBeansNaSessao(passagemFaseDTO);
        passagemFaseService.execute(passagemFaseDTO);
    }

    /**
     * @param passagemFaseDTO passagemFaseDTO
     */
    private void inicializaBeansNaSessao(PassagemFaseDTO passagemFaseDTO) {
        // Only the id of the incoming order is read; the DTO's order is overwritten with the
        // instance dao.load returns.
        passagemFaseDTO.setOrdemProducao(dao.load(OrdemProducao.class,
                passagemFaseDTO.getOrdemProducao().getIdOrdemProducao()));
    }

}

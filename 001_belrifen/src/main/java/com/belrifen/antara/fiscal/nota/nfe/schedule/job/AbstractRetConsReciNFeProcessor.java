/*
 * Shared base for the return handlers, giving each subclass an injected DaoManager for saving the
 * NotaFiscal.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public abstract class AbstractRetConsReciNFeProcessor implements RetConsReciNFeProcessorInterface {

    @Resource
    protected DaoManager dao;

}

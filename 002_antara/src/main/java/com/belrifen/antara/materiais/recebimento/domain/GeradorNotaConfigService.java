/*
 * Service entry for note configurations. save runs a GeradorNotaConfigValidationStack through the
 * validation handler before handing the bean to the DAO. delete, queryByExample and load go
 * straight to the DAO. Both collaborators are injected through @Resource.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.recebimento.dao.GeradorNotaConfigDAO;
import com.belrifen.antara.materiais.recebimento.validation.GeradorNotaConfigValidationStack;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeradorNotaConfigService {

    @Resource
    private GeradorNotaConfigDAO geradorNotaConfigDAO;

    @Resource
    private AntaraValidationServerHandler antaraValidationServerHandler;

    public void save(GeradorNotaConfig geradorNotaConfig){
        // The DAO save is reached only after handleValidation returns.
        antaraValidationServerHandler.handleValidation(new GeradorNotaConfigValidationStack(geradorNotaConfig));
        geradorNotaConfigDAO.save(geradorNotaConfig);
    }

    /**
     * Unlike save, delete runs no validation.
     */
    public void delete(GeradorNotaConfig geradorNotaConfig){
        geradorNotaConfigDAO.delete(geradorNotaConfig);
    }

    public List<GeradorNotaConfig> queryByExample(GeradorNotaConfig bean){
        return geradorNotaConfigDAO.queryByExample(bean);
    }

    /**
     * Only the argument's id is used. The caller gets whatever the DAO loads for that id, not the
     * argument.
     */
    public GeradorNotaConfig load(GeradorNotaConfig geradorNotaConfig){
        GeradorNotaConfig result = geradorNotaConfigDAO.load(geradorNotaConfig.getIdGeradorNotaConfig());
        return result;
    }

}

/*
 * Opening flavor of the expediente flow. It plugs the opening validator into the shared execute
 * sequence, marks the expediente as normal before persisting it through the DAO, and asks the
 * document processor to generate the expediente's document.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.materiais.comprascouro.dao.ExpedienteDAO;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.services.validator.ValidadorExpediente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

@AntaraService("aberturaExpedienteService")
public class AberturaExpedienteServiceImpl extends AbstractExpedienteService {

    private Logger logger = Logger.getLogger(AberturaExpedienteServiceImpl.class);
    @Resource(name = "validadorAberturaExpedienteImpl")
    protected ValidadorExpediente validadorExpediente;
    @Resource(name = "expedienteDAOImpl")
    protected ExpedienteDAO expedienteDAO;

    protected void saveExpediente(Expediente expediente) {
        logger.info("saveExpediente -> Salvando o expediente e os batchs");
        // The situation is forced to NORMAL here whatever the caller set, so every opened
        // expediente is saved in that state.
        expediente.setDmSituacao(NormalCancelado.NORMAL.getValue());
        expedienteDAO.saveExpediente(expediente);
    }

    @Override
    protected ValidadorExpediente getValidadorExpediente() {
        return validadorExpediente;
    }

    @Override
    protected void processarDocumento(Expediente expediente) {
        // Generation step; the cancellation service calls processarCancelamento at this point
        // instead.
        processadorDocumento.processarGeracao(expediente);
    }
}

/*
 * Cancellation flavor of the expediente flow. It runs the cancellation validator, saves the
 * expediente with situation code "E", and has the document processor cancel its document.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.materiais.comprascouro.dao.ExpedienteDAO;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.services.validator.ValidadorExpediente;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

@AntaraService("cancelamentoExpedienteService")
public class CancelamentoExpedienteServiceImpl extends AbstractExpedienteService {

    private Logger logger = Logger.getLogger(CancelamentoExpedienteServiceImpl.class);
    @Resource(name = "expedienteDAOImpl")
    protected ExpedienteDAO expedienteDAO;
    @Resource(name = "movimentoEstoqueService")
    protected MovimentoEstoqueService movimentoEstoqueService;
    @Resource(name = "validadorCancelamentoExpedienteImpl")
    protected ValidadorExpediente validadorExpediente;

    @Override
    protected void saveExpediente(Expediente expediente) {
        logger.info("saveExpediente -> Salvando o expediente estornado [id=" + expediente.getIdExpediente() + "]");
        // Overwrites whatever situation the expediente carried, so the saved record always has
        // code "E".
        expediente.setDmSituacao("E");
        expedienteDAO.saveExpediente(expediente);
    }

    @Override
    protected ValidadorExpediente getValidadorExpediente() {
        return this.validadorExpediente;
    }

    @Override
    protected void processarDocumento(Expediente expediente) {
        // Counterpart of the opening service, which calls processarGeracao at this point.
        processadorDocumento.processarCancelamento(expediente);
    }
}

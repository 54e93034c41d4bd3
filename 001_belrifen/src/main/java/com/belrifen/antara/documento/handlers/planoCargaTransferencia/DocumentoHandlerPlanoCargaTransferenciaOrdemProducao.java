/*
 * Creates the production order side of a transfer once the base class's SIM gate lets a document
 * through. For a non-empty parameter list, it loads the company's ParametroPlanoCarga, throwing
 * AntaraException when none exists, and validates the transfer. It then may build an OrdemProducao
 * for the item and may build its AberturaOP, in that order, stamping both with the vehicle's
 * usuarioStamp. Both steps depend on the item's current state, so a rerun skips whatever already
 * exists. The transfer is saved and flushed at the end.
 */
package com.belrifen.antara.documento.handlers.planoCargaTransferencia;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferencia;
import com.belrifen.antara.transporte.portaria.bo.ParametroPlanoCargaBO;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.antara.transporte.portaria.service.PlanoCargaServiceAberturaOPTransferenciaBuilder;
import com.belrifen.antara.transporte.portaria.service.PlanoCargaServiceOrdemProducaoTransferenciaBuilder;
import com.belrifen.antara.transporte.portaria.service.PlanoCargaServiceValidator;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.validation.ValidationHelper;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerPlanoCargaTransferenciaOrdemProducao extends AbstractDocumentoHandlerPlanoCargaTransferenciaOrdemProducao {

    @Resource
    protected ParametroPlanoCargaBO parametroPlanoCargaBO;

    @Resource
    protected PlanoCargaServiceValidator planoCargaServiceValidator;

    @Resource
    protected PlanoCargaServiceOrdemProducaoTransferenciaBuilder planoCargaServiceOrdemProducaoTransferenciaBuilder;

    @Resource
    protected PlanoCargaServiceAberturaOPTransferenciaBuilder planoCargaServiceAberturaOPTransferenciaBuilder;

    @Override
    protected void executarOrdemProducao(List<PlanoCargaTransferenciaParameters> parametersList, Documento documento, PlanoCargaItem planoCargaItem) {
        // An empty list skips everything, including the parameter lookup, the validation and the
        // final save.
        if (CollectionsUtil.isNotEmpty(parametersList)) {
            final PlanoCargaTransferencia planoCargaTransferencia = parametersList.get(0).getPlanoCargaItem().getPlanoCargaTransferencia();
            // The lookup and validation run before any generation, so a missing parameter throws
            // before the item is changed.
            final ParametroPlanoCarga parametroPlanoCarga = loadParametroPlanoCarga(planoCargaItem);
            validateTransferencia(planoCargaItem, parametroPlanoCarga);
            final String usuarioStamp = planoCargaItem.getPlanoCargaItemVeiculo().getUsuarioStamp();
            // Order matters here. The first step may set the item's OrdemProducao, and the second
            // step runs only when an order is present, so one call on a bare item can produce
            // both. For example, an item with no order gives true and then true if the builder
            // returns an order. An item with an order but no opening gives false, true. An item
            // with both gives false, false.
            final boolean executouGeracaoOP = generateOrdemProducaoTransferencia(parametersList, planoCargaItem, usuarioStamp, parametroPlanoCarga);
            final boolean executouGeracaoAberturaOP = generateAberturaOPTransferencia(parametersList, planoCargaItem, usuarioStamp, parametroPlanoCarga);
            // The extra flush happens only when something was generated; the save and flush below
            // always run.
            if (executouGeracaoOP || executouGeracaoAberturaOP) {
                dao.flush();
            }
            dao.save(planoCargaTransferencia);
            dao.flush();
        }

    }

    private ParametroPlanoCarga loadParametroPlanoCarga(PlanoCargaItem planoCargaItem) {
        // Parameters are looked up by the company of the item's PlanoCarga.
        final ParametroPlanoCarga parametroPlanoCarga = parametroPlanoCargaBO.get(planoCargaItem.getPlanoCarga().getEmpresa());
        if (parametroPlanoCarga == null) {
            // A null result means the company has no load-plan parameter; the message marks
            // PARAMETRO_PLANO_CARGA as required.
            throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("PARAMETRO_PLANO_CARGA")));
        }
        return parametroPlanoCarga;
    }

    private void validateTransferencia(PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga) {
        planoCargaServiceValidator.validateTransferencia(planoCargaItem, parametroPlanoCarga);
    }

    /**
     * Returns true only when the item had no OrdemProducao and the built one was set on it; an
     * existing order is never replaced.
     */
    @AntaraTransactional
    private boolean generateOrdemProducaoTransferencia(List<PlanoCargaTransferenciaParameters> parametersList,
                                                       PlanoCargaItem planoCargaItem,
                                                       String usuarioStamp,
                                                       ParametroPlanoCarga parametroPlanoCarga) {
        boolean result = false;
        if (planoCargaItem.getOrdemProducao() == null) {
            final OrdemProducao ordemProducao = buildOrdemProducaoTransferencia(parametersList, planoCargaItem, parametroPlanoCarga, usuarioStamp);
            planoCargaItem.setOrdemProducao(ordemProducao);
            result = true;
        }
        return result;

    }

    /**
     * Returns true only when the item already has an OrdemProducao without an AberturaOP.
     * buildAberturaOP returns nothing, and this method sets nothing on the item itself.
     */
    @AntaraTransactional
    private boolean generateAberturaOPTransferencia(List<PlanoCargaTransferenciaParameters> parametersList,
                                                    PlanoCargaItem planoCargaItem,
                                                    String usuarioStamp,
                                                    ParametroPlanoCarga parametroPlanoCarga) {
        boolean result = false;
        if (planoCargaItem.getOrdemProducao() != null && planoCargaItem.getOrdemProducao().getAberturaOP() == null) {
            buildAberturaOrdemProducaoTransferencia(parametersList, planoCargaItem, parametroPlanoCarga, usuarioStamp);
            result = true;
        }
        return result;
    }

    private OrdemProducao buildOrdemProducaoTransferencia(List<PlanoCargaTransferenciaParameters> parametersList,
                                                          PlanoCargaItem planoCargaItem,
                                                          ParametroPlanoCarga parametroPlanoCarga,
                                                          String usuarioStamp) {
        // Passes the full parameter list, the item, the company parameters and the vehicle's
        // usuarioStamp to the builder, and returns the builder's order as is.
        return planoCargaServiceOrdemProducaoTransferenciaBuilder.buildOrdemProducao(parametersList,
                                                                                     planoCargaItem,
                                                                                     parametroPlanoCarga,
                                                                                     usuarioStamp);
    }


    private void buildAberturaOrdemProducaoTransferencia(List<PlanoCargaTransferenciaParameters> parametersList,
                                                         PlanoCargaItem planoCargaItem,
                                                         ParametroPlanoCarga parametroPlanoCarga,
                                                         String usuarioStamp) {
        planoCargaServiceAberturaOPTransferenciaBuilder.buildAberturaOP(parametersList, planoCargaItem, parametroPlanoCarga, usuarioStamp);
    }
}

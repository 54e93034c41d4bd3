package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteDistribuicaoDFeExternalWebService;
import com.belrifen.comunicadorSefaz.integration.ConsultaConhecimentoTransporteDistribuicaoDFeRequest;
import com.belrifen.comunicadorSefaz.integration.ConsultaConhecimentoTransporteDistribuicaoDFeResult;
import com.belrifen.comunicadorSefaz.integration.DownloadConhecimentoTransporteDistribuicaoDFeRequest;
import com.belrifen.comunicadorSefaz.integration.DownloadConhecimentoTransporteDistribuicaoDFeResult;
import com.belrifen.system.AntaraWebServiceClientUtil;
import com.belrifen.system.XMLBusinessFactory;

import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

/**
 * Componente para acessar {@link ConhecimentoTransporteDistribuicaoDFeExternalWebService}.<br>
 * Para evitar chamar diretamente {@link XMLBusinessFactory} (func/calc) utilizamos este
 * provedor e ele NUNCA pode ser chamado em funcao ou em calculo.
 */
@AntaraService
public class ConhecimentoTransporteDistribuicaoDFeWebServiceProvider {

    /**
     * Objeto de negocio para chamar servico externo (web service).<br>
     * Se nao existe servico por qualquer motivo retornamos um servico
     * que lanca excecao que o servico de comunicacao SEFAZ nao esta
     * disponivel ou nao esta instalado.
     *
     * @return
     */
    public ConhecimentoTransporteDistribuicaoDFeExternalWebService getWebService() {
        // Looks up implementations through the bean factory at call time, so the result depends on
        // whether the SEFAZ communication module is deployed.
        Collection<ConhecimentoTransporteDistribuicaoDFeExternalWebService> beans = XMLBusinessFactory.getBeansOfType(ConhecimentoTransporteDistribuicaoDFeExternalWebService.class).values();
        if (beans.size() > 0) {
            // When several beans are registered the first one of the collection is used.
            ConhecimentoTransporteDistribuicaoDFeExternalWebService webService = (ConhecimentoTransporteDistribuicaoDFeExternalWebService) CollectionUtils.get(beans, 0);
            /* seta o tempo que se vai aguardar resposta do webservice SEFAZ */
            AntaraWebServiceClientUtil.setReceiveTimeout(webService, 600000); /* 10 minutos */
            // The receive timeout is set on the shared bean on every call, before it is returned.
            return webService;
        }
        // Never returns null; callers get a stub that fails only when one of its operations is
        // used.
        return NO_WEB_SERVICE;
    }

    /**
     * Servico externo se nao existe qualquer servico que consulta DFe do Emitente
     */
    private static ConhecimentoTransporteDistribuicaoDFeExternalWebService NO_WEB_SERVICE = new ConhecimentoTransporteDistribuicaoDFeExternalWebService() {

        // Both operations throw UnsupportedOperationException, so a missing module surfaces as an
        // error at the point of use.
        @Override
        public ConsultaConhecimentoTransporteDistribuicaoDFeResult consultar(ConsultaConhecimentoTransporteDistribuicaoDFeRequest request) {
            throw new UnsupportedOperationException("Modulo Comunicador Sefaz nao esta instalado.");
        }

        @Override
        public DownloadConhecimentoTransporteDistribuicaoDFeResult downloadXML(DownloadConhecimentoTransporteDistribuicaoDFeRequest request) {
            throw new UnsupportedOperationException("Modulo Comunicador Sefaz nao esta instalado.");
        }
    };
}

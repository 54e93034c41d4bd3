/*
 * Fetches a DANFE PDF for an electronic invoice by mapping the caller's request onto the external
 * PDF manager's request type and returning the PDF bytes it sends back. The web service is found
 * lazily and cached in a field. When no bean of its type is registered, a stub is cached instead,
 * and its getDanfe always throws UnsupportedOperationException, so the failure appears on each
 * DANFE call rather than at lookup.
 */
package com.belrifen.antara.fiscal.nfe;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.dto.NotaFiscalEletronicaDanfeRequest;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.comunicadorSefaz.integration.NotaFiscalEletronicaPDFManagerExternalWebService;
import com.belrifen.comunicadorSefaz.integration.NotaFiscalEletronicaPDFRequest;
import com.belrifen.comunicadorSefaz.integration.NotaFiscalEletronicaPDFResult;
import com.belrifen.system.AntaraWebServiceClientUtil;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

@AntaraService(value = "notaFiscalEletronicaPDFService")
public class NotaFiscalEletronicaPDFServiceImpl implements NotaFiscalEletronicaPDFService {

    /**
     * Null until the first getter call, then reused for the life of this instance.
     */
    private NotaFiscalEletronicaPDFManagerExternalWebService notaFiscalEletronicaPDFManagerExternalWebService;

    @Resource
    private NotaFiscalBO notaFiscalBO;

    @Override
    public byte[] getDANFE(NotaFiscalEletronicaDanfeRequest danfeRequest) throws Exception {
        NotaFiscalEletronicaPDFRequest request = createRequest(danfeRequest);

        NotaFiscalEletronicaPDFManagerExternalWebService webService = getNotaFiscalEletronicaPDFManagerExternalWebService();
        NotaFiscalEletronicaPDFResult result = webService.getDanfe(request);
        // Any non-blank error text wins over the payload: the PDF is returned only when getErro is
        // null, empty or whitespace.
        if (StringUtils.isNotBlank(result.getErro())) {
            throw new AntaraException(result.getErro());
        }
        return result.getPdf();
    }

    private NotaFiscalEletronicaPDFRequest createRequest(NotaFiscalEletronicaDanfeRequest danfeRequest) {
        NotaFiscalEletronicaPDFRequest request = new NotaFiscalEletronicaPDFRequest();
        request.setChaveNFe(danfeRequest.getChaveNFe());
        // The CNPJ/CPF number and the federative unit code both come from the request's company,
        // so a null company, city or unit fails with NullPointerException.
        request.setNrCnpj(danfeRequest.getEmpresa().getNrCnpjCpf());
        request.setDmContingencia(danfeRequest.getDmContingencia());
        request.setCdUnidadeFederativa(danfeRequest.getEmpresa().getCidade().getUnidadeFederativa().getCdUnidadeFederativa());
        // Pattern dd-MM-yyyy gives a two-digit day and month and a four-digit year, so day 5 of
        // month 3 prints as 05-03- followed by the year.
        request.setDtEmissaoNFeAsString(DateTimeFormat.forPattern("dd-MM-yyyy").print(danfeRequest.getDtEmissaoNFe()));
        return request;
    }

    private NotaFiscalEletronicaPDFManagerExternalWebService getNotaFiscalEletronicaPDFManagerExternalWebService() {
        if (notaFiscalEletronicaPDFManagerExternalWebService == null) {
            Collection<NotaFiscalEletronicaPDFManagerExternalWebService> values = XMLBusinessFactory.getBeansOfType(NotaFiscalEletronicaPDFManagerExternalWebService.class).values();
            if (CollectionsUtil.isEmpty(values)) {
                notaFiscalEletronicaPDFManagerExternalWebService = new NotaFiscalEletronicaPDFManagerExternalWebService() {
                    @Override
                    public NotaFiscalEletronicaPDFResult getDanfe(NotaFiscalEletronicaPDFRequest req) {
                        throw new UnsupportedOperationException("Modulo Comunicador Sefaz nao esta instalado.");
                    }
                };
            } else {
                // With several beans registered, only the first in the collection's iteration
                // order is used, and its receive timeout is raised before the getter returns it.
                notaFiscalEletronicaPDFManagerExternalWebService = new ArrayList<>(values).get(0);
                /*
                 * Seta Timeout em 600 segundos (10 minutos).
                 */
                AntaraWebServiceClientUtil.setReceiveTimeout(notaFiscalEletronicaPDFManagerExternalWebService, 600000);
            }
        }

        return notaFiscalEletronicaPDFManagerExternalWebService;
    }

}

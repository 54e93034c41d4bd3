/*
 * Fetches a DACTE PDF from the web service supplied by the injected provider. getDACTE builds the
 * web-service request through createWsRequest and calls getDacte. It then returns the PDF bytes,
 * or raises the service's error text as a BusinessRuntimeException.
 */
package com.belrifen.antara.fiscal.cte;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.fiscal.dto.ConhecimentoTransporteEletronicoDacteRequest;
import com.belrifen.antara.fiscal.service.ConhecimentoTransporteEletronicoPDFWebServiceProvider;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteEletronicoPDFRequest;
import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteEletronicoPDFResult;

import javax.annotation.Resource;

@AntaraService
public class ConhecimentoTransporteEletronicoPDFService {
	
	@Resource
	private ConhecimentoTransporteEletronicoPDFWebServiceProvider conhecimentoTransporteEletronicoPDFWebServiceProvider;
	
    public byte[] getDACTE(ConhecimentoTransporteEletronicoDacteRequest request) throws Exception{
        ConhecimentoTransporteEletronicoPDFRequest wsRequest = createWsRequest(request);
        ConhecimentoTransporteEletronicoPDFResult wsResult;
        
        // The provider is asked for the web service on each call instead of the service being kept
        // in a field.
        wsResult = conhecimentoTransporteEletronicoPDFWebServiceProvider.getWebService().getDacte(wsRequest);
        // A non-null error takes precedence, so no PDF is returned even if one came back with the
        // error.
        if (wsResult.getErro() != null) {
            throw new BusinessRuntimeException(wsResult.getErro());
        }
       
        return wsResult.getPdf();
    }

    private ConhecimentoTransporteEletronicoPDFRequest createWsRequest(ConhecimentoTransporteEletronicoDacteRequest request) {
        Empresa empresa = request.getEmpresa();
		ConhecimentoTransporteEletronicoPDFRequest wsRequest = new ConhecimentoTransporteEletronicoPDFRequest();
		// The state code is read through the company's city, so the Empresa needs a city with a
		// federative unit or this throws a NullPointerException.
		wsRequest.setCdUnidadeFederativa(empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa());
		wsRequest.setNrCnpj(empresa.getNrCnpjCpf());
		wsRequest.setChaveCTe(request.getChaveCTe());
		// Contingency is always false here; callers cannot ask for the contingency form.
		wsRequest.setDmContingencia(false);
		
       return wsRequest;
    }
}

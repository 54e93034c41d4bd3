/*
 * Turns technical-sheet BOMs into calls to the FichaTecnicaService SOAP endpoint. Subclasses build
 * the header and item DTOs and run the create, liberate, inactivate and delete flows. The shared
 * helpers drop unchanged items, validate each BOM and send a list. sendBOMs opens one client,
 * sorts the list, checks each BOM and saves them in turn, stopping at the first failed result.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.integracao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.integration.inbound.fichatecnica.BomDTO;
import com.belrifen.antara.integration.inbound.fichatecnica.BomItemDTO;
import com.belrifen.antara.integration.inbound.fichatecnica.FichaTecnicaService;
import com.belrifen.antara.integration.inbound.fichatecnica.FichaTecnicaService_Service;
import com.belrifen.antara.integration.inbound.fichatecnica.Result;
import com.belrifen.system.SystemProperties;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

/**
 * T is what createResume builds and sendBOM takes; E is a recipe entry that createItemDTO turns
 * into one BomItemDTO.
 */
public abstract class AbstractBOMIntegration<T, E> {
	public abstract T createResume(Object ficha)
			throws BusinessRuleException, AntaraException;
	
	public abstract void liberateBOMToCompany(Object ficha, String initialDate, Empresa empresa)
			throws BusinessRuleException, AntaraException, MalformedURLException;
	
	public abstract void inativeBOMToCompany(Object ficha, Empresa empresa)
			throws BusinessRuleException, AntaraException, MalformedURLException;
	
	public abstract void sendBOM(T bom)
			throws MalformedURLException, BusinessRuleException;
	
	public abstract BomDTO createHeaderDTO(Object ficha);
	
	public abstract BomItemDTO createItemDTO(Object ficha, E recipe);
	
	public abstract void deleteBOM(Object ficha)
			throws MalformedURLException, AntaraException;
	
	public abstract List getItensDeletes(Object ficha);
	
	/**
	 * Keeps, in input order, the items whose action is "C" or "D" or that report isModified; an
	 * empty list gives an empty result.
	 */
	protected static List<BomItemDTO> filter(List<BomItemDTO> itens) {
		List<BomItemDTO> itensFiltrados = new ArrayList<>();
		for (BomItemDTO item : itens) {
			if (("C".equals(item.getAction()) || 
					"D".equals(item.getAction())) ||
					item.isModified()){
				itensFiltrados.add(item);
			}
		}
		return itensFiltrados;
	}
	
	protected boolean canAddItens(Temp bomTemp) {
		boolean can = true;
		if ("D".equals(bomTemp.getAction())) {
			can = false;
		}
		return can;
	}
	
	/**
	 * Returns true or throws, never false. It throws when a BOM changes status either way, is not
	 * a new version and still has items, e.g. inactive to active with two items.
	 */
	protected boolean canSendBOM(BomDTO bomDTO) throws BusinessRuleException {
		boolean can = true;
		if (((bomDTO.isUpdateActiveToInactive()) || (bomDTO.isUpdateInactiveToActive())) &&
				(!bomDTO.isNewVersion() && (bomDTO.getItens() != null && bomDTO.getItens().size() > 0))) {
			throw new BusinessRuleException("Cannot update items during Activation or Inactivation");
		}
		return can;
	}
	
	protected void orderBOMs(List<BomDTO> boms) {
		Collections.sort(boms, new Comparator<BomDTO>() {
	        @Override
			public int compare(BomDTO bom1, BomDTO bom2) {
				// BOMs with action "I" go after all others; Collections.sort is stable, so each
				// group keeps its order. A null action throws here.
				return bom1.getAction().equals("I") && bom2.getAction().equals("I") ? 0 : bom1.getAction().equals("I") ? 1 : bom2.getAction().equals("I") ? -1 : 0;
	        }
	    });
	}
	
	
	/**
	 * Builds a new client on each call for the WSDL on localhost at the integration.port property,
	 * 9090 when unset, with 600000 ms (10 minute) connect and receive timeouts.
	 */
	protected static FichaTecnicaService getBomService() throws MalformedURLException {
		String port = SystemProperties.getProperty("integration.port","9090");
		QName qname = new QName(
				"http://fichatecnica.inbound.integration.antara.belrifen.com/",
				"FichaTecnicaService");
		URL service = new URL(
				"http://localhost:" + port + "/services/fichaTecnica?wsdl");
		Service s = new FichaTecnicaService_Service(service, qname);
		FichaTecnicaService fichaTecnicaService = s
				.getPort(FichaTecnicaService.class);
		Client client = ClientProxy.getClient(fichaTecnicaService);
		HTTPClientPolicy policy = new HTTPClientPolicy();
		policy.setConnectionTimeout(600000);
		policy.setReceiveTimeout(600000);
		policy.setAllowChunking(true);
		((HTTPConduit) client.getConduit()).setClient(policy);
		return fichaTecnicaService;
	}
	
	protected void sendBOMs(List<BomDTO> boms) throws BusinessRuleException, MalformedURLException {
		FichaTecnicaService bomService =  getBomService();
		orderBOMs(boms);
		for (BomDTO bomDTO : boms) {
			if (canSendBOM(bomDTO)) {
				Result result = bomService.save(bomDTO);
				// After saving an "I" BOM the thread waits one second before the next save; an
				// interrupt just prints the trace.
				if ("I".equals(bomDTO.getAction())) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					 
				}
				// Earlier saves stay in place when a later result fails.
				if (!result.isSucceeded()) {
					throw new BusinessRuleException(result.getErrorMessage(), true);
				}
			}
		}
	}

}

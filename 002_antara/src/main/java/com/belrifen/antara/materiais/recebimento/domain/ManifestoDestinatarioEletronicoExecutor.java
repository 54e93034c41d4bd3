/*
 * Talks to the SEFAZ web service for received invoices and applies its answers to stored
 * manifests. One path downloads the invoice XML for a single manifest and wraps the status code,
 * reason and XML for the caller. The other path takes an event command and validates it. It then
 * loads the targeted manifests keyed by access key and sends one request covering all the keys.
 * For each key in the answer it records an event on the manifest, moves successful ones to the
 * situation named by the event type, and saves every loaded manifest.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoEventoManifestoDestinatarioEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.service.ManifestoDestinatarioWebServiceProvider;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.comunicadorSefaz.integration.DownloadNotaFiscalRequest;
import com.belrifen.comunicadorSefaz.integration.DownloadNotaFiscalResult;
import com.belrifen.comunicadorSefaz.integration.EventoManifestoDestinatarioRequest;
import com.belrifen.comunicadorSefaz.integration.EventoManifestoDestinatarioResult;
import com.belrifen.comunicadorSefaz.integration.EventoManifestoDestinatarioResultItem;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.annotation.Resource;

@AntaraService
public class ManifestoDestinatarioEletronicoExecutor {

	@Resource
	private ManifestoDestinatarioWebServiceProvider manifestoDestinatarioWebServiceProvider;

	@Resource
	private DaoManager dao;

	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;

	@Resource
	private ManifestoDestinatarioEletronicoService manifestoDestinatarioEletronicoService;

	/**
	 * The manifest's empresa must have its city and federative unit reachable, because the CNPJ
	 * and unit code come from there. The result keeps only cStat, motivo and the XML.
	 */
	protected DownloadNotaFiscalAntara executarDownloadXMLNotaFiscal(ManifestoDestinatarioEletronico manifesto) {
		Empresa empresa = manifesto.getEmpresa();
		DownloadNotaFiscalRequest request = new DownloadNotaFiscalRequest();
		request.setChaveNFe(manifesto.getChaveNFe());
		request.setCnpj(empresa.getNrCnpjCpf().toString());
		request.setCdUnidadeFederativa(empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa());
		DownloadNotaFiscalResult result = manifestoDestinatarioWebServiceProvider.getWebService().downloadNotaFiscal(request);

		DownloadNotaFiscalAntara downloadNotaFiscalAntara = new DownloadNotaFiscalAntara();
		downloadNotaFiscalAntara.setcStat(result.getcStat());
		downloadNotaFiscalAntara.setMotivo(result.getMotivo());
		downloadNotaFiscalAntara.setXmlNfe(result.getXmlNotaFiscal());

		return downloadNotaFiscalAntara;
	}

	@AntaraTransactional
	protected ManifestoDestinatarioEletronicoResult executarEvento(EventoManifestoDestinatarioEletronicoCommand command) {
		// Validation comes first, ahead of any load or remote call.
		antaraValidationServerHandler.handleValidation(new EventoManifestoDestinatarioEletronicoCommandValidation(command));

		Map<String, ManifestoDestinatarioEletronico> manifestoPorChave = new HashMap<String, ManifestoDestinatarioEletronico>();

		// Assumindo que um mesmo comando de evento sempre atinge a mesma empresa.
		for (Integer idManifesto : command.getIdsManifestos()) {
			ManifestoDestinatarioEletronico manifesto = dao.load(ManifestoDestinatarioEletronico.class, idManifesto);
			// Keyed by access key because the service answers per key. If two ids share a key, the
			// later manifest replaces the earlier one, and only the later one is sent and saved.
			manifestoPorChave.put(manifesto.getChaveNFe(), manifesto);
		}

		EventoManifestoDestinatarioRequest wsRequest = createEventoRequest(command, manifestoPorChave);

		EventoManifestoDestinatarioResult wsResult = manifestoDestinatarioWebServiceProvider.getWebService().executarEvento(wsRequest);

		ManifestoDestinatarioEletronicoResult result = atualizarManifestos(command, manifestoPorChave, wsResult);

		return result;
	}

	private EventoManifestoDestinatarioRequest createEventoRequest(
			EventoManifestoDestinatarioEletronicoCommand command,
			Map<String, ManifestoDestinatarioEletronico> manifestoPorChave) {

		Empresa empresa = dao.load(Empresa.class, command.getCdEmpresa());

		EventoManifestoDestinatarioRequest request = new EventoManifestoDestinatarioRequest();
		request.setNrCnpj(empresa.getNrCnpjCpf());
		request.setDmTipoEvento(command.getDmTipoEvento().getValue());
		request.setJustificativa(command.getJustificativa());

		// The event time is the current time in the company's own zone. An unrecognised zone id
		// makes TimeZone fall back to GMT.
		TimeZone timeZone = TimeZone.getTimeZone(empresa.getTimeZone());
		Calendar calendar = Calendar.getInstance(timeZone);
		request.setDtHrEventoAsString(calendar);

		// The keys come from a HashMap, so their order in the request is not fixed.
		request.setChavesNFe(new ArrayList<String>(manifestoPorChave.keySet()));

		return request;
	}

	private ManifestoDestinatarioEletronicoResult atualizarManifestos(
			EventoManifestoDestinatarioEletronicoCommand command,
			Map<String, ManifestoDestinatarioEletronico> manifestoPorChave,
			EventoManifestoDestinatarioResult wsResult) {
		Map<String, EventoManifestoDestinatarioResultItem> resultadoPorChave = wsResult.getResultadoPorChave();


		ManifestoDestinatarioEletronicoResult result = new ManifestoDestinatarioEletronicoResult(wsResult.getErrorMessage());

		// Only keys present in the service's answer get an event. Each key is looked up in the map
		// built from the loaded manifests.
		for (String chaveNfe : resultadoPorChave.keySet()) {
			EventoManifestoDestinatarioResultItem item = resultadoPorChave.get(chaveNfe);

			EventoManifestoDestinatarioEletronico evento = new EventoManifestoDestinatarioEletronico();
			evento.setDescricaoResultado(item.getDescricao());
			evento.setDmSucesso(item.getResultado() ? SimNao.SIM : SimNao.NAO);
			evento.setDmTipoEvento(TipoEventoManifestoDestinatarioEnum.value(item.getDmTipoEvento()));

			ManifestoDestinatarioEletronico manifesto = manifestoPorChave.get(chaveNfe);
			manifesto.add(evento);

			// A failed event is still attached and returned, but dmSituacao stays as it was. For
			// example, a success item for key K sets K's manifest to the situation of the
			// command's event type.
			if (evento.isSucesso()) {
				manifesto.setDmSituacao(command.getDmTipoEvento().getDmSituacao());
			}

			result.add(chaveNfe, evento);
		}

		// Every loaded manifest is saved, including ones the answer did not mention.
		for (ManifestoDestinatarioEletronico manifesto : manifestoPorChave.values()) {
			manifestoDestinatarioEletronicoService.save(manifesto);
		}

		return result;
	}

}

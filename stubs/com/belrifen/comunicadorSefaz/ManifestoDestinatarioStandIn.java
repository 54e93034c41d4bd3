package com.belrifen.comunicadorSefaz;

import com.belrifen.comunicadorSefaz.integration.ConsultaNotaFiscalRequest;
import com.belrifen.comunicadorSefaz.integration.ConsultaNotaFiscalResult;
import com.belrifen.comunicadorSefaz.integration.ConsultaNotaFiscalResultItem;
import com.belrifen.comunicadorSefaz.integration.DownloadNotaFiscalRequest;
import com.belrifen.comunicadorSefaz.integration.DownloadNotaFiscalResult;
import com.belrifen.comunicadorSefaz.integration.EventoManifestoDestinatarioRequest;
import com.belrifen.comunicadorSefaz.integration.EventoManifestoDestinatarioResult;
import com.belrifen.comunicadorSefaz.integration.EventoManifestoDestinatarioResultItem;
import com.belrifen.comunicadorSefaz.integration.ManifestoDestinatarioExternalWebService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Element;

/*
 * Stand-in for the SEFAZ recipient's manifest: the listing of the NF-e addressed to a CNPJ, the
 * events on NF-e access keys (kept in memory per key and recipient CNPJ) and the download of an
 * NF-e, which SEFAZ gives only to a recipient who has manifested; the NF-e come from the
 * communicator's folder (see DocumentosFiscais).
 */
public class ManifestoDestinatarioStandIn implements ManifestoDestinatarioExternalWebService {

	private static final String CONFIRMACAO = "210200";
	private static final String CIENCIA = "210210";
	private static final String OPERACAO_NAO_REALIZADA = "210240";
	private static final List<String> EVENTOS = Arrays.asList(CONFIRMACAO, CIENCIA, "210220", OPERACAO_NAO_REALIZADA);

	/**
	 * Registered events exist only in this in-memory map and are lost when this object is
	 * discarded, unlike SEFAZ, which keeps registered events; after that, a download that
	 * succeeded before gets 633 until a ciência or confirmação event is sent again for the same
	 * key and CNPJ.
	 */
	private final Map<String, List<String>> eventosPorChave = new HashMap<>();

	/** The NF-e of the folder addressed to the CNPJ whose NSU is after the last one read, in NSU order. */
	@Override
	public ConsultaNotaFiscalResult consultar(ConsultaNotaFiscalRequest request) {
		ConsultaNotaFiscalResult result = new ConsultaNotaFiscalResult();
		String cnpj = DocumentosFiscais.digitos(request.getCnpj(), 14);
		long ultimoNsu = request.getUltimoNsu() == null ? 0L : request.getUltimoNsu();
		result.setUltimoNsu(ultimoNsu);
		if (!DocumentosFiscais.cnpjValido(cnpj)) {
			result.setcStat("489");
			result.setMotivo("Rejeicao: CNPJ informado invalido");
			return result;
		}
		try {
			Set<String> canceladas = DocumentosFiscais.chavesCanceladas();
			List<Map.Entry<Element, Long>> documentos = new ArrayList<>(DocumentosFiscais.elementos("infNFe").entrySet());
			documentos.sort(Map.Entry.comparingByValue());
			for (Map.Entry<Element, Long> documento : documentos) {
				Element nfe = documento.getKey();
				if (documento.getValue() <= ultimoNsu || !cnpj.equals(DocumentosFiscais.texto(DocumentosFiscais.elemento(nfe, "dest"), "CNPJ"))) {
					continue;
				}
				Element emitente = DocumentosFiscais.elemento(nfe, "emit");
				String emissao = DocumentosFiscais.texto(nfe, "dhEmi") + DocumentosFiscais.texto(nfe, "dEmi");
				ConsultaNotaFiscalResultItem item = new ConsultaNotaFiscalResultItem();
				item.setNsu(documento.getValue());
				item.setChaveNFe(StringUtils.removeStart(nfe.getAttribute("Id"), "NFe"));
				item.setCnpjEmitente(DocumentosFiscais.texto(emitente, "CNPJ") + DocumentosFiscais.texto(emitente, "CPF"));
				item.setNmEmitente(DocumentosFiscais.texto(emitente, "xNome"));
				item.setDtEmissao(StringUtils.left(emissao, 10));
				item.setVlNota(DocumentosFiscais.texto(nfe, "vNF"));
				item.setDmSituacao(DocumentosFiscais.situacao(nfe, item.getChaveNFe(), canceladas));
				result.getNotas().add(item);
				result.setUltimoNsu(documento.getValue());
			}
			result.setcStat(result.getNotas().isEmpty() ? "137" : "138");
			result.setMotivo(result.getNotas().isEmpty() ? "Nenhum documento localizado" : "Documento localizado");
		} catch (Exception e) {
			result.setcStat("999");
			result.setMotivo("Rejeicao: Erro nao catalogado (" + e.getMessage() + ")");
		}
		return result;
	}

	@Override
	public synchronized EventoManifestoDestinatarioResult executarEvento(EventoManifestoDestinatarioRequest request) {
		EventoManifestoDestinatarioResult result = new EventoManifestoDestinatarioResult();
		String cnpj = DocumentosFiscais.digitos(request.getNrCnpj(), 14);
		if (!DocumentosFiscais.cnpjValido(cnpj)) {
			result.setErrorMessage("Rejeicao: CNPJ do autor do evento invalido");
		} else if (!EVENTOS.contains(request.getDmTipoEvento())) {
			result.setErrorMessage("Rejeicao: Tipo do evento invalido: " + request.getDmTipoEvento());
		} else if (StringUtils.isBlank(request.getDtHrEvento())) {
			result.setErrorMessage("Rejeicao: Data do evento nao informada");
		} else {
			for (String chave : request.getChavesNFe()) {
				result.getResultadoPorChave().put(chave, registrar(request, cnpj, chave));
			}
		}
		return result;
	}

	private EventoManifestoDestinatarioResultItem registrar(EventoManifestoDestinatarioRequest request, String cnpj, String chave) {
		EventoManifestoDestinatarioResultItem item = new EventoManifestoDestinatarioResultItem();
		item.setDmTipoEvento(request.getDmTipoEvento());
		List<String> eventos = eventosPorChave.computeIfAbsent(chave + "/" + cnpj, k -> new ArrayList<>());
		int justificativa = StringUtils.length(StringUtils.trim(request.getJustificativa()));
		if (!DocumentosFiscais.chaveValida(chave)) {
			item.setDescricao("236 - Rejeicao: Chave de Acesso invalida");
		} else if (OPERACAO_NAO_REALIZADA.equals(request.getDmTipoEvento()) && (justificativa < 15 || justificativa > 255)) {
			item.setDescricao("Rejeicao: Justificativa deve ter de 15 a 255 caracteres");
		} else if (eventos.contains(request.getDmTipoEvento())) {
			item.setDescricao("573 - Rejeicao: Duplicidade de evento");
		} else {
			eventos.add(request.getDmTipoEvento());
			item.setResultado(true);
			item.setDescricao("135 - Evento registrado e vinculado a NF-e");
		}
		return item;
	}

	@Override
	public synchronized DownloadNotaFiscalResult downloadNotaFiscal(DownloadNotaFiscalRequest request) {
		DownloadNotaFiscalResult result = new DownloadNotaFiscalResult();
		List<String> eventos = eventosPorChave.get(request.getChaveNFe() + "/" + DocumentosFiscais.digitos(request.getCnpj(), 14));
		try {
			String xml = DocumentosFiscais.chaveValida(request.getChaveNFe()) ? DocumentosFiscais.xml("NFe", request.getChaveNFe()) : null;
			if (!DocumentosFiscais.chaveValida(request.getChaveNFe())) {
				resposta(result, "236", "Rejeicao: Chave de Acesso invalida");
			} else if (eventos == null || !eventos.contains(CIENCIA) && !eventos.contains(CONFIRMACAO)) {
				resposta(result, "633", "Rejeicao: NF-e indisponivel para download devido a ausencia de Manifestacao do Destinatario");
			} else if (xml == null) {
				resposta(result, "217", "Rejeicao: NF-e nao consta na base de dados da SEFAZ");
			} else {
				resposta(result, "140", "Download disponibilizado");
				result.setXmlNotaFiscal(xml);
			}
		} catch (Exception e) {
			resposta(result, "999", "Rejeicao: Erro nao catalogado (" + e.getMessage() + ")");
		}
		return result;
	}

	private static void resposta(DownloadNotaFiscalResult result, String cStat, String motivo) {
		result.setcStat(cStat);
		result.setMotivo(motivo);
	}
}

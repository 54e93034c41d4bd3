package com.belrifen.comunicadorSefaz;

import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteDistribuicaoDFeExternalWebService;
import com.belrifen.comunicadorSefaz.integration.ConsultaConhecimentoTransporteDistribuicaoDFeRequest;
import com.belrifen.comunicadorSefaz.integration.ConsultaConhecimentoTransporteDistribuicaoDFeResult;
import com.belrifen.comunicadorSefaz.integration.ConsultaConhecimentoTransporteDistribuicaoDFeResultItem;
import com.belrifen.comunicadorSefaz.integration.DownloadConhecimentoTransporteDistribuicaoDFeRequest;
import com.belrifen.comunicadorSefaz.integration.DownloadConhecimentoTransporteDistribuicaoDFeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Element;

/*
 * Stand-in for the SEFAZ distribution of CT-e to the parties: lists the CT-e of the communicator's
 * folder (see DocumentosFiscais) in which a CNPJ is sender, recipient, dispatcher, receiver or
 * payer, and gives a CT-e's XML by its access key.
 */
public class ConhecimentoTransporteDistribuicaoDFeStandIn implements ConhecimentoTransporteDistribuicaoDFeExternalWebService {

	private static final String[] PARTES = { "rem", "dest", "exped", "receb", "toma4" };

	/** The CT-e of the CNPJ whose NSU is after the last one read, in NSU order. */
	@Override
	public ConsultaConhecimentoTransporteDistribuicaoDFeResult consultar(ConsultaConhecimentoTransporteDistribuicaoDFeRequest request) {
		ConsultaConhecimentoTransporteDistribuicaoDFeResult result = new ConsultaConhecimentoTransporteDistribuicaoDFeResult();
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
			List<Map.Entry<Element, Long>> documentos = new ArrayList<>(DocumentosFiscais.elementos("infCte").entrySet());
			documentos.sort(Map.Entry.comparingByValue());
			// Every matching CT-e after ultimoNsu comes back in one answer, whereas the SEFAZ
			// distribution gives at most 50 documents per call and the client pages on by NSU.
			for (Map.Entry<Element, Long> documento : documentos) {
				Element cte = documento.getKey();
				if (documento.getValue() <= ultimoNsu || !participa(cte, cnpj)) {
					continue;
				}
				Element emitente = DocumentosFiscais.elemento(cte, "emit");
				Element remetente = DocumentosFiscais.elemento(cte, "rem");
				ConsultaConhecimentoTransporteDistribuicaoDFeResultItem item = new ConsultaConhecimentoTransporteDistribuicaoDFeResultItem();
				item.setNsu(documento.getValue());
				item.setChaveCTe(StringUtils.removeStart(cte.getAttribute("Id"), "CTe"));
				item.setDtEmissao(StringUtils.left(DocumentosFiscais.texto(cte, "dhEmi"), 10));
				item.setVlConhecimento(DocumentosFiscais.texto(cte, "vTPrest"));
				item.setCnpjEmitente(DocumentosFiscais.texto(emitente, "CNPJ"));
				item.setNmEmitente(DocumentosFiscais.texto(emitente, "xNome"));
				item.setCnpjRemetente(DocumentosFiscais.texto(remetente, "CNPJ") + DocumentosFiscais.texto(remetente, "CPF"));
				item.setNmRemetente(DocumentosFiscais.texto(remetente, "xNome"));
				item.setStatusCTe(DocumentosFiscais.situacao(cte, item.getChaveCTe(), canceladas));
				result.getConhecimentos().add(item);
				result.setUltimoNsu(documento.getValue());
			}
			result.setcStat(result.getConhecimentos().isEmpty() ? "137" : "138");
			result.setMotivo(result.getConhecimentos().isEmpty() ? "Nenhum documento localizado" : "Documento localizado");
		} catch (Exception e) {
			result.setcStat("999");
			result.setMotivo("Rejeicao: Erro nao catalogado (" + e.getMessage() + ")");
		}
		return result;
	}

	private static boolean participa(Element cte, String cnpj) {
		for (String parte : PARTES) {
			if (cnpj.equals(DocumentosFiscais.texto(DocumentosFiscais.elemento(cte, parte), "CNPJ"))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public DownloadConhecimentoTransporteDistribuicaoDFeResult downloadXML(DownloadConhecimentoTransporteDistribuicaoDFeRequest request) {
		DownloadConhecimentoTransporteDistribuicaoDFeResult result = new DownloadConhecimentoTransporteDistribuicaoDFeResult();
		try {
			String xml = DocumentosFiscais.chaveValida(request.getChaveCTe()) ? DocumentosFiscais.xml("CTe", request.getChaveCTe()) : null;
			if (!DocumentosFiscais.chaveValida(request.getChaveCTe())) {
				resposta(result, "236", "Rejeicao: Chave de Acesso invalida");
			} else if (xml == null) {
				resposta(result, "217", "Rejeicao: CT-e nao consta na base de dados da SEFAZ");
			} else {
				resposta(result, "138", "Documento localizado");
				result.setXmlCTe(xml);
			}
		} catch (Exception e) {
			resposta(result, "999", "Rejeicao: Erro nao catalogado (" + e.getMessage() + ")");
		}
		return result;
	}

	private static void resposta(DownloadConhecimentoTransporteDistribuicaoDFeResult result, String cStat, String motivo) {
		result.setcStat(cStat);
		result.setMotivo(motivo);
	}
}

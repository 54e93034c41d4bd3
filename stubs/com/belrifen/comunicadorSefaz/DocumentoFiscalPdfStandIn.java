package com.belrifen.comunicadorSefaz;

import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteEletronicoPDFManagerExternalWebService;
import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteEletronicoPDFRequest;
import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteEletronicoPDFResult;
import com.belrifen.comunicadorSefaz.integration.NotaFiscalEletronicaPDFManagerExternalWebService;
import com.belrifen.comunicadorSefaz.integration.NotaFiscalEletronicaPDFRequest;
import com.belrifen.comunicadorSefaz.integration.NotaFiscalEletronicaPDFResult;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * Stand-in for the communicator's DANFE and DACTE: a plain PDF (not the official layout) of the
 * NF-e / CT-e XML found by its access key in the communicator's folder (see DocumentosFiscais),
 * for the company that issued or receives the document.
 */
public class DocumentoFiscalPdfStandIn implements NotaFiscalEletronicaPDFManagerExternalWebService,
		ConhecimentoTransporteEletronicoPDFManagerExternalWebService {

	@Override
	public NotaFiscalEletronicaPDFResult getDanfe(NotaFiscalEletronicaPDFRequest request) {
		NotaFiscalEletronicaPDFResult result = new NotaFiscalEletronicaPDFResult();
		try {
			result.setPdf(pdf("DANFE - Documento Auxiliar da Nota Fiscal Eletronica", "NFe", "infNFe", request.getChaveNFe(),
					request.getNrCnpj(), Boolean.TRUE.equals(request.getDmContingencia()),
					"ide", "emit", "dest", "prod", "ICMSTot", "transp", "infAdic"));
		} catch (Exception e) {
			result.setErro(e.getMessage());
		}
		return result;
	}

	@Override
	public ConhecimentoTransporteEletronicoPDFResult getDacte(ConhecimentoTransporteEletronicoPDFRequest request) {
		ConhecimentoTransporteEletronicoPDFResult result = new ConhecimentoTransporteEletronicoPDFResult();
		try {
			result.setPdf(pdf("DACTE - Documento Auxiliar do Conhecimento de Transporte Eletronico", "CTe", "infCte", request.getChaveCTe(),
					request.getNrCnpj(), Boolean.TRUE.equals(request.getDmContingencia()),
					"ide", "emit", "rem", "exped", "receb", "dest", "vPrest", "infCarga", "compl"));
		} catch (Exception e) {
			result.setErro(e.getMessage());
		}
		return result;
	}

	/** The PDF lists the key, then each group of the document (each occurrence) with its fields and values. */
	private byte[] pdf(String titulo, String prefixo, String tag, String chave, String cnpj, boolean contingencia, String... grupos) throws Exception {
		if (!DocumentosFiscais.chaveValida(chave)) {
			throw new IllegalArgumentException("Chave de acesso invalida: " + chave);
		}
		String xml = DocumentosFiscais.xml(prefixo, chave);
		Element documento = xml == null ? null : DocumentosFiscais.infDocumento(xml, tag, prefixo + chave);
		if (documento == null) {
			throw new IllegalArgumentException(prefixo + " " + chave + " nao encontrado(a)");
		}
		if (!pertence(documento, DocumentosFiscais.digitos(cnpj, 14))) {
			throw new IllegalArgumentException(prefixo + " " + chave + " nao pertence ao CNPJ " + cnpj);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document pdf = new Document(PageSize.A4);
		PdfWriter.getInstance(pdf, out);
		pdf.open();
		Font negrito = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		Font normal = FontFactory.getFont(FontFactory.HELVETICA, 8);
		pdf.add(new Paragraph(titulo, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 13)));
		pdf.add(new Paragraph("Chave de acesso: " + chave, negrito));
		if (contingencia) {
			pdf.add(new Paragraph("Emitido(a) em contingencia", negrito));
		}
		for (String grupo : grupos) {
			NodeList nodes = documento.getElementsByTagNameNS("*", grupo);
			for (int i = 0; i < nodes.getLength(); i++) {
				pdf.add(new Paragraph(grupo, negrito));
				PdfPTable campos = new PdfPTable(new float[] {1, 3});
				campos.setWidthPercentage(100);
				campos(campos, (Element) nodes.item(i), "", normal);
				pdf.add(campos);
			}
		}
		pdf.close();
		return out.toByteArray();
	}

	/** Whether the company (CNPJ or CPF) is the issuer, the recipient or (CT-e) the sender of the document. */
	private static boolean pertence(Element documento, String cnpj) {
		for (String parte : new String[] {"emit", "dest", "rem"}) {
			NodeList nodes = documento.getElementsByTagNameNS("*", parte);
			if (nodes.getLength() > 0) {
				String documentoParte = DocumentosFiscais.texto((Element) nodes.item(0), "CNPJ");
				documentoParte = documentoParte.isEmpty() ? DocumentosFiscais.texto((Element) nodes.item(0), "CPF") : documentoParte;
				if (cnpj.equals(DocumentosFiscais.digitos(documentoParte, 14))) {
					return true;
				}
			}
		}
		return false;
	}

	private static void campos(PdfPTable campos, Element element, String caminho, Font fonte) {
		for (Node filho = element.getFirstChild(); filho != null; filho = filho.getNextSibling()) {
			if (filho instanceof Element) {
				Element campo = (Element) filho;
				boolean folha = campo.getElementsByTagNameNS("*", "*").getLength() == 0;
				if (folha) {
					campos.addCell(new Paragraph(caminho + campo.getLocalName(), fonte));
					campos.addCell(new Paragraph(campo.getTextContent().trim(), fonte));
				} else {
					campos(campos, campo, caminho + campo.getLocalName() + "/", fonte);
				}
			}
		}
	}
}

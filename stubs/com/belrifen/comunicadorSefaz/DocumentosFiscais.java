package com.belrifen.comunicadorSefaz;

import com.belrifen.system.SystemProperties;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/*
 * Stand-in for what the SEFAZ communicator knows of the fiscal documents: the folder in the
 * setting comunicadorSefaz.dir (antara.properties; default <user home>/comunicadorSefaz) on this
 * machine holds the taxpayer registry (cadastro.csv) and the documents' XML files (any *.xml
 * below it), found by their access key or listed with their situation; plus the check digits of
 * keys, CNPJ and CPF.
 */
final class DocumentosFiscais {

	private DocumentosFiscais() {
	}

	static File pasta() {
		return new File(SystemProperties.getProperty("comunicadorSefaz.dir", System.getProperty("user.home") + File.separator + "comunicadorSefaz"));
	}

	/** The XML text of the document whose infNFe/infCte Id is prefixo + chave ("NFe", "CTe"), or null. */
	static String xml(String prefixo, String chave) throws IOException {
		String id = "Id=\"" + prefixo + chave + "\"";
		for (Path arquivo : arquivos()) {
			String xml = new String(Files.readAllBytes(arquivo), StandardCharsets.UTF_8);
			if (xml.contains(id)) {
				return xml;
			}
		}
		return null;
	}

	/** The XML files of the folder (none when it doesn't exist). */
	private static List<Path> arquivos() throws IOException {
		File pasta = pasta();
		if (!pasta.isDirectory()) {
			return new ArrayList<>();
		}
		try (Stream<Path> walk = Files.walk(pasta.toPath())) {
			return walk.filter(p -> p.toString().toLowerCase().endsWith(".xml")).sorted().collect(Collectors.toList());
		}
	}

	/**
	 * Every element of that name (infNFe, infCte, infEvento) in the folder's XML files, each with
	 * the time its file last changed: the order in which SEFAZ got the documents, given as their NSU.
	 */
	static Map<Element, Long> elementos(String tag) throws Exception {
		Map<Element, Long> elementos = new LinkedHashMap<>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		for (Path arquivo : arquivos()) {
			NodeList nodes;
			try {
				nodes = factory.newDocumentBuilder().parse(arquivo.toFile()).getElementsByTagNameNS("*", tag);
			} catch (SAXException e) {
				continue; // not a well-formed XML document
			}
			for (int i = 0; i < nodes.getLength(); i++) {
				// The NSU given here is the file's last-change time in milliseconds, so all
				// documents in one file share it and it changes when the file is touched, unlike
				// SEFAZ, which gives each document its own sequence number.
				elementos.put((Element) nodes.item(i), Files.getLastModifiedTime(arquivo).toMillis());
			}
		}
		return elementos;
	}

	/** The access keys (chNFe, chCTe) with a cancellation event (110111) in the folder. */
	static Set<String> chavesCanceladas() throws Exception {
		Set<String> chaves = new HashSet<>();
		for (Element evento : elementos("infEvento").keySet()) {
			if ("110111".equals(texto(evento, "tpEvento"))) {
				chaves.add(texto(evento, "chNFe") + texto(evento, "chCTe"));
			}
		}
		return chaves;
	}

	/**
	 * Situation of the document with that key (infNFe/infCte, its Id being prefixo + chave): 3
	 * cancelled, 2 denied by its authorization protocol in the same file, else 1 authorized.
	 */
	static String situacao(Element documento, String chave, Set<String> canceladas) {
		if (canceladas.contains(chave)) {
			return "3";
		}
		NodeList protocolos = documento.getOwnerDocument().getElementsByTagNameNS("*", "infProt");
		for (int i = 0; i < protocolos.getLength(); i++) {
			Element protocolo = (Element) protocolos.item(i);
			if ((texto(protocolo, "chNFe") + texto(protocolo, "chCTe")).equals(chave)
					&& Arrays.asList("110", "301", "302", "303", "205").contains(texto(protocolo, "cStat"))) {
				return "2";
			}
		}
		return "1";
	}

	/** The first element of that name below the given one, or null. */
	static Element elemento(Element element, String tag) {
		NodeList nodes = element.getElementsByTagNameNS("*", tag);
		return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
	}

	/** The element infNFe/infCte with that Id in the XML text. */
	static Element infDocumento(String xml, String tag, String id) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		NodeList nodes = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
				.getElementsByTagNameNS("*", tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			if (id.equals(element.getAttribute("Id"))) {
				return element;
			}
		}
		return null;
	}

	/** Text of the first element of that name below the given one, or "". */
	static String texto(Element element, String tag) {
		if (element == null) {
			return "";
		}
		NodeList nodes = element.getElementsByTagNameNS("*", tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	static String digitos(String valor, int tamanho) {
		return StringUtils.leftPad(StringUtils.defaultString(valor).replaceAll("\\D", ""), tamanho, '0');
	}

	/** An access key of 44 digits whose last digit checks the first 43 (modulo 11). */
	static boolean chaveValida(String chave) {
		return chave != null && chave.matches("\\d{44}") && confere(chave, 1, 9);
	}

	static boolean cnpjValido(String cnpj) {
		return cnpj.matches("\\d{14}") && !cnpj.matches("(\\d)\\1*") && confere(cnpj, 2, 9);
	}

	static boolean cpfValido(String cpf) {
		return cpf.matches("\\d{11}") && !cpf.matches("(\\d)\\1*") && confere(cpf, 2, 11);
	}

	/** Whether the last dvs digits are the modulo-11 check digits of the ones before (weights 2..pesoMaximo from the right). */
	private static boolean confere(String numero, int dvs, int pesoMaximo) {
		for (int fim = numero.length() - dvs; fim < numero.length(); fim++) {
			int soma = 0;
			int peso = 2;
			for (int i = fim - 1; i >= 0; i--) {
				soma += (numero.charAt(i) - '0') * peso;
				peso = peso == pesoMaximo ? 2 : peso + 1;
			}
			int resto = soma % 11;
			if (numero.charAt(fim) - '0' != (resto < 2 ? 0 : 11 - resto)) {
				return false;
			}
		}
		return true;
	}
}

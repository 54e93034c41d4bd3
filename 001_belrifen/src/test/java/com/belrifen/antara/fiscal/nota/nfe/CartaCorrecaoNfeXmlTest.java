/*
 * Builds a correction letter entirely in memory, with no database: id 42, one event with a fixed
 * date, and the SEFAZ authenticator with layout and event versions. It turns the letter into XML
 * with CartaCorrecaoNfeXml.toXML and parses the result with the JDK DOM parser, which throws on
 * malformed XML, so the parse itself is the well-formedness check. The assertion then reads the
 * lot id.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.TipoAmbiente;
import com.belrifen.antara.geral.domain.Empresa;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The correction letter XML sent through the SEFAZ authenticator is one well-formed envEvento holding its lot id.
 */
public class CartaCorrecaoNfeXmlTest {

	@Test
	public void sefazBemFormado() throws Exception {
		Empresa empresa = new Empresa();
		empresa.setTimeZone("America/Sao_Paulo");
		CartaCorrecaoNfe carta = new CartaCorrecaoNfe();
		// The letter id becomes the lot id in the XML.
		carta.setIdCartaCorrecao(42);
		carta.setEmpresa(empresa);
		CartaCorrecaoNfeEventoEnvio evento = new CartaCorrecaoNfeEventoEnvio();
		evento.setCdEvento(110110);
		evento.setNrChaveNfe("43240300000000000000550010000000011000000010");
		evento.setSqEvento(1);
		evento.setCdOrgao(43);
		evento.setDmTipoAmbiente(TipoAmbiente.HOMOLOGACAO);
		evento.setNrCpfCnpj("00000000000000");
		// A fixed date keeps the generated XML independent of the day the test runs.
		evento.setDtEvento(new LocalDate(2024, 3, 1));
		evento.setNrVersaoEvento("1.00");
		evento.setNrVersaoCartaCorrecao(1);
		evento.setTxDescEvento("Carta de Correcao");
		evento.setTxCorrecao("BAIRRO DO DESTINATARIO: DISTRITO INDUSTRIAL");
		evento.setTxCondicaoUso("A Carta de Correcao e disciplinada pelo art. 58-B do CONVENIO/SINIEF 06/89");
		carta.setListEventoEnvio(Arrays.asList(evento));
		ParametroNFe parametroNFe = new ParametroNFe();
		parametroNFe.setAutenticador(AutenticadorNfe.SEFAZ);
		parametroNFe.setVersaoLeiauteCCe("1.00");
		parametroNFe.setVersaoEventoCCe("1.00");

		String xml = new CartaCorrecaoNfeXml(carta, parametroNFe).toXML();
		// Parsed from UTF-8 bytes, the same encoding the string is turned into here.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));

		// The lot id is zero-padded to fifteen digits: 42 becomes 000000000000042.
		assertEquals("000000000000042", document.getElementsByTagName("idLote").item(0).getTextContent());
	}
}

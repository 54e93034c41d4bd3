/*
 * Writes a small event batch return to a temporary file, with batch status 128 and one event of
 * status 135. It checks that loadRetEnvEvento reads both the outer and the nested cStat.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.service;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.fiscal.nota.nfe.RetEnvEvento;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * An event batch return file is read into the classes the service names.
 */
public class XmlToBeanServiceTest {

	@Test
	public void leRetornoDeLoteDeEvento() throws Exception {
		File xml = File.createTempFile("respLoteEvento", ".xml");
		// The file is removed when the JVM exits, not when the test ends.
		xml.deleteOnExit();
		Files.write(xml.toPath(), ("<retEnvEvento versao=\"1.00\"><idLote>91234</idLote><cStat>128</cStat>"
				+ "<retEvento><infEvento><cStat>135</cStat><tpEvento>110111</tpEvento></infEvento></retEvento></retEnvEvento>").getBytes("UTF-8"));

		RetEnvEvento retorno = new XmlToBeanService().loadRetEnvEvento(xml);

		assertEquals("128", retorno.getcStat());
		assertEquals("135", retorno.getRetEvento().get(0).getInfEvento().getcStat());
	}
}

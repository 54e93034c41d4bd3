package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The return of an MDF-e submission, as the SEFAZ communicator writes it to the return folder, is read.
 */
public class MDFeReaderTest {

	@Test
	public void leRetornoEnvio() throws Exception {
		File file = File.createTempFile("respMdfe-", ".xml");
		try {
			Files.write(file.toPath(), ("<retConsReciMDFe><tpAmb>2</tpAmb><cStat>104</cStat><protMDFe><infProt>"
					+ "<chMDFe>43200100000000000000580010000000011000000010</chMDFe><nProt>943200000000001</nProt>"
					+ "<cStat>100</cStat></infProt></protMDFe></retConsReciMDFe>").getBytes("UTF-8"));

			RetConsReciMDFe retorno = new MDFeReader(null).carregarXMLRetornoMDFe(file);

			assertEquals("104", retorno.getcStat());
			assertEquals("943200000000001", retorno.getProtMDFe().getInfProt().getnProt());
		} finally {
			file.delete();
		}
	}
}

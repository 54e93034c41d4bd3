/*
 * Writes a small PDF byte array named after a key into a temporary DANFE folder, and reads it back
 * through NFeReader.getDANFE. The folder is removed in the finally block.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import static org.junit.Assert.assertArrayEquals;

import com.belrifen.antara.fiscal.nota.nfe.xstream.service.XmlToBeanService;
import com.belrifen.system.XMLBusinessFactory;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.springframework.beans.factory.support.StaticListableBeanFactory;

/**
 * The DANFE PDF is handed over byte for byte, whatever its size.
 */
public class NFeReaderTest {

	@Test
	public void danfeInteiro() throws Exception {
		// The bean factory holding an XmlToBeanService is handed to XMLBusinessFactory before the
		// reader is built.
		StaticListableBeanFactory beanFactory = new StaticListableBeanFactory();
		beanFactory.addBean("xmlToBeanService", new XmlToBeanService());
		XMLBusinessFactory.initializeBeanFactory(beanFactory);
		File pasta = Files.createTempDirectory("danfe").toFile();
		try {
			byte[] pdf = "%PDF-1.4 danfe".getBytes("UTF-8");
			// The file name is the key plus .pdf, and getDANFE is asked for that same key.
			Files.write(new File(pasta, "chave.pdf").toPath(), pdf);
			ParametroNFe parametroNFe = new ParametroNFe();
			parametroNFe.setCaminhoPastaDanfe(pasta.getPath());

			// Compared element by element, so a truncated or padded result fails.
			assertArrayEquals(pdf, new NFeReader(parametroNFe).getDANFE("chave"));
		} finally {
			FileUtils.deleteDirectory(pasta);
		}
	}
}

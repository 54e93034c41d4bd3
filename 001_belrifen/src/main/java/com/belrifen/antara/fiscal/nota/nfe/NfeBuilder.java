/*
 * Writes an XML document as UTF-8 into the configured send folder under a name not yet taken,
 * pausing one second first, and returns the written file.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class NfeBuilder {

	private ParametroNFe parametroNFe;

	public NfeBuilder(ParametroNFe parametroNFe) {
		this.parametroNFe = parametroNFe;
	}

	public File salvarXML(String xmlNota, String fileName, String extensao) throws IOException {
		File parent = new File(parametroNFe.getCaminhoPastaArquivosEnvio());
		parent.mkdirs();

		File newFile = new File(parent, fileName + extensao);
		int fileTries = 1;
		// When fileName plus extensao exists, numbered suffixes are tried; if nota.xml is taken,
		// nota_1.xml comes first.
		while (newFile.exists()) {
			newFile = new File(parent, fileName + "_" + (fileTries++) + extensao);
			fileTries++;
		}

		try {
			Thread.sleep(1000l);
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		}

		FileOutputStream out = new FileOutputStream(newFile);

		BufferedOutputStream outStream = new BufferedOutputStream(out);

		outStream.write(xmlNota.getBytes(Charset.forName("UTF-8")));

		outStream.close();

		System.out.println(String.format("file written: %s", newFile.getPath()));

		return newFile;
	}

}

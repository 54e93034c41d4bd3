/*
 * Writes a correction letter's XML to the configured send folder, creating the folder if it is
 * missing. The file name is a fixed prefix followed by the letter id, zero-padded to 15 digits.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.nfe.TipoNfeEnvio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;

public class CartaCorrecaoNfeBuilder {
	
	private ParametroNFe parametroNFe;
	
	public CartaCorrecaoNfeBuilder(ParametroNFe parametroNFe) {
		this.parametroNFe = parametroNFe;
	}
	
	public void gravarXml(CartaCorrecaoNfe cartaCorrecaoNfe, CartaCorrecaoNfeXml cartaXml) throws IOException {
		String home = parametroNFe.getCaminhoPastaEnvioCCe().trim().replace("/",File.separator) + File.separator;
		// For id 42 the suffix is 000000000000042. An id longer than 15 digits is left as it is,
		// not cut.
		String name = TipoNfeEnvio.NFE_EVT_ENV.getFilePrefix() + StringUtils.leftPad(cartaCorrecaoNfe.getIdCartaCorrecao().toString(),15,"0");
		File file = new File(home);
		if (!file.exists()) file.mkdirs(); 
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(home + name + ".xml"), "UTF-8");
		writer.write(cartaXml.toXMLTranslated());
		writer.flush();
		writer.close();
	}
}

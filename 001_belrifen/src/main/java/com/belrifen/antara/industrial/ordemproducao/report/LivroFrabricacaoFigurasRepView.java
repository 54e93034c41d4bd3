/*
 * Holds raw image bytes and decodes them into an AWT Image on demand for report display.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class LivroFrabricacaoFigurasRepView {
	
	private byte[] bytesFigura;
	
	public Image getFiguraItem() {
		// No bytes means no image. An IOException also yields null, and ImageIO.read itself
		// returns null when no reader recognises the format.
		if(null == bytesFigura) return null;
	    try	{
		    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(getBytesFigura());	      
		    return ImageIO.read(byteArrayInputStream);	
	    } catch (IOException ex){
	         return null;
	    }
    }

	public byte[] getBytesFigura() {
		return bytesFigura;
	}

	public void setBytesFigura(byte[] bytesFigura) {
		this.bytesFigura = bytesFigura;
	}
	
}

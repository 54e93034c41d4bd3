/*
 * Stores, removes and reads image files on the local file system for ImagemAntaraRepository, using
 * the complete file name as the path.
 */
package com.belrifen.antara.util;

import com.belrifen.business.annotation.AntaraService;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

@AntaraService
public class ImagemAntaraServerRepository implements ImagemAntaraRepository {

	@Override
	public void persistImage(ImagemAntara imagemAntara) {

		String nmDiretorioImagens = imagemAntara.getFullPathWithoutFileName();

		// Builds the whole directory chain before writing; the mkdirs result is ignored, so a
		// failed creation only shows up as the write's exception, which is printed.
		File parent = new File(nmDiretorioImagens);
		parent.mkdirs();
		FileOutputStream out;
		try {
			out = new FileOutputStream(new File(imagemAntara.getCompleteFileName()));
			BufferedOutputStream outStream = new BufferedOutputStream(out);
			outStream.write(imagemAntara.getImageByteArray());
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void removeImage(String nmCompleteFileName) {
		File imageFile = new File(nmCompleteFileName);
		// The boolean result of delete is ignored, so a missing file is skipped silently.
		imageFile.delete();

	}

	@Override
	public byte[] getImagemFrom(String nmCompleteFileName) {
		File imageFile = new File(nmCompleteFileName);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// A missing file yields null, while an existing file that cannot be read or decoded yields
		// an empty array.
		if (!imageFile.exists()) {
			return null;
		}
		try {
			BufferedImage bfImage = ImageIO.read(imageFile);
			// If ImageIO cannot decode the file, read returns null and nothing is written.
			if (bfImage != null) {
				// The image is re-encoded as PNG whatever format it was stored in.
				ImageIO.write(bfImage, "png", bos);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bos.toByteArray();
	}

}

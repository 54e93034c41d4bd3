package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.qualidade.domain.ZonaCouroDetalhe;
import com.belrifen.business.annotation.AntaraService;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.annotation.Resource;
import javax.imageio.ImageIO;

/**
 * Reads, writes and deletes zone images kept on disk under the configured images directory, in a
 * "zonascouros" subfolder.
 */
@AntaraService
public class ZonaCouroImagemService {
	@Resource
	protected ParametroGeralBO parametroGeralBO;
	
	
	/**
	 * Obtem caminho de gravacao de imagem lido de parametros. Cria diretorios se necessário.
	 * E nomeia o arquivo com o Id do objeto.
	 * @param zonaCouro - zonaCouro detalhe (sub entidade)
	 * @return caminho + extensao do arquivo de imagem.
	*/
	private String getFullNameFor(ZonaCouroDetalhe zonaCouro) {
		// With no company parameters this method returns null, and callers treat that as meaning
		// there is no image file.
		ParametroGeral param = parametroGeralBO.getParametroGeral(zonaCouro.getEmpresa());
		
		// Parameters that exist but have no directory set are a configuration error, so this
		// throws instead of returning null.
		if (param != null && null == param.getNmDiretorioImagens())
			throw new BusinessRuleException("PARAM 'Diretorio imagens' IN 'Parametros Gerais' IS NOT SET. CHECK IT.");
		
		if ( param != null ) {
			StringBuilder caminho = new StringBuilder();
			caminho.append(param.getNmDiretorioImagens());
			caminho.append(File.separatorChar);
			caminho.append("zonascouros");
			caminho.append(File.separatorChar);
			File parent = new File(caminho.toString());
			
			// Creates the subfolder on first use, so that saveToDisk can open a file inside it.
			if (!parent.exists())
				parent.mkdirs();
			
			// The file name is the zone id plus ".jpg", for example id 42 gives
			// ".../zonascouros/42.jpg".
			caminho.append(zonaCouro.getIdZonaCouro());
			caminho.append(".jpg");
			return caminho.toString();
		}
		return null;
	}

	
	
	
	public void deleteFromDisk(ZonaCouroDetalhe zonaCouro) {
		String fullPath = getFullNameFor(zonaCouro);
		
		if (fullPath != null) {
			File imageFile = new File(fullPath);
			if (imageFile.exists())
				imageFile.delete();
		}
	}
	
	/**
	 * A null path, which happens when there are no parameters, ends up in the catch block here.
	 * Write failures are rethrown as a BusinessRuleException, so the caller learns the save failed.
	 */
	public void saveToDisk(ZonaCouroDetalhe zonaCouro) {
		String fullPath = getFullNameFor(zonaCouro);
			
		try {
			FileOutputStream out = new FileOutputStream(new File(fullPath));
			BufferedOutputStream outStream = new BufferedOutputStream(out); 
			outStream.write(zonaCouro.getImageByteArrayFromUpload());
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessRuleException("COULD NOT SAVE ZONACOURO IMAGE: " + e.getMessage());
		}
		
	}
	
	private void validate(ZonaCouroDetalhe zonaCouro) {
		if ( null == zonaCouro) throw new BusinessRuleException("ZONACOURO CAN NOT BE NULL");
	}
	
	
	public byte[] loadImageFrom(ZonaCouroDetalhe zonaCouro) {
		validate(zonaCouro);
		return loadFromImagesDirectory(zonaCouro);
	}
	
	private byte[] loadFromImagesDirectory(ZonaCouroDetalhe zonaCouro) {
		String fullPath = getFullNameFor(zonaCouro);
		return  loadImagePathToByteArray(fullPath);
	}

	/**
	 * Returns null when there is no path or no file. The stored JPEG is re-encoded as PNG. If
	 * reading fails, an empty or partial array is returned.
	 */
	private byte [] loadImagePathToByteArray(String fullPath) {
		if (fullPath != null) {
			File imageFile = new File(fullPath);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			if (imageFile.exists()) {
				try {
					BufferedImage bfImage = ImageIO.read(imageFile);
					ImageIO.write(bfImage,"png", bos);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else {
				return null;
			}
			return bos.toByteArray();
		}
		return null;

	}
	
}

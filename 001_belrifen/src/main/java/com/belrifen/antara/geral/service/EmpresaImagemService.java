/*
 * Stores, deletes and loads a company's logo image. The disk path is built from the image
 * directory in ParametroGeral as <dir>/empresas/<cdEmpresa>.jpg, and the empresas folder is
 * created on demand. Loading prefers the image URL when it is not blank and otherwise reads the
 * disk file. Both sources are decoded with ImageIO and re-encoded as PNG, so the returned bytes
 * are PNG despite the .jpg name.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.business.annotation.AntaraService;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.annotation.Resource;
import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class EmpresaImagemService {

	@Resource
	protected ParametroGeralBO parametroGeralBO;
	
	/**
	 * Returns null when there is no ParametroGeral and throws when one exists but has no
	 * directory. Example: directory "/img" and company 12 give "/img/empresas/12.jpg" on a system
	 * whose separator is '/'. Creating the parent folder is a side effect even of lookups.
	 */
	private String getFullNameFor(Empresa empresa) {
		ParametroGeral param = parametroGeralBO.getParametroGeral(empresa);

		if ((param != null) && (null == param.getNmDiretorioImagens())) {
			throw new BusinessRuleException("PARAM 'Diretorio imagens' IN 'Parametros Gerais' IS NOT SET. CHECK IT.");
		}

		if (param != null) {			

			StringBuilder caminho = new StringBuilder();
			caminho.append(param.getNmDiretorioImagens());
			caminho.append(File.separatorChar);
			caminho.append("empresas");
			caminho.append(File.separatorChar);

			File parent = new File(caminho.toString());
			if(!parent.exists()){
				parent.mkdirs();
			}

			caminho.append( empresa.getCdEmpresa() );
			caminho.append(".jpg");
			return caminho.toString();
		}

		return null;
	}
	
	/**
	 * A null path or a missing file leaves nothing to do.
	 */
	public void deleteFromDisk(Empresa empresa) {
		String fullPath = getFullNameFor(empresa);
		if (fullPath != null) {
			File imageFile = new File(fullPath);
			if (imageFile.exists()) {
				imageFile.delete();
			}
		}
	}
	
	/**
	 * Writes the uploaded bytes without re-encoding; exceptions are caught and printed, so the
	 * caller gets no error signal.
	 */
	public void saveToDisk(Empresa empresa) {
		String fullPath = getFullNameFor(empresa);

		try {
			FileOutputStream out = new FileOutputStream(new File(fullPath));
			BufferedOutputStream outStream = new BufferedOutputStream(out);
			outStream.write(empresa.getEmpresaImagem().getImageByteArrayFromUpload());
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void validate(Empresa empresa) {
    	if( null == empresa) {
    		throw new BusinessRuleException("COMPANY CAN NOT BE NULL");
    	}		
	}
	
	/**
	 * The URL path is taken only when the URL text is non-empty and not just whitespace.
	 */
	public byte[] loadImageFrom(Empresa empresa) {
		validate(empresa);
		if(StringUtils.isNotEmpty(empresa.getEmpresaImagem().getTxUrlImagem()) && !StringUtils.isEmpty(empresa.getEmpresaImagem().getTxUrlImagem().trim().toString())){
			return loadFromTxUrlImagem(empresa);
		}else{
			return loadFromImagesDirectory(empresa);
		}
	}
	
	private byte[] loadFromImagesDirectory(Empresa empresa) {
		String fullPath = getFullNameFor(empresa);
		return loadImagePathToByteArray(fullPath);
	}

	private byte[] loadFromTxUrlImagem(Empresa empresaLogada) {
		if(!"".equals(empresaLogada.getEmpresaImagem().getTxUrlImagem().trim()) && !"http://".equals(empresaLogada.getEmpresaImagem().getTxUrlImagem().trim())
				&& !"https://".equals(empresaLogada.getEmpresaImagem().getTxUrlImagem().trim())){
			return loadImageUrlToByteArray(empresaLogada.getEmpresaImagem().getTxUrlImagem());
		}
		return null;
	}

	/**
	 * On IOException the trace is printed and whatever was written so far is returned, possibly an
	 * empty array.
	 */
	private byte[] loadImageUrlToByteArray(String url) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			BufferedImage bfImage = ImageIO.read(new URL(url));
			ImageIO.write(bfImage, "png", bos);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bos.toByteArray();
	}

	/**
	 * Returns null when there is no path or no file; when the file exists, returns the PNG bytes,
	 * empty if reading failed.
	 */
	private byte[] loadImagePathToByteArray(String fullPath) {
		if (fullPath != null) {
			File imageFile = new File(fullPath);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			byte[] candidate = null;
			if (imageFile.exists()) {
				try {
					BufferedImage bfImage = ImageIO.read(imageFile); 
					ImageIO.write(bfImage, "png", bos);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				candidate = bos.toByteArray();
			}
			return candidate;
		}
		return null;
	}
}

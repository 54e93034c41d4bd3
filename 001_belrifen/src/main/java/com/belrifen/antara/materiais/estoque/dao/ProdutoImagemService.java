/*
 * Keeps product images as files in a per-company directory while their ProdutoImagem rows are
 * stored through ProdutoImagemDAO. The directory comes from the company's ParametroGeral, and each
 * file path is built by joining it with the image name through resolveImagePath, which rejects
 * names that leave that directory. Saving writes the bean's bytes under a name suffixed with the
 * product code and removes a replaced file; loading reads the file back as PNG bytes; deleting
 * removes the file and then the row.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoImagem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.annotation.Resource;
import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ProdutoImagemService  {
	
	@Resource
	protected ProdutoImagemDAO produtoImagemDAO;
	
	@Resource
	protected ParametroGeralBO parametroGeralBO;
	
	
	public List<ProdutoImagem> query(ProdutoImagem example){
		return produtoImagemDAO.query(example);
	}

	@AntaraTransactional
	public void save(ProdutoImagem bean) throws IOException {
		
		// The stored name must be read before saving, because saveUpdateNewImage then overwrites
		// nmImage on the bean; a bean without an id has no old name.
		String nmImageOld = getNmImageOld(bean);
		
		produtoImagemDAO.save(bean);
		saveUpdateNewImage(bean);
		
		// The old file is removed only when the name changed: an old "foto_P10.png" replaced by an
		// upload named "foto.png" for product P10 yields the same name, so that file was simply
		// overwritten and is kept.
		if(StringUtils.isNotEmpty(nmImageOld) && !nmImageOld.equals(bean.getNmImage())){
			
			String urlImage = resolveImagePath(getDiretorioImagens(bean), nmImageOld);
			deleteImage(urlImage);
		}
	}
	
	
	
	private String getNmImageOld(ProdutoImagem bean){
		
		String nmImage = null;
		
		if(bean.getIdProdutoImagem() != null){
			nmImage =  produtoImagemDAO.getNmImage(bean);
		}
		
		return nmImage;
	}
	
	
	
	public ProdutoImagem load(Integer idProdutoImagem) throws IOException {
		
		ProdutoImagem ftImagem = produtoImagemDAO.load(idProdutoImagem);
		loadImage(ftImagem);
		
		
		return ftImagem;
	}
	
	
	protected void loadImage(ProdutoImagem ftImagem) throws IOException {
		
		File imageFile = new File(getUrlImage(ftImagem));
		
		if(!imageFile.exists()){
			throw new BusinessRuleException("Nao foi possivel encontrar a imagem: "+imageFile.getPath());
		}
		
		BufferedImage bfImage = ImageIO.read(imageFile);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		// Whatever format the file is stored in, the bytes placed on the bean are re-encoded as
		// PNG.
		ImageIO.write(bfImage, "png", bos );
		
		ftImagem.setImageByteArray(bos.toByteArray()); 
		
	}



	private void saveUpdateNewImage(ProdutoImagem bean) throws IOException {
		String nmDiretorioImagens = getDiretorioImagens(bean);
		
		File parent = new File(nmDiretorioImagens);
		// mkdirs creates the directory and any missing parents, so the first save for a company
		// works without preparing the directory.
		parent.mkdirs();
		
		String imageName = updateImageNameWithCdProduto(bean);
		
		bean.setNmImage(imageName);
		
		String imageDirectory = resolveImagePath(nmDiretorioImagens, imageName);
		
		FileOutputStream out = new FileOutputStream(new File(imageDirectory));
		BufferedOutputStream outStream = new BufferedOutputStream(out);

		outStream.write(bean.getImageByteArray());
		outStream.close();
		
	}
	
	
	
	protected String updateImageNameWithCdProduto(ProdutoImagem bean) {
		
		String imageName = bean.getNmImage();
		String cdProduto = bean.getProduto().getCdProduto();
		
		
		String [] array = imageName.split("\\.");
		
		// Appends the product code to the text before the first dot and keeps only the segment
		// right after that dot as the extension: "foto.png" with code P10 gives "foto_P10.png",
		// and a name without a dot gives "foto_P10".
		String name =  array[0].concat("_").concat(cdProduto);
		
		String extension = array.length > 1 ? "."+array[1] : "";
		
		imageName = name.concat(extension);
		
		return imageName;
	}

	protected String getDiretorioImagens(ProdutoImagem bean) {

		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(bean.getEmpresa());
		
		// A missing ParametroGeral or a blank directory stops every file operation with a
		// required-field message built from DefaultMessages.
		if(parametroGeral == null || StringUtils.isEmpty(parametroGeral.getNmDiretorioImagens())){
			
			StringBuilder builder = new StringBuilder();
			builder.append(DefaultMessages.get("DIRETORIO_IMAGENS")).append(" ");
			builder.append(DefaultMessages.get("EM")).append(" ");
			builder.append(DefaultMessages.get("PARAMETRO_GERAL"));
			
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{builder.toString()}));
		}
		
		String nmDiretorio = parametroGeral.getNmDiretorioImagens();
		
		// A trailing separator is added when absent, so "/img" becomes "/img/" where the separator
		// is "/".
		if(!nmDiretorio.endsWith(File.separatorChar+"")){
			nmDiretorio = nmDiretorio.concat(File.separatorChar+"");
		}
		
		return nmDiretorio;
	}

	@AntaraTransactional
	public void delete(ProdutoImagem bean) {
		
		String urlImage = getUrlImage(bean);
		
		// The file is removed before the row; deleteImage skips a file that does not exist.
		deleteImage(urlImage);
		produtoImagemDAO.delete(bean);
	}

	private String getUrlImage(ProdutoImagem bean) {
		return resolveImagePath(getDiretorioImagens(bean), bean.getNmImage());
	}

	private String resolveImagePath(String nmDiretorio, String nmImage) {
		Path base = Paths.get(nmDiretorio).toAbsolutePath().normalize();
		Path path = base.resolve(nmImage).normalize();
		// After normalizing, a name such as "../x.png" resolves outside base and a name such as
		// "." resolves to base itself; both are refused.
		if (!path.startsWith(base) || path.equals(base)) {
			throw new BusinessRuleException("Nome de imagem invalido: " + nmImage);
		}
		return path.toString();
	}

	private void deleteImage(String urlImage) {
		
		File file = new File(urlImage);
		
		if(file.exists()){
			file.delete();
		}
	}

	public ProdutoImagem getProdutoImagemFromProduto(Produto produto) {
		return produtoImagemDAO.getProdutoImagemFromProduto(produto.getCdProduto());
	}
}

/*
 * Keeps technical-sheet image records in step with image files on disk. Saving stores the record,
 * writes the bytes to the company's configured image directory under a name suffixed with the
 * thickness item id, and then removes the previous file if the name changed. Deleting removes the
 * file and then the record. Loading reads the file back and re-encodes it as PNG into the bean's
 * byte array. Each file path goes through getCaminhoImagem, which rejects names that would resolve
 * outside the image directory.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnicaImagem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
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
public class FichaTecnicaImagemService {

    @Resource
    protected FichaTecnicaImagemDAO fichaTecnicaImagemDAO;
    @Resource
    protected ParametroGeralBO parametroGeralBO;

    public List<FichaTecnicaImagem> query(FichaTecnicaImagem example) {
        return fichaTecnicaImagemDAO.query(example);
    }

    @AntaraTransactional
    public void save(FichaTecnicaImagem bean) throws IOException {
        // Read before the save, while the stored row still has the old name; it stays null for a
        // new record, so nothing is deleted.
        String nmImageOld = getNmImageOld(bean);
        fichaTecnicaImagemDAO.save(bean);
        // Rewrites bean.getNmImage() to the suffixed name after the DAO save, and the comparison
        // below uses that rewritten name.
        saveUpdateNewImage(bean);
        // the old file is kept when the new image was written under the same name
        if (StringUtils.isNotEmpty(nmImageOld) && !nmImageOld.equals(bean.getNmImage())) {
            String urlImage = getCaminhoImagem(getDiretorioImagens(bean), nmImageOld);
            deleteImage(urlImage);
        }
    }

    private String getNmImageOld(FichaTecnicaImagem bean) {
        String nmImage = null;
        if (bean.getIdFichaTecnicaImagem() != null) {
            nmImage = fichaTecnicaImagemDAO.getNmImage(bean);
        }
        return nmImage;
    }

    public FichaTecnicaImagem load(Integer idFichaTecnicaImagem) throws IOException {
        FichaTecnicaImagem ftImagem = fichaTecnicaImagemDAO.load(idFichaTecnicaImagem);
        loadImage(ftImagem);
        return ftImagem;
    }

    protected void loadImage(FichaTecnicaImagem ftImagem) throws IOException {
        File imageFile = new File(getUrlImage(ftImagem));

        if (!imageFile.exists()) {
            // A missing file raises a business error with its path instead of returning a bean
            // without bytes.
            throw new BusinessRuleException("Nao foi possivel encontrar a imagem: " + imageFile.getPath());
        }

        BufferedImage bfImage = ImageIO.read(imageFile);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The bytes handed back are PNG-encoded whatever format the file was stored in.
        ImageIO.write(bfImage, "png", bos);

        ftImagem.setImageByteArray(bos.toByteArray());
    }

    private void saveUpdateNewImage(FichaTecnicaImagem bean) throws IOException {
        String nmDiretorioImagens = getDiretorioImagens(bean);
        File parent = new File(nmDiretorioImagens);
        // Creates the directory and any missing parents; if that fails, opening the stream below
        // throws.
        parent.mkdirs();
        String imageName = updateImageNameWithIdFichaTenica(bean);
        bean.setNmImage(imageName);
        String imageDirectory = getCaminhoImagem(nmDiretorioImagens, imageName);
        // Any existing file with the same name is overwritten.
        FileOutputStream out = new FileOutputStream(new File(imageDirectory));
        BufferedOutputStream outStream = new BufferedOutputStream(out);

        outStream.write(bean.getImageByteArray());
        outStream.close();
    }

    /**
     * Example: photo.png with thickness item 15 becomes photo_15.png; a name without a dot just
     * gets the suffix, and only the first two dot-separated parts are kept, so a.b.png becomes
     * a_15.b.
     */
    protected String updateImageNameWithIdFichaTenica(FichaTecnicaImagem bean) {
        String imageName = bean.getNmImage();
        String idFtEspessuraItem = bean.getFtEspessuraItem().getIdFtEspessuraItem().toString();

        String[] array = imageName.split("\\.");
        String name = array[0].concat("_").concat(idFtEspessuraItem);
        String extension = array.length > 1 ? ".".concat(array[1]) : "";
        imageName = name.concat(extension);
        return imageName;
    }

    protected String getDiretorioImagens(FichaTecnicaImagem bean) {
        // Looks up the general parameters of the bean's company; a missing parameter row or an
        // empty directory raises a required-field business error naming that setting.
        ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(bean.getEmpresa());

        if (parametroGeral == null || StringUtils.isEmpty(parametroGeral.getNmDiretorioImagens())) {
            StringBuilder builder = new StringBuilder();

            builder.append(DefaultMessages.get("DIRETORIO_IMAGENS")).append(" ");
            builder.append(DefaultMessages.get("EM")).append(" ");
            builder.append(DefaultMessages.get("PARAMETRO_GERAL"));

            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{builder.toString()}));
        }

        String nmDiretorio = parametroGeral.getNmDiretorioImagens();
        // A trailing slash is added so the image name can be appended directly: /data/img becomes
        // /data/img/.
        if (!nmDiretorio.endsWith("/")) {
            nmDiretorio = nmDiretorio.concat("/");

        }

        return nmDiretorio;
    }

    @AntaraTransactional
    public void delete(FichaTecnicaImagem bean) {
        // The file is removed before the record, using the bean as passed, so its name and company
        // must be set.
        String urlImage = getUrlImage(bean);
        deleteImage(urlImage);
        fichaTecnicaImagemDAO.delete(bean);
    }

    private String getUrlImage(FichaTecnicaImagem bean) {
        return getCaminhoImagem(getDiretorioImagens(bean), bean.getNmImage());
    }

    private String getCaminhoImagem(String nmDiretorio, String nmImage) {
        // Both paths are made absolute and normalized so .. segments are resolved before
        // comparing: in /data/img/, ../x.png resolves to /data/x.png, outside the base, and is
        // rejected, as is a name like . that resolves to the directory itself.
        Path base = Paths.get(nmDiretorio).toAbsolutePath().normalize();
        Path arquivo = base.resolve(nmImage).normalize();
        if (!arquivo.startsWith(base) || arquivo.equals(base)) {
            throw new BusinessRuleException("Nome de imagem invalido: " + nmImage);
        }
        // The resolved path only serves the check; the string returned is the plain concatenation
        // of directory and name.
        return nmDiretorio.concat(nmImage);
    }

    private void deleteImage(String urlImage) {
        File file = new File(urlImage);
        // Deleting only when the file exists lets a record whose file is already gone still be
        // deleted or replaced.
        if (file.exists()) {
            file.delete();
        }
    }

    public FichaTecnicaImagem getFtImagemFromFtEspessuraItem(FtEspessuraItem ft) {
        // Only the thickness item's id is passed on, so ft itself must be non-null.
        return fichaTecnicaImagemDAO.getFtImagemFromFtEspessuraItem(ft.getIdFtEspessuraItem());
    }
}

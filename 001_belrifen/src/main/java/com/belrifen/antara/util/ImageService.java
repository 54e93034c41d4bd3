/*
 * Stores image bytes as .jpg files under a base directory set per company, with one subfolder per
 * images folder and one file per id. Saving, deleting and loading all build the path through
 * getFullNameFor, which creates the folder if it is missing and raises a business-rule error when
 * no images directory is configured. Loading returns null for a null id, a missing file or a read
 * error.
 */
package com.belrifen.antara.util;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.business.annotation.AntaraService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;

import javax.annotation.Resource;

@AntaraService
public class ImageService {

   @Resource
   protected ParametroGeralBO parametroGeralBO;

   /**
    * Replaces any earlier content of the id's file. Closing the buffered stream first flushes it
    * before the file stream closes. I/O failures are rethrown as AntaraException.
    */
   public void saveToDisk(Empresa empresa, String imagesFolder, Serializable id, byte[] imageByteArray) {

      String fullPath = getFullNameFor(empresa, imagesFolder, id);

      try (FileOutputStream out = new FileOutputStream(new File(fullPath)); BufferedOutputStream outStream = new BufferedOutputStream(out);) {
         outStream.write(imageByteArray);
      } catch (Exception exception) {
         exception.getStackTrace();
         throw new AntaraException(exception);
      }
   }

   public void deleteFromDisk(Empresa empresa, String imagesFolder, Serializable id) {

      String fullPath = getFullNameFor(empresa, imagesFolder, id);

      if (fullPath == null) {
         return;
      }

      File imageFile = new File(fullPath);

      if (imageFile.exists()) {
         imageFile.delete();
      }

   }

   /**
    * The null check has to come before getFullNameFor, because that method calls id.toString().
    */
   public byte[] loadFromDisk(Empresa empresa, String imagesFolder, Serializable id) {

      if (id == null) {
         return null;
      }

      String fullPath = getFullNameFor(empresa, imagesFolder, id);
      return loadImagePathToByteArray(fullPath);
   }

   /**
    * For example, directory /data/img, folder produtos and id 42 give /data/img/produtos/42.jpg on
    * a system whose separator is /.
    */
   private String getFullNameFor(Empresa empresa, String imagesFolder, Serializable id) {
      ParametroGeral param = parametroGeralBO.getParametroGeral(empresa);

      if ((param != null) && (param.getNmDiretorioImagens() != null)) {
         StringBuilder caminho = new StringBuilder();

         caminho.append(param.getNmDiretorioImagens()).append(File.separatorChar).append(imagesFolder).append(File.separatorChar);

         File parent = new File(caminho.toString());

         // This runs on every call, so a delete or a load can also create an empty folder.
         if (!parent.exists()) {
            parent.mkdirs();
         }

         caminho.append(id.toString()).append(".jpg");

         return caminho.toString();
      } else {
         I18nMessage error = I18nMessage.create().concatI18n("PARAMETRO_X_NAO_POSSUI_Y_CONFIGURADO").withI18n("GERAL")
               .withI18n("DIRETORIO_IMAGENS").end();
         throw new BusinessRuleException(error);
      }
   }

   private byte[] loadImagePathToByteArray(String fullPath) {
      if (fullPath == null) {
         return null;
      }

      File imageFile = new File(fullPath);

      if (!imageFile.exists()) {
         return null;
      }

      try {
         return Files.readAllBytes(imageFile.toPath());
      } catch (IOException e) {
         // A read failure is printed and returned as null, just like a missing file.
         e.printStackTrace();
         return null;
      }
   }

}

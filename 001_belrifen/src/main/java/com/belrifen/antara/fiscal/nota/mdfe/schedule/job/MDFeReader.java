/*
 * Reads MDF-e return XML files from the folder configured in the shared ParametroMDFe and parses
 * them with XStream into response objects. readNextXml picks the oldest file whose name matches a
 * known return type and hands it to a FileMDFeController, which gets this reader. The caller can
 * then parse the file with one of the carregarXML methods and rename it with a status or timestamp
 * prefix. Separately, getChaveMDFe takes the key from a file name, and getDANFE loads the PDF for
 * a key from another configured folder.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ParametroMDFe;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.joda.time.LocalDateTime;

public class MDFeReader {

  /**
   * Appended to the return-type alternation, so a file must match one of those patterns, then
   * anything, then ".xml".
   */
  private static final String XMLFILE_POSFIX = ".*\\.xml";

  private ParametroMDFe parametroMDFe;
  /**
   * Taken from the platform so built paths use the host's separator.
   */
  private String separator = System.getProperty("file.separator");

  public MDFeReader(ParametroMDFe parametroMDFe) {
    this.parametroMDFe = parametroMDFe;
  }

  public TipoRetornoMDFe getTipoXmlRetorno() {
    return null;
  }

  public FileMDFeController readNextXml() throws IOException {

    String regexAllReturnFiles = "(" + TipoRetornoMDFe.getRegexAllFiles() + ")";
    return carregarXML(regexAllReturnFiles, getPastaRetorno());
  }

  private <T> FileMDFeController carregarXML(
      String regexFilterString, File parent) throws IOException {
    // listFiles gives null when the folder is not a directory or cannot be read; that case and an
    // empty result both yield null.
    File[] files = parent.listFiles(new RegexFileFilter(regexFilterString + XMLFILE_POSFIX));
    if (files == null || files.length == 0) {
      return null;
    }
    List<File> fileList = Arrays.asList(files);
    // Sorting ascending by modification time makes findFirst return the oldest matching file, so
    // files are handled in arrival order.
    fileList.sort(Comparator.comparing(File::lastModified));

    File file = fileList.stream().findFirst().orElse(null);
    return new FileMDFeController(file, this);
  }

  public RetConsReciMDFe carregarXMLRetornoMDFe(File file) throws IOException {
    return readFromFile(file, RetConsReciMDFe.class, InfProtMDFe.class);
  }

  public RetEventoMDFe carregarXMLRetornoCancelamento(File file) throws IOException {
    return readFromFile(file, RetEventoMDFe.class, InfEventoMDFe.class);
  }

  public RetornoConsultaSituacaoMDFe carregarXMLRetornoConsultaSituacaoMDFe(File file) throws IOException {
    return readFromFile(file, RetornoConsultaSituacaoMDFe.class, InfProtMDFe.class);
  }

  /**
   * Each class's annotations give the XML aliases for the root and nested types, and allowTypes
   * lists them so XStream's type permissions accept them. The UTF-8 reader is closed in finally
   * even if parsing fails; the cast to T is unchecked.
   */
  protected <T> T readFromFile(File newFile, Class<T> aliasesClass, Class<?>... aliasesClasss) throws FileNotFoundException, UnsupportedEncodingException {

    XStream stream = new XStream(new DomDriver());
      stream.processAnnotations(aliasesClass);
      stream.allowTypes(new Class[] { aliasesClass });
      for (Class<?> clazzz : aliasesClasss) {
        stream.processAnnotations(clazzz);
      }
      stream.allowTypes(aliasesClasss);
      InputStreamReader reader = new InputStreamReader(new FileInputStream(newFile), "UTF-8");
      try {
        return (T) stream.fromXML(reader);
      } finally {
        IOUtils.closeQuietly(reader);
      }

  }

  private File getPastaRetorno() {
    File parent = new File(parametroMDFe.getTxCaminhoPastaArquivosRetorno());
    // Creates the folder if missing, so the first run lists an empty directory.
    parent.mkdirs();
    return parent;
  }

  public File alreadyProcessedFile(File file) {
    return renameFile(file, "OK_NPROC_");
  }

  public File errorFile(File file) {
    return renameFile(file, "ERR_");
  }

  public File okFile(File file) {
    return renameFile(file, "OK_");
  }

  public File moveFile(File file) {
    // Formats the current local time as yyyy-MM-dd-HH-mm and swaps dashes for underscores, giving
    // a yyyy_MM_dd_HH_mm_ prefix.
    String prefixToAdd = new LocalDateTime().toString("yyyy-MM-dd-HH-mm").replace('-', '_') + "_";
    return renameFile(file, prefixToAdd);
  }

  private File renameFile(File file, String prefixToAdd) {
    // Keeps the file in its own directory and prepends the prefix; "a.xml" with "ERR_" becomes
    // "ERR_a.xml".
    File newFile = new File(file.getParent() + separator + prefixToAdd + file.getName());
    System.out.println(newFile.getPath() + " - " + newFile.getName());
    file.renameTo(newFile);
    file = newFile;
    return newFile;
  }

  /**
   * Uses the passed parameters, not the field, to find the PDF folder, and looks for a file named
   * after the key plus ".pdf".
   */
  public byte[] getDANFE(String chaveMDFe, ParametroMDFe parametroMDFe) throws IOException {

    File parent = new File(parametroMDFe.getTxCaminhoDamdfe());
    parent.mkdirs();
    File fileDest = new File(parent.getPath() + separator + chaveMDFe + ".pdf");

    if (fileDest.exists()) {
      return Files.readAllBytes(fileDest.toPath());
    }

    // When the PDF is absent, builds a translated multi-line message ending with the missing file
    // name and throws it.
    I18nMessage message = I18nMessage.create()
                                     .concatI18n("ARQUIVO_PDF_NAO_SE_ENCONTRA_NA_PASTA_ESPECIFICADA")
                                     .concat("\n")
                                     .concatI18n("NOTA_NAO_LIBERADA_COM_IMPRESSA_AUTOMATICA_OU_OCORREU_ERRO")
                                     .concat("\n")
                                     .concatI18n("ENTRAR_EM_CONTATO_COM_ESALES")
                                     .concat("\n")
                                     .concatI18n("ARQUIVO").concat(":" + fileDest.getName())
                                     .end();
    throw new BusinessRuntimeInternationalizedException(message);
  }

  public String getChaveMDFe(File file) {
    String regexPrefixFile = "(" + TipoRetornoMDFe.getRegexAllFiles() + ")";
    // Removes every match of the return-type patterns, then the ".xml" suffix, leaving the key.
    return file.getName().replaceAll(regexPrefixFile, "").replaceAll(".xml", "");
  }
}

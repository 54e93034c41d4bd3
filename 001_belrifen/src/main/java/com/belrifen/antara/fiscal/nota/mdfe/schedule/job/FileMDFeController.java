/*
 * Wraps one reply file and hands each file operation to the shared MDFeReader, always keeping the
 * file field pointed at the File the reader returns. Each load method parses first and then moves
 * the file, so the key should be read before loading. okFile, errorFile or alreadyProcessedFile
 * then files it again. firstTagIs parses the XML on its own to check the root element name.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class FileMDFeController {

  private File file;
  private MDFeReader mdfeReader;

  public FileMDFeController(File file, MDFeReader mdfeReader) {
    this.file = file;
    this.mdfeReader = mdfeReader;
  }

  public String getName() {
    // A null file gives an empty name, so prefix checks on it match only an empty prefix.
    return file == null ? "" : file.getName();
  }

  public String getChaveMDFe() {
    return mdfeReader.getChaveMDFe(file);
  }

  public RetConsReciMDFe carregarXMLRetornoMDFe() throws IOException {
    RetConsReciMDFe retConsReciMDFe = mdfeReader.carregarXMLRetornoMDFe(file);
    file = mdfeReader.moveFile(file);
    return retConsReciMDFe;
  }

  public RetEventoMDFe carregarXMLRetornoEvento() throws IOException {
    RetEventoMDFe retEventoMDFe = mdfeReader.carregarXMLRetornoCancelamento(file);
    file = mdfeReader.moveFile(file);
    return retEventoMDFe;
  }

  public RetornoConsultaSituacaoMDFe carregarXMLRetornoConsultaSituacaoMDFe() throws IOException {
    RetornoConsultaSituacaoMDFe retornoConsultaMDFe = mdfeReader.carregarXMLRetornoConsultaSituacaoMDFe(file);
    file = mdfeReader.moveFile(file);
    return retornoConsultaMDFe;
  }

  public void okFile() {
    file = mdfeReader.okFile(file);
  }

  public void errorFile() {
    file = mdfeReader.errorFile(file);
  }

  public void alreadyProcessedFile() {
    file = mdfeReader.alreadyProcessedFile(file);
  }

  public boolean firstTagIs(String tag) {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Bloqueia DOCTYPE para evitar entidades externas
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      factory.setExpandEntityReferences(false);
      DocumentBuilder builder;

      builder = factory.newDocumentBuilder();
      // Disallowing DOCTYPE makes any file that declares one fail to parse, which lands in the
      // catch and returns false.
      Document document = builder.parse(new InputSource(new FileInputStream(file)));

      Element rootElement = document.getDocumentElement();

      return tag.equals(rootElement.getTagName());

    } catch (Exception e) {
      // Any failure, such as a missing file or bad XML, prints the trace and returns false instead
      // of throwing.
      e.printStackTrace();
      return false;
    }
  }
}

/*
 * Handles one reply file per call. An MDFeReader built from the company parameters picks the next
 * file, and its name prefix, or for events its root tag, chooses a handler. Each handler finds the
 * manifest by the key read from the file, applies the matching processor, and files the reply as
 * ok, error or already processed. Inside a handler, failures are caught, written to the manifest's
 * error text when it was found, and the file goes to error.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.mdfe.dao.ManifestoDocumentoFiscalDAO;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ParametroMDFe;
import com.belrifen.antara.fiscal.nota.mdfe.domain.SituacaoMDFe;
import com.belrifen.business.annotation.AntaraService;

import java.io.IOException;

import javax.annotation.Resource;

@AntaraService
public class MDFeProcessorService {

  @Resource
  private ManifestoDocumentoFiscalDAO manifestoDocumentoFiscalDAO;

  public void processXml(ParametroMDFe parametroMDFe) {

    MDFeReader mdfeReader = new MDFeReader(parametroMDFe);
    try {
      // Only one file is handled per call, and processReturn returns at once on a null controller.
      FileMDFeController fileController = mdfeReader.readNextXml();
      processReturn(fileController);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void processReturn(FileMDFeController fileController) throws IOException {
    if (fileController == null){
      return;
    }
    String name = fileController.getName();
    // Checks run in order: send reply, then event by prefix or root tag, then status query. A file
    // matching none is not moved.
    if (name.startsWith(TipoRetornoMDFe.RETORNO_ENVIO_MDFE.getFilePrefix())){
      processEnvio(fileController);
    } else if (name.startsWith(TipoRetornoMDFe.RETORNO_EVENTO.getFilePrefix())
               || fileController.firstTagIs(TipoRetornoMDFe.RETORNO_EVENTO.getTagName())
    ){
      processaEventoMDFe(fileController);
    } else if (name.startsWith(TipoRetornoMDFe.RETORNO_CONSULTA_SITUACAO_MDFE.getFilePrefix())){
      processaConsultaSituacaoMDFe(fileController);
    }
  }

  private void processaConsultaSituacaoMDFe(FileMDFeController fileController) {
    // The key is read before loading, because loading moves the file.
    String chaveMDFe = fileController.getChaveMDFe();
    ManifestoDocumentoFiscal manifestoDocumentoFiscal = null;
    try {
      manifestoDocumentoFiscal = manifestoDocumentoFiscalDAO.pesquisaPelaChaveMDFe(chaveMDFe);
      // A missing manifest throws, so the catch sends the file to error while the manifest stays
      // null.
      if (manifestoDocumentoFiscal == null) {
        throw new BusinessRuleException("Manifesto não encontrado chave:" + chaveMDFe);
      }

      new ConsultaSituacaoMDFeProcessor().execute(
        manifestoDocumentoFiscal,
        fileController.carregarXMLRetornoConsultaSituacaoMDFe());
      fileController.okFile();

    } catch (Exception e) {
      e.printStackTrace();
      if (manifestoDocumentoFiscal != null) {
        manifestoDocumentoFiscal.setTxErro(e.getMessage());
      }
      fileController.errorFile();
    } finally {      manifestoDocumentoFiscalDAO.save(manifestoDocumentoFiscal);
    }
  }

  private void processEnvio(FileMDFeController fileController) {
    String chaveMDFe = fileController.getChaveMDFe();
    ManifestoDocumentoFiscal manifestoDocumentoFiscal = null;
    try {
      manifestoDocumentoFiscal = manifestoDocumentoFiscalDAO.pesquisaPelaChaveMDFe(chaveMDFe);
      // Only a manifest in ENVIADA takes a send reply. An unknown key sends the file to error, and
      // a manifest in any other state marks it already processed, with the manifest unchanged.
      if (manifestoDocumentoFiscal == null || !SituacaoMDFe.ENVIADA.equals(manifestoDocumentoFiscal.getSituacaoMDFe())) {
        if (manifestoDocumentoFiscal == null) {
          fileController.errorFile();
        } else {
          fileController.alreadyProcessedFile();
        }

      } else {

        RetConsReciMDFe retornoEnvioMDFe = fileController.carregarXMLRetornoMDFe();
        // The batch-level cStat picks the processor: S100 or S104 apply the protocol, and other
        // statuses reject.
        StatusMDFeProcessor mdfeProcessor = ProcessReturnMDFeFactory.create(retornoEnvioMDFe.getcStat());
        mdfeProcessor.execute(manifestoDocumentoFiscal, retornoEnvioMDFe);

        // Saved before okFile, so the new state is already stored if filing the reply then fails.
        manifestoDocumentoFiscalDAO.save(manifestoDocumentoFiscal);


        fileController.okFile();
      }
    }catch (Exception e){
      e.printStackTrace();
      if (manifestoDocumentoFiscal != null) {
        manifestoDocumentoFiscal.setTxErro(e.getMessage());
      }
      fileController.errorFile();
    }
  }

  private void processaEventoMDFe(FileMDFeController fileController) {
    String chaveMDFe = fileController.getChaveMDFe();
    ManifestoDocumentoFiscal manifestoDocumentoFiscal = null;
    try {
      manifestoDocumentoFiscal = manifestoDocumentoFiscalDAO.pesquisaPelaChaveMDFe(chaveMDFe);
      if (manifestoDocumentoFiscal == null) {
        // The catch turns this into an error file, and the finally still calls save with a null
        // manifest.
        throw new BusinessRuleException("Manifesto não encontrado chave:" + chaveMDFe);
      }

      // Loading moves the file, so the later okFile or errorFile acts on the moved file.
      RetEventoMDFe mdfeEvento = fileController.carregarXMLRetornoEvento();

      new RetornoEventoMDFeProcessor().execute(manifestoDocumentoFiscal, mdfeEvento);

      fileController.okFile();

    } catch (Exception e) {
      e.printStackTrace();
      if (manifestoDocumentoFiscal != null) {
        manifestoDocumentoFiscal.setTxErro(e.getMessage());
      }
      fileController.errorFile();
    } finally {
      manifestoDocumentoFiscalDAO.save(manifestoDocumentoFiscal);
    }
  }
}

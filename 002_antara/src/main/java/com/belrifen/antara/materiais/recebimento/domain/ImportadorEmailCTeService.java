/*
 * Imports one mail message from a configured account as a CTe import record and skips messages
 * already recorded. A message is keyed by its UID, the folder's UIDVALIDITY and the folder's full
 * name. Only messages with at least one XML attachment are saved, and they are saved with all of
 * their XML or PDF attachments. Any message not seen before, whatever its attachments, moves the
 * account's last-read date to its received date.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.recebimento.dao.AnexoPdfCTeRepository;
import com.belrifen.antara.materiais.recebimento.dao.ContaEmailImportacaoCTeDAO;
import com.belrifen.antara.materiais.recebimento.dao.EmailCTeImportadoDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.Resource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.UIDFolder;

import org.joda.time.DateTime;

@AntaraService
public class ImportadorEmailCTeService {
    @Resource
    ContaEmailImportacaoCTeDAO contaEmailImportacaoCTeDAO;
    @Resource
    EmailCTeImportadoDAO emailCTeImportadoDAO;
    @Resource
    AnexoPdfCTeRepository anexoPdfCTeRepository;

    /**
     * One extractor is shared by every call, and the synchronized method lets only one call on
     * this instance use it at a time.
     */
    AnexoEmailCTeExtractor anexosExtractor = new AnexoEmailCTeExtractor();

    public ImportadorEmailCTeService(){
    }

    @AntaraTransactional
    public synchronized void importaEmail(ContaEmailImportacaoCTe conta, Message email) throws MessagingException, IOException {
        // The cast needs a folder that implements UIDFolder; any other folder throws
        // ClassCastException.
        UIDFolder uidFolder = (UIDFolder) email.getFolder();
        long emailUid =  uidFolder.getUID(email);
        long uidValidity = uidFolder.getUIDValidity();

        // A UID alone is not unique, because UIDs can repeat after UIDVALIDITY changes and each
        // folder numbers its messages separately, so all three values form the key.
        if(emailCTeImportadoDAO.emailJaFoiImportado(emailUid, uidValidity, email.getFolder().getFullName())){
            Logger.getLogger(getClass().getName()).info("Mail has already been imported - UID:" + emailUid + "; UIDVALIDITY:" + uidValidity);
        }else{
            Logger.getLogger(getClass().getName()).info("Parsing mail UID:" + emailUid + "; UIDVALIDITY:" + uidValidity);
            List<AnexoEmailCTe> anexos = anexosExtractor.getAnexosEmXmlOuPdf(email);
            if (!anexos.isEmpty()){
                if(possuiXmlCTe(anexos)){
                    EmailCTeImportado emailImportado = EmailCTeImportadoFactory.forConta(conta).inject(anexoPdfCTeRepository).uid(emailUid).uidValidity(uidValidity).withAnexos(anexos).create(email);
                    emailCTeImportadoDAO.save(emailImportado);
                }else{
                    Logger.getLogger(getClass().getName()).info("Mail has no CTe/NFe attached");
                }
            }else{
                Logger.getLogger(getClass().getName()).info("Mail has no attachments");
            }
            // This also runs for messages with no attachments or no XML, while an already imported
            // message leaves the date unchanged.
            DateTime dtRecebido = new DateTime(email.getReceivedDate());
            contaEmailImportacaoCTeDAO.atualizaDtUltimaLeitura(conta, dtRecebido);
        }
    }

    private boolean possuiXmlCTe(List<AnexoEmailCTe> anexos) {
        return anexos.stream().filter( anexo -> anexo.getTipoAnexo() == AnexoEmailCTe.TipoAnexo.XML ).findAny().isPresent();
    }
}

/*
 * Sends a manual e-mail with selected document versions attached. sendMail first loads each
 * version's file through FileUploadService and attaches it, then posts the mail for the given
 * company. Versions whose loaded file or path is null are skipped.
 */
package com.belrifen.antara.ged.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.ged.domain.DocumentoGedVersao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.util.FileUploadService;
import com.belrifen.antara.util.mail.AntaraMailService;
import com.belrifen.business.annotation.AntaraService;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EnviaMailManualService {

	@Resource
	private FileUploadService fileUploadService;
	
	@Resource
	private AntaraMailService	antaraMailService;

	
	public void sendMail(Mail mail, List<DocumentoGedVersao> listSelecionados, Empresa empresa){
		getFiles(mail, listSelecionados);
		antaraMailService.post(mail, empresa);
	}

	private void getFiles(Mail mail, List<DocumentoGedVersao> listSelecionados) {
		 for (DocumentoGedVersao documentoGedVersao : listSelecionados) {
			 // The check below uses the version returned by loadFiles, not the one from the list.
			 DocumentoGedVersao docLoad = fileUploadService.loadFiles(documentoGedVersao);
			 if(docLoad.getArquivo() != null && docLoad.getArquivo().getAbsolutePath() != null){
				try {
					File file = new File(docLoad.getArquivo().getAbsolutePath());
					
					mail.attachments().addAttachment(file);
			} catch (IOException e) {
				// An IOException while attaching is wrapped in BusinessRuleException, which leaves
				// the loop, so the mail is never posted.
				throw new BusinessRuleException(e);
			}
			 }
		}
		
	}
	
}

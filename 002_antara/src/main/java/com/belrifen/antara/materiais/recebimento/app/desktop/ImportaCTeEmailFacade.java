/*
 * Serves the desktop screen for emails that carry CTe attachments. query loads the account named
 * in the filter and has the account service import new emails, then runs the filtered query, so
 * each search pulls in new mail before listing. getAnexos reloads one email and builds its
 * attachment view, looking up the supplier note for each XML attachment. downloadPDF returns the
 * stored bytes of one PDF attachment.
 */
package com.belrifen.antara.materiais.recebimento.app.desktop;

import com.belrifen.antara.materiais.recebimento.dao.AnexoPdfCTeRepository;
import com.belrifen.antara.materiais.recebimento.dao.ContaEmailImportacaoCTeDAO;
import com.belrifen.antara.materiais.recebimento.dao.EmailCTeImportadoDAO;
import com.belrifen.antara.materiais.recebimento.domain.ContaEmailImportacaoCTe;
import com.belrifen.antara.materiais.recebimento.domain.ContaEmailImportacaoCTeService;
import com.belrifen.antara.materiais.recebimento.domain.EmailCTeAnexoPdf;
import com.belrifen.antara.materiais.recebimento.domain.EmailCTeAnexoXml;
import com.belrifen.antara.materiais.recebimento.domain.EmailCTeImportado;
import com.belrifen.business.annotation.AntaraService;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ImportaCTeEmailFacade {
    
    @Resource
    private ContaEmailImportacaoCTeDAO contaEmailImportacaoCTeDAO;
    
    @Resource
    private ContaEmailImportacaoCTeService contaEmailImportacaoCTeService;
    
    @Resource
    private EmailCTeImportadoDAO emailCTeImportadoDAO;
    
    @Resource
    private AnexoPdfCTeRepository anexoPdfCTeRepository;

    public List<EmailCTeImportadoView> query(ImportaCTeEmailFilter filter) {
        
        ContaEmailImportacaoCTe conta = contaEmailImportacaoCTeDAO
                .load(filter.getConta());
        
        // Import runs before the query so emails fetched now appear in this same result; reversing
        // the two steps would hide them until the next search.
        contaEmailImportacaoCTeService.importaNovosEmails(conta);
        
        // Each row is built from the email alone, so its anexos stays null here.
        return emailCTeImportadoDAO.query(filter).stream()
                .map(EmailCTeImportadoView::new)
                .collect(Collectors.toList());
        
    }

    public EmailCTeAnexosView getAnexos(EmailCTeImportado email) {
        
        // The email passed in is replaced by a freshly loaded one before its attachment lists are
        // read.
        email = emailCTeImportadoDAO.load(email);
        
        EmailCTeAnexosView anexos = new EmailCTeAnexosView();
        anexos.setXmls(email.getAnexosXml().stream()
                .map(this::converteAnexoEncontrandoNotaGerada)
                .collect(Collectors.toList()));
        anexos.setPdfs(email.getAnexosPdf());
        
        return anexos;
    }

    private EmailCTeAnexoXmlComNotaGeradaView converteAnexoEncontrandoNotaGerada(EmailCTeAnexoXml anexo) {
        
        EmailCTeAnexoXmlComNotaGeradaView view = new EmailCTeAnexoXmlComNotaGeradaView(anexo);
        // Runs one DAO lookup per XML attachment, so an email with five XMLs costs five lookups;
        // the result is stored as returned.
        view.setNotaGerada(emailCTeImportadoDAO.findNotaForAnexo(anexo));
        
        return view;
        
    }
    
    /**
     * Any IOException from the repository is passed on to the caller unchanged.
     */
    public byte[] downloadPDF(EmailCTeAnexoPdf pdf) throws IOException {
        return anexoPdfCTeRepository.loadFile(pdf);
    }
    
}

/*
 * Depth-first walk of a MIME part tree that fills one shared list in document order with an
 * AnexoEmailCTe for each leaf whose decoded file name ends in .xml or .pdf.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeUtility;

import org.apache.commons.io.IOUtils;

/**
 * Collects the XML and PDF files attached to an e-mail, walking nested multiparts; other parts
 * are skipped.
 */
public class AnexoEmailCTeExtractor {

    public List<AnexoEmailCTe> getAnexosEmXmlOuPdf(Part email) throws MessagingException, IOException {
        List<AnexoEmailCTe> result = new ArrayList<>();
        coleta(email, result);
        return result;
    }

    private void coleta(Part part, List<AnexoEmailCTe> result) throws MessagingException, IOException {
        // Multipart containers are only descended into, never kept themselves.
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                coleta(multipart.getBodyPart(i), result);
            }
            return;
        }
        String nmArquivo = part.getFileName();
        if (nmArquivo != null) {
            // Encoded-word names are decoded first, so the extension test sees the readable name.
            nmArquivo = MimeUtility.decodeText(nmArquivo);
        }
        // A part without a file name gives null here and is skipped.
        AnexoEmailCTe.TipoAnexo tipo = AnexoEmailCTe.TipoAnexo.fromNomeArquivo(nmArquivo);
        if (tipo != null) {
            // The whole content is read into memory, and the stream is closed even when reading
            // fails.
            try (InputStream in = part.getInputStream()) {
                result.add(new AnexoEmailCTe(nmArquivo, tipo, IOUtils.toByteArray(in)));
            }
        }
    }
}

/*
 * Packs the DANFE PDFs of a list of invoices into one in-memory ZIP, fetching each PDF from
 * NotaFiscalBO by access key and company code.
 */
package com.belrifen.antara.fiscal.nota.app.desktop;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.business.annotation.AntaraService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.annotation.Resource;

@AntaraService
public class LoteDANFEFacade {

    @Resource
    private NotaFiscalBO notaFiscalBO;

    public byte[] gerarZIP(List<NotaFiscal> notasFiscais) {
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             ZipOutputStream zipStream = new ZipOutputStream(baos)) {
            // Entries follow list order and are named key_DANFE.pdf. An empty list yields a valid
            // empty ZIP, and any I/O failure aborts the whole archive as a BusinessRuleException.
            notasFiscais.forEach(nota -> {
                try {
                    byte[] bytesDANFE = notaFiscalBO.getDANFE(nota.getChaveNFe(), nota.getEmpresa().getCdEmpresa());
                    ZipEntry entry = new ZipEntry(nota.getChaveNFe() + "_DANFE.pdf");
                    zipStream.putNextEntry(entry);
                    zipStream.write(bytesDANFE);
                    zipStream.closeEntry();
                } catch (IOException ex) {
                    throw new BusinessRuleException(ex);
                }
            });
            // Closing before reading the buffer writes the ZIP's central directory, without which
            // the bytes would not be a complete archive; the later automatic close adds nothing.
            zipStream.close();
            return baos.toByteArray();
        } catch (IOException ex) {
            throw new BusinessRuleException(ex);
        }
    }

}

/*
 * Writes an XML string as UTF-8 into the folder named by ParametroMDFe, creating that folder if
 * needed, and returns the new File after printing its path. A file that already exists is never
 * overwritten; a free suffixed name is used instead.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class MdfeBuilder  {

    private ParametroMDFe parametroMDFe;

    public MdfeBuilder(ParametroMDFe parametroMDFe) {
        this.parametroMDFe = parametroMDFe;
    }

    public File salvarXML(String xmlNota,
                       String fileName,
                       final String extensao) throws IOException {
        final File parent = new File(parametroMDFe.getTxCaminhoPastaArquivosEnvio());

        parent.mkdirs();
        File newFile = new File(parent, fileName + extensao);
        int fileTries = 1;
        // The loop keeps inserting a numeric suffix before the extension until it finds a name
        // that no existing file uses.
        while (newFile.exists()) {
            newFile = new File(parent, fileName + "_" + fileTries++ + extensao);
            fileTries++;
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // If the thread is interrupted during the pause, nothing is written and null is
            // returned.
            return null;
        }
        final FileOutputStream out = new FileOutputStream(newFile);
        BufferedOutputStream outStream = new BufferedOutputStream(out);

        // The bytes are always UTF-8, whatever the platform's default charset is.
        outStream.write(xmlNota.getBytes(Charset.forName("UTF-8")));
        outStream.close();
        System.out.println(String.format("file written: %s", newFile.getPath()));
        return newFile;
    }
}

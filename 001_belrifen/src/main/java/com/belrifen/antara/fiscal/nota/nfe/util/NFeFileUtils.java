/*
 * Renames a processed file into a target directory under a prefixed name: ERRO_ for failures, OK_
 * for success, or a timestamp when read. A NAO_PROCESSAR_ prefix is added in place. Only
 * moveFileError falls back to FileUtils.move when renameTo fails.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

import com.belrifen.antara.util.compartilhado.FileUtils;

import java.io.File;

import org.joda.time.LocalDateTime;

public class NFeFileUtils {

    public static void moveFileError(File file, String destinyDir) {
        // For a file named a.xml the target is the directory plus ERRO_a.xml.
        File fileError = new File(destinyDir.concat(File.separator).concat("ERRO_").concat(file.getName()));
        boolean success = file.renameTo(fileError);
        if (!success) {
            System.out.println("Rename failed");
            FileUtils.move(file, fileError );
        }
        System.out.println(String.format("File renamed to %s", fileError ));
    }

    public static void moveFile(File file, String destinyDir) {
        File fileProc = new File(destinyDir.concat(File.separator).concat("OK_").concat(file.getName()));
        file.renameTo(fileProc);
        System.out.println(String.format("File renamed to %s", fileProc));
    }

    public static void setNewName(File file) {

        // A null file is ignored silently.
        if (file == null) return;

        File newFile = new File(file.getParent().concat(File.separator).concat("NAO_PROCESSAR_").concat(file.getName())) ;
        file.renameTo(newFile);
        System.out.println(String.format("File renamed to %s", newFile));
    }

    public static File fileRead(File file, String destinyDir) {
        // The yyyy-MM-dd-HH-mm timestamp has every dash turned into an underscore, giving a
        // yyyy_MM_dd_HH_mm prefix.
        String move = new LocalDateTime().toString("yyyy-MM-dd-HH-mm").replace('-','_');
        File fileProc = new File(destinyDir.concat(File.separator).concat(move)
                        .concat("_").concat(file.getName()));
        // On a failed rename the original File is returned, so the caller keeps a reference to
        // where the file still is.
        if (!file.renameTo(fileProc)) return file;
        return fileProc;
    }

}

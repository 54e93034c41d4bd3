/*
 * Shared names for the NBN medidora files and folders; the exporter uses the three .txt names as
 * keys for the generated file contents.
 */
package com.belrifen.antara.industrial.medicao.nbn;

public class ConstantsMedidoraNbn {

    public static final String ARQUIVO_MEDICAO_PACOTE = "vl";
    public static final String ARQUIVO_MEDICAO_PELE = "pele";
    public static final String ARQUIVO_ETIQUETA = "tiposnomes.txt";
    public static final String ARQUIVO_CADASTROS = "tipodet.txt";
    public static final String ARQUIVO_OP_PARA_MEDICAO = "ordem_serv.txt";
    public static final String FILE_SEPERATOR = System.getProperty("file.separator");
    public static final String BKP_FILE_EXTENSION = ".bkp";
    public static final String DATE_TIME_PATTERN = "dd/MM/yyyy HH:mm:ss";
    /**
     * These folder names carry a trailing backslash, unlike FILE_SEPERATOR, which takes the
     * separator of the running platform.
     */
    public static final String PROCESS_FOLDER = "process\\";
    public static final String ERRO_FOLDER = "error\\";
    public static final String BACKUP_FOLDER = "backup\\";
}

package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

/**
 * File attached to an e-mail being imported, kept in memory: its name, kind and content.
 */
public class AnexoEmailCTe implements Serializable {

    public enum TipoAnexo {
        XML, PDF;

        /**
         * Kind given by the file extension, or null for any other file.
         */
        public static TipoAnexo fromNomeArquivo(String nmArquivo) {
            if (nmArquivo == null) {
                return null;
            }
            // The name is trimmed and lowercased before testing, so "NOTA.XML " counts as XML.
            // Only the final extension counts, so "nota.xml.txt" gives null.
            String nome = nmArquivo.trim().toLowerCase();
            if (nome.endsWith(".xml")) {
                return XML;
            }
            if (nome.endsWith(".pdf")) {
                return PDF;
            }
            return null;
        }
    }

    private final String nmArquivo;
    private final TipoAnexo tipoAnexo;
    /**
     * The array is stored and returned as the same object, so changes made by a caller show in the
     * attachment.
     */
    private final byte[] conteudo;

    /**
     * The kind is not checked against the file name; callers pass the one fromNomeArquivo gave.
     */
    public AnexoEmailCTe(String nmArquivo, TipoAnexo tipoAnexo, byte[] conteudo) {
        this.nmArquivo = nmArquivo;
        this.tipoAnexo = tipoAnexo;
        this.conteudo = conteudo;
    }

    public String getNmArquivo() {
        return nmArquivo;
    }

    public TipoAnexo getTipoAnexo() {
        return tipoAnexo;
    }

    public byte[] getConteudo() {
        return conteudo;
    }
}

package com.belrifen.antara.fiscal.nota.nfe.util;

/**
 * Interface utilizada para geração de partes da NFe no formato XML
 *
 * @param <T> Classe que contem as informacoes referente ao grupo
 */
public interface NFeFactory<T> {

    /**
     * Cria a parte da NFe no formato XML
     *
     * @param t dados para formatar no grupo
     * @return grupo formatado no padrao XML para NFe
     */
    NfeXML create(T t);
}

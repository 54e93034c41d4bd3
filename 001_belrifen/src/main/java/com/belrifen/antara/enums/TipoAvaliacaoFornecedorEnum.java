/*
 * Lists supplier evaluation views, each with a two-letter code and a label resolved once when the
 * class initializes; toString returns that label. tipoAvaliacaoFornecedorEnum builds a Domain of
 * all five constants, with labels fetched again at call time.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoAvaliacaoFornecedorEnum implements EnumDomain {

    POR_FORNECEDOR("FO", DefaultMessages.get("POR_FORNECEDOR")),
    POR_PRODUTO("PR", DefaultMessages.get("POR_PRODUTO")),
    DETALHADO_EXPEDIENTE("EX",DefaultMessages.get("DETALHADO_EXPEDIENTE")),
    RENDIMENTO_FRESCO_SALGADO("FS", DefaultMessages.get("RENDIMENTO_FRESCO_/_SALGADO")),
    RENDIMENTO_WET_BLUE("WB", DefaultMessages.get("RENDIMENTO_WET_BLUE"));


    private String value;
    private String meaning;

    private TipoAvaliacaoFornecedorEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }
    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.meaning;
    }

    public static Domain tipoAvaliacaoFornecedorEnum() {

        // The array order sets the order of choices the Domain receives. desc must list labels in
        // the same order so that each index pairs a constant with its text.
        TipoAvaliacaoFornecedorEnum[] ves = new TipoAvaliacaoFornecedorEnum[] {POR_FORNECEDOR, POR_PRODUTO, DETALHADO_EXPEDIENTE, RENDIMENTO_FRESCO_SALGADO, RENDIMENTO_WET_BLUE};

        String desc[] = {DefaultMessages.get("POR_FORNECEDOR"), DefaultMessages.get("POR_PRODUTO"), DefaultMessages.get("DETALHADO_EXPEDIENTE"), DefaultMessages.get("RENDIMENTO_FRESCO_SALGADO"), DefaultMessages.get("RENDIMENTO_WET_BLUE")};

        Domain dm = new Domain(ves, desc);

        return dm;
    }
}

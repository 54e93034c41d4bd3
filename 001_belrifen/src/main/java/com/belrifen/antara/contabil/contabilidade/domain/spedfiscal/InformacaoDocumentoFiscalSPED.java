/*
 * Gives the G130 and G140 builders one way to read an asset's invoice and item data, whichever
 * invoice source lies behind it.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.enums.IndicadorEmitenteTitulo;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;

import org.joda.time.LocalDate;

public interface InformacaoDocumentoFiscalSPED {
    /**
     * The builders use this method only to name the asset in their error messages.
     */
    ItemImobilizado getItemImobilizado();

    Integer getNrItem();

    Produto getProduto();

    IndicadorEmitenteTitulo getIndicadorEmitente();

    Pessoa getPessoa();

    String getSerie();

    String getNrNota();

    String getNrChaveNfe();

    LocalDate getDtDocumento();

    EspecieNotaFiscal getEspecieNotaFiscal();
}

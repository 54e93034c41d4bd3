/*
 * Adapts a fixed-asset item that is linked to an in-system supplier invoice item to
 * InformacaoDocumentoFiscalSPED. Item-level data comes from the ItemNotaFornecedor captured at
 * construction. Document-level data comes from that item's NotaFornecedor, which must be non-null
 * for those getters.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.enums.IndicadorEmitenteTitulo;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;

import org.joda.time.LocalDate;

public class InformacaoDocumentoFiscalSPEDNotaFornecedor implements InformacaoDocumentoFiscalSPED {

    private ItemImobilizado itemImobilizado;
    private ItemNotaFornecedor itemNotaFornecedor;

    public InformacaoDocumentoFiscalSPEDNotaFornecedor(ItemImobilizado itemImobilizado) {
        this.itemImobilizado = itemImobilizado;
        this.itemNotaFornecedor = itemImobilizado.getItemNotaFornecedor();
    }

    @Override
    public ItemImobilizado getItemImobilizado() {
        return itemImobilizado;
    }

    @Override
    public Integer getNrItem() {
        // The item's sequence number serves as the G140 item number.
        return itemNotaFornecedor.getSqItemNotaFornecedor();
    }

    @Override
    public Produto getProduto() {
        return itemNotaFornecedor.getProduto();
    }

    @Override
    public IndicadorEmitenteTitulo getIndicadorEmitente() {
        // Only a note type whose print flag equals "S" counts as EMISSAO_PROPRIA. Any other value,
        // including null, gives TERCEIROS, so this source never returns a null indicator.
        // getTipoNota must be non-null.
        return "S".equals(itemNotaFornecedor.getNotaFornecedor().getTipoNota().getDmImprime()) ? IndicadorEmitenteTitulo.EMISSAO_PROPRIA : IndicadorEmitenteTitulo.TERCEIROS;
    }

    @Override
    public Pessoa getPessoa() {
        // The note's issuer is the participant written in G130.
        return itemNotaFornecedor.getNotaFornecedor().getEmitente();
    }

    @Override
    public String getSerie() {
        return itemNotaFornecedor.getNotaFornecedor().getNrSerieFornecedor();
    }

    @Override
    public String getNrNota() {
        return itemNotaFornecedor.getNotaFornecedor().getNrNotaFiscal();
    }

    @Override
    public String getNrChaveNfe() {
        return itemNotaFornecedor.getNotaFornecedor().getNrChaveNfe();
    }

    @Override
    public LocalDate getDtDocumento() {
        // The issue date is the document date.
        return itemNotaFornecedor.getNotaFornecedor().getDtEmissao();
    }

    @Override
    public EspecieNotaFiscal getEspecieNotaFiscal() {
        // This value may be null, and a null here makes G130 construction fail with the asset's
        // name.
        return itemNotaFornecedor.getNotaFornecedor().getEspecieNotaFiscal();
    }
}

/*
 * Adapts a fixed-asset item whose invoice was entered outside the system to
 * InformacaoDocumentoFiscalSPED. Except for getItemImobilizado, every getter reads from the
 * NotaFornecedorForaDoSistema captured at construction. Values are returned as stored, so nulls
 * reach the G130 and G140 builders, which reject a missing item number, species or issuer
 * indicator.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.enums.IndicadorEmitenteTitulo;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorForaDoSistema;

import org.joda.time.LocalDate;

public class InformacaoDocumentoFiscalSPEDNotaForaDoSistema implements InformacaoDocumentoFiscalSPED {

    private ItemImobilizado itemImobilizado;
    private NotaFornecedorForaDoSistema notaFornecedorForaDoSistema;

    public InformacaoDocumentoFiscalSPEDNotaForaDoSistema(ItemImobilizado itemImobilizado) {
        this.itemImobilizado = itemImobilizado;
        // The note is captured once, so a note that is later set on the item is not seen. It must
        // be non-null for any getter other than getItemImobilizado to work.
        this.notaFornecedorForaDoSistema = itemImobilizado.getNotaFornecedorForaDoSistema();
    }

    @Override
    public ItemImobilizado getItemImobilizado() {
        return itemImobilizado;
    }

    @Override
    public Integer getNrItem() {
        // A null item number stays null, so IdentificacaoItemDocumentoFiscal can report it with
        // the asset's name. Any other value is converted through Integer.valueOf.
        return this.notaFornecedorForaDoSistema.getNrItem() == null ? null : Integer.valueOf(this.notaFornecedorForaDoSistema.getNrItem());
    }

    @Override
    public Produto getProduto() {
        return this.notaFornecedorForaDoSistema.getProduto();
    }

    @Override
    public IndicadorEmitenteTitulo getIndicadorEmitente() {
        // The indicator is returned as stored, unlike the supplier-invoice variant, which derives
        // it. A null value here makes G130 construction fail.
        return this.notaFornecedorForaDoSistema.getIndicadorEmitente();
    }

    @Override
    public Pessoa getPessoa() {
        return this.notaFornecedorForaDoSistema.getPessoa();
    }

    @Override
    public String getSerie() {
        return this.notaFornecedorForaDoSistema.getSerie();
    }

    @Override
    public String getNrNota() {
        return this.notaFornecedorForaDoSistema.getNrNota();
    }

    @Override
    public String getNrChaveNfe() {
        return this.notaFornecedorForaDoSistema.getNrChaveNfe();
    }

    @Override
    public LocalDate getDtDocumento() {
        return this.notaFornecedorForaDoSistema.getDtDocumento();
    }

    @Override
    public EspecieNotaFiscal getEspecieNotaFiscal() {
        return this.notaFornecedorForaDoSistema.getEspecieNotaFiscal();
    }
}

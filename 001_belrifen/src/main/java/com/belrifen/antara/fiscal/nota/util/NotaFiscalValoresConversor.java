/*
 * Builds the money totals of a fiscal note from the invoice's record for its own economic index.
 * It returns an empty values object when that record is missing. Supplier invoices have fewer
 * totals, so the fields they lack are set to zero.
 */
package com.belrifen.antara.fiscal.nota.util;

import com.belrifen.antara.fiscal.nota.NotaFiscalValores;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;

public class NotaFiscalValoresConversor {

    public NotaFiscalValores convert(NotaCliente nc){
        NotaClienteIdx nci = nc.getNotaClienteIdx(nc.getIndiceEconomico());
        NotaFiscalValores nfv = new NotaFiscalValores();
        if(nci!=null){
            nfv.setUsuarioStamp(nci.getUsuarioStamp());
            nfv.setVlBaseVenda(nci.getVlBaseVenda());
            nfv.setVlDescontoAcrescimo(nci.getVlDescontoAcrescimo());
            nfv.setVlDescontoAcrescimoItem(nci.getVlDescontoAcrescimoItem());
            nfv.setVlFaturado(nci.getVlFaturado());
            nfv.setVlNota(nci.getVlNota());
            nfv.setVlProduto(nci.getVlProduto());
            nfv.setVlServico(nci.getVlServico());
        }
        return nfv;
    }

    public NotaFiscalValores convert(NotaFornecedor nf) {
        // Uses getIndexador with the note's own index, so any amounts kept under other indexes are
        // ignored.
        NotaFornecedorIdx nfi = nf.getIndexador(nf.getIndiceEconomico());
        NotaFiscalValores nfv = new NotaFiscalValores();
        if (nfi != null){
            nfv.setUsuarioStamp(nfi.getUsuarioStamp());
            nfv.setVlDescontoAcrescimo(nfi.getVlDescontoAcrescimo());
            nfv.setVlNota(nfi.getVlNota());
            // Goods value fills the product total. Service, item discount, sale base and invoiced
            // amount have no supplier source, so each is explicitly 0.
            nfv.setVlProduto(nfi.getVlMercadorias());
            nfv.setVlServico(new Double(0));
            nfv.setVlDescontoAcrescimoItem(new Double(0));
            nfv.setVlBaseVenda(new Double(0));
            nfv.setVlFaturado(new Double(0));
        }
        return nfv;
    }
}

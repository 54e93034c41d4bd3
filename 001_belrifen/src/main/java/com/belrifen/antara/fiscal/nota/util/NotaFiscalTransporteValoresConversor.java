/*
 * Fills the freight, insurance and accessory expense amounts of a transport block. It reads them
 * from the invoice's record for the invoice's own economic index. When no such record exists, it
 * returns an empty values object rather than null.
 */
package com.belrifen.antara.fiscal.nota.util;

import com.belrifen.antara.fiscal.nota.NotaFiscalTransporteValores;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalIdxItf;

public class NotaFiscalTransporteValoresConversor {

    public NotaFiscalTransporteValores convert(NotaCliente nc){
        // Looks up the index record that matches the invoice's own economic index.
        NotaClienteIdx nci = nc.getNotaClienteIdx(nc.getIndiceEconomico());
        NotaFiscalTransporteValores ntv = new NotaFiscalTransporteValores();
        if(nci!=null){
            ntv.setUsuarioStamp(nci.getUsuarioStamp());
            ntv.setVlFrete(nci.getVlFrete());
            ntv.setVlDespesasAcessorias(nci.getVlDespesasAcessorias());
            ntv.setVlSeguro(nci.getVlSeguro());
        }
        return ntv;
    }

    public NotaFiscalTransporteValores convert(NotaFornecedor notaFornecedor) {
        NotaFiscalIdxItf notaFornecedoreIdx = notaFornecedor.getNotaIdx(notaFornecedor.getIndiceEconomico());
        NotaFiscalTransporteValores ntv = new NotaFiscalTransporteValores();
        if(notaFornecedoreIdx != null){
            // The stamp comes from the supplier invoice itself, while the amounts come from its
            // index record.
            ntv.setUsuarioStamp(notaFornecedor.getUsuarioStamp());
            ntv.setVlFrete(notaFornecedoreIdx.getVlFrete());
            ntv.setVlDespesasAcessorias(notaFornecedoreIdx.getVlDespesasAcessorias());
            ntv.setVlSeguro(notaFornecedoreIdx.getVlSeguro());
        }
        return ntv;
    }
}

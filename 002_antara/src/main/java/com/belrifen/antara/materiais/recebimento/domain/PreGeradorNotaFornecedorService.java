/*
 * Builds a supplier note from the view and saves it inside one transaction through one of three
 * save paths. The choice depends on the note type and on the document model of the species. The
 * built note is returned after saving.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalClienteMixBO;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class PreGeradorNotaFornecedorService {

  @Resource
  private NotaFornecedorBO notaFornecedorBO;

  @Resource
  private PreGeradorNotaFornecedorBuilder preGeradorNotaFornecedorBuilder;

  @Resource
  private NotaFiscalClienteMixBO notaFiscalClienteMixBO;

  @AntaraTransactional
  public NotaFornecedor criaNota(PreGeradorNotaFornecedorView preGeradorView) {

    NotaFornecedor notaFornecedor = preGeradorNotaFornecedorBuilder.build(preGeradorView);

    // The checks run in order. If the type prints (dmImprime "S") and the model is NF-e, the note
    // goes to NotaFiscalClienteMixBO even when the type also uses a purchase order. Otherwise a
    // purchase-order type uses saveComPedido, and all other notes use plain save.
    if ("S".equals(notaFornecedor.getTipoNota().getDmImprime())
            && ModeloDocumento.isNFe(notaFornecedor.getEspecieNotaFiscal().getModeloDocumento())) {
      notaFiscalClienteMixBO.save(notaFornecedor, preGeradorView.getIndiceEconomico(), false, preGeradorView.getUsuarioAntara());
    } else if (notaFornecedor.getTipoNota().notaComPedidoCompra()) {
      notaFornecedorBO.saveComPedido(notaFornecedor, preGeradorView.getIndiceEconomico(), false, preGeradorView.getUsuarioAntara());
    } else {
      notaFornecedorBO.save(notaFornecedor, preGeradorView.getIndiceEconomico(), false, preGeradorView.getUsuarioAntara());
    }
    return notaFornecedor;
  }

}

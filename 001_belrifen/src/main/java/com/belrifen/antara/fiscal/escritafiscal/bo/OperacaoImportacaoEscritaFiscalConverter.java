/*
 * Turns a supplier note's import operations into import operations for a fiscal entry note, one
 * per distinct import document number. convert walks each item's operations and creates an entry
 * through convertToOperacaoImportacaoEscritaFiscal on the first occurrence of each number. It then
 * adds the item's PIS and COFINS, taken from getItemNotaFornecedorIdx for the resolved economic
 * index, to that entry. The index comes from getDefaultIndiceEconomico, which falls back to
 * IndiceEconomicoBO only when the note has none.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;

public class OperacaoImportacaoEscritaFiscalConverter {
    
    /**
     * Used only to supply the company's index when the note carries none.
     */
    private IndiceEconomicoBO indiceEconomicoBO;
    
    public OperacaoImportacaoEscritaFiscalConverter(IndiceEconomicoBO indiceEconomicoBO) {
        this.indiceEconomicoBO = indiceEconomicoBO;
    }

    public List<OperacaoImportacao> convert(NotaFornecedor notaFornecedor, NotaEntradaEscrita notaEntradaEscrita) {
        // The index is resolved once per note and reused for every item's PIS and COFINS values.
        IndiceEconomico indiceEconomico = getDefaultIndiceEconomico(notaFornecedor);

        // Keyed by import document number, so operations from different items that share a number
        // merge into one entry.
        Map<String, OperacaoImportacao> map = new HashMap<String, OperacaoImportacao>();
        for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
            if (CollectionsUtil.isNotEmpty(itemNotaFornecedor.getOperacoesImportacoes())) {
                for (OperacaoImportacao operacaoImportacaoNotaFornecedor : itemNotaFornecedor.getOperacoesImportacoes()) {
                    OperacaoImportacao operacaoImportacaoNotaEscrita = map.get(operacaoImportacaoNotaFornecedor.getNrDocumentoImportacao());
                    if (operacaoImportacaoNotaEscrita == null) {
                        operacaoImportacaoNotaEscrita = convertToOperacaoImportacaoEscritaFiscal(notaEntradaEscrita, operacaoImportacaoNotaFornecedor);
                        map.put(operacaoImportacaoNotaEscrita.getNrDocumentoImportacao(), operacaoImportacaoNotaEscrita);
                    }
                    // An item's values are added once for each operation it lists. An item with
                    // PIS 10 listing documents A and B adds 10 to both entries, and one listing A
                    // twice adds 20 to A. Items with no operations contribute nothing.
                    operacaoImportacaoNotaEscrita.setPisImportacao(DecimalUtil.somar(operacaoImportacaoNotaEscrita.getPisImportacao(), itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico).getVlPis()));
                    operacaoImportacaoNotaEscrita.setCofinsImportacao(DecimalUtil.somar(operacaoImportacaoNotaEscrita.getCofinsImportacao(), itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico).getVlCofins()));
                }
            }
        }
        
        List<OperacaoImportacao> list = new ArrayList<OperacaoImportacao>(map.values());
        
        // The map has no order, so sorting by document number makes the output stable. A null
        // number sorts first.
        Collections.sort(list, new Comparator<OperacaoImportacao>() {
            @Override
            public int compare(OperacaoImportacao o1, OperacaoImportacao o2) {
                return ObjectUtils.compare(o1.getNrDocumentoImportacao(), o2.getNrDocumentoImportacao());
            }
        });
        
        return list;
    }

    /**
     * The note's own index takes precedence; otherwise the company default is read from
     * IndiceEconomicoBO.
     */
    protected IndiceEconomico getDefaultIndiceEconomico(NotaFornecedor notaFornecedor) {
        return notaFornecedor.getIndiceEconomico() != null ? notaFornecedor.getIndiceEconomico() : indiceEconomicoBO.get(notaFornecedor.getEmpresa());
    }

    /**
     * Copies the document number, transport-document type, document code and user stamp, and links
     * the result to the entry note. Both totals start at zero so the sums built in convert begin
     * from a defined value. The source operation is not modified.
     */
    protected OperacaoImportacao convertToOperacaoImportacaoEscritaFiscal(NotaEntradaEscrita notaEntradaEscrita, OperacaoImportacao operacaoImportacaoNotaFornecedor) {
        OperacaoImportacao operacaoImportacaoNotaEscrita = new OperacaoImportacao();
        operacaoImportacaoNotaEscrita.setNrDocumentoImportacao(operacaoImportacaoNotaFornecedor.getNrDocumentoImportacao());
        operacaoImportacaoNotaEscrita.setDmTipoConhecimentoTransporte(operacaoImportacaoNotaFornecedor.getDmTipoConhecimentoTransporte());
        operacaoImportacaoNotaEscrita.setDmCodigoDocumentoImportacao(operacaoImportacaoNotaFornecedor.getDmCodigoDocumentoImportacao());
        operacaoImportacaoNotaEscrita.setUsuarioStamp(operacaoImportacaoNotaFornecedor.getUsuarioStamp());
        operacaoImportacaoNotaEscrita.setNotaEntradaEscrita(notaEntradaEscrita);
        operacaoImportacaoNotaEscrita.setPisImportacao(0D);
        operacaoImportacaoNotaEscrita.setCofinsImportacao(0D);
        return operacaoImportacaoNotaEscrita;
    }
}

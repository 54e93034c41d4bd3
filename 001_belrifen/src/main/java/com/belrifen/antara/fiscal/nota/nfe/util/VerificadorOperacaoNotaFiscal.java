package com.belrifen.antara.fiscal.nota.nfe.util;

import com.belrifen.antara.enums.TipoContribuinteIcmsEnum;
import com.belrifen.antara.enums.TipoLocalDestinoOperacao;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

/**
 * Classe para verificação se a Nota Fiscal tem partilha de ICMS.
 * <p>
 * <strong>Informe Geral:</strong> Apenas verifica se a operação (uma única operação por Nota Fiscal)
 * tem partilha de ICMS.
 * </p>
 *
 */
public class VerificadorOperacaoNotaFiscal {


    /**
     * Pegar a operação do primeiro item e verificar se tem partilha de ICMS
     * <p>
     *     <strong>Caracterizado como Partilha de ICMS:</strong> Caso o tipo da operação for operação INTERESTADUAL, o
     *     consumidor final for CONSUMIDOR FINAL e o emitente for NÃO CONTRIBUINTE
     * </p>
     @return boolean
     */
    public static boolean isOperacaoComPartilhaDeICMS(NotaFiscal notaFiscal) {

        if (CollectionsUtil.isEmpty(notaFiscal.getItensNotaFiscal())) {
            return false;
        }

        // Only the first item is checked, since a note holds a single operation.
        ItemNotaFiscal itemNotaFiscal = (ItemNotaFiscal) notaFiscal.getItensNotaFiscal().get(0);
        return isOperacaoComPartilhaDeICMS(itemNotaFiscal);
    }

    /**
     * Pegar a operação e verificar se tem partilha de ICMS
     * <p>
     *     <strong>Caracterizado como Partilha de ICMS:</strong> Caso o tipo da operação for operação INTERESTADUAL, o
     *     consumidor final for CONSUMIDOR FINAL e o emitente for NÃO CONTRIBUINTE
     * </p>
     @return boolean
     */
    public static boolean isOperacaoComPartilhaDeICMS(ItemNotaFiscal itemNotaFiscal) {

        // An item without a nature of operation is never treated as shared ICMS.
        if (itemNotaFiscal.getItemNatureza() == null) {
            return false;
        }

        NotaFiscal notaFiscal = itemNotaFiscal.getNotaFiscal();

        // Every condition is required: an interstate destination, a final consumer, and an issuer
        // present and marked non-contributor. The nature's operation must not be null.
        return itemNotaFiscal.getItemNatureza().getNaturezaOperacao().getTipoLocalDestinoOperacao() == TipoLocalDestinoOperacao.OPERACAO_INTERESTADUAL &&
                notaFiscal.getDmTipoOperacaoConsumidorFinal() == TipoOperacaoConsumidorFinal.CONSUMIDOR_FINAL &&
                notaFiscal.getPessoaEmitente() != null &&
                notaFiscal.getPessoaEmitente().getTipoContribuinteIcms() == TipoContribuinteIcmsEnum.NAO_CONTRIBUINTE;

    }
}

/*
 * Maps an import operation from fiscal bookkeeping onto the import declaration used in an
 * electronic invoice. It copies the declaration header, such as document number, clearance place
 * and date, acquirer and AFRMM value. It then converts each import addition through
 * AdicaoImportacaoConversor.
 */
package com.belrifen.antara.fiscal.nota.util;

import com.belrifen.antara.fiscal.escritafiscal.domain.AdicaoImportacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.fiscal.nota.DeclaracaoImportacaoAdicao;
import com.belrifen.antara.fiscal.nota.DeclaracaoImportacaoNFe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

public class OperacaoImportacaoConversor {

    /**
     * Static and stateless, so callers need no instance. It builds a new declaration on every
     * call.
     */
    public static DeclaracaoImportacaoNFe convertToDeclaracaoImportacaoNFe(OperacaoImportacao operacaoImportacao){
        DeclaracaoImportacaoNFe declaracaoImportacao = new DeclaracaoImportacaoNFe();
        declaracaoImportacao.setCdExportador(operacaoImportacao.getCdExportador());
        declaracaoImportacao.setCnpjAdquirinteEncomendante(operacaoImportacao.getCnpjAdquirinteEncomendante());
        declaracaoImportacao.setDmCodigoDocumentoImportacao(operacaoImportacao.getDmCodigoDocumentoImportacao());
        declaracaoImportacao.setDtDesembaraco(operacaoImportacao.getDtDesembaraco());
        declaracaoImportacao.setDtRegistro(operacaoImportacao.getDtRegistro());
        declaracaoImportacao.setFormaImportacao(operacaoImportacao.getFormaImportacao());
        declaracaoImportacao.setLocalDesembaraco(operacaoImportacao.getLocalDesembaraco());
        declaracaoImportacao.setNrDocumentoImportacao(operacaoImportacao.getNrDocumentoImportacao());
        declaracaoImportacao.setUfAdquirinteEncomendante(operacaoImportacao.getUfAdquirinteEncomendante());
        declaracaoImportacao.setUfDesembaraco(operacaoImportacao.getUfDesembaraco());
        declaracaoImportacao.setUsuarioStamp(operacaoImportacao.getUsuarioStamp());
        declaracaoImportacao.setValorAFRMM(operacaoImportacao.getValorAFRMM());
        declaracaoImportacao.setViaTransporteInternacional(operacaoImportacao.getViaTransporteInternacional());
        // Skips the loop when there are no additions, so the declaration is returned with none.
        if(CollectionsUtil.isNotEmpty(operacaoImportacao.getAdicoesImportacoes())){
            for (AdicaoImportacao adicaoImportacao: operacaoImportacao.getAdicoesImportacoes()){
                // Each addition is converted on its own and appended in the order the operation's
                // collection yields them.
                DeclaracaoImportacaoAdicao declaracaoImportacaoAdicao = AdicaoImportacaoConversor.convertToDeclaracaoImportacaoAdicao(adicaoImportacao);
                declaracaoImportacao.addAdicao(declaracaoImportacaoAdicao);
            }
        }
        return declaracaoImportacao;
    }
}

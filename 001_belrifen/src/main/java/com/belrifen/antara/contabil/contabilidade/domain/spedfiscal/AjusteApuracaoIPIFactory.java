/*
 * Builds the E530 IPI adjustment detail records from apuracao values, debits first and then
 * credits. Within each group, values that share a fiscal-document adjustment code are merged into
 * one record.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AjusteApuracaoIPIFactory {
    
    public List<AjusteApuracaoIPI> createAjustes(List<ValorApuracao> valoresApuracaoIpi){
        
        List<AjusteApuracaoIPI> result = new ArrayList<AjusteApuracaoIPI>();

        // Codes 12 and 10 on side D, and 5 and 4 on side C, are the same codes ApuracaoIpi sums
        // into its other-debits and other-credits columns.
        Collection<AjusteApuracaoIPI> debitos = create(valoresApuracaoIpi, AjusteApuracaoIPI.TIPO_AJUSTE_DEBITO, "D", Arrays.asList(12, 10));
        result.addAll(debitos);
        
        Collection<AjusteApuracaoIPI> creditos = create(valoresApuracaoIpi, AjusteApuracaoIPI.TIPO_AJUSTE_CREDITO, "C", Arrays.asList(5, 4));
        result.addAll(creditos);
        
        return result;
    }
    
    private Collection<AjusteApuracaoIPI> create(List<ValorApuracao> valoresApuracaoIpi, String tipoAjuste, String dmDebitoCredito, List<Integer> cdsApuracao){
        
        // Keyed by adjustment code, so each code yields one record per call, though a code may
        // appear once as debit and once as credit; values return in HashMap order, not input
        // order.
        Map<String, AjusteApuracaoIPI> result = new HashMap<String, AjusteApuracaoIPI>();
        
        for( ValorApuracao valorApuracao : valoresApuracaoIpi ){
            
            boolean isValorApuracaoVinculadoAlAjusteDocumentoFiscal = valorApuracao.getAjusteDocumentoFiscal() != null;
            if( isValorApuracaoVinculadoAlAjusteDocumentoFiscal && cdsApuracao.contains(valorApuracao.getCdTextoApuracao()) && valorApuracao.getDmDebitoCredito().equals(dmDebitoCredito) ){
                
                String cdAjuste = valorApuracao.getAjusteDocumentoFiscal().getCdAjuste();
                AjusteApuracaoIPI ajuste = result.get(cdAjuste);
                
                // The first value seeds the record and later ones are added through somar, e.g.
                // 100.10 then 50.25 under the same code give one E530 of 150.35.
                if(ajuste == null){
                    ajuste = new AjusteApuracaoIPI(tipoAjuste, valorApuracao.getVlApuracao(), valorApuracao.getAjusteDocumentoFiscal());
                    result.put(cdAjuste, ajuste);
                }
                else{
                    ajuste.somar(valorApuracao.getVlApuracao());
                }
            }
        }
        
        return result.values();
        
    }
    
}

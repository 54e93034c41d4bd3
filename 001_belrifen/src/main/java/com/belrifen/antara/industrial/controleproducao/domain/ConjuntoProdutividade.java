/*
 * Groups machine productivity records into one running total per parent index and returns the
 * totals or their children as sorted lists. The first record for a key seeds a new total. Every
 * record then widens that total's shift window and is passed to the total's addProdutividade. The
 * two getters sort copies of whatever has been added so far.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDateTime;

public class ConjuntoProdutividade {
    
    /**
     * A HashMap keeps no order, which is why both getters sort before returning.
     */
    private Map<String, AnaliseMaquinaTotal> result = new HashMap<String, AnaliseMaquinaTotal>();
    
    public void addProdutividadeMaquina( ProdutividadeMaquina pMaquina, ParametroInforme parametroInforme ) {
        
        AnaliseMaquinaTotal analiseMaquinaAtual = new AnaliseMaquinaTotal();
            
        if ( result.containsKey( pMaquina.getIndicePai() ) )  {
            analiseMaquinaAtual = result.get(pMaquina.getIndicePai());
        } else {
            BeanUtils.copy( pMaquina, analiseMaquinaAtual );
            // Zeroed after the copy so that only addProdutividade accumulates these four totals.
            analiseMaquinaAtual.setQtGerencial( 0D );
            analiseMaquinaAtual.setQtPeles( 0D );
            analiseMaquinaAtual.setQtTempoPadrao( 0D );
            analiseMaquinaAtual.setQtPrevistaBancoTempos( 0D );
            analiseMaquinaAtual.setDtInicioTurno( decideDataInicial(pMaquina) );
        }

        // Overwritten on every call, so the last record added decides the end, while the start
        // comes from the first record for the key.
        analiseMaquinaAtual.setDtFimTurno( decideDataFinal(pMaquina) );

        parametroInforme.getDataAjustadaLocalDateTime(DateUtils.convertDateToLocalDateTime(pMaquina.getDtInforme().toDate())).toLocalDate();

        result.put( pMaquina.getIndicePai(), analiseMaquinaAtual );
            
        analiseMaquinaAtual.addProdutividade( pMaquina );
    }

    /**
     * Takes the earlier of shift start and informe time: shift start 06:00 with informe 05:40
     * gives 05:40.
     */
    protected LocalDateTime decideDataInicial(ProdutividadeMaquina pMaquina) {
        LocalDateTime ldtInicioTurno = DateUtils.convertDateToLocalDateTime(pMaquina.getDtHrInicioTurno());

        if (pMaquina.getDtInforme().isBefore(ldtInicioTurno))
            ldtInicioTurno = pMaquina.getDtInforme();
        return ldtInicioTurno;
    }

    /**
     * Takes the later of shift end and exit time: shift end 14:00 with exit 14:25 gives 14:25, and
     * equal times keep the shift end.
     */
    protected LocalDateTime decideDataFinal(ProdutividadeMaquina pMaquina) {
        LocalDateTime ldtFimTurno = DateUtils.convertDateToLocalDateTime(pMaquina.getDtHrFimTurno());
        
        if (pMaquina.getDtInformeSaida().isAfter(ldtFimTurno))
            ldtFimTurno = pMaquina.getDtInformeSaida();
        return ldtFimTurno;
    }

    public List<AnaliseMaquinaTotal> getResultSetPai() {
        
        // Sorts a copy so the map is untouched; the order comes from
        // AnaliseMaquinaTotal.compareTo.
        List<AnaliseMaquinaTotal> listResult = new ArrayList<AnaliseMaquinaTotal>(result.values());
        Collections.sort( listResult, new Comparator<AnaliseMaquinaTotal>(){
            @Override
            public int compare(AnaliseMaquinaTotal analiseMaquina1, AnaliseMaquinaTotal analiseMaquina2) {
                return analiseMaquina1.compareTo(analiseMaquina2);
            }
        } );
        return listResult;
    }
    
    public List<AnaliseMaquina> getResultSetFilho() {
        
        List<AnaliseMaquina> listResult = new ArrayList<AnaliseMaquina>();
        // Children of all totals are merged first, so one sort orders them across every parent.
        for ( AnaliseMaquinaTotal analiseMaquinaTotal : result.values() ) {
            listResult.addAll( analiseMaquinaTotal.getFilhos() ); 
        }
        
        Collections.sort( listResult, new Comparator<AnaliseMaquina>(){
            @Override
            public int compare(AnaliseMaquina analiseMaquina1, AnaliseMaquina analiseMaquina2) {
                return analiseMaquina1.compareTo(analiseMaquina2);
            }
        } );
        return listResult;
    }
}

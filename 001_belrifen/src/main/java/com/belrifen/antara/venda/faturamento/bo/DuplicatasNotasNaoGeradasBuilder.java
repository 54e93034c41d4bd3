/*
 * Builds the list of receivable installments (duplicatas) for a run of printed notes and fills
 * gaps in each series' note numbering with placeholder entries. The constructor sorts the input by
 * series, zero-padded note number and installment. build() walks that order, tracking the last
 * number added and the next one expected. When a later number in the same series skips ahead,
 * build() inserts one placeholder per missing number, labelled cancelled (found in the full list)
 * or not generated, as the policy allows, and relabels real entries in place. The result is sorted
 * at the end, so orderedByVencimento() and withNotaNaoGeradaPolicy() must be called before
 * build().
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.financeiro.receber.domain.Duplicata;
import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.comparators.NullComparator;
import org.apache.commons.lang.ObjectUtils;
import org.joda.time.LocalDate;

public class DuplicatasNotasNaoGeradasBuilder {

    /**
     * Note number of the last entry added to the result, or of the last number skipped; null until
     * an entry is added.
     */
    private Integer nrNotaAtual = null;
    /**
     * Series of the last entry added; a gap is only filled when the next entry has this same
     * series.
     */
    private String nrSerieAtual = null;
    /**
     * Number expected next, nrNotaAtual + 1 once set; placeholders are created with this number.
     */
    private Integer nextNrNotaAdicionar = null;
    private final List<Duplicata> duplicatas;
    /**
     * Read only to decide whether a missing number belongs to a cancelled note.
     */
    private final List<Duplicata> todasDuplicatas;
    private List<Duplicata> result = new ArrayList<Duplicata>();
    /**
     * Voidable numbers; a not-generated placeholder whose number appears here gets a distinct
     * label.
     */
    private List<NumeracaoInutilizada> numeracoesInutilizaveis;
    /**
     * Order applied to the result at the end of build(); the input itself is sorted by series,
     * note and installment regardless of this field.
     */
    private Comparator<Duplicata> comparator = new NrSerieParcelaReceberComparator();
    /**
     * Decides which placeholders and supplier-note entries are added; replaced through
     * withNotaNaoGeradaPolicy().
     */
    private NotaNaoGeradaPolicy notaNaoGeradaPolicy = NotaNaoGeradaPolicyFactory.all();
    
    public DuplicatasNotasNaoGeradasBuilder(List<Duplicata> duplicatasNotasImpressas, List<Duplicata> todasDuplicatas, List<NumeracaoInutilizada> numeracoesInutilizaveis) {
        this.duplicatas = duplicatasNotasImpressas;
        this.todasDuplicatas = todasDuplicatas;
        this.numeracoesInutilizaveis = numeracoesInutilizaveis;
        // Collections.sort reorders the caller's list in place. build() depends on this order,
        // because the gap check compares each entry only with the one added before it.
        ordenarDuplicatas(this.duplicatas);                        
    }
    
    /**
     * Affects only the final sort in build(): entries are then ordered by installment due date,
     * with ties broken by series, note and installment.
     */
    public DuplicatasNotasNaoGeradasBuilder orderedByVencimento() {
        comparator = new ByVencimentoComparator();
        return this;
    }
    
    public DuplicatasNotasNaoGeradasBuilder withNotaNaoGeradaPolicy(NotaNaoGeradaPolicy policy) {
        notaNaoGeradaPolicy = policy;
        return this;
    }
    
    /**
     * Returns an empty list when the input is null or empty. Example: after 10 is added, the next
     * entry is 13 in the same series and nextNrNotaAdicionar is 11. The inner loop runs while
     * nrNotaAtual is not 12, adding or skipping 11 and then 12, and 13 itself is added afterwards.
     */
    public List<Duplicata> build() {
        if (duplicatas != null && duplicatas.size() > 0) {
            Iterator<Duplicata> iter = duplicatas.iterator();            
            // The first entry seeds nrNotaAtual, nrSerieAtual and nextNrNotaAdicionar, so no
            // placeholder can precede it.
            this.addDuplicata(iter.next(), false, false);
            while (iter.hasNext()) {
                Duplicata duplicata = iter.next();                
                // An entry with the same number as the last one (another installment of the same
                // note), a lower number or a new series goes straight to addDuplicata without gap
                // filling.
                if ((this.nrNotaESerieQuebrouSequencia(duplicata) && (notaNaoGeradaPolicy.shouldAddNotaCancelada() || notaNaoGeradaPolicy.shouldAddNotaNaoGerada()))) {
                    while(this.possuiQuebraNaSequenciaNrNota(duplicata)) {                        
                        // Each pass tests the expected number; the null fallback uses the entry's
                        // own number when no sequence state exists yet.
                        if(this.isNotaCancelada((this.nextNrNotaAdicionar == null) ? duplicata.getNrNotaCliente() : this.nextNrNotaAdicionar)) {
                            // Either branch advances nrNotaAtual by one, by adding a placeholder
                            // or through pularNrNota(), and that is what lets the while loop end.
                            if (notaNaoGeradaPolicy.shouldAddNotaCancelada()) { //is nota cancelada  
                                this.addDuplicataParaNotaCancelada(duplicata);                                
                            } else {
                                this.pularNrNota();
                            }
                        }else {
                            if (notaNaoGeradaPolicy.shouldAddNotaNaoGerada()) { //notas nao geradas
                                this.addDuplicataParaNotaNaoGerada(duplicata);                                                        
                            } else {
                                this.pularNrNota();
                            }
                        }                                                                                       
                    }
                } 
                // The real entry is added after any placeholders and moves the sequence on to its
                // number.
                this.addDuplicata(duplicata, false, false);
            }
            ordenaResultado(result);
        }
        return result;
    }

    // Avanca a sequencia sem incluir a nota no resultado
    private void pularNrNota() {
        // Same state change as adding an entry: from 10 with next 11, it becomes 11 with next 12,
        // but nothing goes into result.
        this.nrNotaAtual = this.nextNrNotaAdicionar;
        this.nextNrNotaAdicionar = (nrNotaAtual + 1);
    }

    /**
     * A number counts as cancelled when any entry in todasDuplicatas has situation "9" and that
     * number as its client note number or as its supplier note number text.
     */
    private boolean isNotaCancelada(Integer nrDuplicata) {        
        for (Duplicata duplicata : todasDuplicatas) {
            // Verificando se é nota cancelada
            if("9".equals(duplicata.getDmSituacaoNota()) && 
                    (nrDuplicata.equals(duplicata.getNrNotaCliente()) || nrDuplicata.toString().equals(duplicata.getNrNotaFornecedor()))) {
                return true;
            }            
        }
        return false;
    }

    /**
     * True while the last number is not the one just before this entry's. With nrNotaAtual 11 and
     * entry 13, 11 is not 12, so one number is still missing.
     */
    private boolean possuiQuebraNaSequenciaNrNota(Duplicata duplicata) {
        return !this.nrNotaAtual.equals(duplicata.getNrNotaCliente().intValue() - 1);
    }

    /**
     * All three conditions must hold: the entry is not the expected next number, it is above the
     * last number, and it is in the same series.
     */
    private boolean nrNotaESerieQuebrouSequencia(Duplicata duplicata) {
        return !this.nrNotaDuplicataIsNextSequence(duplicata) && 
               this.nrNotaDuplicataIsMaiorQueAnterior(duplicata) && 
               this.nrSerieIsIgualAnterior(duplicata); 
    }

    private boolean nrSerieIsIgualAnterior(Duplicata duplicata) {
        return duplicata.getNrSerie().equals(nrSerieAtual);
    }

    /**
     * With either number null this is false, so no gap filling happens.
     */
    private boolean nrNotaDuplicataIsMaiorQueAnterior(Duplicata duplicata) {
        return (duplicata.getNrNotaCliente() != null) &&
                (this.nrNotaAtual != null) && 
                (duplicata.getNrNotaCliente().intValue() > this.nrNotaAtual.intValue());
    }

    private boolean nrNotaDuplicataIsNextSequence(Duplicata duplicata) {
        return duplicata.getNrNotaCliente().equals(this.nextNrNotaAdicionar);
    }
    
    private String getNrNotaClienteString(Duplicata duplicata) {
        Integer nro = duplicata.getNrNotaCliente();
        // Zero-padded to ten digits so the text key sorts numerically: 9 becomes 0000000009 and
        // sorts before 0000000010.
        return StrUtil.lpad(nro.toString(), 10, "0");
    }
    
    private void ordenarDuplicatas(List<Duplicata> duplicatas) {
        Collections.sort(duplicatas, new NrSerieParcelaReceberComparator());
    }
    
    private void ordenaResultado(List<Duplicata> result) {
        Collections.sort(result, this.comparator);
    }
    
    /**
     * Every entry, real or placeholder, passes through here; the sequence state moves only when
     * the entry actually goes into result.
     */
    private void addDuplicata(Duplicata duplicata, boolean isNotaNaoGerada, boolean isNotaCancelada) {        
        // Labels are applied before the supplier check, so an input entry is relabelled even if it
        // is then dropped.
        setDadosDuplicataNaoGerada(duplicata, isNotaNaoGerada, isNotaCancelada);
        
        // An entry tied to a supplier note is either dropped or relabelled, per policy; a dropped
        // entry leaves nrNotaAtual and nrSerieAtual unchanged.
        if(nroDuplicataReferenteNotaFornecedor(duplicata)) {
            if(!notaNaoGeradaPolicy.shouldAddNotaFornecedor())
                return;//nota fornecedor
            else 
                duplicata = setDadosNotaFornecedor(duplicata);             
        }        
        
        result.add(duplicata);
        this.nrNotaAtual = duplicata.getNrNotaCliente();
        this.nrSerieAtual = duplicata.getNrSerie();
        // Gap filling relies on this: the next missing number is always one past the last number
        // added.
        this.nextNrNotaAdicionar = (nrNotaAtual + 1);
    }               

    private Duplicata setDadosNotaFornecedor(Duplicata duplicata) {
        duplicata.setNmCliente("NOTA FORNECEDOR ENTRADA");  
        return duplicata;
    }

    /**
     * A missing installment number means no receivable was generated. A real entry of that kind
     * loses its client code and city and gets the not-generated label; a cancelled placeholder
     * without one gets the cancelled label.
     */
    private void setDadosDuplicataNaoGerada(Duplicata duplicata, boolean isNotaNaoGerada, boolean isNotaCancelada) {
        if(!duplicataGerada(duplicata) && !isNotaNaoGerada) {
            duplicata.setNmCliente("DUPLICATA NÃO GERADA");
            duplicata.setCdCliente(null);
            duplicata.setNmCidade(null);
        }                
        if(!duplicataGerada(duplicata) && isNotaCancelada) {
            duplicata.setNmCliente("NOTA CANCELADA");
            duplicata.setCdCliente(null);
            duplicata.setNmCidade(null);
        }  
    }        

    private boolean nroDuplicataReferenteNotaFornecedor(Duplicata duplicata) {
        return (duplicata.getNrNotaFornecedor() != null) && (!duplicata.getNrNotaFornecedor().isEmpty());            
    }

    private boolean duplicataGerada(Duplicata duplicata) {
        return duplicata.getNrParcelaReceber() != null;
    }

    private void addDuplicataParaNotaCancelada(Duplicata duplicata) {
        Duplicata duplicataNew = createDuplicata(duplicata, true);
        this.addDuplicata(duplicataNew, true, true);
    }

    private void addDuplicataParaNotaNaoGerada(Duplicata duplicata) {
        Duplicata duplicataNew = createDuplicata(duplicata, false);
        this.addDuplicata(duplicataNew, true, false);
    }

    /**
     * The placeholder copies only series and emission date from the entry that revealed the gap,
     * and takes the expected next number.
     */
    private Duplicata createDuplicata(Duplicata duplicata) { 
        Duplicata duplicataNew = new Duplicata();
        duplicataNew.setNrNotaCliente((nextNrNotaAdicionar == null) ? duplicata.getNrNotaCliente() : nextNrNotaAdicionar);
        duplicataNew.setNrSerie(duplicata.getNrSerie());
        duplicataNew.setDtEmissaoTitulo(duplicata.getDtEmissaoTitulo());
        return duplicataNew;
    }
    
    /**
     * The cancelled label wins; otherwise the voidable-number check chooses between the two
     * not-generated labels.
     */
    private Duplicata createDuplicata(Duplicata duplicata, Boolean isNotaCancelada) {
        Duplicata duplicataNew = createDuplicata(duplicata);
        if (isNotaCancelada)
            duplicataNew.setNmCliente("NOTA CANCELADA");
        else
            if ( isNumeracaoInutilizavel(duplicataNew))
                duplicataNew.setNmCliente("NOTA NAO GERADA - NUMERO INUTILIZAVEL");
            else  
                duplicataNew.setNmCliente("NOTA NAO GERADA");
            
        return duplicataNew;
    }

    /**
     * Compares the placeholder's client and supplier numbers as text with each voidable record; a
     * null number becomes an empty string, so toString is never called on null.
     */
    private boolean isNumeracaoInutilizavel(Duplicata duplicataNew) {
        if (numeracoesInutilizaveis != null)
            for ( NumeracaoInutilizada numeracao:numeracoesInutilizaveis ){
                
                String nrNotaFiscalCliente = (duplicataNew.getNrNotaCliente() != null ? duplicataNew.getNrNotaCliente().toString() : "");
                String nrNotaFiscalFornecedor = (duplicataNew.getNrNotaFornecedor() != null ? duplicataNew.getNrNotaFornecedor().toString() : "");
                if (numeracao.getNrNotaFiscalInutilizada().equals(nrNotaFiscalCliente) || 
                        numeracao.getNrNotaFiscalInutilizada().equals(nrNotaFiscalFornecedor)) 
                    return true;
              
            }
        return false;
    }       


    private class NrSerieParcelaReceberComparator implements Comparator<Duplicata> {

        @Override
        public int compare(Duplicata o1, Duplicata o2) {
            return this.createKey(o1).compareTo(this.createKey(o2));
        }
        
        private String createKey(Duplicata duplicata) {
            // Joins series, padded note number and installment number as text, so series and
            // installments compare textually and without padding.
            return duplicata.getNrSerie() + getNrNotaClienteString(duplicata) + duplicata.getNrParcelaReceber();
        }
        
    }
    
    private class ByVencimentoComparator implements Comparator<Duplicata> {

        private Comparator<Duplicata> defaultComparator = new NrSerieParcelaReceberComparator();
        /**
         * NullComparator from Commons Collections lets a missing due date be compared without a
         * NullPointerException.
         */
        private Comparator<LocalDate> nullSafeDateComparator = new NullComparator();
        
        @Override
        public int compare(Duplicata o1, Duplicata o2) {
            // Due dates decide first. ObjectUtils.equals treats two nulls as equal, so entries
            // without dates fall back to the series, note and installment key.
            if (!ObjectUtils.equals(o1.getDtVencimentoParcela(), o2.getDtVencimentoParcela())) {
                return nullSafeDateComparator.compare(o1.getDtVencimentoParcela(), o2.getDtVencimentoParcela());
            }
            return defaultComparator.compare(o1, o2);
        }
    }
                    
   
}

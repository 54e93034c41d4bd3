/*
 * Turns CFOP tallies into DFC text. geraDFC removes from the caller's list every tally whose CFOP
 * is outside the kept ranges. builder then splits each remaining tally into up to four DetalhesDFC
 * entries, using codes from DFCStoreFields, and sorts them by code. It collapses each run of equal
 * codes into one summed entry on the filter and adds eight band totals and two opening-stock
 * entries. Finally the Q22 list is stored on the filter, and toDFC renders everything the filter
 * has gathered.
 */
package com.belrifen.antara.fiscal.escritafiscal;

import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.DFCFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.DFCQ22Viewer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DFCBuilder {


    /**
     * The filtering mutates apuracoesCFOP in place, so the caller sees the shortened list
     * afterwards. A CFOP that is not numeric makes Integer.parseInt throw NumberFormatException.
     */
    public String geraDFC(DFCFilter dfcFilter, List<Apuracao> apuracoesCFOP, List<DFCQ22Viewer> dfcsQ22) {

        Iterator<Apuracao> iterator = apuracoesCFOP.iterator();

        // keeps only the entry and exit CFOP ranges
        while (iterator.hasNext()) {
            Apuracao apuracao = iterator.next();

            // Lower bounds are inclusive and upper bounds exclusive, so 3950 and 7950 themselves are
            // dropped. Only values 1101 to 3949 and 5101 to 7949 are kept.
            if((Integer.parseInt(apuracao.getCfop()) >= 1101 && Integer.parseInt(apuracao.getCfop()) < 3950) ||
                    (Integer.parseInt(apuracao.getCfop()) >= 5101 && Integer.parseInt(apuracao.getCfop()) < 7950)) {

            }else{
                // Removing through the iterator keeps the loop valid; removing from the list
                // inside a for-each would throw ConcurrentModificationException.
                iterator.remove();
            }

        }

        builder(dfcFilter, apuracoesCFOP);


        dfcFilter.setListDFCQ22(dfcsQ22);

        return dfcFilter.toDFC();
    }

    private void builder(DFCFilter dfcFilter, List<Apuracao> apuracoesCFOP) {

        List<DetalhesDFC> detalhes = new ArrayList<DetalhesDFC>();

        DFCStoreFields fields = new DFCStoreFields();


        // The four checks are independent rather than else-if, so one tally can yield up to four
        // entries. Each setCodigoCfop is read by the build call right after it, so the
        // set-then-build order must stay paired.
        for (Apuracao apuracao : apuracoesCFOP) {
            if (fields.isVlContabil(apuracao.getCfop())) {
                apuracao.setCodigoCfop(DFCStoreFields.getCodigoVlContabil(apuracao.getCfop()));
                detalhes.add(buildDetalhesDFCVlContabil(apuracao));
            }
            if (DFCStoreFields.isVlBase(apuracao.getCfop())) {
                apuracao.setCodigoCfop(DFCStoreFields.getCodigoVlBase(apuracao.getCfop()));
                detalhes.add(buildDetalhesDFCVlBase(apuracao));
            }
            if (DFCStoreFields.isVlIsenta(apuracao.getCfop())) {
                apuracao.setCodigoCfop(DFCStoreFields.getCodigoVlIsenta(apuracao.getCfop()));
                detalhes.add(buildDetalhesDFCVlIsenta(apuracao));
            }
            if (DFCStoreFields.isVlOutras(apuracao.getCfop())) {
                apuracao.setCodigoCfop(DFCStoreFields.getCodigoVlOutras(apuracao.getCfop()));
                detalhes.add(buildDetalhesDFCVlOutras(apuracao));
            }

        }

        // Sorting puts equal codes next to each other, which the merge loop below needs to sum
        // them.
        sortList(detalhes);

        DetalhesDFC detAnterior = null;
        Double vlTotalCodCfop = 0.0;

        Double totalEntradaVlContabil = 0.0;
        Double totalEntradaVlBase = 0.0;
        Double totalEntradaVlIsenta = 0.0;
        Double totalEntradaVlOutras = 0.0;
        Double totalSaidaVlContabil = 0.0;
        Double totalSaidaVlBase = 0.0;
        Double totalSaidaVlIsenta = 0.0;
        Double totalSaidaVlOutras = 0.0;
        int tamanhoLista = detalhes.size();
        int cont = 0;

        // The entry added for a run is its last object, with its value replaced by the run's sum.
        // Example: 805(10), 805(5), 830(2) sums 805 to 15 and adds it when 830 appears, then adds
        // 830 as 2 at the end. An empty list adds no details, though the totals below are still
        // added as 0.0. A null value throws NullPointerException on unboxing.
        for(DetalhesDFC detalhe : detalhes){
            cont++;
            if(detAnterior != null && !(detAnterior.getCdCfop().equals(detalhe.getCdCfop()))) {
                detAnterior.setValor(vlTotalCodCfop);
                dfcFilter.add(detAnterior);
                vlTotalCodCfop = detalhe.getValor();
            }else{
                vlTotalCodCfop += detalhe.getValor();
            }

            // Each entry's own value, not the run sum, goes into one of eight bands by code. For
            // example, 850 fails the <822 and <848 tests and lands in totalEntradaVlIsenta. Codes
            // 996 and above feed no total.
            if(detalhe.getCdCfop() < 822){
                totalEntradaVlContabil += detalhe.getValor();
            }else if(detalhe.getCdCfop() < 848){
                totalEntradaVlBase += detalhe.getValor();
            }else if(detalhe.getCdCfop() < 873){
                totalEntradaVlIsenta += detalhe.getValor();
            }else if(detalhe.getCdCfop() < 898){
                totalEntradaVlOutras += detalhe.getValor();
            }else if(detalhe.getCdCfop() < 921){
                totalSaidaVlContabil += detalhe.getValor();
            }else if(detalhe.getCdCfop() < 946){
                totalSaidaVlBase += detalhe.getValor();
            }else if(detalhe.getCdCfop() < 971){
                totalSaidaVlIsenta += detalhe.getValor();
            }else if(detalhe.getCdCfop() < 996){
                totalSaidaVlOutras += detalhe.getValor();
            }

            detAnterior = detalhe;

            // The loop only adds a run when the next code differs, so the final run would be lost
            // without this last-element check.
            if(cont == tamanhoLista){
                detAnterior.setValor(vlTotalCodCfop);
                dfcFilter.add(detAnterior);
            }

        }

        // The totals are added after all detail entries, under fixed codes that sit just above
        // each band's bounds.
        dfcFilter.add(buildDetalhesDFC(823, totalEntradaVlContabil));
        dfcFilter.add(buildDetalhesDFC(849, totalEntradaVlBase));
        dfcFilter.add(buildDetalhesDFC(874, totalEntradaVlIsenta));
        dfcFilter.add(buildDetalhesDFC(899, totalEntradaVlOutras));
        dfcFilter.add(buildDetalhesDFC(924, totalSaidaVlContabil));
        dfcFilter.add(buildDetalhesDFC(949, totalSaidaVlBase));
        dfcFilter.add(buildDetalhesDFC(974, totalSaidaVlIsenta));
        dfcFilter.add(buildDetalhesDFC(999, totalSaidaVlOutras));

        // Both entries carry the same opening-stock value taken from the filter.
        dfcFilter.add(buildDetalhesDFC(822, dfcFilter.getVlEstoqueInicial()));
        dfcFilter.add(buildDetalhesDFC(921, dfcFilter.getVlEstoqueInicial()));
    }

    /**
     * The sort uses Integer.compareTo on the codes, so an entry with a null code throws
     * NullPointerException.
     */
    private void sortList(List<DetalhesDFC> list) {

        Collections.sort(list, new Comparator<DetalhesDFC>() {

            @Override
            public int compare(final DetalhesDFC o1, final DetalhesDFC o2) {
                return o1.getCdCfop().compareTo(o2.getCdCfop());
            }
        });
    }

    /**
     * Reads the codigoCfop just set in builder, so these builders depend on that preceding setter
     * call.
     */
    private DetalhesDFC buildDetalhesDFCVlContabil(Apuracao apuracao) {
        DetalhesDFC detalhesDFC = new DetalhesDFC();
        detalhesDFC.setValor(apuracao.getValorContabil());
        detalhesDFC.setCdCfop(Integer.parseInt(apuracao.getCodigoCfop()));
        return detalhesDFC;
    }

    private DetalhesDFC buildDetalhesDFCVlBase(Apuracao apuracao) {
        DetalhesDFC detalhesDFC = new DetalhesDFC();
        detalhesDFC.setValor(apuracao.getValorBase());
        detalhesDFC.setCdCfop(Integer.parseInt(apuracao.getCodigoCfop()));
        return detalhesDFC;
    }

    private DetalhesDFC buildDetalhesDFCVlIsenta(Apuracao apuracao) {
        DetalhesDFC detalhesDFC = new DetalhesDFC();
        detalhesDFC.setValor(apuracao.getValorBaseIsentas());
        detalhesDFC.setCdCfop(Integer.parseInt(apuracao.getCodigoCfop()));
        return detalhesDFC;
    }

    private DetalhesDFC buildDetalhesDFCVlOutras(Apuracao apuracao) {
        DetalhesDFC detalhesDFC = new DetalhesDFC();
        detalhesDFC.setValor(apuracao.getValorBaseOutras());
        detalhesDFC.setCdCfop(Integer.parseInt(apuracao.getCodigoCfop()));
        return detalhesDFC;
    }

    /**
     * Used for the totals and stock entries, whose codes and values come straight from the caller.
     */
    private DetalhesDFC buildDetalhesDFC(Integer cdCfop, Double vl){
        DetalhesDFC detalhesDFC = new DetalhesDFC();
        detalhesDFC.setValor(vl);
        detalhesDFC.setCdCfop(cdCfop);
        return detalhesDFC;
    }
}

/*
 * Turns entry views into per-date groups of closing balances. extractEncerramentos keeps the
 * entries flagged isEncerramento and maps each to a ContaDataLancamentoKey in a set, so entries
 * whose keys are equal collapse into one. Each key then finds or creates the
 * LancamentoContabilDiarioSpedView for its date in a map and has the first matching balance added
 * to it.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class LancamentoContabilSpedViewListExtractor {
    // Agrupa por data os saldos das contas com lançamentos de encerramento
    public List<LancamentoContabilDiarioSpedView> extractSaldosDeEncerramento(List<LancamentoContabilSpedView> lancamentosContabeis, List<SaldoLancamentoContaSped> saldoInicialLancamentosEncerrados) {
        HashMap<LocalDate, LancamentoContabilDiarioSpedView> map = new HashMap<>();
        Set<ContaDataLancamentoKey> encerramentos = extractEncerramentos(lancamentosContabeis);
        for (ContaDataLancamentoKey contaDataLancamentoKey : encerramentos) {
            LancamentoContabilDiarioSpedView lancSpedView = map.get(contaDataLancamentoKey.getDtLancamento());
            if (lancSpedView == null) {
                lancSpedView = new LancamentoContabilDiarioSpedView();
                lancSpedView.setDtLancamento(contaDataLancamentoKey.getDtLancamento());
                map.put(contaDataLancamentoKey.getDtLancamento(), lancSpedView);
            }
            // A key with no matching balance still leaves its date group in the map, with an empty
            // balance list.
            SaldoLancamentoContaSped saldoLancamento = getSaldoLancamento(contaDataLancamentoKey, saldoInicialLancamentosEncerrados);
            if (saldoLancamento != null) {
                lancSpedView.getListSaldoLancamentosContaSped().add(saldoLancamento);
            }
        }
        // Groups come out in HashMap order, not sorted by date.
        return new ArrayList<>(map.values());
    }

    private Set<ContaDataLancamentoKey> extractEncerramentos(List<LancamentoContabilSpedView> lancamentosContabeis) {
        return lancamentosContabeis.stream().filter(l -> l.isEncerramento())
                .map(ContaDataLancamentoKey::new).collect(Collectors.toSet());
    }

    private SaldoLancamentoContaSped getSaldoLancamento(ContaDataLancamentoKey contaDataLancamentoKey, List<SaldoLancamentoContaSped> saldoInicialLancamentosEncerrados) {
        // Matches on account id alone, ignoring the key's date, and takes the first match in list
        // order; a key with a null account id throws NullPointerException here.
        return saldoInicialLancamentosEncerrados.stream().
        filter(s -> contaDataLancamentoKey.getIdContaContabil().equals(s.getIdContaContabil()))
                        .findFirst().orElse(null);
    }

}

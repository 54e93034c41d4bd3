/*
 * Sorts pre-lançamentos into three buckets, merges those that share a key into one
 * LancamentoContabil each, then saves the results and links them back. Callers pass each
 * PreLancamentoContabil to criaLancamentosJaAgrupados, then call salvaLancamentoRefazVinculos or
 * getLancamentosAgrupados; the three lists are the state shared between those calls. Partidas that
 * accumulate go to LancamentoPartidaAgrupado, and accumulating contrapartidas whose origin also
 * accumulates go to LancamentoContraPartidaAgrupado. Everything else becomes a
 * LancamentoNaoAgrupado. The one PreLancamentoTransformer built in the constructor generates and
 * merges the lancamentos for every bucket.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.dao.LancamentoContabilDAO;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.List;

public class AgrupadorLancamentosContabeis {

    /**
     * Each list keeps its bucket in insertion order; partida groups have distinct keys because
     * adicionaPartida merges into a matching group before it creates a new one.
     */
    private List<LancamentoPartidaAgrupado> listPartidasAgrupadas;
    private List<LancamentoContraPartidaAgrupado> listContraPartidasAgrupadas;
    private List<LancamentoNaoAgrupado> lancamentosNaoAgrupadas;

    private PreLancamentoTransformer preLancamentoTransformer;

    public AgrupadorLancamentosContabeis(IndiceEconomico indiceEconomicoFuncional, IndiceEconomico indiceEconomicoEmpresa, String usuarioStamp) {
        preLancamentoTransformer = new PreLancamentoTransformer(indiceEconomicoFuncional, indiceEconomicoEmpresa, usuarioStamp);
        listPartidasAgrupadas = new ArrayList<LancamentoPartidaAgrupado>();
        listContraPartidasAgrupadas = new ArrayList<LancamentoContraPartidaAgrupado>();
        lancamentosNaoAgrupadas = new ArrayList<LancamentoNaoAgrupado>();
    }

    /**
     * A pre-lançamento that does not accumulate, or a contrapartida whose origin does not
     * accumulate, stays alone. Accumulating "P" entries join partida groups and other accumulating
     * entries join contrapartida groups. A contrapartida of a non-accumulating origin is kept
     * apart because that origin becomes a LancamentoNaoAgrupado, and grouped contrapartidas are
     * linked only by searching partida groups.
     */
    public void criaLancamentosJaAgrupados(PreLancamentoContabil preLancamentoContabil) {
        if (preLancamentoContabil.acumulaExportacao()) {
            if ("P".equals(preLancamentoContabil.getDmTipoLancamento())) {
                adicionaPartida(preLancamentoContabil);
            } else {
                // Accumulating entries that are not "P" are expected to carry an origin, since it
                // is dereferenced here.
                if (preLancamentoContabil.getPreLancamentoContabilOrigem().acumulaExportacao())
                    adicionaContraPartida(preLancamentoContabil);
                else
                    lancamentosNaoAgrupadas.add(criaLancamentoNaoAgrupado(preLancamentoContabil));
            }
        } else {
            lancamentosNaoAgrupadas.add(criaLancamentoNaoAgrupado(preLancamentoContabil));
        }
    }

    private LancamentoNaoAgrupado criaLancamentoNaoAgrupado(PreLancamentoContabil preLancamentoContabil) {
        return new LancamentoNaoAgrupado(preLancamentoContabil, preLancamentoTransformer);
    }

    /**
     * Builds a new list on each call, in the order partida groups, contrapartida groups, then
     * non-grouped entries; nothing is saved here.
     */
    public List<LancamentoContabil> getLancamentosAgrupados() {
        List<LancamentoContabil> lancamentosAgrupados = new ArrayList<LancamentoContabil>();

        for (LancamentoPartidaAgrupado lancamentoAgrupado : listPartidasAgrupadas) {
            lancamentosAgrupados.add(lancamentoAgrupado.getLancamentoContabil());
        }
        for (LancamentoContraPartidaAgrupado lancamentoAgrupado : listContraPartidasAgrupadas) {
            lancamentosAgrupados.add(lancamentoAgrupado.getLancamentoContabil());
        }
        for (LancamentoNaoAgrupado lancamentoAgrupado : lancamentosNaoAgrupadas) {
            lancamentosAgrupados.add(lancamentoAgrupado.getLancamentoContabil());
        }

        return lancamentosAgrupados;
    }


    /**
     * Example: two "P" entries with the same date, account, history, debit/credit type and
     * company. The first creates a group, and the second finds that group through podeAgrupar and
     * is merged into its lancamento.
     */
    private void adicionaPartida(PreLancamentoContabil preLancamentoContabil) {
        LancamentoPartidaAgrupado partidaJaAgrupada = getPartidasAgrupadasComMesmaChave(preLancamentoContabil);
        if (partidaJaAgrupada == null) {
            listPartidasAgrupadas.add(new LancamentoPartidaAgrupado(preLancamentoContabil, preLancamentoTransformer));
        } else {
            partidaJaAgrupada.add(preLancamentoContabil);
        }
    }

    /**
     * Linear scan that returns the first group whose key matches, or null when there is none.
     */
    private LancamentoPartidaAgrupado getPartidasAgrupadasComMesmaChave(PreLancamentoContabil preLancamentoContabil) {
        for (LancamentoPartidaAgrupado partidas : listPartidasAgrupadas)
            if (partidas.podeAgrupar(preLancamentoContabil))
                return partidas;
        return null;
    }

    private void adicionaContraPartida(PreLancamentoContabil preLancamentoContabil) {
        LancamentoContraPartidaAgrupado contraPartidaJaAgrupada = getContraPartidasAgrupadasComMesmaChave(preLancamentoContabil);
        if (contraPartidaJaAgrupada == null) {
            listContraPartidasAgrupadas.add(new LancamentoContraPartidaAgrupado(preLancamentoContabil, preLancamentoTransformer));
        } else {
            contraPartidaJaAgrupada.add(preLancamentoContabil);
        }
    }

    private LancamentoContraPartidaAgrupado getContraPartidasAgrupadasComMesmaChave(PreLancamentoContabil preLancamentoContabil) {
        for (LancamentoContraPartidaAgrupado contraPartidasJaAgrupadas : listContraPartidasAgrupadas)
            if (contraPartidasJaAgrupadas.podeAgrupar(preLancamentoContabil))
                return contraPartidasJaAgrupadas;
        return null;
    }

    /**
     * Partidas are saved first, so each contrapartida group reads its number and date from a
     * partida that is already saved. Contrapartida groups are then linked, saved and their members
     * re-pointed. Non-grouped entries come last, so their origin lookup can reach lancamentos from
     * both lists it searches.
     */
    public void salvaLancamentoRefazVinculos(){
        LancamentoContabilDAO lancamentoContabilDAO = (LancamentoContabilDAO) XMLBusinessFactory.create("lancamentoContabilDAO");
        for (LancamentoPartidaAgrupado lancamentoAgrupado : listPartidasAgrupadas) {
            lancamentoContabilDAO.save(lancamentoAgrupado.getLancamentoContabil());
            lancamentoAgrupado.corrigeVinculoPreLancamentosContabeis();
        }
        for (LancamentoContraPartidaAgrupado lancamentoAgrupado : listContraPartidasAgrupadas) {
            lancamentoAgrupado.corrigeVinculoContraPartidaPartida(listPartidasAgrupadas);
            lancamentoContabilDAO.save(lancamentoAgrupado.getLancamentoContabil());
            lancamentoAgrupado.corrigeVinculoPreLancamentosContabeis();
        }
        for (LancamentoNaoAgrupado lancamentoAgrupado : lancamentosNaoAgrupadas) {
            LancamentoContabil lancamentoContabil = lancamentoAgrupado.getLancamentoContabil();
            // Only non-grouped contrapartidas ("C") need their origin resolved here; grouped ones
            // were linked in the previous loop.
            if ("C".equals(lancamentoContabil.getTpPartida())) {
                LancamentoContabil origem = getLancamentoContabilOrigem(lancamentoAgrupado.getPreLancamentoContabil());
                lancamentoContabil.setLancamentoContabilOrigem(origem);
                origem.addLancamentoContabilContraPartida(lancamentoContabil);
            }
            lancamentoContabilDAO.save(lancamentoAgrupado.getLancamentoContabil());
            // Points the source pre-lançamento at its saved lancamento, as
            // corrigeVinculoPreLancamentosContabeis does for group members.
            lancamentoAgrupado.getPreLancamentoContabil().setLancamentoContabil(lancamentoContabil);
        }
    }

    /**
     * Finds the lancamento generated for this entry's origin pre-lançamento. It searches
     * non-grouped entries first and then the members of each partida group, and returns null when
     * neither holds the origin. Contrapartida groups are not searched.
     */
    private LancamentoContabil getLancamentoContabilOrigem(PreLancamentoContabil preLancamentoContabil) {
        for (LancamentoNaoAgrupado lancamentoAgrupado : lancamentosNaoAgrupadas) {
            if (lancamentoAgrupado.getPreLancamentoContabil().equals(preLancamentoContabil.getPreLancamentoContabilOrigem())) {
                return lancamentoAgrupado.getLancamentoContabil();
            }
        }
        for (LancamentoPartidaAgrupado partida : listPartidasAgrupadas) {
            for (PreLancamentoContabil preLancamentoPartida : partida.getPreLancamentosContabeis())
                if (preLancamentoPartida.equals(preLancamentoContabil.getPreLancamentoContabilOrigem())) {
                    return partida.getLancamentoContabil();
                }
        }
        return null;
    }


}
